/*
 * Looks up a URL in the shared image loader's disk cache and returns the file only if it still
 * exists on disk.
 */
package com.solvevan.driver;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/** 查找图片加载器磁盘缓存中的图片文件 */
public class ImageCache {

	/** 已缓存时返回文件，否则返回 null */
	public static File getCachedFile(String url) {
		File file = ImageLoader.getInstance().getDiskCache().get(url);
		if (file != null && file.exists()) {
			return file;
		}
		return null;
	}
}
