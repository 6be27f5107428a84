/*
 * Decodes a drawable resource in a chosen pixel format, for example RGB_565, which uses two bytes
 * per pixel instead of four.
 */
package com.lorritix.dsbrowser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

	/**
	 * 按指定格式解码图片资源
	 */
	public static Bitmap loadBitmap(Context context, int resId, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}
}
