/*
 * Runs the main screen, a bottom bar of five tabs that switch fragments inside the tb container by
 * hiding and showing them. onCreate checks the login token, registers an exit receiver, starts
 * DaemonService and GetCallpoliceService, requests app info and keeps retrying registration of the
 * JPush id. MyHandler reacts to token expiry by returning to SplashActivity, and to version info
 * by offering an update dialog. The static fields mContext and activity expose this instance to
 * other code. The ACTION_EXIT broadcast finishes every registered instance, and onDestroy switches
 * the user offline if needed.
 */
package mole.com.gajlocation.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.finalteam.toolsfinal.StringUtils;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps.model.LatLng;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;

import java.util.Date;
import java.util.HashMap;

import mole.com.gajlocation.Fragment.BroadCastFragment;
import mole.com.gajlocation.Fragment.CollFragment;
import mole.com.gajlocation.Fragment.MapFragment;
import mole.com.gajlocation.Fragment.OtherFragment;
import mole.com.gajlocation.Fragment.TipsFragment;
import mole.com.gajlocation.Fragment.ToolsFragment;
import mole.com.gajlocation.Instance.MapInstance;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.MyApplication;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Service.DaemonService;
import mole.com.gajlocation.Service.GetCallpoliceService;
import mole.com.gajlocation.SplashActivity;
import mole.com.gajlocation.Update.DonloadUtils;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.MyHttpUtils;
import mole.com.gajlocation.Utils.MyQuickHttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Static, so it holds whichever instance last ran onCreate.
     */
    private static Context mContext;
    BottomNavigationBar bottomNavigationBar;
    LinearLayout tb;
    /**
     * Fragment currently visible in tb; switchContent hides it before showing the next one.
     */
    private Fragment NowFragment;
    private MapFragment mapFragment;
    private BroadCastFragment broadCastFragment;
    private TipsFragment tipsFragment;
    private ToolsFragment toolsFragment;
    private OtherFragment otherFragment;
    private CollFragment collFragment;
    private MapInstance mapInstance;
    /**
     * The same action string is used to register the receiver and to send the exit broadcast.
     */
    private String ACTION_EXIT = "mole.com.gajlocation.exit";
    private String TAG = "MainActivity";
    /**
     * Time in milliseconds of the back press that showed the exit hint; starting at 0 guarantees
     * that the first press only shows the hint.
     */
    private long lastTime = 0;

    public Handler MyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpUtils.TOKENISOVER:
                    // Only the first expiry message toasts and redirects; setTokenOut below marks
                    // it, so later messages return here.
                    if (UserInstances.getInstance().isTokenOut()) {
                        return;
                    }
                    ToastUtils.ToastShowInUI(mContext, "登录过期,请重新登录");
                    UserInstances.getInstance().setTokenOut();
                    Intent intent = new Intent(mContext, SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
                case HttpUtils.GETAPPINFO:
                    try {
                        Bundle bundle = msg.getData();
                        // Expects JSON text under "str" with keys ver, url and content; a missing
                        // key throws JSONException, which is caught below, and no dialog is shown.
                        String str = bundle.getString("str");
                        JSONObject jsonObject = new JSONObject(str);
                        String ver = jsonObject.getString("ver");
                        String url = jsonObject.getString("url");
                        String content = jsonObject.getString("content");
                        Log.e(TAG, "ver  " + ver);
                        // Example: a ver of "12" against installed version code 11 with a
                        // non-empty url shows the update dialog; an equal or lower ver does
                        // nothing.
                        if (Integer.parseInt(ver) > BaseUtils.getVersionCode(mContext) && !StringUtils.isEmpty(url)) {
                            //供mainActivity 的上下文
                            DonloadUtils.getInstance(MainActivity.activity, mContext).updateDialog(url,content);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, e.toString());
                    }
                    break;
            }
        }
    };
    /**
     * Set in onCreate; used when building the update dialog.
     */
    public static MainActivity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 碎片不从保存状态恢复: setDefaultFragment 和各标签页每次都新建自己的碎片
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registered before initData, which may send ACTION_EXIT and needs this receiver in place
        // to finish this instance.
        registerReceiver(exitBroadCastReceiver, new IntentFilter(ACTION_EXIT));
        mContext = this;
        activity = this;
        mapInstance = new MapInstance();
        /*启动守护进程*/
        startService(new Intent(this, DaemonService.class));
        // finish() inside initData does not stop onCreate, so the steps below still run.
        initData();
        initNav();
        setDefaultFragment();
        HttpUtils.getAppInfo(mContext);
        /*发送极光推送ID*/
        JpushHandler.sendEmptyMessage(0);

        // The no-argument overload below, not Context.startService.
        startService();
    }

    /**
     * 启动接警模式
     */

    public void startService()
    {
        // Fixed coordinates and a distance of 3000 are passed under the keys "latLng" and
        // "disTance" on every call.
        LatLng destLLt = new LatLng(31.574729, 120.301663);
        Intent intent = new Intent(this, GetCallpoliceService.class);
        intent.putExtra("latLng",destLLt);
        intent.putExtra("disTance",3000d);
        this.startService(intent);
    }


    /*获取极光推送RegistrationID并注册pushId,未取到或注册失败时1秒后重试*/
    private final Handler JpushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The registration id can be empty until JPush has registered; in that case the else
            // branch retries after one second.
            final String registrationID = JPushInterface.getRegistrationID(MyApplication.getInstance().getApplicationContext());
            if (!StringUtils.isEmpty(registrationID))
                MyQuickHttpUtils.getIntance()
                        .add("pushid", registrationID)
                        .add("token", UserInstances.getInstance().token)
                        .httpRequest(16, "http://api.example:8888/api/User/register_pushid",
                                new MyHttpUtils.HttpResultListener() {
                                    @Override
                                    public void onHttpResult(int type, int code, String result, HashMap<String, String> hashMap) {
                                        // The loop stops on HTTP 200, or once the activity is
                                        // destroyed.
                                        if (code != 200 && !isDestroyed()) {
                                            JpushHandler.sendEmptyMessageDelayed(0, 1000);
                                        }
                                    }
                                });
            else {
                JpushHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };


    /**
     * The map fragment becomes NowFragment here, so the first tab switch has a fragment to hide.
     */
    private void setDefaultFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        mapFragment = MapFragment.newInstance();
        fragmentTransaction.add(R.id.tb, mapFragment);
        NowFragment = mapFragment;
        fragmentTransaction.commit();
    }

    private void initNav() {
        // Clearing first keeps the items from being duplicated if the bar is set up again.
        bottomNavigationBar.clearAll();
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_SHIFTING);
        bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.online, "在线地图").setInactiveIconResource(R.mipmap.online1).setActiveColorResource(R.color.colorBottom).setInActiveColorResource(R.color.colorWhite))
                .addItem(new BottomNavigationItem(R.mipmap.peace, "治安播报").setInactiveIconResource(R.mipmap.peace1).setActiveColorResource(R.color.colorBottom).setInActiveColorResource(R.color.colorWhite))
                .addItem(new BottomNavigationItem(R.mipmap.gongshibang_1, "公示榜").setInactiveIconResource(R.mipmap.gongshibang_2).setActiveColorResource(R.color.colorBottom).setInActiveColorResource(R.color.colorWhite))
                .addItem(new BottomNavigationItem(R.mipmap.gongjuxiang_1, "工具箱").setInactiveIconResource(R.mipmap.gongjuxiang_2).setActiveColorResource(R.color.colorBottom).setInActiveColorResource(R.color.colorWhite))
                .addItem(new BottomNavigationItem(R.mipmap.select, "宝典秘笈").setInactiveIconResource(R.mipmap.select1).setActiveColorResource(R.color.colorBottom).setInActiveColorResource(R.color.colorWhite))
                .initialise();
        //切换每个碎片
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                Log.e("MainActivity", "onTabSelected() called with: position = [" + position + "]");
                // Positions 0 to 4 follow the order of the addItem calls. Each fragment is created
                // on first use and kept in its field, so revisiting a tab shows the same instance.
                switch (position) {
                    case 0:
                        if (mapFragment == null) {
                            mapFragment = MapFragment.newInstance();
                        }
                        switchContent(mapFragment);
                        break;
                    case 1:
                        if (broadCastFragment == null) {
                            broadCastFragment = BroadCastFragment.newInstance();
                        }
                        switchContent(broadCastFragment);
                        break;
                    case 2:
                        if (otherFragment == null) {
                            otherFragment = new OtherFragment();
                        }
                        switchContent(otherFragment);
                        break;
                    case 3:
                        if (toolsFragment == null) {
                            toolsFragment = new ToolsFragment();
                        }
                        switchContent(toolsFragment);
                        break;
                    case 4:
                        if (tipsFragment == null) {
                            tipsFragment = TipsFragment.newInstance();
                        }
                        switchContent(tipsFragment);
                        break;
                }
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    /*
    * 通过隐藏/显示切换Fragment,未添加的先添加
    * */
    public void switchContent(Fragment ToFragment) {
        // Selecting the fragment already shown does nothing.
        if (NowFragment != ToFragment) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (!ToFragment.isAdded()) {
                Log.e(TAG, "!ToFragment.isAdded()");
                // The old fragment is hidden in the same transaction, so only one fragment is
                // visible in tb at a time.
                fragmentTransaction.hide(NowFragment).add(R.id.tb, ToFragment).commit();
            } else {
                Log.e(TAG, "ToFragment.isAdded()");
                fragmentTransaction.hide(NowFragment).show(ToFragment).commit();
            }
            NowFragment = ToFragment;
        }
    }

    @Override
    protected void onDestroy() {
        Log.e("MaicActivity", "onDestroy");
        // 在线时改为下线并通知服务器
        if (MapInstance.getInstance().isOnline()) {
            // Runs only while online, so this always sets online to false before the server is
            // told.
            MapInstance.getInstance().setOnline(!MapInstance.getInstance().isOnline());
            HttpUtils.letMeOnline(false);
        }
        unregisterReceiver(exitBroadCastReceiver);
        // Drops any pending registration retry so the handler stops after the activity is gone.
        if (JpushHandler != null && JpushHandler.hasMessages(0)) {
            JpushHandler.removeMessages(0);
        }
        super.onDestroy();
    }

    private void initData() {
        // An already expired token sends the user back to SplashActivity and closes other
        // MainActivity instances through the exit broadcast.
        if (UserInstances.getInstance().isTokenOut()) {
            ToastUtils.ToastShow(mContext, "用户登录失效,请重新登录");
            Intent intent = new Intent(mContext, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            sendBroadcast(new Intent(ACTION_EXIT));
            finish();
        }
    }


    //广播接收
    private final BroadcastReceiver exitBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every MainActivity instance that registered this receiver gets the broadcast, so
            // older instances finish too; the receiving context is cast to Activity.
            if (intent.getAction().equals(ACTION_EXIT)) {
                ((Activity) context).finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        // While online, back sends the user to the home screen and leaves this activity running
        // instead of closing it.
        if (MapFragment.mapInstance.isOnline()) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            Date newtime = new Date(System.currentTimeMillis());
            // Exit needs two presses within 2000 ms. Example: a press at 10000 ms stores 10000 and
            // shows the hint; a press at 11500 ms is 1500 ms later, so the app exits.
            if (newtime.getTime() - lastTime > 2000) {
                lastTime = newtime.getTime();
                ToastUtils.ToastShow(mContext, "再按一次退出应用");
            } else {
                sendBroadcast(new Intent(ACTION_EXIT));
                finish();
            }
        }

    }

}
