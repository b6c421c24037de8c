/*
 * An empty interface in the setting package that declares no members.
 */
package com.jaltero.setting;

public interface ScreenBrightnessInterface {
}
