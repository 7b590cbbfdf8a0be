package net.melsafen.download;

import java.io.IOException;

public interface Downloader {

	/**
	 * Runs the download on the calling thread; a failure ends it with an exception.
	 */
	void startSync() throws IOException;

}
