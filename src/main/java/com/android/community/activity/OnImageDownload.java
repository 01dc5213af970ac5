/*
 * Callback receiving a downloaded Bitmap together with its URL and ImageView.
 */
package com.android.community.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface OnImageDownload {
	public abstract void onDownloadSucc(Bitmap bitmap,String url,ImageView iv);
}
