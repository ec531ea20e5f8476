/*
 * Returns the MD5 of the string's default-charset bytes as lowercase hex, or "" if MD5 is
 * unavailable.
 */
package com.dorviria.config;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

	public static String md5(String input) {
		String h = new String();

		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(input.getBytes());

			byte[] b = md.digest();

			StringBuffer sb = new StringBuffer("");

			for (int i = 0; i < b.length; i++) {
				int q = b[i];

				// A signed byte -1 becomes 255, giving "ff". Values below 16 get a leading zero,
				// so 10 gives "0a".
				if (q < 0) {
					q += 256;
				}

				if (q < 16) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(q));
			}

			h = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return h;
	}

}
