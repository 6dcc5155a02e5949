/*
 * Estimates the network traffic of push messages, batches it in memory and writes it to a SQLite
 * "traffic" table. A message counts only when the running app is com.xiaomi.xmsf and the message
 * belongs to another package. recordTraffic inflates the raw length, and queueTraffic merges the
 * result into pendingRecords under lock. When the list was empty, queueTraffic schedules a
 * FlushTrafficTask 5 seconds later, and that task passes the drained batch to saveTraffic. The
 * network type is cached after the first successful query and replaced by refreshNetworkType.
 */
package com.xiaomi.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.xiaomi.channel.commonutils.logger.Logger;
import com.xiaomi.push.providers.StatsDbHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ModuleAnnotation("xiaomi")
public class TrafficStatsManager {

	/**
	 * Time of the last counted received message, used by the idle check. It starts at class load,
	 * so the first message is measured against that moment.
	 */
	private static long lastTrafficTime = System.currentTimeMillis();
	static final Object lock = new Object();
	static List<TrafficRecord> pendingRecords = Collections
			.synchronizedList(new ArrayList<TrafficRecord>());
	private static TaskScheduler scheduler = new TaskScheduler(true);
	/**
	 * -1 means unknown. The field is volatile so that a refresh on one thread is seen by
	 * getNetworkType on others.
	 */
	private static volatile int networkType = -1;
	private static String userId = "";

	private static StatsDbHelper dbHelper = null;

	/**
	 * 获取并缓存网络类型
	 */
	public static int getNetworkType(Context context) {
		// A result of -1 is not cached in effect: while there is no active network, every call
		// queries again.
		if (networkType == -1) {
			networkType = queryNetworkType(context);
		}
		return networkType;
	}

	/**
	 * 计算字符串以utf-8编码长度
	 */
	public static int getUtf8Length(String s) {
		int length;
		try {
			length = s.getBytes("UTF-8").length;
		} catch (UnsupportedEncodingException e) {
			length = s.getBytes().length;
		}
		return length;
	}
	/**
     * 估算实际的流量,网络类型为0时流量扩大1.3倍,其他网络扩大1.1倍.另外如果距上一个计入的下行消息间隔30s以上且流量超过1024字节,流量扩大2倍
     *
     * @param networkType 网络类型
     * @param length      原始的流量
     * @param isReceived  是否为下行消息
     * @param curTime     消息下发时间
     * @param isContainFirstReceivedPkg 是否包含空闲后的第一个下行消息
     */
	private static long estimateBytes(int networkType, long length, boolean isReceived, long curTime, boolean isContainFirstReceivedPkg) {
		// lastTrafficTime moves on every counted received message, even when no doubling applies.
		// Example: 2000 bytes received 40 s after the previous one gives 4000.
		if (isReceived && isContainFirstReceivedPkg) {
			long lt = lastTrafficTime;
			lastTrafficTime = curTime;
			if (curTime - lt > 30000 && length > 1024) {
				return 2 * length;
			}
		}
		// Integer arithmetic. 1000 bytes gives 1300 on type 0 and 1100 on other types, and 7 bytes
		// on type 1 gives 77/10 = 7.
		return length * (networkType == 0 ? 13 : 11) / 10;
	}

	private static StatsDbHelper getDbHelper(Context context) {
		StatsDbHelper helper;
		if (dbHelper != null) {
			helper = dbHelper;
		} else {
			helper = new StatsDbHelper(context);
			dbHelper = helper;
		}
		return helper;
	}

	private static synchronized String getUserId(Context context) {
		if (!TextUtils.isEmpty(userId)) {
			return userId;
		}
		return "";
	}

	public static void refreshNetworkType(Context context) {
		networkType = queryNetworkType(context);
	}

	/**
	 * 估算一条消息的流量并加入待保存的记录中,5秒后批量写入数据库.
	 * 
	 * @param context      Context
	 * @param messageDesc  包名
	 * @param length       原始的流量
	 * @param isReceived   是否为下行消息
	 * @param isContainFirstReceivedPkg 是否包含空闲后的第一个下行消息
	 * @param millis       消息的时间
	 */
	public static void recordTraffic(Context context, String messageDesc, long length, boolean isReceived,
			boolean isContainFirstReceivedPkg, long millis) {
		queueTraffic(
				context,
				messageDesc,
				estimateBytes(getNetworkType(context), length, isReceived, millis, isContainFirstReceivedPkg),
				isReceived, millis);
	}

