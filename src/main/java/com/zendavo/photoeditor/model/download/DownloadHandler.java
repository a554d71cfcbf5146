/*
 * Bound to the main looper, so each download callback reaches its listener on the UI thread,
 * whichever worker thread posted it.
 */
package com.zendavo.photoeditor.model.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DownloadHandler extends Handler {
	DownloadHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// The message code is the event type set in dispatch, and obj is the DownloadMessage
		// itself; other codes are ignored.
		switch (msg.what) {
			case DownloadMessage.TYPE_START: {
				DownloadMessage m = (DownloadMessage) msg.obj;
				if (m.listener != null) {
					m.listener.onStart(m.url);
				}
				break;
			}
			case DownloadMessage.TYPE_PROGRESS: {
				DownloadMessage m = (DownloadMessage) msg.obj;
				if (m.listener != null) {
					m.listener.onProgress(m.url, m.bytesRead, m.totalBytes);
				}
				break;
			}
			case DownloadMessage.TYPE_FINISH: {
				DownloadMessage m = (DownloadMessage) msg.obj;
				if (m.listener != null) {
					m.listener.onFinish(m.url, m.success);
				}
				break;
			}
		}
	}
}
