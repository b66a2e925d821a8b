/*
 * Stores and reads call-police records in the callPoliceTips SQLite table through SQLHelper. Every
 * construction first deletes records dated seven or more days back. Inserts write alarm time, name
 * and telephone. Queries match prefixes of alarm time and name and return the highest row ids
 * first.
 */
package mole.com.gajlocation.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CallPoliceTpisDb {
    private SQLiteDatabase db;
    private SQLHelper sqlHelper;
    private String TAG="CallPoliceTpisDb";

    public CallPoliceTpisDb(Context context) {
        sqlHelper = new SQLHelper(context);
        deleteHistoryCallTips();
    }

    /**
     * 添加一条报警记录
     *
     * @param call
     */
    public void addCallTips(CallPoliceTips call) {
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        db.execSQL(
                "insert into callPoliceTips(alarmtime,name,telephone) values(?,?,?)",
                new Object[]{
                        call.getAlarmtime(),
                        call.getName(),
                        call.getTelephone()
                });
    }

    public void deleteHistoryCallTips(){
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        // date('now','-7 day') is the day one week back, and a row is deleted when its time falls
        // on or before that day. Run on day 10, rows from day 3 or earlier go and rows from day 4
        // stay.
        db.execSQL("DELETE FROM callPoliceTips WHERE date('now', '-7 day') >= date(time);");
    }

    /**
     * 按报警时间和姓名前缀查询报警记录
     * @param alarmTime
     * @param name
     * @return
     */
    public List<CallPoliceTips> selectCallTips(String alarmTime,String name){
        List<CallPoliceTips> dataList = new ArrayList<>();
        String sql="select alarmtime,time,name,telephone from callPoliceTips where  alarmtime like ? and name " +
                "like  ? ORDER BY id DESC";
        Log.e(TAG,"sql  "+sql);

        db= sqlHelper.getWritableDatabase();
        // Both arguments are bound rather than spliced into the SQL, and the trailing % turns each
        // into a prefix match. For example, name "ab" matches "ab" and "abc", and an empty string
        // matches any non-null value.
        Cursor cursor = db.rawQuery(sql, new String[]{alarmTime+"%", name+"%"});
        while (cursor.moveToNext()){
            // Columns are looked up by name, so this line does not depend on the order of the
            // select list.
            dataList.add(new CallPoliceTips(cursor.getString(cursor.getColumnIndex("alarmtime")),cursor.getString(cursor.getColumnIndex("time")),cursor.getString(cursor.getColumnIndex("name")),cursor.getString(cursor.getColumnIndex("telephone"))));
            Log.e("CallPoliceTpisDb","alarmtime="+cursor.getString(cursor.getColumnIndex("alarmtime")));
            Log.e("CallPoliceTpisDb","time="+cursor.getString(cursor.getColumnIndex("time")));
            Log.e("CallPoliceTpisDb","name="+cursor.getString(cursor.getColumnIndex("name")));
            Log.e("CallPoliceTpisDb","telephone="+cursor.getString(cursor.getColumnIndex("telephone")));
            Log.e("CallPoliceTpisDb","==================");
        }
        cursor.close();
        return dataList;
    }




}
