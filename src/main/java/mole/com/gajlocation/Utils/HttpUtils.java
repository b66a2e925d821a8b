/*
 * Wraps each backend call the app makes as a static fire-and-forget method. Each method builds a
 * form or multipart POST, enqueues it on the single shared OkHttp client and returns at once. When
 * the reply arrives on an OkHttp worker thread, most callbacks read the JSON body and check its
 * returnCode string. On "200" they post a Message to a static Handler owned by a screen, or to one
 * passed in by the caller; the Message's what field is one of the constants below, and the raw
 * JSON usually sits in a Bundle under "str". A "201" reply is sent as TOKENISOVER to
 * MainActivity's handler, and except where a method does more, other codes, parse errors and
 * network failures end with at most a log line. Every method except the password, WeChat and
 * verification-code ones reads the token from UserInstances, so it must be set there before they
 * are called, and each target handler must exist when the reply comes back.
 */
package mole.com.gajlocation.Utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Activity.PushActivity;
import mole.com.gajlocation.Activity.RankActivity;
import mole.com.gajlocation.Activity.UserActivity;
import mole.com.gajlocation.Fragment.BroadCastFragment;
import mole.com.gajlocation.Fragment.CollFragment;
import mole.com.gajlocation.Fragment.MapFragment;
import mole.com.gajlocation.Fragment.OtherFragment;
import mole.com.gajlocation.Fragment.UpLoadFragment;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.SplashActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members and no instance state. Callers never create one, and results come back
 * solely through Handler messages, never as return values.
 */
public class HttpUtils {

    /**
     * Message.what codes used by the methods below. Every value in this list is distinct, so a
     * handler that receives several of them, such as MapFragment.MyLocation, can switch on what
     * alone.
     */
    public static final int UPLOADERROR = 99;   //上传错误
    public static final int RED_COUNT_RESULT = 98;   //抢红包结果
    public static final int CALLPOLICE = 107;  //报警
    public static final int UPLOCATIONSUCCESS = 105;  //上传地址成功
    public static final int UPCOLLECTSUCCESS = 106;  //上传采集成功
    public static final int GETLIVEURL = 1018;  //获取直播地址
    /**
     * Sent to MainActivity.activity.MyHandler whenever a token-bearing call gets returnCode "201",
     * whichever screen made the call.
     */
    public static final int TOKENISOVER = 1000;   //token超时
    public static final int GETEVENTINFO = 1003;//获取事件列表
    public static final int LETMEONLINE = 104;  //上下线成功
    /**
     * Sent on a transport failure by postAsynHttp and WxLogin to SplashActivity's handler, and by
     * getUserInfo to MainActivity's handler; the other methods send nothing on failure.
     */
    public static final int WEBERROR = 1004;//网络错误
    public static final int UPDATAIMAGE = 1005;//上传头像
    public static final int GETAPPINFO = 1006;//获取应用信息
    public static final int INSTALLAPK = 1007;//下载文件
    public static final int GETASSETSTOKEN = 1008;//获取微信access_token
    public static final int GETONLINENUM = 1009;//获取在线用户数
    public static final int GETCOLECTTOPINFO = 1010;//获取采集轮播图
    public static final int GETCOLECTSELFINFO = 1011;//获取当前用户采集列表
    public static final int GETCOLECTRANK = 1012;//获取采集排行
    public static final int GETPUSHLIST = 1013;//获取推送消息列表
    public static final int GETRANKINFO1 = 1014;//获取单日排行榜
    public static final int GETRANKINFO2 = 1015;//获取时长排行榜
    public static final int GETRANKINFO3 = 1016;//获取距离排行榜
    public static final int GETPUSHLIST1 = 1017;//获取推送消息列表
    public static final int DELPUSH = 1019;//删除推送消息
    public static final int GET_TASK_INFO = 1020;//获取任务信息
    public static final int GETINFOSUCCESS = 102;//获取整队信息
    public static final int GETOTHERLOCATION = 103;//获取他人位置信息
    public static final int GETPEACELIST = 201;   //获取新闻列表
    public static final int GETLOGINCODE = 1001;//获取验证码
    public static final int GETUSERINFO = 1002;//获取用户信息
    /**
     * Private, so code outside this class that handles login results must match the value 100
     * directly; both password and WeChat logins use it.
     */
    private static final int LOGINSUCCESS = 100; //登录成功
    private static String TAG = "HttpUtils";
    /**
     * The one client every request below is issued through via newCall, so all calls share its
     * dispatcher and connection pool.
     */
    private static OkHttpClient mOkHttpClient = new OkHttpClient();

