package com.bravalio.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravalio.platform.android.XinydResponse.FacebookErrorCode;
import com.bravalio.platform.android.fb.FacebookInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class FacebookTest extends SdkTestBase {

	private final XinydResponse[] heard = new XinydResponse[1];

	private XinydResponse await() throws Exception {
		waitFor(() -> heard[0] != null);
		XinydResponse response = heard[0];
		heard[0] = null;
		return response;
	}

	private String isBound() throws Exception {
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

		Xinyd.invite(activity, r -> heard[0] = r, new String[0], "Join me");
		Xinyd.invite(activity, r -> heard[0] = r, new String[] { "f1", "f2" }, "Join me");
		String requestId = await().getExtras();
		assertTrue(requestId, requestId.startsWith("req_"));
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
		Xinyd.login(null, true);
		View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		find(window, EditText.class).get(0).setText("budi88");
		find(window, EditText.class).get(1).setText("budipass");
		click(window, "Login");
		waitFor(() -> !first.equals(Constant.CURRENT_USER.getUserId()));
		Xinyd.bind(activity, r -> heard[0] = r);
		assertEquals(FacebookErrorCode.FB_IS_BIND_ERROR, await().getShortErrorCode());
	}

	private static int drawableId(String name) {
		return Constant.activity.getResources().getIdentifier(name, "drawable", Constant.resPackageName);
	}

	private static int shownId(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void likeWindowMarksTheAwardsReachedByTheLikeCount() throws Exception {
		init();
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		int before = windows.getViews().size();
		Xinyd.showFacebookPlatform("");
		assertEquals(before, windows.getViews().size());

		Xinyd.showFacebookPlatform("https://facebook.example/mypage");
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		View window = windows.getViews().get(before);
		ListView awards = find(window, ListView.class).get(0);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < awards.getAdapter().getCount(); i++) {
			View row = awards.getAdapter().getView(i, null, awards);
			rows.add(find(row, TextView.class).get(0).getText() + ":"
					+ (shownId(find(row, ImageView.class).get(0)) == drawableId("fb_reached")));
		}
		assertEquals("[50 likes:true, 100 likes:true, 200 likes:false]", rows.toString());

		ImageButton description = null;
		for (ImageButton button : find(window, ImageButton.class)) {
			if (shownId(button) == drawableId("fb_like_activity_description")) {
				description = button;
			}
		}
		description.performClick();
		View child = windows.getViews().get(before + 1);
		assertFalse(find(child, TextView.class).isEmpty());
		assertEquals("Like our page to unlock rewards.\nEvery award goes to all players.", find(child, TextView.class).get(0).getText().toString());
		assertNull(withText(window, "Like our page"));
	}
}
