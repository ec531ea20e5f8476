/*
 * Chooses a cache folder, "shopguide/cache" on mounted external storage or else the app's internal
 * cache, and creates it. It maps keys to files named by hash, and clear deletes the top-level
 * entries and reports their size.
 */
package com.dorviria.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 磁盘缓存
 * 
 */
public class DiskCache {
	private File cacheDir;

	public DiskCache(Context context) {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"shopguide/cache");
		else
			cacheDir = context.getCacheDir();

		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public File fileForKey(String key) {
		// The file name is the decimal String.hashCode, which may be negative. Keys with equal
		// hashes share one file.
		String hashedName = String.valueOf(key.hashCode());
		return new File(cacheDir, hashedName);
	}

	public String clear() {
		// The size is measured before deleting, so it reports what was there to clear.
		String size = CommonUtils.formatSize(CommonUtils
				.getDirectorySize(cacheDir));

		File[] files = cacheDir.listFiles();
		if (files == null) {
			size = "0M";
		} else {
			for (File file : files) {
				file.delete();
			}
		}
		return size;
	}
}
