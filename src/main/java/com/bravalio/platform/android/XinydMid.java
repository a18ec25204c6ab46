/*
 * Translates server API names into integer message ids. The static initializer builds two
 * name-to-id tables once, at class load, and stores them in a SparseArray keyed by version index.
 * mid() reads only the V_150730_E table, which has an entry for every API name. The public
 * constants are the same strings as the private ones, so a caller passes, for example,
 * XinydMid.CREATE_ORDER to mid and gets that name's id.
 */
package com.bravalio.platform.android;

import android.util.SparseArray;

import com.bravalio.platform.android.utility.XinydDebug;

import java.util.HashMap;

public final class XinydMid {
    /**
     * Integer keys for sdk_mids. Their values are array keys, not ordered versions.
     */
    private class XydMidVersion {
        @SuppressWarnings("unused")
        public static final int V_B_150730 = 0;
        public static final int V_150730_E = 1;
    }
    
    /*
     * API
     */
    private static final String get_game_package_info = "get_game_package_info";
    private static final String create_order = "create_order";
    private static final String anony_update = "anony_update";
    private static final String register_platform = "register_platform";
    private static final String tp_user_login = "tp_user_login";
    private static final String platform_user_login = "platform_user_login";
    private static final String anony_login = "anony_login";
    private static final String update_played_server = "update_played_server";
    private static final String get_server_list = "get_server_list";
    private static final String get_item_list = "get_item_list";
    private static final String tp_anony_update = "tp_anony_update";
    private static final String create_order_for_web = "create_order_for_web";
    private static final String remember_device_id = "remember_device_id";
    private static final String check_order_status = "check_order_status";
    private static final String complete_ios_order = "complete_ios_order";
    private static final String complete_google_order = "complete_google_order";
    private static final String get_payment_google_order = "get_payment_google_order";
    private static final String get_payment_info = "get_payment_info";
    private static final String get_create_player = "get_create_player";
    private static final String get_create_ten = "get_create_ten";
    private static final String operate_after_upgrade = "operate_after_upgrade";
    private static final String record_reg_id = "record_reg_id";
    private static final String record_push_info = "record_push_info";
    private static final String update_avatar = "update_avatar";
    private static final String complete_offer_service = "complete_offer_service";
    private static final String get_gift_baglist = "get_gift_baglist";
    private static final String new_fb_feed = "new_fb_feed";
    private static final String complete_feed = "complete_feed";
    private static final String get_tp_user_info = "get_tp_user_info";
    private static final String deal_app_requests = "deal_app_requests";
    private static final String tp_user_bind = "tp_user_bind";
    private static final String get_package_info = "get_package_info";
    private static final String insert_ios_token = "insert_ios_token";
    private static final String is_facebook_friends = "is_facebook_friends";
    private static final String get_user_tp_info = "get_user_tp_info";
    private static final String get_uid_by_tp_user_id = "get_uid_by_tp_user_id";
    private static final String get_fb_token = "get_fb_token";
    private static final String get_payment_method_list = "get_payment_method_list";
    private static final String get_pay_amount_list = "get_pay_amount_list";
    private static final String update_third_token = "update_third_token";
    private static final String get_product_price_info = "get_product_price_info";
    private static final String get_resource = "get_resource";
    
