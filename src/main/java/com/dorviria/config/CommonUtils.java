/*
 * Static, stateless helpers: a recursive directory size and a readable size label (DiskCache.clear
 * uses the two together), wrapping list items in maps, writing a drawable resource or a Bitmap out
 * as PNG, copying one stream into another, decoding a downsampled Bitmap from a file, checking
 * storage state and installed packages, and regex checks for usernames and email addresses. The
 * methods share no state, so they can be called in any order.
 */
package com.dorviria.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共工具类
 * 
 */
public class CommonUtils {

	/**
	 * 获取目录文件大小
	 * 
	 * @param dir
	 * @return
	 */
	public static long getDirectorySize(File dir) {
		// Sums the byte lengths of all files. Each subdirectory adds its own total through
		// recursion, so nested files count, and an empty directory yields 0.
		long dirSize = 0;
		File[] files = dir.listFiles();
		// 目录不存在或不可读
		if (files == null)
			return dirSize;
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				dirSize += getDirectorySize(files[i]);
			} else {
				dirSize += files[i].length();
			}
		}
		return dirSize;
	}

	/**
	 * 转换文件大小
	 * 
	 * @param fileS
	 * @return
	 */
	public static String formatSize(long fileS) {
		String fileSizeString = "";
		// Zero returns "0M" directly without going through the formatter.
		if (fileS == 0) {
			fileSizeString = "0M";
		} else {
			// The pattern keeps two decimals. The thresholds step by powers of 1024, so 1536 gives
			// 1.5 and "1.50K", and 3145728 gives "3.00M".
			DecimalFormat df = new DecimalFormat("#.00");
			if (fileS < 1024) {
				fileSizeString = df.format((double) fileS) + "B";
			} else if (fileS < 1048576) {
				fileSizeString = df.format((double) fileS / 1024) + "K";
			} else if (fileS < 1073741824) {
				fileSizeString = df.format((double) fileS / 1048576) + "M";
			} else {
				fileSizeString = df.format((double) fileS / 1073741824) + "G";
			}
		}
		return fileSizeString;
	}

	/**
	 * 将普通LIST对象转变为LIST<Map<Object, Object>>的ITEM对象(适用于ArrayMapAdapter)
	 * 
	 * @param list
	 * @return
	 */
	public static ArrayList toItemMaps(ArrayList list) {
		// Each element gets its own map under the key "item". A null input gives an empty list,
		// not null.
		ArrayList dataList = new ArrayList();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				HashMap map = new HashMap();
				map.put("item", list.get(i));
				dataList.add(map);
			}
		}
		return dataList;
	}

	/**
	 * 保存Resource图片到指定目录
	 * 
	 * @param context
	 * @param resourceId
	 * @param saveFullFilePath
	 */
	public static void saveResourceAsPng(Context context, int resourceId,
			String saveFullFilePath) {
		// 如果文件已存在，则不保存
		File saveFile = new File(saveFullFilePath);
		// An existing file is kept as it is, so a later call with another resource but the same
		// path writes nothing.
		if (saveFile.exists())
			return;

		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				resourceId);

		// The stream is closed by try-with-resources. A write failure is swallowed, so the caller
		// cannot tell whether the PNG was written.
		try (OutputStream stream = new FileOutputStream(saveFile)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		} catch (IOException e) {
		}
	}

	/**
	 * 将输入流中的数据拷贝到输出流中
	 * 
	 * @param is
	 * @param os
	 */
	public static void copyStream(InputStream is, OutputStream os) throws IOException {
		// Copies in 1024-byte chunks until read returns -1. Both streams are closed in finally,
		// even after a read or write error, so callers must not use them afterwards.
		try {
			byte[] buf = new byte[1024];

			int count;
			// Only count bytes are written, because the last read may fill just part of the
			// buffer.
			while ((count = is.read(buf, 0, buf.length)) != -1) {
				os.write(buf, 0, count);
			}
		} finally {
			is.close();
			os.close();
		}
	}

	/**
	 * SD卡是否被挂载了
	 * 
	 * @return
	 */
	public static boolean isSdCardMounted() {
		String status = Environment.getExternalStorageState();
		// Only a read-write mount matches MEDIA_MOUNTED. A read-only or removed card gives false.
		return status.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 是否已经安装了包
	 * 
	 * @param packagename
	 * @return
	 */
	public static boolean isPackageInstalled(Context cxt, String packagename) {
		try {
			// Flags of 0 request no extra package details. An unknown name throws
			// NameNotFoundException, which is turned into false.
			PackageInfo info = cxt.getPackageManager().getPackageInfo(
					packagename, 0);
			if (info != null) {
				return true;
			} else {
				return false;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * String 是否为空
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		// Only null and the zero-length string count as empty. A string of spaces returns false.
		if (null == str || "".equals(str)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 将Bitmap转换为bytes数组传输
	 * 
	 * @param bitmap
	 * @param needRecycle
	 * @return
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Encodes as PNG before any recycle. With needRecycle true, the caller's Bitmap can no
		// longer be drawn after this call.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle)
			bitmap.recycle();

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取处理后的Bitmap，放在内存中。
	 * 
	 * @param file
	 * @return
	 */
	public static Bitmap decodeSampledBitmap(File file) {
		Bitmap b = null;
		// Smallest edge, in pixels, that the downsampled image may shrink to.
		int REQUIRED_SIZE = 70;
		try {
			BitmapFactory.Options option = new BitmapFactory.Options();
			// The first pass decodes only the bounds, which fills outWidth and outHeight without
			// allocating pixels.
			option.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(file);
			BitmapFactory.decodeStream(fis, null, option);
			fis.close();

			int w = option.outWidth;
			int h = option.outHeight;
			int scale = 1;
			// Doubles the sample size while both halved edges stay at 70 or more. For 400x300, the
			// steps go to 200x150 (scale 2), then 100x75 (scale 4), then stop because 50 < 70, so
			// the image decodes at about 100x75.
			while (true) {
				if (w / 2 >= REQUIRED_SIZE && h / 2 >= REQUIRED_SIZE) {
					w /= 2;
					h /= 2;
					scale *= 2;
				} else {
					break;
				}
			}
			BitmapFactory.Options option2 = new BitmapFactory.Options();
			option2.inSampleSize = scale;
			// A new stream is opened because the bounds pass already consumed the first one.
			FileInputStream fis2 = new FileInputStream(file);
			b = BitmapFactory.decodeStream(fis2, null, option2);
			fis2.close();
		} catch (IOException e) {
		}
		// Null if the file cannot be opened or decoded.
		return b;
	}

	public static boolean isValidUsername(String username) {
		// A letter followed by 4 to 14 letters, digits or underscores, so 5 to 15 characters in
		// all. matches() needs the whole string to fit, so "a1234" passes and "1abcd" fails.
		String reg = "^[a-zA-Z][0-9A-Za-z_]{4,14}";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(username);
		return matcher.matches();
	}

	public static boolean isValidEmail(String email) {
		String reg = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}
}
