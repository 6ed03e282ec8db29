/*
 * Keeps one process-wide Volley ImageLoader backed by an in-memory LRU bitmap cache. getInstance
 * returns null until init has run, and each later init call replaces the loader, its queue and its
 * cache with new ones.
 */
package com.dorrivex.NoreKingdom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * 网络图片加载：一个 Volley 请求队列加上内存缓存的 ImageLoader，由 BaseApplication 初始化
 */
public class ImageLoaderHelper {
	private static ImageLoader imageLoader;

	public static void init(Context context) {
		RequestQueue requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
	}

	public static ImageLoader getInstance() {
		return imageLoader;
	}

	/**
	 * 内存缓存，最多占用可用内存的八分之一（按字节计）
	 */
	private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		BitmapCache() {
			// The limit is in bytes, so it matches sizeOf below. For example, a 256 MB heap limit
			// gives a 32 MB cache.
			super((int) (Runtime.getRuntime().maxMemory() / 8));
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Reports each entry's size in bytes, so eviction follows memory use rather than the
			// number of bitmaps.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
