/*
 * Shows a splash screen, then either hands off to MainActivity for a user whose token is still
 * valid or animates in a login form with SMS-code login and WeChat login. onCreate binds views,
 * requests permissions and registers with WeChat. After a one-second wait on a background thread,
 * it checks the token and sends message 1 to mHandler to reveal the form if the token has expired.
 * Login requests go through HttpUtils, and their results come back as messages to the static
 * LoginHandler. LoginHandler shows toasts, chains the WeChat steps, or saves the user profile and
 * opens MainActivity. It reaches the live screen through the static mContext and mActivity fields,
 * which onCreate fills in.
 */
package mole.com.gajlocation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

import kr.co.namee.permissiongen.PermissionGen;

import mole.com.gajlocation.Activity.BaseActivity;
import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.Permissions.PermissionsActivity;
import mole.com.gajlocation.Permissions.PermissionsChecker;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.SystemUtil;
import mole.com.gajlocation.Utils.ThreadUtils;
import mole.com.gajlocation.Utils.ToastUtils;
import mole.com.gajlocation.net.RestClient;
import mole.com.gajlocation.net.callback.ISuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    private static String TAG = "SplashActivity";
    /**
     * These fields are filled by SplashActivity$$ViewBinder during ButterKnife.bind in onCreate.
     * They are package-private so the binder can assign them, and its unbind sets them back to
     * null.
     */
    EditText userPwd;
    EditText userPhone;
    TextView userCode;
    ImageButton userLoginBt;
    ImageButton userLoginWx;
    ImageView loginBg;
    ImageView loginName;
    TextView version_tv;
    /**
     * Static so LoginHandler case 110 can clear it. A WeChat click sets it true, and repeat
     * clicks do nothing until an auth code arrives as message 110, or at once when WeChat is not
     * installed.
     */
    public static boolean isWxClick = false;
    /**
     * Used by onTouchEvent to hide the soft keyboard.
     */
    private InputMethodManager manager;
    /**
     * These are static so the static LoginHandler can show toasts and finish the screen. Each
     * onCreate overwrites both before init and before the delayed token check starts.
     */
    private static Context mContext;
    private static SplashActivity mActivity;
    // 微信登陆以及分享 APP_ID
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI iwxapi;
    /**
     * This drives the resend countdown on userCode. nowTimeCount counts down from 60 and is reset
     * to 60 when the countdown ends.
     */
    private Timer timer;
    private int nowTimeCount = 60;
    private String mUserPhone;
    private String mUserCode;
    /**
     * Passed with PERMISSIONS to PermissionsActivity by startPermissionsActivity.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE
    };

    private PermissionsChecker mPermissionsChecker; // 权限检测器


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //判断当前activity是不是所在任务栈的根
        if (!isTaskRoot()) {
            if (getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    getIntent().getAction().equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_splash);
        // Must follow setContentView, because the binder looks up views in the inflated layout;
        // version_tv is only usable after this.
        ButterKnife.bind(this);
        String versionName = BaseUtils.getVersionName(this);
        version_tv.setText("版本:" + versionName);
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mPermissionsChecker = new PermissionsChecker(this);
        // Set before init and before the background check, because regToWx and both handlers read
        // them.
        mContext = this;
        mActivity = this;
        init();
        BaseUtils.createFile();
        // The one-second sleep keeps the splash visible. After it, an expired token sends message
        // 1 to mHandler, which starts the login animation whatever the message number is. A valid
        // token goes straight to EnterInterfaceAndFinish with MainActivity.
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    if (UserInstances.getInstance().isTokenOut()) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        EnterInterfaceAndFinish(MainActivity.class);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On API 23 and above, this asks for WRITE_EXTERNAL_STORAGE under request code 101 when it is
     * not granted. The whole array is requested as soon as one missing permission is found. Below
     * API 23 it does nothing.
     */
    private void quanxian() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String perm : permissions) {
                if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(perm)) {
                    //进入到这里代表没有权限.
                    requestPermissions(permissions, 101);
                    return;
                }
            }
        }
    }


    /**
     * This asks PermissionGen for all nine runtime permissions at once under request code 100,
     * then registers with WeChat. Registration does not wait for the permission answer.
     */
    private void init() {
        PermissionGen.with(this)
                .addRequestCode(100)
                .permissions(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.SEND_SMS
                )
                .request();
        regToWx();
    }

    /**
     * The IWXAPI instance is created with mContext, so onCreate must set mContext first.
     * onViewClicked later uses iwxapi for the install check and the auth request.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
        // 将应用的appId注册到微信
        iwxapi.registerApp(APP_ID);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Starts PermissionsActivity for a result with request code 0 and the CAMERA and CALL_PHONE
     * list.
     */
    public void startPermissionsActivity() {
        PermissionsActivity.getInstance().startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }


    /**
     * The binder routes clicks on userCode, userLoginBt and userLoginWx here; any other id falls
     * through the switch with no effect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userCode:
                // Only the length is checked: the phone field must hold exactly 11 characters. The
                // value is trimmed only when it is sent.
                if (userPhone.getText().length() != 11) {
                    ToastUtils.ToastShow(mContext, "请输入正确的手机号码");
                } else {
                    HttpUtils.getLoginCode(userPhone.getText().toString().trim());
                    // The task runs at once and then every 1000 ms, posting each tick to the UI
                    // thread so it can touch the views. For example, the first tick shows "60s后重试"
                    // and leaves 59. The tick at 59 s shows "1s后重试" and leaves 0. The tick at 60 s
                    // restores "发送验证码", resets the count to 60, cancels the timer and makes the
                    // button clickable again.
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            ThreadUtils.runInUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (nowTimeCount > 0) {
                                        userCode.setText(nowTimeCount + "s后重试");
                                        nowTimeCount--;
                                        userCode.setClickable(false);
                                    } else {
                                        userCode.setText("发送验证码");
                                        nowTimeCount = 60;
                                        timer.cancel();
                                        userCode.setClickable(true);
                                    }
                                }
                            });
                        }
                    }, 0, 1000);
                }
                break;
            case R.id.userLoginBt:
                // Login needs an 11-character phone and a code of exactly 4 characters; otherwise
                // a toast names the bad field.
                if (userPhone.getText().length() != 11) {
                    ToastUtils.ToastShow(mContext, "请输入正确的手机号码");
                } else if (userPwd.getText().length() != 4) {
                    ToastUtils.ToastShow(mContext, "请输入正确的验证码");
                } else {
                    getLoginInfo();
                }
                break;
            case R.id.userLoginWx:
                if (!isWxClick) {
                    isWxClick = !isWxClick;
                    //判断设备是否安装微信客户端
                    if (!iwxapi.isWXAppInstalled()) {
                        isWxClick = false;
                        ToastUtils.ToastShow(mContext, "没有安装微信,请先安装微信!");
                    } else {
                        // 发送授权登录信息给微信
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        iwxapi.sendReq(req);
                    }
                }
                break;
        }

    }

    /**
     * This builds a single-quoted JSON-like string with loginType '1' for phone-and-code login and
     * sends it through HttpUtils.postAsynHttp. Results arrive as LoginHandler messages. When the
     * Android ID is null, Build.SERIAL is used as deviceId. For example, a code of 1234 makes the
     * string end in 'password':'1234'}.
     */
    private void getLoginInfo() {
        mUserPhone = String.valueOf(userPhone.getText());
        mUserCode = String.valueOf(userPwd.getText());
        String phoneVersion = SystemUtil.getVersionName(mContext);
        String phoneOs = SystemUtil.getSystemVersion();
        String phoneDeviceType = SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel();
        String AndroidId = SystemUtil.getAndroidDeviceId(mContext);
        if (AndroidId == null) {
            AndroidId = Build.SERIAL;
        }
        String loginParams = "{'version':'" + phoneVersion + "','os':'" + phoneOs
                + "','deviceType':'" + phoneDeviceType + "','deviceId':'"
                + AndroidId + "','loginType':'1','userName':'"
                + mUserPhone + "','password':'" + mUserCode + "'}";
        HttpUtils.postAsynHttp(loginParams);
        Log.e(TAG, "mUserPhone  " + mUserPhone + " phoneVersion " + phoneVersion
                + "  phoneOs " + phoneOs + "   phoneDeviceType " + phoneDeviceType + "   " + SystemUtil.getAndroidDeviceId(mContext) + "   AndroidId  " + AndroidId);
    }


    /**
     * The activity only receives touches that no view consumed, so tapping empty space hides the
     * keyboard of whichever view has focus. The event is still passed to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * This ignores msg.what, so any message starts the reveal. The background and name slide with
     * move_top and keep their end position through setFillAfter. The form then fades in on delays
     * from the main thread: the phone field at 500 ms, the code field and button at 1000 ms, the
     * login button at 1500 ms and the WeChat button at 2000 ms.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.move_top);
            animation.setFillAfter(true);
            loginBg.startAnimation(animation);
            loginName.startAnimation(animation);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation_alpha_appear = AnimationUtils.loadAnimation(mContext, R.anim.alpha_appear);
                    userPhone.startAnimation(animation_alpha_appear);
                    userPhone.setVisibility(View.VISIBLE);
                }
            }, 500);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation_alpha_appear = AnimationUtils.loadAnimation(mContext, R.anim.alpha_appear);
                    // The code field and its button share one Animation object, so they fade in
                    // together.
                    userPwd.startAnimation(animation_alpha_appear);
                    userPwd.setVisibility(View.VISIBLE);
                    userCode.startAnimation(animation_alpha_appear);
                    userCode.setVisibility(View.VISIBLE);
                }
            }, 1000);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation_alpha_appear = AnimationUtils.loadAnimation(mContext, R.anim.alpha_appear);
                    userLoginBt.startAnimation(animation_alpha_appear);
                    userLoginBt.setVisibility(View.VISIBLE);
                }
            }, 1500);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation_alpha_appear = AnimationUtils.loadAnimation(mContext, R.anim.alpha_appear);
                    userLoginWx.startAnimation(animation_alpha_appear);
                    userLoginWx.setVisibility(View.VISIBLE);
                }
            }, 2000);
        }
    };

    /**
     * The screen is finished directly instead of going through the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Results from the network helpers: 1001 code sent, 100 login succeeded, 666 server message,
     * 101 and 102 rejected, 1004 login request failed, 110 WeChat auth code, 1008 WeChat token,
     * 111 WeChat profile. The WeChat path runs 110, then 1008, then 111, then WxLogin.
     */
    public static Handler LoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HttpUtils.GETLOGINCODE:
                    ToastUtils.ToastShowInUI(mContext, "验证码获取成功");
                    break;
                // This carries a non-200 server reply; its returnMessage is shown as a toast. If
                // parsing fails, the exception is only printed.
                case 666:
                    try {
                        String loginInfo = msg.getData().getString("loginInfo");
                        JSONObject jsonObject = new JSONObject(loginInfo);
                        String returnMessage = jsonObject.getString("returnMessage");
                        ToastUtils.ToastShow(mContext, returnMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Every key is read with getString or getJSONObject, which throw on a missing key.
                // A reply without, say, the Duration object aborts the whole case: nothing is
                // saved and no screen opens.
                case 100:
                    try {
                        String loginInfo = msg.getData().getString("loginInfo");
                        Log.e(TAG, "Loginfo received");
                        JSONObject jsonObject = new JSONObject(loginInfo);
                        String userId = jsonObject.getString("userId");
                        String userName = jsonObject.getString("userName");
                        String userRole = jsonObject.getString("userRole");
                        String token = jsonObject.getString("token");
                        String mobileNo = jsonObject.getString("mobileNo");
                        String avatar = jsonObject.getString("avatar");
                        String officeName = jsonObject.getString("officeName");
                        String title = jsonObject.getString("title");
                        String policeNo = jsonObject.getString("policeNo");
                        String department = jsonObject.getString("department");
                        JSONObject jsonObjectPoint = jsonObject.getJSONObject("Point");
                        String topno = jsonObjectPoint.getString("topno");
                        String point = jsonObjectPoint.getString("point");
                        JSONObject jsonObjectSumdistance = jsonObject.getJSONObject("SumDistance");
                        String sumDistanceTodayNo = jsonObjectSumdistance.getString("topno");
                        String sumDistanceNo = jsonObjectSumdistance.getString("sumDistance");
                        JSONObject jsonObjectDuration = jsonObject.getJSONObject("Duration");
                        String sumdurationtopno = jsonObjectDuration.getString("topno");
                        String totalDuration = jsonObjectDuration.getString("duration");
                        String signature = jsonObject.getString("signature");
                        // The arguments follow the UserInfo constructor order, not the parse
                        // order; for example, point and totalDuration come before department. Keep
                        // them aligned when adding fields.
                        UserInstances.getInstance().saveUserInfo(new UserInstances.UserInfo(userId, userName, userRole, token, mobileNo, avatar, officeName, title, policeNo, point, totalDuration, department, topno, sumDistanceTodayNo, sumdurationtopno, sumDistanceNo, signature));
                        Intent mainIntent = new Intent(mContext, MainActivity.class);
                        // CLEAR_TOP removes any activities above an existing MainActivity.
                        // Finishing mActivity afterwards means back does not return to this
                        // splash.
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(mainIntent);
                        mActivity.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case HttpUtils.WEBERROR:
                    ToastUtils.ToastShow(mContext, "网络连接失败,请检查网络");
                    break;
                case 101:
                    ToastUtils.ToastShow(mContext, "用户不存在或者验证码错误,请重新登录");
                    break;
                case 102:
                    ToastUtils.ToastShow(mContext, "用户信息验证失败,请重新登录");
                    break;
                case 110:
                    // The auth code is passed to getAccessToken, whose reply comes back as
                    // GETASSETSTOKEN. A missing "code" key gives null, which is passed on
                    // unchanged.
                    String code = msg.getData().getString("code");
                    isWxClick = false;
                    HttpUtils.getAccessToken(code);
                    break;
                case 111:
                    try {
                        String str = msg.getData().getString("str");
                        JSONObject jsonObject = new JSONObject(str);
                        String openid = jsonObject.getString("openid");
                        String headimgurl = jsonObject.getString("headimgurl");
                        String nickname = jsonObject.getString("nickname");
                        String phoneVersion = SystemUtil.getVersionName(mContext);
                        String phoneOs = SystemUtil.getSystemVersion();
                        String phoneDeviceType = SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel();
                        String AndroidId = SystemUtil.getAndroidDeviceId(mContext);
                        if (AndroidId == null) {
                            AndroidId = Build.SERIAL;
                        }
                        // loginType '2' marks WeChat login. Single quotes in the avatar URL and
                        // nickname are escaped, so a nickname like O'Neil becomes O\'Neil and does
                        // not end the single-quoted value early.
                        String loginParams = "{'version':'" + phoneVersion + "','os':'" + phoneOs
                                + "','deviceType':'" + phoneDeviceType + "','deviceId':'"
                                + AndroidId + "','loginType':'2','avatar':'"
                                + headimgurl.replace("'", "\\'") + "','openid':'" + openid + "','nickName':'"
                                + nickname.replace("'", "\\'") + "'}";
                        Log.e(TAG, "LoginInfoLoginInfoLoginInfo");
                        HttpUtils.WxLogin(loginParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The token reply must hold access_token and openid. Both go to getWxInfo, whose
                // profile reply arrives as message 111.
                case HttpUtils.GETASSETSTOKEN:
                    try {
                        String str = msg.getData().getString("str");
                        JSONObject jsonObject = new JSONObject(str);
                        String access_token = jsonObject.getString("access_token");
                        String openid = jsonObject.getString("openid");
                        Log.e(TAG, "GETASSETSTOKENGETASSETSTOKENGETASSETSTOKENGETASSETSTOKEN");
                        HttpUtils.getWxInfo(access_token, openid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * This parses a string in the form getLoginInfo builds; org.json accepts the single quotes. It
     * needs userName and password, so a string without them throws here and is only printed. On
     * success, a returnCode of "200" becomes message 100 and any other code becomes message 666.
     * Both messages carry the raw response under "loginInfo".
     */
    private void getDataBynet(String loginParams) {
        try {
            JSONObject jsonObject = new JSONObject(loginParams);
            // The keys are string literals, which stay strongly reachable, so the map's weak keys
            // do not drop entries before the request is built.
            WeakHashMap<String, Object> weakHashMap = new WeakHashMap<String, Object>();
            weakHashMap.put("version", jsonObject.getString("version"));
            weakHashMap.put("os", jsonObject.getString("os"));
            weakHashMap.put("deviceType", jsonObject.getString("deviceType"));
            weakHashMap.put("loginType", jsonObject.getString("loginType"));
            weakHashMap.put("userName", jsonObject.getString("userName"));
            weakHashMap.put("password", jsonObject.getString("password"));
            weakHashMap.put("deviceId", jsonObject.getString("deviceId"));
            RestClient.builder()
                    .url("User/login?")
                    .params(weakHashMap)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = null;
                                String result = response.toString();
                                Log.e("postAsynHttp", "login response received");
                                jsonObject = new JSONObject(result);
                                String returnCode = jsonObject.getString("returnCode");
                                if (returnCode.equals("200")) {
                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("loginInfo", result);
                                    message.setData(bundle);
                                    message.what = 100;
                                    LoginHandler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("loginInfo", result);
                                    message.setData(bundle);
                                    message.what = 666;
                                    LoginHandler.sendMessage(message);
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "json1 " + e.toString());
                                e.printStackTrace();
                            }
                            // This toast runs after either branch, and also after a JSON failure,
                            // showing the raw response text.
                            ToastUtils.ToastShow(SplashActivity.this, " " + response.toString());
                        }
                    })
                    .build()
                    .post();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
