/*
 * Static file helpers for creating a file with its folders, writing bytes to a file and reading a
 * path's extension; I/O errors are printed, not thrown.
 */
package com.android.community.image.camare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

	public static void createFile(String folderPath, String fileName) {
		File folder = new File(folderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		try {
			new File(folder, fileName).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeFile(byte[] buffer, String folderPath, String fileName) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(folderPath, fileName));
			out.write(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 文件的扩展名（不带点），没有扩展名返回""
	 */
	public static String getFileFormat(String filePath) {
		if (filePath == null) {
			return "";
		}
		int point = filePath.lastIndexOf('.');
		// A dot before the last separator belongs to a folder, e.g. "/a.b/c" has its dot at 2 and
		// separator at 4, giving ""; with no dot, -1 is never greater either.
		if (point <= filePath.lastIndexOf(File.separatorChar)) {
			return "";
		}
		return filePath.substring(point + 1);
	}
}
