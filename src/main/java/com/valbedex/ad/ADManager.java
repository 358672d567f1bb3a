/*
 * Singleton that runs the game's ads. It adds AdMob and ShallWeAd banner and interstitial layouts
 * to a host layout, plays rewarded videos through Tapjoy with Unity Ads as the fallback, and
 * reports progress and outcomes through ADManagerListener. Callers get the instance with
 * getADManager and call setBaseDatas with the activity, listener and main layout before initADS,
 * because every init step dereferences those three fields. setAd turns a bit flag into banner,
 * interstitial or exit-dialog requests. Video requests enter at showTapjoyVideoAD, which plays a
 * ready Tapjoy direct-play placement or else calls startUnityVideoAD; both SDKs' callbacks end in
 * openVideoAD or doneVideoAD.
 */
package com.valbedex.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.co.shallwead.sdk.ShallWeAdBanner;
import com.co.shallwead.sdk.api.ShallWeAd;
import com.valbedex.puzzleday.R;
import com.valbedex.util.GameUtil;
import com.valbedex.util.HandlerManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJAwardCurrencyListener;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.TJViewListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyLog;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.Hashtable;

/*----------------------------------------
1) ADMob
2) Shallwe
3) TapJoy
4) Unity

[SETTING]
1) setBaseDatas
2) initADS
----------------------------------------*/
public class ADManager implements TJGetCurrencyBalanceListener, TJPlacementListener, IUnityAdsListener
{
	/**
	 * Host-side callbacks that ADManager invokes from ad SDK listeners to drive a loading message,
	 * report how a video ended, return focus, and end the game.
	 */
	public interface ADManagerListener
	{
		/**
		 * Receives true when the exit dialog reports button event 2, and false when the exit
		 * dialog result reason is anything but 99.
		 */
		public void closeGameProcess(boolean value);
		
		/**
		 * startUnityVideoAD passes R.string.mssg_loading_ad as the id with a null message.
		 */
		public void startPrgrsMssgAD(int mssgID, String mssg);
		public void stopPrgrsMssgAD();
		/**
		 * showTapjoyVideoAD calls this with true and the loading text; stopVideoAD calls it with
		 * false and null.
		 */
		public void setMssgProgressAD(boolean isVisible, String mssg);
		/**
		 * Sent when a Unity video completes unskipped or a Tapjoy video reports completion.
		 */
		public void doneVideoAD();
		/**
		 * True when a Unity or Tapjoy video starts. False when Unity cannot show, a Unity fetch
		 * fails, the Unity view hides, a Tapjoy video errors, or Tapjoy content is dismissed while
		 * the video type is still set.
		 */
		public void openVideoAD(boolean result);
		/**
		 * Called from the AdMob banner's onAdClosed.
		 */
		public void setFocusMainActivity();
	}
	
	/**
	 * The three host references stay null until setBaseDatas runs, and every layout, SDK init and
	 * show call reads them.
	 */
	Activity mActivity = null;
	ADManagerListener mADManagerListener = null;
	ViewGroup mMainLayout = null;
	//
	private static ADManager sADManager = null;
	
	//---ADMob ---------------------------------------	
	private AdRequest mAdRequest = null;
	/**
	 * Banner view found inside the inflated layout_ad; its visibility is controlled through
	 * mLayoutAd rather than directly.
	 */
	private AdView mAdView = null;
	private RelativeLayout mLayoutAd = null;
	/**
	 * Public static flag for a deferred interstitial. setADMob_full sets it when the ad is not
	 * loaded yet, and onAdLoaded shows the ad and clears it. onAdOpened also clears it so a later
	 * reload does not show the ad again.
	 */
	public static boolean mIsShowADFull = false;
	/**
	 * Single interstitial instance reloaded after each close, so one is normally pending or ready.
	 */
	private InterstitialAd mInterstitialAd = null;	
	//---Shallwe ---------------------------------------	
	private RelativeLayout mLayoutShallweAd = null;
	/**
	 * Replaced by a new banner on every attach and set to null when removed, so at most one banner
	 * sits in mLayoutShallweAd.
	 */
	private ShallWeAdBanner mShallweBanner = null;
	private RelativeLayout mLayoutShallweAd_interstitial = null;	
	/**
	 * Becomes true only after a banner reports a successful show. setShallWeAD_banner reads it to
	 * pick which banner to hide.
	 */
	private boolean mIsInitShallWeADBanner = false;	
	/**
	 * Static, and read inside the UI-thread runnable of removeShallWeAdBanner_banner. The value
	 * current when that runnable runs decides whether a new banner is attached, not the value when
	 * it was posted.
	 */
	private static boolean sIsAttachAD = false;
	//---Tapjoy ---------------------------------------
	public static final String TAG_TAPJOY = "Tapjoy";
	/**
	 * Loaded once from resources in connectToTapjoy and shared by every direct-play placement
	 * created afterwards.
	 */
	public static String TAPJOY_VIDEO_PLACEMENT = null;
	/**
	 * Holds the last text given to logTapjoy; onGetCurrencyBalanceResponse prints it when
	 * earnedCurrency is set.
	 */
	private String displayText = "";
	/**
	 * Set by the earned-currency callback, and cleared by showTapjoyVideoAD and by the next
	 * balance response.
	 */
	private boolean earnedCurrency = false;
	// Placement to get content and show content immediately
	private TJPlacement directPlayPlacement;
	// Placement to get content
	private TJPlacement examplePlacement;
	// Placement to get a offerwall for use with custom content
	private TJPlacement offerwallPlacement;
	//
	public static final int TAPJOY_TYPE_NONE = -1;
	/**
	 * Video-in-progress marker. The Tapjoy onVideoStart sets it, and onVideoComplete or
	 * onContentDismiss resets it to TAPJOY_TYPE_NONE.
	 */
	public static final int TAPJOY_TYPE_VIDEOAD = 0;
	public static final int TAPJOY_TYPE_FREEGET = 1;
	/**
	 * Lets onContentDismiss tell a video that started but never completed (still VIDEOAD) from one
	 * that completed (already NONE).
	 */
	private int typeTapJoy = TAPJOY_TYPE_NONE;
	
