/*
 * Exercises the SDK's static entry points and model classes: calls made before init must throw,
 * settings apply after init, debug mode controls logging, lifecycle calls are forwarded to the
 * Chartboost class, activity results can show a toast, Goods is parsed, and mid and response codes
 * are decoded. Log checks read Robolectric's captured log through logs, and toast checks idle the
 * main looper before reading.
 */
package com.bravalio.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;
import com.bravalio.platform.android.model.Goods;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class XinydTest extends SdkTestBase {

	/**
	 * Joins every captured message for the tag, one per line; the result is an empty string when
	 * nothing was logged under it.
	 */
	private static String logs(String tag) {
		StringBuilder sb = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			sb.append(item.msg).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void initOpensTheSdkAndSettingsApply() throws Exception {
		try {
			Xinyd.selectServer(1);
			fail("selectServer before init");
		} catch (XinydCallMethodBeforeInitException expected) {
		}
		try {
			Xinyd.login(null, true);
			fail("login before init");
		} catch (XinydCallMethodBeforeInitException expected) {
		}

		init();
		assertEquals(3, Xinyd.getSDKVersion());
		assertEquals(platform.getUrl(), Constant.platformURL);
		assertEquals("Pembelian Berhasil", com.bravalio.platform.android.utility.XinydUtils.getWords("offerSuccess"));
		Xinyd.setLanguage("zh_TW");
		assertEquals("確定", com.bravalio.platform.android.utility.XinydUtils.getWords("ok"));
		// An unknown language is expected to leave zh_TW in place; the mode check below expects
		// the same for an unknown mode.
		Xinyd.setLanguage("xx_XX");
		assertEquals("zh_TW", Constant.language);
		Xinyd.setMode("other");
		assertEquals("normal", Constant.mode);
		Activity other = org.robolectric.Robolectric.buildActivity(Activity.class).create().get();
		Xinyd.setActivity(other);
		assertEquals(other, Constant.activity);
	}

	@Test
	public void debugModeDecidesWhatIsPrinted() throws Exception {
		init();
		// With a null user and debug mode on, the test expects the null message under the Xinyd
		// tag.
		Constant.CURRENT_USER = null;
		Xinyd.showCurrentUserEntity();
		assertTrue(logs("Xinyd").contains("current user is null"));
		ShadowLog.clear();
		Xinyd.setDebugMode(false);
		Xinyd.showCurrentUserEntity();
		assertEquals("", logs("Xinyd"));
		// With debug off, the error for an unknown mid is still expected under the XinydMid tag.
		XinydMid.mid("no_such_api");
		assertTrue("errors still print", logs("XinydMid").contains("no mid get"));
	}

	@Test
	public void showCurrentUserEntityShowsAnEmptyUserBeforeLogin() throws Exception {
		init();
		Xinyd.showCurrentUserEntity();
		assertTrue(logs("XinydUser").contains("uid:,username:"));
	}

	@Test
	public void lifecycleReachesChartboostAfterInit() throws Exception {
		try {
			Xinyd.xinydOnCreate(null);
			fail("lifecycle before init");
		} catch (XinydCallMethodBeforeInitException expected) {
		}
		init();
		Xinyd.xinydOnCreate(null);
		Xinyd.xinydOnStart();
		Xinyd.xinydOnResume();
		Xinyd.xinydOnPause();
		Xinyd.xinydOnStop();
		Xinyd.xinydOnDestroy();
		String calls = logs("Chartboost");
		for (String call : Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onDestroy")) {
			// The Chartboost class logs each call followed by the activity's toString, so this
			// checks that the host activity from init was passed.
			assertTrue(call, calls.contains(call + " " + activity));
		}
		assertFalse(Xinyd.onBackPressed(activity));
	}

	@Test
	public void activityResult401ShowsThePurchaseToast() throws Exception {
		init();
		// Request code 402, and 401 with RESULT_CANCELED, are expected to show no toast; only 401
		// with RESULT_OK shows one.
		Xinyd.xinydOnActivityResult(402, Activity.RESULT_OK, null);
		Xinyd.xinydOnActivityResult(401, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		Xinyd.xinydOnActivityResult(401, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Pembelian Berhasil", ShadowToast.getTextOfLatestToast());
	}

	private static String goods(String extra) {
		// The product name is a backslash followed by n in the JSON (escaped twice in Java), and
		// Goods is expected to turn it into a real newline.
		return "{\"product_class\":\"diamond\",\"product_name\":\"100\\\\nDiamonds\",\"pay_amount\":10000,\"display_price\":\"IDR 10.000\","
				+ "\"payment_id\":1,\"currency_name\":\"IDR\",\"product_id\":101,\"double_info\":{\"charge_id\":7,\"name\":\"x2\"}" + extra + "}";
	}

	@Test
	public void goodsAreValidOnlyWithEveryField() {
		Goods play = new Goods(goods(",\"extra\":\"sku_100\""));
		assertTrue(play.isInitSuccess());
		assertEquals("100\nDiamonds", play.getProduct_name());
		// charge_id 7 from double_info is ignored while first_double_on is false, which is how the
		// base class resets it.
		assertEquals("first charge is read only while it is on", 0, play.getChargeID());
		assertFalse("Google Play goods need extra", new Goods(goods("")).isInitSuccess());
		assertFalse(new Goods(goods(",\"extra\":\"x\"").replace("\"display_price\":\"IDR 10.000\"", "\"display_price\":\"\"")).isInitSuccess());
		assertFalse(new Goods("{\"product_name\":\"x\"}").isInitSuccess());
		Constant.first_double_on = true;
		Goods first = new Goods(goods(",\"extra\":\"sku_100\""));
		assertEquals(7, first.getChargeID());
		assertEquals("x2", first.getGoods_event_name());
	}

	@Test
	public void midAndResponseCodes() {
		// These match the ids the platform server maps to get_resource and create_order.
		assertEquals(0xff1a, XinydMid.mid(XinydMid.GET_RESOURCE));
		assertEquals(0xff0e, XinydMid.mid(XinydMid.CREATE_ORDER_FOR_WEB));
		assertEquals(0, XinydMid.mid("no_such_api"));
		assertEquals(0, XinydMid.mid(null));

		// 0x00011013 splits into mid 1 in the high 16 bits and 0x1013 in the low 16 bits. A
		// non-zero low half is expected to be an error, and its hex form, without leading zeros,
		// reads 11013. 0x00010000 has a low half of 0 and is a success.
		XinydResponse response = new XinydResponse(0x00011013, "m", "e");
		assertFalse(response.isSuccess());
		assertEquals(1, response.getMid());
		assertEquals(0x1013, response.getShortErrorCode());
		assertTrue(response.isNetWorkError());
		assertEquals(3, response.getErrorCodeOld());
		assertEquals("11013", response.getErrorCodeHex());
		assertTrue(new XinydResponse(0x00010000, "", "").isSuccess());
	}
}
