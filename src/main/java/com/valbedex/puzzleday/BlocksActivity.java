/*
 * Hosts the Cocos2d-x game and connects it to Android services: Google Play Games sign-in,
 * achievements, leaderboards and snapshot saves, purchases through PayManager, and banner,
 * full-screen and video ads through ADManager. Many static entry points post their work to the UI
 * thread through the single _appActivity set in onCreate, so onCreate must have run before they
 * are called. Saves copy the local FILE_SAVE file into a Play Games snapshot, and loads copy a
 * snapshot back into that file; both pass through the shared static mIoBuffer and mIoSize.
 * HomeCheck and adCheck decide whether coming back to the app shows a full-screen ad, and
 * HandlerManager messages let a finished save close the game.
 */
package com.valbedex.puzzleday;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.block.googleplay.GameHelper;
import com.block.googleplay.GplusClass;
import com.valbedex.ad.ADManager;
import com.valbedex.pay.PayManager;
import com.valbedex.util.GameUtil;
import com.valbedex.util.HandlerManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.unity3d.ads.android.UnityAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;

public class BlocksActivity extends Cocos2dxActivity
implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
GameHelper.GameHelperListener
,PayManager.PayLinstener, ADManager.ADManagerListener
{
	private static final String INTEND_ACTION = "com.valbedex.puzzleday";
	/**
	 * Request code passed to startResolutionForResult in onConnectionFailed, so the resolution
	 * result comes back through onActivityResult.
	 */
	private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
	/**
	 * True while a Play services error dialog is up; onConnectionFailed does nothing while it is
	 * set, onDialogDismissed clears it, and onSaveInstanceState carries it across recreation.
	 */
	private boolean mResolvingError = false;
	private static final String DIALOG_ERROR = null;
	private static final String STATE_RESOLVING_ERROR = null;
	/**
	 * Set in onCreate; the static methods and ErrorDialogFragment reach the activity only through
	 * this reference.
	 */
	private static BlocksActivity _appActivity;
	static Context m_Constext;
	static GplusClass m_gPlusClass;
	public static Handler handler;
	private String _exampleAppLogTag = "UnityAdsExample";
	ServiceConnection m_ServiceConn;
	
	boolean InitCheck = false;
	boolean VedioCheck = false;
	static boolean reviewCheck = false;
	private boolean CheckHome;
	/**
	 * True after each onResume. Methods that open another screen or an ad first set it false, so
	 * the next onResume skips the interstitial. Example: the user opens the leaderboard (false)
	 * and returns, so no ad; the user leaves by other means and returns while it is still true, so
	 * displayInterstitialbySuspens runs.
	 */
	private static boolean HomeCheck = false;
	/**
	 * Only hideAd assigns this, and only to true. Once it is set, the banner handler ignores show
	 * requests and onResume no longer shows the interstitial.
	 */
	private static boolean adCheck = false;
	
	/**
	 * Chooses the ShallWeAD calls over the ADMob calls in every ad method that tests it.
	 */
	private static boolean mIsShallWeAD = false;
	private static Activity webActivity = null;
	static int adsNum = 0;
	
	private PayManager mPayManager = null;
	public static boolean CheckAd;
	
	static String getLanguage;
	private static String packName;
	static final int MAX_SNAPSHOT_RESOLVE_RETRIES = 3;
	static final String SNAPSHOT_NAME = "puzzle-day";
	static final String FILE_SAVE = "UserDefault.xml";
	
	/**
	 * Buffer shared by the local file code and the snapshot code. loadDataFile and the snapshot
	 * load fill it; saveDataFile and writeSnapshot write out its first mIoSize bytes.
	 */
	private static byte[] mIoBuffer = null;
	private static int mIoSize = 0;
	/**
	 * Name chosen by the latest saveSnapshot or loadFromSnapshot call; the background tasks read
	 * it when they run, not when they are created.
	 */
	private static String sSnapshotName = "";
	/**
	 * mIsSaveGameClose holds a pending close request until the save ends. mIsOnSave is true from
	 * the start of a save task until its onPostExecute.
	 */
	private static boolean mIsSaveGameClose = false;
	private static boolean mIsOnSave = false;
	
	static final String REMOVE_AD = "removead";
	static final String ADD_JEWEL = "buy_jewel";
	protected GameHelper mHelper;
	
	/**
	 * Creates the helper on first use only. onStart, onStop and the Play Games calls use mHelper
	 * directly, so they rely on onCreate having called this.
	 */
	public GameHelper getGameHelper() {
		if (mHelper == null) {
			mHelper = new GameHelper(this, 1);
			mHelper.enableDebugLog(false);
		}
		return mHelper;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mHelper.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mHelper.onStop();
	}

	/**
	 * Picks Display.getSize on API 11 and later, and the reflective width/height path on older
	 * devices.
	 */
	private Point getDisplaySize(final Display display) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return getDisplaySizeGE11(display);
		} else {
			return getDisplaySizeLT11(display);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private Point getDisplaySizeGE11(final Display display) {
		final Point p = new Point(0, 0);
		display.getSize(p);
		return p;
	}

	/**
	 * Looks up the older getWidth/getHeight by reflection. Each failure gives a distinct negative
	 * point, from (-1,-1) for a missing method to (-4,-4) for an exception thrown inside the call.
	 */
	private Point getDisplaySizeLT11(final Display display) {
		try {
			Method mGetWidth = Display.class.getMethod("getWidth");
			Method mGetHeight = Display.class.getMethod("getHeight");
			return new Point(((Integer) mGetWidth.invoke(display))
					.intValue(), ((Integer) mGetHeight.invoke(display))
					.intValue());
		} catch (NoSuchMethodException e) {
			return new Point(-1, -1);
		} catch (IllegalArgumentException e) {
			return new Point(-2, -2);
		} catch (IllegalAccessException e) {
			return new Point(-3, -3);
		} catch (InvocationTargetException e) {
			return new Point(-4, -4);
		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		GameUtil.setReleaseBuild(true, false, true, true, true);

		initLanguage(); //Language Init

		if ( mHelper == null )
			getGameHelper();

		// setup must run before onStart, which calls mHelper.onStart.
		mHelper.setup(this);
		m_gPlusClass = new GplusClass(this);
		CheckHome = true;
		webActivity = this;
		Log.i("INAPP", "m_Helper CreateStart");
		packName = getPackageName();
		initGooglePlus();
		CheckAd = false;
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		_appActivity = this;
		// Banner control by message: what 0 shows the banner unless adCheck is set, what 1 hides
		// it; any other value is ignored.
		BlocksActivity.handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				if (msg.what == 0) {
					if(!adCheck){
					Log.i("Handler Info", "Before ShowAds");
					showAd(); // 배너 Show
					Log.i("Handler Info", "After ShowAds");
					}
				} else if (msg.what == 1) {
					Log.i("Handler Info", "Before hideAds");
					hideAd();
					Log.i("Handler Info", "After hideAds");
				}
			}
		};
		// HandlerManager's acts: 7 ends the game, 11 starts the Unity video.
		HandlerManager.mHandler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				int act = msg.getData().getInt(HandlerManager.HANDLE_KEY_ACT);
				if (act == HandlerManager.HANDLE_ACT_GAME_CLOSE) closeGameProcess(true);
				else if (act == HandlerManager.HANDLE_ACT_SHOW_VIDEO_AD) ADManager.getADManager().startUnityVideoAD();
			}
		};
		ArrayList<String> GoodsList = new ArrayList<String>();
		GoodsList.add(REMOVE_AD);
		GoodsList.add(ADD_JEWEL);
		
		// Restores the error-resolution flag after recreation, so a dialog that was already
		// showing is not raised again.
		mResolvingError = savedInstanceState != null
				&& savedInstanceState.getBoolean(STATE_RESOLVING_ERROR, false);
		
		// Purchase setup, released again in onDestroy through disposeGoogle_purchase.
		mPayManager = new PayManager(this, this);
		mPayManager.initGoogle_purchase();
		
		// Passes the inherited mFrameLayout to ADManager, so it has to run after super.onCreate.
		adsInit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		System.out.println("requestCode : "+requestCode);
		System.out.println("resultCode : "+resultCode);
		
		Log.d("INAPPSET", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		
		super.onActivityResult(requestCode, resultCode, data);

		// Purchase results are offered to PayManager first; the Play Games helper then sees the
		// same request code, so sign-in and purchase results share this one entry point.
		mPayManager.chkOnActivityResult(requestCode, resultCode, data);
		
		Log.i("######Block#####", "Before MhelperActivityResult");
        mHelper.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_RESOLVING_ERROR, mResolvingError);
	}

	/**
	 * Runs from onResume when the user comes back. It sets the flags and, on the UI thread, shows
	 * the full-screen ad of whichever network mIsShallWeAD selects.
	 */
	public void displayInterstitialbySuspens() // 게임 재개
	{
		HomeCheck = false;
		_appActivity.runOnUiThread(new Runnable() {
			public void run() {
				VedioCheck = true;
				CheckAd = true;
				if(mIsShallWeAD) ADManager.getADManager().setShallWeAD_full(true);
				else ADManager.getADManager().setADMob_full(true);
			}
		});
	}

	public void reLoadbySuspens()
	{
	}
	/**
	 * Only raises a flag; the next onResume calls reviewJewel once and clears it.
	 */
	public static void changeReview() {
		reviewCheck = true;
	}

	/**
	 * Opens the achievements screen with request code 4556. Exceptions, such as those from an
	 * unconnected client, are swallowed, so a failure shows nothing.
	 */
	public static void showAchievements() {
		HomeCheck = false;
		Log.i("Block#########", "ahcieveMentCall");
		_appActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					_appActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(_appActivity.mHelper.getApiClient()),4556);
				} catch(Exception e){
					 
				}
			}
		});

	}
	
    /**
     * Any exception from unlock is swallowed, so an unlock attempted before sign-in is silently
     * lost.
     */
    public static void unlockAchieve(String pIDAchieve) {
    	try {
        	Games.Achievements.unlock(_appActivity.mHelper.getApiClient(), pIDAchieve);
    	}
    	catch(Exception e) {
    	}
    }

	/**
	 * Maps a game-side index from 0 to 18 onto an achievement id on the UI thread; other values
	 * match no case and unlock nothing.
	 */
	public static void unlockAchieve( int numType ) {
		HomeCheck = false;
		Log.i("Block#########", "LEADERCall");
		_appActivity.runOnUiThread(new Runnable() {
			public void run() {
				switch( numType )
				{
				case 0:
					unlockAchieve( "CgkI9eGWhu8PEAIQFA" );
					break;
				case 1:
					unlockAchieve( "CgkI9eGWhu8PEAIQBA" );
					break;
				case 2:
					unlockAchieve( "CgkI9eGWhu8PEAIQBQ" );
					break;
				case 3:
					unlockAchieve( "CgkI9eGWhu8PEAIQBg" );
					break;
				case 4:
					unlockAchieve( "CgkI9eGWhu8PEAIQBw" );
					break;
				case 5:
					unlockAchieve( "CgkI9eGWhu8PEAIQCA" );
					break;
				case 6:
					unlockAchieve( "CgkI9eGWhu8PEAIQCQ" );
					break;
				case 7:
					unlockAchieve( "CgkI9eGWhu8PEAIQCg" );
					break;
				case 8:
					unlockAchieve( "CgkI9eGWhu8PEAIQCw" );
					break;
				case 9:
					unlockAchieve( "CgkI9eGWhu8PEAIQDA" );
					break;
				case 10:
					unlockAchieve( "CgkI9eGWhu8PEAIQDQ" );
					break;
				case 11:
					unlockAchieve( "CgkI9eGWhu8PEAIQDw" );
					break;
				case 12:
					unlockAchieve( "CgkI9eGWhu8PEAIQDg" );
					break;
				case 13:
					unlockAchieve( "CgkI9eGWhu8PEAIQEA" );
					break;
				case 14:
					unlockAchieve( "CgkI9eGWhu8PEAIQEQ" );
					break;
				case 15:
					unlockAchieve( "CgkI9eGWhu8PEAIQEg" );
					break;
				case 16:
					unlockAchieve( "CgkI9eGWhu8PEAIQAA" );
					break;
				case 17:
					unlockAchieve( "CgkI9eGWhu8PEAIQAg" );
					break;
				case 18:
					unlockAchieve( "CgkI9eGWhu8PEAIQAw" );
					break;
				}
			}
		});

	}

	/**
	 * Submits the score and then opens that leaderboard with request code 123. If submitScore
	 * throws, the screen is not opened, because both calls share one catch.
	 */
	public static void showLeaderBoard(final int highScore) {
		HomeCheck = false;
		Log.i("Block#########", "LEADERCall");
		_appActivity.runOnUiThread(new Runnable() {
			public void run() {
		        	try {
		        		
		        		Games.Leaderboards.submitScore(_appActivity.mHelper.getApiClient(), _appActivity.getString(R.string.leaderboard_high_score), highScore);
		        		
		        		_appActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(_appActivity.mHelper.getApiClient(), _appActivity.getString(R.string.leaderboard_high_score)), 123);
						
					} catch (Exception e) {
					}
			}
		});

	}

	/**
	 * Sets adCheck before hiding, so later what-0 handler messages and onResume interstitials are
	 * suppressed as well.
	 */
	public static void hideAd() {
		adCheck = true;
		_appActivity.runOnUiThread(new Runnable() {
			public void run() {
				if(mIsShallWeAD) ADManager.getADManager().setShallWeAD_banner(false);
				else ADManager.getADManager().setADMob_banner(false);
			}
		});
	}

	/**
	 * Without ShallWeAD this goes to closeGameProcess(false), which shows a full-screen ad and
	 * then an exit confirmation dialog.
	 */
	public static void gameOver() {
		HomeCheck = false;
		_appActivity.runOnUiThread(new Runnable() {
			public void run() {
				if(mIsShallWeAD) ADManager.getADManager().exitDialogAdOpen_ShallWeAD();
				else _appActivity.closeGameProcess(false);
			}
		});
	}

	/**
	 * Starts purchase index 0 on the UI thread for every product string except REMOVE_AD, which
	 * starts nothing.
	 */
	public static void ShowInApp(final String str) {
		HomeCheck = false;
		_appActivity.CheckHome = false;
		Log.i("ShowInApp", "Before Equel String :  "+str);
		_appActivity.runOnUiThread(new Runnable() {
			public void run() {
				if(!str.equals(REMOVE_AD))
					_appActivity.mPayManager.doPurchase_Google( 0 );
			}
		});
	}

	/**
	 * Clears HomeCheck and then runs Showads on the UI thread; Showads clears HomeCheck again.
	 */
	public static void videoShow() {
		HomeCheck = false;
		Log.i("##################asdasd", "videoShow gogogo");
		_appActivity.runOnUiThread(new Runnable() {
			public void run() {
				Showads();
			}
		});
	}
	
	/**
	 * Unlike the banner handler, this does not test adCheck, so a direct call still shows the
	 * banner.
	 */
	public static void showAd() {
		_appActivity.runOnUiThread(new Runnable() {
			public void run() {
				if(mIsShallWeAD) ADManager.getADManager().setShallWeAD_banner(true);
				else ADManager.getADManager().setADMob_banner(true);
			}
		});
	}

	public static void displayInterstitial() {
		_appActivity.runOnUiThread(new Runnable() {
			public void run() {
				if(mIsShallWeAD) ADManager.getADManager().setShallWeAD_full(true);
				else ADManager.getADManager().setADMob_full(true);
			}
		});
	}

	public  static void reLoad()
	{

	}

	
	/**
	 * Order matters: HomeCheck is tested before it is set true at the end, so the first resume
	 * after onCreate (HomeCheck false) shows no interstitial.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		if (HomeCheck) {
			Log.i("###################RESUME", "HOMECHECK = " + HomeCheck);
			if(!adCheck) displayInterstitialbySuspens();
		} else {
			CheckHome = true;
		}

		// Consumes the request made by changeReview, at most once per request.
		if (reviewCheck == true) {
			reviewJewel();
			reviewCheck = false;
		}

		HomeCheck = true;
		// Unity Ads needs the current activity after each resume.
		UnityAds.changeActivity(this);
		
		if(mIsShallWeAD) ADManager.getADManager().resumeShallWeAD_banner();
	}

	@Override
	protected void onPause() {

		VedioCheck = true;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the purchase connection created in onCreate.
		mPayManager.disposeGoogle_purchase();
	}

	/**
	 * Starts a VIEW intent for the given URI from webActivity. FLAG_ACTIVITY_NEW_TASK makes the
	 * browser run in its own task, and clearing HomeCheck keeps the return from showing an
	 * interstitial.
	 */
	public static void openURL(String Input) {
		HomeCheck = false;
		Log.i("input URL", "URURURURURURURUR");
		Intent browserIntent = new Intent("android.intent.action.VIEW");
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		browserIntent.setData(Uri.parse(Input));
		webActivity.startActivity(browserIntent);
	}

	// GoogleADS

	public void adsInit() {
		if(!InitCheck){ //중복호출 방지를 위해 콜체크
			// Registers this activity as both Context and listener, so ADManager callbacks such as
			// doneVideoAD and closeGameProcess arrive here.
			ADManager.getADManager().setBaseDatas(this, this, mFrameLayout);
			ADManager.getADManager().initADS();
			InitCheck = true;
			VedioCheck = true;
		}
	}

	/**
	 * Clears HomeCheck so that coming back from the video does not also show an interstitial.
	 */
	public static void Showads() {
		HomeCheck = false;
		ADManager.getADManager().showTapjoyVideoAD();
	}
	
	/**
	 * Null until initLanguage has run in onCreate; otherwise a Locale string such as "en_US".
	 */
	public static String getLang() {
		Log.i("getLangFunc","Language = "+getLanguage);
		return getLanguage;
	}

	public static String getPackageNames() {
		Log.i("getPackageNames","packName = "+packName);
		return packName;
	}


	// G+ Code Start

	@Override
	public void onConnected(Bundle connectionHint) {
	}

	@Override
	public void onConnectionSuspended(int arg0) {
	}

	/**
	 * Tries the service's own resolution first. When there is none, it shows an error dialog and
	 * sets mResolvingError, so later failures are ignored until that dialog is dismissed.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		if(!mResolvingError) {
			if(result.hasResolution()) {
				try {
					result.startResolutionForResult(this, REQUEST_CODE_RESOLVE_ERR);
				} catch(IntentSender.SendIntentException e) {

				}
			} else {
				showErrorDialog(result.getErrorCode());
				mResolvingError = true;
			}

			// for debug
			if( result.getErrorCode() ==  ConnectionResult.API_UNAVAILABLE )
				Log.i("########block######", "The Android Wear app is not installed");
			
		}
	}

	/* Creates a dialog for an error message */
	private void showErrorDialog(int errorCode) {
		// Create a fragment for the error dialog
		ErrorDialogFragment dialogFragment = new ErrorDialogFragment();
		// Pass the error that should be displayed
		Bundle args = new Bundle();
		// The code travels in the fragment arguments so that onCreateDialog can rebuild the dialog
		// after the fragment is recreated.
		args.putInt(DIALOG_ERROR, errorCode);
		dialogFragment.setArguments(args);
		dialogFragment.show(getFragmentManager(), "errordialog");
	}

	/* Called from ErrorDialogFragment when the dialog is dismissed. */
	public void onDialogDismissed() {
		mResolvingError = false;
	}

	/* A fragment to display an error dialog */
	public static class ErrorDialogFragment extends DialogFragment {
		private static final int REQUEST_RESOLVE_ERROR = 0;
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Get the error code and retrieve the appropriate dialog
			int errorCode = this.getArguments().getInt(DIALOG_ERROR);
			// Builds the stock Play services error dialog for the stored code; its result returns
			// with request code 0.
			return GooglePlayServicesUtil.getErrorDialog(errorCode,
					this.getActivity(), REQUEST_RESOLVE_ERROR);
		}
		
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Goes through the static _appActivity rather than getActivity().
			_appActivity.onDialogDismissed();
		}
	}

	// G+ Code End
	public void initLanguage() { //Language INIT FUNC
		// Locale.toString gives language and country joined by an underscore, for example "ko_KR",
		// or the language alone when there is no country.
		getLanguage = Locale.getDefault().toString();
		
		// Now Lang Log.
		Log.i("LanguageInit"," Now Lang = " + getLanguage);
	}
	public void initGooglePlus()
	{
		Log.i("#######G+####", "G+ Init");
		
	}
	
	@Override
	public void onSignInFailed() {
		Log.i("######Block#######", "SignInFailed");
	}
	@Override
	public void onSignInSucceeded() {
		Log.i("######Block#######", "SignInSucceeded");
	}
	
	/**
	 * saveSnapshot checks this before it touches the Games API.
	 */
	protected boolean isSignedIn() {
		
		return mHelper.isSignedIn();
	}
	
	protected void signOut() {
		mHelper.signOut();
	}
	@Override
	public void setFocusMainActivity() {
	}
	@Override
	public void openVideoAD(boolean isShow) {
	}
	@Override
	public void doneVideoAD() {
		// A finished video ad hands control to the native ViewJewel.
		ViewJewel();
	}
	@Override
	public void closeGameProcess(boolean isProcess) {
		if(isProcess) System.exit(0);
		else {
			ADManager.getADManager().setADMob_full(true);
			
			HomeCheck = false;
			_appActivity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alert_confirm = new AlertDialog.Builder(_appActivity,R.style.Theme_AppCompat_Light_Dialog_Alert);	
				alert_confirm.setMessage("프로그램을 종료 하시겠습니까?").setCancelable(true).setPositiveButton("확인",new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				   	   System.exit(0);
				    }
				}).setNegativeButton("취소",new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				        // 취소
				    }
				});
				AlertDialog alert = alert_confirm.create();
				alert.show();
			}
	    }); // runOnUiThread
		}
		
	}
	@Override
	public void startPrgrsMssgAD(int idRsrcMssg, String mssg) {
	}
	@Override
	public void stopPrgrsMssgAD() {
	}
	@Override
	public void setMssgProgressAD(boolean isStart, String mssg) {
	}
	@Override
	public void donePay(int payIndex, int payResult, String title,
			String token, String orderId, String price) {
		// Only a successful payment credits jewels. Other results are ignored.
		if(payResult == PayManager.PAY_RESULT_CODE_SUCCESS){
			addJewel();
		}
	}
	/**
	 * JNI methods provided by the game's native library; addJewel, ViewJewel and reviewJewel are
	 * invoked from this class.
	 */
	private native void setRemoveAds();
	private native void addJewel();
	private native void ViewJewel();
	private native void reviewJewel();
	private native void getDayInfo();
	
	/**
	 * Side effect: when the file exists, mIoSize is set to its length, even when the file is then
	 * deleted; a missing file leaves mIoSize unchanged and returns false.
	 */
	public static boolean isExistFile(Activity activity, String fileName, boolean isDeleteFile)
    {
        boolean bIsRet = false;
        File loadFile = activity.getFileStreamPath( fileName );

        if (loadFile != null && loadFile.isFile()) {

            bIsRet = true;
            mIoSize = (int)loadFile.length();

            // delete file
            if (isDeleteFile) {
                loadFile.delete();
            }

        }

        return bIsRet;
    }

    /**
     * load data file
     *
     * @param fileName       file name to load
     * @return number of bytes read
     */
    public static int loadDataFile(Activity activity, String fileName)
    {
    	// For a 120-byte FILE_SAVE, isExistFile sets mIoSize to 120, a 120-byte buffer is read,
    	// and the count read (120) is returned. A missing file returns 0 and leaves mIoBuffer as
    	// it was; an empty file gives a zero-length buffer and returns 0.
    	FileInputStream ins = null;
    	boolean isFinaly = false;
    	int result = 0;

        try {
            if ( !isExistFile( activity, fileName, false) ) {	// save file exist
                return 0;
            }
            ins = activity.openFileInput( fileName );	// file open
            mIoBuffer = new byte[mIoSize];	// throw [] byte make
            // read returns the count actually read, which replaces mIoSize, so later writes use
            // only that many bytes.
            mIoSize = ins.read( mIoBuffer );	// data get
            isFinaly = true;	// finaly after

        } catch (Exception e) {	// exception or error after
            e.printStackTrace();
            isFinaly = true;
        } finally {
            if (ins != null) {
                try{
                	ins.close();	// stream close
                } catch (Exception e){}
            }
            // After an exception the result is still whatever mIoSize holds at that point.
            if( isFinaly ) {
            	result = mIoSize;
            }
        }

        return result;
    }

    /**
     * save data to file
     *
     * @param fileName       file name to save
     * @return void
     */
    public static void saveDataFile(Activity activity, String fileName)
    {
    	FileOutputStream ous = null;

        try {
            int size = mIoSize;	// isExistFile replaces mIoSize with the old file's length
            // remove file
            isExistFile( activity, fileName, true );		// exist check

            // MODE_PRIVATE keeps the file private to the app. The write needs mIoBuffer to hold at
            // least size bytes; an exception here is only logged.
            ous = activity.openFileOutput( fileName, Context.MODE_PRIVATE );
            ous.write(mIoBuffer, 0, size);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ous != null) {
                try{
                	ous.close();
                } catch (Exception e) {}
            }
        }
    }

    /*
     ********************************************************************************
     *   SaveSnapshot 이름으로 구글 플러스 세이브
     *
     *   파라미터:
     *   @@. sSnapName   : 상태 저장 이름, null 이면 "puzzle-day"
     *   @@. bCloseGame  : 게임 종료 유무
     ********************************************************************************
     */
	public void	saveSnapshot( final String sSnapName, final boolean bCloseGame ) {
    	// Without sign-in nothing is saved. A close request still posts HANDLE_ACT_GAME_CLOSE.
    	if( !isSignedIn() )  {	// 실패시
    		if( bCloseGame ) {
    			HandlerManager.setHandlerMessage( HandlerManager.HANDLE_ACT_GAME_CLOSE );
    		}

            return;
        }

        GameUtil.logD("GameHelper", "try saveSnapshot : " + bCloseGame);

        // Only one save runs at a time. A call during an in-flight save starts nothing and only
        // records a close request, which the save's end carries out.
        if( mIsOnSave ) {
        	if( bCloseGame ) mIsSaveGameClose = bCloseGame;
        }
        else {
        	// The flag is set before the task starts and is cleared only in onPostExecute, so
        	// overlapping calls only record close requests.
        	mIsOnSave = true;
        	if( bCloseGame ) mIsSaveGameClose = bCloseGame;
        	// A null name falls back to SNAPSHOT_NAME; the chosen name is stored in the shared
        	// sSnapshotName.
        	if( sSnapName != null )
        		sSnapshotName = sSnapName;
        	else
        		sSnapshotName = BlocksActivity.SNAPSHOT_NAME;

            GameUtil.logD("GameHelper", "saveSnapshot : " + sSnapshotName);
        	
            AsyncTask<Void, Void, Snapshot> task = new AsyncTask<Void, Void, Snapshot>() {
                @Override
                protected Snapshot doInBackground(Void... params) {

                	GameUtil.logD("GameHelper", "saveSnapshot doInBackground !!!");
                	
                    // open with create set to true makes the snapshot if it is missing. await
                    // blocks, which is why it runs in doInBackground and not on the UI thread.
                    Snapshots.OpenSnapshotResult result = Games.Snapshots.open(
                            mHelper.getApiClient(), sSnapshotName, true).await();
                    // conflicts are resolved here, since resolving blocks
                    return processSnapshotOpenResult(result, 0);
                }
                @Override
                protected void onPostExecute(Snapshot toWrite) {
                	// Runs on the UI thread, so writeSnapshot reads the file and commits there.
                	GameUtil.logD("GameHelper", "saveSnapshot onPostExecute!!!! : " + toWrite);
                	
                	// nothing to write when the snapshot could not be opened or resolved
                	if( toWrite != null )
                		writeSnapshot(toWrite);
                    // A close request recorded by a call made during this save is carried out
                    // here, after the write.
                    mIsOnSave = false;
                    if( mIsSaveGameClose ) {
                    	mIsSaveGameClose = false;
                    	// The handler set in onCreate turns this message into
                    	// closeGameProcess(true), which exits the process.
                    	HandlerManager.setHandlerMessage( HandlerManager.HANDLE_ACT_GAME_CLOSE );
                    }
                }
            };

            task.execute();
        }
    }
    
    /*
     ********************************************************************************
     *   SaveSnapshot SnapshotNameToLoad 이름으로 게임 상태 불러오기
     *
     *   파라미터:
     *   @@. snapshotNameToLoad : 상태 저장 이름, null 이면 "puzzle-day"
     ********************************************************************************
     */
	void loadFromSnapshot(final String snapshotNameToLoad) {
		
		// Sets the shared name without checking mIsOnSave, so a load started during a save changes
		// the name that save's task will read if it has not opened yet.
		if( snapshotNameToLoad == null ) {
			sSnapshotName = BlocksActivity.SNAPSHOT_NAME;
		} else {
			sSnapshotName = snapshotNameToLoad;
		}
		
    	GameUtil.logD("GameHelper", "loadFromSnapshot : " + snapshotNameToLoad);
    	
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @SuppressWarnings("resource")
			@Override
            protected Integer doInBackground(Void... params) {
            	GameUtil.logD("GameHelper", "Opening snapshot " + sSnapshotName);
                // Same blocking open as the save path, with create set to true, but conflicts are
                // not resolved here; any status other than OK is only logged.
                Snapshots.OpenSnapshotResult result = Games.Snapshots.open(
                        mHelper.getApiClient(), sSnapshotName, true).await();
                int nStatus = result.getStatus().getStatusCode();
                if (nStatus == GamesStatusCodes.STATUS_OK) {
                    Snapshot snapshot = result.getSnapshot();
                    try {
                    	// On success the snapshot bytes replace mIoBuffer and are written over the
                    	// local FILE_SAVE through saveDataFile.
                    	mIoBuffer = snapshot.getSnapshotContents().readFully(); 
                    	mIoSize = mIoBuffer.length;
                    	saveDataFile( _appActivity, BlocksActivity.FILE_SAVE);
                    } catch (Exception e) {
                    	// A failure while reading or storing the contents is reported as
                    	// contents-unavailable, and the snapshot is still closed below.
                    	nStatus = GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE;
                    }
                    // The load only reads the snapshot, so it is discarded instead of committed,
                    // which releases the open snapshot.
                    Games.Snapshots.discardAndClose(mHelper.getApiClient(), snapshot);
                }else {
                	GameUtil.logD("GameHelper", "Error while loading: " + nStatus);
                }
                return nStatus;
            }

			@Override
            protected void onPostExecute(Integer result) {
                GameUtil.logD("GameHelper", "Snapshot loaded: " +  result);
                // The status is only logged; success and failure both leave the game itself
                // unchanged here.
                if (result == GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND) {
                	GameUtil.logD("GameHelper", "Error: Snapshot not found");
                } else if (result == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
                	GameUtil.logD("GameHelper", "Error: Snapshot contents unavailable");
                } else if (result == GamesStatusCodes.STATUS_SNAPSHOT_FOLDER_UNAVAILABLE) {
                	GameUtil.logD("GameHelper", "Error: Snapshot folder unavailable");
                }
            }
        };
        task.execute();
    }
    /*
     ********************************************************************************
     *   Write a snapshot
     ********************************************************************************
     */
	private String writeSnapshot(Snapshot snapshot) {
		
		// Refills mIoBuffer from FILE_SAVE. If the file is missing, the buffer left by an earlier
		// load or save is sent; an exception from writeBytes is caught and leaves isWtnBls false.
		loadDataFile( this, BlocksActivity.FILE_SAVE);
		boolean isWtnBls = false;
		 try {
			 isWtnBls = snapshot.getSnapshotContents().writeBytes(mIoBuffer);
		 } catch(Exception e) { 
			 GameUtil.logD("GameHelper", "writeSnapshot - writeBytes : " + e);
		 }
		 
		 // commitAndClose runs only when writeBytes accepted the data; else the snapshot is discarded.
		 if( isWtnBls ) {
		 
		        // Commit the contents together with the metadata change to the snapshot.
		        
		        Bitmap bitmap = getCoverImage();
	
		        // Cover image from getCoverImage (possibly null), a fixed description and a played
		        // time of 0 are committed along with the bytes.
		        final SnapshotMetadataChange metadataChange =
						(new SnapshotMetadataChange.Builder())
						.setCoverImage(bitmap)
		                .setDescription("Save DATA.")
		                .setPlayedTimeMillis(0)
		                .build();
		
				try {
					// Commit errors are only logged, so the caller cannot tell whether the save
					// reached the service.
					Games.Snapshots.commitAndClose(
							mHelper.getApiClient(),
							snapshot,
							metadataChange
							);
				} catch( Exception e ) {
					GameUtil.logD("GameHelper", "writeSnapshot - commitAndClose : " + e);
					if(GameUtil.IS_DEBUG) e.printStackTrace();
				}
		 
		 }
		 else
			 Games.Snapshots.discardAndClose(mHelper.getApiClient(), snapshot);
		 
		// The returned string is ignored by saveSnapshot.
		return snapshot.toString();
	}

	/**
	 * Returns the bundled snapshot drawable used as the cover image, or null if decoding fails.
	 */
	Bitmap getCoverImage() {
		// The stream is closed in finally whether or not decoding succeeds.
		InputStream input = getResources().openRawResource(R.drawable.snapshot);
		
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(input);
		} catch (Exception e) {
			GameUtil.logD("GameHelper", "getCoverImage Exception : " + e);
			if(GameUtil.IS_DEBUG) e.printStackTrace();
		}
		finally {
			try {
				input.close();
			} catch (IOException e) {
            }
        }
		GameUtil.logD("GameHelper", "getCoverImage : " + bitmap);
		
		return bitmap;
    }
	
    /**
     * Blocking; call it only off the UI thread. The counter rises before each check: the first
     * call resolves with count 1 and recurses, the second resolves with 2 and recurses, and the
     * third resolves with 3 and then gives null without examining that result. At most three
     * resolveConflict calls are made.
     */
    Snapshot processSnapshotOpenResult(Snapshots.OpenSnapshotResult result, int retryCount) {
    	retryCount++;
        int nStatus = result.getStatus().getStatusCode();
        GameUtil.logD("GameHelper", "Save Result status: " + nStatus);

        Snapshot resolvedSnapshot = null;
        // OK and contents-unavailable both return an open snapshot to write; any status not
        // handled by these branches returns null.
        if (nStatus == GamesStatusCodes.STATUS_OK) {
            return result.getSnapshot();
        } else if (nStatus == GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE) {
            
        	// This is OK; the snapshot was saved, but contents couldn't be written
            // to the cloud.
            
        	resolvedSnapshot = result.getSnapshot();
            return resolvedSnapshot;
            
        } else if (nStatus == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
            
        	// There was a conflict saving this snapshot. Resolve it by selecting between the local
            // and conflicting version of the data.
            
            Snapshot snapshot = result.getSnapshot();
            // Between the opened snapshot and the conflicting one, the one with the later
            // last-modified timestamp is chosen; on equal times the opened snapshot is kept.
            Snapshot conflictSnapshot = result.getConflictingSnapshot();

            // Resolve between conflicts by selecting the newest of the conflicting snapshots.
            resolvedSnapshot = snapshot;

            if (snapshot.getMetadata().getLastModifiedTimestamp() <
                    conflictSnapshot.getMetadata().getLastModifiedTimestamp()) {
                resolvedSnapshot = conflictSnapshot;
            }

            // resolveConflict returns a fresh open result, which may itself be a new conflict,
            // hence the recursion.
            Snapshots.OpenSnapshotResult resolveResult =
                    Games.Snapshots.resolveConflict(mHelper.getApiClient(),
                            result.getConflictId(), resolvedSnapshot).await();

            if (retryCount < MAX_SNAPSHOT_RESOLVE_RETRIES) {
                // Recursively attempt again
                return processSnapshotOpenResult(resolveResult, retryCount);
            }
            else {
                // Failed, log error
                resolvedSnapshot = null;
                GameUtil.logD("GameHelper", "Could not resolve snapshot conflicts");
            }
        }
        // Null here means nothing is written, and onPostExecute still clears the save flag.
        return resolvedSnapshot;
    }

    
    
}
