package net.melsafen.jhub.util;

import android.os.AsyncTask;

import net.melsafen.jhub.json.SonSuccess;

/**
 * A store call off the main thread: a result with error code 0 goes to onResult, any other to
 * onError, both on the main thread.
 */
public abstract class HubTask<Params, Progress, Result extends SonSuccess> extends AsyncTask<Params, Progress, Result> {

	@Override
	protected void onPostExecute(Result result) {
		if (result.getErrorCode() == 0)
			onResult(result);
		else
			onError(result);
	}

	protected abstract void onResult(Result result);

	protected abstract void onError(Result result);

}
