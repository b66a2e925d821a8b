/*
 * Writes and reads location points in the lxgaInfo SQLite table through SQLHelper. addPerson
 * inserts one point's time, latitude, longitude and day. selectInfo returns every row whose day
 * starts with the given text, with the largest day strings first.
 */
package mole.com.gajlocation.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LxDb {
    private SQLiteDatabase db;
    private SQLHelper sqlHelper;
    private String TAG="LxDb";
    private long last = 0;

    public LxDb(Context context) {
        sqlHelper = new SQLHelper(context);
    }

    /**
     * 添加一条位置信息
     *
     * @param lxgaInfo
     */
    public void addPerson(traInfo lxgaInfo) {
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        db.execSQL(
                "insert into lxgaInfo(time,lat,lon,day) values(?,?,?,?)",
                new Object[]{
                        lxgaInfo.getTime(),
                        lxgaInfo.getLat(),
                        lxgaInfo.getLon(),
                        lxgaInfo.getDay()

                });
    }





    /**
     * 根据时间查询
     * @param day
     * @return
     */
    public List<traInfo> selectInfo(String day){
        List<traInfo> addList = new ArrayList<>();
        String sql="select time,lat,lon,day from lxgaInfo where  day like ?  ORDER BY day DESC";
        Log.e(TAG,"sql  "+sql);

        db= sqlHelper.getWritableDatabase();
        // Appending % makes day a prefix, so a shorter value selects a wider span. The DESC sort
        // compares day as text, not as a date.
        Cursor cursor = db.rawQuery(sql, new String[]{day+"%"});
        while (cursor.moveToNext()){
            // Indices 0 to 3 follow the select list order time, lat, lon, day, so the two must
            // change together.
            addList.add(new traInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return addList;
    }




}
