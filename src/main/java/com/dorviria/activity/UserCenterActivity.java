/*
 * Shows the stored logged-in account and lets the user replace the avatar, edit the profile or log
 * out. The account is read again on every resume, so a stored "user_dorviria" user must exist;
 * SettingActivity checks for one before opening this screen. A picker dialog chooses the avatar
 * source, onActivityResult decodes the chosen picture, and an AvatarUploadRunnable sends its bytes
 * on a background thread. Logout runs its server call on a thread and clears the local data at
 * once.
 */
package com.dorviria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorviria.account.UserAccount;
import com.dorviria.async.ImageLoader;
import com.dorviria.config.CommonUtils;
import com.dorviria.config.UserPrefs;
import com.dorviria.database.AppDataStore;

import java.io.File;
import java.io.InputStream;

/**
 * 用户中心: shows the logged-in user and changes the avatar, opens the profile editor and logs out.
 */
public class UserCenterActivity extends Activity {

	/**
	 * Package-visible for the helper classes built with this activity: the picker listener, the
	 * runnables and the handler.
	 */
	ProgressDialog progressDialog;
	ImageView avatarView;
	UserAccount userInfo;
	AppDataStore userDb = new AppDataStore(this);
	/**
	 * Created with the activity on the main thread, so messages posted to it are handled there.
	 */
	Handler handler = new AvatarUpdateHandler(this);

	private TextView usernameView, nicknameView, emailView;
	private ImageLoader imageLoader;

	/**
	 * back: to the settings
	 */
	public void back(View view) {
		// Starts a fresh settings screen instead of returning to one beneath, then closes this
		// one.
		startActivity(new Intent(this, SettingActivity.class));
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * change the avatar: item 0 the gallery (request 0), item 1 the camera (request 1)
	 */
	public void changeAvatar(View view) {
		String[] items = { getString(R.string.avatar_from_gallery), getString(R.string.avatar_from_camera) };
		new AlertDialog.Builder(this).setTitle(getString(R.string.avatar_choose_title))
				.setItems(items, new AvatarPickerDialogListener(this)).show();
	}

	public void editProfile(View view) {
		startActivity(new Intent(this, EditProfileActivity.class));
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * logout: on the server in the background, here at once, then back to the settings
	 */
	public void logout(View view) {
		// The thread starts before the local data is cleared; userInfo is the account read in the
		// last onResume.
		new Thread(new LogoutRunnable(this)).start();
		// The user's row, the stored goods favourites and the prefs entry all go, so settings will
		// offer login again.
		userDb.deleteUserInfo(userInfo.getUserId());
		userDb.deleteFavoritesByType("goods");
		UserPrefs.clear(this, "user_dorviria");
		back(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the two picker requests with a successful result go on; a cancelled pick or any
		// other request changes nothing.
		if (resultCode != RESULT_OK || (requestCode != 0 && requestCode != 1)) {
			return;
		}
		Bitmap image = null;
		// Any failure while reading, such as a missing URI or an unreadable file, leaves image
		// null and ends in the failure toast below.
		try {
			if (requestCode == 0) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				image = BitmapFactory.decodeStream(in);
				in.close();
			} else if (CommonUtils.isSdCardMounted()) {
				// With a mounted card, the camera picture is read back from this fixed file under
				// external storage.
				image = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(),
						"dorviria/faceImage.jpg").getPath());
			} else {
				// Without a card the camera returns a small picture in the "data" extra.
				image = (Bitmap) data.getExtras().get("data");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (image == null) {
			Toast.makeText(this, getString(R.string.avatar_update_fail), Toast.LENGTH_LONG).show();
			return;
		}
		// Not cancellable while the upload thread runs, and kept in the field the helpers can
		// reach.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.avatar_uploading));
		progressDialog.setCancelable(false);
		progressDialog.show();
		// Decoding happens here on the main thread, and only the converted bytes go to the upload
		// thread.
		new Thread(new AvatarUploadRunnable(this, CommonUtils.bitmapToBytes(image, true))).start();
	}

	@Override
	public void onBackPressed() {
		back(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MyApplication) getApplication()).registerActivity(this);
		setContentView(R.layout.user_center);
		avatarView = (ImageView) findViewById(R.id.user_center_avatar);
		usernameView = (TextView) findViewById(R.id.user_center_username);
		nicknameView = (TextView) findViewById(R.id.user_center_nickname);
		emailView = (TextView) findViewById(R.id.user_center_email);
		imageLoader = new ImageLoader(this, true, 80.0F, 80.0F, 1);
	}

	@Override
	protected void onDestroy() {
		// The store and the image loader are both released when the screen is destroyed.
		userDb.close();
		imageLoader.shutdown();
		super.onDestroy();
	}

	/**
	 * (Re)reads the user, so that a profile saved in EditProfileActivity shows on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		userInfo = UserPrefs.loadUser(this, "user_dorviria");
		usernameView.setText(userInfo.getUsername());
		nicknameView.setText(userInfo.getNickname());
		emailView.setText(userInfo.getEmail());
		// An empty avatar URL leaves whatever the view already shows.
		if (!CommonUtils.isEmpty(userInfo.getAvatarUrl())) {
			imageLoader.display(userInfo.getAvatarUrl(), avatarView);
		}
	}
}
