/*
 * Checks that the SDK's report calls reach the platform server started by SdkTestBase: startup,
 * server choice, player creation and reaching level ten each produce a recorded request whose form
 * fields are read back. Each test logs in through the base class and then waits on the server's
 * request log, not on the SDK.
 */
package com.bravalio.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ReportsTest extends SdkTestBase {

	/**
	 * Waits until exactly one request for the API is recorded, then returns its fields; if two
	 * arrive before the first check, the size never equals one and waitFor times out.
	 */
	private Map<String, String> awaitReport(String api) throws Exception {
		waitFor(() -> platform.received(api).size() == 1);
		return platform.received(api).get(0);
	}

	@Test
	public void startupReportsTheDevice() throws Exception {
		login();
		Xinyd.startup();
		Map<String, String> report = awaitReport("remember_device_id");
		assertEquals(Constant.deviceID, report.get("device_id"));
		assertEquals("38", report.get("game_id"));
	}

	@Test
	public void selectServerListsServersAndReportsThePick() throws Exception {
		try {
			// Before init the call must throw, so this check runs ahead of login.
			Xinyd.selectServer(2);
			fail("selectServer before init");
		} catch (XinydCallMethodBeforeInitException expected) {
		}
		String uid = login();
		Xinyd.selectServer(2);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = list.getListView();
		// Expects three listed servers, with index 1 pre-checked because server 2 was requested
		// above.
		assertEquals(3, items.getCount());
		assertEquals("S2 Bandung", items.getItemAtPosition(1));
		assertEquals(1, items.getCheckedItemPosition());
		// Clicking index 2 picks the third entry, whose id the test expects to become the current
		// server and the reported server_id.
		shadowOf(list).clickOnItem(2);
		assertEquals("3", Constant.CURRENT_SERVER);
		Map<String, String> report = awaitReport("update_played_server");
		assertEquals(uid, report.get("uid"));
		assertEquals("3", report.get("server_id"));
	}

	@Test
	public void createPlayerAndLevelTenAreReported() throws Exception {
		String uid = login();
		Xinyd.createPlayer(3, "p1", "Alice");
		Map<String, String> player = awaitReport("get_create_player");
		assertEquals(uid, player.get("uid"));
		assertEquals("3", player.get("server_id"));
		assertEquals("p1", player.get("player_id"));
		assertEquals("Alice", player.get("player_name"));

		// The logged-in uid is passed back in, so the report's uid can be compared with it.
		Xinyd.playLevelTenTracking(uid, "3", "p1", "Alice", "{}");
		Map<String, String> ten = awaitReport("get_create_ten");
		assertEquals(uid, ten.get("uid"));
		assertEquals("3", ten.get("server_id"));
		assertEquals("Alice", ten.get("player_name"));
		assertEquals("{}", ten.get("extras"));
	}
}
