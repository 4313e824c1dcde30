package com.obbedex.gesture;

import java.util.Date;
import java.util.Random;

/**
 * 工具方法：字符串检查、时间格式与随机数
 */
public final class RandomUtil {
	/**
	 * One generator shared by the whole program; nextInt draws from it.
	 */
	private static final Random RANDOM = new Random();

	private RandomUtil() {
	}

	public static boolean isBlank(String text) {
		// Whitespace counts as blank: "  " is blank here, yet isNotEmpty is true for it.
		return text == null || text.trim().isEmpty();
	}

	public static boolean isNotBlank(String text) {
		return !isBlank(text);
	}

	public static boolean isNotEmpty(String text) {
		return text != null && !text.isEmpty();
	}

	/**
	 * Seconds since the epoch.
	 */
	public static int toTimestamp(Date date) {
		// Integer division truncates toward zero, so 1999 ms gives 1.
		return (int) (date.getTime() / 1000);
	}

	/**
	 * Replaces the builder's content with the seconds as mm:ss, e.g. 75 gives "01:15".
	 */
	public static void formatSeconds(int seconds, StringBuilder out) {
		out.setLength(0);
		// Minutes are not wrapped into hours: 3725 gives "62:05".
		int minutes = seconds / 60;
		seconds %= 60;
		out.append(minutes < 10 ? "0" : "").append(minutes).append(':');
		out.append(seconds < 10 ? "0" : "").append(seconds);
	}

	/**
	 * A random value from 0 to bound - 1.
	 */
	public static int nextInt(int bound) {
		// A bound of zero or less makes Random.nextInt throw IllegalArgumentException.
		return RANDOM.nextInt(bound);
	}
}
