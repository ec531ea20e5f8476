/*
 * Turns the codes posted by the update threads into callback calls: 1 means the check finished, 2
 * is progress, 3 is a download error with its text in obj, 4 means the download is done, and 5
 * means cancelled. Other codes are ignored.
 */
package com.dorviria.activity;

import android.os.Handler;
import android.os.Message;

import com.dorviria.model.Brand;

class UpdateHandler extends Handler {

	final UpdateChecker owner;

	UpdateHandler(final UpdateChecker updateChecker) {
		owner = updateChecker;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Brand serves as a carrier here: name holds the version name, status the version
			// code, logo the package URL, url the description and description the size.
			final Brand versionInfo = new Brand();
			versionInfo.setName(owner.remoteVersionName);
			versionInfo.setStatus(owner.remoteVersionCode);
			versionInfo.setLogo(owner.apkUrl);
			versionInfo.setUrl(owner.updateDesc);
			versionInfo.setDescription(owner.apkSize);
			owner.callback.onCheckResult(owner.hasUpdate, versionInfo);
			break;
		case 2:
			owner.callback.onProgress(owner.downloadProgress);
			break;
		case 3:
			owner.callback.onDownloadResult(false, msg.obj.toString());
			break;
		case 4:
			owner.callback.onDownloadResult(true, "");
			break;
		case 5:
			owner.callback.onCancelled();
			break;
		default:
			break;
		}
	}
}
