/*
 * Static image helpers: decode a bitmap from a path or file, pick a file suffix from the first
 * bytes of image data, and turn a picture Uri into a file path. File Uris are handled by string
 * matching, content Uris through a media store query. Decoding and lookups give null on failure
 * rather than throwing.
 */
package com.android.community.image.camare;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {

	/** 非标准Uri里SD卡的两种写法 */
	private static final String[] SDCARD_PREFIXES = { "file:///sdcard/", "file:///mnt/sdcard/" };

	public static Bitmap getBitmapByPath(String filePath) {
		return BitmapFactory.decodeFile(filePath);
	}

	public static Bitmap getBitmapByFile(File file) {
		FileInputStream fis = null;
		Bitmap bitmap = null;
		try {
			fis = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(fis);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
			}
		}
		return bitmap;
	}

	/**
	 * 根据图片数据的文件头得到后缀（带点），认不出的按".jpg"
	 */
	public static String getImageSuffix(byte[] data) {
		// Header checks run in order; data matching none of them, such as an empty array, gets
		// ".jpg".
		if (startsWith(data, 0x89, 'P', 'N', 'G')) {
			return ".png";
		} else if (startsWith(data, 'G', 'I', 'F', '8')) {
			return ".gif";
		} else if (startsWith(data, 'B', 'M')) {
			return ".bmp";
		}
		return ".jpg";
	}

	/**
	 * Compares unsigned values, so the byte 0x89 matches the int 0x89 although Java bytes are
	 * signed. Data shorter than the header never matches, e.g. {'G'} fails the GIF check and falls
	 * through to ".jpg".
	 */
	private static boolean startsWith(byte[] data, int... head) {
		if (data.length < head.length) {
			return false;
		}
		for (int i = 0; i < head.length; i++) {
			if ((data[i] & 0xff) != head[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * file://的Uri得到绝对路径，file:///sdcard/、file:///mnt/sdcard/换成SD卡的真实路径；其他Uri返回null
	 */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		String uriString = Uri.decode(uri.toString());
		for (String prefix : SDCARD_PREFIXES) {
			if (uriString.startsWith(prefix)) {
				return Environment.getExternalStorageDirectory().getPath() + File.separator
						+ uriString.substring(prefix.length());
			}
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * content://的Uri从媒体库查出图片路径，查不到返回null
	 */
	public static String getAbsoluteImagePath(Activity context, Uri uri) {
		String imagePath = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
		// query can return null; in that case, or with no first row, imagePath stays null. The
		// cursor is closed once read.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return imagePath;
	}
}
