package net.melsafen.jhub.exception;

/**
 * A call that got no usable answer from the network, with its error code.
 */
public class NetworkException extends RuntimeException {

	private final int errorCode;

	public NetworkException(int errorCode) {
		super("Network error " + errorCode);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

}
