/*
 * Runs a background loop that takes queued Task objects from a shared static list, oldest first,
 * and writes each task's list to the database through DbNewsList, using its category id and page.
 * Each pass handles at most one task and then sleeps for one second. Callers reach the loop
 * through getInstance and queue work with addTask, and clear drops any tasks still pending.
 */
package com.jaltero.threadPool;

import android.util.Log;

import com.jaltero.bean.Task;
import com.jaltero.db.DbNewsList;

import java.util.ArrayList;

public class CachDbThread implements Runnable {

	String tag = "CachDbThread";

	private boolean runFlag = true;
	private static ArrayList<Task> tasks;

	private static CachDbThread instance;

	static {
		tasks = new ArrayList<Task>();
	}

	/**
	 * Each construction starts its own thread running run().
	 */
	public CachDbThread() {
		super();
		try {
			Thread thread = new Thread(this);
			thread.start();
		} catch (Exception e) {
		}
	}

	public void clear() {
		synchronized (tasks) {
			tasks.clear();
		}
	}

	public static CachDbThread getInstance() {
		if (instance == null) {
			instance = new CachDbThread();
		}
		return instance;
	}

	@Override
	public void run() {
		while (runFlag) {
			Task task = null;
			synchronized (tasks) {
				if (tasks.size() > 0) {
					// The task is removed while the lock is held, but the database write runs
					// after the lock is released, so addTask is not blocked during the write.
					task = tasks.remove(0);
				}
			}
			if (task != null) {
				DbNewsList db = new DbNewsList(task.getContext());
				Log.d(tag, "CachDbThread:context#"+task.getContext()+"page#"+task.getPage()+"task.getCategoryId()#"+task.getCategoryId());
				db.cacheToDb(task.getList(), task.getCategoryId(),
						String.valueOf(task.getPage()));
			}

			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}

		}
	}

	public void addTask(Task pTask) {
		Log.d(tag, "addTask");
		synchronized (tasks) {
			tasks.add(pTask);
		}
	}

}
