/*
 * Opens or creates the app's SQLite file lxga.db and defines its two tables when the file is first
 * created. Both tables hold their values as text next to an autoincrement id, and callPoliceTips
 * fills time with SQLite's current UTC date and time when an insert leaves it out. onCreate runs
 * only for a new file; the version is 1 and onUpgrade is empty.
 */
package mole.com.gajlocation.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库: lxgaInfo 巡逻轨迹, callPoliceTips 已提醒的报警
 */
public class SQLHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "lxga.db";
    private static final int VERSION = 1;

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table lxgaInfo(id integer primary key autoincrement, time text, lat text, lon text, day text)");
        db.execSQL("create table callPoliceTips(id integer primary key autoincrement, alarmtime text,"
                + " time text default (datetime('now')), name text, telephone text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
