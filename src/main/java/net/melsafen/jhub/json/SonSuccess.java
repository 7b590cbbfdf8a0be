package net.melsafen.jhub.json;

/**
 * Base answer. errorCode is 0 when the call succeeded, also when the answer leaves it out.
 */
public class SonSuccess {

	private int errorCode;
	private String errorDetail;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDetail() {
		return errorDetail;
	}

}
