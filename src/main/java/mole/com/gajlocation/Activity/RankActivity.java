/*
 * Shows three leaderboards (points, duration and distance) in pull-to-refresh lists, plus the
 * current user's own rank and value for the selected board. HttpUtils.getRank1, getRank2 and
 * getRank3 are called to load each board. RankHandler takes messages tagged HttpUtils.GETRANKINFO1
 * to 3 that carry JSON, parses them into the static userRanks lists, and then updates the matching
 * adapter and refresh frame. The lists, adapters and frames are static fields shared by the
 * handler and the activity instance. Each adapter wraps its list directly, so a board updates by
 * clearing and refilling its list and then calling notifyDataSetChanged. Tab clicks go through
 * onViewClicked to initRank, which swaps the visible frame, the icons and the user's own line.
 */
package mole.com.gajlocation.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankActivity extends BaseActivity {
    /**
     * These lists are static so the static handler can fill them. They outlive the activity, so a
     * reopened screen starts with the previous rows until a new response arrives.
     */
    private static List<UserRank> userRanks1= new ArrayList<>();
    private static List<UserRank> userRanks2= new ArrayList<>();
    private static List<UserRank> userRanks3= new ArrayList<>();
    private static String TAG="RankActivity";
    private static RankAdapter rankAdapter;
    private static RankAdapter rankAdapter1;
    private static RankAdapter rankAdapter2;
    /**
     * initView sets these on every onCreate, and the handler checks each frame for null before
     * calling refreshComplete.
     */
    private static PtrClassicFrameLayout testListViewFrame;
    private static ListView rankList;
    private static  ListView rankList1;
    private static  ListView rankList2;
    private static PtrClassicFrameLayout testListViewFrame1;
    private static PtrClassicFrameLayout testListViewFrame2;

    ImageView pointRank;
    ImageView timeRannk;
    ImageView disRank;
    private TextView MyName;
    private TextView MyRank;
    private TextView MyDis;
    private RankActivity activity;
    private boolean x1 =true;
    /**
     * x2 and x3 start true and are flipped on the first visit to the duration and distance tabs.
     * Each of those boards is therefore fetched once automatically, and after that only
     * pull-to-refresh fetches it again.
     */
    private boolean x2 =true;
    private boolean x3 =true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        // bind must run before initRank, which sets backgrounds on the bound icon fields. initView
        // must run before the adapters are attached, because it assigns the static list views.
        initView();
        // Only the points board is requested here; the other two wait until their tab is opened
        // (see x2 and x3).
        HttpUtils.getRank1();
        this.activity=RankActivity.this;
        rankAdapter=new RankAdapter(RankActivity.this,userRanks1);
        rankAdapter1=new RankAdapter(RankActivity.this,userRanks2);
        rankAdapter2=new RankAdapter(RankActivity.this,userRanks3);
        rankList.setAdapter(rankAdapter);
        rankList1.setAdapter(rankAdapter1);
        rankList2.setAdapter(rankAdapter2);
        // Selects the points tab and fills the user's own rank line from UserInstances.
        initRank(1);
    }
    private void initView() {
        testListViewFrame=(PtrClassicFrameLayout)findViewById(R.id.test_list_view_frame) ;
        testListViewFrame1=(PtrClassicFrameLayout)findViewById(R.id.test_list_view_frame1) ;
        testListViewFrame2=(PtrClassicFrameLayout)findViewById(R.id.test_list_view_frame2) ;

        rankList=(ListView)findViewById(R.id.rankList);
        rankList1=(ListView)findViewById(R.id.rankList1);
        rankList2=(ListView)findViewById(R.id.rankList2);

        MyName=(TextView)findViewById(R.id.userName);
        MyRank=(TextView)findViewById(R.id.MyRank);
        MyDis=(TextView)findViewById(R.id.MyDis);

        // The user's name is set only here; initRank changes just the rank and value lines.
        MyName.setText(UserInstances.getInstance().userName);

        // Pulling down a frame requests only that frame's board, and the handler ends the refresh
        // by calling refreshComplete on the same frame.
        testListViewFrame.setPtrHandler(new PtrDefaultHandler() {//下拉刷新需要的东西
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                HttpUtils.getRank1();
            }
        });
        testListViewFrame1.setPtrHandler(new PtrDefaultHandler() {//下拉刷新需要的东西
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                HttpUtils.getRank2();

            }
        });
        testListViewFrame2.setPtrHandler(new PtrDefaultHandler() {//下拉刷新需要的东西
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                HttpUtils.getRank3();
            }
        });

    }
    /**
     * Handles one board per message: msg.what picks the board, and the bundle key "str" holds the
     * JSON. For each board it clears the static list, appends one UserRank per array element in
     * array order, then notifies the adapter and ends the pull-to-refresh.
     */
    public static Handler RankHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String texts = "";
            switch (msg.what) {
                case HttpUtils.GETRANKINFO1:
                    try {
                        String pointStr=msg.getData().getString("str");
                        JSONObject jsonObject=new JSONObject(pointStr);
                        // Expects an object whose "point" array holds entries with "username" and
                        // "point". The point value is shown unchanged after the 积分 label.
                        JSONArray jsonArray=jsonObject.getJSONArray("point");
                        userRanks1.clear();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject object=jsonArray.getJSONObject(i);
                            String uname=object.getString("username");
                            String up="积分:"+object.getString("point");
                            userRanks1.add(new UserRank(1,uname,up));
                        }
                        rankAdapter.notifyDataSetChanged();
                            if (testListViewFrame != null) {
                                testListViewFrame.refreshComplete();
                            }

                    } catch (JSONException e) {
                        // Reached when the JSON lacks the expected key or shape. By then the list
                        // may be cleared or partly filled, and neither the adapter notification
                        // nor refreshComplete runs for this board.
                        e.printStackTrace();
                        Log.e(TAG,e.toString());
                    }
                    break;
                case HttpUtils.GETRANKINFO2:
                    try {
                        String timeStr=msg.getData().getString("str");
                        JSONObject jsonObject1=new JSONObject(timeStr);
                        JSONArray jsonArray1=jsonObject1.getJSONArray("duration");
                        userRanks2.clear();
                        for (int i=0;i<jsonArray1.length();i++){
                            JSONObject object=jsonArray1.getJSONObject(i);
                            String uname=object.getString("username");
                            String timecc= object.getString("duration");
                            // duration must parse as an integer. Integer division by 60 drops the
                            // remainder, so 3659 gives 60 minutes and takes the minutes form.
                            int minutes  =Integer.parseInt(timecc);
                            minutes=minutes/60;
                            DecimalFormat decimalFormat=new DecimalFormat("#.0");
                            // Up to 60 minutes, including exactly 60, shows as minutes. Above that
                            // it shows hours with one decimal. For example, 90 gives "1.5小时" and
                            // 119 gives "2.0小时".
                            if (minutes<=60) {
                                 texts="时长:"+ minutes+"分钟";
                                userRanks2.add(new UserRank(1, uname, texts));
                            }else{
                               int HH=minutes/60;
                               int MM=minutes%60;
                                texts="时长:"+ decimalFormat.format(minutes/60.0)+"小时";
                                userRanks2.add(new UserRank(1, uname, texts));
                            }

                        }
                                    if (testListViewFrame1 != null) {
                                        testListViewFrame1.refreshComplete();
                                    }
                        rankAdapter1.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG,e.toString());
                    }
                    break;
                case HttpUtils.GETRANKINFO3:
                    try {
                        String timeStr=msg.getData().getString("str");
                        JSONObject jsonObject1=new JSONObject(timeStr);
                        JSONArray jsonArray1=jsonObject1.getJSONArray("distance");
                        userRanks3.clear();
                        for (int i=0;i<jsonArray1.length();i++){
                            JSONObject object=jsonArray1.getJSONObject(i);
                            String uname=object.getString("username");
                            // distance is parsed as a double and shown with exactly two decimals,
                            // so "3.5" becomes "3.50KM" and "12" becomes "12.00KM".
                            Double timeMM= Double.parseDouble(object.getString("distance"));
                            DecimalFormat decimalFormat=new DecimalFormat("#0.00");
                            texts="行程:"+ decimalFormat.format(timeMM)+"KM";
                            userRanks3.add(new UserRank(1,uname,texts));
                        }
                        rankAdapter2.notifyDataSetChanged();
                        if (testListViewFrame2 != null) {
                            testListViewFrame2.refreshComplete();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG,e.toString());
                    }
                    break;
            }
        }
    };
    /**
     * The bound click listeners call this for the three tab icons, and each id maps to one board
     * number for initRank.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pointRank:
                initRank(1);
                break;
            case R.id.timeRannk:
                initRank(2);
                break;
            case R.id.disRank:
                initRank(3);
                break;
        }
    }
    /**
     * Returns the activity stored in onCreate, which is this same instance.
     */
    public RankActivity getInstance(){
        return this.activity;
    }
    /**
     * Starts at 0 so that onCreate's initRank(1) fills the user's own line for the points tab.
     */
    private int nowFlag =0;
    /**
     * Switches the screen to board flag (1 points, 2 duration, 3 distance). It returns at once if
     * that board is already shown. Otherwise it resets all three icons to the unselected image,
     * shows only the chosen frame, fills MyRank and MyDis from UserInstances and sets the chosen
     * icon to its selected image. Any other flag still changes nowFlag and clears all icons, but
     * shows no frame.
     */
    private void initRank(int flag){
        Log.e(TAG,"Now flag  "+flag);
        if (flag==nowFlag){
            return;
        }
        nowFlag=flag;
        // All icons are reset first so that only the case below marks one as selected.
        pointRank.setBackgroundResource(R.mipmap.point_rank2);
        timeRannk.setBackgroundResource(R.mipmap.point_time2);
        disRank.setBackgroundResource(R.mipmap.point_dis2);
        String texts;
        switch (flag) {
            case 1: {
                testListViewFrame.setVisibility(View.VISIBLE);
                testListViewFrame1.setVisibility(View.INVISIBLE);
                testListViewFrame2.setVisibility(View.INVISIBLE);
                // Case 1 makes no request, because onCreate and pull-to-refresh already load the
                // points board.
                MyRank.setText(UserInstances.getInstance().PointTopno);
                texts = "积分:" + UserInstances.getInstance().point;
                MyDis.setText(texts);
                pointRank.setBackgroundResource(R.mipmap.point_rank1);
                break;
            }
            case 2:{
                if (x2){
                    HttpUtils.getRank2();
                    x2=!x2;
                }
                testListViewFrame.setVisibility(View.INVISIBLE);
                testListViewFrame1.setVisibility(View.VISIBLE);
                testListViewFrame2.setVisibility(View.INVISIBLE);
                // Uses the same conversion as the handler. The stored duration must be an integer
                // string; it is divided by 60 into minutes and shown in hours with one decimal
                // only above 60 minutes.
                int minutes=Integer.parseInt(UserInstances.getInstance().duration);
                minutes=minutes/60;
                DecimalFormat decimalFormat=new DecimalFormat("#.0");
                if (minutes>60) {
                    MyDis.setText("时长:" + decimalFormat.format(minutes / 60.0) + "小时");
                }else{
                    MyDis.setText("时长:"+ minutes+"分钟");
                }

                MyRank.setText(UserInstances.getInstance().DurTopno);
                timeRannk.setBackgroundResource(R.mipmap.point_time1);
                break;
            }
            case 3:{
                if (x3){
                    HttpUtils.getRank3();
                    x3=!x3;
                }
                // sumDistance must parse as a double, and it is shown with two decimals like the
                // distance board.
                Double dd=Double.parseDouble(UserInstances.getInstance().sumDistance);
                DecimalFormat decimalFormat=new DecimalFormat("#0.00");
                MyRank.setText(UserInstances.getInstance().disTopno);
                MyDis.setText("行程:"+ decimalFormat.format(dd) +"KM");
                testListViewFrame.setVisibility(View.INVISIBLE);
                testListViewFrame1.setVisibility(View.INVISIBLE);
                testListViewFrame2.setVisibility(View.VISIBLE);
                disRank.setBackgroundResource(R.mipmap.point_dis1);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows one board's list. It keeps the caller's list object rather than a copy, so changes
     * that RankHandler makes appear after notifyDataSetChanged.
     */
    private class RankAdapter extends BaseAdapter {
        private List<UserRank> userRanks   =   new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;

        public RankAdapter(Context context,List<UserRank> userRanks1) {
            this.context = context;
            this.userRanks =userRanks1;
            inflater=LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return userRanks.size();
        }

        @Override
        public Object getItem(int position) {
            return userRanks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every branch below sets both views' visibility and the
            // background explicitly. Otherwise a reused row would keep the medal or shading of the
            // row it last showed.
            if (convertView==null){
                convertView=inflater.inflate(R.layout.rank_item,null);
            }
            TextView rankTv=(TextView)convertView.findViewById(R.id.rankTv);
            TextView RankName=(TextView)convertView.findViewById(R.id.RankName);
            TextView RankDetail=(TextView)convertView.findViewById(R.id.RankDetail);
            ConstraintLayout rankRL=(ConstraintLayout) convertView.findViewById(R.id.Rank);
            ImageView rankImage=(ImageView)convertView.findViewById(R.id.rankImage);
            // i is the 1-based rank shown to the user; for example, position 4 shows "5".
            int i=position+1;
            // Even ranks (2, 4, …) get the alternate row background; odd ranks have none.
            if (i%2==0){
                rankRL.setBackgroundResource(R.mipmap.rankbg2);
            }else{
                rankRL.setBackgroundResource(0);
            }
            // The first three positions show a medal image instead of the rank number; from
            // position 3 on, the number text is shown.
            if (position>2){
                rankImage.setVisibility(View.INVISIBLE);
                rankTv.setVisibility(View.VISIBLE);
                rankTv.setText(""+i);
            }else{
                rankImage.setVisibility(View.VISIBLE);
                rankTv.setVisibility(View.INVISIBLE);
                switch (position) {
                    case 0:
                        rankImage.setBackgroundResource(R.mipmap.rank_1);
                        break;
                    case 1:
                        rankImage.setBackgroundResource(R.mipmap.rank_3);
                        break;
                    case 2:
                        rankImage.setBackgroundResource(R.mipmap.rank_2);
                        break;
                }
            }

            RankName.setText(userRanks.get(position).getName());
            RankDetail.setText(userRanks.get(position).getRankInfo());
            return convertView;
        }
    }

    /**
     * One leaderboard row: the name and the already formatted value text. The handler passes 1 as
     * rank for every row, and the adapter shows position + 1 instead, so this rank field is not
     * what appears on screen.
     */
    private static class UserRank{
        int rank;
        String name;
        String rankInfo;

        public UserRank(int rank, String name, String rankInfo) {
            this.rank = rank;
            this.name = name;
            this.rankInfo = rankInfo;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRankInfo() {
            return rankInfo;
        }

        public void setRankInfo(String rankInfo) {
            this.rankInfo = rankInfo;
        }
    }
}
