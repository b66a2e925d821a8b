/*
 * Shows one recorded track on an AMap map, split into segments separated by time gaps. For the
 * selected segment it shows distance, pace, duration and calorie figures, and a list shows all
 * segments. On creation, initView wires the controls and initMap reads the track picked by the
 * "map" intent extra from TraActivity.lists. GetDisDay splits that track and fills the parallel
 * per-segment distance and center lists, then SlideMarker, backLocation and initData draw, frame
 * and summarize segment nowPosition. Tapping another row repeats that work, and the share popup
 * sends a window screenshot to WeChat chat or timeline.
 */
package mole.com.gajlocation.Activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import mole.com.gajlocation.DB.traInfo;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.ToastUtils;

public class TraMapActivity extends BaseActivity {
    private static String TAG = "TraMapActivity";

    /**
     * ScreeMap is an overlay that shows the saved map image only while a share screenshot is being
     * taken, and is hidden again afterwards.
     */
    private ImageView back, share, ScreeMap;
    private SimpleDraweeView traImg;  //头像
    private ListView traListView;  //轨迹列表
    private Context context;
    private Context mContext;
    private TraAdapter traAdapter;
    private TextView traDis, traDay, TraName, TraSpeed, TraTime, TraCal;


    private MapView mapView;
    private AMap aMap;
    private PolylineOptions polylineOptions;
    private UiSettings uiSettings;
    private Timer timer;
    /**
     * Index into TraActivity.lists taken from the "map" intent extra; it is read in onCreate
     * before initMap uses it to pick the track.
     */
    private int position = 0;
    /**
     * Segments of the chosen track, each a run of points whose consecutive timestamps are less
     * than five minutes apart; GetDisDay fills this.
     */
    private List<List<traInfo>> lists = new ArrayList<>();
    /**
     * For each segment, the largest straight-line distance in metres from its first point to any
     * later point in it; getZoom turns this into a zoom level.
     */
    private List<Double> MaxDisTance = new ArrayList<>();  //最大点间距离
    /**
     * Camera center for each segment, kept at the same index as MaxDisTance and lists.
     */
    private List<LatLng> MaxDisLatlng = new ArrayList<>();
    /**
     * Index of the segment currently drawn and summarized; it starts at the first segment and
     * changes only when a different list row is tapped.
     */
    private int nowPosition = 0;

    private RelativeLayout mMenuTv;
    private PopupWindow mPopupWindow;
    private ImageView shareWx, sharePyq;

    //wx
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI iwxapi; //微信分享的api接口
    //保存后的地图截图位置
    private String path = "";

