package com.jaltero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/** Shared test helpers: waiting for work that the app does on its own threads. */
public final class TestSupport {
	private TestSupport() {
	}

	public interface Condition {
		boolean met() throws Exception;
	}

	/** Runs the main looper until the condition holds; fails after 20 seconds. */
	public static void waitFor(Condition condition) throws Exception {
		// Wall-clock deadline, so time spent inside condition.met counts too.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.met()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			// ThreadPoolManager.pauseAllThread, run when a screen pauses, interrupts the main thread.
			Thread.interrupted();
			// Gives the app's background threads real time between checks.
			Thread.sleep(20);
		}
	}
}
