/*
 * Static entry point the game calls into for setup, login, purchases, lifecycle forwarding and
 * Facebook features. init hands all configuration to XinydUtils, and most other entry points call
 * XinydUtils.checkInit first, so they throw XinydCallMethodBeforeInitException before init has
 * finished. Shared state lives in static fields of Constant: the setters and doPurchase write the
 * activity, mode, language and purchase details there, and login, showCurrentUserEntity and
 * xinydOnActivityResult read them back. Login builds a Navigate window on the UI thread and keeps
 * it in mNavigate so that activity results can be routed to it. Lifecycle calls go to Chartboost
 * with Constant.activity, and Facebook calls go through the FacebookFunction singleton.
 */
package com.bravalio.platform.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.bravalio.platform.android.exception.XinydCallMethodBeforeInitException;
import com.bravalio.platform.android.exception.XinydLoginException;
import com.bravalio.platform.android.fb.FacebookFunction;
import com.bravalio.platform.android.fb.FacebookInterface;
import com.bravalio.platform.android.fb.FacebookWindow;
import com.bravalio.platform.android.google.IabHelper;
import com.bravalio.platform.android.model.XinydUser;
import com.bravalio.platform.android.utility.XinydDebug;
import com.bravalio.platform.android.utility.XinydToastUtil;
import com.bravalio.platform.android.utility.XinydUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK入口
 */
public final class Xinyd {
    
	/**
	 * Log tag passed to XinydDebug.log.
	 */
	private static final String TAG = "Xinyd";
	
	/**
	 * Window from the most recent login call. It stays null until the first login runnable has run
	 * on the UI thread, and each later login replaces it. xinydOnActivityResult forwards results
	 * to it only when it is non-null.
	 */
	private static Navigate mNavigate;
	
    /**
	 * 平台id
	 * 
     */
	public class Platform {
		/**
		 * The nested classes hold only compile-time constants, so they are used as
		 * Xinyd.Platform.X without creating an instance.
		 */
		public static final int GAME168 = 1;
		/**
		 * 越南
		 */
		public static final int VNWEBGAME = 2;
		/**
		 * 泰国
		 */
		public static final int THWEBGAME = 3;
		public static final int CAROLGAMES = 29;
		/**
		 * 印度尼西亚
		 */
		public static final int IDGAMELAND = 38;
		/**
		 * manga乱斗
		 */
		public static final int MANGALOANDAU = 53;
		/**
		 * 召唤师们
		 */
		public static final int POCKETSUMMONERS = 55;
	}
	/**
	 * 语言
	 */
	public class Language{
		/**
		 * 英语区域
		 */
		public static final String LANG_US = "en_US";
		/**
		 * Differs from LANG_US in its country part, and it is the value that LANG_DEFAULT points
		 * to.
		 */
		public static final String LANG_EN = "en_EN";
		/**
		 * 越南语区域
		 */
		public static final String LANG_VN = "vn_VN";
		/**
		 * 中文区域
		 */
		public static final String LANG_ZH_CN = "zh_CN";
		/**
		 * 台湾区域
		 */
		public static final String LANG_ZH_TW = "zh_TW";
		/**
		 * 印尼区域
		 */
		public static final String LANG_INDO = "id_ID";
		/**
		 * 泰国区域
		 */
		public static final String LANG_TH = "th_TH";
		
		public static final String LANG_DEFAULT=LANG_EN;
	}
	
	/**
	 * 显示模式
	 *
	 */
	public class Mode{
		/**
		 * 普通版本（默认）
		 */
		public static final String MODE_NORMAL = "normal";
	}
	
	/**
	 * Private constructor, so the class cannot be instantiated. Every member is static.
	 */
	private Xinyd(){
	}
	
	/**
	 * 获取平台当前版本号
	 * 
	 * @return 版本号
	 */
	public static int getSDKVersion(){
		// Fixed number returned without consulting any state.
		return 3;
	}
	
