/*
 * Runs the shop activity that Xinyd.doPurchase starts, buying goods by clicking their price labels
 * and answering the code dialogs that follow. Results are read from toasts, from the requests the
 * platform recorded, and from the extra_order table, which should hold only orders the platform
 * accepted. The tests cover card and serial-code payments, the Mimopay ATM flow, and which goods
 * the shop lists for given tokens and package ids.
 */
package com.bravalio.platform.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;
import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.utility.XinydUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends SdkTestBase {

	private PurchaseActivity shop;

	private void openShop(boolean isNeedToken, int[] token, int[] packageID) throws Exception {
		// "3" goes out as the server id. openShop returns once the IDR 10.000 goods are shown.
		Xinyd.doPurchase(activity, "1", "3", true, isNeedToken, token, packageID);
		// The SDK starts PurchaseActivity by intent, and the test builds the activity from that
		// intent itself.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		shop = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
		waitFor(() -> withText(shop.getWindow().getDecorView(), "IDR 10.000") != null);
	}

	private View screen() {
		return shop.getWindow().getDecorView();
	}

	/** Buys the goods with that price and answers the dialog that asks for the code. */
	private AlertDialog buy(String price) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(screen(), price);
		// Waits for a new alert dialog, because the previous one may still be the latest.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void commit(AlertDialog dialog, String... codes) {
		List<EditText> fields = find(dialog.getWindow().getDecorView(), EditText.class);
		for (int i = 0; i < codes.length; i++) {
			fields.get(i).setText(codes[i]);
		}
		// The codes are typed in field order, then the positive button submits them.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private void awaitToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		// Resetting the toasts keeps the next awaitToast from matching an older toast with the
		// same text.
		ShadowToast.reset();
	}

	/** The orders kept for the platform, none while the order's worker has not made the table. */
	private List<String> recordedOrders() {
		List<String> orders = new ArrayList<String>();
		try {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(shop.getDatabasePath("xinyd_extra_order.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
			try {
				Cursor cursor = db.rawQuery("SELECT order_sn FROM extra_order", null);
				while (cursor.moveToNext()) {
					orders.add(cursor.getString(0));
				}
				cursor.close();
			} finally {
				db.close();
			}
		} catch (SQLiteException e) {
		}
		return orders;
	}

	private static List<Integer> productIds(List<Goods> goods) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Goods g : goods) {
			ids.add(g.getProduct_id());
		}
		return ids;
	}

	@Test
	public void cardPurchaseCreatesOrdersOnlyForGoodUnusedCards() throws Exception {
		login();
		openShop(false, new int[0], new int[0]);
		assertEquals("Cara Pembelian", ((android.widget.TextView) withText(screen(), "Cara Pembelian")).getText());
		for (String method : new String[] { "Game Card", "Voucher Code", "BCA-ATM" }) {
			assertTrue(method, withText(screen(), method) != null);
		}
		assertEquals("3", platform.received("get_game_package_info").get(0).get("server_id"));
		assertTrue(Constant.firstChargeIdList.contains(7));

		AlertDialog card = buy("IDR 10.000");
		assertTrue(find(card.getWindow().getDecorView(), EditText.class).get(1).getTransformationMethod() instanceof PasswordTransformationMethod);
		commit(card, "123", "pass567890");
		// "123" is refused as too short, while "1234567890" passes that check.
		awaitToast("Nomor Kartu Terlalu Pendek");
		commit(buy("IDR 10.000"), "1234567890", "pass567890");
		// Runs main-looper tasks until the code dialog is gone, so the loading dialog becomes the
		// latest.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() instanceof AlertDialog; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue("loading while the order is placed off the UI thread", loading.isShowing());
		awaitToast("TopUp Sukses");
		assertFalse(loading.isShowing());
		waitFor(() -> "[SN100001]".equals(recordedOrders().toString()));
		// The first charge with id 7 was used, so it leaves firstChargeIdList.
		assertTrue("the first charge is used", Constant.firstChargeIdList.isEmpty());

		commit(buy("IDR 10.000"), "1234567890", "pass567890");
		// The same card fails a second time, and refused orders add nothing to the table.
		awaitToast("TopUp Gagal (Silahkanhubungi CS)");
		commit(buy("IDR 50.000"), "9999999999", "pass567890");
		awaitToast("Kartu Invalid");
		assertEquals("[SN100001]", recordedOrders().toString());

		platform.stop();
		commit(buy("IDR 10.000"), "1234567890", "pass567890");
		// With the platform stopped, the shop shows the unknown-error text and records nothing.
		awaitToast(XinydUtils.getWords("unknown error"));
		assertEquals("[SN100001]", recordedOrders().toString());
	}

	@Test
	public void serialCodeAndMimopayPurchases() throws Exception {
		login();
		openShop(false, new int[0], new int[0]);
		click(screen(), "Voucher Code");
		// Switching to Voucher Code redraws the shop, and idle runs the posted UI work before
		// buying.
		shadowOf(Looper.getMainLooper()).idle();
		commit(buy("IDR 10.000"));
		// An empty serial is refused locally.
		awaitToast("Code Kosong");
		commit(buy("IDR 10.000"), "SERIAL0001");
		awaitToast("TopUp Sukses");
		// The serial is sent as JSON in pay_method_data.
		assertEquals("{\"serial_number\":\"SERIAL0001\"}", platform.received("create_order").get(0).get("pay_method_data"));

		click(screen(), "BCA-ATM");
		waitFor(() -> withText(screen(), "IDR 25.000") != null);
		click(screen(), "IDR 25.000");
		waitFor(() -> !ShadowLog.getLogsForTag("Mimopay").isEmpty());
		String flow = ShadowLog.getLogsForTag("Mimopay").get(0).msg;
		// The ATM flow logs channel, amount, currency, product and the new order SN100002.
		assertTrue(flow, flow.startsWith("atm channel=atm_bca amount=25000.0 currency=IDR product=100_Diamonds_Pack order=SN100002"));
		// Mimopay orders are kept too, after the earlier serial order.
		assertEquals("[SN100001, SN100002]", recordedOrders().toString());
	}

	@Test
	public void shopShowsOnlyValidNamedGoods() throws Exception {
		try {
			Xinyd.doPurchase(activity, "1", "3", true, false, new int[0], new int[0]);
			fail("doPurchase before init");
		} catch (XinydCallMethodBeforeInitException expected) {
		}
		login();
		openShop(false, new int[0], new int[0]);
		// Only the four valid, named goods are listed.
		assertEquals("[101, 102, 201, 301]", productIds(Constant.goodsList).toString());
		assertTrue(Constant.tokenList.isEmpty());

		openShop(true, new int[] { 104 }, new int[] { 101, 103 });
		// Package 101 is kept, and 103, which the shop does not list, is dropped. Token 104 is
		// added and also appears in tokenList.
		assertEquals("[101, 104]", productIds(Constant.goodsList).toString());
		assertEquals("[104]", productIds(Constant.tokenList).toString());
	}
}
