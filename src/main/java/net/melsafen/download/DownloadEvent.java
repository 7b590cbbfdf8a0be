/*
 * Kinds of change a DownloadListener is told about; RESTDownloader reports only failures.
 */
package net.melsafen.download;

public enum DownloadEvent {
	DOWNLOAD_FAIL
}