	//---Unity ---------------------------------------
	public static final String TAG_UNITY = "Unity";
	//
	public static ADManager getADManager()
	{
		// The shared instance is created on the first call; later calls return the same object
		// with whatever state setBaseDatas and initADS left in it.
		if(sADManager == null)
			sADManager = new ADManager();
		//
		return sADManager;
	}
	
	/**
	 * Must run before initADS, because inflation, addView and SDK initialisation all use these
	 * references.
	 */
	public void setBaseDatas(Activity activity, ADManagerListener adManagerListener, ViewGroup mainLayout)
	{
		mActivity = activity;
		mADManagerListener = adManagerListener;
		mMainLayout = mainLayout;
	}
	
	/**
	 * Order matters: initADMob_banner builds mAdRequest, and initADMob_full loads the interstitial
	 * with that same request, so the banner init has to come first. Each init adds its inflated
	 * layout to mMainLayout in call order.
	 */
	public void initADS()
	{
		initADMob_banner();
		initShallWeAD_banner();
		//
		initShallWeAD_full();
		// Reuses mAdRequest from initADMob_banner; it would be null if this ran first.
		initADMob_full();
		
		//tapjoy
		connectToTapjoy();
		
		//---unity video ---
		setUnityVideoAD();
	}
	
	/**
	 * Turns adFlag into actions by testing four masks. With adType at 1, a close-game flag opens
	 * the ShallWe exit dialog; otherwise banner and full requests go to the ShallWe methods, with
	 * isShow deciding show or hide.
	 */
	public void setAd(int adFlag)
	{
		boolean isShow = false;
		boolean isBanner = false;
		boolean isFull = false;
		boolean isCloseGame = false;
		int adType = 1;
		//
		isShow = GameUtil.isAndValue(adFlag, 4096);
		isBanner = GameUtil.isAndValue(adFlag, 512);
		isFull = GameUtil.isAndValue(adFlag, 256);
		isCloseGame = GameUtil.isAndValue(adFlag, 1024);
		
		// A close-game request takes precedence: any banner or full flags in the same call are
		// ignored.
		if(isCloseGame && adType == 1)
			exitDialogAdOpen_ShallWeAD();
		else
		{
			// Banner and full are independent checks, so one call can change both, the banner
			// first.
			if(isBanner)
			{
				if(adType == 0)
					setADMob_banner(isShow);
				else
					setShallWeAD_banner(isShow);
			}
			if(isFull)
			{
				if(adType == 0)
					setADMob_full(isShow);
				else
					setShallWeAD_full(isShow);
			}
		}
	}
	
	/**
	 * Listener forwarding helpers that do nothing while no listener is set.
	 */
	private void startPrgrsMssg(int mssgID, String mssg)
	{
		if(mADManagerListener != null)
			mADManagerListener.startPrgrsMssgAD(mssgID, mssg);
	}
	private void stopPrgrsMssg()
	{
		if(mADManagerListener != null)
			mADManagerListener.stopPrgrsMssgAD();
	}
	
