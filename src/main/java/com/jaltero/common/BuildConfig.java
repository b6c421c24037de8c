package com.jaltero.common;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
