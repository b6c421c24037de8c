/*
 * Keeps a fixed set of WorkThread workers that share one Vector of Task objects. addTask attaches
 * the caller's Handler to the task, appends the task and wakes the waiting workers on the vector's
 * monitor. The singleton built by getInstance starts DEFAULT_POOL_SIZE workers. shutDown and wake
 * set or clear each worker's flag, while destroy waits for the queue to drain, stops the workers
 * and drops the singleton so that the next getInstance builds a new pool.
 */
package com.jaltero.threadPool;

import android.os.Handler;
import android.util.Log;

import com.jaltero.bean.Task;

import java.util.Iterator;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ThreadPoolManager {
	public static int DEFAULT_POOL_SIZE = 2;
	public static int POOL_SIZE = 0;
	String tag = "ThreadPoolManager";
	
	public Handler handler = null;
	private static ThreadPoolManager pool;
	private int poolSize;
	private Queue<WorkThread> idleThread;
	private Vector<Task> taskQueue;

	protected Integer[] indexTask = new Integer[6];


	private ThreadPoolManager() {
		this(DEFAULT_POOL_SIZE);
	}

	private ThreadPoolManager(int poolSize) {
		// A negative size falls back to DEFAULT_POOL_SIZE, while zero is kept and starts no
		// workers.
		if (poolSize < 0) {
			this.poolSize = DEFAULT_POOL_SIZE;
		} else {
			this.poolSize = poolSize;
		}
		idleThread = new ConcurrentLinkedQueue<WorkThread>();
		this.taskQueue = new Vector<Task>();
		init();
	}

	public static ThreadPoolManager getInstance() {
		if (pool == null)
			pool = new ThreadPoolManager();
		return pool;
	}



	private void init() {
		synchronized (taskQueue) {
			for (int i = 0; i < poolSize; i++) {
				WorkThread workThread = new WorkThread(this, taskQueue,
						"Thread " + i);
				// Every started worker is also stored in idleThread, and shutDown, wake and
				// destroy reach the workers through that queue.
				idleThread.add(workThread);
				workThread.start();
			}
		}
	}

	public void shutDown() {
		synchronized (taskQueue) {
			for (WorkThread t : idleThread) {
				t.shutDown();
			}
		}
	}

	public void wake() {
		synchronized (taskQueue) {
			for (WorkThread t : idleThread) {
				t.awake();
			}
		}
	}

	public void destroy() {
		// Polls every 10 seconds and blocks the calling thread until the workers have removed
		// every task.
		while (!taskQueue.isEmpty()) {
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		synchronized (idleThread) {
			Iterator<WorkThread> workThreads = idleThread.iterator();
			while (workThreads.hasNext()) {
				WorkThread t = workThreads.next();
				t.shutDown();
			}
		}
		pool = null;
		taskQueue.clear();
	}

	public void addTask(Task task, Handler handler) {
		Log.d(tag, "addTask");
		task.setHandler(handler);

		synchronized (taskQueue) {
			taskQueue.add(task);
			// notifyAll wakes every waiting worker; the one that gets the monitor first takes the
			// task, and the others find the vector empty and wait again.
			taskQueue.notifyAll();
		}

	}

	public WorkThread getIdleThread() throws Exception {
		synchronized (idleThread) {
			while (idleThread.isEmpty()) {
				// Waits on the idleThread monitor until releaseThread hands a thread back.
				idleThread.wait();
			}
			return idleThread.poll();
		}
	}

	public void releaseThread(WorkThread thread) {
		synchronized (idleThread) {
			idleThread.add(thread);
			idleThread.notify();
		}
	}

	public Integer[] getIndexTask() {
		return indexTask;
	}

	public void setIndexTask(Integer[] indexTask) {
		this.indexTask = indexTask;
	}

	public Vector<Task> getTaskQueue() {
		return taskQueue;
	}

	public void setTaskQueue(Vector<Task> taskQueue) {
		this.taskQueue = taskQueue;
	}

	/**
	 * Returns false as soon as any task still has status "0", meaning it has not started; an empty
	 * vector gives true.
	 */
	private boolean clearTaskQueue(Vector<Task> taskQueue) {
		for (Task t : taskQueue) {
			if (t.getStatus().equals("0"))
				return false;
		}
		return true;
	}

	public void clearTaskQueue() {
		this.taskQueue.clear();
		// Resets all six cursors that WorkThread's task search reads, so any later search starts
		// from index 0.
		indexTask = new Integer[] { 0, 0, 0, 0, 0, 0 };
	}

	public void pauseAllThread() {
		clearTaskQueue();
		// Only the calling thread's interrupt flag is set, not the flags of the worker threads.
		Thread.currentThread().interrupt();
	}

}
