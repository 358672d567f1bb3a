/*
 * Static helpers and global switches shared across the game. The build flags are set together
 * through setReleaseBuild and read elsewhere, for example IS_PAY_CASH in PayManager and IS_DEBUG
 * for toasts and logs. Other helpers cover phone-number normalisation, a network check, random
 * numbers and indices, array copying, elapsed-time formatting, bit-flag tests, local-midnight
 * timestamps and JSON field extraction. The JSON helpers swallow every exception and return null
 * or 0.
 */
package com.valbedex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.util.Log;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class GameUtil {

	public static final String PHONE_NULL = ".";
	public static final String DEFAULT_PHONE = "00000000000";
	
	public static final long MAX_NUM_LONG = 999999999000L;
	public static final int  MAX_NUM = 999999999;
	
	public static final long HOUR_MS = 3600000L; // 60 * 60 * 1000
	public static final long DAY_MS = 86400000L; // 24 * 60 * 60 * 1000
	
	public static final String GAME_VERSION = "ver. 1.0.0";
	
	public final static int DIRECTION_NONE = -1;
	public final static int DIRECTION_RIGHT = 0;
	public final static int DIRECTION_LEFT = 1;
	
	public final static int LANGUAGE_KOR = 0;
	public final static int LANGUAGE_ENG = 1;
	public final static int LANGUAGE_JPN = 2;
	
	public static String mPhoneNo = null;
	public static int LANGUAGE = LANGUAGE_KOR;	
	
	
	public static boolean IS_RELEASE = false; // 실제 서비스 빌드시 활성
	
	
	// 기능별 릴리즈 버전 & 테스트 버전을 위한 지표값
	// release build
	// IS_PAY_CASH = true / IS_GFLOGIN = true / IS_DEBUG = false / IS_TEST = false
	// other build (setting for etc purpose)
	public static boolean IS_PAY_CASH = true; // true 실제 구매 진행, false 무료 지급
	public static boolean IS_STAND_ALONE = false;
	public static boolean IS_DEBUG = false; // toast 메세지 출력 여부
	public static boolean IS_TEST = false;
	public static boolean IS_SAVE_SERVER = true; // 서버 저장 여부
	public static boolean IS_PROFILE = false; // Profile 사용 여부
	public static boolean IS_GFLOGIN = false; // Login 사용여부
	

	/**
	 * In a release build the caller's pay, login, debug and test arguments are ignored: cash
	 * payment and login are forced on, and debug and test are forced off. IS_STAND_ALONE,
	 * IS_SAVE_SERVER and IS_PROFILE are never changed here.
	 */
	public static void setReleaseBuild(boolean is_release, boolean is_pay_c, boolean is_login, boolean is_debug, boolean is_test) {
		IS_RELEASE = is_release;
		IS_PAY_CASH = IS_RELEASE ? true : is_pay_c;
		IS_GFLOGIN = IS_RELEASE ? true : is_login;
		IS_DEBUG = IS_RELEASE ? false : is_debug;
		IS_TEST = IS_RELEASE ? false : is_test;
	}
	

	/**
	 * These request codes are kept distinct so that onActivityResult can tell the callers apart.
	 * The pay code equals PayManager.ACTIVITY_REQ_KEY_PAY.
	 */
	public static int ACTIVITY_REQ_KEY_PAY = 28532;
	public static int ACTIVITY_REQ_KEY_SAVE = 12345;
	public static int ACTIVITY_REQ_KEY_LEADERBOARD = 12346;
	public static int ACTIVITY_REQ_KEY_TROPHY = 12347;

	
	/**
	 * A null or empty number, or one starting with '1', becomes DEFAULT_PHONE. A leading '+' drops
	 * three characters and prefixes "0", so "+12345" becomes "0345".
	 */
	public static void setPhoneNo(String phoneNo) {
		if (phoneNo == null || "".equals(phoneNo) || phoneNo.indexOf('1') == 0) {
			mPhoneNo = DEFAULT_PHONE;
		} else {
			if (phoneNo.charAt(0) == '+') {
				mPhoneNo = "0" + phoneNo.substring(3);
			} else {
				mPhoneNo = phoneNo;
			}
		}
	}
	

	// ネットワーク接続
	public static final boolean isNetworkConnected(Context aplication) {
		try {
			ConnectivityManager connect = (ConnectivityManager)aplication.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connect.getActiveNetworkInfo();
	        if (netInfo != null && netInfo.isConnected()) {
	        	return true;
	        }
		} catch (Exception e) {}
		return false;
	}
	
	
	/**
	 * Builds digitSize random decimal digits, with digit i weighted by 10^i. A digitSize of 3
	 * gives 0 to 999, and 0 gives 0.
	 */
	public static int getRandomValue(int digitSize) {
		int value = 0;
		for (int i = 0; i < digitSize; i++) {
			int randValue;
			if (i == digitSize - 1) {
				randValue = getRandomInt(0, 9);
			} else {
				randValue = (int)(Math.random() * 10);
			}
			value+= randValue * Math.pow(10, i);
		}
		return value;
	}
	

	// 1~100% Value
	public static int getRandomPercent() {
		return getRandomInt(1, 100);
	}

	
	// get float value	
	public static float getRandom(float min, float max) {
		if (min == max) return min;
		else return min + (float)(Math.random() * (max - min));
	}

	
	// get int value
	public static int getRandomInt(int min, int max) {
		// Both bounds are inclusive. For min 1 and max 6, min + floor(r*6) yields 1 to 6.
		if (min == max) return min;
		else return min + (int)(Math.random() * (max - min + 1));
	}
	// -- get int array value
	public static int getRandomIntValues(int... values) {
		return getRandomIntArray(values);
	}
	// -- get int array value
	public static int getRandomIntArray(int[] values) {
		return values[getRandomInt(0, values.length - 1)];
	}
	// -- get int array value
	public static int getRandomIntArray(int[] values, int min, int max) {
		return values[getRandomIndexArray(values.length, min, max)];
	}
	// get float value	
	public static float getRandomIntArray(float[] values)
	{
		return values[getRandomInt(0, values.length - 1)];
	}
	// get float value	
	public static float getRandomIntArray(float[] values, int min, int max) {
		return values[getRandomIndexArray(values.length, min, max)];
	}
	// -- get int array index value
	public static int getRandomIndexArray(int valuesLength, int min, int max) {
		int rand = getRandomInt(min, max);
		if (rand < 0) rand = 0;
		else if (rand >= valuesLength) rand = valuesLength - 1;
		return rand;
	}

	
	// seed값 획득( 매우 랜덤한 수)
	public static long getSeed() {
		// The multiplier is truncated into -50 to 49, so the seed can be negative or zero.
		return System.currentTimeMillis() * (int)(Math.random() * 100 - 50);
	}
	
	
	// 복사후 반환
	public static float[] copyArray(float[] target, float[] origin) {
		if (target == null) {
			target = new float[origin.length];
		}
		
		for (int i = 0; i < target.length && i < origin.length; i++) {
			target[i] = origin[i];
		}
		return target;
	}
	
	public static int[] copyArray(int[] target, int[] origin) {
		if (target == null) {
			target = new int[origin.length];
		}
		
		for (int i = 0; i < target.length && i < origin.length; i++) {
			target[i] = origin[i];
		}
		return target;
	}
	
	/**
	 * Hours do not wrap at 24. For example, 3723004 ms becomes "1:02:03.004".
	 */
	public static String getTimeStr(long time)
	{
		long mSec = time % 1000L;
		long sec = (time / 1000L) % 60L;
		long min = (time / (1000L * 60L)) % 60L;
		long hour = time / (1000L * 60L * 60L);
		return hour + ":" + (min<10L ? "0":"") + min + ":" + (sec<10L ? "0":"") + sec + "." + (mSec<10L ? "00" : (mSec<100L ? "0" : "")) + mSec;
	}
	
	/**
	 * True when every bit of d2 is set in d1, and always true when d2 is 0.
	 */
	public static boolean isAndValue(int d1, int d2)
	{
		return (d1 & d2) == d2;
	}
	
	public static boolean isAndValue(long d1, long d2)
	{
		return (d1 & d2) == d2;
	}

	public static boolean isAndAnyValue(int d1, int d2)
	{
		return (d1 & d2) != 0;
	}
	
	/**
	 * Clears d2's bits from d1. For example, 0b1101 minus (0b1101 & 0b0101) gives 0b1000.
	 */
	public static int removeAndValue(int d1, int d2)
	{
		return d1 - (d1 & d2);
	}
	
	public static long getTodayMS()
	{
		return getDayMS(Calendar.DAY_OF_MONTH, 0);
	}
	
	/**
	 * Returns local midnight of the day reached by adding add units of field to now. getTodayMS
	 * passes add 0, so its field is never applied.
	 */
	public static long getDayMS(int field, int add)
	{
		Calendar cal = Calendar.getInstance();
		if (add != 0) {
			cal.add(field, add);
		}
		int year = cal.get(Calendar.YEAR);
		int mon = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// Date(int, int, int) expects the year minus 1900
		Date date = new Date(year - 1900, mon, day);
		return date.getTime();
	}

	
	// 서버 결과 entity 추출
	public static String getJsonEntity(String originMssg)
	{
		return getJsonEntity(originMssg, "entity");
	}
	/**
	 * Returns the named nested object re-serialised as text. It returns null for bad JSON, a
	 * missing key, or a value that is not an object.
	 */
	public static String getJsonEntity(String originMssg, String type_entity)
	{
		String entity = null;
		try {
			JSONObject json = new JSONObject(originMssg);
			entity = json.getJSONObject(type_entity).toString();
		} catch (Exception e) {
		}
		return entity;
	}

	// 결과 값 추출
	public static String getJsonEntityString(String originMssg, String type)
	{
		String mssg = null;
		try {
			JSONObject json = new JSONObject(originMssg);
			mssg = json.getString(type);
		} catch (Exception e) {
		}
		return mssg;
	}
	/**
	 * A missing key and an actual 0 both return 0, so callers cannot tell them apart.
	 */
	public static long getJsonEntityInt(String originMssg, String type)
	{
		long value = 0;
		try {
			JSONObject json = new JSONObject(originMssg);
			value = json.getLong(type);
		} catch (Exception e) {
		}
		return value;
	}
	
	
	// entitys 배열 추출
	public static String getJsonEntitys(String originMssg) {
		return getJsonEntitys(originMssg, "entitys");
	}
	public static String getJsonEntitys(String originMssg, String type_entitys) {
		String entitys = null;
		try {
            JSONObject json = new JSONObject(originMssg);
			entitys = json.getJSONArray(type_entitys).toString();
		} catch (Exception e) {
		}
		return entitys;
	}
	
	/**
	 * Frames at or above 100000 are folded into [motionLength, 2*motionLength). For example,
	 * 100005 with length 8 gives 13. motionLength must be non-zero.
	 */
	public static int setFrame(int frame, int motionLength)
	{
		if (frame >= 100000) return motionLength + (frame % motionLength);
		else return frame;
	}
	
	
	public static void showToastTest(Context context, String mssg) {
		if (IS_DEBUG) showToast(context, mssg);
	}
		
	public static void showToastShort(Context context, String mssg) {
		showToast(context, mssg, Toast.LENGTH_SHORT);
	}
	
	public static void showToast(Context context, String mssg) {
		showToast(context, mssg, Toast.LENGTH_LONG);
	}
	
	public static void showToast(Context context, String mssg, int time)
	{
		Toast.makeText(context, mssg, time).show();
	}

	
	public static final String TAG_DEBUG = "Debug";
	public static final String TAG_ERROR = "Error";
	
	public static void checkHeap() {
		logD("Heap Size  : " + Debug.getNativeHeapSize());
		logD("Heap Alloc : " + Debug.getNativeHeapAllocatedSize());
		logD("Heap Free  : " + Debug.getNativeHeapFreeSize());
	}

	public static void logD(String mssg) {
		logDArgs(null, mssg, null);
	}
	
	public static void logD(String tag, String mssg) {
		logDArgs(tag, mssg, null);
	}
	
	/**
	 * Logging happens only when IS_DEBUG is set. Any int values are appended as ", v" to the
	 * message, and a null tag falls back to TAG_DEBUG.
	 */
	public static void logDArgs(String tag, String mssg, int... value) {
		if (IS_DEBUG) {
			if (value != null) {
				for (int i = 0; i < value.length; i++) {
					mssg += ", " + value[i];
				}
			}
			Log.d(tag == null ? TAG_DEBUG : tag, mssg);
		}
	}
	
	/**
	 * Errors are logged whatever the debug flag says.
	 */
	public static void logE(String mssg) {
		Log.e(TAG_ERROR, mssg);
	}
	
	
}
