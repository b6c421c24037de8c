/*
 * Worker loop that waits on the shared task vector's monitor until a Task arrives or shutDown is
 * set, removes the head task and then runs it outside the lock according to its type. Only tasks
 * with status "0" run, and each is marked "1" before its work starts. Image and file tasks load
 * through ImageCache and send what 0, "detailin" tasks send the XMLClient RPC result as what 1
 * after the task's delay, and "func" tasks send XmlConsole.work()'s result as what 0 after the
 * delay. getTask and iterateTaskQueue pick a task by number through the manager's six-slot cursor
 * array.
 */
package com.jaltero.threadPool;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jaltero.bean.Task;
import com.jaltero.common.util.StringUtil;
import com.jaltero.net.ImageCache;
import com.jaltero.net.XMLClient;
import com.jaltero.net.XmlConsole;

import java.io.IOException;
import java.util.Vector;

public class WorkThread extends Thread {
	private Vector<Task> taskQueue;
	private boolean shutDown = false;
	ThreadPoolManager mgr = null;

	public static final String ENUM_taskType_image = "image";
	public static final String ENUM_taskType_detail = "detailin";
	public static final String ENUM_taskType_temp = "temp";
	public static final String ENUM_taskType_File = "file";
	public static final String ENUM_taskType_func = "func";

	public WorkThread(ThreadPoolManager mgr, Vector<Task> taskQueue , String name) {
		super(name);
		this.mgr = mgr;
		this.taskQueue = taskQueue;
	}

	public int one = 0;

