// Stand-in for the Xiaomi push SDK's stats database (StatsDbHelper): the table "traffic" that TrafficStatsManager fills.
package com.xiaomi.push.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatsDbHelper extends SQLiteOpenHelper {

    public static final Object dbLock = new Object();

    public StatsDbHelper(Context context) {
        super(context, "xm_stats.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE traffic (_id INTEGER PRIMARY KEY AUTOINCREMENT, package_name TEXT,"
                + " message_ts INTEGER, network_type INTEGER, bytes INTEGER, rcv INTEGER, imsi TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
