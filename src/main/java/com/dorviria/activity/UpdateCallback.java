/*
 * Callbacks through which UpdateChecker reports check results, download progress, the download
 * outcome and cancellation, each delivered from its handler.
 */
package com.dorviria.activity;

import com.dorviria.model.Brand;

public interface UpdateCallback {

	/**
	 * 检查更新结束
	 */
	void onCheckResult(Boolean hasUpdate, Brand versionInfo);

	/**
	 * 下载进度
	 */
	void onProgress(int percent);

	/**
	 * 下载结束
	 */
	void onDownloadResult(Boolean result, CharSequence errText);

	/**
	 * 下载已取消
	 */
	void onCancelled();

}