    /**
     * Public aliases that point to the same string values as the private names, so a lookup with
     * them always matches a table key.
     */
    public static final String GET_GAME_PACKAGE_INFO = get_game_package_info;
    public static final String CREATE_ORDER = create_order;
    public static final String ANONY_UPDATE = anony_update;
    public static final String REGISTER_PLATFORM = register_platform;
    public static final String TP_USER_LOGIN = tp_user_login;
    public static final String PLATFORM_USER_LOGIN = platform_user_login;
    public static final String ANONY_LOGIN = anony_login;
    public static final String UPDATE_PLAYED_SERVER = update_played_server;
    public static final String GET_SERVER_LIST = get_server_list;
    public static final String GET_ITEM_LIST = get_item_list;
    public static final String TP_ANONY_UPDATE = tp_anony_update;
    public static final String CREATE_ORDER_FOR_WEB = create_order_for_web;
    public static final String REMEMBER_DEVICE_ID = remember_device_id;
    public static final String CHECK_ORDER_STATUS = check_order_status;
    public static final String COMPLETE_IOS_ORDER = complete_ios_order;
    public static final String COMPLETE_GOOGLE_ORDER = complete_google_order;
    public static final String GET_PAYMENT_GOOGLE_ORDER = get_payment_google_order;
    public static final String GET_PAYMENT_INFO = get_payment_info;
    public static final String GET_CREATE_PLAYER = get_create_player;
    public static final String GET_CREATE_TEN = get_create_ten;
    public static final String OPERATE_AFTER_UPGRADE = operate_after_upgrade;
    public static final String RECORD_REG_ID = record_reg_id;
    public static final String RECORD_PUSH_INFO = record_push_info;
    public static final String UPDATE_AVATAR = update_avatar;
    public static final String COMPLETE_OFFER_SERVICE = complete_offer_service;
    public static final String GET_GIFT_BAGLIST = get_gift_baglist;
    public static final String NEW_FB_FEED = new_fb_feed;
    public static final String COMPLETE_FEED = complete_feed;
    public static final String GET_TP_USER_INFO = get_tp_user_info;
    public static final String DEAL_APP_REQUESTS = deal_app_requests;
    public static final String TP_USER_BIND = tp_user_bind;
    public static final String GET_PACKAGE_INFO = get_package_info;
    public static final String INSERT_IOS_TOKEN = insert_ios_token;
    public static final String IS_FACEBOOK_FRIENDS = is_facebook_friends;
    public static final String GET_USER_TP_INFO = get_user_tp_info;
    public static final String GET_UID_BY_TP_USER_ID = get_uid_by_tp_user_id;
    public static final String GET_FB_TOKEN = get_fb_token;
    public static final String GET_PAYMENT_METHOD_LIST = get_payment_method_list;
    public static final String GET_PAY_AMOUNT_LIST = get_pay_amount_list;
    public static final String UPDATE_THIRD_TOKEN = update_third_token;
    public static final String GET_PRODUCT_PRICE_INFO = get_product_price_info;
    public static final String GET_RESOURCE = get_resource;
    
    
    /**
     * One HashMap per version index, filled only in the static block below and read by mid().
     */
    private static SparseArray<HashMap<String,Integer>> sdk_mids=new SparseArray<HashMap<String,Integer>>();

