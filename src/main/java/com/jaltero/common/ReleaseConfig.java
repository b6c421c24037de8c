/*
 * Holds a DEBUG flag and push_time, which evaluates to 300000.
 */
package com.jaltero.common;

public final class ReleaseConfig {
    public final static boolean DEBUG = true;
    public final static long push_time = 5*60*1000;
}
