/*
 * Performs one blocking HTTP exchange for a Download, with headers set first, then the optional
 * form body, then the status check and the copy of the answer. On any IOException the message goes
 * onto the Download and the listener hears DOWNLOAD_FAIL before the exception is rethrown, so the
 * caller sees both.
 */
package net.melsafen.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Sends a Download's params as a URL-encoded form over HttpURLConnection, with its headers, the
 * body gzip-compressed when gzipped, and writes the answer to the Download's output stream.
 */
public class RESTDownloader implements Downloader {

	private final Download download;
	private final DownloadListener listener;

	public RESTDownloader(Download download, DownloadListener listener) {
		this.download = download;
		this.listener = listener;
	}

	@Override
	public void startSync() throws IOException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(download.getUrl()).openConnection();
			conn.setRequestMethod(download.getMethod().name());
			// Headers are set before the body, because HttpURLConnection accepts no request
			// properties once its output stream is open.
			if (download.headers != null)
				for (Map.Entry<String, String> header : download.headers.entrySet())
					conn.setRequestProperty(header.getKey(), header.getValue());
			if (download.getParams() != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				if (download.gzipped)
					conn.setRequestProperty("Content-Encoding", "gzip");
				OutputStream body = conn.getOutputStream();
				if (download.gzipped)
					body = new GZIPOutputStream(body);
				body.write(formBody(download.getParams()).getBytes("UTF-8"));
				// Closing writes the gzip trailer; without it the server would get a truncated
				// stream.
				body.close();
			}
			int status = conn.getResponseCode();
			// Only 2xx counts as success; for example, 404 sets errorCode to 404 and ends in the
			// catch below.
			if (status < 200 || status >= 300) {
				download.errorCode = status;
				throw new IOException("HTTP " + status + " " + conn.getResponseMessage());
			}
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			int length;
			// Copies until read returns -1; the Download's output stream is not closed here.
			while ((length = in.read(buffer)) > 0)
				download.getOutputStream().write(buffer, 0, length);
			in.close();
		} catch (IOException e) {
			download.errorMsg = e.toString();
			listener.downloadUpdated(download, DownloadEvent.DOWNLOAD_FAIL);
			throw e;
		}
	}

	private static String formBody(Map<String, RESTParam> params) throws IOException {
		StringBuilder form = new StringBuilder();
		// Pairs join as k=v&k2=v2 in the map's iteration order; for example, {q: "a b"} gives
		// q=a+b.
		for (Map.Entry<String, RESTParam> param : params.entrySet()) {
			if (form.length() > 0)
				form.append('&');
			form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue().getValue(), "UTF-8"));
		}
		return form.toString();
	}

}
