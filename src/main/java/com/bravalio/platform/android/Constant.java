/*
 * Holds the SDK's process-wide settings and runtime state as public static fields, plus lookup
 * tables that a static initializer fills once. Nothing here computes anything: other classes
 * assign the mutable fields (keys, IDs, the current user, goods and payment lists, listeners,
 * purchase state) and read them back. Every field is therefore shared by all callers and keeps the
 * default shown until something assigns it. The tables map locale codes to UI strings, platform
 * IDs to home URLs, and platform IDs to bank transfer texts. A nested class gathers fixed integer
 * identifiers.
 */
package com.bravalio.platform.android;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.Button;

import com.bravalio.platform.android.model.Goods;
import com.bravalio.platform.android.model.PaymentMethod;
import com.bravalio.platform.android.model.XinydUser;
import com.bravalio.platform.android.utility.GooglePlayPurchaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Declared final so it cannot be subclassed. Every member is static and there is no explicit
 * constructor, so all access goes through the class name and an instance would hold no state of
 * its own.
 */
public final class Constant {
	/**
	 * Both version fields are static final with constant initializers, so the compiler copies
	 * their values into every class that reads them. After editing either one, recompile all
	 * classes that use it, or they keep the old value. The two are separate literals and nothing
	 * here keeps them in step.
	 */
	public final static String VERSION =  "1.1";
	public final static int VERSION_INT =  3;
	/**
	 * Has no initializer, so it holds null until some caller assigns a listener; code that reads
	 * it must handle null. Assigning again replaces the listener for every reader, because there
	 * is only one static slot.
	 */
	public static Xinyd.XydLoginListener mXydLoginListener;
	
	/**
	 * All ten Adwords fields are plain Strings that start empty, including the ones named as
	 * values. Any numeric parse of the empty default, for example with Double.parseDouble, throws
	 * NumberFormatException, so such a parse must only run after the field has been assigned.
	 */
	public static String adwordsConversionID = "";
	public static String adwordsPurchaseLabel = "";
	public static String adwordsPurchaseValue = "";
	public static String adwordsInstallLabel = "";
	public static String adwordsInstallValue = "";
	/**
	 * The _2 fields repeat the five above one for one as a second, separate set. Nothing here
	 * copies values between the two sets, so each set has to be filled on its own.
	 */
	public static String adwordsConversionID_2 = "";
	public static String adwordsPurchaseLabel_2 = "";
	public static String adwordsPurchaseValue_2 = "";
	public static String adwordsInstallLabel_2 = "";
	public static String adwordsInstallValue_2 = "";
	
	/**
	 * These strings start empty and are filled at runtime by other code. Because they are never
	 * null by default, a reader can call String methods on them safely before assignment, but it
	 * sees the empty string, not a usable value.
	 */
	public static String clientID = "";
	public static String clientSecret = "";
	public static String AppsFlyer_Key = "";
	public static String base64EncodedPublicKey = "";
	
	public static String channel = "";
	
	/**
	 * A static reference to an Activity that starts null. Whatever is assigned here stays
	 * reachable for as long as this class is loaded, until it is overwritten or reset to null.
	 */
	public static Activity activity = null;
	
	public static String Chartboost_ID = "";
	public static String Chartboost_Sign = "";
	
	/**
	 * Is a separate field from channel above; assigning one leaves the other unchanged.
	 */
	public static String channelID = "";
	public static String CURRENT_SERVER = "";
	/**
	 * Unlike the list fields below, this starts as a real object made by the XinydUser no-arg
	 * constructor, so readers can dereference it before any login code runs. Reassigning it swaps
	 * the user seen by every reader at once.
	 */
	public static XinydUser CURRENT_USER = new XinydUser();
	
	public static String deviceID = "";
	/**
	 * Starts at -1, while platformID further down starts at 0, so the two fields do not share one
	 * unset value.
	 */
	public static int gameID = -1;
	public static String ggClientID = "";
	
	public static String gocpaAppID = "";
	public static String gocpaAdvertiserId = "";
	public static boolean gocpaReferral = false;

	/**
	 * Both lists start null rather than empty. A null list and an empty list are different states
	 * here, and iterating either list before it is assigned throws NullPointerException.
	 */
	public static ArrayList<Goods> goodsList = null;
	public static ArrayList<Goods> tokenList = null;
	public static String goodsVersion = "";
	/**
	 * A plain static int that starts at 0. Incrementing or decrementing it with ++ or -- is not
	 * atomic, so concurrent updates from several threads can be lost unless the callers
	 * coordinate.
	 */
	public static int googlePlayPurchaseLockCount = 0;
	/**
	 * Created empty at class initialization, so it is never null by default. Adding the same
	 * Button twice leaves a single entry, and the set keeps every added Button reachable until it
	 * is removed.
	 */
	public static HashSet<Button> buyButtonSet = new HashSet<Button>();
	public static String fbAppID = "";
	
	/**
	 * These three flags all start false, and nothing in this class ever sets them.
	 */
	public static boolean is_on = false;
	public static boolean tp_on = false;
	public static boolean first_double_on = false;
	public static String firstChargeId = "";
	/**
	 * Starts null, while firstChargeId above starts as an empty string. Code that reads both must
	 * null-check the list on its own.
	 */
	public static List<Integer> firstChargeIdList = null;
	public static String firstChargeTip = "";
	
	/**
	 * Starts false. Nothing in this class changes it, so it only becomes true when other code
	 * assigns it.
	 */
	public static boolean isInitFinished = false;
	public static boolean isDebugMode = false;

	/**
	 * Created empty at class initialization, like buyButtonSet, so callers can add helpers without
	 * a null check. ArrayList is not synchronized, so concurrent adds and reads need outside
	 * coordination.
	 */
	public static ArrayList<GooglePlayPurchaseHelper> GooglePlayPurchaseHelpers = new ArrayList<GooglePlayPurchaseHelper>();
	public static boolean googleplayBuyingFlag = false;
	/**
	 * None of these mutable statics is volatile and none is guarded here. A value written on one
	 * thread is only guaranteed visible to another thread through some other happens-before link,
	 * such as a lock or a handler post.
	 */
	public static String mode = "normal";
	/**
	 * The default "en_EN" is one of the keys stored in words below, so a lookup with the default
	 * language finds the English table. Setting a code that is not among those keys makes
	 * words.get return null.
	 */
	public static String language = "en_EN";
	public static String resPackageName = "";
	public static String packageName = "";
	/**
	 * Starts null like goodsList, so it must be null-checked before use.
	 */
	public static ArrayList<PaymentMethod> paymentMethodsList = null;
	/**
	 * Separate from the platformURLs table below. Nothing here copies an entry from that table
	 * into this field, so it stays empty until assigned.
	 */
	public static String platformURL = "";
	public static int platformID = 0;
	/**
	 * A static reference to a PurchaseActivity instance that starts null. It keeps that activity
	 * reachable until it is overwritten or cleared.
	 */
	public static PurchaseActivity purchaseActivity = null;
	public static String purchaseExtra = "";
	public static Xinyd.XinydGooglePlayPurchaseListener mXinydGooglePlayPurchaseListener = null;
	
