/*
 * Saves two accounts with the same uid through AppDataStore and checks that the second replaces
 * the first. The sex and city code, set through the reply parser's setters, come back through
 * getGender and getCityid.
 */
package com.dorviria.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.dorviria.account.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataStoreTest {

	private UserAccount member(int uid, String name) {
		UserAccount user = new UserAccount();
		user.setType(3);
		user.setUid(uid);
		user.setUsername(name);
		// The names the server reply's parser uses reach the same fields that the store saves.
		user.setSex("1");
		user.setCityCode("310000");
		user.setCityName("上海");
		return user;
	}

	@Test
	public void savedUserIsReadBackAsTheCurrentUser() {
		AppDataStore store = new AppDataStore(RuntimeEnvironment.getApplication());
		assertNull(store.getCurrentUser());

		store.saveUserInfo(member(15, "alice"));
		store.saveUserInfo(member(15, "alice2"));

		UserAccount current = store.getCurrentUser();
		assertEquals(15, current.getUid());
		assertEquals("alice2", current.getUsername());
		assertEquals("1", current.getGender());
		assertEquals("310000", current.getCityid());
		// A second row here would mean saving an existing uid inserts a row instead of replacing
		// it.
		assertEquals(1, store.countTable("user_info"));
	}
}
