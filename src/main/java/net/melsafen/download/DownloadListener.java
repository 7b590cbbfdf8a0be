/*
 * Callback that RESTDownloader calls with the Download when its request fails.
 */
package net.melsafen.download;

public interface DownloadListener {

	void downloadUpdated(Download download, DownloadEvent event);

}