    private TraMapActivity traMapActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tra_map);
        context = this;
        traMapActivity = this;
        mContext = this;

        // initView must run first because it registers with WeChat and looks up the list and text
        // views that initMap fills.
        initView();
        position = getIntent().getIntExtra("map", 0);

        //点击返回
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backLocation();
            }
        });

        //点击分享
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPop();
            }
        });

        initMap(savedInstanceState);
    }


    private void ShowPop() {
        //截取当前地图 保存到本地
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                if (null == bitmap) {
                    return;
                }
                try {
                    // The name has one-second resolution, and FileOutputStream replaces an
                    // existing file, so two captures within the same second share one file.
                    String tem_path = BaseUtils.SAVA_PATH + sdf.format(new Date()) + ".png";
                    FileOutputStream fos = new FileOutputStream(tem_path);
                    boolean b = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    // path changes only when compression reports success; a failed write keeps the
                    // previous path.
                    if (b) {
                        path = tem_path; //保存后的图片位置
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap) {

            }
        });

        //填充底部填充layout
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_share, null);
        // A new popup and layout are built on each tap, and the two share buttons are wired to
        // this popup's views.
        mPopupWindow = new PopupWindow(inflate);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//宽度
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//高度
        mPopupWindow.setOutsideTouchable(true); //点击其他区域 消失弹窗

        mPopupWindow.showAsDropDown(mMenuTv); //弹出弹窗

        shareWx = inflate.findViewById(R.id.shareWx); //微信按钮
        sharePyq = inflate.findViewById(R.id.sharePyq);  //朋友圈布局
        sharePyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pyqShare();
            }
        });
        shareWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wxShare();
            }
        });
    }

    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        if (iwxapi == null) {
            // Created and registered once; later calls see a non-null iwxapi and do nothing.
            iwxapi = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
            //将应用的appId注册到微信
            iwxapi.registerApp(APP_ID);
        }
    }


    //点击分享到微信朋友圈
    private void pyqShare() {

        // iwxapi is set by regToWx during initView, before the popup buttons that call this can
        // exist.
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.ToastShow(mContext, "没有安装微信,请先安装微信!");
            return;
        } else if (path.equals("")) {
            ToastUtils.ToastShow(mContext, "地图截取失败,请重试");
            return;
        }
        //先把即将要分享的地图显示出来
        ScreeMap.setVisibility(View.VISIBLE);
        //读取保存在本地的图片并显示
        Bitmap diskBitmap = BaseUtils.getDiskBitmap(path);
        ScreeMap.setImageBitmap(diskBitmap);

        // The capture takes the whole window while the overlay is visible, so the shared image is
        // the saved map drawn over the activity.
        Bitmap btm = takeScreenShot(traMapActivity);
        //初始化一个WXImageObject对象，填充位图
        WXImageObject imgObj = new WXImageObject(btm);
        //用WXImageObject 对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(btm, 120, 120, true);
        btm.recycle();
        // bmpToByteArray recycles the 120x120 thumbnail after encoding it, so thumbBmp cannot be
        // used after this line.
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        // WXSceneTimeline posts to the timeline; wxShare runs the same steps but sends
        // WXSceneSession for a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口发送数据到微信
        iwxapi.sendReq(req);

        //隐藏图层
        ScreeMap.setVisibility(View.INVISIBLE);
    }


    //获取当前activity界面的Bitmap
    private static Bitmap takeScreenShot(Activity activity) {
        //        View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        // The decor view's drawing cache yields a bitmap of everything currently drawn in the
        // window.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        //        获取状态栏高度
        Rect frame = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame is the status bar height. For example, on a
        // 1920-pixel-tall screen with a 72-pixel bar, the crop keeps 1848 rows starting at row 72.
        int statusBarHeight = frame.top;
        Log.i("TAG", "" + statusBarHeight);
        //获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay()
                .getHeight();
        //去掉状态栏
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height
                - statusBarHeight);
        // The cache is released once the cropped bitmap has been made from it.
        view.destroyDrawingCache();
        return b;
    }

    /**
     * Encodes bmp as PNG bytes, where the quality value has no effect because PNG is lossless.
     * With needRecycle true, the caller's bitmap is recycled and must not be used afterwards.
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
     * Returns type followed by the current time in milliseconds, or just the milliseconds when
     * type is null, giving each request its own transaction string.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    //微信分享
    private void wxShare() {
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.ToastShow(mContext, "没有安装微信,请先安装微信!");
            return;
        } else if (path.equals("")) {
            ToastUtils.ToastShow(mContext, "地图截取失败,请重试");
            return;
        }
        //先把即将要分享的地图显示出来
        ScreeMap.setVisibility(View.VISIBLE);
        //读取保存在本地的图片并显示
        Bitmap diskBitmap = BaseUtils.getDiskBitmap(path);
        ScreeMap.setImageBitmap(diskBitmap);

        Bitmap btm = takeScreenShot(traMapActivity);
        //初始化一个WXImageObject对象，填充位图
        WXImageObject imgObj = new WXImageObject(btm);
        //用WXImageObject 对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(btm, 120, 120, true);
        btm.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img"); //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api接口发送数据到微信
        iwxapi.sendReq(req);

        //隐藏图层
        ScreeMap.setVisibility(View.INVISIBLE);
    }


    private void initView() {
        //向微信注册
        regToWx();

        ScreeMap = findViewById(R.id.ScreeMap); //将截图图片显示
        mMenuTv = (RelativeLayout) findViewById(R.id.rl1);
        share = findViewById(R.id.userShare);
        back = findViewById(R.id.back);
        traImg = findViewById(R.id.traImg);
        traDis = findViewById(R.id.traDis);
        traDay = findViewById(R.id.traDay);
        //Tra底部三个信息
        TraName = findViewById(R.id.TraName);
        TraSpeed = findViewById(R.id.traSpeed);
        TraTime = findViewById(R.id.traTime);
        TraCal = findViewById(R.id.traCal);

        traListView = findViewById(R.id.traListView);
        traListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the row already shown does nothing. For a different row, the summary is
                // rebuilt first, then the map is cleared, then the new segment is drawn.
                if (nowPosition != i) {
                    nowPosition = i;
                    initData(); //重新计算数据并展示
                    // Without clearing, the previous segment's polyline and markers would stay on
                    // the map under the new ones.
                    aMap.clear(); //将地图上原来的路线删掉
                    //根据位置更新的小车
                    SlideMarker();
                } else {
                    return;
                }
            }
        });
    }

    //初始化地图
    private void initMap(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        // The saved state must reach MapView.onCreate before getMap is called and before the
        // lifecycle callbacks below forward to it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        //初始化地图
        aMap = mapView.getMap();

        uiSettings = aMap.getUiSettings();
        //隐藏logo
        uiSettings.setLogoBottomMargin(-50);
        //设置地图缩放控制器不显示
        uiSettings.setZoomControlsEnabled(false);
        //设置地图指南针不显示
        uiSettings.setCompassEnabled(false);
        //设置缩放比例尺不显示
        uiSettings.setScaleControlsEnabled(false);
        //禁止旋转和倾斜手势
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);

        // Must run before SlideMarker and backLocation, because both read MaxDisLatlng and
        // MaxDisTance at nowPosition, which this call fills.
        lists = GetDisDay(TraActivity.lists.get(position));
        traAdapter = new TraAdapter(lists, context);
        traListView.setAdapter(traAdapter);

        //根据位置更新的小车
        SlideMarker();

        //将地图缩放到该轨迹区域
        backLocation();

        //数据初始化
        traImg.setImageURI(UserInstances.getInstance().avatar);
        TraName.setText(UserInstances.getInstance().userName); //用户名
        initData();
    }

    private void initData() {
        //底部tra显示三个数据
        String dis;  //公里
        // dis is the two-decimal kilometre string from getDis; it is parsed back into a number
        // below for pace and calories.
        dis = getDis(lists.get(nowPosition));
        traDis.setText(dis); //设置距离
        //设置日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日   HH:mm");
        // getTime holds epoch milliseconds as a string, parsed here for the date of the segment's
        // first point.
        String data = sdf.format(new Date(Long.parseLong(lists.get(nowPosition).get(0).getTime())));
        traDay.setText(data);


        long beginTM = Long.parseLong(lists.get(nowPosition).get(0).getTime());
        long endTM = Long.parseLong(lists.get(nowPosition).get(lists.get(nowPosition).size() - 1).getTime());
        // Duration in milliseconds from the segment's first point to its last.
        long Time = endTM - beginTM;
        int speed60;  //公里配速多少秒
        int speed_minute; //公里配速多少分
        // Time/1000 drops milliseconds before dividing. For example, 1,800,000 ms over "5.00" km
        // gives 360 s per km, shown as 6'0" because seconds are not zero-padded.
        speed60 = (int) ((Time / 1000) / Double.parseDouble(dis));
        speed_minute = speed60 / 60;
        speed60 = speed60 % 60;
        String sp = speed_minute + "'" + speed60 + "\"";
        TraSpeed.setText(sp);


        //设置用时
        String minute = formatTime(Time);
        TraTime.setText(minute);
        DecimalFormat df = new DecimalFormat("#0.00");
        // Uses 65 per kilometre, so "5.00" km gives "325.00".
        TraCal.setText(df.format(65 * Double.parseDouble(dis)));
    }

    //毫秒时长转换成时分秒
    public static String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long hour = ms / hh;
        Long minute = (ms - hour * hh) / mi;
        Long second = (ms - hour * hh - minute * mi) / ss;
        StringBuffer sb = new StringBuffer();
        if (hour > 0) {
            if (hour < 10) {
                sb.append("0" + hour + ":");
            } else {
                sb.append(hour + ":");
            }
        } else {   //不足1小时
            sb.append("00:");
        }
        if (minute >= 0) {
            if (minute < 10) {
                sb.append("0" + minute + ":");
            } else {
                sb.append(minute + ":");
            }
        }
        if (second >= 0) {
            if (second < 10) {
                sb.append("0" + second);
            } else {
                sb.append(second);
            }
        }
        return sb.toString();
    }


    //将数据库读出的轨迹点分段
    //同时把用以滑动的最大点放在LatLng中
    private List<List<traInfo>> GetDisDay(List<traInfo> lists) {
        List<List<traInfo>> lists_alldate = new ArrayList<>();
        List<traInfo> userInfos = new ArrayList<>();
        // These placeholders are replaced by the first point at i == 0 and are never read for an
        // empty input.
        traInfo lastLating = new traInfo("0", "0", "0", "0");
        traInfo NowTraInfo = new traInfo("0", "0", "0", "0");
        double maxDistance = 0.0;//每段内离起点最远的距离
        // The first segment keeps this default center unless some later point in it lies more than
        // 0 m from its start; later segments start from their own first point instead.
        LatLng latLng = new LatLng(31.573469, 120.297121); //默认的中心点

        //先分时 每5分钟内的为一类
        for (int i = 0; i < lists.size(); i++) {
            if (i == 0) {
                lastLating = lists.get(i);
                userInfos.add(lists.get(i));
                NowTraInfo = lastLating;
            } else {
                // The gap is measured from the previous point, not the segment start. With times
                // 0, 60,000 and 400,000 ms, the second point joins the first segment (gap 60,000
                // is under 300,000), while the third (gap 340,000) starts a new one.
                if (Long.parseLong(lists.get(i).getTime()) - Double.parseDouble(lastLating.getTime()) < 60 * 5 * 1000) {
                    // Distance is measured from the segment's first point, NowTraInfo, so
                    // maxDistance tracks how far the segment reaches from where it began.
                    double dis = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(NowTraInfo.getLat()), Double.parseDouble(NowTraInfo.getLon())), new LatLng(Double.parseDouble(lists.get(i).getLat()), Double.parseDouble(lists.get(i).getLon())));
                    if (dis > maxDistance) {
                        maxDistance = dis;
                        // The center is the midpoint between the start and the farthest point; for
                        // example, a start at (10.0, 20.0) and farthest point (10.2, 20.4) give
                        // (10.1, 20.2).
                        double lat = (Double.parseDouble(NowTraInfo.getLat()) + Double.parseDouble(lists.get(i).getLat())) / 2;
                        double lon = (Double.parseDouble(NowTraInfo.getLon()) + Double.parseDouble(lists.get(i).getLon())) / 2;
                        latLng = new LatLng(lat, lon);
                        Log.e(TAG, "xx   " + dis + "   latLng  " + latLng.toString() + "   NowTraInfo  " + lat + "   " + lon);
                    }
                    userInfos.add(lists.get(i));

                } else {
                    // Closing a segment appends its points, farthest distance and center together,
                    // which keeps the three lists index-aligned.
                    lists_alldate.add(userInfos);
                    MaxDisTance.add(maxDistance);
                    MaxDisLatlng.add(latLng);
                    // A new segment's center starts at its own first point, so a one-point segment
                    // is centered there with distance 0.
                    latLng = new LatLng(Double.parseDouble(lists.get(i).getLat()), Double.parseDouble(lists.get(i).getLon()));
                    maxDistance = 0;
                    userInfos = new ArrayList<>();
                    userInfos.add(lists.get(i));
                    NowTraInfo = lists.get(i);
                }
                lastLating = lists.get(i);
            }
        }
        // The last open segment is stored once the loop ends.
        if (!userInfos.isEmpty()) {
            // userInfos is empty only when the input was empty; then nothing is appended, and an
            // empty list is returned.
            lists_alldate.add(userInfos);
            MaxDisTance.add(maxDistance);
            MaxDisLatlng.add(latLng);
        }

        // MaxDisTance and MaxDisLatlng are appended to and not cleared here, so their indexes
        // match the returned segments only for the single call made in initMap.
        return lists_alldate;
    }


    //获取当前总公里 2位小数
    private String getDis(List<traInfo> traInfoList) {
        // Sums straight-line distances in metres between consecutive points. A one-point segment
        // adds nothing and yields "0.00"; 1234.5 m in total yields "1.23".
        List<Float> distance = new ArrayList<>();
        for (int i = 0; i < traInfoList.size() - 1; i++) {
            if (traInfoList.size() >= 1) {
                distance.add(AMapUtils.calculateLineDistance(
                        new LatLng(Double.parseDouble(traInfoList.get(i).getLat()),
                                Double.parseDouble(traInfoList.get(i).getLon())),
                        new LatLng(Double.parseDouble(traInfoList.get(i + 1).getLat()),
                                Double.parseDouble(traInfoList.get(i + 1).getLon()))));
            }
        }
        float all_km = 0;
        for (float a : distance) {
            all_km = all_km + a;
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(all_km / 1000);  //公里数
    }

    //根据位置更新的小车
    private void SlideMarker() {
        // Draws the selected segment as a gradient polyline, centers the camera on it, and
        // animates a marker along it. It also adds a start marker after a one-second delay.
        polylineOptions = new PolylineOptions();
        //可以在加载轨迹时，改变轨迹颜色
        polylineOptions.color(Color.argb(255, 5, 170, 254));
        //使用polylineOption的useGradient(boolean
        // useGradient)方法，为true时表示启用分段颜色，为false时表示使用单色。默认为false。
        polylineOptions.useGradient(true);
        if (lists != null && lists.size() != 0) {
            for (traInfo i : lists.get(nowPosition)) {
                polylineOptions.add(new LatLng(Double.parseDouble(i.getLat()), Double.parseDouble(i.getLon())));
            }
        }
        aMap.addPolyline(polylineOptions);
        List<LatLng> points = polylineOptions.getPoints();

        // Uses the same stored center and zoom as backLocation, so drawing a segment also frames
        // it.
        LatLng center = new LatLng(MaxDisLatlng.get(nowPosition).latitude, MaxDisLatlng.get(nowPosition).longitude); //中心点

        //将地图缩放到该轨迹区域
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(center, getZoom(), 0, 0));//CameraPosition 第一个参数： 目标位置的屏幕中心点经纬度坐标。   第二个参数： 目标可视区域的缩放级别  第三个参数： 目标可视区域的倾斜度，以角度为单位。   第四个参数： 可视区域指向的方向，以角度为单位，从正北向逆时针方向计算，从0度到360度
        aMap.animateCamera(cameraUpdate);

        //AMap.addMarker 方式
        final SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(aMap);// 设置滑动的图标
        //设置开始图标
        smoothMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.act_hongdeng_1));
        // 取轨迹点的第一个点作为出发点
        List<LatLng> drawList = null;
        // The segment's first point; this needs the segment to hold at least one point.
        LatLng drivePoint = points.get(0);
        // drivePoint is the line's own first point, so the nearest point found is normally index
        // 0, and the slice then covers the whole line.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        drawList = points.subList(pair.first, points.size());

        // 设置滑动的轨迹坐标点
        smoothMoveMarker.setPoints(drawList);
        // 设置滑动的总时间
        smoothMoveMarker.setTotalDuration(10);

        ArrayList<BitmapDescriptor> list = new ArrayList<>();
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_hongdeng_1));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_hongdeng_2));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_hongdeng_3));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_hongdeng_4));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_hongdeng_5));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_hongdeng_6));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_hongdeng_7));

        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_landeng_1));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_landeng_2));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_landeng_3));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_landeng_4));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_landeng_5));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_landeng_6));
        list.add(BitmapDescriptorFactory.fromResource(R.drawable.act_landeng_7));

        try {
            // The moving marker cycles through the fourteen icons listed above with period 4; any
            // exception while setting them is printed, and the move still starts.
            smoothMoveMarker.getMarker().setPeriod(4);
            smoothMoveMarker.getMarker().setIcons(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //起点标记
        final MarkerOptions markerOption_start = new MarkerOptions();
        markerOption_start.icon(BitmapDescriptorFactory.fromResource(R.mipmap.tra_start)).position(lists.get(nowPosition).get(0).getLatLng());// 图标

        MarkerOptions markerOption_end = new MarkerOptions();
        markerOption_end.icon(BitmapDescriptorFactory.fromResource(R.mipmap.tra_end)).position(lists.get(nowPosition).get(lists.get(nowPosition).size() - 1).getLatLng());// 图标

        // The Handler is created on the calling UI thread, so after 1000 ms the start marker is
        // added and the move begins there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                aMap.addMarker(markerOption_start);
                smoothMoveMarker.startSmoothMove();
            }
        }, 1000);
    }


    //将地图缩放到该轨迹区域
    public void backLocation() {
        // Recenters the camera on the current segment without redrawing it, using the same center
        // and zoom as SlideMarker.
        LatLng center = new LatLng(MaxDisLatlng.get(nowPosition).latitude, MaxDisLatlng.get(nowPosition).longitude); //中心点
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(center, getZoom(), 0, 0));//CameraPosition 第一个参数： 目标位置的屏幕中心点经纬度坐标。   第二个参数： 目标可视区域的缩放级别  第三个参数： 目标可视区域的倾斜度，以角度为单位。   第四个参数： 可视区域指向的方向，以角度为单位，从正北向逆时针方向计算，从0度到360度
        aMap.animateCamera(cameraUpdate);
    }


    //根据默认最大的一个point之间最大距离设置zoom 已达到显示整条轨迹
    private int getZoom() {
        // Picks the first distance threshold larger than the segment's farthest distance, at index
        // i, and returns 20 - i. For example, 350 m first fits under 500 (i = 3), giving zoom 17,
        // and 0 m gives 20. Distances of 2,000,000 m or more match no threshold and keep 16.
        int zoom = 16;
        float s[] = {50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000}; //距离与zoom级别的对应关系
        //输出最大point之间距离
        Log.e(TAG, "maxds  " + String.valueOf(MaxDisTance.get(nowPosition)));
        for (int i = 0; i < s.length; i++) {
            if (s[i] - MaxDisTance.get(nowPosition) > 0) {
                zoom = 18 - i + 2;
                break;
            }
        }
        return zoom;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，保存地图当前的状态
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs the activity's resume, pause and destroy calls forwarded to it to run and
        // release its rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * One row per segment, showing its distance, duration and calories, computed the same way as
     * the bottom summary.
     */
    private class TraAdapter extends BaseAdapter {

        private List<List<traInfo>> lists = new ArrayList<>();
        private LayoutInflater inflater;

        public TraAdapter(List<List<traInfo>> lists, Context context) {
            Log.e(TAG, "111111111111");
            // Holds the same list object as the activity's lists field, not a copy.
            this.lists = lists;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // 设置绘制数量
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

            // Rows are reused when convertView is given; every text is set on each call, so a
            // reused row never shows another segment's values.
            if (convertView == null) {
                // 获取list_item布局文件的View
                convertView = inflater.inflate(R.layout.tra_map_item, null);
            }
            TextView traDis = (TextView) convertView.findViewById(R.id.TraItemDis);
            TextView traTime = (TextView) convertView.findViewById(R.id.TraItemTime);
            TextView traCal = (TextView) convertView.findViewById(R.id.TraItemCal);


            String dis;//公里数
            //公里数
            dis = getDis(lists.get(position));
            traDis.setText(dis);

            //消耗时间
            long beginTM = Long.parseLong(lists.get(position).get(0).getTime());
            long endTM = Long.parseLong(lists.get(position).get(lists.get(position).size() - 1).getTime());
            long Time = endTM - beginTM;
            traTime.setText(formatTime(Time));
            //cal
            DecimalFormat df = new DecimalFormat("#0.00");
            // Calories use the same 65-per-kilometre rule as initData, with "CAL" appended.
            traCal.setText(df.format(65 * Double.parseDouble(dis)) + "CAL");

            return convertView;
        }
    }
}