    //最大连接时间
    private static int TIMEOUT = 60 * 1000;


    /**
     * 登录请求
     */

    public static void postAsynHttp(String hostInfo) {
        // Any key missing from hostInfo makes getString throw JSONException, which the catch at
        // the bottom takes, so no request is sent and the splash handler gets no message.
        try {
            //初始化OkHttpClient，设置连接超时时间
            OkHttpClient okHttp = mOkHttpClient.newBuilder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build();
            // hostInfo must be JSON text of an object holding version, os, deviceType, loginType,
            // userName, password and deviceId; each becomes a form field of the same name.
            JSONObject getObject = new JSONObject(hostInfo);

            //日志中不输出密码
            JSONObject logObject = new JSONObject(hostInfo);
            // The second parse of the same text means this removal does not touch getObject, whose
            // password is still sent in the form below.
            logObject.remove("password");
            Log.e(TAG, "用户信息" + logObject.toString());

            FormBody formBody = new FormBody.Builder()
                    .add("version", getObject.getString("version"))
                    .add("os", getObject.getString("os"))
                    .add("deviceType", getObject.getString("deviceType"))
                    .add("loginType", getObject.getString("loginType"))
                    .add("userName", getObject.getString("userName"))
                    .add("password", getObject.getString("password"))
                    .add("deviceId", getObject.getString("deviceId"))
                    .build();

            // Posts the form to the backend login endpoint; WxLogin posts to the same endpoint
            // with a different set of fields.
            Request request = new Request.Builder()
                    .url("http://backend.example:8888/api/User/login")
                    .post(formBody)
                    .build();

            //创建一个Call
            final Call call = mOkHttpClient.newCall(request);


            // enqueue returns immediately and the callback runs later on an OkHttp worker thread,
            // which is why results travel to SplashActivity through LoginHandler messages instead
            // of being handled here.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "onFailure: ");
                    // A transport failure, such as no connection or a timeout, becomes an empty
                    // WEBERROR message for the splash screen.
                    SplashActivity.LoginHandler.sendEmptyMessage(WEBERROR);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only 2xx replies are parsed in this method; any other HTTP status falls
                    // through with no message at all, unlike the other methods, which parse the
                    // body whatever the status.
                    if (response.isSuccessful()) {
                        try {
                            // string() reads the whole body into memory and closes it, so it can
                            // be called only once per response.
                            String json = response.body().string();
                            Log.e("postAsynHttp", json);

                            JSONObject jsonObject = new JSONObject(json);

                            // Both branches forward the full reply text under "loginInfo"; only
                            // the what code, LOGINSUCCESS or 666, tells the receiver whether
                            // returnCode was "200".
                            if (jsonObject.getString("returnCode").equals("200")) {

                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("loginInfo", json);
                                message.setData(bundle);
                                message.what = LOGINSUCCESS;
                                SplashActivity.LoginHandler.sendMessage(message);

                            } else {
                                Message message = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("loginInfo", json);
                                message.setData(bundle);
                                // 666 is a literal with no named constant, so the receiving
                                // handler must match this exact value.
                                message.what = 666;
                                SplashActivity.LoginHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            Log.e(TAG, "json1 " + e.toString());
                            e.printStackTrace();
                        }
                    }

                }
            });
        } catch (JSONException e) {
            Log.e(TAG, "json2 " + e.toString());
            e.printStackTrace();
            e.printStackTrace();
        }
    }

    /**
     * Sends a WeChat authorization code to the backend and, on success, passes on only the nested
     * weixinresult object; a failed call or any non-200 reply produces no message.
     */
    public static void getAccessToken(String code) {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient okHttp = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // The code is the only field; unlike most methods no token is sent.
        FormBody formBody = new FormBody.Builder()
                .add("code", code)
                .build();
        String url="http://backend.example:8888/api/User/access_token";
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    String json = response.body().string();
                    Log.e(TAG, "getAccessToken   " + json);
                    JSONObject jsonObject = new JSONObject(json);

                    if (jsonObject.getString("returnCode").equals("200")) {
                        // getJSONObject throws JSONException if weixinresult is missing or is not
                        // an object; the catch below only logs it, so the splash handler gets
                        // nothing.
                        JSONObject wxInfo = jsonObject.getJSONObject("weixinresult");
                        Message message = new Message();
                        message.what = GETASSETSTOKEN;
                        Bundle bundle = new Bundle();
                        // The nested object is serialised again with toString, so the receiver
                        // gets compact JSON of just that object under "str", not the whole reply.
                        bundle.putString("str", wxInfo.toString());
                        message.setData(bundle);
                        SplashActivity.LoginHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts access_token and openid straight to the public WeChat user-info service rather than to
     * the backend, and hands whatever body comes back to the splash handler.
     */
    public static void getWxInfo(String access_token, String openid) {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient okHttp = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("openid", openid)
                .build();

        Request request = new Request.Builder()
                .url("https://api.weixin.qq.com/sns/userinfo")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // On failure the splash handler gets no message.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is not parsed or checked, and the HTTP status is ignored, so an error
                // reply is forwarded exactly like a profile; the receiver has to inspect the JSON
                // itself.
                String json = response.body().string();
                Log.e(TAG, "getWxInfo   " + json);
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("str", json);
                // 111 is a literal code, not one of the constants above; the receiving handler
                // matches it by value.
                message.what = 111;
                message.setData(bundle);
                SplashActivity.LoginHandler.sendMessage(message);
            }
        });
    }

    /**
     * Logs in with a WeChat identity through the same endpoint as postAsynHttp. hostInfo must
     * supply version, os, deviceType, loginType, avatar, nickName, openid and deviceId.
     */
    public static void WxLogin(String hostInfo) {
        // Catches Exception rather than only JSONException, so any error while building the
        // request, including a missing hostInfo key, ends with a stack trace and no request.
        try {
            //初始化OkHttpClient，设置连接超时时间
            OkHttpClient okHttp = mOkHttpClient.newBuilder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .build();
            JSONObject getObject = new JSONObject(hostInfo);

            // The whole parsed hostInfo is logged; unlike postAsynHttp, nothing is removed from it
            // first.
            Log.e(TAG, "WxLogin   " + getObject.toString());

            // openid is sent under the userName field, where a password login puts the account
            // name, and no password field is sent at all.
            FormBody formBody = new FormBody.Builder()
                    .add("version", getObject.getString("version"))
                    .add("os", getObject.getString("os"))
                    .add("deviceType", getObject.getString("deviceType"))
                    .add("loginType", getObject.getString("loginType"))
                    .add("avatar", getObject.getString("avatar"))
                    .add("nickName", getObject.getString("nickName"))
                    .add("userName", getObject.getString("openid"))
                    .add("deviceId", getObject.getString("deviceId"))
                    .build();

            Request request = new Request.Builder()
                    .url("http://backend.example:8888/api/User/login")
                    .post(formBody)
                    .build();

            //创建一个Call
            final Call call = mOkHttpClient.newCall(request);


            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    try {
                        String json = response.body().string();
                        Log.e(TAG, "WxLogin   " + json);
                        JSONObject jsonObject = new JSONObject(json);

                        // Only success is reported; a non-200 reply produces no message here,
                        // whereas postAsynHttp sends 666 in that case.
                        if (jsonObject.getString("returnCode").equals("200")) {

                            Message message = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putString("loginInfo", json);
                            message.setData(bundle);
                            message.what = LOGINSUCCESS;
                            SplashActivity.LoginHandler.sendMessage(message);

                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "json1 " + e.toString());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure is reported as WEBERROR, the same as in postAsynHttp.
                    SplashActivity.LoginHandler.sendEmptyMessage(WEBERROR);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 请求验证码
     */
    public static void getLoginCode(String phoneNum) {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // "" + phoneNum turns a null argument into the text "null" instead of failing, and the
        // number is sent as given without any format check.
        FormBody formBody = new FormBody.Builder()
                .add("mobileNo", "" + phoneNum)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/user/request_code")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        // Only a "200" reply is reported, as an empty GETLOGINCODE message; failures and other
        // codes give the splash screen no signal.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    Log.e(TAG, "getLoginCode   " + json);
                    JSONObject jsonObject = new JSONObject(json);

                    if (jsonObject.getString("returnCode").equals("200")) {
                        SplashActivity.LoginHandler.sendEmptyMessage(GETLOGINCODE);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 用户申请上下线
     */
    public static void letMeOnline(boolean OnOreNot) {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // flag is 1 to go online and 0 to go offline, for example letMeOnline(false) sends flag=0.
        FormBody formBody = new FormBody.Builder()
                .add("flag", "" + (OnOreNot ? 1 : 0))
                .add("token", UserInstances.getInstance().token)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/patrol/onoffline")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        // The callback reads OnOreNot from the enclosing call, which Java allows because the
        // parameter is never reassigned.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                try {

                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String returnCode = jsonObject.getString("returnCode");
                    if (returnCode.equals("200")) {
                        Message message = new Message();
                        message.what = LETMEONLINE;
                        // arg1 echoes the requested state, 1 or 0, so MapFragment knows which
                        // change the server confirmed; the Bundle is left empty.
                        message.arg1 = (OnOreNot ? 1 : 0);
                        Bundle bundle = new Bundle();
                        message.setData(bundle);
                        MapFragment.MyLocation.sendMessage(message);
                    } else if (returnCode.equals("201")) {
                        // "201" is routed to MainActivity as TOKENISOVER, the same way every
                        // token-bearing method here handles it; MainActivity.activity must be
                        // non-null when this runs.
                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 带着自己的地理位置去报警
     * yesOreCancel 为 true 时报警，为 false 时取消
     */
    public static void callPolice(boolean yesOreCancel, LatLng myLoction, String address) {
        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
        // myLoction must be non-null. This check covers only the log lines, and building the form
        // below reads its longitude and latitude, which throws NullPointerException on null before
        // any request exists.
        if(myLoction!=null){
            Log.e("callPolice", "address=" + address);
            Log.e("callPolice", "lng=" + myLoction.longitude);
            Log.e("callPolice", "lat=" + myLoction.latitude);
        }

        // alarm is 1 to raise and 0 to cancel, and the coordinates and address text are sent
        // either way. lng and lat are the double values as Java prints them, for example 120.3
        // becomes "120.3".
        FormBody formBody = new FormBody.Builder()
                .add("alarm", "" + (yesOreCancel ? 1 : 0))
                .add("address", address)
                .add("lng", "" + myLoction.longitude)
                .add("lat", "" + myLoction.latitude)
                .add("token", UserInstances.getInstance().token)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/Patrol/active_alarm")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Failures are only logged; MapFragment gets no message, so the alarm state it
                // shows is not confirmed in that case.
                Log.e("callPolice", "onFailure=" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                try {

                    String json = response.body().string();
                    Log.e("callPolice", "onResponse=" + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");
                    if (jsonCode.equals("200")) {

                        Message message = new Message();
                        message.what = CALLPOLICE;
                        // arg1 carries back which action succeeded, 1 for raise and 0 for cancel,
                        // because the CALLPOLICE code alone does not say.
                        message.arg1 = (yesOreCancel ? 1 : 0);
                        Bundle bundle = new Bundle();
                        message.setData(bundle);
                        MapFragment.MyLocation.sendMessage(message);

                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取应用信息
     *
     */
    public static void getAppInfo(Context context) {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // ver is the installed version code that BaseUtils reads from the given context, sent as
        // text.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .add("ver", "" + BaseUtils.getVersionCode(context))
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/Appmgr/showtop")
                .post(formBody)
                .build();
        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "GetPeaceList   " + json);

                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();
                        message.what = GETAPPINFO;

                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        // The full reply goes to MainActivity under "str" with GETAPPINFO; the
                        // parsing of its contents is left to that handler.
                        MainActivity.activity.MyHandler.sendMessage(message);

                    } else if (jsonCode.equals("201")) {


                        MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新自己的位置
     */
    public static void upMyLocation(LatLng myLoction) {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();
        // The timestamp uses the device clock and default time zone in a 24-hour pattern with
        // zero-padded fields, so it is always 19 characters, and a morning time such as five past
        // nine is written 09:05:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String times = simpleDateFormat.format(new Date());
        String[] longtidutes = {"120.301848", "120.304021", "120.305692", "120.304138", "120.301309", "120.304264", "120.306519", "120.302234", "120.306375"};
        String[] latitudes = {"31.57822", "31.578497", "31.578359", "31.577005", "31.579343", "31.580389", "31.578736", "31.576897", "31.577059"};
        int myrd = (int) (Math.random() * 1000) % 9;

        // lng and lat come from myLoction, which must be non-null, and time is the formatted
        // string above.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .add("lng", "" + myLoction.longitude)
                .add("lat", "" + myLoction.latitude)
                .add("time", "" + times)
                .build();


        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/patrol/submit_location")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String returnCcode = jsonObject.getString("returnCode");
                    Log.e(TAG, "upMyLocation  " + json);
                    if (returnCcode.equals("200")) {

                        Message message = new Message();
                        message.what = UPLOCATIONSUCCESS;

                        Bundle bundle = new Bundle();
                        message.setData(bundle);
                        // On "200", MapFragment gets an empty UPLOCATIONSUCCESS message; the reply
                        // body itself is not passed on.
                        MapFragment.MyLocation.sendMessage(message);
                    } else if (returnCcode.equals("201")) {


                        MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取上线人数
     */
    public static void getOnlineNum() {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Only the token is sent. On "200" the reply JSON is passed whole to MapFragment under
        // "str" with GETONLINENUM, and parsing is left to the receiver.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .build();

        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/Patrol/rosecount")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String returnCode = jsonObject.getString("returnCode");

                    if (returnCode.equals("200")) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        message.what = GETONLINENUM;
                        // MapFragment.MyLocation is a static field. It must be assigned before the
                        // reply arrives, or sendMessage throws NullPointerException on the OkHttp
                        // thread.
                        MapFragment.MyLocation.sendMessage(message);
                    } else if (returnCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 附近的人
     */
    public static void getOtherLocation(LatLng myLoction, double km) {
        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // distance is the double km as Java prints it: 1.5 gives "1.5" and a whole 2 gives "2.0".
        // myLoction must be non-null, because its coordinates are read here.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .add("lng", "" + myLoction.longitude)
                .add("lat", "" + myLoction.latitude)
                .add("distance", "" + km)
                .build();
        Log.e(TAG, "getOtherLocation  " + myLoction.toString() + "  dis " + km);
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/Patrol/locations")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    Log.e(TAG, "getOtherLocation   " + json);
                    String resonseCode = jsonObject.getString("returnCode");

                    if (resonseCode.equals("200")) {


                        Message message = new Message();

                        message.what = GETOTHERLOCATION;
                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        // Nearby positions go to MapFragment as GETOTHERLOCATION, with the raw
                        // JSON under "str".
                        MapFragment.MyLocation.sendMessage(message);


                    } else if (resonseCode.equals("201")) {


                        MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取任务信息
     */
    public static void getTaskInfo() {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Only the token is sent; the task data in the reply is forwarded without being parsed
        // here.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/RedPacketsTask/packets")
                .post(formBody)
                .build();
        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                try {

                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String returnCode = jsonObject.getString("returnCode");

                    if (returnCode.equals("200")) {
                        Message message = new Message();
                        message.what = GET_TASK_INFO;

                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        // Task data shares MapFragment's handler with location, alarm,
                        // online-count and push results, so the what code GET_TASK_INFO is the
                        // only thing that tells it apart.
                        MapFragment.MyLocation.sendMessage(message);
                    } else if (returnCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取警情
     */
    public static void getEventInfo() {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Same token-only form as getTaskInfo, posted to the events endpoint.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/patrol/events")
                .post(formBody)
                .build();
        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                try {

                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);
                    String returnCode = jsonObject.getString("returnCode");

                    if (returnCode.equals("200")) {
                        Message message = new Message();
                        message.what = GETEVENTINFO;

                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        // Events reach MapFragment as GETEVENTINFO with the raw JSON under "str".
                        MapFragment.MyLocation.sendMessage(message);
                    } else if (returnCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 信息接收
     */
    public static void GetPeaceList(int page) {
        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // page is sent as decimal text, for example 2 becomes "2"; no count field is sent, so the
        // page size is decided by the server.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .add("page", "" + page)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/news/info")
                .post(formBody)
                .build();
        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; BroadCastFragment receives no message.
                Log.e(TAG, "GetPeaceList   " + e.toString());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "GetPeaceList   " + json);

                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();
                        message.what = GETPEACELIST;

                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        // BroadCastFragment.peaceHandler is a static field. It must be assigned
                        // before the reply arrives, or sendMessage throws NullPointerException on
                        // the OkHttp thread.
                        BroadCastFragment.peaceHandler.sendMessage(message);

                    } else if (jsonCode.equals("201")) {


                        MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 采集轮播图
     */
    public static void getCollectTopInfo() {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Only the token is sent, and the carousel data in the reply is passed on unparsed.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/News/carousel")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "getCollectTopInfo   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String returnCode = jsonObject.getString("returnCode");

                    if (returnCode.equals("200")) {
                        Message message = new Message();

                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);

                        message.what = GETCOLECTTOPINFO;
                        // Carousel data goes to the same peaceHandler as the news list;
                        // GETCOLECTTOPINFO versus GETPEACELIST is what separates them.
                        BroadCastFragment.peaceHandler.sendMessage(message);
                    } else if (returnCode.equals("201")) {


                        MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 退出登录
     */
    public static void ExitLogin(Context context) {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Only the token is sent; nothing in this method clears the token held in UserInstances.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/user/logout")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);


        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "ExitLogin   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        // Success is shown as a toast through ToastUtils.ToastShowInUI with the
                        // context the caller passed in, rather than as a message; failures and
                        // other codes show nothing.
                        ToastUtils.ToastShowInUI(context,"退出成功");
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新电话号码
     */
    public static void updataPhone(String newNum) {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // newNum is sent as mobileNo with no format check.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .add("mobileNo", newNum)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/user/modify_mobile")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "updataPhone   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");
                    if (jsonCode.equals("200")) {
                        // 1231 is a literal code, not a named constant; UserActivity's handler
                        // must match it by value, and the message carries no reply data.
                        UserActivity.userHandler.sendEmptyMessage(1231);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新抢到的红包数量
     */
    public static void get_red_count(Handler handler, String task_id) {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // task_id is sent as id. The handler argument decides which screen receives the count, so
        // callers pass their own Handler.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .add("id", task_id)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/RedPacketsTask/packets_red_count")
                .post(formBody)
                .build();


        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    JSONObject jsonObject = new JSONObject(json);

                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();

                        message.what = RED_COUNT_RESULT;

                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        // The caller's handler is captured by the callback and gets
                        // RED_COUNT_RESULT with the raw JSON under "str".
                        handler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(Handler userHandler) {
        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Only the token is sent; the result goes to the userHandler argument, while token expiry
        // and network errors go to MainActivity.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/user/info")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Unlike most methods, a network failure is reported here, as WEBERROR to
                // MainActivity rather than to the userHandler passed in.
                MainActivity.activity.MyHandler.sendEmptyMessage(WEBERROR);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                try {

                    String json = response.body().string();
                    Log.e(TAG, "getUserInfo  " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        message.what = GETUSERINFO;
                        bundle.putString("str", json);
                        message.setData(bundle);
                        // userHandler receives GETUSERINFO with the whole reply under "str".
                        userHandler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {
                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新头像
     */
    public static void upLoadImage(Handler userHandler, String uri) {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        //创建一个请求对象
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();
        // The file is read only when OkHttp writes the request body, so a path that does not exist
        // shows up as an IOException in onFailure, which only logs it.
        File file = new File(uri);
        if (file.getName() == null) {
            Log.e(TAG, "upLoadImage    文件不存在? " + file.toString());
            return;
        } else {
            // The multipart filename is the last path segment, for example a path ending in
            // photos/me.jpg sends me.jpg. The part is always labelled image/jpeg, whatever the
            // file holds.
            String fileName = file.getName();
            Log.e(TAG, "upLoadImage    文件存在?  " + file.getName() + "  " + fileName.toString() + "   " + uri.toString());
            //将文件添加到请求中
            multipartBody.addFormDataPart("avatar[]",
                    fileName, MultipartBody.create(MediaType.parse("image/jpeg"), file));
        }
        // setType(FORM) makes the body multipart/form-data. The token part is added after the
        // avatar[] part, and parts are sent in the order they are added.
        multipartBody.setType(MultipartBody.FORM)
                .addFormDataPart("token", UserInstances.getInstance().token);

        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/user/modify_info")
                .post(multipartBody.build()).build();


        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "upLoadImage    " + e.toString());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "upLoadImage   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();
                        message.what = UPDATAIMAGE;
                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        // userHandler receives UPDATAIMAGE with the whole reply under "str".
                        userHandler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 上传采集列表 抢红包完毕 上传
     * 需要上传任务id、位置经纬度和描述内容
     */
    public static void upLoad_photos(Handler myHandler, List<String> uriss, String task_id, String myLat, String myLong, String content) {
        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        //创建一个请求对象
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();

        // Each path in uriss becomes one attachment[] part, in list order, all labelled
        // image/jpeg. An empty list sends the fields below with no attachments.
        for (String uri : uriss) {
            File file = new File(uri);
            if (file.getName() == null) {
                Log.e(TAG, "upLoadCollect    文件不存在? " + file.toString());
                continue;
            } else {
                String fileName = file.getName();
                Log.e(TAG, "upLoadCollect    文件存在?  " + file.getName() + "  " + fileName.toString() + "   " + uriss.toString());
                //将文件添加到请求中
                multipartBody.addFormDataPart("attachment[]",
                        fileName, MultipartBody.create(MediaType.parse("image/jpeg"), file));
            }
        }
        // The parameters come lat first, but the form adds lng from myLong before lat from myLat;
        // the field names, not their order, keep them apart.
        multipartBody.setType(MultipartBody.FORM)
                .addFormDataPart("token", UserInstances.getInstance().token)
                .addFormDataPart("id", task_id)
                .addFormDataPart("content", content)
                .addFormDataPart("lng", myLong)
                .addFormDataPart("lat", myLat);

        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/RedPacketsPost/create")
                .post(multipartBody.build()).build();


        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike upLoadCollect, a network failure is reported to the caller's handler as
                // UPLOADERROR, with a fixed text under returnMessage.
                Message message = new Message();
                Bundle bundle=new Bundle();
                bundle.putString("returnMessage","上传报错");
                message.setData(bundle);
                message.what = UPLOADERROR;
                myHandler.sendMessage(message);
                Log.e(TAG, "upLoadCollect    " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String json = response.body().string();
                    Log.e(TAG, "upLoadCollect   " + json);

                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");
                    if (jsonCode.equals("200")) {


                        Message message = new Message();
                        // Success sends an empty UPCOLLECTSUCCESS message to the caller's handler,
                        // not to CollFragment.
                        message.what = UPCOLLECTSUCCESS;
                        Bundle bundle = new Bundle();
                        message.setData(bundle);
                        myHandler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);

                    }
                    else {

                        // Any code other than "200" or "201" forwards the server's returnMessage
                        // as UPLOADERROR. If that key is missing, getString throws and the catch
                        // below sends nothing.
                        String returnMeg= jsonObject.getString("returnMessage");
                        Message message = new Message();
                        message.what = UPLOADERROR;
                        Bundle bundle = new Bundle();
                        bundle.putString("returnMessage", returnMeg);
                        message.setData(bundle);
                        myHandler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传采集列表
     */
    public static void upLoadCollect(int type, List<String> uriss, int tag, String isHaveAddr, String myLat, String myLong, String content) {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        //创建一个请求对象
        MultipartBody.Builder multipartBody = new MultipartBody.Builder();

        // type selects the media label for every file: type 2 sends each file as image/jpeg, and
        // any other value, for example 1, sends it as video/mp4.
        for (String uri : uriss) {
            File file = new File(uri);
            if (file.getName() == null) {
                Log.e(TAG, "upLoadCollect    文件不存在? " + file.toString());
                continue;
            } else {
                String fileName = file.getName();
                Log.e(TAG, "upLoadCollect    文件存在?  " + file.getName() + "  " + fileName.toString() + "   " + uriss.toString());
                //将文件添加到请求中，type 为 2 时是图片，否则是视频
                multipartBody.addFormDataPart("attachment[]",
                        fileName, type == 2 ? MultipartBody.create(MediaType.parse("image/jpeg"), file) : MultipartBody.create(MediaType.parse("video/mp4"), file));
            }
        }
        Log.e(TAG, "type   " + type + "  tag  " + tag);
        // isHaveAddr also serves as the location name. An empty string leaves out lng, lat and
        // locationName, any other text sends all three, and a null value throws
        // NullPointerException at equals.
        if (isHaveAddr.equals("")) {
            multipartBody.setType(MultipartBody.FORM)
                    .addFormDataPart("token", UserInstances.getInstance().token)
                    .addFormDataPart("content", content)
                    .addFormDataPart("type", "" + type)
                    .addFormDataPart("tag", "" + tag);
        } else {
            // Same fields as the branch above plus the position; as in upLoad_photos, lng takes
            // myLong and lat takes myLat.
            multipartBody.setType(MultipartBody.FORM)
                    .addFormDataPart("token", UserInstances.getInstance().token)
                    .addFormDataPart("content", content)
                    .addFormDataPart("type", "" + type)
                    .addFormDataPart("tag", "" + tag)
                    .addFormDataPart("lng", myLong)
                    .addFormDataPart("lat", myLat)
                    .addFormDataPart("locationName", isHaveAddr);
        }

        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/post/create")
                .post(multipartBody.build()).build();


        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is only logged; CollFragment gets no message.
                Log.e(TAG, "upLoadCollect    " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "upLoadCollect   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();
                        message.what = UPCOLLECTSUCCESS;
                        Bundle bundle = new Bundle();
                        message.setData(bundle);

                        // CollFragment.CollectHandler must be assigned when the reply arrives; it
                        // gets an empty UPCOLLECTSUCCESS message.
                        CollFragment.CollectHandler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);

                    }

                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * 采集排行
     */
    public static void getCollectRank(int page) {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Each request asks for ten entries per page; page is the caller's number as text, for
        // example page 3 is sent as "3" with count "10".
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .add("page", "" + page)
                .add("count", "10")
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/User/get_point_list_page")
                .post(formBody)
                .build();


        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "getCollectRank   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();

                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);

                        message.what = GETCOLECTRANK;

                        // The ranking page goes to OtherFragment.RankHandler as GETCOLECTRANK with
                        // the raw JSON under "str".
                        OtherFragment.RankHandler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取本人的采集列表
     */
    public static void getCollectSelfInfo() {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Only the token is sent; the user's own uploads come back in the reply, which is not
        // parsed here.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/post/info")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "getCollectSelfInfo   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        message.what = GETCOLECTSELFINFO;
                        // UpLoadFragment.UPLoadHandler receives GETCOLECTSELFINFO with the whole
                        // reply under "str".
                        UpLoadFragment.UPLoadHandler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 推送消息
     */
    public static void getPushList(String count, String page) {
        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // count and page are passed through as strings unchanged, so callers must format them as
        // the server expects.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .add("count", count)
                .add("page", page)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/Message/info")
                .post(formBody)
                .build();


        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "getPushList   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        message.what = GETPUSHLIST;
                        // PushActivity.handler receives GETPUSHLIST with the raw JSON under "str";
                        // it also receives DELPUSH from delPush.
                        PushActivity.handler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 推送消息
     */
    public static void getPushList1(String count, String page) {
        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // Sends exactly the same request as getPushList; only the receiver differs, MapFragment
        // with GETPUSHLIST1 instead of PushActivity with GETPUSHLIST.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .add("count", count)
                .add("page", page)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/Message/info")
                .post(formBody)
                .build();


        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "getPushList1   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        message.what = GETPUSHLIST1;
                        // MapFragment must tell this apart from its other replies by GETPUSHLIST1.
                        MapFragment.MyLocation.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 公民的单日排行榜
     */
    public static void getRank1() {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .build();
        // getRank1, getRank2 and getRank3 each post only the token to their own ranking endpoint
        // and report to RankActivity.RankHandler, which tells them apart by GETRANKINFO1, 2 or 3.
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/user/get_top_point_list")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {

                    String json = response.body().string();
                    Log.e(TAG, "getRank1   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        message.what = GETRANKINFO1;
                        // If RankActivity.RankHandler is null when the reply arrives, sendMessage
                        // throws NullPointerException on the OkHttp thread.
                        RankActivity.RankHandler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 公民的时长排行榜
     */
    public static void getRank2() {
        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .build();
        // Same token-only form as getRank1, posted to the duration ranking endpoint.
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/user/get_top_duration_list")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {

                    String json = response.body().string();
                    Log.e(TAG, "getRank2   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        message.what = GETRANKINFO2;
                        // Reported as GETRANKINFO2 so RankActivity can tell this list from the
                        // other two.
                        RankActivity.RankHandler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 公民的距离排行榜
     */
    public static void getRank3() {

        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .build();
        // Same token-only form as getRank1, posted to the distance ranking endpoint.
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/user/get_top_distance_list")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {

                    String json = response.body().string();
                    Log.e(TAG, "getRank3   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);
                        message.what = GETRANKINFO3;
                        // Reported as GETRANKINFO3 so RankActivity can tell this list from the
                        // other two.
                        RankActivity.RankHandler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取直播链接
     */
    public static void getLiveURL(Context mContext) {
        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .build();
        // Only the token is sent; the live-stream state in the reply is forwarded without being
        // parsed here.
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/Livevideo/get_state")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "getLiveURL   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {


                        Message message = new Message();
                        message.what = GETLIVEURL;

                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);

                        // Sent to CollFragment.CollectHandler as GETLIVEURL, the same handler that
                        // receives UPCOLLECTSUCCESS from upLoadCollect.
                        CollFragment.CollectHandler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除推送消息
     */
    public static void delPush(Context mContext, String msg_id) {
        //初始化OkHttpClient，设置连接超时时间
        OkHttpClient httpUtil = mOkHttpClient.newBuilder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                .build();

        // msg_id is sent as id with no check, so an empty string is posted as an empty field.
        FormBody formBody = new FormBody.Builder()
                .add("token", UserInstances.getInstance().token)
                .add("id", msg_id)
                .build();
        Request request = new Request.Builder()
                .url("http://backend.example:8888/api/Message/delete")
                .post(formBody)
                .build();

        //创建一个Call
        final Call call = mOkHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    String json = response.body().string();
                    Log.e(TAG, "delPush   " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    String jsonCode = jsonObject.getString("returnCode");

                    if (jsonCode.equals("200")) {
                        Message message = new Message();
                        message.what = DELPUSH;
                        Bundle bundle = new Bundle();
                        bundle.putString("str", json);
                        message.setData(bundle);

                        // The whole reply goes to PushActivity with DELPUSH, and that handler also
                        // receives the push list from getPushList.
                        PushActivity.handler.sendMessage(message);
                    } else if (jsonCode.equals("201")) {

                        MainActivity.activity.MyHandler.sendEmptyMessage(TOKENISOVER);

                    }
                } catch (JSONException e) {
                    Log.e(TAG, "json1 " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }
}
