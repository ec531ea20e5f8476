/*
 * Catches uncaught exceptions for the whole process once init has run. It records the app version
 * and Build fields, writes them with the stack trace and each nested cause to a timestamped log on
 * external storage, then waits and exits the app. One shared instance holds the context and the
 * handler that was installed before it. The exception reaches that earlier handler only when
 * handleException declines it and such a handler exists.
 */
package com.dorviria.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Created eagerly, so getInstance never returns null; init must run before a crash or the
	 * context is still null when it is used.
	 */
	private static CrashHandler instance = new CrashHandler();
	Context context;
	/**
	 * 保存设备信息
	 */
	private Map<String, String> deviceInfo = new HashMap<String, String>();
	/**
	 * 未处理异常时交给的异常处理器
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * 用于格式化日期,作为日志文件名的一部分
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * 保证只有一个CrashHandler实例
	 */
	private CrashHandler() {
	}

	/**
	 * 获取CrashHandler实例 ,单例模式
	 * 
	 * @return CrashHandler
	 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Keeps the context and installs this handler as the default one, remembering the previous.
	 */
	public void init(Context context) {
		this.context = context;
		// The previous default is saved before being replaced so a declined exception can still be
		// passed on to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable. In every other case, or when no
		// earlier handler exists, the process pauses 2000 ms and exits through the application
		// object.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果没有处理则交给默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// Gives the thread started in handleException time to run before the app exits.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Log.e("CrashHandler", "error : ", e);
			}
			((MyApplication) context.getApplicationContext()).exitApp();
		}
	}

	/**
	 * 自定义错误处理,收集设备信息并保存错误日志.
	 * 
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false.
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// The thread is started first, so it runs while device info is collected and the log is
		// written.
		new ExitToastThread(this).start();
		collectDeviceInfo(context);
		saveCrashLog(ex);
		return true;
	}

	/**
	 * 保存错误日志到文件中
	 * 
	 * @param ex
	 * @return 返回文件名称,写入失败时返回null
	 */
	private String saveCrashLog(Throwable ex) {
		String fileName = null;
		StringBuffer crashLog = new StringBuffer();
		// Each device entry becomes one key=value line; HashMap iteration means the lines follow
		// no fixed order.
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			final String key = entry.getKey();
			final String value = entry.getValue();

			crashLog.append(key + "=" + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		// Each cause in the chain is printed again in full after the top-level trace, which
		// already lists its causes.
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		crashLog.append(result);

		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// Names look like crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log, and the millis part
			// keeps two crashes in the same second apart.
			fileName = "crash-" + time + "-" + timestamp + ".log";
			// When storage isn't mounted nothing is written, yet the name is still returned; null
			// comes back only if an exception is thrown while writing.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File dir = new File(Environment.getExternalStorageDirectory(),
						"dorviria/crash");
				if (!dir.exists()) {
					dir.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(dir + "/"
						+ fileName);
				// The finally block closes the stream even if write throws; that exception then
				// reaches the outer catch, which resets the name to null.
				try {
					fos.write(crashLog.toString().getBytes());
				} finally {
					fos.close();
				}
			}
		} catch (Exception e) {
			Log.e("CrashHandler", "an error occured while writing file...", e);
			fileName = null;
		}
		return fileName;
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param ctx
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			// A null versionName is stored as the text null, and versionCode is turned into a
			// string.
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "an error occured when collect package info",
					e);
		}
		// Reads every declared field of Build by reflection with a null receiver, which works for
		// static fields. A field whose read or toString fails is logged and skipped, and the rest
		// are still collected.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Log.d("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler", "an error occured when collect crash info",
						e);
			}
		}
	}
}
