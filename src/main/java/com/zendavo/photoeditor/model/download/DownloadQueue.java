/*
 * Thread-safe list of running download tasks, looked up by URL.
 */
package com.zendavo.photoeditor.model.download;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

class DownloadQueue {
	/** 任务队列 */
	private final List tasks;

	DownloadQueue() {
		tasks = new LinkedList();
	}

	DownloadTask findTask(String url) {
		// Locks the list so lookups don't race with adds and removes from worker threads; returns
		// the first task whose URL matches, or null.
		synchronized (tasks) {
			Iterator iterator = tasks.iterator();
			while (iterator.hasNext()) {
				DownloadTask task = (DownloadTask) iterator.next();
				if (url.equals(task.getUrl())) {
					return task;
				}
			}
		}
		return null;
	}

	void addTask(DownloadTask task) {
		synchronized (tasks) {
			tasks.add(task);
		}
	}

	void removeTask(DownloadTask task) {
		synchronized (tasks) {
			tasks.remove(task);
		}
	}
}
