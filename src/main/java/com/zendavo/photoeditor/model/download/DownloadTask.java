/*
 * Downloads one URL on an executor thread into a temporary file, then renames it to the final
 * path. Each step reports through the dispatcher, which forwards events to the main thread and
 * keeps the last one. From start until run ends, the task sits in the shared queue.
 */
package com.zendavo.photoeditor.model.download;

import com.lb.library.DebugConfig;
import com.lb.library.FileUtils;

import app.media.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadTask implements Runnable {
	/**
	 * Checked before connecting, between chunks and before the rename; once set, run ends with no
	 * finish event.
	 */
	private final AtomicBoolean cancelled;
	private DownloadQueue queue;
	private Executor executor;
	private String url;
	private String filePath;
	private final DownloadDispatcher dispatcher;

	public DownloadTask(Executor executor, String url, String filePath, String fileName) {
		this.executor = executor;
		this.url = url;
		this.filePath = filePath;
		dispatcher = new DownloadDispatcher();
		cancelled = new AtomicBoolean(false);
	}

	private boolean isCancelled() {
		return cancelled.get();
	}

	@Override
	public void run() {
		if (!isCancelled()) {
			dispatcher.onStart(url);
		}
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			// Writing to filePath plus ".tmp" means the final path, which getStatus checks, exists
			// only after the rename.
			File tempFile = new File(filePath + ".tmp");
			FileUtils.createFile(tempFile.getAbsolutePath(), false);
			URL link = new URL(url);
			URLConnection connection = link.openConnection();
			// A connect or read stalling past 10 seconds throws and ends in a failed finish.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.connect();
			if (isCancelled()) {
				return;
			}
			inputStream = connection.getInputStream();
			// getContentLength gives -1 when the length is unknown, so listeners may see a total
			// of -1.
			long total = connection.getContentLength();
			long sum = 0;
			outputStream = new FileOutputStream(tempFile);
			byte[] data = new byte[1024 * 8];
			int count;
			while (!isCancelled() && (count = inputStream.read(data)) != -1) {
				outputStream.write(data, 0, count);
				sum += count;
				// Sends one progress event per read of up to 8 KiB.
				dispatcher.onProgress(url, sum, total);
			}
			outputStream.flush();
			if (isCancelled()) {
				return;
			}
			File destFile = new File(filePath);
			FileUtils.createFile(filePath, true);
			if (tempFile.renameTo(destFile)) {
				dispatcher.onFinish(url, true);
			} else {
				CommonUtils.closeQuietly(inputStream);
				CommonUtils.closeQuietly(outputStream);
				if (queue != null) {
					queue.removeTask(this);
					dispatcher.onFinish(url, false);
				} else {
					dispatcher.onFinish(url, false);
				}
			}
		} catch (Exception e) {
			if (DebugConfig.debug) {
				e.printStackTrace();
			}
			CommonUtils.closeQuietly(inputStream);
			CommonUtils.closeQuietly(outputStream);
			if (queue != null) {
				queue.removeTask(this);
				dispatcher.onFinish(url, false);
			} else {
				dispatcher.onFinish(url, false);
			}
		} finally {
			// Runs on every exit, including the early returns, so a task with a queue leaves it
			// and a later request for the URL starts a fresh task.
			CommonUtils.closeQuietly(inputStream);
			CommonUtils.closeQuietly(outputStream);
			if (queue != null) {
				queue.removeTask(this);
			}
		}
	}

	public void start() {
		if (queue != null) {
			queue.addTask(this);
		}
		// Adding before execute lets findTask see the task before its thread starts.
		executor.execute(this);
	}

	public void setListener(DownloadListener listener) {
		dispatcher.setListener(listener);
	}

	public void setQueue(DownloadQueue queue) {
		this.queue = queue;
	}

	public DownloadMessage getMessage() {
		return dispatcher.getMessage();
	}

	public String getUrl() {
		return url;
	}
}