	/**
	 * The final modifier fixes only the array reference; its two elements can still be reassigned.
	 * Valid indexes are 0 and 1, and index 2 throws ArrayIndexOutOfBoundsException.
	 */
	public static final String[] CURRENCY = { "", "NT$" };
	/**
	 * Maps a locale code to a table of message key to display text. A two-step lookup such as
	 * words.get("en_US").get("ok") returns "Confirm". If the locale code is missing, the first get
	 * returns null and the chained get throws NullPointerException. If only the message key is
	 * missing, the result is null.
	 */
	public static final HashMap<String, HashMap<String, String>> words = new HashMap<String, HashMap<String, String>>();
	// platform ID -> bank transfer texts
	public static final HashMap<Integer, HashMap<String, String>> banktips = new HashMap<Integer, HashMap<String, String>>();
	// platform ID -> platform home URL
	public static final SparseArray<String> platformURLs = new SparseArray<String>();
	static {
		// This block runs once, when the class is first initialized, and the JVM makes its results
		// visible to every thread that uses the class afterward. It fills platformURLs first, then
		// the six word tables, then the two bank tip tables. Because they are put calls, a
		// repeated key would keep the last value written.
		platformURLs.put(Xinyd.Platform.CAROLGAMES, "http://portal29.example/");
		platformURLs.put(Xinyd.Platform.VNWEBGAME, "http://portal2.example/");
		platformURLs.put(Xinyd.Platform.THWEBGAME, "http://portal3.example/");
		platformURLs.put(Xinyd.Platform.GAME168, "http://portal1.example/");
		platformURLs.put(Xinyd.Platform.IDGAMELAND, "http://portal38.example/");
		platformURLs.put(Xinyd.Platform.MANGALOANDAU, "http://portal53.example/");
		platformURLs.put(Xinyd.Platform.POCKETSUMMONERS, "http://portal55.example/");
		
		// Key sets differ between locales. Only this table has "initial_order" and
		// "needgoogleplayservice". Only this table and the English one have "ensure_network". A
		// lookup of a key the chosen table lacks yields null, not a fallback from another
		// language.
		HashMap<String, String> idWords = new HashMap<String, String>();
		idWords.put("Card is invalid", "Kartu Invalid");
		idWords.put("Card number are too short", "Nomor Kartu Terlalu Pendek");
		idWords.put("Card number cannot be empty", "Nomor Kartu Tidak Boleh Kosong");
		idWords.put("Password are too short", "Password Terlalu Pendek");
		idWords.put("Password cannot be empty", "Password Tidak Boleh Kosong");
		idWords.put("Stored value failure", "TopUp Gagal (Silahkanhubungi CS)");
		idWords.put("Stored value success", "TopUp Sukses");
		idWords.put("activitydescription", "Activity Description");
		idWords.put("billingType", "Cara Pembelian");
		idWords.put("bind", "Daftar(binding)");
		idWords.put("bindFailed", "Bind Gagal (Username telah terdaftar)");
		idWords.put("buyYuanbao", "TopUp");
		idWords.put("cancel", "Cancel");
		idWords.put("card_back", "Back");
		idWords.put("card_input_card_commit", "TopUp");
		idWords.put("card_input_card_id", "Nomor Kartu: ");
		idWords.put("card_input_card_pwd", "Password: ");
		idWords.put("comfirmPassword", "Ulangi Password");
		idWords.put("consumeFailed", "Gagal dalam pemakaian, silahkan coba lagi Atau hubungi kami");
		idWords.put("empty serial number", "Code Kosong");
		idWords.put("ensure_network", "Cek koneksi internet");
		idWords.put("exception", "exception");
		idWords.put("fastLogin", "Guest Login");
		idWords.put("fastLoginFailed", "Login Gagal (Gunakan Username dan Password untuk Login kembali)");
		idWords.put("fb_like_auth_error", "Gagal otorisasi FB, refresh data");
		idWords.put("fblogin", "Login FB");
		idWords.put("first_charge_tips", "TopUp Pertama, mendapatkan");
		idWords.put("getpackagefailed", "Loading failed");
		idWords.put("getpaymentException", "Koneksi Error, silahkan coba lagi");
		idWords.put("getpaymentFailed", "Error,Silahkan menghubungi kami untuk membantu anda");
		idWords.put("gettingpackage", "Membaca data Shop...");
		idWords.put("glogin", "Login Google+");
		idWords.put("initial_order", "Membuat transaksi");
		idWords.put("initial_order_failed", "Pembuatan Order Gagal");
		idWords.put("initialing", "initial...");
		idWords.put("input serial number", "scratch code");
		idWords.put("inputPassword", "Masukkan Password");
		idWords.put("inputUsername", "Masukkan Username");
		idWords.put("inventoryFailed", "Gagal untuk menambah persediaan:");
		idWords.put("loading", "loading...");
		idWords.put("login", "Login");
		idWords.put("loginFailed", "Login Gagal (Username/Password salah)");
		idWords.put("logining", "login...");
		idWords.put("logininputPassword", "Masukkan Password");
		idWords.put("logininputUsername", "Masukkan Username");
		idWords.put("message", "Hapus Akun?");
		idWords.put("needgoogleplayservice", "Silahkan install Googleplay.");
		idWords.put("networkError", "Koneksi Error");
		idWords.put("nomessagetext", "Start Game");
		idWords.put("oauthCancel", "Betal Login");
		idWords.put("offerException", "Koneksi Error,Silahkan hubungi kami");
		idWords.put("offerFailed", "Kegagalan untuk menyediakan barang,Silahkan hubungi kami");
		idWords.put("offerSuccess", "Pembelian Berhasil");
		idWords.put("ok", "OK");
		idWords.put("otherAccount", "Akun Lain");
		idWords.put("password", "Password");
		idWords.put("passwordEmpty", "Password tidak boleh kosong");
		idWords.put("passwordInconsistent", "Kedua Password tidak sama");
		idWords.put("passwordInvalid", "Sandi tidak sah(Karakter ilegal)");
		idWords.put("passwordLength", "Sandi tidak sah(6-15 Karakter)");
		idWords.put("plzchangeanotherway", "Item tidak tersedia untuk metode ini, silahkan pilih metode TopUp lain");
		idWords.put("processing", "In Progress");
		idWords.put("productChip", "Chips");
		idWords.put("productDiamond", "Diamonds");
		idWords.put("productToken", "Tokens");
		idWords.put("productYuanbao", "Diamonds");
		idWords.put("purchaseFailed", "purchase failed");
		idWords.put("regist", "Daftar");
		idWords.put("registFailed", "Pendaftaran Gagal");
		idWords.put("registFailedDetail", "Pendaftaran Gagal (Username telah terdaftar)");
		idWords.put("registing", "silahkan tunggu");
		idWords.put("serial number", "Scratch Code: ");
		idWords.put("setupFailed", "Pengaturan Billing: Silahkan install Googleplay");
		idWords.put("success", "success");
		idWords.put("title", "tips");
		idWords.put("unknown error", "TopUp Gagal, Silahkan Coba Kembali");
		idWords.put("username", "Username");
		idWords.put("usernameEmpty", "Username tidak boleh kosong");
		idWords.put("usernameInvalid", "Nama tidak sah(Karakter ilegal)");
		idWords.put("usernameLength", "Nama tidak sah(6-50 Karakter)");
		// HashMap keys are compared as exact, case-sensitive strings, so callers must use exactly
		// "id_ID"; a code such as "in_ID" or "id-ID" finds nothing.
		words.put("id_ID", idWords);
		
		// Unlike the other tables, this one also holds "newmessage" and lacks "ensure_network",
		// "initial_order" and "needgoogleplayservice".
		HashMap<String, String> zhTwWords = new HashMap<String, String>();
		zhTwWords.put("Card is invalid", "卡片無效");
		zhTwWords.put("Card number are too short", "卡號過短");
		zhTwWords.put("Card number cannot be empty", "卡號不能為空");
		zhTwWords.put("Password are too short", "密碼過短");
		zhTwWords.put("Password cannot be empty", "密碼不能為空");
		zhTwWords.put("Stored value failure", "儲值失敗 (請聯繫我們)");
		zhTwWords.put("Stored value success", "儲值成功");
		zhTwWords.put("activitydescription", "活動說明");
		zhTwWords.put("billingType", "購買管道");
		zhTwWords.put("bind", "綁定賬號");
		zhTwWords.put("bindFailed", "綁定失敗(用戶已存在)");
		zhTwWords.put("buyYuanbao", "購買元寶");
		zhTwWords.put("cancel", "取消");
		zhTwWords.put("card_back", "返回");
		zhTwWords.put("card_input_card_commit", "立即儲值");
		zhTwWords.put("card_input_card_id", "請輸入卡號:");
		zhTwWords.put("card_input_card_pwd", "請輸入密碼:");
		zhTwWords.put("comfirmPassword", "確認密碼");
		zhTwWords.put("consumeFailed", "消耗商品發生錯誤，請重試或者聯繫我們");
		zhTwWords.put("empty serial number", "卡號為空");
		zhTwWords.put("exception", "發生異常,請重試");
		zhTwWords.put("fastLogin", "遊客登入");
		zhTwWords.put("fastLoginFailed", "請使用用戶名密碼登入");
		zhTwWords.put("fb_like_auth_error", "獲取fb授權失敗,數據未刷新");
		zhTwWords.put("fblogin", "Facebook登入");
		zhTwWords.put("first_charge_tips", "首次儲值,總計獲得");
		zhTwWords.put("getpackagefailed", "商品列表獲取失敗");
		zhTwWords.put("getpaymentException", "網路連接錯誤，請重試");
		zhTwWords.put("getpaymentFailed", "發生錯誤，請聯繫我們");
		zhTwWords.put("gettingpackage", "正在商品禮包列表...");
		zhTwWords.put("glogin", "Google登入");
		zhTwWords.put("initial_order_failed", "儲值失敗");
		zhTwWords.put("initialing", "初始化...");
		zhTwWords.put("input serial number", "卡號");
		zhTwWords.put("inputPassword", "輸入6-15位密碼");
		zhTwWords.put("inputUsername", "輸入5位以上用戶名");
		zhTwWords.put("inventoryFailed", "查詢商品信息失敗，請重試");
		zhTwWords.put("loading", "加載中...");
		zhTwWords.put("login", "登入");
		zhTwWords.put("loginFailed", "登入失敗(用戶名或密碼錯誤)");
		zhTwWords.put("logining", "正在登入...");
		zhTwWords.put("logininputPassword", "輸入密碼");
		zhTwWords.put("logininputUsername", "輸入用戶名");
		zhTwWords.put("message", "確定刪除嗎");
		zhTwWords.put("networkError", "網路連接錯誤");
		zhTwWords.put("newmessage", "夜夜三國");
		zhTwWords.put("nomessagetext", "點擊進入遊戲");
		zhTwWords.put("oauthCancel", "授權取消");
		zhTwWords.put("offerException", "網路連接錯誤，請聯繫我們");
		zhTwWords.put("offerFailed", "系統無法為你提供商品，請聯繫我們");
		zhTwWords.put("offerSuccess", "儲值成功");
		zhTwWords.put("ok", "確定");
		zhTwWords.put("otherAccount", "其他賬號");
		zhTwWords.put("password", "密碼");
		zhTwWords.put("passwordEmpty", "密碼不能為空");
		zhTwWords.put("passwordInconsistent", "兩次密碼不一致");
		zhTwWords.put("passwordInvalid", "密碼不合法或長度不足6位");
		zhTwWords.put("passwordLength", "密碼長度6-15字符");
		zhTwWords.put("plzchangeanotherway", "該商品不支持此支付方式，請嘗試其他方式");
		zhTwWords.put("processing", "進行中");
		zhTwWords.put("productChip", "Chip");
		zhTwWords.put("productDiamond", "鑽石");
		zhTwWords.put("productToken", "Token");
		zhTwWords.put("productYuanbao", "元寶");
		zhTwWords.put("purchaseFailed", "用戶取消購買");
		zhTwWords.put("regist", "註冊");
		zhTwWords.put("registFailed", "註冊失敗");
		zhTwWords.put("registFailedDetail", "註冊失敗(用戶名已存在)");
		zhTwWords.put("registing", "正在註冊...");
		zhTwWords.put("serial number", "卡號: ");
		zhTwWords.put("setupFailed", "請確保手機已安裝googleplay服務並且已升級到最新版或者檢查googleplay已設置正確的賬號");
		zhTwWords.put("success", "成功");
		zhTwWords.put("title", "刪除賬號");
		zhTwWords.put("unknown error", "儲值失敗，請重試");
		zhTwWords.put("username", "用戶名");
		zhTwWords.put("usernameEmpty", "用戶名不能為空");
		zhTwWords.put("usernameInvalid", "用戶名不能包含中文字符或標點符號");
		zhTwWords.put("usernameLength", "用戶名長度6-50字符");
		words.put("zh_TW", zhTwWords);

		// Holds the same keys as the Thai and Vietnamese tables below. Because each table is its
		// own HashMap, a key added to one locale must be added to each table that should show it.
		HashMap<String, String> zhCnWords = new HashMap<String, String>();
		zhCnWords.put("Card is invalid", "卡片无效");
		zhCnWords.put("Card number are too short", "卡号过短");
		zhCnWords.put("Card number cannot be empty", "卡号不能为空");
		zhCnWords.put("Password are too short", "密码过短");
		zhCnWords.put("Password cannot be empty", "密码不可为空");
		zhCnWords.put("Stored value failure", "储值失败");
		zhCnWords.put("Stored value success", "储值成功");
		zhCnWords.put("activitydescription", "活动说明");
		zhCnWords.put("billingType", "购买方式");
		zhCnWords.put("bind", "绑定账号");
		zhCnWords.put("bindFailed", "绑定失败(用戶已存在)");
		zhCnWords.put("buyYuanbao", "购买元宝");
		zhCnWords.put("cancel", "取消");
		zhCnWords.put("card_back", "返回");
		zhCnWords.put("card_input_card_commit", "立即储值");
		zhCnWords.put("card_input_card_id", "请输入账号： ");
		zhCnWords.put("card_input_card_pwd", "请输入密码：");
		zhCnWords.put("comfirmPassword", "确认密码");
		zhCnWords.put("consumeFailed", "消耗商品发生错误，请重试或者联系我们");
		zhCnWords.put("empty serial number", "卡号为空");
		zhCnWords.put("exception", "发生异常,请重试");
		zhCnWords.put("fastLogin", "游客登录");
		zhCnWords.put("fastLoginFailed", "登入失败(請使用用戶名密码登陆)");
		zhCnWords.put("fb_like_auth_error", "获取fb授权失败，数据未刷新");
		zhCnWords.put("fblogin", "Facebook登录");
		zhCnWords.put("first_charge_tips", "首次储值,总计获得");
		zhCnWords.put("getpackagefailed", "商品列表获取失败");
		zhCnWords.put("getpaymentException", "网络连接错误，请重试");
		zhCnWords.put("getpaymentFailed", "发生错误，请联系我们");
		zhCnWords.put("gettingpackage", "正在商品礼包列表...");
		zhCnWords.put("glogin", "Google登录");
		zhCnWords.put("initial_order_failed", "储值失败");
		zhCnWords.put("initialing", "初始化...");
		zhCnWords.put("input serial number", "卡号");
		zhCnWords.put("inputPassword", "输入6-15位密码");
		zhCnWords.put("inputUsername", "输入5位以上用戶名");
		zhCnWords.put("inventoryFailed", "查询商品信息失败，请重试");
		zhCnWords.put("loading", "加载中...");
		zhCnWords.put("login", "登录");
		zhCnWords.put("loginFailed", "登入失败(用戶名或密码错误)");
		zhCnWords.put("logining", "正在登录...");
		zhCnWords.put("logininputPassword", "输入密码");
		zhCnWords.put("logininputUsername", "输入用戶名");
		zhCnWords.put("message", "确认删除吗");
		zhCnWords.put("networkError", "网络连接错误");
		zhCnWords.put("nomessagetext", "点击进入游戏");
		zhCnWords.put("oauthCancel", "授权取消");
		zhCnWords.put("offerException", "网络连接错误，请联系我们");
		zhCnWords.put("offerFailed", "系统无法为你提供商品，请联系我们");
		zhCnWords.put("offerSuccess", "储值成功");
		zhCnWords.put("ok", "确认");
		zhCnWords.put("otherAccount", "其他账号");
		zhCnWords.put("password", "密码");
		zhCnWords.put("passwordEmpty", "密码不能为空");
		zhCnWords.put("passwordInconsistent", "两次密码不一致");
		zhCnWords.put("passwordInvalid", "密码不合法或长度不足6位");
		zhCnWords.put("passwordLength", "密码长度6-15字符");
		zhCnWords.put("plzchangeanotherway", "该商品不支持此支付方式，请尝试其他方式");
		zhCnWords.put("processing", "进行中");
		zhCnWords.put("productChip", "Chip");
		zhCnWords.put("productDiamond", "钻石");
		zhCnWords.put("productToken", "Token");
		zhCnWords.put("productYuanbao", "元宝");
		zhCnWords.put("purchaseFailed", "用戶取消购买");
		zhCnWords.put("regist", "注册");
		zhCnWords.put("registFailed", "注册失败");
		zhCnWords.put("registFailedDetail", "注册失败(用戶名已存在)");
		zhCnWords.put("registing", "正在注册...");
		zhCnWords.put("serial number", "卡号: ");
		zhCnWords.put("setupFailed", "请确保手机已安裝googleplay服务并且已升级到最新版或者检查googleplay已设置正确的账号");
		zhCnWords.put("success", "成功");
		zhCnWords.put("title", "删除账号");
		zhCnWords.put("unknown error", "未知错误");
		zhCnWords.put("username", "用戶名");
		zhCnWords.put("usernameEmpty", "用戶名不能为空");
		zhCnWords.put("usernameInvalid", "用戶名包含非法字符");
		zhCnWords.put("usernameLength", "用戶名长度6-50字符");
		words.put("zh_CN", zhCnWords);
		
		HashMap<String, String> thWords = new HashMap<String, String>();
		thWords.put("Card is invalid", "บัตรไม่ถูกต้อง");
		thWords.put("Card number are too short", "เลขบัตรสั้นเกินไป");
		thWords.put("Card number cannot be empty", "เลขบัตรไม่สามารถเว้นช่องว่างได้");
		thWords.put("Password are too short", "รหัสสั้นเกินไป");
		thWords.put("Password cannot be empty", "รหัสไม่สามารถเว้นช่องว่างได้");
		thWords.put("Stored value failure", "เติมเงินล้มเหลว");
		thWords.put("Stored value success", "เติมเงินสำเร็จ");
		thWords.put("activitydescription", "อธิบายกิจกรรม");
		thWords.put("billingType", "ช่องทางการซื้อ");
		thWords.put("bind", "ผูกมัดบัญชี");
		thWords.put("bindFailed", "ผูกมัดล้มเหลว(มี ID นี้อยู่ในระบบแล้ว)");
		thWords.put("buyYuanbao", "ซื้อGold");
		thWords.put("cancel", "ยกเลิก");
		thWords.put("card_back", "ย้อนกลับ");
		thWords.put("card_input_card_commit", "เติมทันที");
		thWords.put("card_input_card_id", "โปรดกรอกเลขบัตร： ");
		thWords.put("card_input_card_pwd", "โปรดกรอกรหัส：");
		thWords.put("comfirmPassword", "ยืนยันรหัสผ่าน");
		thWords.put("consumeFailed", "เกิดข้อผิดพลาดในการใช้จ่ายสินค้า โปรดลองใหม่อีกครั้งหรือติดต่อหาทีมงาน");
		thWords.put("empty serial number", "ไม่ได้ใส่เลขบัตร");
		thWords.put("exception", "เกิดข้อผิดปกติ โปรดลองใหม่อีกครั้ง");
		thWords.put("fastLogin", "ล็อคอินผู้มาเยือน");
		thWords.put("fastLoginFailed", "เข้าสู่ระบบล้มเหลว(โปรดใช้รหัสผ่านของID)");
		thWords.put("fb_like_auth_error", "การอนุมัติสิทธิ์FBล้มเหลว ข้อมูลยังไม่ได้รีเฟรช");
		thWords.put("fblogin", "เข้าสู่ระบบFacebook");
		thWords.put("first_charge_tips", "เติมครั้งแรก ได้รับทั้งหมด");
		thWords.put("getpackagefailed", "รับข้อมูลตารางสินค้าล้มเหลว");
		thWords.put("getpaymentException", "เกิดข้อพิดพลาดในการเชื่อมต่อเครือข่าย โปรดลองอีกครั้ง");
		thWords.put("getpaymentFailed", "เกิดข้อผิดพลาด โปรดติดต่อทีมงาน");
		thWords.put("gettingpackage", "กำลังรับข้อมูลตารางแพ็คเกจสินค้า...");
		thWords.put("glogin", "เข้าสู่ระบบGoogle");
		thWords.put("initial_order_failed", "เติมเงินล้มเหลว");
		thWords.put("initialing", "เริ่มต้น...");
		thWords.put("input serial number", "เลขบัตร");
		thWords.put("inputPassword", "ใส่รหัส6-15หลัก");
		thWords.put("inputUsername", "ในIDใส่5หลักขึ้นไป");
		thWords.put("inventoryFailed", "ตรวจสอบข้อมูลสินค้าล้มเหลว โปรดลองใหม่อีกครั้ง");
		thWords.put("loading", "กำลังโหลด...");
		thWords.put("login", "ล็อคอิน");
		thWords.put("loginFailed", "เข้าสู่ระบบล้มเหลว（IDหรือรหัสไม่ถูกต้อง）");
		thWords.put("logining", "กำลังเข้าสู่ระบบ...");
		thWords.put("logininputPassword", "ป้อนรหัสผ่าน");
		thWords.put("logininputUsername", "ป้อน ID");
		thWords.put("message", "ยืนยันลบออกหรือไม่");
		thWords.put("networkError", "เกิดข้อพิดพลาดในการเชื่อมต่อเครือข่าย");
		thWords.put("nomessagetext", "กดเข้าสู่เกมส์");
		thWords.put("oauthCancel", "ยกเลิกการอนุมัติ");
		thWords.put("offerException", "เกิดข้อพิดพลาดในการเชื่อมต่อเครือข่าย โปรดติดต่อทีมงาน");
		thWords.put("offerFailed", "ระบบไม่สามารถแสดงสินค้าให้คุณได้ โปรดติดต่อทีมงาน");
		thWords.put("offerSuccess", "เติมเงินสำเร็จ");
		thWords.put("ok", "ยืนยัน");
		thWords.put("otherAccount", "บัญชีอื่น");
		thWords.put("password", "รหัส");    
		thWords.put("passwordEmpty", "รหัสผ่านไม่สามารถเว้นช่องว่างได้");
		thWords.put("passwordInconsistent", "รหัสผ่านไม่ตรงกัน 2ครั้ง");
		thWords.put("passwordInvalid", "รหัสไม่ถูกต้องหรือความยาวไม่พอ6ตัว");
		thWords.put("passwordLength", "รหัสผ่านต้องมีความยาว 6-15 ตัวอักษร");
		thWords.put("plzchangeanotherway", "สินค้านี้ไม่ซัพพอร์ทการจ่ายด้วยวิธีนี้ได้ โปรดลองวิธีอื่นๆ");
		thWords.put("processing", "กำลังดำเนินการ");
		thWords.put("productChip", "Chip");
		thWords.put("productDiamond", "Diamond");
		thWords.put("productToken", "Token");
		thWords.put("productYuanbao", "Gold");
		thWords.put("purchaseFailed", "ยกเลิกการซื้อ");
		thWords.put("regist", "ลงทะเบียน");
		thWords.put("registFailed", "ลงทะเบียนล้มเหลว");
		thWords.put("registFailedDetail", "ลงทะเบียนล้มเหลว(มี ID นี้อยู่ในระบบแล้ว)");
		thWords.put("registing", "กำลังทำการลงทะเบียน...");
		thWords.put("serial number", "เลขบัตร: ");
		thWords.put("setupFailed", "โปรดแน่ใจว่ามือถือของท่านได้ทำการติดตั้งGoogleplayและอัพเดทถึงเวอร์ชั่นล่าสุดหรือตรวจสอบGoogleplayว่าตั้งค่าแอคเคาท์ถูกต้องหรือไม่");
		thWords.put("success", "สำเร็จ");
		thWords.put("title", "ลบบัญชีออก");
		thWords.put("unknown error", "เกิดข้อผิดพลาด");
		thWords.put("username", "ชื่อID");      
		thWords.put("usernameEmpty", "ID ไม่สามารถเว้นช่องว่างได้");
		thWords.put("usernameInvalid", "ID ประกอบด้วยตัวอักขระที่ไม่ถูกต้อง");
		thWords.put("usernameLength", "ID ต้องมีความยาว 6-50 ตัวอักษร");
		words.put("th_TH", thWords);

		HashMap<String, String> viWords = new HashMap<String, String>();
		viWords.put("Card is invalid", "Thẻ không hợp lệ");
		viWords.put("Card number are too short", "Số thẻ quá ngắn");
		viWords.put("Card number cannot be empty", "Số thẻ không được để trống");
		viWords.put("Password are too short", "Mật mã quá ngắn");
		viWords.put("Password cannot be empty", "Mật mã không được để trống");
		viWords.put("Stored value failure", "Nạp thất bại (Liên hệ chúng tôi)");
		viWords.put("Stored value success", "Nạp thành công");
		viWords.put("activitydescription", "Giải thích hoạt động");
		viWords.put("billingType", "Phương thức mua");
		viWords.put("bind", "Cố định tài khoản");
		viWords.put("bindFailed", "Cố định thất bại (Tên tài khoản đã tồn tại)");
		viWords.put("buyYuanbao", "Mua Vàng");
		viWords.put("cancel", "Hủy");
		viWords.put("card_back", "Quay lại");
		viWords.put("card_input_card_commit", "Nạp ngay");
		viWords.put("card_input_card_id", "Nhập mã thẻ: ");
		viWords.put("card_input_card_pwd", "Nhập số seri:");
		viWords.put("comfirmPassword", "Xác nhận mật khẩu");
		viWords.put("consumeFailed", "Sản phẩm đã mua có lỗi, thử lại hoặc liên hệ chúng tôi");
		viWords.put("empty serial number", "serial number is empty");
		viWords.put("exception", "Phát hiện bất thường, hãy thử lại");
		viWords.put("fastLogin", "Chơi thử ");
		viWords.put("fastLoginFailed", "Đăng nhập thất bại ( Vui lòng nhập mật khẩu đăng kí)");
		viWords.put("fb_like_auth_error", "Không thể xác nhận quyền từ Facebook, dữ liệu chưa được cập nhật");
		viWords.put("fblogin", "FacebookĐăng nhập");
		viWords.put("first_charge_tips", "Lần đầu nạp, nhận");
		viWords.put("getpackagefailed", "Không tải được danh sách sản phẩm");
		viWords.put("getpaymentException", "Lỗi kết nối mạng, hãy thử lại");
		viWords.put("getpaymentFailed", "Có lỗi, hãy liên hệ chúng tôi");
		viWords.put("gettingpackage", "Đang tải danh sách quà...");
		viWords.put("glogin", "GoogleĐăng nhập");
		viWords.put("initial_order_failed", "Nạp tiền thất bại");
		viWords.put("initialing", "Khởi động...");
		viWords.put("input serial number", "serial number");
		viWords.put("inputPassword", "Hãy nhập mật mã có độ dài từ 6-15 ký tự");
		viWords.put("inputUsername", "Hãy nhập Tên người chơi gồm 5 ký tự trở lên");
		viWords.put("inventoryFailed", "Kiểm tra thông tin thất bại, hãy thử lại");
		viWords.put("loading", "Đang tải...");
		viWords.put("login", "Đăng nhập");
		viWords.put("loginFailed", "Đăng nhập thất bại (Tên tài khoản hoặc mật khẩu sai)");
		viWords.put("logining", "Đang đăng nhập...");
		viWords.put("logininputPassword", "Nhập mật khẩu");
		viWords.put("logininputUsername", "Nhập tên tài khoản");
		viWords.put("message", "Xác nhận xóa?");
		viWords.put("networkError", "Lỗi liên kết mạng");
		viWords.put("nomessagetext", "Ấn vào trò chơi");
		viWords.put("oauthCancel", "Hủy ủy quyền");
		viWords.put("offerException", "Lỗi kết nối mạng, hãy liên hệ chúng tôi");
		viWords.put("offerFailed", "Hệ thống không thể cung cấp sản phẩm này,liên hệ chúng tôi");
		viWords.put("offerSuccess", "Nạp thành công");
		viWords.put("ok", "Xác nhận");
		viWords.put("otherAccount", "Tài khoản khác");
		viWords.put("password", "Mật mã");  
		viWords.put("passwordEmpty", "Mật khẩu không được để trống");
		viWords.put("passwordInconsistent", "Mật khẩu không đồng nhất");
		viWords.put("passwordInvalid", "Mật mã không hợp lệ hoặc dài quá 6 ký tự");
		viWords.put("passwordLength", "Mật khẩu dài 6-15 ký tự");
		viWords.put("plzchangeanotherway", "Sản phẩm không thể dùng phương thức thanh toán này, hãy thử phương thức khác");
		viWords.put("processing", "Đang kết nối");
		viWords.put("productChip", "Chip");
		viWords.put("productDiamond", "Kim vương");
		viWords.put("productToken", "Token");
		viWords.put("productYuanbao", "Vàng");
		viWords.put("purchaseFailed", "Người chơi hủy mua hàng");
		viWords.put("regist", "Đăng ký");
		viWords.put("registFailed", "Đăng ký thất bại");
		viWords.put("registFailedDetail", "Đăng ký thất bại (Tên tài khoản đã tồn tại)");
		viWords.put("registing", "Đang đăng ký...");
		viWords.put("serial number", "Serial number: ");
		viWords.put("setupFailed", "Không có dữ liệu, hãy chắc chắn bạn đã cài Google Play, phương thức thanh toán googleplay billing V3");
		viWords.put("success", "Thành công");
		viWords.put("title", "Xóa tài khoản");
		viWords.put("unknown error", "Lỗi chưa xác định");
		viWords.put("username", "Tên đăng nhập");   
		viWords.put("usernameEmpty", "Tên tài khoản không được để trống");
		viWords.put("usernameInvalid", "Tên tài khoản chứa ký tự không hợp lệ");
		viWords.put("usernameLength", "Tên tài khoản dài 6-50 ký tự");
		// The Vietnamese table is stored under "vn_VN", so language must hold that exact string to
		// reach it.
		words.put("vn_VN", viWords);
		
		// Besides the shared keys, the English table has "ensure_network", which it shares only
		// with the Indonesian table.
		HashMap<String, String> enWords = new HashMap<String, String>();
		enWords.put("Card is invalid", "Invalid Card");
		enWords.put("Card number are too short", "Card # too short");
		enWords.put("Card number cannot be empty", "Must input card #");
		enWords.put("Password are too short", "Password too short");
		enWords.put("Password cannot be empty", "Must input password");
		enWords.put("Stored value failure", "Transaction Failed");
		enWords.put("Stored value success", "Transaction Success");
		enWords.put("activitydescription", "Activity Description");
		enWords.put("billingType", "Purchase center");
		enWords.put("bind", "Link account");
		enWords.put("bindFailed", "Account link error");
		enWords.put("buyYuanbao", "Buy Yuanbao");
		enWords.put("cancel", "Cancel");
		enWords.put("card_back", "Return");
		enWords.put("card_input_card_commit", "Refill Now");
		enWords.put("card_input_card_id", "Enter card #:");
		enWords.put("card_input_card_pwd", "Enter password:");
		enWords.put("comfirmPassword", "Confirm password");
		enWords.put("consumeFailed", "Error: Unable to process purchase. Please try again");
		enWords.put("empty serial number", "serial number is empty");
		enWords.put("ensure_network", "ensure network");
		enWords.put("exception", "Oops, an error occurred. Please try again");
		enWords.put("fastLogin", "Guest Login");
		enWords.put("fastLoginFailed", "Please use password to login");
		enWords.put("fb_like_auth_error", "fb get auth failed,data not updated");
		enWords.put("fblogin", "FB Login");
		enWords.put("first_charge_tips", "First stored value, received a total");
		enWords.put("getpackagefailed", "Loading failed");
		enWords.put("getpaymentException", "Connection error, try again");
		enWords.put("getpaymentFailed", "Error - please contact support");
		enWords.put("gettingpackage", "Loading purchase packs...");
		enWords.put("glogin", "Google Login");
		enWords.put("initial_order_failed", "initial order failed");
		enWords.put("initialing", "initialing...");
		enWords.put("input serial number", "serial number");
		enWords.put("inputPassword", "pw (6-15 char)");
		enWords.put("inputUsername", "username (min 6 char)");
		enWords.put("inventoryFailed", "Product information inquiry fail, please retry");
		enWords.put("loading", "Loading…");
		enWords.put("login", "Login");
		enWords.put("loginFailed", "Login error (incorrect username or password)");
		enWords.put("logining", "Logging in...");
		enWords.put("logininputPassword", "Enter password");
		enWords.put("logininputUsername", "Enter username");
		enWords.put("message", "Confirm deletion?");
		enWords.put("networkError", "Internet connection error");
		enWords.put("nomessagetext", "Click to enter the game");
		enWords.put("oauthCancel", "Authorization canceled");
		enWords.put("offerException", "Connection error, please contact support");
		enWords.put("offerFailed", "Purchase failed");
		enWords.put("offerSuccess", "Purchase successful");
		enWords.put("ok", "Confirm");
		enWords.put("otherAccount", "Other Account");
		enWords.put("password", "Password");
		enWords.put("passwordEmpty", "Password input required");
		enWords.put("passwordInconsistent", "Password and password confirmation do not match");
		enWords.put("passwordInvalid", "Password not allowed / does not meet min. length requirement");
		enWords.put("passwordLength", "Password: 6-15 characters (alphanumeric, case sensitive)");
		enWords.put("plzchangeanotherway", "Payment method not supported, please try another method");
		enWords.put("processing", "Processing...");
		enWords.put("productChip", "Chip");
		enWords.put("productDiamond", "Diamond");
		enWords.put("productToken", "Token");
		enWords.put("productYuanbao", "Yuanbao");
		enWords.put("purchaseFailed", "User canceled purchase");
		enWords.put("regist", "Register");
		enWords.put("registFailed", "Registration failed");
		enWords.put("registFailedDetail", "Registration failed (username already exists)");
		enWords.put("registing", "Registering...");
		enWords.put("serial number", "Serial number: ");
		enWords.put("setupFailed", "Please verify you have the latest version of GooglePlay, and the proper account setup.");
		enWords.put("success", "Success");
		enWords.put("title", "Delete account");
		enWords.put("unknown error", "Purchase failed. Please retry");
		enWords.put("username", "Username");
		enWords.put("usernameEmpty", "Username input required");
		enWords.put("usernameInvalid", "Username must be alphanumeric characters only");
		enWords.put("usernameLength", "Username: 6-50 characters (alphanumeric)");
		// Both English codes point to the same HashMap instance, so a put made through either key
		// is seen through both. words ends up with seven keys but only six distinct tables.
		words.put("en_EN", enWords);
		words.put("en_US", enWords);
		
		// Keys come in fixed families that both bank tip tables share. The bankinfoparamN label
		// keys pair with bankinfoparamNvalue, bankinputN pairs with bankinputhintN, and several
		// messages are split into part1 and part2 keys.
		HashMap<String, String> idBankTips = new HashMap<String, String>();
		// The part1 text ends with a space and the part2 text starts with one, so anything joined
		// between the two is separated by spaces.
		idBankTips.put("bankinfo1part1", "Transfer ke Rekening tujuan yang tertera di bawah, kemudian kirimkan bukti pembayaran berupa Screenshot / Foto Struk melalui Email ke ");
        idBankTips.put("bankinfo1part2", " atau Inbox Fanpage Facebook ");
        // Each bankinfoparamN label ends with a tab, so joining a label directly with its matching
        // value key puts a tab between them.
        idBankTips.put("bankinfoparam1", "Nama:\t");
        idBankTips.put("bankinfoparam1value", "JANE DOE");
        idBankTips.put("bankinfoparam2", "Nomor Akun:\t");
        idBankTips.put("bankinfoparam2value", "0000000000");
        idBankTips.put("bankinfoparam3", "Nama Bank:\t");
        idBankTips.put("bankinfoparam3value", "Bank Sinarmas");
        idBankTips.put("bankinfoparam4", "Cabang:\t");
        idBankTips.put("bankinfoparam4value", "KC Tanah Abang");
        // Starts with a newline, so when it is appended right after the previous text it begins on
        // a new line.
        idBankTips.put("bankinfo2", "\nIsi kolom di bawah dengan data diri asli untuk memudahkan pengecekan kembali oleh Tim Admin.");
        // Each bankinputN label is the matching bankinputhintN text with a colon added.
        idBankTips.put("bankinput1", "5 Digit Akhir No. Rekening:");
        idBankTips.put("bankinputhint1", "5 Digit Akhir No. Rekening");
        idBankTips.put("bankinput2", "Waktu Pembayaran:");
        idBankTips.put("bankinputhint2", "Waktu Pembayaran");
        idBankTips.put("bankselectdate", "Tanggal:");
        idBankTips.put("bankselecttime", "Waktu:");
        idBankTips.put("bankinput3", "Nama:");
        idBankTips.put("bankinputhint3", "Nama");
        idBankTips.put("bankinput4", "Bank:");
        idBankTips.put("bankinputhint4", "Bank");
        idBankTips.put("bankinfo3", "Proses pengecekan dana dan pengiriman Diamond akan dilakukan dalam waktu 1x24 jam setelah bukti transaksi diterima.");
        // This pair is split the same way as bankinfo1part1 and bankinfo1part2: part1 ends with a
        // space and part2 starts with one.
        idBankTips.put("bankordersuccesspart1", "Order telah dilampirkan, silahkan kirimkan Screenshot bukti transfer melalui email ke ");
        idBankTips.put("bankordersuccesspart2", " atau Fanpage FB: ");
        idBankTips.put("buy", "Bayar");
        // The bank tip table is keyed by a boxed Integer. banktips.get with an int platform ID
        // autoboxes and matches. Only IDGAMELAND and GAME168 get entries here, so any other
        // platform ID returns null.
        banktips.put(Xinyd.Platform.IDGAMELAND, idBankTips);
        
        // This table has every key of the Indonesian table, plus the two vbankinfo keys further
        // down.
        HashMap<String, String> zhTwBankTips = new HashMap<String, String>();
        zhTwBankTips.put("bankinfo1part1", "");
        zhTwBankTips.put("bankinfo1part2", "");
        zhTwBankTips.put("bankinfoparam1", "帳戶戶名:\t");
        zhTwBankTips.put("bankinfoparam1value", "Example Holdings");
        zhTwBankTips.put("bankinfoparam2", "銀行賬號:\t");
        zhTwBankTips.put("bankinfoparam2value", "0000-0000-0000");
        zhTwBankTips.put("bankinfoparam3", "銀行名稱:\t");
        zhTwBankTips.put("bankinfoparam3value", "中國信託-分行:營業部");
        zhTwBankTips.put("bankinfoparam4", "銀行代碼:\t");
        zhTwBankTips.put("bankinfoparam4value", "822");
        // Holds only a newline, so text placed after it still starts on a new line.
        zhTwBankTips.put("bankinfo2", "\n");
        zhTwBankTips.put("bankinput1", "付款賬號末五碼:");
        zhTwBankTips.put("bankinputhint1", "付款賬號末五碼");
        zhTwBankTips.put("bankinput2", "付款時間:");
        zhTwBankTips.put("bankinputhint2", "付款時間");
        zhTwBankTips.put("bankselectdate", "日期:");
        zhTwBankTips.put("bankselecttime", "時間:");
        zhTwBankTips.put("bankinput3", "付款姓名:");
        zhTwBankTips.put("bankinputhint3", "付款姓名");
        zhTwBankTips.put("bankinput4", "付款銀行:");
        zhTwBankTips.put("bankinputhint4", "付款銀行");
        // The value contains its own newline and tab characters, so it shows as several lines when
        // displayed unchanged.
        zhTwBankTips.put("bankinfo3", "\n溫馨提示：\n請在儲值前確認ExamplePlay不接受退款。玩家儲值視為接受此條款。\nVIP 經理:\tVIP經理阿華(指定匯款帳號享專屬優惠)\n服務時間:\t週一 ~ 週五 AM 10:00 ~ PM 20:00 (暫定)\n");
        zhTwBankTips.put("bankordersuccesspart1", "訂單已創建！請盡快聯繫GM加快處理進度");
        zhTwBankTips.put("bankordersuccesspart2", "");
        zhTwBankTips.put("buy", "購買");
        // These two keys exist only in this table; looking them up in the IDGAMELAND table returns
        // null.
        zhTwBankTips.put("vbankinfopart1", "請匯款到銀行賬號：");
        zhTwBankTips.put("vbankinfopart2", "匯款后發放元寶");
        // GAME168 and IDGAMELAND are also keys in platformURLs. That table is a SparseArray keyed
        // by a primitive int, while banktips is a HashMap with boxed keys, so each has to be
        // updated on its own.
        banktips.put(Xinyd.Platform.GAME168, zhTwBankTips);
	}

