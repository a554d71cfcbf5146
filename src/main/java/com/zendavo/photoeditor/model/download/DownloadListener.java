/*
 * Callbacks for one URL's download: start, progress in bytes read and total, then finish with a
 * success flag.
 */
package com.zendavo.photoeditor.model.download;

public interface DownloadListener {
	public void onStart(String url);

	public void onProgress(String url, long bytesRead, long totalBytes);

	public void onFinish(String url,  boolean success);
}
