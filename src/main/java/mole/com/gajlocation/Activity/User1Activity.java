/*
 * Shows the signed-in user's profile: role, name, points with a tier icon and title, patrol
 * distance, online time, three rankings, signature and phone number. It also offers entry points
 * for sharing, trajectory, rankings, messages, avatar change and logout. onCreate binds views,
 * fills them from the cached UserInstances singleton in initData, then requests fresh info. The
 * reply reaches the static userHandler, which overwrites both the singleton and the views. Most
 * views, the context, the progress dialog and the image loader settings live in static fields so
 * that static handler can reach them, so initView must have run before any message arrives. All
 * bound clicks funnel into onViewClicked. Picking a new avatar goes through onActivityResult and
 * userHandler message 1 to an upload, and the UPDATAIMAGE case then applies the returned avatar.
 */
package mole.com.gajlocation.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.syd.oden.circleprogressdialog.core.CircleProgressDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import mole.com.gajlocation.Fragment.MapFragment;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.SplashActivity;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.MyHttpUtils;
import mole.com.gajlocation.Utils.MyQuickHttpUtils;
import mole.com.gajlocation.Utils.ThreadUtils;
import mole.com.gajlocation.Utils.ToastUtils;
import mole.com.gajlocation.View.CalcleImageview;
import mole.com.gajlocation.loader.LoaderStyle;
import mole.com.gajlocation.net.RestClient;
import mole.com.gajlocation.net.callback.IError;
import mole.com.gajlocation.net.callback.IFailure;
import mole.com.gajlocation.net.callback.ISuccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User1Activity extends BaseActivity {
    /**
     * Passed to WXAPIFactory.createWXAPI and registerApp in regToWx. Both share methods depend on
     * that registration.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static String TAG = "UserActivity";
    /**
     * Set in onCreate to the newest instance. The static handler, progressShow and toasts all use
     * it, so they act on whichever User1Activity was created last.
     */
    private static Context mContext;
    /**
     * Static so the static userHandler can write to these views. initView assigns them, so a
     * message that touches them before initView has run would hit null fields.
     */
    private static TextView userName, userName11, userWork, userTitle, userId, userTel, userIntegral, userDistance, Signature, userPointRank, userDisRank, userTimeRank, UserTime, userPush;
    private static EditText SignatureEt;
    private static CircleProgressDialog circleProgressDialog;
    private static CalcleImageview userImg;
    private static UserInstances instances;
    private static ImageLoader imageLoader;
    private static DisplayImageOptions options;
    private static ImageSize imageSize;
    /**
     * Holds the number most recently accepted by the updataOk click. Message 1231 writes it into
     * userTel.
     */
    private static String upDataPhone = "";
    private static ImageView userRankImg, blank;

    /**
     * Built in the static initializer, so it is tied to the looper of the thread that first loads
     * the class. Every case updates views, so that thread must be the UI thread.
     */
    public static Handler userHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 comes from onActivityResult with the picked file path under "url". It
                // shows the progress dialog first, then hands the path to the upload call with
                // this handler as the target for the reply.
                case 1:

                    try {
                        String url = msg.getData().getString("url");

                        progressShow();


                        HttpUtils.upLoadImage(userHandler, url);


                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "   " + e.toString());
                    }
                    break;
                // Reads "avatar" from the JSON in "str", stores it with saveImage, and, if it is
                // non-empty, reloads instances.avatar at imageSize. Roles "1" and "11" get the
                // white-padded square from getBitmapForImage; any other role gets the loaded
                // bitmap as is. A null bitmap from a failed load leaves the current image in
                // place.
                case HttpUtils.UPDATAIMAGE:
                    try {
                        String str = msg.getData().getString("str");
                        JSONObject json = new JSONObject(str);
                        String uploadUrl = json.getString("avatar");
                        instances.saveImage(uploadUrl);

                        if (!uploadUrl.equals("")) {
                            Log.e(TAG, "设置头像");
                            imageLoader.loadImage(instances.avatar, imageSize, options, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    if (loadedImage != null) {
                                        if (instances.userRole.equals("1") || instances.userRole.equals("11")) {
                                            Bitmap tbitmap = getBitmapForImage(imageSize.getHeight(), loadedImage);
                                            userImg.setImageBitmap(tbitmap);
                                        } else {
                                            userImg.setImageBitmap(loadedImage);
                                        }
                                    }
                                }
                            });
                        }
                        // Checked for null because the dialog is created lazily inside a posted
                        // Runnable in progressShow.
                        if (circleProgressDialog != null) {
                            circleProgressDialog.dismiss();
                        }
                        ToastUtils.ToastShow(mContext, "修改成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, e.toString());
                    }
                    break;
                // The dialog is dismissed without a null check here, so this case relies on
                // progressShow having created it earlier.
                case 1231:
                    userTel.setText(upDataPhone);
                    ToastUtils.ToastShow(mContext, "修改成功");
                    circleProgressDialog.dismiss();
                    break;
                case 1234:
                    ToastUtils.ToastShow(mContext, "分享成功");
                    break;
                // Full profile refresh from the "str" JSON. getString throws JSONException for a
                // missing key, so one absent key skips every update after it, and the catch below
                // only logs the error.
                case HttpUtils.GETUSERINFO:
                    try {

                        String str = msg.getData().getString("str");
                        Log.e(TAG, str);
                        JSONObject json1 = new JSONObject(str);
                        String userIdValue = json1.getString("userId");
                        String userNameValue = json1.getString("userName");
                        String userRole = json1.getString("userRole");
                        String mobileNo = json1.getString("mobileNo");
                        String avatar = json1.getString("avatar");
                        String orgName = json1.getString("officeName");
                        String title = json1.getString("title");
                        String policeNo = json1.getString("policeNo");
                        String department = json1.getString("department");
                        json1.getString("SumDistanceToday");
                        String ActiveDurationToday = json1.getString("ActiveDurationToday");
                        String signature = json1.getString("signature");
                        // An empty signature shows the default text in both the label and the
                        // editor and records that text as oldSign. Leaving the editor with the
                        // default unchanged then counts as no change in the space1 case.
                        if (signature.equals("")) {
                            Signature.setText("该用户很懒,未填写签名");
                            SignatureEt.setText("该用户很懒,未填写签名");
                            oldSign = "该用户很懒,未填写签名";
                        } else {
                            Signature.setText(signature);
                            SignatureEt.setText(signature);
                            oldSign = signature;
                        }
                        // Builds onlineDis for the share text. Seconds become whole minutes, and
                        // more than 60 minutes is split into hours and minutes. Example: 5400 s
                        // gives 90 min, shown as 1 hour 30 minutes, while 3600 s gives 60 min and
                        // stays as 60 minutes because the test is strictly greater than 60.
                        int activeSeconds = Integer.parseInt(ActiveDurationToday);
                        int activeMinutes = activeSeconds / 60;
                        if (activeMinutes > 60) {
                            onlineDis = activeMinutes / 60 + "小时" + activeMinutes % 60 + "分钟";
                        } else onlineDis = activeMinutes + "分钟";


                        // Point, SumDistance and Duration are nested objects, each holding a
                        // ranking under "topno" beside its value.
                        JSONObject json2 = json1.getJSONObject("Point");
                        String topPointno = json2.getString("topno");
                        String point = json2.getString("point");
                        JSONObject json3 = json1.getJSONObject("SumDistance");
                        String distopno = json3.getString("topno");
                        String sumDistance = json3.getString("sumDistance");
                        JSONObject json4 = json1.getJSONObject("Duration");
                        String DurTopno = json4.getString("topno");
                        String duration = json4.getString("duration");

                        // The singleton is updated before the views are filled. The avatar load
                        // and the distance below read from instances rather than from these
                        // locals.
                        UserInstances instance = UserInstances.getInstance();
                        UserInstances.UserInfo info = new UserInstances.UserInfo(userIdValue, userNameValue, userRole, mobileNo, avatar, orgName, title, policeNo, point, duration, department, topPointno, distopno, DurTopno, sumDistance);
                        instance.saveUser(info);


                        if (!avatar.equals("")) {
                            Log.e(TAG, "设置头像");
                            imageLoader.loadImage(instances.avatar, imageSize, options, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    if (loadedImage != null) {
                                        if (instances.userRole.equals("1") || instances.userRole.equals("11")) {
                                            Bitmap tbitmap = getBitmapForImage(imageSize.getHeight(), loadedImage);
                                            userImg.setImageBitmap(tbitmap);
                                        } else {
                                            userImg.setImageBitmap(loadedImage);
                                        }
                                    }
                                }
                            });
                        }
                        // Stored duration is in seconds. Example: 97200 s gives 1620 min, 27 h and
                        // 1 day, shown as 1 day 3 hours 0 minutes. Under a day, 3700 s gives 61
                        // min, shown as 1 hour 1 minute. An empty value shows zero minutes.
                        if (!duration.equals("")) {
                            Log.e(TAG, "设置时长");
                            int timeTemp = Integer.parseInt(duration) / 60;
                            int timeTemp1 = timeTemp / 60;
                            int timeTemp2 = timeTemp1 / 24;
                            if (timeTemp2 > 0) {
                                UserTime.setText("在线时长 : " + timeTemp2 + "天" + timeTemp1 % 24 + "小时" + timeTemp % 60 + "分钟");
                            } else {
                                if (timeTemp > 60) UserTime.setText("在线时长 : " + timeTemp1 + "小时" + timeTemp % 60 + "分钟");
                                else UserTime.setText("在线时长 : " + timeTemp + "分钟");
                            }
                        } else {
                            UserTime.setText("在线时长:0分钟");
                        }
                        userPointRank.setText("排名 : " + topPointno);
                        userDisRank.setText("排名 : " + distopno);
                        userTimeRank.setText("排名 : " + DurTopno);

                        // Formatted to two decimals with at least one integer digit, so 3.14159
                        // shows as 3.14 and 0.5 as 0.50. parseDouble throws on an empty or
                        // non-numeric string.
                        Double distanceKm = Double.parseDouble(instances.sumDistance);

                        DecimalFormat df0 = new DecimalFormat("#0.00");
                        userDistance.setText("巡逻里程 : " + df0.format(distanceKm) + "KM");

                        // Tier bounds are under 200, 1000, 2000, 4000, 8000 and 16000, with 16000
                        // and above in the last tier. Example: 1500 points picks user_rank3.
                        // Negative points fall into the first tier.
                        int pointInt = Integer.parseInt(point);
                        if (pointInt < 200) userRankImg.setImageResource(R.mipmap.user_rank1);
                        else if (pointInt < 1000) userRankImg.setImageResource(R.mipmap.user_rank2);
                        else if (pointInt < 2000) userRankImg.setImageResource(R.mipmap.user_rank3);
                        else if (pointInt < 4000) userRankImg.setImageResource(R.mipmap.user_rank4);
                        else if (pointInt < 8000) userRankImg.setImageResource(R.mipmap.user_rank5);
                        else if (pointInt < 16000) userRankImg.setImageResource(R.mipmap.user_rank6);
                        else if (pointInt >= 16000) userRankImg.setImageResource(R.mipmap.user_rank7);


                        // Without a policeNo, the userId view shows a title chosen by the same
                        // point tiers as the icon. With one, it shows the police number instead.
                        if (policeNo.equals("")) {
                            if (pointInt < 200) userId.setText("新萌布衣侠");
                            else if (pointInt < 1000) userId.setText("倔强青铜侠");
                            else if (pointInt < 2000) userId.setText("秩序白银侠");
                            else if (pointInt < 4000) userId.setText("忠心黄金侠");
                            else if (pointInt < 8000) userId.setText("尊贵铂金侠");
                            else if (pointInt < 16000) userId.setText("永恒钻石侠");
                            else if (pointInt >= 16000) userId.setText("梁溪大侠");
                        } else {
                            userId.setText(policeNo);
                        }

                        userIntegral.setText("积分 : " + point);
                        userTel.setText(mobileNo);
                        userWork.setText(orgName);
                        userTitle.setText(title);
                        // Maps role codes to role labels. An unknown code leaves userName
                        // unchanged.
                        switch (userRole) {
                            case "1":
                                userName.setText("警察");
                                break;
                            case "11":
                                userName.setText("领导");
                                break;
                            case "2":
                                userName.setText("辅警");
                                break;
                            case "3":
                                userName.setText("志愿者");
                                break;
                            case "4":
                                userName.setText("大侠");
                                break;
                            default:
                                break;
                        }
                        userName11.setText(userNameValue);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, e.toString());
                    }

                    break;
                default:
                    break;
            }
        }
    };
    private PopupWindow mPopupWindow;
    private RelativeLayout mMenuTv;
    private IWXAPI iwxapi;
    private String onlineTime = "5";

    private ImageView shareWx;
    private ImageView sharePyq;
    private static String oldSign = "";

    /**
     * This field and the others down to push_num_tv are package-visible so
     * User1Activity$$ViewBinder can assign them during ButterKnife.bind. They are null before that
     * call.
     */
    ImageView userPointShow;

    TextView userTrajectory;

    TextView space1;

    ImageView userShare;

    ImageView updataPhone;

    ImageView updataOk;

    EditText userUpdataExit;

    TextView userAbout;

    TextView userClear;

    TextView userExit;

    TextView push_num_tv;

    /**
     * Per-instance handler for the signature update result. 124 means success and stores the
     * signature; 123 means failure and shows a retry message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 123:
                    ToastUtils.ToastShow(mContext, "修改失败,请重试");
                    break;
                case 124:
                    ToastUtils.ToastShow(mContext, "修改成功");
                    // The text is read when the message is handled, not when the request was sent,
                    // so any edits made while the request was in flight are what get saved.
                    instances.saveSign(SignatureEt.getText().toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The order matters. bind must come first because initView uses push_num_tv. mContext must be
     * set before initView because regToWx uses it. initView must precede initData, which needs
     * imageLoader, options, imageSize and the static views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user1);
        ButterKnife.bind(this);

        mContext = this;
        initView();
        initData();

        // Fetches the current profile. The reply is handled by userHandler's GETUSERINFO case,
        // which refreshes the values shown from the cache.
        HttpUtils.getUserInfo(userHandler);

        getPushNum();
        // The listener only logs and returns false, so the editor's default IME action still runs.
        SignatureEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e(TAG, "输入结束" + v.getText().toString());
                return false;
            }
        });
    }


    /**
     * Scales proportionally so the longer side becomes newWidth. Example: a 400x200 bitmap with
     * newWidth 100 gives scale 0.25 and a 100x50 result.
     */
    private static Bitmap getNewBitmap(Bitmap bitmap, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = width > height ? (float) newWidth / width : (float) newWidth / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Fills the screen from the cached singleton and stores it in the static instances field that
     * both handlers read.
     */
    private void initData() {


                instances = UserInstances.getInstance();
                if (!instances.avatar.equals("")) {
                    Log.e(TAG, "设置头像");
                    imageLoader.loadImage(instances.avatar, imageSize, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (loadedImage != null) {
                                if (instances.userRole.equals("1") || instances.userRole.equals("11")) {
                                    Bitmap tbitmap = getBitmapForImage(imageSize.getHeight(), loadedImage);
                                    userImg.setImageBitmap(tbitmap);
                                } else {
                                    userImg.setImageBitmap(loadedImage);
                                }
                            }
                        }
                    });
                }
                // Uses the same seconds-to-days, hours and minutes breakdown as GETUSERINFO and
                // also keeps the minute count in onlineTime. When duration is empty, UserTime
                // keeps its layout text.
                if (!instances.duration.equals("")) {
                    Log.e(TAG, "设置时长");
                    int timeTemp = Integer.parseInt(instances.duration) / 60;
                    int hours = timeTemp / 60;
                    int days = hours / 24;
                    onlineTime = timeTemp + "";
                    if (days > 0) {
                        UserTime.setText("在线时长 : " + days + "天" + hours % 24 + "小时" + timeTemp % 60 + "分钟");
                    } else {
                        if (timeTemp > 60) UserTime.setText("在线时长 : " + hours + "小时" + timeTemp % 60 + "分钟");
                        else UserTime.setText("在线时长 : " + timeTemp + "分钟");
                    }
                }


        if (instances.signature.equals("")) {
            Signature.setText("该用户很懒,未填写签名");
            SignatureEt.setText("该用户很懒,未填写签名");
            oldSign = "该用户很懒,未填写签名";
        } else {
            Signature.setText(instances.signature);
            SignatureEt.setText(instances.signature);
            oldSign = instances.signature;
        }
        // instances.point must be a decimal integer string. Otherwise parseInt throws and onCreate
        // stops here.
        int pointInt = Integer.parseInt(instances.point);
        if (pointInt < 200) userRankImg.setImageResource(R.mipmap.user_rank1);
        else if (pointInt < 1000) userRankImg.setImageResource(R.mipmap.user_rank2);
        else if (pointInt < 2000) userRankImg.setImageResource(R.mipmap.user_rank3);
        else if (pointInt < 4000) userRankImg.setImageResource(R.mipmap.user_rank4);
        else if (pointInt < 8000) userRankImg.setImageResource(R.mipmap.user_rank5);
        else if (pointInt < 16000) userRankImg.setImageResource(R.mipmap.user_rank6);
        else if (pointInt >= 16000) userRankImg.setImageResource(R.mipmap.user_rank7);

        userIntegral.setText("积分 : " + instances.point);
        userTel.setText(instances.mobileNo);
        if (instances.policeNo.equals("")) {
            if (pointInt < 200) userId.setText("新萌布衣侠");
            else if (pointInt < 1000) userId.setText("倔强青铜侠");
            else if (pointInt < 2000) userId.setText("秩序白银侠");
            else if (pointInt < 4000) userId.setText("忠心黄金侠");
            else if (pointInt < 8000) userId.setText("尊贵铂金侠");
            else if (pointInt < 16000) userId.setText("永恒钻石侠");
            else if (pointInt >= 16000) userId.setText("梁溪大侠");
        } else {
            userId.setText(instances.policeNo);
        }
        // The cached rankings are shown with the same label format the GETUSERINFO case uses.
        userPointRank.setText("排名 : " + instances.PointTopno);
        userDisRank.setText("排名 : " + instances.disTopno);
        userTimeRank.setText("排名 : " + instances.DurTopno);

        // Same two-decimal format as the refresh, for example 12.345 shows as 12.35 using
        // DecimalFormat's default HALF_EVEN rounding.
        Double distanceKm = Double.parseDouble(instances.sumDistance);
        DecimalFormat df0 = new DecimalFormat("#0.00");
        userDistance.setText("巡逻里程 : " + df0.format(distanceKm) + "KM");

        userWork.setText(instances.userTitle);
        switch (instances.userRole) {
            case "1":
                userName.setText("警察");
                break;
            case "11":
                userName.setText("领导");
                break;
            case "2":
                userName.setText("辅警");
                break;
            case "3":
                userName.setText("志愿者");
                break;
            case "4":
                userName.setText("大侠");
                break;
            default:
                break;
        }
        userName11.setText(instances.userName);


    }

    /**
     * Sets up WeChat, the shared image-loading options and imageSize, hides the badge, looks up
     * the static views and attaches the two plain click listeners.
     */
    private void initView() {
        regToWx();
        imageLoader = ImageLoader.getInstance();
        // Shows the default avatar while loading and on failure, and caches in memory and on disk.
        // RGB_565 uses 2 bytes per pixel with no alpha, and EXACTLY scales to the requested size.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.userimage)
                .showImageOnFail(R.mipmap.userimage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // Avatars are requested at the pixel size of the bundled avatar image. Its height is also
        // the square side passed to getBitmapForImage.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.user_img);
        imageSize = new ImageSize(bmp.getWidth(), bmp.getHeight());


        // The badge stays hidden until getPushNum counts at least one unread message.
        push_num_tv.setVisibility(View.GONE);
        userName = (TextView) findViewById(R.id.userName);
        userName11 = (TextView) findViewById(R.id.textView3);
        userImg = (CalcleImageview) findViewById(R.id.user_img);
        userWork = (TextView) findViewById(R.id.userWork);
        userTitle = (TextView) findViewById(R.id.userTitle);
        userId = (TextView) findViewById(R.id.userId);
        userTel = (TextView) findViewById(R.id.userTel);
        userIntegral = (TextView) findViewById(R.id.userIntegral);
        userDistance = (TextView) findViewById(R.id.userDistance);
        Signature = (TextView) findViewById(R.id.Signature);
        SignatureEt = (EditText) findViewById(R.id.SignatureEt);
        userRankImg = (ImageView) findViewById(R.id.userRankImg);
        blank = (ImageView) findViewById(R.id.blank);
        userPointRank = (TextView) findViewById(R.id.userPointRank);
        userDisRank = (TextView) findViewById(R.id.userDisRank);
        userTimeRank = (TextView) findViewById(R.id.userTimeRank);
        UserTime = (TextView) findViewById(R.id.UserTime);
        userPush = (TextView) findViewById(R.id.userPush);
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(User1Activity.this, RankActivity.class);
                startActivity(intent);
            }
        });
        // Opening the messages screen hides the badge immediately without re-counting.
        userPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(User1Activity.this, PushActivity.class);
                startActivity(intent);
                push_num_tv.setVisibility(View.GONE);
            }
        });


        mMenuTv = (RelativeLayout) findViewById(R.id.rl1);


    }

    /**
     * Creates and registers the WeChat API once per activity instance. It needs mContext, which
     * onCreate sets before initView calls this.
     */
    private void regToWx() {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
            iwxapi.registerApp(APP_ID);
        }
    }

    /**
     * Shares the web page to the WeChat timeline. The title embeds onlineDis, which stays "0"
     * until a GETUSERINFO reply sets it. The thumbnail is the launcher icon scaled to 200x200.
     */
    private void pyqShare() {
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.ToastShow(mContext, "没有安装微信,请先安装微信!");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://patrol.example:8888/api/share/index.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "今日我为梁溪义务巡逻" + onlineDis + ",梁溪是我家,平安靠大家。";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_luncher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 200, 200, true);
        msg.setThumbImage(thumbBmp);
        thumbBmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "Wx";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // sendReq's result only tells whether the request was handed to WeChat, and it is only
        // logged.
        boolean res = iwxapi.sendReq(req);
        Log.e(TAG, "pyqShare  " + res);
    }

    /**
     * Sends the same page to a WeChat chat session with a fixed title and onlineDis in the
     * description instead.
     */
    private void wxShare() {
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.ToastShow(mContext, "没有安装微信,请先安装微信!");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://patrol.example:8888/api/share/index.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "梁溪守卫者";

        msg.description = "今日我为梁溪义务巡逻" + onlineDis + ",梁溪是我家,平安靠大家。";

        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_luncher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 200, 200, true);
        msg.setThumbImage(thumbBmp);
        thumbBmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "Wx";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        boolean res = iwxapi.sendReq(req);
        Log.e(TAG, "wxShare  " + res);
    }

    /**
     * Today's active time as text, written by userHandler and read by both share methods.
     */
    private static String onlineDis = "0";

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality argument 100 has no effect.
     * When needRecycle is true, the bitmap is recycled after compress has written all bytes to the
     * stream, so the returned array is complete.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Appends the current millisecond clock to type, or returns the clock alone when type is null.
     * Example: "img" gives "img" followed by the digits of currentTimeMillis.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Inflates a new share popup on every call and shows it full-width below the rl1 layout. The
     * two share listeners are attached after showing, on the same inflated views.
     */
    private void ShowPop() {
        View bottomView = LayoutInflater.from(this).inflate(R.layout.activity_share, null);

        mPopupWindow = new PopupWindow(bottomView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(mMenuTv);
        shareWx = (ImageView) bottomView.findViewById(R.id.shareWx);
        sharePyq = (ImageView) bottomView.findViewById(R.id.sharePyq);
        sharePyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pyqShare();
            }
        });
        shareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxShare();

            }
        });


    }


    // Scales the image to fit a bitmapSize square and pads the shorter side with white.
    public static Bitmap getBitmapForImage(int bitmapSize, Bitmap inputBitmap) {
        // Scale is bitmapSize over the longer side. Example: bitmapSize 200 with a 400x300 input
        // gives scale 0.5 and a 200x150 image, drawn at y 25 between two white strips 25 rows
        // tall.
        float scale = ((float) (bitmapSize * 1.0)) / (float) (inputBitmap.getHeight() > inputBitmap.getWidth() ? (inputBitmap.getHeight()) : inputBitmap.getWidth());
        Matrix matrix1 = new Matrix();
        matrix1.postScale(scale, scale);
        Bitmap tempBitmap = Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.getWidth(), inputBitmap.getHeight(), matrix1, true);
        // The target is a bitmapSize square. Pixels not drawn below keep the new bitmap's initial
        // value.
        Bitmap tbitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.RGB_565);
        Canvas canvas1 = new Canvas(tbitmap);
        // The +1 tolerance lets images whose sides differ by at most one pixel skip padding and be
        // drawn at the origin. With an odd difference, integer division leaves one pixel, such as
        // 147 tall in 200 giving 26+147+26 = 199 rows.
        if (tempBitmap.getHeight() > tempBitmap.getWidth() + 1) {
            Bitmap tempPreBmp = Bitmap.createBitmap((tempBitmap.getHeight() - tempBitmap.getWidth()) / 2, tempBitmap.getHeight(), Bitmap.Config.RGB_565);
            tempPreBmp.eraseColor(Color.WHITE);
            canvas1.drawBitmap(tempPreBmp, new Matrix(), null);
            canvas1.drawBitmap(tempBitmap, (tempBitmap.getHeight() - tempBitmap.getWidth()) / 2, 0, null);
            canvas1.drawBitmap(tempPreBmp, (tempBitmap.getHeight() - tempBitmap.getWidth()) / 2 + tempBitmap.getWidth(), 0, null);
        } else if (tempBitmap.getHeight() + 1 < tempBitmap.getWidth()) {
            Bitmap tempPreBmp = Bitmap.createBitmap(tempBitmap.getWidth(), (tempBitmap.getWidth() - tempBitmap.getHeight()) / 2, Bitmap.Config.RGB_565);
            tempPreBmp.eraseColor(Color.WHITE);
            canvas1.drawBitmap(tempPreBmp, new Matrix(), null);
            canvas1.drawBitmap(tempBitmap, 0, (tempBitmap.getWidth() - tempBitmap.getHeight()) / 2, null);
            canvas1.drawBitmap(tempPreBmp, 0, (tempBitmap.getWidth() - tempBitmap.getHeight()) / 2 + tempBitmap.getHeight(), null);

        } else {
            canvas1.drawBitmap(tempBitmap, 0, 0, null);
        }
        return tbitmap;
    }


    /**
     * Posts to the UI thread because userHandler case 1 calls this. The dialog is created once
     * with the mContext of that moment and reused afterwards, sized to a tenth of the display
     * width.
     */
    public static void progressShow() {
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (circleProgressDialog == null) {
                    circleProgressDialog = new CircleProgressDialog(mContext);
                }
                circleProgressDialog.setText("修改中...");
                circleProgressDialog.setTextColor(Color.WHITE);
                circleProgressDialog.setDialogSize((int) (BaseUtils.getDisplayWidth(mContext) * 0.1));
                circleProgressDialog.showDialog();
            }
        });

    }

    /**
     * Single click dispatcher for every view bound by User1Activity$$ViewBinder, selected by view
     * id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping space1 ends signature editing: it removes focus and hides the keyboard. An
            // empty signature restores the default text and sends nothing. Text equal to oldSign
            // only shows a toast. Any other text is posted with the token, and the outcome reaches
            // handler as 124 or 123.
            case R.id.space1:
                SignatureEt.setFocusable(false);
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(SignatureEt.getWindowToken(), 0);
                Log.e(TAG, "失去焦点");
                if (SignatureEt.getText().toString().trim().equals("")) {
                    SignatureEt.setText("该用户很懒,未填写签名");
                    break;
                }
                if (oldSign.equals(SignatureEt.getText().toString().trim())) {
                    ToastUtils.ToastShow(mContext, "签名未发生变化");
                    break;
                }
                MyQuickHttpUtils.getIntance().add("token", instances.token)
                        .add("signature", SignatureEt.getText().toString().trim())
                        .httpRequest(273, "http://patrol.example:8888/api/User/modify_signature ", new MyHttpUtils.HttpResultListener() {
                            @Override
                            public void onHttpResult(int id, int code, String result,
                                                     HashMap<String, String> headers) {
                                if (code == 200) {
                                    handler.sendEmptyMessage(124);
                                } else {
                                    handler.sendEmptyMessage(123);
                                }
                                Log.e(TAG, "");
                            }
                        });
                break;
            // Makes the editor focusable again, puts the cursor at the end, takes focus and
            // toggles the soft keyboard.
            case R.id.SignatureEt:
                SignatureEt.setSelection(SignatureEt.getText().toString().length());
                SignatureEt.setFocusable(true);
                SignatureEt.setFocusableInTouchMode(true);
                SignatureEt.requestFocus();
                InputMethodManager imm;
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            // Role "1" cannot change the avatar; every other role, including "11", opens the
            // picker.
            case R.id.user_img:
                if (UserInstances.getInstance().userRole.equals("1")) return;
                intoPhoto();
                break;
            case R.id.userPointShow:
                showPoint();
                break;
            case R.id.userShare:
                ShowPop();
                break;
            case R.id.userTrajectory:
                startActivity(new Intent(this, TraActivity.class));
                break;
            // Logs out in order: notify the server, clear the token, broadcast ACTION_EXIT, and
            // start the splash screen with CLEAR_TOP. It then takes the user offline if the map
            // shows online and finishes MainActivity and this activity.
            case R.id.userExit:
                HttpUtils.ExitLogin(mContext);
                UserInstances.getInstance().setTokenOut();
                sendBroadcast(new Intent(ACTION_EXIT));
                Intent intent = new Intent(mContext, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                // Relies on MapFragment.mapInstance and MainActivity.activity being set; both are
                // read without null checks.
                if (MapFragment.mapInstance.isOnline()) {
                    HttpUtils.letMeOnline(false);
                    MapFragment.mapInstance.setOnline(false);
                }
                MainActivity.activity.finish();
                Log.e("finish()", "  MainActivity.activity.finish();");
                finish();

                break;

            case R.id.userClear:
                startActivity(new Intent(this, LYBActivity.class));
                break;
            case R.id.userAbout:


                showAbout();

                break;
            // Accepts exactly 11 characters after trimming, without checking that they are digits.
            // The view swap back runs before the request answers, whatever its result.
            case R.id.updataOk:
                if (userUpdataExit.getText().toString().trim().length() != 11) {
                    ToastUtils.ToastShow(mContext, "请输入正确的手机号码");
                    return;
                }

                upDataPhone = userUpdataExit.getText().toString().trim();
                updateMobileNo(upDataPhone);
                userUpdataExit.setVisibility(View.INVISIBLE);
                userTel.setVisibility(View.VISIBLE);
                updataPhone.setVisibility(View.VISIBLE);
                updataOk.setVisibility(View.INVISIBLE);
                break;
            // Swaps the phone label and edit button for the input field and confirm button.
            case R.id.updataPhone:

                userUpdataExit.setVisibility(View.VISIBLE);
                userTel.setVisibility(View.INVISIBLE);
                updataPhone.setVisibility(View.INVISIBLE);
                updataOk.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the about layout in a dialog with no padding around the view.
     */
    private void showAbout() {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
        AlertDialog dialog = builder.create();
        View im_ly = View.inflate(mContext, R.layout.user_about, null);
        dialog.setView(im_ly, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Same as showAbout, using the points explanation layout.
     */
    private void showPoint() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialog);
        AlertDialog dialog = builder.create();
        View im_ly = View.inflate(mContext, R.layout.user_point, null);
        dialog.setView(im_ly, 0, 0, 0, 0);
        dialog.show();
    }


    /**
     * Opens the gallery for a single image, with a camera option, a fixed 1:1 crop and compression
     * to about 200 KB. The result returns to onActivityResult under CHOOSE_REQUEST.
     */
    private void intoPhoto() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .compressMaxKB(200)
                .cropWH(1, 1)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Acts only on RESULT_OK for CHOOSE_REQUEST. Single selection means one item is expected, and
     * get(0) throws on an empty list. The first item's path is sent to userHandler as message 1
     * for upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "requestCode   " + requestCode + " resultCode " + resultCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                Log.e(TAG, "pictures  " + selectList.size() + selectList.get(0).isCut() + "   " + selectList.get(0).getPath());
                String path = selectList.get(0).getPath();
                Log.e(TAG, "url  " + path);
                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                b.putString("url", path);
                msg.setData(b);
                userHandler.sendMessage(msg);
            }
        }
    }


    /**
     * Posts token and mobileNo to user/modify_mobile with a loading indicator. On returnCode
     * "200", the label and the singleton are updated. On "201", MainActivity is told the token
     * expired. Any other code only shows a failure toast.
     */
    private void updateMobileNo(final String mobileNo) {
        try {
            final WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
            params.put("token", UserInstances.getInstance().token);

            params.put("mobileNo", mobileNo);
            RestClient.builder()
                    .url("user/modify_mobile")
                    .loader(this, LoaderStyle.BallBeatIndicator)
                    .params(params).success(new ISuccess() {

                @Override
                public void onSuccess(String response) {

                    try {
                        final String res = response.toString();

                        Log.e("postAsynHttp", res);
                        final JSONObject json = new JSONObject(res);


                        String returnCode = json.getString("returnCode");
                        if (returnCode.equals("200")) {
                            ToastUtils.ToastShow(User1Activity.this, " 修改成功");
                            userTel.setText("" + mobileNo);
                            UserInstances.getInstance().setTelephoneNum(mobileNo);
                        } else if (returnCode.equals("201")) {
                            ToastUtils.ToastShow(User1Activity.this, "修改失败 ");
                            MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                        } else
                            ToastUtils.ToastShow(mContext, "修改失败 ");
                    } catch (JSONException e1) {
                        Log.e(TAG, "json1 " + e1.toString());
                        e1.printStackTrace();
                    }

                }
            }).build().post();


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Fetches page 1 of messages, at most 20, and counts the entries whose isread is "0". Example:
     * 3 unread entries set the badge to 3 and show it. The count cannot exceed the 20 entries
     * fetched. Error and failure callbacks do nothing, so the badge stays hidden.
     */
    private void getPushNum() {
        try {
            final WeakHashMap<String, Object> params = new WeakHashMap<String, Object>();
            params.put("token", UserInstances.getInstance().token);

            params.put("count", "20");
            params.put("page", "1");
            RestClient.builder()
                    .url("Message/info")
                    .loader(mContext, LoaderStyle.BallBeatIndicator)
                    .params(params).error(new IError() {

                @Override
                public void onError(int code, String msg) {
                }
            }).failure(new IFailure() {

                @Override
                public void onFailure() {

                }
            })
                    .success(new ISuccess() {

                        @Override
                        public void onSuccess(String response) {

                            try {
                                final String res = response.toString();
                                Log.e(TAG, res);
                                final JSONObject json1 = new JSONObject(res);
                                final JSONArray jsonObjs1 = json1.getJSONArray("message");
                                int numInt = 0;
                                for (int j = 0; j < jsonObjs1.length(); j++) {

                                    final JSONObject json2 = jsonObjs1.getJSONObject(j);
                                    final String isread = json2.getString("isread");
                                    if (isread.equals("0")) numInt++;
                                }
                                // With zero unread messages, the badge keeps the hidden state set
                                // in initView.
                                if (numInt > 0) {
                                    push_num_tv.setText("" + numInt);
                                    push_num_tv.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).build().post();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


}