	private void setMssgProgress(boolean isStart, String mssg)
	{
		if(mADManagerListener != null)
			mADManagerListener.setMssgProgressAD(isStart, mssg);
	}
	//-----------------------------------------------------
	// ADMOB
	//-----------------------------------------------------
	private void initADMob_banner()
	{
		// ADMOB
		View layoutView = mActivity.getLayoutInflater().inflate(R.layout.layout_ad, null);
		// The banner layout is added before any other ad layout because initADS calls this first.
		mMainLayout.addView(layoutView);
		
		mAdView = (AdView) layoutView.findViewById(R.id.adView);
		// The same request object is reused later for every interstitial load and reload.
		mAdRequest = new AdRequest.Builder().build();
		mAdView.loadAd(mAdRequest);
		// Only onAdClosed acts, handing focus back to the host activity after the banner's ad
		// closes.
		mAdView.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
			}
			@Override
			public void onAdClosed()
			{
				if(mADManagerListener != null)
					mADManagerListener.setFocusMainActivity();
			}
			@Override
			public void onAdOpened()
			{
			}
			@Override
			public void onAdLeftApplication()
			{
			}
		});
		//
		mLayoutAd = (RelativeLayout)layoutView.findViewById(R.id.adLayout);
		// Starts hidden; only setADMob_banner(true), either directly or as the ShallWe failure
		// fallback, makes it visible.
		mLayoutAd.setVisibility(View.GONE);
	}
	
	public void setADMob_banner(boolean isVisible)
	{
		// Changes only the container's visibility; the loaded AdView stays in place.
		mLayoutAd.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}
	
	private void initADMob_full()
	{
		// only for create fullAD
		mInterstitialAd = new InterstitialAd(mActivity);
		// The interstitial unit id comes from resources; the banner's id is set in the layout
		// instead.
		mInterstitialAd.setAdUnitId(mActivity.getString(R.string.full_ad_unit_id));
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded()
			{
				// Shows the interstitial here only when a request arrived before loading finished.
				if(ADManager.mIsShowADFull)
				{
					ADManager.mIsShowADFull = false;
					mInterstitialAd.show();
				}
			}
			@Override
			public void onAdOpened()
			{
				// Clears the pending flag whichever path opened the ad, so one request shows at
				// most one interstitial.
				ADManager.mIsShowADFull = false;
			}
			@Override
			public void onAdClosed()
			{
				// Preloads the next interstitial as soon as this one closes so the next
				// setADMob_full can show it at once.
				mInterstitialAd.loadAd(mAdRequest);
			}
		});
		// First load at init time, so a later request usually finds the ad loaded.
		mInterstitialAd.loadAd(mAdRequest);
	}
	
	public void setADMob_full(boolean isVisible)
	{
		// A false argument does nothing; an interstitial cannot be hidden through this method.
		if(isVisible)
		{
			// Shows now when loaded; otherwise marks the request pending for onAdLoaded.
			if(mInterstitialAd.isLoaded())
				mInterstitialAd.show();
			else
				mIsShowADFull = true;
		}
	}
	
	//-----------------------------------------------------
	// ShallWe AD
	//-----------------------------------------------------
	public void initShallWeAD_banner()
	{
		// Only the container is created here; the actual ShallWeAdBanner is added later by
		// attachShallWeADBanner.
		View layoutView = mActivity.getLayoutInflater().inflate(R.layout.layout_shallwead, null);
		mMainLayout.addView(layoutView);
		mLayoutShallweAd = (RelativeLayout)layoutView.findViewById(R.id.shallweAdLayout);
		// Hidden until setShallWeAD_banner(true) runs.
		mLayoutShallweAd.setVisibility(View.GONE);
	}
	/**
	 * Creates a fresh banner aligned to the top of the ShallWe container and waits for its show
	 * result to pick ShallWe or the AdMob fallback.
	 */
	public void attachShallWeADBanner()
	{
		GameUtil.logD("attachShallWeADBanner!!!!");

		// 배너부분(초기화 처리)
		// 광고 부분
		mIsInitShallWeADBanner = false;
		mShallweBanner = new ShallWeAdBanner(mActivity);
		RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		mLayoutShallweAd.addView(mShallweBanner, bannerParams);
		//
		mShallweBanner.setShallWeAdBannerListener(new ShallWeAdBanner.ShallWeAdBannerListener()
		{
			@Override
			public void onShowBannerResult(boolean pResult)
			{
				//--------
				GameUtil.logD("onShowBannerResult 광고노출 결과:"+pResult);
				// On success, marks the banner initialised and attached. On failure, removes the
				// banner without reattaching, hides the ShallWe container and shows the AdMob
				// banner instead.
				if (pResult)
				{
					mIsInitShallWeADBanner = true;
					//
					sIsAttachAD = true;
				}
				else
				{
					sIsAttachAD = false;
					// Passing false leaves sIsAttachAD false, so the removal runnable does not
					// attach another banner and loop on failure.
					removeShallWeAdBanner_banner(false); // ADMob 이 뜨는 경우
					mLayoutShallweAd.setVisibility(View.GONE);
					setADMob_banner(true);
				}
			}
	    });
	}
	
	/**
	 * Showing always tears down the current banner and attaches a new one. Hiding removes it,
	 * unless no ShallWe banner has ever shown, in which case only the AdMob fallback banner is
	 * hidden.
	 */
	public void setShallWeAD_banner(boolean isVisible)
	{
		if(!isVisible)
		{
			//---모든 광고가 닫힐때
			if(!mIsInitShallWeADBanner)
			{
				setADMob_banner(isVisible);
				return;
			}
			removeShallWeAdBanner_banner(false);
		}
		else
			removeShallWeAdBanner_banner(true);
		//
		// 광고 일때 :show, 아닐 :gone
		mLayoutShallweAd.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Removes the current banner on the UI thread and, when isAttach is true, attaches a new one
	 * in the same runnable, so removal always comes before the new banner is added.
	 */
	public void removeShallWeAdBanner_banner(boolean isAttach)
	{
		// Stored in the static before posting, because the runnable reads sIsAttachAD and not the
		// parameter.
		sIsAttachAD = isAttach;
		try
		{
			mActivity.runOnUiThread(new Runnable()
			{
				
				@Override
				public void run()
				{
					GameUtil.logD("removeShallWeAdBanner_banner :"+mShallweBanner);
					// Null checks cover runs before any attach and a second removal after the
					// banner is already cleared.
					if (mLayoutShallweAd != null && mShallweBanner != null)
					{
						mLayoutShallweAd.removeView(mShallweBanner);
						mShallweBanner = null;
					}
					//
					if(sIsAttachAD)
						attachShallWeADBanner();
				}
			});
		}
		catch (Exception e)
		{
		}
		
	}
	
	/**
	 * Only logs the attach state; it does not reattach or reshow anything.
	 */
	public void resumeShallWeAD_banner()
	{
		GameUtil.logD("resumeShallWeAD_banner : "+sIsAttachAD);
	}
	
	/**
	 * Adds the hidden interstitial container and initialises the ShallWeAd SDK, which the
	 * interstitial and exit-dialog calls below rely on.
	 */
	public void initShallWeAD_full()
	{
		// INTERSTITIAL AD
		View layoutView = mActivity.getLayoutInflater().inflate(R.layout.layout_shallwead_interstitial, null);
		mMainLayout.addView(layoutView);
		mLayoutShallweAd_interstitial = (RelativeLayout)layoutView.findViewById(R.id.shallweAdLayout_interstitial);
		mLayoutShallweAd_interstitial.setVisibility(View.GONE);
		ShallWeAd.initialize(mActivity);
	}
	
	/**
	 * Requests a ShallWe interstitial and falls back to the AdMob interstitial when the result
	 * reason is not 99. A false argument does nothing.
	 */
	public void setShallWeAD_full(boolean isVisible)
	{
		//
		if(isVisible)
		{
			ShallWeAd.showInterstitialAd(mActivity, new ShallWeAd.ShallWeAdListener()
			{
				@Override
				public void onInterstitialClose(int selectItem)
				{
				}
				
				@Override
				public void onResultInterstitial(boolean result, int reason)
				{
					// Builds a log line from the result flag and a label for the reason code;
					// unknown codes fall to the default label.
					String log = "setShallWeAD_full 노출결과:"+result+", ";
					switch (reason)
					{
					case 1:
						log+="광고정보 없음";
						break;
					case 2:
						log+="노출 간격이 지나지 않음";
						break;
					case 3:
						log+="모든앱이 설치되어있어 노출할 수 없음";
						break;
					case 98:
						log+="에러";
						break;
					case 99:
						log+="노출완료";
						break;
					default:
						log+="알수없음";
						break;
					}
					GameUtil.logD(log);
					// fall back to ADMob when not shown
					if(reason != 99)
						setADMob_full(true);
				}
				
				@Override
				public void onResultExitDialog(boolean result, int reason)
				{

				}
			});
		}
	}
	
	 // 출석하기 등에서의 노출 처리
	public void interstitialAdOpenForResult_ShallWeAD(View view)
	{
	    // Shows a ShallWe interstitial for a result and only logs the outcome. It logs which item
	    // closed it (1, 4 or 3) and does not fall back to AdMob.
	    ShallWeAd.showInterstitialAdForResult(mActivity, new ShallWeAd.ShallWeAdListener() {
		@Override
		public void onInterstitialClose(int selectedItem)
		{
			switch (selectedItem)
			{
			case 1:
				GameUtil.logD("Interstitial_Close : OKBUTTON"); break;
			case 4:
				GameUtil.logD("Interstitial_Close : CANCENBTN"); break;
			case 3:
				GameUtil.logD("Interstitial_Close : BANNERIMAGE"); break;
			}
		}			
		@Override
		public void onResultInterstitial(boolean result, int reason)
		{
			String log = "setShallWeAD_full 노출결과:"+result+", ";
			switch (reason)
			{
			case 1:
				log+="광고정보 없음";
				break;
			case 2:
				log+="노출 간격이 지나지 않음";
				break;
			case 3:
				log+="모든앱이 설치되어있어 노출할 수 없음";
				break;
			case 98:
				log+="에러";
				break;
			case 99:
				log+="노출완료";
				break;
			default:
				log+="알수없음";
				break;
			}
			GameUtil.logD(log);
		}
			
		@Override
		public void onResultExitDialog(boolean result, int reason)
		{

		}
		});
	}
	
	// 게임 종료 하기 전... 
	public void exitDialogAdOpen_ShallWeAD()
	{
		// Opens the ShallWe exit dialog. The game closes with true when the user picks the exit
		// button (event 2), and closeGameProcess(false) is sent when the dialog result reason is
		// not 99.
		ShallWeAd.showExitDialog(mActivity,
				new ShallWeAd.ShallWeAdListener()
				{
					@Override
					public void onInterstitialClose(int selectItem)
					{
					}
					
					@Override
					public void onResultInterstitial(boolean result,
							int reason)
					{
					}
					
					@Override
					public void onResultExitDialog(boolean result, int reason)
					{
						String log = "setShallWeAD_full 노출결과:"+result+", ";
						switch (reason)
						{
						case 1:
							log+="광고정보 없음";
							break;
						case 2:
							log+="노출 간격이 지나지 않음";
							break;
						case 3:
							log+="모든앱이 설치되어있어 노출할 수 없음";
							break;
						case 98:
							log+="에러";
							break;
						case 99:
							log+="노출완료";
							break;
						default:
							log+="알수없음";
							break;
						}
						GameUtil.logD(log);
						// Any reason except 99 reports closeGameProcess(false) without a button
						// press.
						if(reason != 99)
							mADManagerListener.closeGameProcess(false);
					}
				},
				new ShallWeAd.ShallWeAdDialogListener()
				{
					@Override
					public void onDismissSelectedButton(int eventNo)
					{
						// Event 2 ends the game; event 3 is only logged, and other event numbers
						// are ignored.
						if (eventNo == 2)
						{
							// 앱 종료 버튼 클릭시 처리
							GameUtil.logD("앱종료버튼 버튼 누름");
							mADManagerListener.closeGameProcess(true);
						}
						else if (eventNo == 3)
						{
							// 배너 클릭시 처리
							GameUtil.logD("배너 누름");
						}
					}
				}, new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						// Dismissal is only logged; game exit is driven by
						// onDismissSelectedButton.
						GameUtil.logD("다이얼로그 닫힘");
					}
				});
	}
	
	//-------------------------------------------------------------------
	// VIDEO AD
	//-------------------------------------------------------------------
	public void stopVideoAD()
	{
		// Hides the progress message started by showTapjoyVideoAD; it does not stop a playing
		// video.
		setMssgProgress(false, null);
	}
	
	/**
	 * Initialises Unity Ads with the game id from resources and this object as listener. Debug
	 * logging follows GameUtil.IS_DEBUG, and test mode is on whenever IS_RELEASE is false.
	 */
	public void setUnityVideoAD()
	{	
		//---unity video---
		UnityAds.init(mActivity, mActivity.getString(R.string.unity_ads_game_id), this);
		UnityAds.setDebugMode(GameUtil.IS_DEBUG); 
		//RELEASE면 false....
		UnityAds.setTestMode(!GameUtil.IS_RELEASE);
	}
	
	// ProgressBar를 다루기 위해 handler로 처리한다..
	public void showUnityVideoAD()
	{
		// Does not play anything itself; it posts action HANDLE_ACT_SHOW_VIDEO_AD with key
		// HANDLE_KEY_SHOW_VIDEO_AD and value 1 through HandlerManager.
		HandlerManager.setHandlerMessage(HandlerManager.HANDLE_ACT_SHOW_VIDEO_AD, HandlerManager.HANDLE_KEY_SHOW_VIDEO_AD, 1);
	}

	public void startUnityVideoAD()
	{
		// When Unity has an ad ready, shows the loading message and plays it. Otherwise it reports
		// openVideoAD(false) at once, which is the last fallback of showDirectPlayContent.
		if(UnityAds.canShow())
		{
			startPrgrsMssg(R.string.mssg_loading_ad, null);
			UnityAds.show();
		}
		else
			mADManagerListener.openVideoAD(false);
	}

	private void logUnity(String text)
	{
		GameUtil.logD(TAG_UNITY, text);
	}
		
	@Override
	public void onFetchCompleted()
	{
		logUnity("onFetchCompleted!!!!");
	}

	@Override
	public void onFetchFailed()
	{
		// A failed fetch clears the loading message and reports that no video opened.
		logUnity("onFetchFailed!!!!");
		//
		stopPrgrsMssg();
		//
		mADManagerListener.openVideoAD(false);
	}

	@Override
	public void onHide()
	{
		logUnity("onHide!!!!");
		// Reports openVideoAD(false) on every hide, whether or not onVideoCompleted already sent
		// doneVideoAD.
		mADManagerListener.openVideoAD(false);
	}

	@Override
	public void onShow()
	{
		logUnity("onShow!!!!");
	}

	@Override
	public void onVideoCompleted(String placementId, boolean skipped)
	{
		logUnity("onVideoCompleted!!!!");
		//
		stopPrgrsMssg();
		// a skipped video earns nothing; onHide reports it as openVideoAD(false)
		if(!skipped)
			mADManagerListener.doneVideoAD();
	}

	@Override
	public void onVideoStarted()
	{
		// Playback start clears the loading message and tells the host a video opened.
		logUnity("onVideoStarted!!!!");
		//
		stopPrgrsMssg();
		//
		mADManagerListener.openVideoAD(true);
	}
	
	//-------------------------------------------------------------------
	// Tapjoy
	//-------------------------------------------------------------------
	private void connectToTapjoy()
	{	
		// The placement name is read only on the first connect; later connects reuse the static
		// value.
		if(TAPJOY_VIDEO_PLACEMENT == null)
			TAPJOY_VIDEO_PLACEMENT = mActivity.getString(R.string.tapjoy_video_placement);
		
	    // Connect flags passed to Tapjoy.connect; here only SDK logging is turned on.
	    Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
	    
	    // Enable logging.
	    connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true"); 
	    
	    String tapjoySDKKey = mActivity.getString(R.string.tapjoy_sdk_Key);
	    //
		Tapjoy.setGcmSender(mActivity.getString(R.string.app_id));
		//
		Tapjoy.setDebugEnabled(GameUtil.IS_DEBUG);
		// Connects with the application context so the connection does not depend on this
		// activity. Results go to this class's onConnectSuccess and onConnectFail.
		Tapjoy.connect(mActivity.getApplicationContext(), tapjoySDKKey, connectFlags, new TJConnectListener() {
			@Override
			public void onConnectSuccess() {
				// The ADManager.this qualifier is needed because the anonymous listener has its
				// own onConnectSuccess; a plain call would recurse into itself.
				ADManager.this.onConnectSuccess();
			}

			@Override
			public void onConnectFailure() {
				onConnectFail();
			}});	
	}
	
	/**
	 * Runs after a successful connect. It creates and preloads the direct-play placement with this
	 * object as its listener, then registers the earned-currency, view and video listeners that
	 * drive the video flow.
	 */
	public void onConnectSuccess()
	{
		logTapjoy("Tapjoy SDK connected");
		
		/* Method to create a placement to get content
		 * PARAM1 : Activity
		 * PARAM 2 : Placement Name
		 * PARAM 3 : TJPlacementListener
		 */
		directPlayPlacement = new TJPlacement(mActivity, TAPJOY_VIDEO_PLACEMENT, this);
		
		/* Method to request content for a placement */
		directPlayPlacement.requestContent();
		
		// listen for Tap Point Currency callbacks
		Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener()
		{
			@Override
			public void onEarnedCurrency(String currencyName, int amount) 
			{
				// The flag makes the next balance response print the saved displayText line.
				earnedCurrency = true;
				// For example, amount 10 with currency "Coins" gives "You've just earned 10
				// Coins", which is logged and shown as a centred toast.
				String message = "You've just earned " + amount + " " + currencyName;
				logTapjoy(message);
				showPopupMessage(message);
	  		}
		});
		
		// set listener to detect when views are opened and closed
		Tapjoy.setTapjoyViewListener(new TJViewListener()
		{
			@Override
			public void onViewWillOpen(int viewType)
			{
				TapjoyLog.i(TAG_TAPJOY, getViewName(viewType) + " is about to open");
			}
			@Override
			public void onViewWillClose(int viewType)
			{
				TapjoyLog.i(TAG_TAPJOY, getViewName(viewType) + " is about to close");
			}
			@Override
			public void onViewDidOpen(int viewType)
			{
				TapjoyLog.i(TAG_TAPJOY, getViewName(viewType) + " did open");
			}
			@Override
			public void onViewDidClose(int viewType)
			{
				TapjoyLog.i(TAG_TAPJOY, getViewName(viewType) + " did close");
				// call getCurrencyBalance here to update Tap Points when a view closes
				Tapjoy.getCurrencyBalance(ADManager.this);
			}
		});
		
		//---Videolistener---
		Tapjoy.setVideoListener(new TJVideoListener()
		{
			@Override
			public void onVideoStart()
			{
				logTapjoy("video has started!!!!!!!!!!!!!!!!!!!!!!!");
				// Marks a video in progress so onContentDismiss can report an early close.
				typeTapJoy = TAPJOY_TYPE_VIDEOAD;
				//
				stopPrgrsMssg();
				
				// The same openVideoAD(true) that Unity's onVideoStarted sends, so the host sees
				// one signal for either SDK.
				mADManagerListener.openVideoAD(true);
			}
			@Override
			public void onVideoError(int statusCode)
			{
				// Errors clear the loading message and report failure; typeTapJoy is left
				// unchanged here.
				logTapjoy("there was an error with the video!!!!!!!!!!!!!!!!!!!: "+statusCode);
				//
				stopPrgrsMssg();
				//
				mADManagerListener.openVideoAD(false);
			}
			@Override
			public void onVideoComplete()
			{
				logTapjoy("video has completed!!!!!!!!!!!!!!!!!!!!!!!!!");
				
		  		// to withdraw Tap/ Points after a user has completed a video.			
				Tapjoy.getCurrencyBalance(ADManager.this);
				// Resetting the type here means the later onContentDismiss skips its
				// openVideoAD(false) report for a completed video.
				typeTapJoy = TAPJOY_TYPE_NONE;
				//
				stopPrgrsMssg();
				//
				mADManagerListener.doneVideoAD(); // 종료 
			}
			
		});
	}
	
	/**
	 * Connect failure is only logged; directPlayPlacement stays null, so videos go to Unity.
	 */
	public void onConnectFail()
	{
		logTapjoy("Tapjoy connect failed!");
	}

	/**
	 * Entry point for a rewarded video. It clears earnedCurrency, shows the loading message, then
	 * tries Tapjoy and falls back to Unity.
	 */
	public void showTapjoyVideoAD()
	{
		//
		earnedCurrency = false;
		
		setMssgProgress(true, mActivity.getString(R.string.mssg_loading_ad));
		// directPlayPlacement exists only after onConnectSuccess; until then the Unity video plays.
		showDirectPlayContent();
	}
	
	// falls back to the Unity video when no Tapjoy video is ready
	private void showDirectPlayContent()
	{
		boolean isShow = false;
		// A null placement means Tapjoy has not connected yet; available content may still be
		// downloading, which the ready check below covers.
		if (directPlayPlacement != null && directPlayPlacement.isContentAvailable())
		{
			// Content that is available but not ready is not waited for; the Unity fallback runs
			// instead.
			if (directPlayPlacement.isContentReady())
			{
				isShow = true;
				// Show the direct play video content
				directPlayPlacement.showContent();
			}
			else
			{
				logTapjoy("Direct play video not ready to show");
			}
		}
		else
		{
			logTapjoy("No direct play video to show");
		}
		// Unity is tried whenever Tapjoy did not show. If Unity cannot show either, the host gets
		// openVideoAD(false).
		if(!isShow)
			startUnityVideoAD();
	}
		
	//=========================================================================
	private void requestPlacement(final String placementName)
	{
		// Creates and requests a placement with its own listener, separate from the class-level
		// one. Purchase and reward requests bring the activity to the front, show an info dialog
		// and then mark the request completed.
		examplePlacement = new TJPlacement(mActivity, placementName, new TJPlacementListener()
		{
			@Override
			public void onRequestSuccess(TJPlacement placement)
			{
				logTapjoy("onRequestSuccess for placement " + placement.getName());
				
				if (!placement.isContentAvailable())
				{
					logTapjoy("No content available for placement " + placement.getName());
				}
			}

			@Override
			public void onRequestFailure(TJPlacement placement, TJError error)
			{
				logTapjoy("onRequestFailure for placement " + placement.getName() + " -- error: " + error.message);
			}

			@Override
			public void onContentReady(TJPlacement placement)
			{
				logTapjoy("onContentReady for placement " + placement.getName());
			}

			@Override
			public void onContentShow(TJPlacement placement)
			{
				
				TapjoyLog.i(TAG_TAPJOY, "onContentShow for placement " + placement.getName());
			}

			@Override
			public void onContentDismiss(TJPlacement placement)
			{
				TapjoyLog.i(TAG_TAPJOY, "onContentDismiss for placement " + placement.getName());
				Tapjoy.getCurrencyBalance(ADManager.this);
			}

			@Override
			public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
			{
				// bring user into application to handle onPurchaseRequest callback
				Intent intent = new Intent(mActivity.getApplicationContext(), mActivity.getClass());
				// CLEAR_TOP with SINGLE_TOP brings back the running instance of this activity
				// class and removes activities above it, instead of stacking a new copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mActivity.startActivity(intent);
				
				String message = "onPurchaseRequest -- " + 
						"product id: " + productId + ", " +
						"token: " + request.getToken() + ", " + 
						"request id: " + request.getRequestId();
				
				AlertDialog dialog = new AlertDialog.Builder(mActivity)
				.setTitle("Got on purchase request")
				.setMessage(message)
				.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				})
				.create();
				dialog.show();
				
				// The request is completed right after the dialog is shown, without waiting for
				// the user to tap Okay.
				request.completed();
			}

			@Override
			public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity)
			{
				// bring user into application to handle onRewardRequest callback
				Intent intent = new Intent(mActivity.getApplicationContext(), mActivity.getClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				mActivity.startActivity(intent);
				
				String message = "onRewardRequest -- " + 
						"item id: " + itemId + ", " +
						"quantity: " + quantity + ", " +
						"token: " + request.getToken() + ", " + 
						"request id: " + request.getRequestId();
				
				AlertDialog dialog = new AlertDialog.Builder(mActivity)
				.setTitle("Got on reward request")
				.setMessage(message)
				.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				})
				.create();
				dialog.show();
				
				// As with purchases, the reward request is completed immediately after the dialog
				// is shown.
				request.completed();
			}			
		});
		
		logTapjoy("Requesting placement content");
		
		/* method to request content for a placement*/
		examplePlacement.requestContent();
	}
	
	//=========================================================================
	// Requests the Tapjoy offer wall and shows it once ready
	private void callShowOffers()
	{
		// Requests the "offerwall_unit" placement, which shows itself from onContentReady as soon
		// as content is ready. Failures and missing content are only logged.
		offerwallPlacement = new TJPlacement(mActivity, "offerwall_unit", new TJPlacementListener()
		{
			@Override
			public void onRequestSuccess(TJPlacement placement)
			{
				logTapjoy("onRequestSuccess for placement " + placement.getName());
				
				if (!placement.isContentAvailable())
				{
					logTapjoy("No Offerwall content available");
				}
			}

			@Override
			public void onRequestFailure(TJPlacement placement, TJError error)
			{
				logTapjoy("Offerwall error: " + error.message);
			}

			@Override
			public void onContentReady(TJPlacement placement)
			{
				TapjoyLog.i(TAG_TAPJOY, "onContentReady for placement " + placement.getName());
				
				logTapjoy("Offerwall request success");
				// Shows the offer wall automatically; no separate show call is needed after
				// callShowOffers.
				placement.showContent();
			}

			@Override
			public void onContentShow(TJPlacement placement)
			{
				TapjoyLog.i(TAG_TAPJOY, "onContentShow for placement " + placement.getName());
			}

			@Override
			public void onContentDismiss(TJPlacement placement)
			{
				TapjoyLog.i(TAG_TAPJOY, "onContentDismiss for placement " + placement.getName());
			}

			@Override
			public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId)
			{
			}

			@Override
			public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity)
			{
			}			
		});
		
		offerwallPlacement.requestContent();
	}
	
	//=========================================================================
	/* Method to spend Tap Points 
	 * Parameter Int, the amount of Tapjoy Virtual Currency you wish to spend
	 */
	private void callSpendCurrency(int amout)
	{
		// Spends the given amount of Tapjoy currency; both success (with the new balance) and
		// failure are only logged.
		Tapjoy.spendCurrency(amout, new TJSpendCurrencyListener()
		{
			@Override
			public void onSpendCurrencyResponse(String currencyName, int balance)
			{
				logTapjoy( currencyName+": "+balance);
			}

			@Override
			public void onSpendCurrencyResponseFailure(String error)
			{
				logTapjoy("spendCurrency error: " + error);
			}
		});
	}

	//=========================================================================
	private void callAwardCurrency(int amout)
	{
		// Awards the given amount of Tapjoy currency; the response and any error are only logged.
		Tapjoy.awardCurrency(amout, new TJAwardCurrencyListener()
		{
			@Override
			public void onAwardCurrencyResponseFailure(String error)
			{
				logTapjoy("awardCurrency error: " + error);
			}

			@Override
			public void onAwardCurrencyResponse(String currencyName, int balance)
			{
				logTapjoy( currencyName+": "+balance);
			}
		});
	}
    
    // part of TJGetCurrencyBalanceListener, should override this callback
    // Method that shows current Tap Points 
	//=========================================================================
    @Override
    public void onGetCurrencyBalanceResponse(String currencyName, int balance)
    {
    	// Logs the balance returned by any getCurrencyBalance call, including those made from view
    	// close, video completion and content dismissal.
    	logTapjoy("currencyName: " + currencyName);
    	logTapjoy("balance: " + balance);
    	
    	// The two logTapjoy calls above overwrite displayText, so here it holds "balance: N". For
    	// example, balance 50 of Coins logs "balance: 50", a newline, then "Coins: 50".
    	if (earnedCurrency)
    	{
    		logTapjoy(displayText + "\n" + currencyName + ": " + balance);
    		// Cleared so only the first balance response after an earning uses the combined form.
    		earnedCurrency = false;
    	}
    	else
    	{
    		logTapjoy(currencyName + ": " + balance);
    	}
    }	      
    
    // part of TJGetCurrencyBalanceListener, should override this callback
	//=========================================================================
    @Override
    public void onGetCurrencyBalanceResponseFailure(String error)
    {
    	logTapjoy("getCurrencyBalance error: " + error);
    }
    
    // part of TJPlacementListener
	//=========================================================================
	@Override
	public void onRequestSuccess(TJPlacement placement)
	{
		// Class-level placement callbacks, used for directPlayPlacement; a request success only
		// logs whether content is available.
		logTapjoy("Tapjoy on request success, contentAvailable: " + placement.getName() + " - " + placement.isContentAvailable());
	}
	
    // part of TJPlacementListener
	//=========================================================================
    @Override
    public void onRequestFailure(TJPlacement placement, TJError error)
    {
    	logTapjoy("Tapjoy send event " + placement.getName() + " failed with error: " + error.message);
    }
    
    // part of TJPlacementListener
	//=========================================================================
    @Override
    public void onContentReady(TJPlacement placement)
    {
    	logTapjoy("onContentReady~~~~~~~");
    }
    
    // part of TJPlacementListener
	//=========================================================================
    @Override
    public void onContentShow(TJPlacement placement)
    {
    	logTapjoy("onContentShow~~~~~~~");
    }
    
    // part of TJPlacementListener
	//=========================================================================
    @Override
    public void onContentDismiss(TJPlacement placement)
    {
    	logTapjoy("Tapjoy direct play content did disappear");
    	
		// A type still at VIDEOAD means the video started but onVideoComplete never ran, so the
		// content was closed early and is reported as not watched.
		if(typeTapJoy == TAPJOY_TYPE_VIDEOAD)
		{
			typeTapJoy = TAPJOY_TYPE_NONE;
			
			stopPrgrsMssg();
			
			mADManagerListener.openVideoAD(false);
		}
		
		//call to withdraw Tap Points after a user has completed a video.
    	Tapjoy.getCurrencyBalance(this);
    	
    	// A fresh placement is created and requested on every dismissal, so the next
    	// showDirectPlayContent checks newly loaded content.
    	directPlayPlacement = new TJPlacement(mActivity, TAPJOY_VIDEO_PLACEMENT, ADManager.this);
		/* Method to request content for a placement */
		directPlayPlacement.requestContent();
    }
    /**
     * Purchase and reward requests on the direct-play placement are ignored.
     */
    @Override
    public void onPurchaseRequest(TJPlacement placement,
    		TJActionRequest request, String productId)
    {
    }
    @Override
    public void onRewardRequest(TJPlacement placement,
    		TJActionRequest request, String itemId, int quantity)
    {
    }
    
    
	//=========================================================================
    // Method to log Tapjoy relevant information
    private void logTapjoy(final String text)
    {
		// Every log call overwrites displayText, which onGetCurrencyBalanceResponse depends on.
		displayText = text;
    	GameUtil.logD(TAG_TAPJOY, displayText);
    }
	
	// Quick method to set a Button's state given a button and a state
	// Here it is used to dynamically enable/disable buttons in the UI thread
	//=========================================================================
	private void setButtonEnabledInUI(final Button button, final Boolean enabled)
	{
		// Runs the enable change on the UI thread so it can be called from SDK callback threads.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				button.setEnabled(enabled);
			}
		});
	}
	
	/**
	 * Maps Tapjoy view types 0, 1 and 2 to readable names; any other value gives "undefined type:
	 * " plus the number, e.g. 5 gives "undefined type: 5".
	 */
	public String getViewName(int type)
	{
		String name;
		
		switch(type)
		{
			case 0:
				name = "placement";
				break;
				
			case 1:
				name = "offer wall ad";
				break;
			case 2:
				name = "other ad";
				break;
			default:
				name = "undefined type: " + type;
				
		}
		
		return name;
	}
	
	private void showPopupMessage(final String message)
	{
		// Posts the toast to the UI thread and centres it, so currency callbacks can call this
		// from any thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				Toast toast = Toast.makeText(mActivity.getApplicationContext(), message, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}
	
	private String getDummySkuDetails() {
		// Fixed JSON in the shape of a Google Play SKU details record. price_amount_micros 3330000
		// is 3.33 × 1,000,000, matching the "$3.33" price string.
		return "{\"title\":\"TITLE\","
				+ "\"price\":\"$3.33\","
				+ "\"type\":\"inapp\","
				+ "\"description\":\"DESC\","
				+ "\"price_amount_micros\":3330000,"
				+ "\"price_currency_code\":\"USD\","
				+ "\"productId\":\"3\"}";
	}

    private Intent getDummyResponseIntent() {
		// Returns an empty Intent with no action or extras.
		return new Intent();
	}
}
