package com.jaltero.common.util;

import android.annotation.SuppressLint;

import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class StringUtil {
	
	/**
	 * 去头部和尾部空格
	 */
	public static final int	SpaceAll	= 0;

	/**
	 * 去头部空格
	 */
	public static final int	SpaceStart	= 1;

	/**
	 * 去尾部空格
	 */
	public static final int	SpaceEnd	= 2;

	/**
	 * <pre>
	 * 判断多个空格的字符串被认为是 blank
	 * \n 被认为是空 blank
	 * \t 被认为是空 blank
	 * \r 被认为是空 blank
	 * <pre>
	 * 
	 * @param input
	 * @return
	 */
	public static boolean isBlank(String input) {
		// Only space, tab, CR and LF count as blank; other whitespace such as the full-width space
		// makes the string non-blank.
		if (input == null || "".equals(input)) {
			return true;
		}
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断列表是否为 null 或为空
	 * @param list
	 * @return boolean
	 */
	public static boolean isBlank(List<Map<String, Object>> list) {
		// A list whose entries are all empty maps is still non-blank.
		return list == null || list.isEmpty();
	}

	/**
	 * 去除字符串（s）的头尾，头部，或尾部的空格（含全角空格）
	 * 
	 * @param s
	 * @param position
	 * @return
	 * @throws Exception
	 */
	private static String delSpace(String s, int position) throws Exception {

		String result = null;
		if (s == null) {
			return null;
		}
		// Both patterns strip ASCII spaces and U+3000 full-width spaces only, not tabs or
		// newlines.
		String s1 = "^[\u3000 ]*";
		String s2 = "[\u3000 ]*$";
		s.trim();
		switch (position) {
		case SpaceAll:// 去除头尾空格
			result = s.replaceAll(s1, "");
			result = result.replaceAll(s2, "");
			break;
		case SpaceStart:// 去除头部的空格
			result = s.replaceAll(s1, "");
			break;
		case SpaceEnd:// 去除尾部的空格
			result = s.replaceAll(s2, "");
			break;
		default:
			// An unknown position makes the next call throw a NullPointerException; removeSpace
			// catches that and falls back to trim.
			result = null;
		}
		result.trim();
		return result;

	}

	/**
	 * 去除尾部空格
	 * 
	 * @param s
	 * @return 异常后返回 trim 后的值
	 */
	public static String removeSpace(String s) {
		String result = null;
		if (s == null) {
			// Null throws at once rather than returning null as delSpace does.
			throw new NullPointerException();
		}
		try {
			result = delSpace(s, SpaceEnd);
		} catch (Exception e) {
			result = s.trim();
		}
		return result;
	}
}