	private static void queueTraffic(Context context, String packageName, long value, boolean isReceived, long curTime) {
		// A null context or an empty package name drops the message. So does an unknown network
		// type in the branch below.
		if (context == null || TextUtils.isEmpty(packageName)) {
			return;
		} else if ("com.xiaomi.xmsf".equals(context.getPackageName())
				&& !"com.xiaomi.xmsf".equals(packageName)) {
			int networkType2 = getNetworkType(context);
			if (-1 == networkType2) {
				return;
			}
			boolean isEmpty;
			synchronized (lock) {
				// The empty check and the merge happen in one locked block. Only the record that
				// finds the list empty schedules a flush, and later records join that batch until
				// FlushTrafficTask clears it.
				isEmpty = pendingRecords.isEmpty();
				// The imsi field gets the user id only on network type 0 and is empty otherwise.
				// Merging compares this field too.
				mergeTraffic(new TrafficRecord(packageName, curTime, networkType2,
						isReceived ? 1 : 0, networkType2 == 0 ? getUserId(context) : "", value));
			}
			if (isEmpty) {
				scheduler.schedule(new FlushTrafficTask(context), 5000);
			}
		}
	}

	// 合并包名、imsi、网络类型和方向都相同且时间相差不超过5000毫秒的记录
	private static void mergeTraffic(TrafficRecord trafficRecord) {
		// The first matching record absorbs the bytes. Its timestamp is not updated, so the
		// 5-second window stays anchored at the first record's time.
		for (TrafficRecord next : pendingRecords) {
			if (next.matches(trafficRecord)) {
				next.bytes += trafficRecord.bytes;
				return;
			}
		}
		pendingRecords.add(trafficRecord);
	}

	/**
	 * An empty value or restricted mode leaves the existing id unchanged.
	 */
	public static synchronized void setUserId(String userId2) {
		if (!DebugUtil.isRestricted()) {
			if (!TextUtils.isEmpty(userId2)) {
				userId = userId2;
			}
		}
	}

	@ModuleAnnotation("xiaomi")
	static class TrafficRecord {

		public String packageName = "";
		public long timestamp = 0;
		public int networkType = -1;
		public int direction = -1;
		public String imsi = "";
		public long bytes = 0;

		/**
		 * 消息传输流量记录
		 */
		public TrafficRecord(String packageName, long timestamp,
				int networkType, int direction, String imsi, long bytes) {
			this.packageName = packageName;
			this.timestamp = timestamp;
			this.networkType = networkType;
			this.direction = direction;
			this.imsi = imsi;
			this.bytes = bytes;
		}

		/**
		 * Package, imsi, network type and direction must all be equal. Timestamps 1000 and 6000
		 * match because the gap is exactly 5000; 1000 and 6001 do not.
		 */
		public boolean matches(TrafficRecord record) {
			return TextUtils.equals(record.packageName, packageName)
					&& TextUtils.equals(record.imsi, imsi)
					&& record.networkType == networkType
					&& record.direction == direction
					&& Math.abs(record.timestamp - timestamp) <= 5000;
		}

	}

	// 查询当前网络类型
	private static int queryNetworkType(Context context) {
		// A missing service, no active network or any exception all give -1.
		int type = -1;
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null) {
				return -1;
			}

			NetworkInfo active = cm.getActiveNetworkInfo();
			if (active == null) {
				return -1;
			}
			type = active.getType();
		} catch (Exception e) {

		}
		return type;
	}

	// 落地的流量记录数据
	static void saveTraffic(Context context, List<TrafficRecord> thisTimeAllTraffics) {
		try {
			// Holding StatsDbHelper.dbLock keeps these writes from interleaving with other code
			// that uses the same lock. All rows go in one transaction, so an exception before
			// setTransactionSuccessful rolls back the whole batch. A SQLiteException is logged,
			// and that batch is not retried.
			synchronized (StatsDbHelper.dbLock) {
				SQLiteDatabase writableDatabase = getDbHelper(context).getWritableDatabase();
				writableDatabase.beginTransaction();
				try {
					for (TrafficRecord next : thisTimeAllTraffics) {
						ContentValues contentValues = new ContentValues();
						contentValues.put("package_name", next.packageName);
						contentValues.put("message_ts", next.timestamp);
						contentValues.put("network_type", next.networkType);
						contentValues.put("bytes", next.bytes);
						contentValues.put("rcv", next.direction);
						contentValues.put("imsi", next.imsi);
						writableDatabase.insert("traffic", null, contentValues);
					}
					writableDatabase.setTransactionSuccessful();
				} finally {
					writableDatabase.endTransaction();
				}
			}
		} catch (SQLiteException e) {
			Logger.log(e);
		}
	}
}
