/*
 * Turns download events into messages posted to the main-thread handler and keeps the latest one,
 * so a listener set later gets that event replayed and the task's status can be read back.
 */
package com.zendavo.photoeditor.model.download;

public class DownloadDispatcher implements DownloadListener {
	static final DownloadHandler handler = new DownloadHandler();
	private DownloadListener listener;
	private DownloadMessage message;

	/**
	 * Replays the stored event to the new listener; with no event yet it only records the
	 * listener.
	 */
	public void setListener(DownloadListener listener) {
		this.listener = listener;
		if (message != null) {
			message.listener = listener;
			message.dispatch();
		}
	}

	@Override
	public void onStart(String url) {
		message = DownloadMessage.createStart(listener, url);
		message.dispatch();
	}

	@Override
	public void onProgress(String url, long bytesRead, long totalBytes) {
		message = DownloadMessage.createProgress(listener, url, bytesRead, totalBytes);
		message.dispatch();
	}

	@Override
	public void onFinish(String url, boolean success) {
		message = DownloadMessage.createFinish(listener, url, success);
		message.dispatch();
	}

	public DownloadMessage getMessage() {
		return message;
	}
}
