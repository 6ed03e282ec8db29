package com.dorrivex.NoreKingdom.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片帮助类
 */
public class BitmapHelper {

	/**
	 * Compresses the bitmap (PNG when it has alpha, otherwise JPEG at quality 100) and returns the
	 * bytes as Base64 without line breaks; null for a null bitmap.
	 */
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so transparent bitmaps go as PNG, which ignores the quality
		// value.
		Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		bitmap.compress(format, 100, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
