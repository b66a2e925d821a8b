/*
 * Lists the tracked points of the current month as one row per day, each row showing the day and a
 * distance in kilometres. onCreate sets up an adapter over the static lists, then hands initData
 * to ThreadUtils.runInThread. initData reads the month's points from LxDb and posts to handler,
 * whose init splits them into day lists and refreshes the adapter. Each row's distance is computed
 * when the row is drawn: GetDisDay cuts the day into trips by time gap, and getDis sums the
 * straight-line distances between consecutive points. Tapping a row opens TraMapActivity with the
 * row's index.
 */
package mole.com.gajlocation.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mole.com.gajlocation.DB.LxDb;
import mole.com.gajlocation.DB.traInfo;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.ThreadUtils;

public class TraActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private String TAG = "TraActivity";
    ImageView userShare;
    ListView TraListView;
    /**
     * Static, and recreated in each onCreate. The adapter holds this same list object, so rows
     * added by init appear after notifyDataSetChanged.
     */
    public static List<List<traInfo>> lists;
    private List<traInfo> dayTraInfo;
    private TraAdapter adapter;
    private Context context;
    private LxDb lxDb;
    public List<traInfo> traInfos = new ArrayList<>();
    /**
     * Placeholder until init sees the first point, which replaces it.
     */
    private traInfo NowTime = new traInfo("0", "0", "0", "0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tra);
        ButterKnife.bind(this);
        context = this;
        TraListView.setOnItemClickListener(this);
        lists = new ArrayList<>();
        dayTraInfo = new ArrayList<>();
        adapter = new TraAdapter(lists);
        TraListView.setAdapter(adapter);
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        });
    }

    //***********************************开始查询数据库*************************************************
    private int month = 1, year = 2018;
    private long time = 0;

    private void initData() {
        lxDb = new LxDb(context);
        Date date = new Date(System.currentTimeMillis());
        // Selects by the current year and month, formatted as "yyyy-MM".
        String Sdate = new SimpleDateFormat("yyyy-MM").format(date);
        traInfos = lxDb.selectInfo(Sdate);
        Log.e(TAG, "traInfos  " + traInfos.size());
        // init changes lists and the adapter, so it is run through handler, which was created with
        // the activity on the main thread, rather than here.
        handler.sendEmptyMessage(1);
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            init();
        }
    };

    // groups the month's points into one list per day
    private void init() {
        // Only runs of consecutive points with equal getDay are merged, so the order from
        // selectInfo decides the rows; days A, A, B, A give [A, A], [B], [A]. Each list added
        // holds at least one point, which getView relies on for get(0).
        for (int i = 0; i < traInfos.size(); i++) {
            if (i == 0) {
                NowTime = traInfos.get(i);
                dayTraInfo.add(traInfos.get(i));
            } else {
                if (NowTime.getDay().equals(traInfos.get(i).getDay())) {
                    dayTraInfo.add(traInfos.get(i));
                } else {
                    lists.add(dayTraInfo);
                    dayTraInfo = new ArrayList<>();
                    dayTraInfo.add(traInfos.get(i));
                    NowTime = traInfos.get(i);
                }
            }
        }
        if (!dayTraInfo.isEmpty()) {
            lists.add(dayTraInfo);
        }
        adapter.notifyDataSetChanged();
        Log.e(TAG, "lists  " + lists.size());
    }

    //***********************************结束查询数据库*************************************************
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userShare: {

            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e(TAG, " list  " + lists.get(position).size());
        // Passes only the row index under "map", not the points themselves.
        Intent intent = new Intent(this, TraMapActivity.class);
        intent.putExtra("map", position);
        startActivity(intent);
    }

    // total distance in kilometres over all tracks
    private String getDis(List<List<traInfo>> allList) {
        ArrayList<Float> distanceList = new ArrayList<>();
        float distance = 0;
        float allDis = 0;
        int j = 0;
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).size() >= 1) {
                // A track with n points adds n-1 segment lengths from calculateLineDistance, and a
                // single-point track adds none. Lat and lon are stored as strings and parsed here,
                // so a non-numeric value throws NumberFormatException.
                for (j = 0; j < (allList.get(i).size() - 1); j++) {
                    distance = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(allList.get(i).get(j).getLat()), Double.parseDouble(allList.get(i).get(j).getLon())), new LatLng(Double.parseDouble(allList.get(i).get(j + 1).getLat()), Double.parseDouble(allList.get(i).get(j + 1).getLon())));
                    distanceList.add(distance);
                }
            }
        }
        for (float d : distanceList) {
            allDis = allDis + d;
        }
        // Metres are divided by 1000 and shown with two decimals, e.g. 1234 m gives "1.23".
        DecimalFormat format = new DecimalFormat("#0.00");
        return format.format(allDis / 1000);
    }


    private class TraAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<List<traInfo>> lists = new ArrayList<>();

        public TraAdapter(List<List<traInfo>> lists) {
            this.lists = lists;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and the distance is recomputed from the points on
            // every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tra_item, null);
            }
            String dis = GetDisDay(lists.get(position));
            TextView traDay = (TextView) convertView.findViewById(R.id.TraDay);
            TextView distance = (TextView) convertView.findViewById(R.id.TraDis);
            traDay.setText(lists.get(position).get(0).getDay());
            distance.setText(dis);
            return convertView;
        }

        /**
         * Splits one day's points into trips. A point whose time is less than 1000*60*5 after the
         * previous point joins the current trip; otherwise the current trip is closed and a new
         * one begins. The last trip is added to alllist when the final point joins it, e.g. times
         * 0, 120000, 600000, 660000 give [0, 120000] and [600000, 660000].
         */
        private String GetDisDay(List<traInfo> Oldlist) {
            traInfo nowTraInfo = new traInfo("0", "0", "0", "0");
            //最后总的轨迹List
            List<List<traInfo>> alllist = new ArrayList<>();
            //用于记录同一次轨迹的临时List
            List<traInfo> saveList = new ArrayList<>();
            for (int i = 0; i < Oldlist.size(); i++) {
                if (i == 0) {
                    nowTraInfo = Oldlist.get(i);
                    saveList.add(Oldlist.get(i));
                } else {
                    // Times are parsed as numbers and compared as doubles, measured against the
                    // previous point rather than the first point of the trip.
                    double Nowtime = Long.parseLong(Oldlist.get(i).getTime());
                    double SaveTime = Double.parseDouble(nowTraInfo.getTime());
                    if ((Nowtime - SaveTime) < 1000 * 60 * 5) {
                        //是同一次
                        saveList.add(Oldlist.get(i));
                        if (i == Oldlist.size() - 1) {
                            alllist.add(saveList);
                        }
                    } else {
                        //不是同一次
                        alllist.add(saveList);
                        saveList = new ArrayList<>();
                        saveList.add(Oldlist.get(i));
                    }
                    nowTraInfo = Oldlist.get(i);
                }
            }
            return getDis(alllist);
        }
    }
}
