package com.dorrivex.NoreKingdom.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 字符串帮助类
 */
public class StringHelper {

	/**
	 * 把参数拼成 "key1#?value1#?key2#?value2" 的格式（separator 为 "#?" 时）。
	 * Values go through String.valueOf; a File is sent as its Base64 content and a Bitmap as its
	 * compressed Base64 image. Entries come in the map's iteration order; null or empty gives "".
	 */
	public static String joins(HashMap<String, Object> map, String separator) {
		StringBuilder builder = new StringBuilder();
		if (map == null) {
			return "";
		}
		// HashMap does not keep insertion order, so the receiver must pair each key with the item
		// that follows it, not rely on a fixed order.
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			if (builder.length() > 0) {
				builder.append(separator);
			}
			// For example, {a=1} with "#?" gives "a#?1". A null value is sent as the text "null".
			builder.append(entry.getKey()).append(separator).append(valueOf(entry.getValue()));
		}
		return builder.toString();
	}

	private static String valueOf(Object value) {
		if (value instanceof File) {
			return FileHelper.toBase64String((File) value);
		} else if (value instanceof Bitmap) {
			return BitmapHelper.bitmapToBase64((Bitmap) value);
		}
		return String.valueOf(value);
	}

	/**
	 * 用 separator 连接列表中的每一项，例如 ["A","B"] 和 "\n" 得到 "A\nB"；null 或空列表得到 ""
	 */
	public static String joins(List<String> list, String separator) {
		StringBuilder builder = new StringBuilder();
		if (list == null) {
			return "";
		}
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				builder.append(separator);
			}
			builder.append(list.get(i));
		}
		return builder.toString();
	}

	/**
	 * 用 separator 连接字符串中的每一个字符，around 为 true 时首尾也加上 separator。
	 * For example joins("gz", "%", true) gives "%g%z%", a LIKE pattern that matches "guangzhou"
	 * as well as "广州" for joins("广州", "%", true); with around false it gives "g%z".
	 */
	public static String joins(String value, String separator, boolean around) {
		StringBuilder builder = new StringBuilder();
		if (around) {
			builder.append(separator);
		}
		if (value != null) {
			int length = value.length();
			for (int i = 0; i < length; ) {
				// Walking by code point keeps a surrogate pair, such as an emoji, whole, so the
				// separator never splits it.
				int codePoint = value.codePointAt(i);
				if (i > 0) {
					builder.append(separator);
				}
				builder.appendCodePoint(codePoint);
				i += Character.charCount(codePoint);
			}
		}
		// For a null or empty value, around true gives a single separator, for example "%" and not
		// "%%".
		if (around && value != null && value.length() > 0) {
			builder.append(separator);
		}
		return builder.toString();
	}

	/**
	 * 把毫秒数格式化为 "mm:ss"，例如 75000 得到 "01:15"；超过一小时分钟数继续累加（"75:00"），负数按0处理
	 */
	public static String formatDuration(int ms) {
		// Integer division drops the leftover milliseconds, so 75999 also gives "01:15".
		int totalSeconds = Math.max(ms, 0) / 1000;
		int minutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;
		return (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
	}
}
