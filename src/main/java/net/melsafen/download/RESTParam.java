package net.melsafen.download;

/**
 * A form field's value. Fields go out as URL-encoded form text, so contentType is taken as null.
 */
public class RESTParam {

	private final String value;

	public RESTParam(String contentType, String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
