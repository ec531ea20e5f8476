/*
 * Orders File objects by last-modified time, oldest first.
 */
package com.dorviria.activity;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator{
	final SplashActivity activity;

	public FileModifiedComparator(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object o1, Object o2) {
		File f1 = (File) o1;
		File f2 = (File) o2;
		// Returning the sign of the long difference, rather than casting it to int, keeps large
		// time gaps from overflowing into the wrong order.
		long diff = f1.lastModified() - f2.lastModified();
		if (diff > 0)
			return 1;
		else if (diff == 0)
			return 0;
		else
			return -1;// 如果 if 中修改为 返回-1 同时此处修改为返回 1 排序就会是递减
	}
}
