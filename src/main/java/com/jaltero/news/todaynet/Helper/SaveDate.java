/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.jaltero.news.todaynet.Helper;

public class SaveDate {
}
