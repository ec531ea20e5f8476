/*
 * Holds one account's profile and the tokens of two weibo services in plain fields, each with a
 * getter and setter. A second set of alias accessors reaches the same fields under other names, so
 * a value set through one name is read back through the other. No setter checks or converts its
 * argument, so null or any other value is stored as given. Every token, expiry and client field is
 * a String that the class never parses; only getUserId formats a value.
 */
package com.dorviria.account;

import java.io.Serializable;

/**
 * One account: the app's own (type 3) or a weibo account (1 = sina, 2 = tencent).
 * It travels in a Bundle, so it is Serializable.
 */
public class UserAccount implements Serializable{

	/**
	 * Account kind per the class comment; setAccountType writes the same field.
	 */
	private int type;
	/**
	 * setUserId also writes here; getUserId renders it as text and turns zero or any negative
	 * value into an empty string.
	 */
	private int uid;
	private int status;
	/**
	 * setAccount writes here as well.
	 */
	private String username;
	private String nickname;
	private String email;
	private String password;
	/**
	 * Written by setCityid, setCityId and setCityCode alike, and read by getCityid and getCityId.
	 */
	private String cityid;
	/**
	 * Shared by the cityname and CityName accessors.
	 */
	private String cityname;
	/**
	 * Also read and written as sex through getSex and setSex.
	 */
	private String gender;
	private String birthday;
	/**
	 * setAvatar writes here as well.
	 */
	private String avatarUrl;
	/**
	 * setAccessToken writes here; the tencent token has only its own setter.
	 */
	private String sinaToken;
	/**
	 * setExpiresIn writes here, not to the tencent expires-in field.
	 */
	private String sinaExpiresIn;
	/**
	 * setExpiresTime writes here and getSinaExpires reads it back.
	 */
	private String sinaExpiresTime;
	private String tencentToken;
	private String tencentExpiresIn;
	/**
	 * getTencentExpires reads this field, not tencentExpiresIn.
	 */
	private String tencentExpiresTime;
	/**
	 * The tencent client and OAuth fields from here on are plain strings with one getter and
	 * setter each and no alias.
	 */
	private String tencentClientId;
	private String tencentClientIp;
	private String tencentClientSecret;
	private String tencentOauthVersion;
	private String tencentOpenid;
	private String tencentOpenkey;
	private String tencentRedirectUri;
	private String tencentScope;
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	public String getCityname() {
		return cityname;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getSinaToken() {
		return sinaToken;
	}
	public void setSinaToken(String sinaToken) {
		this.sinaToken = sinaToken;
	}
	public String getSinaExpiresIn() {
		return sinaExpiresIn;
	}
	public void setSinaExpiresIn(String sinaExpiresIn) {
		this.sinaExpiresIn = sinaExpiresIn;
	}
	public String getSinaExpiresTime() {
		return sinaExpiresTime;
	}
	public void setSinaExpiresTime(String sinaExpiresTime) {
		this.sinaExpiresTime = sinaExpiresTime;
	}
	public String getTencentToken() {
		return tencentToken;
	}
	public void setTencentToken(String tencentToken) {
		this.tencentToken = tencentToken;
	}
	public String getTencentExpiresIn() {
		return tencentExpiresIn;
	}
	public void setTencentExpiresIn(String tencentExpiresIn) {
		this.tencentExpiresIn = tencentExpiresIn;
	}
	public String getTencentExpiresTime() {
		return tencentExpiresTime;
	}
	public void setTencentExpiresTime(String tencentExpiresTime) {
		this.tencentExpiresTime = tencentExpiresTime;
	}
	public String getTencentClientId() {
		return tencentClientId;
	}
	public void setTencentClientId(String tencentClientId) {
		this.tencentClientId = tencentClientId;
	}
	public String getTencentClientIp() {
		return tencentClientIp;
	}
	public void setTencentClientIp(String tencentClientIp) {
		this.tencentClientIp = tencentClientIp;
	}
	public String getTencentClientSecret() {
		return tencentClientSecret;
	}
	public void setTencentClientSecret(String tencentClientSecret) {
		this.tencentClientSecret = tencentClientSecret;
	}
	public String getTencentOauthVersion() {
		return tencentOauthVersion;
	}
	public void setTencentOauthVersion(String tencentOauthVersion) {
		this.tencentOauthVersion = tencentOauthVersion;
	}
	public String getTencentOpenid() {
		return tencentOpenid;
	}
	public void setTencentOpenid(String tencentOpenid) {
		this.tencentOpenid = tencentOpenid;
	}
	public String getTencentOpenkey() {
		return tencentOpenkey;
	}
	public void setTencentOpenkey(String tencentOpenkey) {
		this.tencentOpenkey = tencentOpenkey;
	}
	public String getTencentRedirectUri() {
		return tencentRedirectUri;
	}
	public void setTencentRedirectUri(String tencentRedirectUri) {
		this.tencentRedirectUri = tencentRedirectUri;
	}
	public String getTencentScope() {
		return tencentScope;
	}
	public void setTencentScope(String tencentScope) {
		this.tencentScope = tencentScope;
	}

	// The same fields under the other names that callers use.
	public String getCityId() {
		return cityid;
	}
	public void setCityId(String cityid) {
		this.cityid = cityid;
	}
	public String getCityName() {
		return cityname;
	}
	public void setCityName(String cityname) {
		this.cityname = cityname;
	}
	public String getSex() {
		return gender;
	}
	public void setSex(String gender) {
		this.gender = gender;
	}
	public void setCityCode(String cityid) {
		this.cityid = cityid;
	}
	public void setAvatar(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public void setUserId(int uid) {
		this.uid = uid;
	}
	/**
	 * Positive uids become their decimal text, so 42 gives "42", while 0 or -5 give "", letting
	 * callers treat an empty string as no id.
	 */
	public String getUserId() {
		return uid > 0 ? String.valueOf(uid) : "";
	}
	public void setAccount(String username) {
		this.username = username;
	}
	public void setAccountType(int type) {
		this.type = type;
	}
	/**
	 * An alias for the sina token only, despite the general name.
	 */
	public void setAccessToken(String sinaToken) {
		this.sinaToken = sinaToken;
	}
	public void setExpiresIn(String sinaExpiresIn) {
		this.sinaExpiresIn = sinaExpiresIn;
	}
	public void setExpiresTime(String sinaExpiresTime) {
		this.sinaExpiresTime = sinaExpiresTime;
	}
	/**
	 * Returns the expiry time field rather than sinaExpiresIn.
	 */
	public String getSinaExpires() {
		return sinaExpiresTime;
	}
	public String getTencentExpires() {
		return tencentExpiresTime;
	}
}
