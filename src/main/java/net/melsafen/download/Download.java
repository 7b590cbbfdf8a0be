package net.melsafen.download;

import java.io.OutputStream;
import java.util.Map;

/**
 * One HTTP request and where its answer goes. A failed download leaves its errorCode (the HTTP
 * status, or 0 when no answer came) and errorMsg here.
 */
public class Download {

	public enum Method {
		POST
	}

	public Map<String, String> headers;
	public boolean gzipped;
	public int errorCode;
	public String errorMsg;

	private final String url;
	private final Map<String, RESTParam> params;
	private final Method method;
	private OutputStream outputStream;

	public Download(String url, Map<String, RESTParam> params, Method method) {
		this.url = url;
		this.params = params;
		this.method = method;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, RESTParam> getParams() {
		return params;
	}

	public Method getMethod() {
		return method;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public void setOutputStream(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

}
