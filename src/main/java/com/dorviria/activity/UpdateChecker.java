/*
 * Coordinates the app update flow. checkUpdate starts a thread that reads the remote version data
 * into this object's fields, and startDownload starts a thread that saves the package. Both
 * threads post codes to the handler, which calls the callback. The fields are package-visible so
 * the threads and the handler share them, and installApk relies on the download having set
 * savePath first.
 */
package com.dorviria.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;

public class UpdateChecker {

	private Context context;
	/**
	 * Set by cancelDownload and read by the download loop after each chunk.
	 */
	Boolean cancelled;
	int remoteVersionCode;
	int localVersionCode;
	int downloadProgress;
	String remoteVersionName;
	private String localVersionName;
	String updateDesc;
	String apkUrl;
	String apkSize;
	Boolean hasUpdate;
	String savePath;

	/**
	 * 对应的操作回调
	 */
	UpdateCallback callback;

	/**
	 * 跨线程消息处理
	 */
	Handler handler = new UpdateHandler(this);

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文对象
	 */
	public UpdateChecker(Context context, UpdateCallback callback) {
		this.context = context;
		this.callback = callback;
		cancelled = false;
		loadLocalVersion();
	}

	/**
	 * 确定安装包的保存路径
	 */
	final void resolveSavePath() {
		// External storage is preferred; without it the package is saved in the app's cache
		// directory.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			savePath = Environment.getExternalStorageDirectory()
					+ File.separator + "dorviria";
		} else {
			savePath = context.getCacheDir().getAbsolutePath();
		}
	}

	/**
	 * 读取本地版本信息
	 */
	private void loadLocalVersion() {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			localVersionName = packageInfo.versionName;
			localVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException nnfe) {
			Log.e("update", nnfe.getMessage());
			localVersionName = "1.0.0";
			localVersionCode = 1;
		}
	}

	/**
	 * 安装APK
	 */
	public void installApk() {
		// The file name must match the one DownloadThread writes into savePath.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(savePath, "dorviria.apk")),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public void startDownload() {
		new DownloadThread(this).start();
	}

	public void cancelDownload() {
		cancelled = true;
	}

	public void checkUpdate() {
		// Reset before each check so that a failed check reports no update.
		hasUpdate = false;
		new VersionCheckThread(this).start();
	}

}