    static{
        HashMap<String, Integer> mid_map = new HashMap<String, Integer>();
        // This table covers every name except get_resource, which is 41 entries.
        // get_game_package_info is 0xff19, and the rest run from 0xffc1 upward in declaration
        // order.
        mid_map.put(get_game_package_info, 0xff19);
        mid_map.put(create_order, 0xffc1);
        mid_map.put(anony_update, 0xffc2);
        mid_map.put(register_platform, 0xffc3);
        mid_map.put(tp_user_login, 0xffc4);
        mid_map.put(platform_user_login, 0xffc5);
        mid_map.put(anony_login, 0xffc6);
        mid_map.put(update_played_server, 0xffc7);
        mid_map.put(get_server_list, 0xffc8);
        mid_map.put(get_item_list, 0xffc9);
        mid_map.put(tp_anony_update, 0xffca);
        mid_map.put(create_order_for_web, 0xffcb);
        mid_map.put(remember_device_id, 0xffcc);
        mid_map.put(check_order_status, 0xffcd);
        mid_map.put(complete_ios_order, 0xffce);
        mid_map.put(complete_google_order, 0xffcf);
        
        // Numbering resumes at 0xffd1, so 0xffd0 is not assigned in this table.
        mid_map.put(get_payment_google_order, 0xffd1);
        mid_map.put(get_payment_info, 0xffd2);
        mid_map.put(get_create_player, 0xffd3);
        mid_map.put(get_create_ten, 0xffd4);
        mid_map.put(operate_after_upgrade, 0xffd5);
        mid_map.put(record_reg_id, 0xffd6);
        mid_map.put(record_push_info, 0xffd7);
        mid_map.put(update_avatar, 0xffd8);
        mid_map.put(complete_offer_service, 0xffd9);
        mid_map.put(get_gift_baglist, 0xffda);
        mid_map.put(new_fb_feed, 0xffdb);
        mid_map.put(complete_feed, 0xffdc);
        mid_map.put(get_tp_user_info, 0xffdd);
        mid_map.put(deal_app_requests, 0xffde);
        mid_map.put(tp_user_bind, 0xffdf);
        mid_map.put(get_package_info, 0xffe0);
        mid_map.put(insert_ios_token, 0xffe1);
        mid_map.put(is_facebook_friends, 0xffe2);
        mid_map.put(get_user_tp_info, 0xffe3);
        mid_map.put(get_uid_by_tp_user_id, 0xffe4);
        mid_map.put(get_fb_token, 0xffe5);
        mid_map.put(get_payment_method_list, 0xffe6);
        mid_map.put(get_pay_amount_list, 0xffe7);
        mid_map.put(update_third_token, 0xffe8);
        mid_map.put(get_product_price_info, 0xffe9);
        // Stored under index 0. mid() never reads this index.
        sdk_mids.put(XydMidVersion.V_B_150730, mid_map);

        HashMap<String, Integer> mid_map1 = new HashMap<String, Integer>();
        // The first 26 entries take ids from 0xff00 to 0xff1a in their own order. 0xff18 is
        // skipped, and get_game_package_info keeps 0xff19 as in the other table.
        mid_map1.put(remember_device_id, 0xff00);
        mid_map1.put(platform_user_login, 0xff01);
        mid_map1.put(register_platform, 0xff02);
        mid_map1.put(tp_user_login, 0xff03);
        mid_map1.put(anony_login, 0xff04);
        mid_map1.put(anony_update, 0xff05);
        mid_map1.put(tp_anony_update, 0xff06);
        mid_map1.put(get_server_list, 0xff07);
        mid_map1.put(get_create_player, 0xff08);
        mid_map1.put(update_played_server, 0xff09);
        mid_map1.put(record_reg_id, 0xff0a);
        mid_map1.put(get_payment_info, 0xff0b);
        mid_map1.put(get_payment_method_list, 0xff0c);
        mid_map1.put(get_product_price_info, 0xff0d);
        mid_map1.put(create_order, 0xff0e);
        mid_map1.put(complete_google_order, 0xff0f);
        mid_map1.put(complete_ios_order, 0xff10);
        mid_map1.put(complete_offer_service, 0xff11);
        mid_map1.put(check_order_status, 0xff12);
        mid_map1.put(tp_user_bind, 0xff13);
        mid_map1.put(get_user_tp_info, 0xff14);
        mid_map1.put(get_fb_token, 0xff15);
        mid_map1.put(update_third_token, 0xff16);
        mid_map1.put(get_uid_by_tp_user_id, 0xff17);
        mid_map1.put(get_game_package_info, 0xff19);
        mid_map1.put(get_resource, 0xff1a);
        
        // create_order_for_web shares 0xff0e with create_order, so mid gives both names the same
        // id. The next 15 entries keep exactly the ids they have in the index-0 table.
        mid_map1.put(create_order_for_web, 0xff0e);
        mid_map1.put(get_item_list, 0xffc9);
        mid_map1.put(get_payment_google_order, 0xffd1);
        mid_map1.put(get_create_ten, 0xffd4);
        mid_map1.put(operate_after_upgrade, 0xffd5);
        mid_map1.put(record_push_info, 0xffd7);
        mid_map1.put(update_avatar, 0xffd8);
        mid_map1.put(get_gift_baglist, 0xffda);
        mid_map1.put(new_fb_feed, 0xffdb);
        mid_map1.put(complete_feed, 0xffdc);
        mid_map1.put(get_tp_user_info, 0xffdd);
        mid_map1.put(deal_app_requests, 0xffde);
        mid_map1.put(get_package_info, 0xffe0);
        mid_map1.put(insert_ios_token, 0xffe1);
        mid_map1.put(is_facebook_friends, 0xffe2);
        mid_map1.put(get_pay_amount_list, 0xffe7);
        // Stored under index 1, the only table mid() reads. Together the two blocks above cover
        // all 42 API names.
        sdk_mids.put(XydMidVersion.V_150730_E, mid_map1);
    }
	
	/**
	 * Log tag for lookup failures.
	 */
	private static final String TAG = "XinydMid";
	
	
	
	/**
	 * A null api returns 0. An unknown name makes the HashMap return null, and unboxing that null
	 * to int throws NullPointerException, which is caught, logged at level -1 and turned into 0.
	 * For example, mid(CREATE_ORDER) gives 0xff0e, which is 65294, while mid("x") gives 0. No
	 * table holds 0, so 0 marks a miss.
	 */
	public static int mid(String api) {
		int mid_return = 0;
		
		if (api != null) {
			try {
				mid_return = sdk_mids.get(XydMidVersion.V_150730_E).get(api);
			} catch(Exception e) {
				e.printStackTrace();
				XinydDebug.log(TAG, "no mid get", -1);
			}
		}
		
		return mid_return;
	}
	
}
