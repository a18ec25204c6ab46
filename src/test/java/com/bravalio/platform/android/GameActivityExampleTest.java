/*
 * Plays the example game's flow end to end: fast login, picking the third server from the list
 * dialog, opening the shop and showing the like awards, and it prints what the SDK returns at each
 * step. Only the chosen server is asserted. The other steps just have to complete without a
 * waitFor running out.
 */
package com.bravalio.platform.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bravalio.example.GameActivity;
import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.utility.XinydUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Runs the README's example game Activity against the platform stand-in and prints what the SDK
 * hands back.
 */
public class GameActivityExampleTest extends SdkTestBase {

	@Test
	public void exampleGameRuns() throws Exception {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		game.login();
		// Clicks the button labelled with the current language's fastLogin text.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), XinydUtils.getWords("fastLogin"));
		// The server list dialog opens after login, so its appearance marks the login as done.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		System.out.println("login: uid " + Constant.CURRENT_USER.getUserId());

		AlertDialog servers = ShadowAlertDialog.getLatestAlertDialog();
		ListView list = servers.getListView();
		System.out.println("servers: " + list.getItemAtPosition(0) + ", " + list.getItemAtPosition(1) + ", " + list.getItemAtPosition(2)
				+ " (chosen: " + list.getItemAtPosition(list.getCheckedItemPosition()) + ")");
		// Item 2 is the third server, and its id "3" is what the final assertion expects in
		// CURRENT_SERVER.
		shadowOf(servers).clickOnItem(2);
		System.out.println("server picked: " + Constant.CURRENT_SERVER);

		game.buy();
		PurchaseActivity shop = Robolectric.buildActivity(PurchaseActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		// More than three buttons means the payment-method buttons and the goods have been laid
		// out.
		waitFor(() -> Constant.goodsList != null && find(shop.getWindow().getDecorView(), Button.class).size() > 3);
		StringBuilder goods = new StringBuilder();
		for (Goods g : Constant.goodsList) {
			goods.append(g.getProduct_name().replace('\n', ' ')).append(" ").append(g.getDisplay_price()).append("; ");
		}
		System.out.println("shop methods: " + find(shop.getWindow().getDecorView(), Button.class).size() + " buttons, goods: " + goods);

		ShadowWindowManagerImpl windows = Shadow.extract(game.getWindowManager());
		game.showLikeAwards();
		// The loading dialog closing marks the awards as loaded.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		ListView awards = find(windows.getViews().get(windows.getViews().size() - 1), ListView.class).get(0);
		for (int i = 0; i < awards.getAdapter().getCount(); i++) {
			System.out.println("like award: " + find(awards.getAdapter().getView(i, null, awards), TextView.class).get(0).getText());
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Game")) {
			System.out.println("game log: " + item.msg);
		}
		assertEquals("3", Constant.CURRENT_SERVER);
	}
}
