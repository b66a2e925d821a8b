/*
 * Polls the same patrol locations endpoint from a background thread every six seconds, always
 * around one fixed point with radius 3000, and plays an alert sound for new alarms. Each
 * onStartCommand builds notification objects, stops any running MessageThread through its volatile
 * flag and starts a new one; onDestroy stops it the same way. Replies flow through
 * getCallPoliceList, chuli and playSoundTips just as in GetCallpoliceService. This class uses its
 * own static context, database and MediaPlayer, set in onCreate, and a different sound resource.
 */
package mole.com.gajlocation.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.DB.CallPoliceTips;
import mole.com.gajlocation.DB.CallPoliceTpisDb;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.PolMap.userInfo;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.DateUtil;
import mole.com.gajlocation.net.RestClient;
import mole.com.gajlocation.net.callback.IError;
import mole.com.gajlocation.net.callback.IFailure;
import mole.com.gajlocation.net.callback.ISuccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageService extends Service {
    private MessageThread messageThread = null;
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    private int messageNotificationID = 1000;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // chuli reads and writes this static database, so onCreate must run before the first reply
        // arrives.
        callPoliceTpisDb = new CallPoliceTpisDb(context);
    }

    /**
     * Uses R.raw.callpolicetip. Failures are printed and leave mp null or as assigned, and
     * playSoundTips retries creation while mp is null.
     */
    static void initMP(Context context) {
        try {
            mp = MediaPlayer.create(context, R.raw.callpolicetip);
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static MediaPlayer mp;

    private static Context context;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The notification gets default sound, ticker text and the app icon, and the pending
        // intent opens MainActivity; all of them are kept in fields.
        messageNotification = new Notification();

        messageNotification.icon = R.mipmap.ic_luncher;

        messageNotification.tickerText = "新消息";

        messageNotification.defaults = Notification.DEFAULT_SOUND;

        messageNotificatioManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        messageIntent = new Intent(this, MainActivity.class);
        messagePendingIntent = PendingIntent.getActivity(this, 0, messageIntent, 0);


        // A restart only clears the old thread's flag. That thread finishes its current sleep, may
        // send one more request, and then exits, while the new thread begins its own cycle.
        if (messageThread != null) {
            messageThread.isRunning = false;
        }
        messageThread = new MessageThread();
        messageThread.isRunning = true;
        messageThread.start();

        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Posts token, lng, lat and distance, and hands a reply whose returnCode is "200" to chuli;
     * every other outcome is only logged. Exceptions while building or posting are printed, so the
     * polling thread keeps looping.
     */
    private static void getCallPoliceList(final LatLng latLng, final double disTance) {
        try {
            WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
            weakHashMap.put("token", UserInstances.getInstance().token);
            weakHashMap.put("lng", "" + latLng.longitude);
            weakHashMap.put("lat", "" + latLng.latitude);
            weakHashMap.put("distance", "" + disTance);
            RestClient.builder()
                    .url("http://patrol.example:8888/api/Patrol/locations")
                    .params(weakHashMap)
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            Log.e("aaaa", "onError   ");
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            Log.e("aaaa", "onFailure   ");
                        }
                    })
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            // 这里拿到response
                            //此处要判断returncode
                            try {
                                String responseString = response.toString();
                                JSONObject resultObject = new JSONObject(responseString);
                                Log.e("aaaa", "getOtherLocation   " + responseString);
                                // A reply without returnCode throws JSONException here, and the
                                // catch below prints it.
                                String returnCode = resultObject.getString("returnCode");
                                if (returnCode.equals("200")) {
                                    chuli(responseString);
                                } else if (returnCode.equals("201")) {
                                    Log.e("aaaa", "201   ");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .build()
                    .post();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects users with alarm 1; a JSONException ends parsing but keeps those found before it.
     * An alarm that already has records for its alarmtime and user name is skipped. Otherwise,
     * when the phone number matches the signed-in user's or that user's role is "11", "1" or "2",
     * a record is stored before the sound plays, so the next poll's lookup with those values can
     * find it. Alarms for other users store nothing and are checked again on every poll.
     */
    private static void chuli(final String response) {
        List<userInfo> callPoliceusers = new ArrayList<userInfo>();
        boolean hasCallPolice = false;
        try {
            Log.e("aaaa", "GETOTHERLOCATION = " + response);
            JSONObject res = new JSONObject(response);
            JSONArray postResponse = res.getJSONArray("locations");
            List<userInfo> allUsers = new ArrayList<userInfo>();
            for (int i = 0; i < postResponse.length(); i++) {
                JSONObject obj = (JSONObject) postResponse.get(i);
                String lon = obj.optString("lng");
                String lat = obj.optString("lat");
                int alarm = obj.optInt("alarm");
                String alarmtime = obj.optString("alarmtime");
                JSONObject userObj = obj.getJSONObject("user");
                String userName = userObj.optString("userName");
                String userId = userObj.optString("userId");
                String userRole = userObj.optString("userRole");
                String officeName = userObj.optString("officeName");
                String mobileNo = userObj.optString("mobileNo");
                String avatar = userObj.optString("avatar");
                String office = userObj.optString("officeName");
                String tilte = userObj.optString("title");
                String department = userObj.optString("department");
                String signature = userObj.optString("signature");
                Log.e("aaaa--", "mobileNo=" + mobileNo);
                Log.e("aaaa--", "UserInstances.getInstance().mobileNo=" + UserInstances.getInstance().mobileNo);
                Log.e("aaaa--", "alarm=" + alarm);
                // userRole must parse as an integer, because Integer.parseInt's
                // NumberFormatException falls outside the JSONException catch.
                userInfo user = new userInfo(alarmtime, alarm, userName, mobileNo, userId, avatar, Integer.parseInt(userRole), lon, lat, tilte, office, department, signature);
                allUsers.add(user);
                if (alarm == 1) {
                    hasCallPolice = true;
                    callPoliceusers.add(user);
                }

            }

        } catch (JSONException e) {
            Log.e("aaaa", e.toString());
            e.printStackTrace();
        }
        if (hasCallPolice && callPoliceusers.size() > 0) {
            for (int cp = 0; cp < callPoliceusers.size(); cp++) {
                userInfo user = callPoliceusers.get(cp);
                List<CallPoliceTips> list = callPoliceTpisDb.selectCallTips(user.getAlarmtime(), user.getUserName());
                Log.e("aaaa", "getTodayStr，" + DateUtil.getTodayStr());
                if (list == null || list.size() <= 0) {
                    //上传位置定位刷新之 是 自己的 或者 自己是领导
                    if (UserInstances.getInstance().mobileNo.equals(user.getTelNum()) || UserInstances.getInstance().userRole.equals("11") || UserInstances.getInstance().userRole.equals("1") || UserInstances.getInstance().userRole.equals("2")) {

                        callPoliceTpisDb.addCallTips(new CallPoliceTips(user.getAlarmtime(), "", user.getUserName(), user.getTelNum()));
                        playSoundTips();// 播放声音提示来警
                    }
                    Log.e("aaaa", "角色，" + UserInstances.getInstance().userRole);

                } else {
                    for (int i = 0; i < list.size(); i++) {
                        Log.e("aaaa", "" + list.get(i).toString());
                    }
                    Log.e("aaaa", "不响，");

                }
            }
        }
    }

    /**
     * Creates the player lazily once context exists, and starts it only when idle, so a call while
     * it plays does nothing.
     */
    static void playSoundTips() {
        Log.e("aaaa", "playSoundTips---- ");
        if (context != null && mp == null) {
            initMP(context);
            Log.e("aaaa", "playSoundTips----context!=null&&mp==null ");
        }
        if (mp != null && !mp.isPlaying()) {
            mp.start();
            Log.e("aaaa", "playSoundTips----mp!=null&&!mp.isPlaying() ");
        }
    }

    static CallPoliceTpisDb callPoliceTpisDb;

    /**
     * Stops polling by flag only, so the thread may still finish one sleep and one request after
     * this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageThread != null) {
            messageThread.isRunning = false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns a constant string and reads no state.
     */
    public String getServerMessage() {
        return "YES!";
    }

    /**
     * The loop sleeps first, then queries, so the first request goes out six seconds after the
     * start.
     */
    class MessageThread extends Thread {
        /**
         * Declared volatile so a false written from onStartCommand or onDestroy on the main thread
         * is seen by this loop.
         */
        public volatile boolean isRunning = true;

        @Override
        public void run() {
            while (isRunning) {
                try {
                    Thread.sleep(6000);

                    // The center and radius are fixed here, independent of any intent.
                    getCallPoliceList(new LatLng(31.574729, 120.301663), 3000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
