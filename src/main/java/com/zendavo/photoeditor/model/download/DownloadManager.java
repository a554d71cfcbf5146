/*
 * Static entry point that keeps at most one task per URL in a shared queue and runs tasks on a
 * two-thread pool. Files are saved under a fixed folder and named by the URL's hash. Status checks
 * combine the file on disk with the task's latest event.
 */
package com.zendavo.photoeditor.model.download;

import android.os.Environment;

import com.lb.library.FileUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DownloadManager {
	public static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
	public static String downloadDir = externalStorageDir + "/PhotoEditor/download/";

	private static DownloadQueue queue;
	private static Executor executor;

	public static void download(String url, DownloadListener downloadListener) {
		String filePath = getFilePath(url);  // 保存文件的路径 
		DownloadTask downloadTask = getQueue().findTask(url);
		// A second request for a URL already being downloaded starts nothing new; it only swaps in
		// the new listener, which gets the last event replayed.
		if (downloadTask == null) {
			downloadTask = new DownloadTask(getExecutor(), url, filePath, null);
			downloadTask.setQueue(getQueue());
			downloadTask.setListener(downloadListener);
			downloadTask.start();
		} else {
			downloadTask.setListener(downloadListener);
		}
	}

	private static DownloadQueue getQueue() {
		if (queue == null) {
			synchronized (DownloadQueue.class) {
				if (queue == null) {
					queue = new DownloadQueue();
				}
			}
		}
		return queue;
	}

	public static String getFilePath(String url) {
		// A URL string whose hashCode is 97 maps to downloadDir plus "97"; hashCode can be
		// negative, giving a leading minus sign.
		return downloadDir + url.hashCode();
	}

	/**
	 * Returns a DownloadProgressView state. An existing file gives STATE_NONE, no running task
	 * gives STATE_DOWNLOAD, and a start or progress event gives STATE_DOWNLOADING.
	 */
	public static int getStatus(String url) {
		String filePath = getFilePath(url);
		if (FileUtils.exists(filePath)) {
			return DownloadProgressView.STATE_NONE;
		}
		// Reads the field directly so a status query does not create the queue.
		DownloadTask task = queue == null ? null : getQueue().findTask(url);
		if (task == null) {
			return DownloadProgressView.STATE_DOWNLOAD;
		}
		DownloadMessage downloadMessage = task.getMessage();
		if (downloadMessage == null) {
			// A queued task that has not sent its start event yet reports STATE_COMPLETED.
			return DownloadProgressView.STATE_COMPLETED;
		}
		return  downloadMessage.isProgress() ? DownloadProgressView.STATE_DOWNLOADING : DownloadProgressView.STATE_NONE;
	}

	private static Executor getExecutor() {
		if (executor == null) {
			synchronized (DownloadQueue.class) {
				if (executor == null) {
					// At most two downloads run at once; further tasks wait in the pool's queue.
					executor = Executors.newFixedThreadPool(2);
				}
			}
		}
		return executor;
	}

	public static void attachListener(String url, DownloadListener listener) {
		DownloadTask downloadTask = getQueue().findTask(url);
		if (downloadTask != null) {
			downloadTask.setListener(listener);
		}
	}
}
