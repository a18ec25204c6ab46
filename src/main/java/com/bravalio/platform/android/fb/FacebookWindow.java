/*
 * Builds a floating Facebook "like" reward panel over the activity, filling it with award rows and
 * a description that are loaded from the platform server. The constructor shows a loading dialog
 * and asks for the page's like count. Only when that answer arrives does a background thread fetch
 * the reward resource, so mLikeNumber is settled before each award is marked reached or not.
 * showWindow builds the view tree once and adds it to the WindowManager. The description button
 * opens a second window holding mActivityDes. Every image first shows a bundled drawable, then is
 * replaced by a locally cached or downloaded copy through getFacebookLikeIcon.
 */
package com.bravalio.platform.android.fb;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.facebook.widget.LikeView;
import com.bravalio.platform.android.Constant;
import com.bravalio.platform.android.XinydMid;
import com.bravalio.platform.android.XinydResponse;
import com.bravalio.platform.android.fb.FacebookInterface.OnPublicCompleteListener;
import com.bravalio.platform.android.utility.XinydDebug;
import com.bravalio.platform.android.utility.XinydUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FacebookWindow {
	/**
	 * Tag passed to every XinydDebug.log call in this class.
	 */
	public static final String TAG = "FacebookWindow";
	/**
	 * Cached root of the main panel: createMainWindow returns it on later calls, so views and
	 * listeners are built once, and the close button removes exactly this view.
	 */
	private View mWindow;
	/**
	 * Most recently built description window; each createChildWindow call overwrites it, and its
	 * close button removes whatever this field holds at click time.
	 */
	private View mChildWindow;
	private LikeView mLikeButton;
	private ImageButton mCloseButton;
	private ImageButton mDesButton;
	private ListView mListView;
	private LikeListAdapter mAdapter;
	private Activity mActivity;
	/**
	 * Shown in initData and dismissed when loadDataFromServer finishes, on both the success and
	 * the exception path.
	 */
	private Dialog waitingDialog;
	/**
	 * The same list object is handed to LikeListAdapter, so items appended here on the UI thread
	 * show after notifyDataSetChanged.
	 */
	private List<AwardItem> awardItemList = new ArrayList<FacebookWindow.AwardItem>();
	
	/**
	 * Stays 0 if the like-count request fails or its extras are not an integer, and then every
	 * award with a positive threshold shows as not reached.
	 */
	private int mLikeNumber = 0;
	/**
	 * Read only when a description window is built; until the BOTTOM section is parsed it is
	 * empty, so opening the description early shows no text.
	 */
	private String mActivityDes = "";
	/**
	 * Used as the LikeView object id, and its last path segment is taken as the page id for the
	 * like count.
	 */
	private String like_url;
	
	/**
	 * Loading starts at construction, so the server data may arrive before or after showWindow is
	 * called; the resource package name is set on Facebook first.
	 */
	public FacebookWindow(Activity activity,final String url){
		Facebook.setResPackageName(Constant.resPackageName);
		mActivity = activity;
		like_url = url;
		
		waitingDialog = XinydUtils.createLoadingDialog(mActivity, XinydUtils.getWords("loading"));
		
		initData();
	}
	
	
	/**
	 * Adds a 350x350 dp, centred, translucent application panel. Any exception from building or
	 * adding the view is printed and not rethrown, so the caller gets no failure signal.
	 */
	public void showWindow(){
		try {
			View window = createMainWindow();
			WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(XinydUtils.dip2px(mActivity, 350),XinydUtils.dip2px(mActivity, 350),WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,PixelFormat.TRANSLUCENT);
			windowParams.gravity = Gravity.CENTER;
			
			mActivity.getWindowManager().addView(window, windowParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts the removal to the UI thread so it can be called from any thread; a null view or
	 * activity does nothing, and exceptions such as a view not attached are printed.
	 */
	private void removeView(final View view){
		if(view!=null&&mActivity!=null){
			mActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					try {
						mActivity.getWindowManager().removeView(view);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}
	
	/**
	 * Outer 350 dp RelativeLayout with the close button at top right, around a 300 dp vertical
	 * column with a 25 dp top margin: a 60 dp title bar, a 200 dp list area and an 80 dp bar
	 * holding the LikeView on the left and the description button on the right.
	 */
	private View createMainWindow(){
		if(mWindow!=null){
			return mWindow;
		}
		RelativeLayout rl_main = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams rl_main_params = new RelativeLayout.LayoutParams(
				XinydUtils.dip2px(mActivity, 350),LayoutParams.WRAP_CONTENT);
		rl_main.setLayoutParams(rl_main_params);
		mCloseButton = new ImageButton(mActivity);
		RelativeLayout.LayoutParams cb_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		cb_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cb_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mCloseButton.setLayoutParams(cb_params);
		mCloseButton.setBackgroundColor(Color.TRANSPARENT);
		// getIdentifier resolves the drawable by name in Constant.resPackageName; the same lookup
		// gives each view a bundled placeholder before any cached or downloaded copy arrives.
		mCloseButton.setImageDrawable(mActivity.getResources().getDrawable(mActivity.getResources().getIdentifier(ImageName.FB_LIKE_CLOSE_BTN, "drawable", Constant.resPackageName)));
		
		//------------------------内部布局---------------------
		LinearLayout ll_main = new LinearLayout(mActivity);
		RelativeLayout.LayoutParams ll_main_params = new RelativeLayout.LayoutParams(
				XinydUtils.dip2px(mActivity, 300),LayoutParams.WRAP_CONTENT);
		ll_main.setOrientation(LinearLayout.VERTICAL);
		ll_main.setLayoutParams(ll_main_params);
		ll_main_params.topMargin = XinydUtils.dip2px(mActivity, 25);
		ll_main_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		RelativeLayout ll_top = new RelativeLayout(mActivity);
		LinearLayout.LayoutParams ll_top_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, XinydUtils.dip2px(mActivity, 60));
		ll_top.setLayoutParams(ll_top_params);
		ll_top.setBackgroundColor(Color.rgb(86, 68, 58));
		
		LinearLayout ll_middle = new LinearLayout(mActivity);
		ll_middle.setBackgroundColor(Color.rgb(207, 167, 133));
		LinearLayout.LayoutParams ll_middle_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, XinydUtils.dip2px(mActivity, 200));
		ll_middle.setLayoutParams(ll_middle_params);
		
		RelativeLayout ll_bottom = new RelativeLayout(mActivity);
		RelativeLayout.LayoutParams ll_bottom_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, XinydUtils.dip2px(mActivity, 80));
		ll_bottom.setLayoutParams(ll_bottom_params);
		ll_bottom.setBackgroundColor(Color.rgb(86, 68, 58));
		
		final ImageView top_iv = new ImageView(mActivity);
		RelativeLayout.LayoutParams top_iv_params = new RelativeLayout.LayoutParams(
				XinydUtils.dip2px(mActivity, 120), XinydUtils.dip2px(mActivity, 40));
		top_iv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		top_iv.setLayoutParams(top_iv_params);
		top_iv.setScaleType(ImageView.ScaleType.FIT_XY);
		top_iv.setImageDrawable(mActivity.getResources().getDrawable(mActivity.getResources().getIdentifier(ImageName.FB_LIKE_PACKAGE, "drawable", Constant.resPackageName)));
		// The callback may run at once from the local cache or later with a downloaded bitmap; a
		// null drawable keeps the placeholder.
		getFacebookLikeIcon(ImageName.FB_LIKE_PACKAGE, new OnLoadListener() {
			
			@Override
			public void onLoad(Drawable drawable,String error_msg) {
				if(drawable!=null){
					top_iv.setImageDrawable(drawable);
				}
			}
		});
		
		//---------------------中间部分----------------------------------
		mListView = new ListView(mActivity);
		LinearLayout.LayoutParams lv_params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mListView.setLayoutParams(lv_params);
		mAdapter = new LikeListAdapter(mActivity, awardItemList);
		mListView.setAdapter(mAdapter);
		
		//----------------------底部---------------------------------
		mLikeButton = new LikeView(mActivity);
		mLikeButton.setObjectId(like_url);
		mLikeButton.setLikeViewStyle(LikeView.Style.BUTTON);
		// New params are made only when the LikeView has none yet; its margins of 10 are raw
		// pixels, not dp.
		RelativeLayout.LayoutParams lb_params = (RelativeLayout.LayoutParams) mLikeButton.getLayoutParams();
		if(lb_params==null){
			lb_params =	new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lb_params.setMargins(10, 10, 10, 10);
			lb_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		mLikeButton.setLayoutParams(lb_params);
		mDesButton = new ImageButton(mActivity);
		RelativeLayout.LayoutParams db_params = new RelativeLayout.LayoutParams(
				XinydUtils.dip2px(mActivity, 120), XinydUtils.dip2px(mActivity, 40));
		db_params.setMargins(0, 10, 10, 10);
		db_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mDesButton.setLayoutParams(db_params);
		mDesButton.setScaleType(ImageView.ScaleType.FIT_XY);
		mDesButton.setBackgroundColor(Color.TRANSPARENT);
		mDesButton.setImageDrawable(mActivity.getResources().getDrawable(mActivity.getResources().getIdentifier(ImageName.FB_LIKE_ACTIVITY_DESCRIPTION, "drawable", Constant.resPackageName)));
		getFacebookLikeIcon(ImageName.FB_LIKE_ACTIVITY_DESCRIPTION, new OnLoadListener() {
			
			@Override
			public void onLoad(Drawable drawable,String error_msg) {
				if(drawable!=null){
					mDesButton.setImageDrawable(drawable);
				}
			}
		});
		
		//-------------添加View-----------------------------------
		rl_main.addView(ll_main);
		rl_main.addView(mCloseButton);
		ll_main.addView(ll_top);
		ll_main.addView(ll_middle);
		ll_main.addView(ll_bottom);
		ll_top.addView(top_iv);
		ll_middle.addView(mListView);
		ll_bottom.addView(mLikeButton);
		ll_bottom.addView(mDesButton);

		// Assigned before initListener so the close listener removes this root.
		mWindow = rl_main;
		
		initListener();
		return mWindow;
	}
	
	/**
	 * Builds a new tree on every call: a 300x300 dp grey panel centred in a transparent 350 dp
	 * frame, with a close button at top right. The text is a snapshot of mActivityDes at call time
	 * and does not update later.
	 */
	private View createChildWindow(){
		RelativeLayout rl_out = new RelativeLayout(mActivity);
		rl_out.setBackgroundColor(Color.TRANSPARENT);
		RelativeLayout.LayoutParams rl_out_params = new RelativeLayout.LayoutParams(
				XinydUtils.dip2px(mActivity, 350),LayoutParams.WRAP_CONTENT);
		rl_out.setLayoutParams(rl_out_params);
		
		RelativeLayout rl = new RelativeLayout(mActivity);
		rl.setBackgroundColor(Color.rgb(114, 108, 102));
		RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
				XinydUtils.dip2px(mActivity, 300),XinydUtils.dip2px(mActivity, 300));
		rl_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.setLayoutParams(rl_params);
		
		final ImageView top_iv = new ImageView(mActivity);
		// The id lets rl_inner be placed BELOW this image.
		top_iv.setId(Constant.ViewIdSetting.FACEBOOK_WINDOW_IV1);
		RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(
				XinydUtils.dip2px(mActivity, 90), XinydUtils.dip2px(mActivity, 30));
		tv_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		tv_params.setMargins(0, 10, 0, 0);
		top_iv.setLayoutParams(tv_params);
		top_iv.setScaleType(ImageView.ScaleType.FIT_XY);
		top_iv.setImageDrawable(mActivity.getResources().getDrawable(mActivity.getResources().getIdentifier(ImageName.FB_LIKE_ACTIVITY_DESCRIPTION, "drawable", Constant.resPackageName)));
		getFacebookLikeIcon(ImageName.FB_LIKE_ACTIVITY_DESCRIPTION, new OnLoadListener() {
			
			@Override
			public void onLoad(Drawable drawable,String error_msg) {
				if(drawable!=null){
					top_iv.setImageDrawable(drawable);
				}
			}
		});
		
		RelativeLayout rl_inner = new RelativeLayout(mActivity);
		rl_inner.setBackgroundDrawable(mActivity.getResources().getDrawable(mActivity.getResources().getIdentifier(ImageName.FB_ACTIVITY_DES_BG, "drawable", Constant.resPackageName)));
		RelativeLayout.LayoutParams rl_inner_params = new RelativeLayout.LayoutParams(
				XinydUtils.dip2px(mActivity, 250),LayoutParams.WRAP_CONTENT);
		rl_inner_params.setMargins(10, 10, 10, 10);
		rl_inner_params.addRule(RelativeLayout.BELOW,Constant.ViewIdSetting.FACEBOOK_WINDOW_IV1);
		rl_inner_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rl_inner.setLayoutParams(rl_inner_params);
		rl_inner.setPadding(10, 10, 10, 10);
		
		TextView des_tv = new TextView(mActivity);
		RelativeLayout.LayoutParams des_tv_params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		des_tv_params.setMargins(10, 10, 10, 10);
		des_tv.setLayoutParams(des_tv_params);
		des_tv.setTextColor(Color.WHITE);
		des_tv.setTextSize(16);
		//-------------close_btn---------------------
		ImageButton close_btn = new ImageButton(mActivity);
		RelativeLayout.LayoutParams btn_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		btn_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		btn_params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		close_btn.setLayoutParams(btn_params);
		close_btn.setBackgroundColor(Color.TRANSPARENT);
		close_btn.setImageDrawable(mActivity.getResources().getDrawable(mActivity.getResources().getIdentifier(ImageName.FB_LIKE_CLOSE_BTN, "drawable", Constant.resPackageName)));
		close_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removes the view held by mChildWindow at click time, which is the most recently
				// created description window.
				removeView(mChildWindow);
			}
		});
		
		///--------------addView------------------------
		rl_out.addView(rl);
		rl_out.addView(close_btn);
		rl.addView(top_iv);
		rl.addView(rl_inner);
		rl_inner.addView(des_tv);
		
		des_tv.setText(mActivityDes);

		mChildWindow = rl_out;
		return rl_out;
	}
	
	/**
	 * Uses the same window size and flags as the main panel, so the description panel covers it at
	 * the same place.
	 */
	private void showChildWindow(){
		try {
			View window = createChildWindow();
			WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(XinydUtils.dip2px(mActivity, 350),XinydUtils.dip2px(mActivity, 350),WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,PixelFormat.TRANSLUCENT);
			windowParams.gravity = Gravity.CENTER;
			
			mActivity.getWindowManager().addView(window, windowParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called once from createMainWindow after both buttons exist; the null checks skip a button
	 * that was never built.
	 */
	private void initListener(){
		if(mCloseButton!=null){
			mCloseButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					removeView(mWindow);
				}
			});
		}
		if(mDesButton!=null){
			mDesButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showChildWindow();
				}
			});
		}
	}
	
	/**
	 * Looks for the image in three places. It first tries XinydUtils.getDrawable(name) from local
	 * storage; failing that, it downloads platformURL + "assets/img/mobile_img/" + gameID + "/" +
	 * name + ".png". The download is saved under the same name, so the next call finds it locally.
	 * A null name or listener does nothing.
	 */
	private void getFacebookLikeIcon(final String name,final OnLoadListener listener){
		if(listener!=null&&name!=null){
			// The Handler is bound to the looper of the thread calling this method, so the
			// downloaded bitmap reaches the listener on that thread rather than on the download
			// thread.
			Handler handler = new Handler(){
				public void handleMessage(Message msg) {
					try {
						// Any exception from wrapping the bitmap or from the listener is printed
						// and the placeholder stays.
						BitmapDrawable bd =new BitmapDrawable((Bitmap)msg.obj);
						listener.onLoad(bd, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			};
			final String url = Constant.platformURL+"assets/img/mobile_img/"+Constant.gameID+"/"+name+".png";
			Drawable icon = null;
			try {
				icon = XinydUtils.getDrawable(name);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// On a local hit the listener runs synchronously, before this method returns.
			if(icon!=null){
				listener.onLoad(icon, null);
				XinydDebug.log(TAG, "从本地下载获取到了图片", 1);
			}else{
				XinydDebug.log(TAG, "本地获取icon失败", 1);
				XinydDebug.log(TAG, "地址："+url, 1);
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						HttpURLConnection conn = null;
						try {
							URL imageUrl = new URL(url);
							conn = (HttpURLConnection) imageUrl.openConnection();
							InputStream inputStream = conn.getInputStream();
							Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
							inputStream.close();
							Message msgMessage = new Message();
							msgMessage.obj = bitmap;
							// The message is sent before the save, so the image is shown without
							// waiting for the write.
							handler.sendMessage(msgMessage);
							XinydUtils.savePic(new BitmapDrawable(bitmap), name);
						} catch (IOException e) {
							e.printStackTrace();
							XinydDebug.log(TAG, "从网络加载图片失败", 1);
						} finally {
							if(conn!=null){
								conn.disconnect();
							}
						}
					}
				}).start();
			}
		}
	}
	
	/**
	* function:FacebookLike回调 
	*/
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		// Static: it forwards the result using Constant.activity rather than an instance's
		// activity, so the host activity's onActivityResult can call it without a FacebookWindow.
		LikeView.handleOnActivityResult(Constant.activity, requestCode, resultCode, data);
	}
	
	private void initData(){
		if(waitingDialog!=null){
			waitingDialog.show();
		}
		// The page id is everything after the last '/': a URL ending in "/mypage" gives "mypage",
		// and a string with no '/' gives lastIndexOf -1 + 1 = 0, i.e. the whole string.
		String page_id = like_url.substring(like_url.lastIndexOf("/")+1);
		XinydDebug.log(TAG, "like_page"+":"+page_id, 1);
		FacebookFunction.getInstance(mActivity).getFacebookLikedAmount(page_id, new OnPublicCompleteListener() {
			
			@Override
			public void onComplete(XinydResponse response) {
				if(response.isSuccess()){
					try {
						String number = response.getExtras();
						// A non-numeric value throws NumberFormatException, which is swallowed,
						// leaving mLikeNumber unchanged.
						mLikeNumber = Integer.valueOf(number);
					} catch (Exception e) {
					}
				}
				// Runs whether or not the count request succeeded, and only after it answered, so
				// thresholds are compared against the final like count.
				loadDataFromServer();
			}
		});
	}

	/**
	 * Requests the resource named gameID + "_fb_like" with the GET_RESOURCE mid. It expects
	 * error_code 0 and a "resource" object with MIDDLE award entries and a BOTTOM description.
	 */
	private void loadDataFromServer(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Map<String, String> params = new HashMap<String, String>();
					params.put("resource_name", Constant.gameID + "_fb_like");
					String response = XinydUtils.makeRequest(Constant.platformURL, params, XinydMid.mid(XinydMid.GET_RESOURCE));
					JSONObject object = new JSONObject(response);
					// A missing error_code reads as -1 and, like any non-zero code, skips parsing;
					// the dialog is still dismissed.
					int error_code = object.optInt("error_code", -1);
					if(error_code==0){
						JSONObject outter = object.getJSONObject("resource");
						JSONObject sub_obj = outter.getJSONObject("MIDDLE");
						final List<AwardItem> loaded = new ArrayList<AwardItem>();
						Iterator<String> keyset = sub_obj.keys();
						if(keyset!=null){
							while(keyset.hasNext()){
								String key = keyset.next();
								// Each MIDDLE key is the like threshold. A non-integer key throws
								// and the outer catch ends parsing; because rows are posted only
								// after the loop, the list then stays unchanged.
								int amount = Integer.valueOf(key);
								JSONObject item_obj = sub_obj.getJSONObject(key);
								Iterator<String> sub_keyset = item_obj.keys();
								SparseArray<String> data = new SparseArray<String>();
								int index = 0;
								if(sub_keyset!=null){
									while(sub_keyset.hasNext()){
										String param = sub_keyset.next();
										String value = item_obj.getString(param);
										data.put(index++, value);
									}
								}
								// Entries with fewer than two values are dropped; a missing third
								// value leaves line_2 as "".
								if(index>=2){
									String param0 = data.get(0, "");
									int item_index = 0;
									try {
										// A non-integer first value leaves the index at 0, so that
										// row sorts first.
										item_index = Integer.parseInt(param0);
									} catch (Exception e) {
										
									}
									String param1 = data.get(1,"");
									String param2 = data.get(2, "");
									XinydDebug.log(TAG, "fb当前赞数："+String.valueOf(mLikeNumber), 1);
									// For example, a threshold of 100 with 120 likes is complete,
									// while a threshold of 150 is not; equal counts are complete.
									boolean is_complete = amount<=mLikeNumber;
									AwardItem ai = new AwardItem(item_index, param1, param2, is_complete);
									loaded.add(ai);
								}
								
							}
							
							try {
								Comparator<AwardItem> comp = new Comparator<AwardItem>() {

									@Override
									public int compare(AwardItem lhs, AwardItem rhs) {
										// Ascending by index; Collections.sort is stable, so equal
										// indexes keep their iteration order.
										return lhs.index<rhs.index?-1:(lhs.index == rhs.index?0:1);
									}
								};
								
								Collections.sort(loaded, comp);
							} catch (Exception e) {
							}
							
							
							// The adapter's list changes only on the UI thread, where the adapter
							// is notified at once.
							mActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									awardItemList.addAll(loaded);
									if(mAdapter!=null){
										mAdapter.notifyDataSetChanged();
									}
								}
							});
						}
						
						// BOTTOM is read after the MIDDLE rows were posted, so a missing BOTTOM
						// throws into the outer catch but the rows still appear.
						JSONObject sub_obj_1 = outter.getJSONObject("BOTTOM");
						Iterator<String> keyset_1 = sub_obj_1.keys();
						if(keyset_1!=null){
							while(keyset_1.hasNext()){
								String key = keyset_1.next();
								JSONObject item_obj = sub_obj_1.getJSONObject(key);
								Iterator<String> sub_keyset = item_obj.keys();
								SparseArray<String> data = new SparseArray<String>();
								int index = 0;
								if(sub_keyset!=null){
									while(sub_keyset.hasNext()){
										String param = sub_keyset.next();
										String value = item_obj.getString(param);
										data.put(index++, value);
									}
								}
								if(index>=1){
									// Each entry overwrites the description, so the last key
									// iterated wins. The regex matches a literal backslash
									// followed by n, turning that two-character escape into a real
									// newline.
									mActivityDes = data.get(0, "").replaceAll("\\\\n", "\n");
								}
							}
						}
							
					}
					waitingDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					waitingDialog.dismiss();
				}
			}
		}).start();
	}
	
	/**
	 * The adapter reads the same list object that loadDataFromServer fills on the UI thread, so
	 * notifyDataSetChanged is enough to show new items.
	 */
	private class LikeListAdapter extends BaseAdapter{
		/**
		 * Same list instance as awardItemList; rows read it directly on each getView.
		 */
		private List<AwardItem> mList;
		private Context m_context;
		
		public LikeListAdapter(Context context,List<AwardItem> list){
			m_context = context;
			mList = list;
		}

		@Override
		public int getCount() {
			// A null list yields zero rows.
			return mList==null?0:mList.size();
		}

		@Override
		public AwardItem getItem(int position) {
			return mList==null?null:mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(convertView!=null){
				viewHolder = (ViewHolder)convertView.getTag();
			}else{
				viewHolder = new ViewHolder();
				viewHolder.mMain = new RelativeLayout(m_context);
				AbsListView.LayoutParams ll_params = new AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				viewHolder.mMain.setLayoutParams(ll_params);
				viewHolder.mMain.setBackgroundColor(Color.rgb(207, 167, 133));
				
				viewHolder.mImageRight = new ImageView(m_context);
				RelativeLayout.LayoutParams right_params = new RelativeLayout.LayoutParams(
						XinydUtils.dip2px(m_context, 50), XinydUtils.dip2px(m_context, 50));
				right_params.setMargins(0, 10, 10, 10);
				right_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				viewHolder.mImageRight.setLayoutParams(right_params);
				
				viewHolder.mMiddle = new RelativeLayout(m_context);
				RelativeLayout.LayoutParams m_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				m_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				m_params.setMargins(5, 5, 0, 5);
				viewHolder.mMiddle.setLayoutParams(m_params);
				viewHolder.tv1 = new TextView(m_context);
				RelativeLayout.LayoutParams lp_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The id lets tv2 be placed BELOW tv1, by the rule on tp_params.
				viewHolder.tv1.setId(Constant.ViewIdSetting.FACEBOOK_WINDOW_TV1);
				viewHolder.tv1.setTextSize(18);
				viewHolder.tv1.setTextColor(Color.rgb(86, 68, 58));
				viewHolder.tv1.setLayoutParams(lp_params);
				viewHolder.tv1.setTypeface(Typeface.SANS_SERIF);
				viewHolder.tv2 = new TextView(m_context);
				RelativeLayout.LayoutParams tp_params = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tp_params.addRule(RelativeLayout.BELOW, Constant.ViewIdSetting.FACEBOOK_WINDOW_TV1);
				tp_params.topMargin = 5;
				viewHolder.tv2.setLayoutParams(tp_params);
				viewHolder.tv2.setTextColor(Color.rgb(86, 68, 58));
				viewHolder.tv2.setTypeface(Typeface.SANS_SERIF);
				viewHolder.tv2.setTextSize(14);
				
				viewHolder.addViewAuto();
				convertView = viewHolder.mMain;
				convertView.setTag(viewHolder);
			}
			viewHolder.tv1.setText(mList.get(position).line_1);
			viewHolder.tv2.setText(mList.get(position).line_2);
			// The holder is kept in a final local so the async icon callback can reach the row's
			// ImageView; the position tag tells it whether the row still shows this award.
			final ViewHolder tmp_view_holder = viewHolder;
			viewHolder.mImageRight.setTag(position);
			if(mList.get(position).is_complete){
				// Shows the bundled reached or not-reached image at once, then lets the cached or
				// downloaded copy replace it if the row still shows this position.
				viewHolder.mImageRight.setImageDrawable(m_context.getResources().getDrawable(m_context.getResources().getIdentifier(ImageName.FB_REACHED, "drawable", Constant.resPackageName)));
				getFacebookLikeIcon(ImageName.FB_REACHED, new OnLoadListener() {
					
					@Override
					public void onLoad(Drawable drawable,String error_msg) {
						if(drawable!=null&&Integer.valueOf(position).equals(tmp_view_holder.mImageRight.getTag())){
							tmp_view_holder.mImageRight.setImageDrawable(drawable);
						}
					}
				});
			}else{
				viewHolder.mImageRight.setImageDrawable(m_context.getResources().getDrawable(m_context.getResources().getIdentifier(ImageName.FB_NOT_REACHED, "drawable", Constant.resPackageName)));
				getFacebookLikeIcon(ImageName.FB_NOT_REACHED, new OnLoadListener() {
					
					@Override
					public void onLoad(Drawable drawable,String error_msg) {
						if(drawable!=null&&Integer.valueOf(position).equals(tmp_view_holder.mImageRight.getTag())){
							tmp_view_holder.mImageRight.setImageDrawable(drawable);
						}
					}
				});
			}
			return convertView;
		}
		
		/**
		 * Holds a row's views so recycled rows skip building them again; addViewAuto must run
		 * after all five fields are assigned.
		 */
		private class ViewHolder{
			public RelativeLayout mMain;
			public RelativeLayout mMiddle;
			public ImageView mImageRight;
			public TextView tv1;
			public TextView tv2;
			
			/**
			 * Nests the two text lines in mMiddle and places it and the icon in mMain; with no
			 * mMain nothing is added.
			 */
			public void addViewAuto(){
				if(mMain!=null){
					mMain.addView(mMiddle);
					mMain.addView(mImageRight);
					mMiddle.addView(tv1);
					mMiddle.addView(tv2);
				}
			}
		}
	}
	
	/**
	 * Base names used both as drawable resource names and as cache and download file names.
	 */
	private class ImageName{
		public static final String FB_LIKE_PACKAGE = "fb_like_package";
		public static final String FB_NOT_REACHED = "fb_not_reached";
		public static final String FB_REACHED = "fb_reached";
		public static final String FB_LIKE_CLOSE_BTN = "fb_like_close_btn";
		public static final String FB_ACTIVITY_DES_BG = "fb_activity_des_bg";
		public static final String FB_LIKE_ACTIVITY_DESCRIPTION = "fb_like_activity_description";
	}
	
	/**
	 * index is the sort key from the first value of an entry; is_complete is fixed at parse time
	 * from mLikeNumber and is not recomputed later.
	 */
	private class AwardItem{
		public int index;
		public String line_1;
		public String line_2;
		public boolean is_complete;
		public AwardItem(int index,String line1,String line2,boolean isComplete){
			this.index = index;
			line_1 = line1;
			line_2 = line2;
			is_complete = isComplete;
		}
	}
	
	/**
	 * Every call in this class passes null for error_msg, so only the drawable carries
	 * information.
	 */
	private interface OnLoadListener{
		public void onLoad(Drawable drawable,String error_msg);
	}


}
