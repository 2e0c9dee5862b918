/*
 * Turns a file path, asset name, drawable id or content URI into a Universal Image Loader URI by
 * prefixing the matching scheme, and passes it to ImageLoader for display. The ImageLoader
 * singleton must already be initialised with a configuration.
 */
package com.solvevan.driver.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** ImageLoader 图片加载 工具类 */
public class ImageLoaderHelper {
	private static ImageLoaderHelper instance = null;

	private ImageLoaderHelper() {
	}

	public static synchronized ImageLoaderHelper getInstance() {
		if (instance == null) {
			instance = new ImageLoaderHelper();
		}
		return instance;
	}

	/** 显示加载本地文件图片 */
	public void displayFile(String fileName, ImageView imageView) {
		ImageLoader.getInstance().displayImage("file://" + fileName, imageView);
	}

	/** 显示加载 assets 文件夹 图片 */
	public void displayAsset(String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage("assets://" + path, imageView);
	}

	/** 显示加载Drawable 图片 */
	public void displayDrawable(int resId, ImageView imageView) {
		ImageLoader.getInstance().displayImage("drawable://" + resId, imageView);
	}

	/** 显示加载 ContentProvider 图片 */
	public void displayContent(String uri, ImageView imageView) {
		ImageLoader.getInstance().displayImage("content://" + uri, imageView);
	}
}
