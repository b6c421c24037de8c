package com.jaltero.todaynet;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