	/**
	 * 初始化SDK数据
	 * 
	 * @param activity
	 * @param gameID
	 * @param language
	 * @param platformID
	 * @param client_id
	 * @param client_secret
	 * @param isDebugMode
	 */
	public static void init(Activity activity,int gameID,String language,int platformID,String client_id,String client_secret,boolean isDebugMode){
	    // Fills in MODE_NORMAL and uses the activity's package name as both package_name and
	    // old_package_name. activity must be non-null because getPackageName is called on it here.
	    init(activity, gameID, language, platformID, client_id, client_secret, isDebugMode, Mode.MODE_NORMAL,activity.getPackageName(),activity.getPackageName());
	}
	
	
	/**
	 * 初始化SDK数据
	 * 
	 * @param activity
	 * @param gameID
	 * @param language
	 * @param platformID
	 * @param client_id
	 * @param client_secret
	 * @param isDebugMode
	 * @param displayMode
	 * @param package_name
	 * @param old_package_name
	 */
    public static void init(Activity activity,int gameID,String language,int platformID,String client_id,String client_secret,boolean isDebugMode,String displayMode,String package_name,String old_package_name){
        // No checks are made here. Every argument goes straight to XinydUtils.init, which is what
        // later checkInit calls depend on.
        XinydUtils.init(activity, gameID, language, platformID, client_id, client_secret, isDebugMode, displayMode,package_name,old_package_name);
    }
    
    /**
     * 进行计费
     * @throws XinydCallMethodBeforeInitException 
     */
    public static void doPurchase(Context context,String channel_id,String server_id,boolean is_on,boolean isNeedToken,int[] token,int[] packageID) throws XinydCallMethodBeforeInitException{
        // Runs before any write, so an uninitialised SDK throws and leaves Constant unchanged.
        XinydUtils.checkInit();
        // These three values travel through static Constant fields rather than the Intent, so a
        // second call made before PurchaseActivity reads them overwrites them.
        Constant.channelID = channel_id;
        Constant.CURRENT_SERVER=server_id;
        Constant.is_on=is_on;
        // Only isNeedToken, the token array and the package ids are sent as Intent extras.
        Intent intent=new Intent(context, PurchaseActivity.class);
        intent.putExtra("isNeedToken", isNeedToken);
        intent.putExtra("token", token);
        intent.putExtra("package_id", packageID);
        // Null strings print as "null" and null arrays as size 0, so logging cannot throw on
        // absent arguments.
        XinydUtils.logE("channel_id:"+(channel_id==null? "null":channel_id)+",server_id:"+(server_id==null? "null":server_id )+",is_on:"+is_on+",isNeedToken:"+isNeedToken+",token size:"+(token==null? 0 : token.length)+",packages size:"+(packageID==null? 0:packageID.length));
        // Returns as soon as the activity is launched. The outcome is not reported through this
        // method.
        context.startActivity(intent);
    }
    
    // 附带额外的订单信息
    public static void doPurchase(Context context,String channel_id,String server_id,boolean is_on,boolean isNeedToken,int[] token,int[] packageID,String extra) throws XinydCallMethodBeforeInitException{
		// Set before delegating. A later call through the shorter overload does not reset it, so
		// the value stays in Constant until it is set again.
		Constant.purchaseExtra=extra;
		doPurchase(context,channel_id,server_id,is_on,isNeedToken,token,packageID);
	}
    
  // 附带额外的订单信息和首充id
  		public static void doPurchase(Context context,String channel_id,String server_id,boolean is_on,boolean isNeedToken,int[] token,int[] packageID,String extra,String firstChargeId) throws XinydCallMethodBeforeInitException{
  			// Chain runs 9 args to 8 args to 7 args, and each level stores its extra field in
  			// Constant before delegating.
  			Constant.firstChargeId=firstChargeId;
  			doPurchase(context,channel_id,server_id,is_on,isNeedToken,token,packageID,extra);
  		}
  		
    /**
     * 进行计费
     * @deprecated use {@link #doPurchase(Context, String, String, boolean, boolean, int[], int[])} instead.
     */
    @Deprecated
    public static void doPurchase(Context context,int channel_id,int server_id,boolean is_on,PurchaseListener purchaseListener){
        // Legacy form that delegates with normalMode true and an empty package list.
        doPurchase(context, channel_id, server_id, is_on, purchaseListener, true, new int[0]);
    }
    
