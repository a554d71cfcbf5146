/*
 * Carries one download event from a worker thread to the main-thread handler, with its fields and
 * the listener that receives it. Each factory method fills only the fields of its type; the others
 * keep defaults of false or zero.
 */
package com.zendavo.photoeditor.model.download;

public class DownloadMessage {
	public  static final int TYPE_START = 1;
	public  static final int TYPE_PROGRESS = 2;
	public  static final int TYPE_FINISH = 3;
	DownloadListener listener;
	boolean success;
	long bytesRead;
	long totalBytes;
	String url;
	/**
	 * Becomes the handler message code, so it must match the cases in DownloadHandler.
	 */
	private int type;

	public DownloadMessage() {
	}

	static DownloadMessage createStart(DownloadListener listener, String url) {
		DownloadMessage downloadMessage = new DownloadMessage();
		downloadMessage.listener = listener;
		downloadMessage.url = url;
		downloadMessage.type = TYPE_START;
		return downloadMessage;
	}

	static DownloadMessage createProgress(DownloadListener listener, String url, long bytesRead, long totalBytes) {
		DownloadMessage downloadMessage = new DownloadMessage();
		downloadMessage.listener = listener;
		downloadMessage.url = url;
		downloadMessage.bytesRead = bytesRead;
		downloadMessage.totalBytes = totalBytes;
		downloadMessage.type = TYPE_PROGRESS;
		return downloadMessage;
	}

	static DownloadMessage createFinish(DownloadListener listener, String url, boolean success) {
		DownloadMessage downloadMessage = new DownloadMessage();
		downloadMessage.listener = listener;
		downloadMessage.url = url;
		downloadMessage.success = success;
		downloadMessage.type = TYPE_FINISH;
		return downloadMessage;
	}

	/**
	 * Start and progress events report true, as the download is then in progress. Finish events
	 * do not.
	 */
	public boolean isProgress() {
		return type != TYPE_FINISH;
	}

	public void dispatch() {
		// With no listener nothing is posted, though the dispatcher has already stored this
		// message for a later listener.
		if (listener != null) {
			DownloadDispatcher.handler.obtainMessage(type, this).sendToTarget();
		}
	}
}
