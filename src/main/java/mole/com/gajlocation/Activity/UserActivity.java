/*
 * Shows the signed-in user's profile and handles its actions: changing the avatar or phone number,
 * sharing to WeChat, opening other screens and logging out. onCreate binds the views, and initView
 * fills the static view fields and image settings. initData then renders the cached data from
 * UserInstances, and finally HttpUtils is asked for fresh user info. Replies come back as Messages
 * to the static userHandler, which writes through the same static fields, so initView must have
 * run before any message arrives. Avatar uploads go from the picture picker through
 * onActivityResult to userHandler and HttpUtils, and phone changes go through RestClient.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.List;
import java.util.WeakHashMap;

import mole.com.gajlocation.Fragment.MapFragment;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.SplashActivity;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.HttpUtils;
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

public class UserActivity extends BaseActivity {

    /**
     * The same value is passed both to createWXAPI and to registerApp in regToWx; the two must
     * match for the registration to belong to the created API object.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID"; // 微信  APP_ID
    private static String TAG = "UserActivity";
    /**
     * The views that the static userHandler writes to are kept in static fields. They are assigned
     * in initView with findViewById, so they always point at the views of the most recently
     * created screen.
     */
    private static CalcleImageview userImg;
    private static TextView userName, UserTime, userName11;
    private static TextView userWork, userTel, userIntegral, userId, userTitle;
    private static TextView userDistance, userPointRank, userDisRank, userTimeRank;
    private static TextView userPush;
    private static UserInstances instances;
    /**
     * The number last accepted by updataOk, kept static so that message 1231 in userHandler can
     * show it.
     */
    private static String upDataPhone = "";
    private static ImageLoader imageLoader;
    private static DisplayImageOptions options;
    private static Context mContext;
    /**
     * Formatted length of today's active time, built from ActiveDurationToday by userHandler and
     * inserted into both share texts. It stays "0" until a user-info reply has been handled.
     */
    private static String onlineDis = "0";
    /**
     * Shared with the static progressShow, which creates it on demand. It is dismissed after an
     * avatar upload reply or on message 1231.
     */
    private static CircleProgressDialog circleProgressDialog;
    /**
     * Package-visible so the ViewBinder can assign these fields directly.
     */
    ImageView userPointShow;
    TextView userTrajectory;
    ImageView userShare;
    ImageView updataPhone;
    ImageView updataOk;
    EditText userUpdataExit;
    TextView userAbout;
    TextView userClear;
    TextView userExit;
    TextView push_num_tv;
    /**
     * Dispatches on msg.what. Message 1 starts an avatar upload. GETUSERINFO and UPDATAIMAGE carry
     * a JSON string under "str" from HttpUtils. 1234 only shows a toast, and 1231 shows the new
     * phone number. Being static, the handler reaches the screen only through the static fields
     * above.
     */
    public static Handler userHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        // The path of the picked image, put into the bundle by onActivityResult.
                        // The progress dialog is shown before HttpUtils.upLoadImage starts, and
                        // the upload reports back to this same handler as UPDATAIMAGE.
                        String url = msg.getData().getString("url");
                        progressShow();
                        HttpUtils.upLoadImage(userHandler, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, "   " + e.toString());
                    }
                    break;
                case HttpUtils.GETUSERINFO:
                    try {
                        String sb = msg.getData().getString("str");
                        Log.e(TAG, sb);
                        String userIdStr, userNameStr, userRole, mobileNo, avatar, officeName,
                                SumDistanceToday, PointTopno, policeNo, point, disTopno,
                                Active, sumDistance, DurTopno, duration, title, department;
                        // The nested objects Point, SumDistance and Duration each carry a topno
                        // rank next to their value. Any missing key throws JSONException, and the
                        // rest of this case is skipped, leaving the views unchanged.
                        JSONObject jsonObject = new JSONObject(sb);
                        userIdStr = jsonObject.getString("userId");
                        userNameStr = jsonObject.getString("userName");
                        userRole = jsonObject.getString("userRole");
                        mobileNo = jsonObject.getString("mobileNo");
                        avatar = jsonObject.getString("avatar");
                        officeName = jsonObject.getString("officeName");
                        title = jsonObject.getString("title");
                        policeNo = jsonObject.getString("policeNo");
                        department = jsonObject.getString("department");

                        SumDistanceToday = jsonObject.getString("SumDistanceToday");
                        Active = jsonObject.getString("ActiveDurationToday");
                        // ActiveDurationToday is in seconds and is cut to whole minutes. For
                        // example, 5400 gives 90 minutes, which is over 60 and becomes 1 hour 30
                        // minutes. Exactly 60 minutes stays in the minutes-only form.
                        int Ac = Integer.parseInt(Active) / 60;
                        if (Ac > 60) {
                            onlineDis = (Ac / 60) + "小时" + (Ac % 60) + "分钟";
                        } else {
                            onlineDis = Ac + "分钟";
                        }

                        JSONObject jsonObjectPoint = jsonObject.getJSONObject("Point");
                        PointTopno = jsonObjectPoint.getString("topno");
                        point = jsonObjectPoint.getString("point");

                        JSONObject jsonObjectDis = jsonObject.getJSONObject("SumDistance");
                        disTopno = jsonObjectDis.getString("topno");
                        sumDistance = jsonObjectDis.getString("sumDistance");

                        JSONObject jsonObjectDur = jsonObject.getJSONObject("Duration");
                        DurTopno = jsonObjectDur.getString("topno");
                        duration = jsonObjectDur.getString("duration");

                        UserInstances userInstances = UserInstances.getInstance();

                        UserInstances.UserInfo userInfo = new UserInstances.UserInfo(
                                userIdStr, userNameStr, userRole, mobileNo, avatar, officeName,
                                title, policeNo, point, duration, department,
                                PointTopno, disTopno, DurTopno, sumDistance);
                        // The parsed values are stored before the views are updated. Below, the
                        // avatar, role and distance are read back through instances rather than
                        // from the locals.
                        userInstances.saveUser(userInfo);
                        //固定Image大小
                        if (!avatar.equals("")) {
                            Log.e(TAG, "设置头像");
                            // Only a non-empty avatar is loaded. Per options, the userimage
                            // placeholder shows while loading and on failure, and the request is
                            // sized by imageSize.
                            imageLoader.loadImage(instances.avatar, imageSize, options, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    if (loadedImage != null) {
                                        // Roles 1 and 11 get the picture padded to a white-banded
                                        // square whose side is the imageSize height, via
                                        // getBitmapForImage. Other roles get the bitmap as
                                        // delivered.
                                        if (instances.userRole.equals("1") || instances.userRole.equals("11")) {
                                            Bitmap newbBitmap = getBitmapForImage(imageSize.getHeight(), loadedImage);
                                            userImg.setImageBitmap(newbBitmap);
                                        } else {
                                            userImg.setImageBitmap(loadedImage);
                                        }
                                    }
                                }
                            });
                        }

                        // An empty duration writes an explicit zero text here.
                        if (!duration.equals("")) {
                            Log.e(TAG, "设置时长");
                            // duration is in seconds. For 100000, len is 1666 minutes and len1 is
                            // 1666/60/24 = 27/24 = 1 day. That leaves 27 % 24 = 3 hours and 1666 %
                            // 60 = 46 minutes.
                            int len = Integer.parseInt(duration) / 60;
                            int len1 = (len / 60) / 24;
                            if (len1 > 0) {
                                UserTime.setText("在线时长 : " + len1 + "天" + ((len / 60) % 24) + "小时" + (len % 60) + "分钟");
                            } else {
                                if (len > 60) {
                                    UserTime.setText("在线时长 : " + (len / 60) + "小时" + (len % 60) + "分钟");
                                } else {
                                    UserTime.setText("在线时长 : " + len + "分钟");
                                }
                            }
                        } else {
                            UserTime.setText("在线时长:0分钟");
                        }

                        userPointRank.setText("排名 : " + PointTopno);
                        userDisRank.setText("排名 : " + disTopno);
                        userTimeRank.setText("排名 : " + DurTopno);

                        // The total distance is shown with two decimals, so 3.456 becomes 3.46;
                        // DecimalFormat rounds half-even by default.
                        Double temp = Double.parseDouble(instances.sumDistance);
                        DecimalFormat fnum = new DecimalFormat("#0.00");
                        userDistance.setText("巡逻里程 : " + fnum.format(temp) + "KM");

                        // The points pick one of seven rank badges, with bands ending below 200,
                        // 1000, 2000, 4000, 8000 and 16000, plus 16000 or more. For example, 1500
                        // points selects user_rank3.
                        int p = Integer.parseInt(point);
                        if (p < 200) {
                            userRankImg.setImageResource(R.mipmap.user_rank1);
                        } else if (p < 1000) {
                            userRankImg.setImageResource(R.mipmap.user_rank2);
                        } else if (p < 2000) {
                            userRankImg.setImageResource(R.mipmap.user_rank3);
                        } else if (p < 4000) {
                            userRankImg.setImageResource(R.mipmap.user_rank4);
                        } else if (p < 8000) {
                            userRankImg.setImageResource(R.mipmap.user_rank5);
                        } else if (p < 16000) {
                            userRankImg.setImageResource(R.mipmap.user_rank6);
                        } else if (p >= 16000) {
                            userRankImg.setImageResource(R.mipmap.user_rank7);
                        }

                        // Without a police number, the same point bands choose a title string
                        // instead; with one, the number itself is shown.
                        if (policeNo.equals("")) {
                            if (p < 200) {
                                userId.setText("新萌布衣侠");
                            } else if (p < 1000) {
                                userId.setText("倔强青铜侠");
                            } else if (p < 2000) {
                                userId.setText("秩序白银侠");
                            } else if (p < 4000) {
                                userId.setText("忠心黄金侠");
                            } else if (p < 8000) {
                                userId.setText("尊贵铂金侠");
                            } else if (p < 16000) {
                                userId.setText("永恒钻石侠");
                            } else if (p >= 16000) {
                                userId.setText("梁溪大侠");
                            }
                        } else {
                            userId.setText(policeNo);
                        }
                        userIntegral.setText("积分 : " + point);
                        userTel.setText(mobileNo);
                        userWork.setText(officeName);
                        userTitle.setText(title);
                        // Only roles 1, 2, 3, 4 and 11 set a role label; any other value leaves
                        // the label as it was.
                        switch (userRole) {
                            case "1":
                                userName.setText("警察");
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
                            case "11":
                                userName.setText("领导");
                                break;
                        }

                        userName11.setText(userNameStr);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, e.toString());
                    }
                    break;
                case HttpUtils.UPDATAIMAGE:
                    try {
                        String sb = msg.getData().getString("str");
                        String url;
                        // The upload reply carries the new avatar URL, which is stored before
                        // reloading. The loader then reads instances.avatar, not url.
                        JSONObject jsonObject1 = new JSONObject(sb);
                        url = jsonObject1.getString("avatar");
                        instances.saveImage(url);
                        if (!url.equals("")) {
                            Log.e(TAG, "设置头像");
                            imageLoader.loadImage(instances.avatar, imageSize, options, new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    if (loadedImage != null) {
                                        if (instances.userRole.equals("1") || instances.userRole.equals("11")) {
                                            Bitmap newbBitmap = getBitmapForImage(imageSize.getHeight(), loadedImage);
                                            userImg.setImageBitmap(newbBitmap);
                                        } else {
                                            userImg.setImageBitmap(loadedImage);
                                        }
                                    }
                                }
                            });
                        }
                        // The dialog is dismissed and the success toast shown right after the
                        // reload is started, without waiting for the image to arrive.
                        if (circleProgressDialog != null) {
                            circleProgressDialog.dismiss();
                        }
                        ToastUtils.ToastShow(mContext, "修改成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(TAG, e.toString());
                    }
                    break;
                case 1234:
                    ToastUtils.ToastShow(mContext, "分享成功");
                    break;

                case 1231:
                    // Shows the number kept in upDataPhone. This case expects progressShow to have
                    // created circleProgressDialog before it arrives.
                    userTel.setText(upDataPhone);
                    ToastUtils.ToastShow(mContext, "修改成功");
                    circleProgressDialog.dismiss();
                    break;
            }
        }
    };
    /**
     * Whole minutes of the cached total duration, as text; it is written by initData.
     */
    private String onlineTime = "5";
    /**
     * The share popup, replaced on each ShowPop call and dismissed in onDestroy.
     */
    private PopupWindow mPopupWindow;
    private RelativeLayout mMenuTv;
    private ImageView shareWx, sharePyq;
    /**
     * Created once by regToWx and reused for every share request of this screen.
     */
    private IWXAPI iwxapi;
    private static ImageView blank;
    private static ImageView userRankImg;

    /**
     * Size of the user_img drawable, measured in initView. It bounds avatar loading, and its
     * height is the square side passed to getBitmapForImage.
     */
    private static ImageSize imageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Order matters here. ButterKnife.bind must come before initView, which hides push_num_tv.
        // mContext must be set before initView, because regToWx uses it. initView must come before
        // initData, which needs imageLoader, options, imageSize and the static views. The
        // user-info request goes last so that its reply finds everything ready.
        ButterKnife.bind(this);
        mContext = this;
        // An earlier profile screen's dialog is bound to that screen, so this one makes its own.
        circleProgressDialog = null;
        initView();
        initData();
        HttpUtils.getUserInfo(userHandler);
    }

    /**
     * Scales the bitmap so that its longer side equals newWidth, keeping the aspect ratio. For
     * 300x600 and a newWidth of 150, the ratio is 150/600 = 0.25, which gives about 75x150.
     */
    private static Bitmap getNewBitmap(Bitmap bitmap, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratio;
        if (width > height) {
            ratio = (float) newWidth / width;
        } else {
            ratio = (float) newWidth / height;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Renders what UserInstances already holds, so the screen is filled before the network reply
     * reaches userHandler. instances.point must parse as an int and sumDistance as a double, or
     * this method throws.
     */
    private void initData() {
        instances = UserInstances.getInstance();

        //固定Image大小
        if (!instances.avatar.equals("")) {
            Log.e(TAG, "设置头像");
            imageLoader.loadImage(instances.avatar, imageSize, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (loadedImage != null) {
                        if (instances.userRole.equals("1") || instances.userRole.equals("11")) {
                            Bitmap newbBitmap = getBitmapForImage(imageSize.getHeight(), loadedImage);
                            userImg.setImageBitmap(newbBitmap);
                        } else {
                            userImg.setImageBitmap(loadedImage);
                        }
                    }
                }
            });
        }
        // An empty duration leaves the time text as laid out, whereas the handler writes an
        // explicit zero text in that case.
        if (!instances.duration.equals("")) {
            Log.e(TAG, "设置时长");
            int len = Integer.parseInt(instances.duration) / 60;
            int len1 = (len / 60) / 24;
            // onlineTime holds whole minutes; for a duration of 100000 seconds it becomes "1666".
            onlineTime = "" + len;
            if (len1 > 0) {
                UserTime.setText("在线时长 : " + len1 + "天" + ((len / 60) % 24) + "小时" + (len % 60) + "分钟");
            } else {
                if (len > 60) {
                    UserTime.setText("在线时长 : " + (len / 60) + "小时" + (len % 60) + "分钟");
                } else {
                    UserTime.setText("在线时长 : " + len + "分钟");
                }
            }
        }

        // Same seven point bands as in the handler, so cached and fresh data choose the same badge
        // and title for equal points.
        int p = Integer.parseInt(instances.point);
        if (p < 200) {
            userRankImg.setImageResource(R.mipmap.user_rank1);
        } else if (p < 1000) {
            userRankImg.setImageResource(R.mipmap.user_rank2);
        } else if (p < 2000) {
            userRankImg.setImageResource(R.mipmap.user_rank3);
        } else if (p < 4000) {
            userRankImg.setImageResource(R.mipmap.user_rank4);
        } else if (p < 8000) {
            userRankImg.setImageResource(R.mipmap.user_rank5);
        } else if (p < 16000) {
            userRankImg.setImageResource(R.mipmap.user_rank6);
        } else if (p >= 16000) {
            userRankImg.setImageResource(R.mipmap.user_rank7);
        }
        userIntegral.setText("积分 : " + instances.point);
        userTel.setText(instances.mobileNo);

        if (instances.policeNo.equals("")) {
            if (p < 200) {
                userId.setText("新萌布衣侠");
            } else if (p < 1000) {
                userId.setText("倔强青铜侠");
            } else if (p < 2000) {
                userId.setText("秩序白银侠");
            } else if (p < 4000) {
                userId.setText("忠心黄金侠");
            } else if (p < 8000) {
                userId.setText("尊贵铂金侠");
            } else if (p < 16000) {
                userId.setText("永恒钻石侠");
            } else if (p >= 16000) {
                userId.setText("梁溪大侠");
            }
        } else {
            userId.setText(instances.policeNo);
        }

        userPointRank.setText("排名 : " + instances.PointTopno);
        userDisRank.setText("排名 : " + instances.disTopno);
        userTimeRank.setText("排名 : " + instances.DurTopno);

        Double temp = Double.parseDouble(instances.sumDistance);
        DecimalFormat fnum = new DecimalFormat("#0.00");
        userDistance.setText("巡逻里程 : " + fnum.format(temp) + "KM");
        // From the cache the work line gets userTitle, while the handler fills it with officeName
        // and puts the title into userTitle.
        userWork.setText(instances.userTitle);
        switch (instances.userRole) {
            case "1":
                userName.setText("警察");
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
            case "11":
                userName.setText("领导");
                break;
        }
        userName11.setText(instances.userName);
    }

    /**
     * Prepares the WeChat API, the image loader settings and the avatar size, then looks up the
     * views that the static handler uses and wires the ranking and message shortcuts.
     */
    private void initView() {
        regToWx();
        imageLoader = ImageLoader.getInstance();
        // The userimage placeholder is shown during loading and on failure, and images are cached
        // in memory and on disk. RGB_565 uses two bytes per pixel instead of four, and EXACTLY
        // scales the result to the requested size.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.userimage) //设置图片在下载期间显示的图片
                .showImageOnFail(R.mipmap.userimage)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // The default avatar drawable is decoded only to read its size, which becomes imageSize.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.user_img);
        imageSize = new ImageSize(bitmap.getWidth(), bitmap.getHeight());

        // The badge starts hidden. Only a reply with unread messages in getPushNum makes it
        // visible, and opening the message screen hides it again.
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
        userRankImg = (ImageView) findViewById(R.id.userRankImg);
        blank = (ImageView) findViewById(R.id.blank);
        userPointRank = (TextView) findViewById(R.id.userPointRank);
        userDisRank = (TextView) findViewById(R.id.userDisRank);
        userTimeRank = (TextView) findViewById(R.id.userTimeRank);
        UserTime = (TextView) findViewById(R.id.UserTime);

        userPush = (TextView) findViewById(R.id.userPush);
        // Tapping blank opens the ranking screen, and userPush opens the message screen.
        blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserActivity.this, RankActivity.class);
                startActivity(intent);
            }
        });
        userPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserActivity.this, PushActivity.class);
                startActivity(intent);
                push_num_tv.setVisibility(View.GONE);
            }
        });
        mMenuTv = (RelativeLayout) findViewById(R.id.rl1);

    }

    /**
     * Runs its body once per activity instance, since iwxapi is an instance field that starts as
     * null.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        if (iwxapi == null) {
            // The app is registered with APP_ID right after the API object is created, before any
            // share request can use it.
            iwxapi = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
            // 将应用的appId注册到微信
            iwxapi.registerApp(APP_ID);
        }

    }

    // 朋友圈
    private void pyqShare() {

        // Both share methods stop with a toast when WeChat is not installed, before building any
        // message.
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.ToastShow(mContext, "没有安装微信,请先安装微信!");
            return;
        }
        //初始化WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example:8888/api/share/index.html";
        //用 WXWebpageObject 对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The timeline post carries the text in title. onlineDis is whatever the last user-info
        // reply produced, or "0" before one arrives.
        msg.title = "今日我为梁溪义务巡逻" + onlineDis + ",梁溪是我家,平安靠大家。";
        // A 200x200 thumbnail is scaled from the launcher icon. It is recycled right after
        // setThumbImage, so that call must come before the recycle.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_luncher), 200, 200, true);
        msg.setThumbImage(thumbBmp);
        thumbBmp.recycle();
        //初始化 SendMessageToWX.Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction is the fixed string "Wx" rather than a value from buildTransaction.
        req.transaction = "Wx";
        req.message = msg;
        // WXSceneTimeline posts to the timeline, while wxShare uses WXSceneSession to send to a
        // chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        //发出请求
        boolean b = iwxapi.sendReq(req);
        // sendReq returns whether the request was handed over; the result is only logged and not
        // shown to the user.
        Log.e(TAG, "pyqShare  " + b);

    }

    // 微信好友
    private void wxShare() {
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.ToastShow(mContext, "没有安装微信,请先安装微信!");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example:8888/api/share/index.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // A chat share shows the fixed title, with the active-time text as its description.
        msg.title = "梁溪守卫者";
        msg.description = "今日我为梁溪义务巡逻" + onlineDis + ",梁溪是我家,平安靠大家。";
        Bitmap thumbBmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_luncher), 200, 200, true);
        msg.setThumbImage(thumbBmp);
        thumbBmp.recycle();
        //初始化 SendMessageToWX.Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "Wx";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //发出请求
        boolean b = iwxapi.sendReq(req);
        Log.e(TAG, "wxShare  " + b);
    }

    /**
     * Encodes the bitmap as PNG into a byte array. When needRecycle is true, the bitmap is
     * recycled after compressing, so the caller must not use it afterwards. The quality of 100 has
     * no effect on lossless PNG.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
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
     * Returns the current time in milliseconds as text, prefixed by type when type is not null.
     * Two calls in the same millisecond with the same type give equal strings.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds a new popup on every call, dismissing the earlier one, and anchors it below rl1.
     * Inflating with a null parent drops the root's layout params, so width and height are set
     * explicitly.
     */
    private void ShowPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        View view = LayoutInflater.from(UserActivity.this).inflate(R.layout.activity_share, null);
        mPopupWindow = new PopupWindow(view);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(mMenuTv);

        // The listeners are attached after the popup is shown. The views come from the freshly
        // inflated layout, so each ShowPop call wires its own pair.
        shareWx = (ImageView) view.findViewById(R.id.shareWx);
        sharePyq = (ImageView) view.findViewById(R.id.sharePyq);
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

    /**
     * Scales the longer side of the bitmap to bitmapWidth, then centres it on a bitmapWidth square
     * and fills the short side with two white bands. For 400x200 and 100, scaleRate is 0.25 and
     * gives 100x50. Each band is 100x25, drawn at y 0 and y 75, with the image at y 25.
     */
    public static Bitmap getBitmapForImage(int bitmapWidth, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // The larger of width and height is the divisor, so the scaled image always fits within
        // bitmapWidth in both directions.
        float scaleRate = (bitmapWidth * 1.0f) / (height > width ? height : width);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleRate, scaleRate);

        Bitmap scaleBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // A new RGB_565 bitmap starts all black and has no alpha. Any row or column the bands miss
        // stays black. For example, height 100 and width 51 give bands of 49/2 = 24, and 24 + 51 +
        // 24 = 99 leaves one column.
        Bitmap newBmp = Bitmap.createBitmap(bitmapWidth, bitmapWidth, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBmp);
        Bitmap box;
        // A difference of at most one pixel counts as square and falls to the direct draw.
        // Otherwise (h - w)/2 could be 0, and createBitmap rejects a zero width or height.
        if (scaleBmp.getHeight() > scaleBmp.getWidth() + 1) {
            box = Bitmap.createBitmap((scaleBmp.getHeight() - scaleBmp.getWidth()) / 2, scaleBmp.getHeight(), Bitmap.Config.RGB_565);
            box.eraseColor(Color.WHITE);
            canvas.drawBitmap(box, new Matrix(), null);
            canvas.drawBitmap(scaleBmp, (scaleBmp.getHeight() - scaleBmp.getWidth()) / 2
                    , 0, null);
            canvas.drawBitmap(box, (scaleBmp.getHeight() - scaleBmp.getWidth()) / 2
                            + scaleBmp.getWidth()
                    , 0, null);
        } else if (scaleBmp.getHeight() + 1 < scaleBmp.getWidth()) {
            // The landscape case mirrors the portrait one, with the bands above and below instead
            // of left and right.
            box = Bitmap.createBitmap(scaleBmp.getWidth(), (scaleBmp.getWidth() - scaleBmp.getHeight()) / 2, Bitmap.Config.RGB_565);
            box.eraseColor(Color.WHITE);
            canvas.drawBitmap(box, new Matrix(), null);
            canvas.drawBitmap(scaleBmp, 0
                    , (scaleBmp.getWidth() - scaleBmp.getHeight()) / 2
                    , null);
            canvas.drawBitmap(box, 0
                    , (scaleBmp.getWidth() - scaleBmp.getHeight()) / 2
                            + scaleBmp.getHeight()
                    , null);
        } else {
            // Near-square images are drawn at the origin with no bands.
            canvas.drawBitmap(scaleBmp, 0, 0, null);
        }
        return newBmp;
    }

    public static void progressShow() {
        // Posted to the UI thread because callers such as userHandler may not be on it. The dialog
        // is created once per screen (onCreate drops an earlier screen's) with the mContext current
        // at that moment and is reused afterwards. Its size is 10% of the display width.
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                if (circleProgressDialog == null) {
                    circleProgressDialog = new CircleProgressDialog(mContext);
                }
                circleProgressDialog.setText("修改中...");
                circleProgressDialog.setTextColor(Color.WHITE);
                circleProgressDialog.setDialogSize((int) (BaseUtils.getDisplayWidth(mContext) * 0.10));
                circleProgressDialog.showDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy so that its window does not stay attached
        // after the activity is gone.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Single entry point for all clicks bound by the ViewBinder, dispatched by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_img:
                // Role 1 cannot change the avatar, so tapping does nothing for it. Other roles
                // open the picker, whose result comes back in onActivityResult.
                if (UserInstances.getInstance().userRole.equals("1")) {
                    return;
                }
                intoPhoto();
                break;
            case R.id.userPointShow:
                showPoint();
                break;
            case R.id.userTrajectory:
                Intent intent1 = new Intent(UserActivity.this, TraActivity.class);
                startActivity(intent1);
                break;
            case R.id.userShare:
                ShowPop();
                break;
            case R.id.updataPhone:
                // Switches into edit mode: the input and the confirm icon take the place of the
                // number and the edit icon, and updataOk swaps them back.
                userUpdataExit.setVisibility(View.VISIBLE);
                userTel.setVisibility(View.INVISIBLE);
                updataPhone.setVisibility(View.INVISIBLE);
                updataOk.setVisibility(View.VISIBLE);
                break;
            case R.id.updataOk:
                // Accepts only exactly 11 characters after trimming; no digit check is made here.
                if (userUpdataExit.getText().toString().trim().length() != 11) {
                    ToastUtils.ToastShow(mContext, "请输入正确的手机号码");
                    return;
                }
                // The number is stored in the static upDataPhone, submitted, and the read-only
                // view is restored at once, before the server replies.
                upDataPhone = userUpdataExit.getText().toString().trim();
                updateMobileNo(upDataPhone);
                userUpdataExit.setVisibility(View.INVISIBLE);
                userTel.setVisibility(View.VISIBLE);
                updataPhone.setVisibility(View.VISIBLE);
                updataOk.setVisibility(View.INVISIBLE);
                break;
            case R.id.userAbout:
                showAbout();
                break;
            case R.id.userClear:
                startActivity(new Intent(UserActivity.this, LYBActivity.class));
                break;
            case R.id.userExit:
                // Logout runs in this order: server logout, local token cleared, ACTION_EXIT
                // broadcast to other screens, and the splash screen started with CLEAR_TOP.
                HttpUtils.ExitLogin(mContext);
                UserInstances.getInstance().setTokenOut();
                sendBroadcast(new Intent(ACTION_EXIT));
                Intent intent = new Intent(mContext, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // If the map is marked online, the server and the map are both switched offline
                // before MainActivity and this screen are finished.
                if (MapFragment.mapInstance.isOnline()) {
                    HttpUtils.letMeOnline(false);
                    MapFragment.mapInstance.setOnline(false);
                }
                MainActivity.activity.finish();
                Log.e("finish()", "  MainActivity.activity.finish();");
                this.finish();
                break;
        }
    }

    private void showAbout() {
        // Both dialogs inflate a fixed layout with zero spacing around it and use the AlertDialog
        // style.
        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.AlertDialog).create();
        alertDialog.setView(View.inflate(mContext, R.layout.user_about, null), 0, 0, 0, 0);
        alertDialog.show();
    }

    private void showPoint() {
        AlertDialog alertDialog = new AlertDialog.Builder(mContext, R.style.AlertDialog).create();
        alertDialog.setView(View.inflate(mContext, R.layout.user_point, null), 0, 0, 0, 0);
        alertDialog.show();
    }

    /**
     * Opens a single-image picker with a camera option and a 1:1 crop, compressed to at most 200
     * KB. The choice arrives in onActivityResult with CHOOSE_REQUEST.
     */
    private void intoPhoto() {
        // 进入相册 以下是例子：不需要的api可以不写
        PictureSelector.create(UserActivity.this)
                .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .compressMaxKB(200)//压缩最大值kb compressGrade()为Luban.CUSTOM_GEAR有效
                .cropWH(1, 1)// 裁剪宽高比，设置如果大于图片本身宽高则无效
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "requestCode   " + requestCode + " resultCode " + resultCode);
        // Only successful results are handled, so a cancelled picker leaves everything unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> pictures = PictureSelector.obtainMultipleResult(data);
                    Log.e(TAG, "pictures  " + pictures.size() + pictures.get(0).isCut() + "   " + pictures.get(0).getPath());
                    // In single mode the first entry is the chosen picture. Its path is forwarded
                    // as message 1, so the upload is started from userHandler.
                    String url = pictures.get(0).getPath();
                    Log.e(TAG, "url  " + url);
                    Message message = new Message();
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    message.setData(bundle);
                    userHandler.sendMessage(message);
                    break;
            }
        }

    }

    //提交手机号码
    private void updateMobileNo(String mobileNo) {
        // Posts the token and the number to user/modify_mobile. returnCode 200 updates the shown
        // and cached number, 201 also tells MainActivity's handler that the token is over, and
        // anything else only shows a failure toast.
        try {
            final WeakHashMap<String, Object> meta = new WeakHashMap<>();
            String token = UserInstances.getInstance().token;
            meta.put("token", token);
            meta.put("mobileNo", mobileNo);
            RestClient.builder()
                    .url("user/modify_mobile")
                    .loader(this, LoaderStyle.BallBeatIndicator)
                    .params(meta)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                String mResponse = response.toString();
                                Log.e("postAsynHttp", mResponse);
                                JSONObject jsonObject = new JSONObject(mResponse);
                                String returnCode = jsonObject.getString("returnCode");
                                // returnCode is compared as a string; a reply without it throws
                                // JSONException, which is logged and otherwise ignored.
                                if (returnCode.equals("200")) {
                                    ToastUtils.ToastShow(UserActivity.this, " 修改成功");
                                    userTel.setText("" + mobileNo);
                                    UserInstances.getInstance().setTelephoneNum(mobileNo);
                                } else if (returnCode.equals("201")) {
                                    ToastUtils.ToastShow(UserActivity.this, "修改失败 ");
                                    MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                                } else {
                                    ToastUtils.ToastShow(mContext, "修改失败 ");
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "json1 " + e.toString());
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
     * Requests page 1 with 20 messages and counts those whose isread is "0". The badge is set and
     * shown only when that count is above zero, so this method never hides an existing badge.
     * Errors and failures are ignored.
     */
    private void getPushNum() {
        try {
            final WeakHashMap<String, Object> meta = new WeakHashMap<>();
            String token = UserInstances.getInstance().token;

            meta.put("token", token);
            meta.put("count", "20");
            meta.put("page", "1");
            RestClient.builder()
                    .url("Message/info")
                    .loader(mContext, LoaderStyle.BallBeatIndicator)
                    .params(meta)
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                        }
                    })
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                String mResponse = response.toString();
                                Log.e(TAG, mResponse);
                                JSONObject jsonObject = new JSONObject(mResponse);
                                JSONArray jsonArray = jsonObject.getJSONArray("message");
                                int pushNum = 0;
                                // If, for example, 3 of the 20 entries have isread "0", pushNum
                                // ends at 3 and the badge shows 3.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    String isRead = jsonObject1.getString("isread");
                                    if (isRead.equals("0")) {
                                        pushNum++;
                                    }
                                }
                                if (pushNum > 0) {
                                    push_num_tv.setText("" + pushNum);
                                    push_num_tv.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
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
}
