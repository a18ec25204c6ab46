/*
 * Exercises the login dialog by typing into its fields and pressing its buttons by label, then
 * waits on the listener or on a toast. Result keeps either the user from onComplete or the code
 * from onFail, and exceptions are ignored. The expected texts are Indonesian.
 */
package com.bravalio.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.bravalio.platform.android.exception.XinydLoginException;
import com.bravalio.platform.android.model.XinydUser;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

	private static class Result implements Xinyd.XydLoginListener {
		XinydUser user;
		Integer failCode;

		@Override
		public void onFail(int errorCode, String errorMessage) {
			failCode = errorCode;
		}

		@Override
		public void onException(XinydLoginException exception) {
		}

		@Override
		public void onComplete(XinydResponse response, XinydUser xu) {
			// A completion that is not a success fails the test at once.
			assertTrue(response.isSuccess());
			user = xu;
		}
	}

	private Dialog window;

	private Result openLogin() throws Exception {
		Result result = new Result();
		// The dialog login shows is taken as the latest one, and fields and press act on it until
		// the next openLogin.
		Xinyd.login(result, true);
		window = ShadowDialog.getLatestDialog();
		return result;
	}

	private List<EditText> fields() {
		return find(window.getWindow().getDecorView(), EditText.class);
	}

	private void type(String... texts) {
		for (int i = 0; i < texts.length; i++) {
			// Fields are filled in screen order: username, password, then the repeated password
			// when registering.
			fields().get(i).setText(texts[i]);
		}
	}

	private void press(String word) {
		click(window.getWindow().getDecorView(), word);
	}

	private XinydUser awaitUser(final Result result) throws Exception {
		waitFor(() -> result.user != null);
		return result.user;
	}

	@Test
	public void registerThenLoginWithThePassword() throws Exception {
		init();
		Result registered = openLogin();
		assertEquals("Masukkan Username", fields().get(0).getHint().toString());
		// The first press switches the dialog to registration and the second submits it.
		press("Daftar");
		type("alice01", "secret01", "secret02");
		press("Daftar");
		waitFor(() -> "Kedua Password tidak sama".equals(ShadowToast.getTextOfLatestToast()));
		// Mismatched passwords are refused locally, and no register request is sent.
		assertTrue(platform.received("register_platform").isEmpty());
		type("alice01", "secret01", "secret01");
		press("Daftar");
		String uid = awaitUser(registered).getUserId();
		assertFalse(uid.isEmpty());
		// A successful registration logs the user in and closes the dialog.
		assertFalse(window.isShowing());

		Result wrong = openLogin();
		type("alice01", "wrongpass");
		press("Login");
		waitFor(() -> wrong.failCode != null);
		waitFor(() -> "Login Gagal (Username/Password salah)".equals(ShadowToast.getTextOfLatestToast()));
		type("alice01", "secret01");
		press("Login");
		// The wrong-password failure leaves the dialog open, so a retry in the same window
		// succeeds and completes the same Result.
		assertEquals(uid, awaitUser(wrong).getUserId());
		assertEquals(uid, Constant.CURRENT_USER.getUserId());

		Xinyd.showCurrentUserEntity();
		// show() logs uid, username and token under the XinydUser tag.
		assertTrue(ShadowLog.getLogsForTag("XinydUser").get(0).msg.contains("uid:" + uid + ",username:alice01"));
	}

	@Test
	public void emptyFieldsTakenNamesAndNetworkFailuresAreRefused() throws Exception {
		init();
		Result result = openLogin();
		press("Login");
		waitFor(() -> "Username tidak boleh kosong".equals(ShadowToast.getTextOfLatestToast()));
		type("alice01");
		press("Login");
		waitFor(() -> "Password tidak boleh kosong".equals(ShadowToast.getTextOfLatestToast()));
		// Empty fields are caught before any login request goes out.
		assertTrue(platform.received("platform_user_login").isEmpty());

		press("Daftar");
		type("budi88", "secret01", "secret01");
		press("Daftar");
		waitFor(() -> result.failCode != null);
		waitFor(() -> "Pendaftaran Gagal (Username telah terdaftar)".equals(ShadowToast.getTextOfLatestToast()));

		// With the platform stopped, the request fails and onFail receives NETWORK_ERROR.
		platform.stop();
		Result offline = openLogin();
		press("Guest Login");
		waitFor(() -> offline.failCode != null);
		assertEquals(XinydResponse.NETWORK_ERROR, offline.failCode.intValue());
		waitFor(() -> "Koneksi Error".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void guestAndFacebookLoginsKeepTheirAccounts() throws Exception {
		init();
		Result guest = openLogin();
		press("Guest Login");
		String guestUid = awaitUser(guest).getUserId();
		Result again = openLogin();
		press("Guest Login");
		// A second guest login returns the same uid, so the device keeps one guest account.
		assertEquals(guestUid, awaitUser(again).getUserId());

		Result facebook = openLogin();
		press("Login FB");
		String fbUid = awaitUser(facebook).getUserId();
		assertNotEquals(guestUid, fbUid);
		Result fbAgain = openLogin();
		press("Login FB");
		assertEquals(fbUid, awaitUser(fbAgain).getUserId());
		// The second Facebook login sends the same Facebook id as tp_user_id.
		assertEquals("fb_1001", platform.received("tp_user_login").get(1).get("tp_user_id"));
	}

	@Test
	@SuppressWarnings("deprecation")
	public void deprecatedLoginHearsTheUser() throws Exception {
		init();
		final Object[] heard = new Object[3];
		Xinyd.login(activity, new Xinyd.LoginListener() {
			@Override
			public void onComplete(int errorCode, String errorMessage, XinydUser user) {
				heard[0] = errorCode;
				heard[2] = user;
			}
		});
		window = ShadowDialog.getLatestDialog();
		press("Guest Login");
		waitFor(() -> heard[2] != null);
		// The old listener receives error code 0 and the same user object that CURRENT_USER now
		// holds.
		assertEquals(0, heard[0]);
		assertEquals(Constant.CURRENT_USER, heard[2]);
	}
}
