/*
 * Counts ad requests and shows per string key, keeps lifetime show counts per cluster and
 * accumulates play time, persisting all three to SharedPreferences. initUtil loads the stored
 * values and starts a task that calls PutData every 10 seconds; counters read before initUtil are
 * 0 because the maps are still null. Setters only change memory and raise a dirty flag, and
 * PutData writes JSON only when that flag is set. The daily counters and play time are wiped when
 * PutData sees a new calendar date, while the lifetime map is never reset.
 */
package app.ads;

import android.app.Application;
import android.text.TextUtils;

import app.util.ObjectConverter;

import config.AdzConfig2;
import app.thread.ThreadPools;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdNumUtil {
	private static final String TAG = "NumUtil";
	/**
	 * Created with the instance; clear shuts it down and sets it to null, after which initUtil
	 * makes a new one.
	 */
	private ScheduledExecutorService mCountScheduled = ThreadPools.newSingleExecutor("ad-gpBid-numUtil");
	private String KEY_NUM = "key_num";
	private String KEY_DAY = "key_day";

	private String KEY_SHOW_NUM_ALL_LIFE = "key_show_num_all_life";
	public static volatile AdNumUtil instance = null;
	private boolean mNeedWrite = false;
	private boolean mNeedWriteShowNum;

	private HashMap<String, Integer> mSaveNumCount;
	private String KEY_TIME = "key_time";
	private int mSavePlayTime;
	private String mDayTime;
	private boolean isResume = true;

	private int getMaxNum(String unicId) {
		try {
			// Any exception here, such as a key mapped to null, yields 0 just like a missing key.
			if (mSaveNumCount != null && mSaveNumCount.containsKey(unicId)) {
				return mSaveNumCount.get(unicId);
			}
		} catch (Exception e) {
		}

		return 0;
	}

	/**
	 * Returns an empty map when nothing is stored or parsing throws.
	 */
	private HashMap<String, Integer> getShowNumAllLife() {
		String jsonData = SharedPreferencesUtil.getInstance().getString(KEY_SHOW_NUM_ALL_LIFE, "");
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		try {

			if (!TextUtils.isEmpty(jsonData)) {
				Type type = new TypeToken<HashMap<String, Integer>>() {
				}.getType();
				map = (HashMap<String, Integer>) GsonUtils.fromJson(jsonData, type);
			}
		} catch (Exception e) {
		}
		return map;
	}

	private HashMap<String, Integer> getHashMapData() {
		// With no stored JSON (null default) the map starts empty.
		String jsonData = SharedPreferencesUtil.getInstance().getString(KEY_NUM, null);
		HashMap<String, Integer> map = new HashMap<String, Integer>();

		if (jsonData != null) {
			try {
				Type type = new TypeToken<HashMap<String, Integer>>() {
				}.getType();
				map = (HashMap<String, Integer>) GsonUtils.fromJson(jsonData, type);
			} catch (Exception e) {
				map = new HashMap<String, Integer>();
			}
		}
		return map;
	}

	public static AdNumUtil getInstance() {
		if (instance == null) {
			synchronized (AdNumUtil.class) {
				if (instance == null) {
					instance = new AdNumUtil();
				}
			}
		}
		return instance;
	}

	private String getDayTime() {
		String dayTime = SharedPreferencesUtil.getInstance().getString(KEY_DAY, null);
		// On first run today's date is stored, so the first PutData does not treat the day as new.
		if (TextUtils.isEmpty(dayTime)) {
			dayTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			SharedPreferencesUtil.getInstance().setString(KEY_DAY, dayTime);
		}
		return dayTime;
	}

	/**
	 * timesLimit is "a,b,c,d"; missing slots mean no cap. Slot i caps counter
	 * adzType_adzId_type_i, and 0 or non-numeric means no cap. Example: "3,0,0,0" with slot 0 at 3
	 * returns false.
	 */
	public boolean canReqMaxNum(AdzConfig2 adConfig2, String timesLimit, int type) {
		if (TextUtils.isEmpty(timesLimit) || TextUtils.equals(timesLimit, "0,0,0,0")) {
			return true;
		}
		String[] maxLimitNums = timesLimit.split(",");
		if (maxLimitNums == null || maxLimitNums.length == 0) {
			return true;
		}
		for (int i = 0; i < 4 && i < maxLimitNums.length; i++) {
			int maxLimitNum = ObjectConverter.ObjectToIntDef(maxLimitNums[i], 0);
			String unicId = adConfig2.adzType + "_" + adConfig2.adzId + "_" + type + "_" + i;
			int castNum = getMaxNum(unicId);
			if (maxLimitNum >= 1 && castNum >= maxLimitNum) {
				return false;
			}
		}
		return true;
	}

	public boolean canBaseConfigReqMaxNum(AdzConfig2 adConfig2) {
		if (adConfig2 == null || TextUtils.isEmpty(adConfig2.timesLimit) ||
				TextUtils.equals(adConfig2.timesLimit, "0,0,0,0")) {
			return true;
		}
		String[] maxLimitNums = adConfig2.timesLimit.split(",");
		if (maxLimitNums == null || maxLimitNums.length == 0) {
			return true;
		}
		for (int i = 0; i < 4 && i < maxLimitNums.length; i++) {
			int maxLimitNum = ObjectConverter.ObjectToIntDef(maxLimitNums[i], 0);
			// Base-config keys use adzCode and a fixed "_all" in place of adzId and type. Example:
			// timesLimit "2,5" with adzType 1 and adzCode "x" blocks once "1_x_all_0" reaches 2 or
			// "1_x_all_1" reaches 5.
			String unicId = adConfig2.adzType + "_" + adConfig2.adzCode + "_all" + "_" + i;
			int castNum = getMaxNum(unicId);
			if (maxLimitNum >= 1 && castNum >= maxLimitNum) {
				return false;
			}
		}
		return true;
	}

	private void putDayData() {
		String curDay = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Dates are compared as "yyyy-MM-dd" strings, so the reset happens on the first PutData
		// after local midnight, up to 10 seconds late.
		if (!TextUtils.equals(curDay, mDayTime)) {
			mDayTime = curDay;
			try {
				SharedPreferencesUtil.getInstance().setString(KEY_DAY, mDayTime);
				mSaveNumCount.clear();
				// Also clears the persisted counters, so a restart does not bring back the
				// previous day's numbers.
				SharedPreferencesUtil.getInstance().setString(KEY_NUM, null);

				mSavePlayTime = 0;
				SharedPreferencesUtil.getInstance().setInt(KEY_TIME, 0);
			} catch (Exception e) {
			}
		}
	}

	private synchronized void putNumData() {
		if (!mNeedWrite) {
			return;
		}
		try {
			String json = GsonUtils.toJson(mSaveNumCount);
			SharedPreferencesUtil.getInstance().setString(KEY_NUM, json);
		} catch (Exception e) {
		}
		mNeedWrite = false;
	}

	private void putPlayTimeData() {
		AdNumUtil currentInstance = AdNumUtil.getInstance();
		// Paused time is not counted. The step of 10 matches the 10-second schedule, so play time
		// is approximate seconds spent resumed.
		if (!currentInstance.isResume) {
			return;
		}
		mSavePlayTime += 10;
		SharedPreferencesUtil.getInstance().setInt(KEY_TIME, mSavePlayTime);
	}

	private synchronized void putShowNumAllLife() {
		if (!mNeedWriteShowNum) {
			return;
		}
		// The flag is cleared before writing, so a failed write is retried only after the next
		// increment.
		mNeedWriteShowNum = false;
		try {
			String json = GsonUtils.toJson(mShowNumAllLife);
			if (!TextUtils.isEmpty(json)) {
				SharedPreferencesUtil.getInstance().setString(KEY_SHOW_NUM_ALL_LIFE, json);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * The day check runs first so that a new day's reset is what gets written, not the old
	 * counters.
	 */
	public void PutData() {// 10秒存储一次
		putDayData();
		putPlayTimeData();
		putNumData();
		putShowNumAllLife();
	}

	/**
	 * @param unitId 用户存储的唯一标准
	 */
	public int getNumCount(String unitId) {
		if (mSaveNumCount != null && mSaveNumCount.containsKey(unitId)) {
			return mSaveNumCount.get(unitId);
		}
		return 0;
	}

	private HashMap<String, Integer> mShowNumAllLife;

	public int getClusterShowNumAllLife(String name) {
		String key = name + "_" + "showNumAllLife";
		if (mShowNumAllLife != null && mShowNumAllLife.containsKey(key)) {
			return mShowNumAllLife.get(key);
		} else {
			return 0;
		}
	}

	public synchronized void setClusterShowNumAllLife(String name) {
		String key = name + "_" + "showNumAllLife";
		// Before initUtil the map is null and the increment is lost, though the dirty flag is
		// still raised.
		if (mShowNumAllLife != null) {
			if (mShowNumAllLife.containsKey(key)) {
				int num = mShowNumAllLife.get(key);
				mShowNumAllLife.put(key, num + 1);
			} else {
				mShowNumAllLife.put(key, 1);
			}
		}
		mNeedWriteShowNum = true;
	}

	public int getClusterShowNumInDay(String name) {
		String key = name + "_" + "showNumInDay";
		return getNumCount(key);
	}

	public void setClusterShowNumInDay(String name) {
		String key = name + "_" + "showNumInDay";
		setNumCount(key);
	}

	/**
	 * @param unitId 用户存储的唯一标准
	 */
	public synchronized void setNumCount(String unitId) {
		try {
			// Before initUtil mSaveNumCount is null; the resulting exception is swallowed and
			// nothing is counted, but the next PutData still writes.
			if (mSaveNumCount.containsKey(unitId)) {
				int curNum = mSaveNumCount.get(unitId);
				mSaveNumCount.put(unitId, curNum + 1);
			} else {
				mSaveNumCount.put(unitId, 1);
			}
		} catch (Exception e) {
		}
		mNeedWrite = true;
	}

	/**
	 * 重置计次的 unitId
	 *
	 * @param unitId
	 */
	public synchronized void clearNumCount(String unitId) {
		try {
			// Both branches store 0, so the key ends up present with the value 0 either way.
			if (mSaveNumCount.containsKey(unitId)) {
				mSaveNumCount.put(unitId, 0);
			} else {
				mSaveNumCount.put(unitId, 0);
			}
		} catch (Exception e) {
		}
		mNeedWrite = true;
	}

	private int getPlayTimeData() {
		return SharedPreferencesUtil.getInstance().getInt(KEY_TIME, 0);
	}

	public int getSavePlayTime() {
		return mSavePlayTime;
	}

	public void clear() {
		// Flushes pending counters before stopping the task and emptying the in-memory map.
		PutData();
		if (mCountScheduled != null) {
			mCountScheduled.shutdownNow();
			mCountScheduled = null;
		}

		if (mSaveNumCount != null) {
			mSaveNumCount.clear();
		}
	}

	public void pause() {
		isResume = false;
	}

	public void resume() {
		isResume = true;
	}

	public void initUtil(Application context) {
		isResume = true;
		mSavePlayTime = getPlayTimeData();
		mSaveNumCount = getHashMapData();
		mDayTime = getDayTime();
		mShowNumAllLife = getShowNumAllLife();
		if (mCountScheduled == null) {
			mCountScheduled = ThreadPools.newSingleExecutor("ad-gpBid-numUtil");
		}

		// An initial delay of 0 runs a day check and write at once, then again 10 seconds after
		// each run finishes.
		mCountScheduled.scheduleWithFixedDelay(new Runnable() {
			public void run() {
				PutData();
			}
		}, 0, 10, TimeUnit.SECONDS);
	}
}