    /**
     * 进行计费
     * @deprecated use {@link #doPurchase(Context, String, String, boolean, boolean, int[], int[])} instead.
     */
    @Deprecated
    public static void doPurchase(Context context,int channel_id,int server_id,boolean is_on,PurchaseListener purchaseListener,boolean normalMode,int[] packageID){
        try {
            // The int ids are converted with String.valueOf. The checked init exception is caught
            // and printed so this legacy signature does not declare it.
            doPurchase(context, String.valueOf(channel_id), String.valueOf(server_id), is_on, true, new int[0], packageID);
        } catch (XinydCallMethodBeforeInitException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * 登录
	 * 
	 * @param xydLoginListener
	 * @param isLandscape
	 */
	public static void login(final XydLoginListener xydLoginListener,final boolean isLandscape) throws XinydLoginException, XinydCallMethodBeforeInitException{
		
		// Throws before the listener is stored when the SDK is not initialised.
		XinydUtils.checkInit();
		
		// Listener kept in a static field, so a new login call replaces the previous listener.
		Constant.mXydLoginListener = xydLoginListener;
		// The window appears only in normal mode. In any other mode the listener is stored but
		// nothing is shown.
		if(Constant.mode.equals(Mode.MODE_NORMAL)){
			// Navigate is built on the UI thread, so mNavigate is assigned asynchronously and may
			// still hold the old window or null right after login returns.
			Constant.activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mNavigate = new Navigate(Constant.activity);
					mNavigate.showWindow(isLandscape);
				}
			});
		}
	}
	
	/**
	 * 登录
	 * 
	 * @param loginListener
	 * @deprecated use {@link #login(XydLoginListener, boolean)} instead.
	 */
	@Deprecated
	public static void login(final Context context,final LoginListener loginListener){
	    // A null legacy listener makes this call do nothing.
	    if(loginListener!=null){
    	    try {
    	        // Adapts the old callback to XydLoginListener. Only onComplete is forwarded, as
    	        // the short error code plus message, and landscape is fixed to true.
    	        login(new XydLoginListener() {
    	            
                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                    }
                    
                    @Override
                    public void onException(XinydLoginException exception) {
                    }
                    
                    @Override
                    public void onComplete(XinydResponse response,XinydUser xu) {
                        loginListener.onComplete(response.getShortErrorCode(), response.getMsg(), xu);
                    }
                },true);
            } catch (Exception e) {
                // Every failure is logged at level -2 and swallowed, including the not-initialised
                // case, so the legacy caller gets no callback.
                XinydDebug.log(TAG, "old login failed(exception)", -2);
            }
	    }
	}
	
	
	/**
	 * 创建角色
	 * 
	 * @param server_id 所在服务器id
	 * @param player_id 角色id
	 * @param player_name 角色名
	 * @deprecated use {@link #createPlayer(int, String, String)} instead.
	 */
	@Deprecated
	public static void create_player(int server_id,String player_id,String player_name) {
		// Old name kept as an alias.
		createPlayer(server_id, player_id, player_name);
	}
	
	/**
	 * 创建角色
	 * 
	 * @param server_id 所在服务器id
	 * @param player_id 角色id
	 * @param player_name 角色名
	 */
	public static void createPlayer(int server_id,String player_id,String player_name) {
	    // Unlike selectServer, this does not call checkInit.
	    XinydUtils.create_player(server_id, player_id, player_name);
	}
	
	/**
	 * 到10级统计
	 * @param uid
	 * @param server_id
	 * @param player_id
	 * @param player_name
	 * @param extras
	 */
	public static void playLevelTenTracking(String uid,String server_id,String player_id,String player_name,String extras) {
		// Forwards straight to XinydTracking with no init check.
		XinydTracking.playerLevelTenTracking(uid, server_id, player_id, player_name, extras);
	}
	
	/**
	 * 调出服务器选择列表
	 * 
	 * @param server_id 默认选择服务器id
	 * @deprecated use {@link #selectServer(int)} instead.
	 */
	@Deprecated
	public static void select_server(int server_id) throws XinydCallMethodBeforeInitException {
		selectServer(server_id);
	}
	
	/**
	 * 调出服务器选择列表
	 * 
	 * @param server_id 默认选择服务器id
	 */
	public static void selectServer(int server_id) throws XinydCallMethodBeforeInitException {
	    // The init check comes first, so the server list is never requested before init.
	    XinydUtils.checkInit();
	    XinydUtils.selectServer(server_id);
	}
	
	/**
	 * 显示当前用户信息
	 */
	public static void showCurrentUserEntity(){
		// Reads the shared current user. It is null when no one is logged in, in which case the
		// method logs at level 1 and returns without showing anything.
		XinydUser xu = Constant.CURRENT_USER;
		if(xu == null){
			XinydDebug.log(TAG, "current user is null", 1);
			return;
		}
		xu.show();
	}
	
    /**
     * 调用onCreate函数
     * @param savedInstanceState
     * @throws XinydCallMethodBeforeInitException 
     */
    public static void xinydOnCreate(Bundle savedInstanceState) throws XinydCallMethodBeforeInitException{
    	// savedInstanceState is not used. Chartboost receives Constant.activity, so init or
    	// setActivity must already have set that activity.
    	XinydUtils.checkInit();
		Chartboost.onCreate(Constant.activity);
	}
    
    /**
     * 
     * @throws XinydCallMethodBeforeInitException 
     */
    public static void xinydOnStart() throws XinydCallMethodBeforeInitException{
    	XinydUtils.checkInit();
		Chartboost.onStart(Constant.activity);
	}
    
    /**
     * 
     * @throws XinydCallMethodBeforeInitException 
     */
    public static void xinydOnResume() throws XinydCallMethodBeforeInitException{
    	XinydUtils.checkInit();
		Chartboost.onResume(Constant.activity);
	}
    
    /**
     * 
     * @throws XinydCallMethodBeforeInitException 
     */
    public static void xinydOnPause() throws XinydCallMethodBeforeInitException{
    	XinydUtils.checkInit();
		Chartboost.onPause(Constant.activity);
	}
    
    /**
     * 
     * @throws XinydCallMethodBeforeInitException 
     */
    public static void xinydOnStop() throws XinydCallMethodBeforeInitException{
    	XinydUtils.checkInit();
		Chartboost.onStop(Constant.activity);
	}
    
    /**
     * 
     * @throws XinydCallMethodBeforeInitException 
     */
    public static void xinydOnDestroy() throws XinydCallMethodBeforeInitException{
    	XinydUtils.checkInit();
		Chartboost.onDestroy(Constant.activity);
	}
    /**
     * 
     * @throws XinydCallMethodBeforeInitException 
     */
    public static void xinydOnRestart() throws XinydCallMethodBeforeInitException{
    	// Only checks init. Nothing is forwarded for restart.
    	XinydUtils.checkInit();
	}
    
    /**
     * 
     * @throws XinydCallMethodBeforeInitException 
     */
    public static void xinydOnBackPressed() throws XinydCallMethodBeforeInitException{
    	XinydUtils.checkInit();
		// Chartboost's boolean result is discarded here, unlike in the deprecated onBackPressed.
		Chartboost.onBackPressed();
	}
    
    /**
     * 调用onCreate函数
     * @param activity
     * @deprecated
     */
    @Deprecated
    public static void onCreate(Activity activity){
    	// The deprecated lifecycle forms take the activity explicitly and skip checkInit.
    	Chartboost.onCreate(activity);
	}
    
    /**
     * @deprecated
     * @param activity
     */
    @Deprecated
    public static void onRestart(Activity activity){
		
	}
    
    /**
     * @deprecated
     * @param activity
     */
    @Deprecated
    public static void onStart(Activity activity){
    	Chartboost.onStart(activity);
	}
    
    /**
     * @deprecated
     * @param activity
     */
    @Deprecated
    public static void onResume(Activity activity){
    	Chartboost.onResume(activity);
	}
    
    /**
     * @deprecated
     * @param activity
     */
    @Deprecated
    public static void onPause(Activity activity){
    	Chartboost.onPause(activity);
	}
    
    /**
     * @deprecated
     * @param activity
     */
    @Deprecated
    public static void onStop(Activity activity){
    	Chartboost.onStop(activity);
	}
    
    /**
     * @deprecated
     * @param activity
     */
    @Deprecated
    public static void onDestroy(Activity activity){
    	Chartboost.onDestroy(activity);
	}
    
    /**
     * @deprecated
     * @param activity
     */
    @Deprecated
    public static boolean onBackPressed(Activity activity){
    	// Returns Chartboost's answer unchanged to the caller.
    	return Chartboost.onBackPressed();
	}
    
    /**
	 * 游戏上层启动本SDK之后，调用该方法
	 * 
	 * @throws XinydCallMethodBeforeInitException
	 */
    public static void startup() throws XinydCallMethodBeforeInitException{
        // Logs the init flag before checkInit, so the value appears in the log even when the check
        // throws.
        Log.e("xydSDK", "startup" + Constant.isInitFinished);
    	XinydUtils.checkInit();
		XinydUtils.startup();
	}
    
    
    public static void showFacebookPlatform(String url) {
    	// A null or empty url returns silently without creating a window.
    	if (url == null || "".equals(url)) {
    		return;
    	}
    	
    	// No init check is made. The window uses Constant.activity, and any exception while
    	// building or showing it is printed and swallowed.
    	try {
    		FacebookWindow fw = new FacebookWindow(Constant.activity, url);
    		fw.showWindow();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    
    /**
     * 设置DEBUG 模式
     * @param debugMode
     * @throws XinydCallMethodBeforeInitException 
     */
    public static void setDebugMode(boolean debugMode) throws XinydCallMethodBeforeInitException{
    	XinydUtils.checkInit();
		// Stores the flag, then maps true to debug level 0 and false to level 1.
		Constant.isDebugMode=debugMode;
		if(debugMode){
			XinydDebug.setDebugMode(0);
		}else{
			XinydDebug.setDebugMode(1);
		}
	}
	
    /**
     * 设置语言
     * @param lang
     * @throws XinydCallMethodBeforeInitException 
     */
	public static void setLanguage(String lang) throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		// The language changes only when Constant.words has an entry for it. An unknown code keeps
		// the previous language silently.
		if(Constant.words.get(lang)!=null){
			Constant.language = lang;
		}
	}
	
	/**
	 * 设置当前模式
	 * @param mode
	 * @throws XinydCallMethodBeforeInitException 
	 */
	public static void setMode(String mode) throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		// Switching on a null String throws NullPointerException. Values other than MODE_NORMAL
		// are ignored.
		switch(mode){
			case Mode.MODE_NORMAL:
				Constant.mode = mode;
				break;
			default:
		}
	}
	
	/**
	 * 设置上下文
	 * @param activity
	 * @throws XinydCallMethodBeforeInitException 
	 */
	public static void setActivity(Activity activity) throws XinydCallMethodBeforeInitException{
		XinydUtils.checkInit();
		// Replaces the activity that login, the lifecycle forwards, Facebook windows and toasts
		// all use.
		Constant.activity = activity;
	}
	
	/**
	 * 绑定facebook
	 */
	public static void bind(Context context, FacebookInterface.OnBindCompleteListener listener) {
		// A null context or listener returns without starting anything.
		if (context == null || listener == null) {
			return;
		}
		
		FacebookFunction fb_func = FacebookFunction.getInstance(context);
        // The listener is registered before login starts.
        fb_func.setBindListener(listener);
        fb_func.login(null, 1);
	}
	
	/**
	 * 获取解绑好友接口 
	 */
	public static void getUnbindFriend(Context context, FacebookInterface.OnUnbindFriendListener listener) {
		// Both arguments are required, and a null one returns silently.
		if (context == null||listener==null) {
			return ;
		}
		
		FacebookFunction fb_func = FacebookFunction.getInstance(context);
		fb_func.setUnbindFriendListener(listener);
		fb_func.getUnbindFriends();
	}
	
	/**
	 * 邀请facebook好友
	 */
	public static void invite(Context context, FacebookInterface.InviteCompleteListener inviteCompleteListener, String[] array, String desc) {
		// The listener is not checked and may be null. A null or empty id array returns without
		// inviting anyone.
		if (context == null || array == null ||array.length == 0) {
			return;
		}
		FacebookFunction fb_func = FacebookFunction.getInstance(context);
		fb_func.inviteFriends(array,inviteCompleteListener, desc);
	}
	
	/**
     * 判断游戏uid是否绑定过facebook
     */
	public static void isUidBindToFb(Context context, FacebookInterface.FbIsBindListener fbIsBindListener) {
		// A logged-in user is required because that user's id is what gets checked.
		if (Constant.CURRENT_USER == null || context == null || fbIsBindListener == null) {
		    return;
		}
		
		FacebookFunction fb_func = FacebookFunction.getInstance(context);
		fb_func.isUidBindToFb(Constant.CURRENT_USER.getUserId(), fbIsBindListener);
	}
	
	/**
	 * 用facebook分享朋友
	 * 
	 * _title 分享标题
	 * _link 分享链接
	 * _content 分享内容
	 * _imgUrl 图片地址
	 */
	public static void fbShare(Context context, String _title, String _link,
		    String _content, String _imgUrl, FacebookInterface.OnFbPublishListener onFbPublishListener){
		// Only the image url, context and listener are required. Title, link and content are
		// passed on even when null.
		if (context == null || _imgUrl == null || onFbPublishListener == null) {
			return;
		}
		
		FacebookFunction fb_func = FacebookFunction.getInstance(context);
		fb_func.share(_title, _link, _content, _imgUrl, onFbPublishListener);
	}
	
	/**
	 * 处理Activity 回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @throws XinydCallMethodBeforeInitException 
	 */
	public static void xinydOnActivityResult(int requestCode,int resultCode,Intent data) throws XinydCallMethodBeforeInitException{
		
		// Logged before checkInit, so every result is recorded even when the check throws.
		XinydUtils.logE("onActivityResult : requestCode "+requestCode+",resultCode "+resultCode);
		
		XinydUtils.checkInit();
		
		XinydUtils.logE("navigate is "+(mNavigate == null ? "null" : "exist"));
		
		// Every result goes to both the login window and the Facebook helper, whatever the request
		// code, and each one decides what to do with it.
		if(mNavigate != null){
			mNavigate.onActivityResult(requestCode, resultCode, data);
		}
		
		// The no-argument getInstance can return null, so Facebook results are forwarded only once
		// an instance exists.
		if(FacebookFunction.getInstance() != null){
		    FacebookFunction.getInstance().onActivityResult(requestCode, resultCode, data);
		}
		
		// Request code 401 with RESULT_OK shows the localized offerSuccess toast.
		if (requestCode == 401) {
			if(resultCode == Activity.RESULT_OK){
				XinydToastUtil.showMessage(Constant.activity, XinydUtils.getWords("offerSuccess"));
			} else if(resultCode != Activity.RESULT_CANCELED && requestCode == 10001){
				/*
				 * 用于谷歌内购回调
				 */
				IabHelper mHelper = null;
				String _orderid = "";
				try {
					// Reads the purchase JSON from the INAPP_PURCHASE_DATA extra. optString yields
					// an empty orderId when the key is missing, and a parse error also leaves it
					// empty.
					JSONObject jsonObject = new JSONObject(data.getStringExtra("INAPP_PURCHASE_DATA"));
					_orderid = jsonObject.optString("orderId");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if(!TextUtils.isEmpty(_orderid)){
					// Scans every stored helper without breaking out of the loop, so the last
					// match found is the one used.
					for (int i = 0; i < Constant.GooglePlayPurchaseHelpers.size(); i++) {
						if(_orderid == Constant.GooglePlayPurchaseHelpers.get(i).getOrderId()){
							mHelper = Constant.GooglePlayPurchaseHelpers.get(i).getmHelper();
						}
					}
					// The result is handed to the billing helper only when a matching one was
					// found.
					if(mHelper != null){
						mHelper.handleActivityResult(requestCode, resultCode, data);
					}
				}
			}
		}
	
	} 
	
	/**
	 * 旧登陆接口
	 */
	@SuppressWarnings("unused")
    @Deprecated
	public interface LoginListener{
		/**
		 * Receives the short error code taken from XinydResponse by the legacy login adapter.
		 */
		public void onComplete(int errorCode, String errorMessage, XinydUser user);
	}

	// 登录接口
	public interface XydLoginListener{
        public void onFail(int errorCode,String errorMessage);
        public void onException(XinydLoginException exception);
        /**
         * The deprecated login adapter forwards only this callback.
         */
        public void onComplete(XinydResponse response,XinydUser xu);
	}
	
	@SuppressWarnings("unused")
    @Deprecated
	public interface PurchaseListener{
		public void onComplete(int errorCode,String errorMessage);
	}
	
	/**
	 * 接受谷歌内购的接口回调
	 *
	 */
	public interface XinydGooglePlayPurchaseListener{
		public void onGooglePlayPurchaseComplete(int code,String orderId);
	}
}
