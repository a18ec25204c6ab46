/*
 * Drives the Facebook features through Xinyd and checks both what reaches the listeners and what
 * the platform recorded. Each listener stores its response in the one-slot heard array; await
 * polls until the slot is set, then clears it for the next call, so calls must be awaited one at a
 * time. The like-window test also checks that the award images are fetched once, kept on disk, and
 * reused when the window reopens.
 */
package com.bravalio.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravalio.platform.android.XinydResponse.FacebookErrorCode;
import com.bravalio.platform.android.fb.FacebookInterface;
import com.bravalio.platform.android.utility.XinydUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class FacebookTest extends SdkTestBase {

	/**
	 * One slot shared by every listener, so a second answer arriving before await reads the first
	 * one overwrites it.
	 */
	private final XinydResponse[] heard = new XinydResponse[1];

	private XinydResponse await() throws Exception {
		waitFor(() -> heard[0] != null);
		XinydResponse response = heard[0];
		// Clearing the slot keeps the next await from seeing a stale answer.
		heard[0] = null;
		return response;
	}

	private String isBound() throws Exception {
		// The bound state comes back in the response extras as the string "true" or "false".
		Xinyd.isUidBindToFb(activity, (FacebookInterface.FbIsBindListener) r -> heard[0] = r);
		return await().getExtras();
	}

	@Test
	public void facebookFunctionsAnswerTheirListeners() throws Exception {
		String uid = login();
		assertEquals("false", isBound());
		Xinyd.bind(activity, r -> heard[0] = r);
		XinydResponse bound = await();
		assertTrue(bound.getMsg(), bound.isSuccess());
		assertEquals("fb_1001", bound.getExtras());
		assertEquals("true", isBound());

		Xinyd.getUnbindFriend(activity, r -> heard[0] = r);
		assertEquals("[{\"id\":\"fb_2002\",\"name\":\"Chen Li\"},{\"id\":\"fb_2003\",\"name\":\"Dewi Lestari\"}]", await().getExtras());

		// Only the second invite, which has friends, reaches the platform, as the count of 1 below
		// shows.
		Xinyd.invite(activity, r -> heard[0] = r, new String[0], "Join me");
		Xinyd.invite(activity, r -> heard[0] = r, new String[] { "f1", "f2" }, "Join me");
		String requestId = await().getExtras();
		assertTrue(requestId, requestId.startsWith("req_"));
		// The platform records each request's params under its API name, so the test can check the
		// request id, the comma-joined recipients and the uid.
		Map<String, String> recorded = platform.received("deal_app_requests").get(0);
		assertEquals(requestId, recorded.get("request_id"));
		assertEquals("f1,f2", recorded.get("to"));
		assertEquals(uid, recorded.get("uid"));
		assertEquals(1, platform.received("deal_app_requests").size());

		Xinyd.fbShare(activity, "Title", "https://game.example", "Come play", "https://game.example/a.png", r -> heard[0] = r);
		assertTrue(await().getExtras().startsWith("fb_1001_"));
	}

	@Test
	public void bindingAFacebookAccountOfAnotherUidIsRefused() throws Exception {
		login();
		Xinyd.bind(activity, r -> heard[0] = r);
		assertTrue(await().isSuccess());
		String first = Constant.CURRENT_USER.getUserId();
		// Logging in as another account leaves the Facebook account bound to the first uid, so
		// binding it again must fail with FB_IS_BIND_ERROR.
		Xinyd.login(null, true);
		View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		find(window, EditText.class).get(0).setText("budi88");
		find(window, EditText.class).get(1).setText("budipass");
		click(window, "Login");
		// Waits for the login to switch CURRENT_USER before binding.
		waitFor(() -> !first.equals(Constant.CURRENT_USER.getUserId()));
		Xinyd.bind(activity, r -> heard[0] = r);
		assertEquals(FacebookErrorCode.FB_IS_BIND_ERROR, await().getShortErrorCode());
	}

	private static final String IMAGES = "assets/img/mobile_img/38/";
	private static final String[] IMAGE_NAMES = { "fb_like_package", "fb_like_activity_description", "fb_reached", "fb_not_reached" };

	/** The colour in the middle of the shown image: the served images differ from the packaged ones. */
	private static int shownColor(ImageView view) {
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// Reads the centre pixel, for example (50, 50) in a 100×100 bitmap.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	private View openLikeWindow(ShadowWindowManagerImpl windows) throws Exception {
		Xinyd.showFacebookPlatform("https://facebook.example/mypage");
		// The new window is the newest view in the window manager, so the last index is taken.
		return windows.getViews().get(windows.getViews().size() - 1);
	}

	/** Each award row's text, and whether it shows the served reached mark. */
	private static String rows(View window) {
		ListView awards = find(window, ListView.class).get(0);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < awards.getAdapter().getCount(); i++) {
			View row = awards.getAdapter().getView(i, null, awards);
			// Each row reads as "<text>:<true|false>", where true means its image is the blue
			// reached mark.
			rows.add(find(row, TextView.class).get(0).getText() + ":" + (shownColor(find(row, ImageView.class).get(0)) == Color.rgb(30, 110, 220)));
		}
		return rows.toString();
	}

	private int imageGets() {
		int gets = 0;
		for (String name : IMAGE_NAMES) {
			// Sums the fetches of all four images, so a reopen that reuses the saved files leaves
			// the sum unchanged.
			gets += platform.received(IMAGES + name + ".png").size();
		}
		return gets;
	}

	@Test
	public void likeWindowMarksTheAwardsReachedByTheLikeCount() throws Exception {
		init();
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		int before = windows.getViews().size();
		// An empty page link opens no window.
		Xinyd.showFacebookPlatform("");
		assertEquals(before, windows.getViews().size());

		ListView awards = find(openLikeWindow(windows), ListView.class).get(0);
		// Runs main-looper tasks one at a time until the resource request goes out, then waits
		// without running any. The list still being empty afterwards shows that the awards arrive
		// only through a UI-thread post that has not run yet.
		for (int i = 0; i < 2000 && platform.received("get_resource").isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(5);
		}
		Thread.sleep(500);
		assertEquals("the awards reach the list on the UI thread", 0, awards.getAdapter().getCount());
		waitFor(() -> awards.getAdapter().getCount() == 3);
		waitFor(() -> Arrays.stream(IMAGE_NAMES).allMatch(name -> XinydUtils.getDrawable(name) != null));
		int gets = imageGets();
		View window = openLikeWindow(windows);
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		assertEquals("[50 likes:true, 100 likes:true, 200 likes:false]", rows(window));
		// Reopening shows the reached marks without fetching any image again.
		assertEquals(gets, imageGets());
		// A name the platform does not serve answers 404.
		assertEquals(404, ((HttpURLConnection) new URL(platform.getUrl() + IMAGES + "nothing.png").openConnection()).getResponseCode());

		ImageButton description = null;
		for (ImageButton button : find(window, ImageButton.class)) {
			// The description button is recognised by the purple of its image.
			if (shownColor(button) == Color.rgb(110, 60, 160)) {
				description = button;
			}
		}
		description.performClick();
		View child = windows.getViews().get(windows.getViews().size() - 1);
		assertFalse(find(child, TextView.class).isEmpty());
		assertEquals("Like our page to unlock rewards.\nEvery award goes to all players.", find(child, TextView.class).get(0).getText().toString());
		// The description text appears only in the child window, not in the like window itself.
		assertNull(withText(window, "Like our page"));
	}
}
