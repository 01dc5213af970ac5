/*
 * Loads a bitmap for a URL on a new thread and hands it, with the URL and target view, to the
 * caller's OnImageDownload callback on the UI thread. loadBitmap tries a shared in-memory LRU
 * cache, then a file in the named subfolder of the app cache directory, then the network. Each
 * successful load is put back into memory, and a network download is also written to disk.
 */
package com.android.community.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.android.community.network.Fetch_Wifi;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 异步下载图片：先查内存缓存，再查缓存目录里的文件，都没有才从网络下载
 */
public class ImageDownloader {

	/**
	 * Static, so all downloader instances share it. LruCache's default sizeOf counts each entry as
	 * 1, so this keeps at most 50 bitmaps and evicts the least recently used.
	 */
	private static LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(50);

	public void imageDownload(final String url, final ImageView imageView, final String cacheDir,
			final Activity activity, final OnImageDownload download) {
		new Thread() {
			@Override
			public void run() {
				final Bitmap bitmap = loadBitmap(url, new File(activity.getCacheDir(), cacheDir));
				// A failed load gets no callback at all, so the view keeps whatever it already
				// showed.
				if (bitmap != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							download.onDownloadSucc(bitmap, url, imageView);
						}
					});
				}
			}
		}.start();
	}

	private Bitmap loadBitmap(String url, File dir) {
		try {
			Bitmap bitmap = memoryCache.get(url);
			File file = new File(dir, URLEncoder.encode(url, "UTF-8"));
			if (bitmap == null && file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getPath());
			}
			if (bitmap == null) {
				byte[] data = Fetch_Wifi.readAll(new URL(url).openStream());
				bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				// Only data that decodes to a bitmap is written to disk, so an undecodable
				// download is not cached.
				if (bitmap != null) {
					dir.mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					out.write(data);
					out.close();
				}
			}
			if (bitmap != null) {
				memoryCache.put(url, bitmap);
			}
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
