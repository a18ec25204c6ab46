/*
 * Gives each test a platform server on a free port, the SDK's static Constant fields reset, and a
 * started Activity, and stops the server afterwards. Helpers keep the usual call order: init with
 * game id 38, then a guest login whose button is found by its shown text and clicked. waitFor
 * drives the main looper, so posted UI work and callbacks run before each check.
 */
package com.bravalio.platform.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravalio.platform.android.model.XinydUser;
import com.bravalio.platform.android.utility.XinydUtils;
import com.bravalio.platform.stub.PlatformServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A host Activity under Robolectric and a fresh platform stand-in for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	protected PlatformServer platform;
	protected Activity activity;

	@Before
	public void startHost() throws Exception {
		platform = PlatformServer.start();
		// Set before any init so that the SDK uses this server; XinydTest expects
		// Constant.platformURL to equal it.
		System.setProperty("xinyd.platform.url", platform.getUrl());
		// Constant's fields are static and outlive a test, so the ones the tests change are reset
		// here.
		Constant.isInitFinished = false;
		Constant.language = "en_EN";
		Constant.mode = "normal";
		Constant.CURRENT_USER = new XinydUser();
		Constant.CURRENT_SERVER = "";
		Constant.first_double_on = false;
		Constant.firstChargeIdList = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopPlatform() {
		platform.stop();
	}

	protected void init() {
		Xinyd.init(activity, 38, "id_ID", 38, "cid", "secret", true);
	}

	/** init, then a guest login through the login window; answers the uid. */
	protected String login() throws Exception {
		init();
		Xinyd.login(null, true);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), XinydUtils.getWords("fastLogin"));
		// The user id starts empty (reset in startHost), so a non-empty id means the login
		// finished.
		waitFor(() -> !Constant.CURRENT_USER.getUserId().isEmpty());
		return Constant.CURRENT_USER.getUserId();
	}

	/** Runs the UI thread until the condition holds, 10 s at most. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		// 500 rounds with a 20 ms sleep give the 10 s limit; idling before each check lets a
		// condition that already holds return without sleeping.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	/**
	 * Depth-first with the root before its children, so withText returns the first matching
	 * TextView in that order.
	 */
	protected static <T extends View> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	protected static View withText(View root, String text) {
		for (TextView view : find(root, TextView.class)) {
			if (text.equals(view.getText().toString())) {
				return view;
			}
		}
		return null;
	}

	protected static void click(View root, String text) {
		View view = withText(root, text);
		assertNotNull("no view shows " + text, view);
		view.performClick();
	}

	protected static View latestDialogView() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog.getWindow().getDecorView();
	}
}
