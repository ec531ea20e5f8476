/*
 * Offers two avatar sources to the user center screen. Choice 0 opens the image picker with
 * request code 0, and choice 1 opens the camera with request code 1. The owner receives the picked
 * or captured image under that request code, and any other choice does nothing.
 */
package com.dorviria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

import com.dorviria.config.CommonUtils;

class AvatarPickerDialogListener implements DialogInterface.OnClickListener {

	final UserCenterActivity owner;

	AvatarPickerDialogListener(final UserCenterActivity userCenterActivity) {
		owner = userCenterActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = null;
		switch (which) {
		case 0:
			intent = new Intent(Intent.ACTION_PICK, null);
			intent.setType("image/*");
			owner.startActivityForResult(intent, 0);
			break;
		case 1:
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera is given a fixed output file on external storage only when the card is
			// mounted; otherwise no output location is passed.
			if (CommonUtils.isSdCardMounted()) {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						Environment.getExternalStorageDirectory(),
						"dorviria/faceImage.jpg")));
			}
			owner.startActivityForResult(intent, 1);
			break;
		}
	}
}