	/**
	 * An inner, non-static class whose members are all static final int constants with literal
	 * values, which Java allows even in an inner class. Like VERSION, these values are copied into
	 * every class that reads them at compile time, so changing one requires recompiling its users.
	 */
	public class ViewIdSetting {
		
		/**
		 * Within each group here the values run consecutively, and no value in this class is
		 * repeated.
		 */
		public static final int NAVIGATE_ICON = 16;
		public static final int NAVIGATE_TEXTVIEW = 17;
		public static final int NAVIGATE_DROP_IMG = 18;
		
		// LoginWindow
		public static final int LOGIN_WINDOW_LL1 = 257;
		public static final int LOGIN_WINDOW_LL2 = 258;
		public static final int LOGIN_WINDOW_BACK = 259;

		// RegistWindow
		public static final int REGIST_WINDOW_LL1 = 513;
		public static final int REGIST_WINDOW_LL2 = 514;
		public static final int REGIST_WINDOW_BACK = 515;

		// FacebookWindow
		public static final int FACEBOOK_WINDOW_TV1 = 1025;
		public static final int FACEBOOK_WINDOW_IV1 = 1026;

		// Purchase Activity
		public static final int ID_PURCHASE_ACTIVITY_ITEM_BUY_BUTTON = 0x5001;

		//cardActivity
		public static final int ID_CARDIDTEXT = 0x1011;
		/**
		 * The card IDs are written in hexadecimal, like the purchase button ID. Each is one more
		 * than the one before it.
		 */
		public static final int ID_CARDPWDTEXT = 0x1012; 
		public static final int ID_CARDIDEDITTEXT = 0x1013; 
	}
}