	@Override
	public void run() {
		// task is declared outside the loop and never reset, so a pass that removes nothing sees
		// the previous task again; that task's status is already "1", so every type branch skips
		// it.
		Task task = null;
		while (!shutDown) {
			synchronized (taskQueue) {
				// Re-reads the manager's vector on each pass, so a vector swapped in through
				// setTaskQueue is used from then on, although this pass holds the lock of the
				// vector that was read before.
				taskQueue = mgr.getTaskQueue();
				// wait releases the monitor, and the loop checks again after waking because
				// another worker may have taken the task; an interrupt is printed and the thread
				// waits again.
				while (!shutDown && taskQueue.isEmpty()) {
					try {
						taskQueue.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// This second check is needed because the wait loop also exits when shutDown is
				// set while the vector is still empty.
				if (!taskQueue.isEmpty()) {
					try {
						task = taskQueue.remove(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			if (task != null) {
				XMLClient xmlClient = XMLClient.getInstance();
				if (task != null && task.getStatus().equals("0")) {
					// Image tasks are matched case-sensitively, while the other task types are
					// matched with equalsIgnoreCase.
					if (task.getTaskType().equals(ENUM_taskType_image)) {
						task.setStatus("1");
						Handler handler = task.getHandler();
						ImageCache imageCache = ImageCache.getInstance();
						Message msg = null;
						// With a blank URL msg stays null and nothing is sent.
						if (!StringUtil.isBlank(task.getUrl())) {
							try {
								msg = handler.obtainMessage(0, imageCache
										.getBitmapPicture(task.getUrl()).bm);
							} catch (IOException e) {
								e.printStackTrace();
								// On an IOException the handler receives what 0 with a null obj;
								// on an OutOfMemoryError it receives the string
								// "OutOfMemoryError", so receivers must check the type of obj.
								msg = handler.obtainMessage(0, null);
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
								msg = handler
										.obtainMessage(0, "OutOfMemoryError");
							}
						}
						if (msg != null)
							handler.sendMessage(msg);
					} else if (task.getTaskType().equalsIgnoreCase(
							ENUM_taskType_detail )) {
						Log.d("do net work", "detail");
						task.setStatus("1");
						// The request runs on this worker thread, and only the delivery of its
						// result is delayed by getDelayedTime milliseconds.
						Object rpc = xmlClient.requestHttpRpc();
						Handler handler = task.getHandler();
						Message msg = handler.obtainMessage(1, rpc);
						handler.sendMessageDelayed(msg, task.getDelayedTime());
					} else if (task.getTaskType().equalsIgnoreCase(
							ENUM_taskType_File)) {
						task.setStatus("1");
						Handler handler = task.getHandler();
						ImageCache imageCache = ImageCache.getInstance();
						Message msg = null;

						if (!StringUtil.isBlank(task.getUrl())) {
							try {
								// Unlike the image branch, the return value of getBitmapPicture1
								// is sent as it is, not its bm field.
								msg = handler.obtainMessage(0, imageCache
										.getBitmapPicture1(task.getUrl()));
							} catch (IOException e) {
								e.printStackTrace();
								msg = handler.obtainMessage(0, null);
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
								msg = handler
										.obtainMessage(0, "OutOfMemoryError");
							}

						}
						if (msg != null)
							handler.sendMessage(msg);
					} else if (task.getTaskType()
							.equalsIgnoreCase(ENUM_taskType_func)) {
						task.setStatus("1");
						Handler handler = task.getHandler();
						XmlConsole xmlconsole = new XmlConsole(task);
						Message msg = handler.obtainMessage(0, xmlconsole
								.work());
						handler.sendMessageDelayed(msg, task.getDelayedTime());
					}
				}

			}
			try {
				// Every pass ends with a 100 ms pause, even when a task was just handled.
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any exception from the search is printed and turned into a null result.
	 */
	private Task getTask(Vector<Task> vector, Integer[] indexTask) {
		Task task = null;
		try {
			task = iterateTaskQueue(vector, indexTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return task;
	}

	/**
	 * Slots 0 to 4 of indexTask are resume positions for task numbers 1 to 5, and slot 5 is the
	 * lowest index not yet passed. For each number j it scans from slot j-1, or from slot 5 if
	 * that slot is null, for the first task with num j and status "0", stores i+1 in slot j-1, and
	 * moves slot 5 forward when the match sits exactly at it. Example: with all slots at 0 and a
	 * vector of [num 2, num 1], j=1 finds a match at i=1, so slot 0 becomes 2 and slot 5 stays 0.
	 */
	private Task iterateTaskQueue(Vector<Task> vector, Integer[] indexTask)
			throws Exception {
		for (int j = 1; j < indexTask.length; j++) {
			Integer index = 0;
			Integer currentHead = 0;
			synchronized (indexTask) {
				index = indexTask[j - 1];
				currentHead = indexTask[5];
			}
			if (currentHead == null) {
				currentHead = 0;
			}
			if (index == null) {
				index = currentHead;
			}
			// Once slot 5 equals the vector size, every task has been passed and the search
			// returns null.
			if (currentHead == vector.size()) {
				return null;
			}
			int size = vector.size();
			for (int i = index ; i < size; i++) {
				Task task = vector.get(i);
				if (indexTask[5] == null) {
					indexTask[5] = 0;
				}
				if (j == 1) {
					if (task.getNum() == 1 && task.getStatus().equals("0")) {
						if (i == indexTask[5] ) {
							synchronized (indexTask) {
								indexTask[5] = 1 + i;
							}
						}
						synchronized (indexTask) {
							indexTask[0] = 1 + i;
						}
						return task;
					}

				} else if (j == 2) {
					if (task.getNum() == 2 && task.getStatus().equals("0")) {
						if (i == indexTask[5]) {
							synchronized (indexTask) {
								indexTask[5] = 1 + i;
							}
						}
						synchronized (indexTask) {
							indexTask[1] = 1 + i;
						}
						return task;
					}
				} else if (j == 3) {
					if (task.getNum() == 3 && task.getStatus().equals("0")) {

						if (i == indexTask[5]) {
							synchronized (indexTask) {
								indexTask[5] = 1 + i;
							}
						}
						synchronized (indexTask) {
							indexTask[2] = 1 + i;
						}
						return task;
					}

				}
				else if (j == 4) {
					if (task.getNum() == 4 && task.getStatus().equals("0")) {

						if (i == indexTask[5]) {
							synchronized (indexTask) {
								indexTask[5] = 1 + i;
							}
						}
						synchronized (indexTask) {
							indexTask[3] = 1 + i;
						}
						return task;
					}

				}

				else if (j == 5) {
					if (task.getNum() == 5 && task.getStatus().equals("0")) {

						if (i == indexTask[5]) {
							synchronized (indexTask) {
								indexTask[5] = 1 + i;
							}
						}
						synchronized (indexTask) {
							indexTask[4] = i + 1;
						}
						return task;
					}

				}

			}
		}
		return null;
	}


	/**
	 * The flag is checked between passes, so a worker that is waiting in taskQueue.wait only sees
	 * it after it has been notified.
	 */
	public void shutDown() {
		shutDown = true;
	}

	public void awake() {
		// Clearing the flag keeps a running loop going, but a thread whose run has already
		// returned is not started again.
		shutDown = false;
	}

}
