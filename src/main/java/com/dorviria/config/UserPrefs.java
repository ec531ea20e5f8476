/*
 * Stores account fields in a SharedPreferences file named by user_kind. saveUser writes the full
 * set. saveUserInfo writes only the non-empty profile fields. loadUser rebuilds a UserAccount when
 * the kind's credential is present. clear wipes one kind or the three fixed kinds.
 */
package com.dorviria.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorviria.account.UserAccount;

/**
 * SharedPreferences
 *  
 */
public class UserPrefs {

	/**
	 * Returns null when the credential is missing. "user_dorviria" needs a non-zero uid, the two
	 * token kinds need a non-empty token, and any other kind name passes. A fresh "user_dorviria"
	 * file has uid 0, so it gives null.
	 */
	public static UserAccount loadUser(Context cxt, String user_kind) {
		UserAccount user = null;

		SharedPreferences pre = cxt.getSharedPreferences(user_kind,
				Context.MODE_APPEND);
		// 已知账号类型需有登录凭据，其它类型直接读取
		if (pre != null
				&& (!user_kind.equals("user_dorviria") || pre.getInt("uid", 0) != 0)
				&& (!user_kind.equals("user_sina") || (pre.getString("sina_token", "") != null
						&& !pre.getString("sina_token", "").equals("")))
				&& (!user_kind.equals("user_tencent") || (pre.getString("tencent_token", "") != null
						&& !pre.getString("tencent_token", "").equals("")))) {
			user = new UserAccount();

			// Missing keys fall back to type 3, uid 0, status 0 and "" for strings.
			user.setType(pre.getInt("type", 3));
			user.setUid(pre.getInt("uid", 0));
			user.setUsername(pre.getString("username", ""));
			user.setNickname(pre.getString("nickname", ""));
			user.setPassword(pre.getString("password", ""));
			user.setEmail(pre.getString("email", ""));
			user.setGender(pre.getString("gender", ""));
			user.setBirthday(pre.getString("birthday", ""));
			user.setCityId(pre.getString("cityid", ""));
			user.setCityName(pre.getString("cityname", ""));
			user.setAvatarUrl(pre.getString("avatar_url", ""));
			user.setStatus(pre.getInt("status", 0));

			user.setSinaToken(pre.getString("sina_token", ""));
			user.setSinaExpiresIn(pre.getString("sina_expires_in", ""));
			user.setSinaExpiresTime(pre.getString("sina_expires_time",
					""));

			user.setTencentToken(pre.getString("tencent_token", ""));
			user.setTencentExpiresIn(pre.getString("tencent_expires_in",
					""));
			user.setTencentExpiresTime(pre.getString(
					"tencent_expires_time", ""));
			user.setTencentClientId(pre
					.getString("tencent_clientId", ""));
			user.setTencentClientIp(pre.getString("tencent_clientIp",
					""));
			user.setTencentClientSecret(pre.getString(
					"tencent_clientSecret", ""));
			user.setTencentOauthVersion(pre.getString(
					"tencent_oauthVersion", ""));
			user.setTencentOpenid(pre.getString("tencent_openid", ""));
			user.setTencentOpenkey(pre.getString("tencent_openkey", ""));
			user.setTencentRedirectUri(pre.getString(
					"tencent_redirectUri", ""));
			user.setTencentScope(pre.getString("tencent_scope", ""));
		}

		return user;
	}

	public static void saveUser(Context cxt, UserAccount user, String user_kind) {
		SharedPreferences pre = cxt.getSharedPreferences(user_kind,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pre.edit();

		// Writes every field in one editor, so a single commit stores the whole account.
		editor.putInt("type", user.getType());
		editor.putInt("uid", user.getUid());
		editor.putString("username", user.getUsername());
		editor.putString("nickname", user.getNickname());
		editor.putString("email", user.getEmail());
		editor.putString("gender", user.getGender());
		editor.putString("birthday", user.getBirthday());
		editor.putString("cityid", user.getCityId());
		editor.putString("cityname", user.getCityName());
		editor.putString("avatar_url", user.getAvatarUrl());
		editor.putInt("status", user.getStatus());

		editor.putString("sina_token", user.getSinaToken());
		editor.putString("sina_expires_in", user.getSinaExpiresIn());
		editor.putString("sina_expires_time", user.getSinaExpiresTime());

		editor.putString("tencent_token", user.getTencentToken());
		editor.putString("tencent_expires_in", user.getTencentExpiresIn());
		editor.putString("tencent_expires_time", user.getTencentExpiresTime());
		editor.putString("tencent_clientId", user.getTencentClientId());
		editor.putString("tencent_clientIp", user.getTencentClientIp());
		editor.putString("tencent_clientSecret", user.getTencentClientSecret());
		editor.putString("tencent_oauthVersion", user.getTencentOauthVersion());
		editor.putString("tencent_openid", user.getTencentOpenid());
		editor.putString("tencent_openkey", user.getTencentOpenkey());
		editor.putString("tencent_redirectUri", user.getTencentRedirectUri());
		editor.putString("tencent_scope", user.getTencentScope());
		// commit writes synchronously, so a loadUser right after it sees the new values. Its
		// boolean result is ignored.
		editor.commit();

	}

	public static void saveUserInfo(Context cxt, String user_kind,
			String avatar_url, String nickName, String gender,
			String cityId, String cityName, String birthday) {
		
		SharedPreferences pre = cxt.getSharedPreferences(user_kind,
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = pre.edit();
		// Null or empty arguments keep the stored value, so callers can pass "" for fields they
		// leave unchanged. For example, gender "" keeps the old gender.
		if(null!=avatar_url&&!"".equals(avatar_url))
		editor.putString("avatar_url", avatar_url);
		if(null!=nickName&&!"".equals(nickName))
		editor.putString("nickname", nickName);
		if(null!=gender&&!"".equals(gender))
		editor.putString("gender", gender);
		//编辑生日信息
		if(null!=birthday&&!"".equals(birthday))
        editor.putString("birthday", birthday);
		//编辑地区信息
		if(null!=cityId&&!"".equals(cityId))
		editor.putString("cityid", cityId);
		if(null!=cityName&&!"".equals(cityName))
		editor.putString("cityname", cityName);
		
		editor.commit();
	}

	/**
	 * Wipes only the three fixed kinds. Any other kind name needs clear(cxt, kind).
	 */
	public static void clear(Context cxt) {
		SharedPreferences dorviria = cxt.getSharedPreferences("user_dorviria",
				Context.MODE_APPEND);
		if (dorviria != null) {
			SharedPreferences.Editor editor = dorviria.edit();
			editor.clear();
			editor.commit();

		}

		SharedPreferences sina = cxt.getSharedPreferences("user_sina",
				Context.MODE_APPEND);
		if (sina != null) {
			SharedPreferences.Editor editor = sina.edit();
			editor.clear();
			editor.commit();

		}
		SharedPreferences tencent = cxt.getSharedPreferences("user_tencent",
				Context.MODE_APPEND);
		if (tencent != null) {
			SharedPreferences.Editor editor = tencent.edit();
			editor.clear();
			editor.commit();
		}
	}
	
	/**
	 * Removes every key of one kind, so the next loadUser for a credential-checked kind returns
	 * null.
	 */
	public static void clear(Context cxt,String user_kind) {

		SharedPreferences pre = cxt.getSharedPreferences(user_kind,
				Context.MODE_APPEND);
		if (pre != null) {
			SharedPreferences.Editor editor = pre.edit();
			editor.clear();
			editor.commit();

		}
		}

}
