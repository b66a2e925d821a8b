/*
 * Drives the main map screen: it tracks the device location, fetches nearby people, events, tasks,
 * online counts and unread pushes through HttpUtils, and draws them as animated markers, user
 * clusters and district polygons. Network replies arrive as messages on the static MyLocation
 * handler, which rebuilds the shared static lists (userInfos, eventInfos, taskinfo) and redraws
 * through ClusInit, setAllEvent or set_red_task. Most state is static so the handler and static
 * helpers can reach the inflated view, the map and the switches, so onCreateView must run before
 * any of them. Camera moves and location fixes both reach getAllInfos through one shared
 * five-second throttle. Two switches and several dialogs set the on-duty and call-for-help flags
 * in MapInstance and report them to the server.
 */
package mole.com.gajlocation.Fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.carlos.notificatoinbutton.library.NotificationButton;
import com.donkingliang.labels.LabelsView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.suke.widget.SwitchButton;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.WeakHashMap;

import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Activity.PhotosAct;
import mole.com.gajlocation.Activity.User1Activity;
import mole.com.gajlocation.Activity.UserActivity;
import mole.com.gajlocation.Bean.EventInfo;
import mole.com.gajlocation.Bean.TaskInfo;
import mole.com.gajlocation.DB.CallPoliceTpisDb;
import mole.com.gajlocation.DB.LxDb;
import mole.com.gajlocation.DB.traInfo;
import mole.com.gajlocation.Instance.LiangXiMap;
import mole.com.gajlocation.Instance.MapInstance;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.LandlordModule.ui.BaseTimerTask;
import mole.com.gajlocation.LandlordModule.ui.ITimerListener;
import mole.com.gajlocation.PolMap.Cluster;
import mole.com.gajlocation.PolMap.userInfo;
import mole.com.gajlocation.R;
import mole.com.gajlocation.SplashActivity;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.ThreadUtils;
import mole.com.gajlocation.Utils.ToastUtils;
import mole.com.gajlocation.View.CalcleImageview;
import mole.com.gajlocation.View.ImageViewCheckBox;
import mole.com.gajlocation.app.Latte;
import mole.com.gajlocation.loader.LoaderStyle;
import mole.com.gajlocation.net.RestClient;
import mole.com.gajlocation.net.callback.ISuccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment hosting the map; it listens for its own clicks (the back-to-location button) and
 * implements ITimerListener so the countdown in the startup tip dialog can call onTimer once per
 * second.
 */
public class MapFragment  extends BaseFragmemt implements View.OnClickListener, ITimerListener {

    private MapView mapView;
    /**
     * Map handle obtained in initMap; static so the static marker, cluster and handler code can
     * add and remove overlays on it.
     */
    private static AMap aMap;
    private ConstraintLayout layout1;
    private LinearLayout layout2;
    /**
     * Root view inflated in onCreateView; static helpers decode resources and inflate marker
     * layouts through its context, so they throw a NullPointerException if called before the
     * fragment has created its view.
     */
    private static View view;
    private UiSettings uiSettings;
    private ImageView backLocation,mCallTel,mSendMessage;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * True until the first accepted fix, which centres the camera instead of only refreshing data.
     */
    private boolean isFirstLocation = true;
    public String address = "";
    private static TextView showTv1, showTv2, showTv3, showTv4, showTv11, showTv22, showTv33, showTv44;
    public MyLocationStyle myLocationStyle;
    /**
     * Timestamp in milliseconds of the last refresh allowed by either CameraChange overload; both
     * share it, so a location-driven refresh also blocks a camera-driven one for five seconds and
     * vice versa.
     */
    private long lastTime = 0, nowTime = 0;
    private ImageViewCheckBox check1, check2, check3, check4;
    private ImageButton addLeaver,delLeavel;
    private int height;
    /**
     * Width of the default avatar bitmap; imageSize uses it for both sides, so downloaded avatars
     * are requested and padded as squares of this size.
     */
    private static int width;
    /**
     * Region number of the previous map click; it starts at 100 so that a first click on any of
     * the 24 named regions is not taken as a repeat.
     */
    private   int lastChoseRegion=100;
    /**
     * Flipped only when the same region is clicked again; it decides whether that repeat click
     * removes the highlight or redraws it.
     */
    private  boolean lastChoseClick=false;
    private static NotificationButton userImage1;
    /**
     * Highlight polygons drawn by the last region click, removed before the next highlight is
     * drawn.
     */
    private static List<Polygon> ClickHighPolygons;
    private   Marker nowMarker;
    /**
     * pointZ is the screen's top-left pixel and pointY the bottom-right one (display width and
     * height); projecting them gives the visible map corners used for the on-screen test and the
     * search radius.
     */
    private static Point pointY, pointZ;
    /**
     * Centre sent with getOtherLocation; it stays null until the first accepted location fix, and
     * getAllInfos refuses to query nearby people until then.
     */
    private static LatLng screenLatlng;
    private   LatLng YLatlng, ZLatlng;
    /**
     * Search radius in metres for nearby people; starts at 3000 and is replaced by the screen
     * diagonal whenever CameraChange sees the zoom change.
     */
    public static double disTance = 3000;
    private static SwitchButton switchButton,callPoliceswitchButton;
    private static TextView userName, eventTime,description, userTitle, userOffice, userNameDetail, userTel,
            userDepart,userSignature;
    private static CalcleImageview userImage;
    private static ImageView marketIg, userImageType;
    private static ImageLoader imageLoader;
    private static DisplayImageOptions options;
    private static ImageSize imageSize;
    /**
     * Last accepted device position; it starts with fixed coordinates so callPolice, backLocation
     * and the task distance check have a value before the first fix.
     */
    public static LatLng lastLnt = new LatLng(31.574729, 120.301663);
    private static Context context;
    /**
     * Markers added by setEventMarker and set_task_marker; kept so the next reply can remove them
     * before drawing the new set.
     */
    private static List<Marker> eventMarkers, taksMarkets;
    //聚类key    meter：米  ，clusterSize :分区域大小
    private static double mClusterDistance;
    /**
     * Cluster radius in screen pixels (40 dp); it is 0 until ClusInit runs, and a 0 radius gives a
     * 0 m distance so no two users merge.
     */
    private static int mClusterSize;
    /**
     * Metres per screen pixel at the current zoom, read from the map each time clustering is
     * redone.
     */
    private static float mPXInMeters;
    /**
     * Clusters rebuilt from scratch by getViewMarker on each pass.
     */
    private static List<Cluster> mClusters = new ArrayList<>();
    /**
     * Every marker the cluster pass added, including the call-for-help overlays, so the next pass
     * can remove all of them.
     */
    private  static List<Marker> mAddMarkers = new ArrayList<>();
    /**
     * People positions from the latest GETOTHERLOCATION reply; the clustering pass reads only this
     * list.
     */
    public static List<userInfo> userInfos = new ArrayList<>();
    public static List<EventInfo> eventInfos = new ArrayList<>();
    public static List<TaskInfo> taskinfo = new ArrayList<>();


    private  static String TAG = "MapFragment";

    private LxDb lxDb;
    static CallPoliceTpisDb  callPoliceTpisDb;
    public static MapInstance mapInstance;  // 获取初始化地图数据接口

    /**
     * Per-role online counts parsed from GETONLINENUM; reset to zero before each parse so roles
     * missing from a reply show 0.
     */
    private static int  num1,num2,num3,num4,num5,AllNum;
    private LabelsView labelsView;
    /**
     * 24 station names indexed by region number minus one; hightLightClick shows the name only for
     * regions 1 to 24.
     */
    private static String[] PoliceName ={"北大街派出所", "崇安寺派出所", "广瑞路派出所", "广益派出所", "黄巷派出所", "惠龙派出所",
            "惠山派出所", "江海派出所", "金匮派出所", "金星派出所", "刘潭派出所", "南禅寺派出所", "南长街派出所", "清明桥派出所",
            "北山派出所", "上马墩派出所", "通江派出所", "通扬桥派出所", "五河派出所", "西新派出所", "学前街派出所", "扬名派出所", "阳光派出所",
            "迎龙桥派出所",};
    /**
     * Visibility filters read by getViewMarker; show1 covers user types 1 and 11, show2 to show4
     * types 2 to 4, and both the check boxes and the labels flip them.
     */
    public static boolean show1=true;
    public static boolean show2=true;
    public static boolean show3=true;
    public static boolean show4=true;

    /**
     * Height of the last event or task icon created; overwritten on every marker added.
     */
    public static int eventHeigh=0;

    /**
     * Factory returning a fragment with an empty arguments bundle; nothing in the class reads
     * arguments.
     */
    public static MapFragment newInstance() {
        Bundle args = new Bundle();
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }


    // 让Mp 提供准备
    static  void initMP(Context context){
        // MediaPlayer.create loads the raw tip sound; any exception is only printed, leaving mp
        // null or unchanged, and playSoundTips checks for null before starting it.
        try {
            mp = MediaPlayer.create(context,R.raw.callpolicetip);
            mp.prepare();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shared player for the call-for-help tip sound, created lazily by playSoundTips from the
     * static context.
     */
    static  MediaPlayer mp  =null;

    /**
     * Order matters here: view, context and mapInstance are assigned first because initData,
     * initView and the static helpers read them, and initMap must run before setOnline because it
     * creates the myLocationStyle that setOnline uses.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_map, null);
        // Resetting the counter re-arms the one-time sync in the GETOTHERLOCATION handler, so each
        // new view copies the server's online and call-for-help state for this user into the
        // switches.
        initTime=0;
        context = getContext();
        mapInstance = MapInstance.getInstance();// 初始化实例
        pointZ = new Point(0, 0);
        // Bottom-right screen corner in pixels; together with pointZ it defines the visible area
        // in isExistenPoint and CameraChange.
        pointY = new Point(BaseUtils.getDisplayWidth(mContext), BaseUtils.getDisplayHeight(mContext));
        // 数据库初始化
        lxDb =new LxDb(mContext);
        callPoliceTpisDb  = new CallPoliceTpisDb(context);
        // Marks the user online locally before any request runs, so the location listener starts
        // uploading positions as soon as fixes arrive.
        mapInstance.setOnline(true);

        initData();
        initView();
        initLabel();
        initMap(savedInstanceState);
        setOnline();
        // The view is inflated without a parent, but if it still has one it is detached so the
        // framework can attach it to this fragment's container.
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Shows the tip dialog that closes itself after a ten-second countdown driven by onTimer.
        showOnlineDialog();
        return view;
    }

    /**
     * Prepares avatar loading and the two switches; it must run after view is inflated because it
     * decodes resources and finds widgets through it.
     */
    private void initData() {
        // Requests the push message list; the reply arrives as GETPUSHLIST1 and sets the unread
        // badge on userImage1.
        HttpUtils.getPushList1("20", "1");

        // The default avatar is decoded only to measure it; its width sets the square size used
        // for every downloaded avatar.
        Bitmap userImageBitmap = BitmapFactory.decodeResource(view.getResources(), R.mipmap.userimage);
        imageLoader = ImageLoader.getInstance();
        height = userImageBitmap.getHeight();
        width = userImageBitmap.getWidth();
        imageSize = new ImageSize(width, width);
        // Image options show the default avatar while loading and on failure, cache in memory and
        // on disk, and decode to RGB_565 at exactly the requested size.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.userimage)
                .showImageOnFail(R.mipmap.userimage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        switchButton = view.findViewById(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Going online hides the built-in location dot while it is on, reports the state
                // to the server and refetches everything so the map matches the new state.
                if (switchButton.isChecked()) {
                    mapInstance.setOnline(true);
                    HttpUtils.letMeOnline(true); //  上下班请求更新
                    myLocationStyle.showMyLocation(false);
                    getAllInfos();
                } else {
                    // Going offline also ends any call for help, both in MapInstance and on the
                    // server, and unchecks the call-for-help switch before refetching.
                    mapInstance.setOnline(false);
                    myLocationStyle.showMyLocation(true);
                    HttpUtils.letMeOnline(false);  // 上下班请求更新
                    mapInstance.setCallPolice(false);
                    callPoliceswitchButton.setChecked(false);
                    HttpUtils.callPolice(false, lastLnt, address);  //请求求救
                    getAllInfos();
                }
            }
        });

        callPoliceswitchButton = view.findViewById(R.id.bg_switch_button);
        callPoliceswitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (callPoliceswitchButton.isChecked()) {
                    // When the flag is already set (for example by the handler syncing server
                    // state) no confirmation dialog is shown; otherwise showDialog asks before the
                    // call for help is sent.
                    if(!mapInstance.isCallPolice()){
                        showDialog();
                    }
                } else {
                    // Turning the switch off cancels the call for help locally and on the server
                    // and refreshes the data.
                    mapInstance.setCallPolice(false);
                    myLocationStyle.showMyLocation(true);
                    HttpUtils.callPolice(false, lastLnt, address);  //请求求救
                    getAllInfos();
                }
            }
        });
    }

    /**
     * Same steps as the online branch of the switch listener, run once at startup; it needs
     * myLocationStyle, so it must follow initMap.
     */
    private void setOnline() {
        mapInstance.setOnline(true);
        HttpUtils.letMeOnline(true); //  上下班请求更新
        myLocationStyle.showMyLocation(false);
        getAllInfos();
    }

    // 让地图上下线 切换的时候能够获取到相应的数据
    public static void getAllInfos() {
        ThreadUtils.runInThread(new Runnable() {
            @Override
            public void run() {
                HttpUtils.getEventInfo();
                // Event info is requested even without a position, but nearby people, online
                // counts and tasks wait until the first location fix has set screenLatlng; until
                // then a toast asks the user to wait.
                if (screenLatlng == null) {
                    ToastUtils.ToastShowInUI(mContext, "正在获取定位中,请稍后再上线");
                    return;
                }
                HttpUtils.getOtherLocation(screenLatlng, disTance);
                HttpUtils.getOnlineNum();
                HttpUtils.getTaskInfo();
            }
        });
    }
    /**
     * mapView.onCreate must receive the saved state before getMap is called; the UI settings then
     * remove zoom buttons, compass and scale and disable rotate and tilt gestures, which keeps the
     * screen-corner projection in isExistenPoint axis-aligned.
     */
    private void initMap(Bundle savedInstanceState) {
        backLocation = view.findViewById(R.id.backLocaktion);
        backLocation.setOnClickListener(this);
        mapView = view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        uiSettings = aMap.getUiSettings();
        // A negative margin pushes the map logo down towards or past the bottom edge.
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        // District outlines are drawn once here, before location and listeners are set up by the
        // no-argument initMap.
        highLightLiangXi();
        initMap();
    }

    /**
     * Starts high-accuracy location updates every 20000 ms and wires the map's click, camera,
     * marker and info-window callbacks; every callback reads the static aMap.
     */
    private void initMap() {
        mlocationClient = new AMapLocationClient(mContext);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Error code 0 is success; any other code is only logged and the fix is ignored.
                if (aMapLocation.getErrorCode() == 0) {
                    Log.e(TAG, "aMapLocation.getErrorCode()   " + aMapLocation.getErrorCode() + "   "
                            + aMapLocation.getAccuracy() + "    " + aMapLocation.getLocationType());
                    // Fixes of location type 6 and fixes whose reported accuracy exceeds 1500 are
                    // dropped before any state changes.
                    if(aMapLocation.getLocationType() == 6)
                        return;
                    if (aMapLocation.getAccuracy() > 1500)
                        return;
                    address = aMapLocation.getAddress();
                    LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude(), true);
                    lastLnt = latLng;
                    Log.e(TAG, "location  " + aMapLocation.getLatitude() + "  " + aMapLocation.getLongitude() + "      "
                            + aMapLocation.getAccuracy());
                    // The first accepted fix sets the query centre and animates the camera to zoom
                    // 16; later fixes only trigger a throttled refresh.
                    if (isFirstLocation) {
                        isFirstLocation = false;
                        screenLatlng = latLng;
                        Log.e(TAG, "screenLatlng   " + screenLatlng.toString());
                        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16f, 0, 0));
                        aMap.animateCamera(cu);
                    } else {
                        // Later fixes refresh data only while the app is in the foreground;
                        // CameraChange with the extra argument still applies the five-second
                        // throttle.
                        if (BaseUtils.isAppOnForeground(mContext)) // 后台运行就不请求
                            CameraChange(latLng, 1);
                    }
                    Log.e(TAG, "mapInstance.isOnline  " + mapInstance.isOnline());
                    // 上线时上传轨迹，精度小于40时存入数据库
                    if (mapInstance.isOnline()){
                        HttpUtils.upMyLocation(lastLnt);  //上传轨迹
                        Date date = new Date(System.currentTimeMillis());
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String dateStr = sdf.format(date);
                        Log.e(TAG,"dateStr  "+ dateStr);
                        if(aMapLocation.getAccuracy()<40){
                            //存入数据库
                            traInfo lxInfo = new traInfo(date.getTime()+"", lastLnt.latitude+"", lastLnt.longitude+"", dateStr);
                            lxDb.addPerson(lxInfo);
                        }
                    }
                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
        });
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(20000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
        // The built-in location dot redraws every 10000 ms without re-centring the camera; its
        // stroke and fill are fully transparent so no accuracy circle shows.
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.interval(10000);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        // A map tap closes any open info window and then highlights or un-highlights the district
        // under the tap.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hideInfoWindow();
                hightLightClick(latLng);
            }
        });
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                Log.e(TAG, "地图发送变化");
                CameraChange(cameraPosition.target);
                mPXInMeters = aMap.getScalePerPixel();
                mClusterDistance = mPXInMeters * mClusterSize;
                assignClusters();
            }
        });

        // Shows the marker's info window itself and remembers the marker so hideInfoWindow can
        // close it; returning true marks the click as handled.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                if (aMap == null) {
                    return false;
                }
                Log.e(TAG, "marker click2222");
                marker.showInfoWindow();
                nowMarker =  marker;
                return true;
            }
        });

        // Builds info windows from the Bundle each marker carries; the "online" tag set when the
        // marker was created selects the layout.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                Bundle extras = (Bundle) marker.getObject();
                String online = extras.getString("online", "");
                Log.e(TAG, "onlonlonlonl  " + online);
                View view = null;
                // Tag "4444" comes from multi-user clusters: instead of an info window it opens a
                // dialog listing the members, 60% of the display wide, and returns a null view.
                if (online.equals("4444")) {
                    List<userInfo> onlineInfo = (List<userInfo>) extras.get("info");
                    AlertDialog show = new AlertDialog.Builder(mContext, R.style.AlertDialog).create();
                    View polysView = View.inflate(mContext, R.layout.online_polys, null);
                    show.setView(polysView, 0, 0, 0, 0);
                    ListView listView = polysView.findViewById(R.id.PolyListView);
                    ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                    layoutParams.width = (int) (BaseUtils.getDisplayWidth(mContext) * 0.6);
                    listView.setLayoutParams(layoutParams);
                    PolyAdapter polyAdapter = new PolyAdapter(onlineInfo, polysView.getContext());
                    listView.setAdapter(polyAdapter);

                    show.show();
                } else if (online.equals("2222")) {
                    Log.e(TAG, "1111111111111");
                    EventInfo info = (EventInfo) extras.get("eventInfo");
                    view = getEventView(info);
                    double lat = Double.parseDouble(info.getLat());
                    double lon = Double.parseDouble(info.getLon());
                    LatLng curentPos = new LatLng(lat, lon);
                } else if (online.equals("3333")) {
                    userInfo user = (userInfo) extras.get("info");
                    LayoutInflater factory = (LayoutInflater) MapFragment.view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = factory.inflate(R.layout.marker_detailinfo, null);

                    double lat = Double.parseDouble(user.getLat());
                    double lon = Double.parseDouble(user.getLon());
                    LatLng curentPos = new LatLng(lat, lon);
                    mCallTel = view.findViewById(R.id.callTel);
                    mSendMessage = view.findViewById(R.id.sendMessage);
                    userNameDetail = view.findViewById(R.id.userName);
                    userOffice = view.findViewById(R.id.userOffice);
                    userTitle = view.findViewById(R.id.userTitle);
                    userTel = view.findViewById(R.id.userTel);
                    userDepart = view.findViewById(R.id.userDepart);
                    userSignature = view.findViewById(R.id.Signature);
                    userNameDetail.setText(user.getUserName());
                    userTitle.setText(user.getTilte());
                    userOffice.setText(user.getOffice());
                    userDepart.setText(user.getDepartment());
                    // Viewers with role "2", "3" or "4" get the middle four digits masked:
                    // "13812345678" becomes "138****5678"; numbers not matching 3+4+4 digits are
                    // left unchanged.
                    if (UserInstances.getInstance().userRole.equals("2") ||
                            UserInstances.getInstance().userRole.equals("3") || UserInstances.getInstance().userRole.equals("4")) {
                        // 替换手机号码
                        String s = user.getTelNum().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                        userTel.setText(s);
                    } else {
                        userTel.setText(user.getTelNum());
                    }
                    // Only users of type 4 show a signature line; an empty signature is replaced
                    // by a fixed placeholder text.
                    if (user.getType() == 4) {
                        String signature = user.getSignature();
                        if(signature.equals("")){
                            userSignature.setText("该用户很懒,未填写签名");
                        }else {
                            userSignature.setText(user.getSignature());
                        }

                        userSignature.setVisibility(View.VISIBLE);
                    }
                    // The number for the call and SMS buttons is read back from the displayed
                    // text, so it carries the masking whenever masking was applied.
                    final String tel = userTel.getText().toString().trim();
                    mCallTel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + tel));// data是dialer的电话号码
                            // Without the CALL_PHONE permission the tap does nothing; no
                            // permission is requested here.
                            if (ActivityCompat.checkSelfPermission(MapFragment.view.getContext(),
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            MapFragment.view.getContext().startActivity(intent);
                        }
                    });
                    mSendMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent2 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
                            MapFragment.view.getContext().startActivity(intent2);
                        }
                    });
                }
                else if(online.equals("5555")){
                    TaskInfo _taskinfo = (TaskInfo) extras.get("TaskInfo");
                    LayoutInflater factory = (LayoutInflater) MapFragment.view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = factory.inflate(R.layout.online_taskinfo, null);
                    TextView textView = view.findViewById(R.id.onlineEvent);
                    textView.setText(_taskinfo.getContent());
                    if(lastLnt==null)
                        return  view;
                    TextView btn_photo = view.findViewById(R.id.btn_photo);
                    // calculateLineDistance returns metres; beyond 500 m the button text changes
                    // and no click listener is attached.
                    if((AMapUtils.calculateLineDistance(lastLnt, new LatLng(_taskinfo.getLat(), _taskinfo.getLng())))>500)
                    {
                        btn_photo.setText("超过500米了");
                    }else {
                        // The task travels in the button's tag; the photo screen receives it as a
                        // JSON string plus the current latitude and longitude.
                        btn_photo.setTag(_taskinfo);
                        btn_photo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TaskInfo Tag =  (TaskInfo)v.getTag();
                                //打开拍照页面
                                Intent intent = new Intent(getActivity(), PhotosAct.class);
                                intent.putExtra("TaskInfo", JSON.toJSONString(Tag));
                                intent.putExtra("Lat",lastLnt.latitude);
                                intent.putExtra("Lng",lastLnt.longitude);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        });
                    }
                }
                return view;
            }

            @Override
            public View getInfoContents(Marker marker) {
                Log.e(TAG, "------------------");
                return null;
            }
        });
    }

    /**
     * Resets the tracking list and adds one marker per task; callers must remove the old markers
     * first (clear_red_task), because clearing the list drops the only references to them.
     */
    public static void set_red_task(List<TaskInfo> taskinfo) {
        if (taksMarkets == null) {
            taksMarkets = new ArrayList<>();
        } else {
            taksMarkets.clear();
        }
        for (TaskInfo info : taskinfo) {
            set_task_marker(info);
        }
    }

    /**
     * Same contract as set_red_task: clearEvent must run before this, since the list is emptied
     * before the new markers are added.
     */
    public static void setAllEvent(List<EventInfo> eventInfos) {

        if (eventMarkers == null) {
            eventMarkers = new ArrayList<>();
        } else {
            eventMarkers.clear();
        }
        for (EventInfo info : eventInfos) {
            setEventMarker(info);
        }
    }

    /**
     * Adds one flat, non-draggable task marker that cycles through seven frames, and attaches the
     * task with tag "5555" for the info window.
     */
    public static void set_task_marker(TaskInfo info) {
        Bitmap userImage = BitmapFactory.decodeResource(view.getResources(), R.mipmap.act_gift);

        // use the new bitmap to create marker options
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(userImage);
        eventHeigh = bitmapDescriptor.getBitmap().getHeight();
        double lat = info.getLat();
        double lon = info.getLng();
        LatLng curentPos = new LatLng(lat, lon);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(curentPos);
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(bitmapDescriptor);
        markerOption.setFlat(true);//设置marker平贴地图效果
        Marker marker = aMap.addMarker(markerOption);
        taksMarkets.add(marker);
        ArrayList<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_gift_1));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_gift_2));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_gift_3));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_gift_4));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_gift_5));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_gift_6));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_gift_7));
        // 添加过后 用户图标才会浮动
        marker.setPeriod(5);
        marker.setIcons(bitmapDescriptors);
        Bundle eventInfoBundle = new Bundle();
        eventInfoBundle.putSerializable("TaskInfo", info);
        eventInfoBundle.putString("online", "5555");
        marker.setObject(eventInfoBundle);
    }

    /**
     * Adds one flat event marker animated over ten frames; the latitude and longitude strings are
     * parsed here, so a non-numeric value throws NumberFormatException.
     */
    public static void setEventMarker(EventInfo info) {
        Bitmap userImage = BitmapFactory.decodeResource(view.getResources(), R.mipmap.event);

        // use the new bitmap to create marker options
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(userImage);
        eventHeigh = bitmapDescriptor.getBitmap().getHeight();
        double lat = Double.parseDouble(info.getLat());
        double lon = Double.parseDouble(info.getLon());
        LatLng curentPos = new LatLng(lat, lon);
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(curentPos);
        markerOption.draggable(false);//设置Marker不可拖动
        markerOption.icon(bitmapDescriptor);
        markerOption.setFlat(true);//设置marker平贴地图效果
        Marker marker = aMap.addMarker(markerOption);
        eventMarkers.add(marker);
        ArrayList<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_shuibo_1));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_shuibo_2));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_shuibo_3));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_shuibo_4));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_shuibo_5));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_shuibo_6));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_shuibo_7));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_shuibo_8));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_shuibo_9));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_shuibo_10));
        // 添加过后 用户图标才会浮动
        marker.setPeriod(5);
        marker.setIcons(bitmapDescriptors);
        Bundle eventInfoBundle = new Bundle();
        eventInfoBundle.putSerializable("eventInfo", info);
        eventInfoBundle.putString("online", "2222");
        marker.setObject(eventInfoBundle);
    }

    /**
     * Removes the current event markers from the map; the list itself is cleared later by
     * setAllEvent.
     */
    public static void clearEvent() {
        if (eventMarkers != null) {
            for (Marker marker : eventMarkers) {
                marker.remove();
            }
        }
    }

    /**
     * Removes the current task markers; the list is cleared later by set_red_task.
     */
    public static void clear_red_task() {
        if (taksMarkets != null) {
            for (Marker marker : taksMarkets) {
                marker.remove();
            }
        }
    }

    /**
     * Sets the cluster radius to 40 dp in pixels, converts it to metres at the current zoom and
     * rebuilds every cluster marker; used after data arrives and after any filter toggle.
     */
    public  static  void  ClusInit(){
        mClusterSize = dp2px(view.getContext(), 40);
        mPXInMeters = aMap.getScalePerPixel();
        mClusterDistance = mPXInMeters * mClusterSize;
        assignClusters();
    }


    /**
     * Rounds to the nearest pixel: 40 dp at density 3.0 gives 120.5, truncated to 120.
     */
    public static  int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Countdown label and dialog of the startup tip, shared with onTimer, which updates the label
     * and dismisses the dialog.
     */
    TextView  rest_time_tv;
    AlertDialog dialog;
    /**
     * Inflates the event window and fills the shared eventTime field with "month-day,description".
     */
    private View getEventView(EventInfo info) {
        LayoutInflater factory1 = (LayoutInflater) MapFragment.view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = factory1.inflate(R.layout.online_event, null);
        eventTime = view.findViewById(R.id.onlineEvent);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date parse = simpleDateFormat.parse(info.getEventTime());
            Calendar instance = Calendar.getInstance();
            instance.setTime(parse);
            // Calendar.MONTH is zero-based, hence the +1: an event at "2020-03-05 10:00:00"
            // displays as "3-5,".
            int month = instance.get(Calendar.MONTH);
            int day = instance.get(Calendar.DAY_OF_MONTH);
            eventTime.setText(month + 1 + "-" + day + "," + info.getDescription());
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e(TAG, " e.printStackTrace()   " + e.toString());
            eventTime.setText(info.getEventTime()+","+info.getDescription());
        }
        return  view;
    }


  /**
   * Adapter for the member list opened from a multi-user cluster; each row shows avatar, name,
   * title, office and department, phone and optional signature.
   */
  public class  PolyAdapter extends BaseAdapter{
      private List<userInfo>  userInfos;
      private LayoutInflater mInflater;
      private Context context;
      public PolyAdapter( List<userInfo>  userInfos,Context context){
          this.userInfos = userInfos;
          mInflater = LayoutInflater.from(context);
          this.context = context;
      }
        @Override
        public int getCount() {
         return userInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return userInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
           final  userInfo info = userInfos.get(i);
            View inflate = mInflater.inflate(R.layout.online_poly_item, null);
            final CalcleImageview simpleDraweeView = inflate.findViewById(R.id.imageView6);
            ImageView callTel = inflate.findViewById(R.id.PolyCall);
            ImageView sendSMS = inflate.findViewById(R.id.PolyMsn);
            TextView userName = inflate.findViewById(R.id.PolyName);
            TextView userTitle = inflate.findViewById(R.id.PolyTitle);
            TextView userOffice = inflate.findViewById(R.id.PolyOffice);
            TextView userTel =  inflate.findViewById(R.id.PolyTel);
            TextView userSignature = inflate.findViewById(R.id.Signature);
            // The avatar loads asynchronously and is padded to a square of imageSize before it is
            // set; if loading fails the row keeps whatever the layout shows.
            imageLoader.loadImage(info.getUserImage(), imageSize, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (loadedImage != null) {
                        Bitmap userImgBm = getBitmapForImage(imageSize.getHeight(), loadedImage);
                        simpleDraweeView.setImageBitmap(userImgBm);
                    }
                }

            });
            userName.setText(info.getUserName());
            userTitle.setText(info.getTilte());
            userOffice.setText(info.getOffice()+" "+info.getDepartment());
            // Same masking rule as the single-user window: viewers with role "2", "3" or "4" see
            // the middle four digits as asterisks.
            if (UserInstances.getInstance().userRole.equals("2") ||
                    UserInstances.getInstance().userRole.equals("3") || UserInstances.getInstance().userRole.equals("4")) {
                // 替换手机号码
                String s = info.getTelNum().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                userTel.setText(s);
            } else {
                userTel.setText(info.getTelNum());
            }

            if (info.getType() == 4) {
                String signature = info.getSignature();
                if(signature.equals("")){
                    userSignature.setText("该用户很懒,未填写签名");
                }else {
                    userSignature.setText(info.getSignature());
                }
                userSignature.setVisibility(View.VISIBLE);
            }
            // As in the single-user window, dialing and SMS use the displayed, possibly masked,
            // number.
            final String tel = userTel.getText().toString().trim();
            callTel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + tel));// data是dialer的电话号码
                    if (ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    context.startActivity(intent);

                }});
            sendSMS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent2 = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
                    context.startActivity(intent2);
                }
            });

            return inflate;
        }
    }

    /**
     * Scales a bitmap so its longer side equals targetLength and centres it on a square canvas,
     * padding the short side with white strips.
     */
    public static Bitmap getBitmapForImage(int targetLength,Bitmap old){
            // Example: a 200x100 image with target 50 gives scale 0.25, so it becomes 50x25.
            float scale = 1.0f*targetLength/(old.getHeight()>old.getWidth()?old.getHeight():old.getWidth());
            Matrix matrix =new Matrix();
            matrix.postScale(scale, scale);
            Bitmap newbm = Bitmap.createBitmap(old,0,0,old.getWidth(),old.getHeight(),matrix,true);
            Bitmap finalBm = Bitmap.createBitmap(targetLength, targetLength, Bitmap.Config.RGB_565);
            Canvas cs = new Canvas(finalBm);
            // Taller than wide by more than one pixel: white strips of half the difference go left
            // and right of the centred image.
            if(newbm.getHeight()>newbm.getWidth()+1){
                Bitmap child = Bitmap.createBitmap((newbm.getHeight()-newbm.getWidth())/2, newbm.getHeight(), Bitmap.Config.RGB_565);
                child.eraseColor(Color.WHITE);
                cs.drawBitmap(child,new Matrix(),null);
                cs.drawBitmap(newbm,(newbm.getHeight()-newbm.getWidth())/2, 0, null);
                cs.drawBitmap(child,(newbm.getHeight()-newbm.getWidth())/2+newbm.getWidth(), 0, null);
            }
            else if(newbm.getHeight()+1<newbm.getWidth()){
                Bitmap child = Bitmap.createBitmap(newbm.getWidth(),(newbm.getWidth()-newbm.getHeight())/2, Bitmap.Config.RGB_565);
                child.eraseColor(Color.WHITE);
                cs.drawBitmap(child,new Matrix(),null);
                cs.drawBitmap(newbm,0,(newbm.getWidth()-newbm.getHeight())/2, null);
                cs.drawBitmap(child,0,(newbm.getWidth()-newbm.getHeight())/2+newbm.getHeight(), null);
            }
            else {
                cs.drawBitmap(newbm,0, 0, null);
            }

            return finalBm;
    }
    /**
     * Rebuilds the cluster list from userInfos first, then replaces all cluster markers; the order
     * matters because addClusterToMap draws only what getViewMarker produced.
     */
    private static void assignClusters() {
        getViewMarker();
        addClusterToMap();
    }

    /**
     * Every marker from the previous pass is removed before drawing, so the map never shows stale
     * clusters.
     */
    private static void addClusterToMap() {
        Log.e(TAG, "移除marker  " + mAddMarkers.size() + "   " + mClusters.size());
        for (Marker marker : mAddMarkers) {
            marker.remove();
        }
        mAddMarkers.clear();

        // Each cluster gets a base marker; call-for-help clusters may also get an animated icon
        // and a warning-light marker above it.
        for (Cluster cluster : mClusters) {
            addSingleClusterToMap(cluster);
            addSingleClusterCallpoliceToMap(cluster);
            addSingleClusterJindengToMap(cluster);
        }
    }

    //  求救聚合点上方的警灯动画
    private static void addSingleClusterJindengToMap(Cluster cluster) {
        // Warning-light overlay for call-for-help clusters: viewers with role "11", "1" or "2" see
        // it on every such cluster, other viewers only on a cluster containing themselves.
        boolean ishigh = false;
        if (  (UserInstances.getInstance().userRole.equals("11")) ||
                (UserInstances.getInstance().userRole.equals("1")) ||
                (UserInstances.getInstance().userRole.equals("2"))){
            ishigh = true;
        }

        if(cluster==null) return;
        if(cluster.isCallPolice()==false)
            return;
        if(cluster.isHasMe() || ishigh){

        }else{
            return;
        }
        LatLng latLng = cluster.getCenterLatLng();
        MarkerOptions markerOptions = new MarkerOptions();
        BitmapDescriptor bitmapDes = getBitmapDes(cluster.getClusterItems());
        markerOptions.icon(bitmapDes).position(latLng);
        Marker marker = aMap.addMarker(markerOptions);
        // An anchor y of 4.5 places the light about four and a half icon heights above the cluster
        // position, so it floats over the user icon.
        marker.setAnchor(0.5f, 4.5f);
        ArrayList<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_jingdeng_1));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_jingdeng_2));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_jingdeng_3));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_jingdeng_4));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_jingdeng_5));
        bitmapDescriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.act_jingdeng_6));
        // 添加过后 用户图标才会浮动
        marker.setPeriod(5);
        marker.setIcons(bitmapDescriptors);
        // 有可能弹出的框 是一个list
        marker.setToTop();
        // The overlay carries the same payload and tag as the base marker, so tapping it opens the
        // same window or member list.
        Bundle userNames = new Bundle();
        if (cluster.getClusterCount() == 1) {
            userInfo userInfo1 = cluster.getClusterItems().get(0);
            userNames.putSerializable("info", userInfo1);
            userNames.putString("online", "3333");
        } else {
            List<userInfo> list = cluster.getClusterItems();
            userNames.putSerializable("info", (Serializable) list);
            userNames.putString("online", "4444");
        }
        marker.setObject(userNames);
        cluster.setMarker(marker);
        mAddMarkers.add(marker);
    }

    /**
     * Same visibility rule as the warning light; this overlay cycles the cluster icon through the
     * four type styles every 5 frames so a calling user stands out.
     */
    private static void addSingleClusterCallpoliceToMap(Cluster cluster) {
        boolean ishigh = false;
        if (  (UserInstances.getInstance().userRole.equals("11")) ||
                (UserInstances.getInstance().userRole.equals("1")) ||
                (UserInstances.getInstance().userRole.equals("2"))){
            ishigh = true;
        }

        if(cluster==null) return;
        if(cluster.isCallPolice()==false)
            return;
        if(cluster.isHasMe() || ishigh){

        }else{
            return;
        }
        LatLng latLng = cluster.getCenterLatLng();
        MarkerOptions markerOptions = new MarkerOptions();
        // Four snapshots of the same users, one per style 1 to 4, become the animation frames.
        BitmapDescriptor bitmapDes1 = getBitmapDes(1,cluster.getClusterItems());
        BitmapDescriptor bitmapDes2 = getBitmapDes(2,cluster.getClusterItems());
        BitmapDescriptor bitmapDes3 = getBitmapDes(3,cluster.getClusterItems());
        BitmapDescriptor bitmapDes4 = getBitmapDes(4,cluster.getClusterItems());
        markerOptions.icon(bitmapDes1).position(latLng);
        Marker marker = aMap.addMarker(markerOptions);
        ArrayList<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();
        bitmapDescriptors.add(bitmapDes1);
        bitmapDescriptors.add(bitmapDes2);
        bitmapDescriptors.add(bitmapDes3);
        bitmapDescriptors.add(bitmapDes4);
        // 添加过后 用户图标才会浮动
        marker.setPeriod(5);
        marker.setIcons(bitmapDescriptors);
        // 有可能弹出的框 是一个list
        marker.setToTop();
        Bundle userNames = new Bundle();
        if (cluster.getClusterCount() == 1) {
            userInfo userInfo1 = cluster.getClusterItems().get(0);
            userNames.putSerializable("info", userInfo1);
            userNames.putString("online", "3333");
        } else {
            List<userInfo> list = cluster.getClusterItems();
            userNames.putSerializable("info", (Serializable) list);
            userNames.putString("online", "4444");
        }
        marker.setObject(userNames);
        // cluster.setMarker is overwritten by each marker added for the cluster, so after a pass
        // it points at the last overlay drawn.
        cluster.setMarker(marker);
        mAddMarkers.add(marker);
    }

    /**
     * Base marker for every cluster: a single member gets tag "3333" with that user, several
     * members get tag "4444" with the whole list.
     */
    private static void addSingleClusterToMap(Cluster cluster) {
        LatLng latLng = cluster.getCenterLatLng();
        MarkerOptions markerOptions = new MarkerOptions();
        BitmapDescriptor bitmapDes = getBitmapDes(cluster.getClusterItems());
        markerOptions.icon(bitmapDes).position(latLng);
        Marker marker = aMap.addMarker(markerOptions);
        Bundle userNames = new Bundle();
        if (cluster.getClusterCount() == 1) {
            userInfo userInfo1 = cluster.getClusterItems().get(0);
            userNames.putSerializable("info", userInfo1);
            userNames.putString("online", "3333");
        } else {
            List<userInfo> list = cluster.getClusterItems();
            userNames.putSerializable("info", (Serializable) list);
            userNames.putString("online", "4444");
        }
        marker.setObject(userNames);
        cluster.setMarker(marker);
        mAddMarkers.add(marker);
    }


    // 按指定角色样式生成图标，用于求救动画的各帧
    private static BitmapDescriptor getBitmapDes(int police,List<userInfo>  userInfos){
        // Renders marker icons with a forced style (1 to 4 or 11) instead of the user's own type,
        // so call-for-help frames can differ only in colour.
        LayoutInflater factory = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // One member: avatar, name and type badge; the static widget fields are reassigned on
        // every call, so after the call they refer to the last inflated view.
        if (userInfos.size() == 1) {
            view = factory.inflate(R.layout.marker_user, null);
            userInfo userInfo = userInfos.get(0);
            marketIg = view.findViewById(R.id.marketIg);
            userName = view.findViewById(R.id.userName);
            userImage = view.findViewById(R.id.userImage);
            userImageType = view.findViewById(R.id.userImageType);
            userName.setText(userInfo.getUserName().trim());

            // The avatar arrives asynchronously and is written into the shared userImage field
            // once loaded.
            imageLoader.loadImage(userInfo.getUserImage(), imageSize, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (loadedImage != null) {
                        Bitmap userImgBm = getBitmapForImage(imageSize.getHeight(), loadedImage);
                        userImage.setImageBitmap(userImgBm);
                    }
                }

            });
            // Style 11 reuses the style 1 background and badge; style 4 also switches the name to
            // black text.
            if(police==1){ // 民警
                marketIg.setBackgroundResource(R.mipmap.policebg);  // 民警背景
                userImageType.setBackgroundResource(R.mipmap.police); // 警的logo
            }if(police==2){ // 辅警
                marketIg.setBackgroundResource(R.mipmap.staffbg);
                userImageType.setBackgroundResource(R.mipmap.staff);
            }if(police==3){ // 志愿者
                marketIg.setBackgroundResource(R.mipmap.volunteerbg);
                userImageType.setBackgroundResource(R.mipmap.volunteer);
            }if(police==4){ // 群众
                marketIg.setBackgroundResource(R.mipmap.peoplebg);
                userImageType.setBackgroundResource(R.mipmap.people);
                userName.setTextColor(Color.BLACK);
            }if(police==11){ //交警
                marketIg.setBackgroundResource(R.mipmap.policebg);  // 民警背景
                userImageType.setBackgroundResource(R.mipmap.police); // 警的logo
            }
        }
        // 如果是  > 1   解析View
        else {
            // Several members: a count bubble whose background follows the same style choice, with
            // black text for style 4.
            view = factory.inflate(R.layout.online_poly, null);
            LinearLayout layout = view.findViewById(R.id.juhe_ll);
            TextView viewById = view.findViewById(R.id.PolyNum);
            viewById.setText(userInfos.size()+"");
            if(police==1){
                layout.setBackgroundResource(R.mipmap.juhe_2);
            }
            if(police ==2){
                layout.setBackgroundResource(R.mipmap.juhe_3);
            }
            if(police ==3){
                layout.setBackgroundResource(R.mipmap.juhe_4);
            }
            if(police ==4){
                layout.setBackgroundResource(R.mipmap.juhe_5);
                viewById.setTextColor(Color.BLACK);
            }
            if(police==11){
                layout.setBackgroundResource(R.mipmap.juhe_2);
            }
        }
        // The inflated view becomes the marker bitmap.
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Same rendering as the styled version, but a single user's style comes from that user's own
     * type, and multi-member bubbles keep the layout's default background.
     */
    private static BitmapDescriptor getBitmapDes(List<userInfo> userInfos) {
        LayoutInflater factory = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        if (userInfos.size() == 1) {
            view = factory.inflate(R.layout.marker_user, null);
            userInfo userInfo = userInfos.get(0);
            marketIg = view.findViewById(R.id.marketIg);
            userName = view.findViewById(R.id.userName);
            userImage = view.findViewById(R.id.userImage);
            userImageType = view.findViewById(R.id.userImageType);
            userName.setText(userInfo.getUserName().trim());

            imageLoader.loadImage(userInfo.getUserImage(), imageSize, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (loadedImage != null) {
                        Bitmap userImgBm = getBitmapForImage(imageSize.getHeight(), loadedImage);
                        userImage.setImageBitmap(userImgBm);
                    }
                }

            });
            // Types other than 1, 2, 3, 4 and 11 keep the layout's default background and badge.
            int police = userInfo.getType();
            if (police == 1) { // 民警
                marketIg.setBackgroundResource(R.mipmap.policebg);  // 民警背景
                userImageType.setBackgroundResource(R.mipmap.police); // 警的logo
            }
            if (police == 2) { // 辅警
                marketIg.setBackgroundResource(R.mipmap.staffbg);
                userImageType.setBackgroundResource(R.mipmap.staff);
            }
            if (police == 3) { // 志愿者
                marketIg.setBackgroundResource(R.mipmap.volunteerbg);
                userImageType.setBackgroundResource(R.mipmap.volunteer);
            }
            if (police == 4) { // 群众
                marketIg.setBackgroundResource(R.mipmap.peoplebg);
                userImageType.setBackgroundResource(R.mipmap.people);
                userName.setTextColor(Color.BLACK);
            }
            if (police == 11) { //交警
                marketIg.setBackgroundResource(R.mipmap.policebg);  // 民警背景
                userImageType.setBackgroundResource(R.mipmap.police); // 警的logo
            }
        }
        // 如果是  > 1   解析View
        else {
            view = factory.inflate(R.layout.online_poly, null);
            TextView viewById = view.findViewById(R.id.PolyNum);
            viewById.setText(userInfos.size() + "");
        }
        return BitmapDescriptorFactory.fromView(view);
    }

    /**
     * Groups on-screen users greedily: each user joins the first existing cluster whose centre
     * lies within mClusterDistance, otherwise starts a new one at their position.
     */
    private static  void  getViewMarker(){
        mClusters.clear();
        for (userInfo info : userInfos) {
            int type = info.getType();
            // Types with a false filter are skipped; types outside the switch have no filter and
            // are always included.
            switch (type){
                case   1:
                    if(show1==false)
                        continue;
                    break;
                case   2:
                    if(show2==false)
                        continue;
                    break;
                case   3:
                    if(show3==false)
                        continue;
                    break;
                case   4:
                    if(show4==false)
                        continue;
                    break;
                case   11:
                    if(show1==false)
                        continue;
                    break;
            }
            LatLng position = info.getPosition();
            // Users outside the visible map rectangle are not clustered at all, so they get no
            // marker.
            if (isExistenPoint(position)) {
                Cluster cluster = getCluster(position, mClusters);
                if (cluster != null) {
                    cluster.addClusterItem(info);
                    // The call-for-help and has-me flags are only ever set to true here. One member
                    // calling for help marks the whole cluster, and so does the user being a member.
                    if(info.isCallPolice()){
                        cluster.setCallPolice(true);
                    }
                    if(info.getTelNum().equals(UserInstances.getInstance().mobileNo)){
                        cluster.setHasMe(true);
                    }
                } else {
                    // For a new cluster the has-me flag is set either way, while call-for-help
                    // starts unset and is set only when this user is calling.
                    cluster = new Cluster(position);
                    cluster.addClusterItem(info);
                    if(info.isCallPolice()){
                        cluster.setCallPolice(true);
                    }
                    if(info.getTelNum().equals(UserInstances.getInstance().mobileNo)){
                        cluster.setHasMe(true);
                    }else{
                        cluster.setHasMe(false);
                    }
                    mClusters.add(cluster);
                }
            }
        }
    }

    /**
     * 获取每个聚类绘制的Marker 位置
     */
    private static Cluster getCluster(LatLng markerPosition, List<Cluster> clusters) {
        // Returns the first cluster in list order within range, not the nearest; a user within
        // range of two clusters joins whichever was created first.
        for (Cluster cluster : clusters) {
            LatLng clusterCenterPoint = cluster.getCenterLatLng();
            double distance = AMapUtils.calculateLineDistance(markerPosition, clusterCenterPoint);
            if (distance < mClusterDistance) {
                return cluster;
            }
        }
        return null;
    }

    /**
     * 判断该点是否在屏幕里面，不在的话就不添加
     */
    private static boolean isExistenPoint(LatLng address) {
        // Projects the bottom-right and top-left screen pixels to map coordinates; with rotation
        // and tilt disabled these give the visible latitude and longitude bounds.
        LatLng northside = aMap.getProjection().fromScreenLocation(pointY);
        LatLng southwest = aMap.getProjection().fromScreenLocation(pointZ);
        // Strict comparisons, so a point exactly on a screen edge counts as outside.
        return address.latitude > northside.latitude && address.longitude < northside.longitude && address.latitude < southwest.latitude && address.longitude > southwest.longitude;
    }

    /**
     * Toggles the district highlight under a tap: a new region is highlighted and its station name
     * shown; a repeat tap on the same region alternately clears and redraws it.
     */
    private  void  hightLightClick(LatLng latLng){
        int whichRegion = isWhichRegion(latLng);
        // The assignment runs only when the region matches, because of short-circuit evaluation.
        // Example: tap region 5, then 5 again (flag becomes true, highlight removed), then 5 again
        // (flag becomes false, highlight redrawn).
        if(whichRegion == lastChoseRegion &&(lastChoseClick = !lastChoseClick)){
            if (ClickHighPolygons != null) {
                for (Polygon polygon : ClickHighPolygons) {
                    polygon.remove();
                }
            }
            return;
        }
        // Only regions 1 to 24 have a station name; a tap outside every district returns one past
        // the region count and skips both the name and the highlight.
        if(whichRegion<25 && whichRegion>0){
            String  PoliceNameRegion  = PoliceName[whichRegion-1];
            ToastUtils.ToastShowInUI1(view.getContext(),PoliceNameRegion);
        }
        // The previous highlight is always removed before a new one is drawn, including when the
        // tap lands outside every district.
        if (ClickHighPolygons != null) {
            for (Polygon polygon : ClickHighPolygons) {
                polygon.remove();
            }
        }
        if (ClickHighPolygons == null) {
            ClickHighPolygons = new ArrayList<>();
        } else {
            ClickHighPolygons.clear();
        }
        if(whichRegion<25 && whichRegion>0){
            List<List<LatLng>> lists = LiangXiMap.LiangXiLatLng.get(whichRegion - 1);
            for (List<LatLng> li : lists) {
                li = LiangXiMap.GaoDE(li);
                // Same outline as highLightLiangXi but with a more opaque fill (alpha 0x70 against
                // 0x40), so the chosen district stands out over the base layer.
                PolygonOptions polygonOptions = new PolygonOptions().addAll(li).strokeWidth(5).strokeColor(0xA052B9E7).fillColor(0x70A3D468);
                Polygon polygon = aMap.addPolygon(polygonOptions);
                ClickHighPolygons.add(polygon);
            }
        }
        // Stored even for taps outside every district, so a second outside tap counts as a repeat.
        lastChoseRegion = whichRegion;
    }

    /**
     * Returns the 1-based index of the first region with any polygon containing the point, or one
     * more than the number of regions when none does.
     */
    private  int  isWhichRegion(LatLng latLng){
        int i=0;
        for (List<List<LatLng>> liangxiLatLng : LiangXiMap.LiangXiLatLng) {
            for (List<LatLng> li : liangxiLatLng) {
                 // Each polygon is converted with LiangXiMap.GaoDE before the test, matching the
                 // coordinates used when drawing.
                 li = LiangXiMap.GaoDE(li);
                if (PtInPolygon(latLng, li)) {
                    return ++i;
                }
            }
            i++;
        }
        i++;
        Log.e(TAG, "点击的是 其他地方???   黑人问号??? ");
        return i;
    }

    /**
     * Even-odd ray casting with longitude as the sweep axis: it counts edges crossed at latitudes
     * above the point. For the square (0,0),(0,1),(1,1),(1,0) and point (0.5,0.5), only the edge
     * at latitude 1 counts, one crossing, so the point is inside.
     */
    public static boolean PtInPolygon(LatLng point, List<LatLng> PointList) {
        int nCount = PointList.size();
        int nCross = 0;
        for (int i = 0; i < nCount; i++) {
            LatLng p1 = PointList.get(i);
            // The modulo closes the ring by pairing the last vertex with the first.
            LatLng p2 = PointList.get((i + 1) % nCount);// 点P1到P2 // 求解y=p.y 与 p1p2 的交点
            // Edges at one longitude cannot cross the sweep line, and the half-open range keeps a
            // vertex shared by two edges from being counted twice.
            if (p1.longitude == p2.longitude)
                continue;
            if (point.longitude < Math.min(p1.longitude, p2.longitude))
                continue;
            if (point.longitude >= Math.max(p1.longitude, p2.longitude))
                continue;// 求交点的 x 坐标---------------------------------------------------------------
            // Latitude where the edge meets the point's longitude, by linear interpolation between
            // its ends.
            double x = (point.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
            if (x > point.latitude)
                nCross++;
        } // 单边交点为偶数，点在多边形之外 ---
        // An odd crossing count means inside; an empty list gives zero crossings and so false.
        return (nCross % 2 == 1);
    }

    /**
     * Closes the info window of the last clicked marker, if any is open.
     */
    public void hideInfoWindow(){
        if(nowMarker == null )
            return;
        if(nowMarker.isInfoWindowShown()){
            nowMarker.hideInfoWindow();
        }}

    /**
     * Refreshes data after a camera move at most once per 5000 ms. If the screen diagonal changed
     * by more than 300 m (zoom), the radius and centre are updated and data refetched; otherwise
     * only a pan farther than the current radius refetches.
     */
    private void CameraChange(LatLng screenLatlng) {
        Date date = new Date(System.currentTimeMillis());
        Log.e(TAG, "CameraChange  " + (date.getTime() - lastTime));
        if (date.getTime() - lastTime < 5000) {
            return;
        }
        lastTime = date.getTime();
        ZLatlng = aMap.getProjection().fromScreenLocation(pointZ);
        YLatlng = aMap.getProjection().fromScreenLocation(pointY);
        double ItemDistance = (AMapUtils.calculateLineDistance(ZLatlng, YLatlng));
        // Example: radius 3000 m, zoom in to a 1500 m diagonal: difference 1500 > 300, so the
        // radius becomes 1500 and data reloads; a later 1000 m pan at that zoom stays under 1500
        // and reloads nothing.
        if (Math.abs(ItemDistance - disTance) > 300) {
            disTance = ItemDistance;
            MapFragment.screenLatlng = screenLatlng;
            getAllInfos();
        } else {
            if (AMapUtils.calculateLineDistance(MapFragment.screenLatlng, screenLatlng) > disTance) {
                MapFragment.screenLatlng = screenLatlng;
                getAllInfos();
            }
        }
    }

    /**
     * Location-fix variant: both arguments are ignored, only the shared five-second throttle
     * decides whether getAllInfos runs.
     */
    private void CameraChange(LatLng screenLatlng, int a) {
        Date date = new Date(System.currentTimeMillis());
        Log.e(TAG, "CameraChange  " + (date.getTime() - lastTime));
        if (date.getTime() - lastTime < 5000) {
            return;
        }
        lastTime = date.getTime();
        getAllInfos();
    }

    /**
     * Wires the four type filters, zoom buttons, count panels and avatar button; filter changes
     * recluster immediately without contacting the server.
     */
    private void initView() {
        check1 = view.findViewById(R.id.check1);
        check2 = view.findViewById(R.id.check2);
        check3 = view.findViewById(R.id.check3);
        check4 = view.findViewById(R.id.check4);
        // Each check box changes state once here, before any listener is attached, so this initial
        // change does not flip the show flags.
        check1.changeState();
        check2.changeState();
        check3.changeState();
        check4.changeState();

        // Each check box flips its flag instead of reading checkState, so the flag and the box
        // stay in step only while every change goes through this listener.
        check1.setOnCheckStateChangedListener(new ImageViewCheckBox.OnCheckStateChangedListener() {
            @Override
            public void onCheckStateChanged(boolean checkState) {
                show1 = !show1;
                ClusInit();
            }
        });
        check2.setOnCheckStateChangedListener(new ImageViewCheckBox.OnCheckStateChangedListener() {
            @Override
            public void onCheckStateChanged(boolean checkState) {
                show2 = !show2;
                ClusInit();
            }
        });
        check3.setOnCheckStateChangedListener(new ImageViewCheckBox.OnCheckStateChangedListener() {
            @Override
            public void onCheckStateChanged(boolean checkState) {
                show3 = !show3;
                ClusInit();
            }
        });
        check4.setOnCheckStateChangedListener(new ImageViewCheckBox.OnCheckStateChangedListener() {
            @Override
            public void onCheckStateChanged(boolean checkState) {
                show4 = !show4;
                ClusInit();
            }
        });

        addLeaver = view.findViewById(R.id.addLeavel);
        delLeavel = view.findViewById(R.id.delLeavel);
        // Zoom one step with animation; the camera-finish listener then reclusters and may refresh
        // data.
        addLeaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.animateCamera(CameraUpdateFactory.zoomIn(), new AMap.CancelableCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
        delLeavel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aMap.animateCamera(CameraUpdateFactory.zoomOut(), new AMap.CancelableCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        });
        showTv1 = view.findViewById(R.id.show1);
        showTv2 = view.findViewById(R.id.show2);
        showTv3 = view.findViewById(R.id.show3);
        showTv4 = view.findViewById(R.id.show4);
        showTv11 = view.findViewById(R.id.show11);
        showTv22 = view.findViewById(R.id.show22);
        showTv33 = view.findViewById(R.id.show33);
        showTv44 = view.findViewById(R.id.show44);
        layout1 = view.findViewById(R.id.showNun1);
        layout2 =  view.findViewById(R.id.showNun2);
        userImage1= view.findViewById(R.id.userImage);

        // Users with role "4" open User1Activity, everyone else UserActivity.
        userImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UserInstances.getInstance().userRole.equals("4")){
                    Intent intent = new Intent(getActivity(), User1Activity.class);
                    startActivity(intent);

                }else {
                    Intent intent = new Intent(getActivity(), UserActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Roles "1" and "11" see the count panel layout1, all others layout2; both are filled by
        // the GETONLINENUM handler.
        if( UserInstances.getInstance().userRole.equals("1")||UserInstances.getInstance().userRole.equals("11")){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.INVISIBLE);
        }else {
            layout1.setVisibility(View.INVISIBLE);
            layout2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Labels at positions 0 to 3 flip show1 to show4, the same flags the check boxes flip, then
     * recluster.
     */
    private void initLabel() {
        labelsView = view.findViewById(R.id.showSee);
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add("警　察");
        stringList.add("辅　警");
        stringList.add("志愿者");
        stringList.add("大　侠");
        labelsView.setLabels(stringList);
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(View label, String data, int position) {
                // 执行相应的点击逻辑
                Log.e(TAG,"position  "+position);
                switch (position){
                    case  0:
                        show1  =!show1;
                        break;
                    case  1:
                        show2  =!show2;
                        break;
                    case  2:
                        show3  =!show3;
                        break;
                    case  3:
                        show4  =!show4;
                        break;
                }
                ClusInit();
            }
        });
        // Marks the labels view as selected once after setup.
        labelsView.setSelected(true);
        Log.e(TAG,"MainActivity.userRole     " +    UserInstances.getInstance().userRole);
    }

    /**
     * The only click routed here is the back-to-location button registered in initMap.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backLocaktion) {
            backLocation();
        }
    }

    /**
     * Draws every polygon of every district once with a translucent fill; the polygons are not
     * stored, so they stay on the map for the map's lifetime.
     */
    public void highLightLiangXi() {
        Log.e(TAG, "highLightLiangXi    ");
        for (List<List<LatLng>> liangxiLatLng : LiangXiMap.LiangXiLatLng) {
            for (List<LatLng> li : liangxiLatLng) {
                li = LiangXiMap.GaoDE(li);
                PolygonOptions polygonOptions = new PolygonOptions().addAll(li).strokeWidth(5).strokeColor(0xA052B9E7).fillColor(0x40A3D468);
                Polygon polygon = aMap.addPolygon(polygonOptions);
            }
        }
    }

    /**
     * Moves the camera to the last known position at zoom 16 over 100 ms.
     */
    public void backLocation() {
        CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(lastLnt, 16f, 0, 0));
        aMap.animateCamera(cu, 100, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Releases the map view and stops the location client; it also wipes the image loader's disk
     * and memory caches, so avatars are downloaded again next time.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
        if(imageLoader!=null){
            imageLoader.clearDiskCache();
            imageLoader.clearMemoryCache();
        }
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }

    }

    /**
     * Re-checks the switches from MapInstance when returning, then reloads the push list so the
     * unread badge is current.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only the checked state is restored; switches whose flag is false are left as they are.
        if (mapInstance.isOnline()) {
            switchButton.setChecked(true);
        }
        if (mapInstance.isCallPolice()) {
            callPoliceswitchButton.setChecked(true);
        }
        HttpUtils.getPushList1("20", "1");
        Log.e(TAG,"onResume");
        if (mapView != null)
            mapView.onResume();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null)
            mapView.onSaveInstanceState(outState);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }



    /**
     * Counts how often the GETOTHERLOCATION reply contained this user's own entry; reset to 0 in
     * onCreateView so the first such reply syncs the switches.
     */
    private  static  int initTime = 0;

    /**
     * Receives every HttpUtils reply on the main thread; each case parses the JSON in the
     * message's "str" extra and updates the static lists, markers or counters.
     */
    public static  Handler MyLocation = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // An expired token clears the stored login, opens the splash screen and finishes
                // MainActivity.
                case HttpUtils.TOKENISOVER:
                    ToastUtils.ToastShowInUI(mContext, "登录过期,请重新登录");
                    UserInstances.getInstance().setTokenOut();
                    Intent intent = new Intent(mContext, SplashActivity.class);
                    mContext.startActivity(intent);
                    MainActivity.activity.finish();
                    break;
                // Replaces userInfos with the "locations" array; each entry needs a "user" object,
                // and a JSONException leaves the list partly filled and skips reclustering.
                case HttpUtils.GETOTHERLOCATION: // 其他人员位置
                    List<userInfo> waibaoInfos = new ArrayList<>();
                    try {
                        String str = msg.getData().getString("str");
                        Log.e(TAG, str);
                        Log.e("GETOTHERLOCATION", "GETOTHERLOCATION = " + str);
                        JSONObject jsonObject = new JSONObject(str);
                        JSONArray jsonArray = jsonObject.getJSONArray("locations");
                        if(userInfos==null){
                            userInfos = new ArrayList<>();
                        }
                        userInfos.clear();
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject gps = (JSONObject)jsonArray.get(i);
                            String lon = gps.optString("lng");
                            String lat = gps.optString("lat");
                            int alarm = gps.optInt("alarm");
                            String alarmTime = gps.optString("alarmtime");
                            JSONObject userinf = gps.getJSONObject("user");
                            String userName = userinf.optString("userName");
                            String user_id = userinf.optString("userId");
                            String userRole = userinf.optString("userRole");
                            userinf.optString("officeName");
                            String mobileNo = userinf.optString("mobileNo");
                            String avatar = userinf.optString("avatar");
                            String officeName = userinf.optString("officeName");
                            String title = userinf.optString("title");
                            String department = userinf.optString("department");
                            String signature = userinf.optString("signature");
                            Log.e("1234567890--","initTime="+initTime);
                            // Until the user's own entry has been seen once, the entry matched by
                            // mobile number sets online to true and call-for-help to alarm == 1.
                            if(initTime==0)
                            {
                                Log.e("1234567890--","mobileNo="+mobileNo);
                                Log.e("1234567890--","UserInstances.getInstance().mobileNo="+UserInstances.getInstance().mobileNo);
                                Log.e("1234567890--","alarm="+alarm);
                                if(mobileNo.equals(UserInstances.getInstance().mobileNo))
                                {
                                    if (!MapFragment.mapInstance.isOnline()){
                                        //更新在地图上的状态
                                        MapFragment.mapInstance.setOnline(true);
                                        switchButton.setChecked(true);

                                        //判断是否求救
                                        if(alarm==1)
                                        {
                                            // The flag is set before the switch is checked so
                                            // that, if the switch listener runs, it sees
                                            // isCallPolice true and does not open the confirmation
                                            // dialog.
                                            if(!MapFragment.mapInstance.isCallPolice())
                                            {
                                                MapFragment.mapInstance.setCallPolice(true);
                                                callPoliceswitchButton.setChecked(true);
                                            }

                                        }else {
                                            if(MapFragment.mapInstance.isCallPolice())
                                            {
                                                MapFragment.mapInstance.setCallPolice(false);
                                                callPoliceswitchButton.setChecked(false);
                                            }

                                        }


                                    }else {
                                        //更新在地图上的状态
                                        MapFragment.mapInstance.setOnline(true);
                                        switchButton.setChecked(true);

                                        //判断是否求救
                                        if(alarm==1)
                                        {
                                            if(!MapFragment.mapInstance.isCallPolice())
                                            {
                                                MapFragment.mapInstance.setCallPolice(true);
                                                callPoliceswitchButton.setChecked(true);
                                            }

                                        }else {
                                            if(MapFragment.mapInstance.isCallPolice())
                                            {
                                                MapFragment.mapInstance.setCallPolice(false);
                                                callPoliceswitchButton.setChecked(false);
                                            }

                                        }
                                    }

                                    // Incremented only when the own entry was found, so the sync
                                    // repeats on every reply until the user appears in one.
                                    initTime++;
                                }

                            }


                            // The role string from the reply becomes the user's type, which drives
                            // filtering and icon style.
                            userInfo userinfo = new userInfo(alarmTime,alarm,userName,mobileNo,user_id,avatar,Integer.parseInt(userRole),lon,lat,title,officeName,department,signature);
                            userInfos.add(userinfo);
                            if(alarm==1){
                                waibaoInfos.add(userinfo);
                            }
                        }
                        // Reclusters the new list at the current zoom, which also removes markers
                        // of people no longer reported.
                        ClusInit();
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        e.printStackTrace();
                    }

                    break;
                case HttpUtils.GETONLINENUM: // 在线人数
                    try {
                        String str = msg.getData().getString("str");
                        JSONObject jsonObject = new JSONObject(str);
                        JSONArray jsonArray = jsonObject.getJSONArray("returnMessage");
                        // Counters are zeroed first so a role missing from the reply shows 0
                        // rather than the previous count.
                        num1 = num2 = num3 = num4 =num5= 0;
                        // An empty array only resets the four short counters; the labelled
                        // counters keep their previous text.
                        if (jsonArray.length() == 0) {
                            showTv1.setText("0");
                            showTv2.setText("0");
                            showTv3.setText("0");
                            showTv4.setText("0");
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                String rolesId = jsonObject1.getString("rolesId");
                                switch (rolesId){
                                    case  "1":
                                        num1 = Integer.parseInt(jsonObject1.getString("count"));
                                        break;
                                    case  "2":
                                        num2 = Integer.parseInt(jsonObject1.getString("count"));
                                        break;
                                    case  "3":
                                        num3 = Integer.parseInt(jsonObject1.getString("count"));
                                        break;
                                    case  "4":
                                        num4 = Integer.parseInt(jsonObject1.getString("count"));
                                        break;
                                    case  "11":
                                        num5 = Integer.parseInt(jsonObject1.getString("count"));
                                        break;
                                }
                            }
                            AllNum = num1+num2+num3+num4+num5;
                            // Role "11" counts are shown together with role "1": 5 and 2 display
                            // as 7.
                            int _num1=num1+num5;
                            showTv1.setText(""+_num1);
                            showTv2.setText(""+num2);
                            showTv3.setText(""+num3);
                            showTv4.setText(""+num4);

                            showTv11.setText("民　警 : "+_num1);
                            showTv22.setText("辅　警 : "+num2);
                            showTv33.setText("志愿者 : "+num3);
                            showTv44.setText("大　侠 : "+num4);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        e.printStackTrace();
                    }
                    break;
                // Rebuilds eventInfos, then removes the old event markers before drawing the new
                // ones; on a JSON error the old markers stay.
                case HttpUtils.GETEVENTINFO: // 事件信息
                    try {
                        String str = msg.getData().getString("str");
                        JSONObject jsonObject = new JSONObject(str);
                        JSONArray jsonArray = jsonObject.getJSONArray("returnMessage");
                        Log.e(TAG, "GETEVENTINFO    " + str);
                        eventInfos.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject eventInfoJson = (JSONObject) jsonArray.get(i);
                            String lon = eventInfoJson.getString("lng");
                            String lat = eventInfoJson.getString("lat");
                            String eventTime = eventInfoJson.getString("eventTime");
                            String description = eventInfoJson.getString("description");
                            eventInfos.add(new EventInfo(lon, lat, eventTime, description));
                        }
                        clearEvent();
                        setAllEvent(eventInfos);
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        e.printStackTrace();
                    }
                    break;
                // arg1 of 1 means the online request was confirmed, anything else the offline one;
                // either way data is refetched to reflect the new state.
                case HttpUtils.LETMEONLINE: // 上下线结果
                    if (msg.arg1 == 1) {
                        ToastUtils.ToastShow(mContext, "上线成功");
                    } else {
                        ToastUtils.ToastShow(mContext, "下线成功");
                    }
                    getAllInfos();  // 需要更新数据
                    break;
                // A call-for-help reply only triggers a refetch so the cluster overlays update.
                case HttpUtils.CALLPOLICE:
                    getAllInfos();
                    break;
                // Same pattern as events: rebuild taskinfo from "List", remove old task markers,
                // draw new ones.
                case HttpUtils.GET_TASK_INFO: // 任务信息
                    try {
                        String str = msg.getData().getString("str");
                        JSONObject jsonObject = new JSONObject(str);
                        JSONArray jsonArray = jsonObject.getJSONArray("List");
                        Log.e(TAG, "GET_TASK_INFO    " + str);
                        taskinfo.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject taskInfo = (JSONObject) jsonArray.get(i);
                            String taskId = taskInfo.getString("id");
                            double lon = taskInfo.getDouble("lng");
                            double lat = taskInfo.getDouble("lat");
                            String content = taskInfo.getString("content");
                            taskinfo.add(new TaskInfo(taskId, lon, lat, content));
                        }
                        clear_red_task();
                        set_red_task(taskinfo);
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        e.printStackTrace();
                    }
                    break;
                // Counts messages whose "isread" is "0" and shows the total as the badge number on
                // the avatar button.
                case HttpUtils.GETPUSHLIST1: // 推送消息列表
                    // 这里需要支持推送处理
                    try {
                        String str = msg.getData().getString("str");
                        Log.e(TAG, str);
                        JSONObject jsonObject = new JSONObject(str);
                        JSONArray jsonArray = jsonObject.getJSONArray("message");
                        int  unreadCount =0;
                        for(int i=0;i<jsonArray.length();i++){  //判断是否有未读消息
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            String isread = jsonObject1.getString("isread");
                            if(isread.equals("0")){
                                unreadCount++;
                            }
                        }
                        userImage1.setNotificationNumber(unreadCount);  //小红点赋值
                    } catch (JSONException e) {
                        Log.e(TAG, e.toString());
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Confirmation for a call for help; without a stored mobile number it hands over to the
     * phone-number dialog, otherwise it goes online and sends the call with the last position and
     * address.
     */
    private void showDialog(){
        AlertDialog show = new AlertDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.show_dialog, null);
        show.setView(view,0,0,0,0);
        Button  bt_confirm = view.findViewById(R.id.bt_confirm);

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("postAsynHttp","-- "+ "00");
                // A null or empty number on record means the server has none, so the user is asked
                // for one first.
                if(UserInstances.getInstance().mobileNo==null ||
                        UserInstances.getInstance().mobileNo.equals("")){
                    Log.e("postAsynHttp","--");
                    show.dismiss();
                    inputTitleDialog();
                }
                else{
                    Log.e("postAsynHttp",""+ UserInstances.getInstance().mobileNo);
                    // Checking the online switch may run its own online request; the flags and
                    // requests here are then set explicitly as well.
                    switchButton.setChecked(true);;
                    mapInstance.setOnline(true);
                    HttpUtils.letMeOnline(true); //  上下班请求更新
                    mapInstance.setCallPolice(true);
                    HttpUtils.callPolice(true,lastLnt,address);  //请求求救
                    myLocationStyle.showMyLocation(false);
                    getAllInfos();
                    show.dismiss();
                }
            }
        });
        show.setCanceledOnTouchOutside(false);
        show.show();
    }

    //提示输入手机号dialog
    private void inputTitleDialog() {
        // Phone-number prompt: cancel clears the call-for-help flag and switch; confirm requires
        // exactly 11 characters after trimming, then goes online, sends the call for help and
        // submits the number through updateMobileNo.
        final EditText inputServer = new EditText(mContext);
        inputServer.setFocusable(true);
        inputServer.setInputType(InputType.TYPE_CLASS_PHONE); //设置输入法为数字
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        builder.setTitle("请添加您的手机号码").setIcon(
                R.drawable.camera_flash_icon).setView(
                inputServer).setNegativeButton(
                "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mapInstance.setCallPolice(false);
                        callPoliceswitchButton.setChecked(false);
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String inputName = inputServer.getText().toString();
                        // Any other length shows an error toast and unchecks the call-for-help
                        // switch; the dialog is not dismissed here.
                        if(inputName!=null && inputName.trim().length()==11) {
                            switchButton.setChecked(true);;
                            mapInstance.setOnline(true);
                            HttpUtils.letMeOnline(true); //  上下班请求更新
                            mapInstance.setCallPolice(true);
                            HttpUtils.callPolice(true,lastLnt,address);  //请求求救
                            myLocationStyle.showMyLocation(false);
                            getAllInfos();

                            //修改手机号码
                            updateMobileNo(inputName);

                            dialog.dismiss();
                        }else{
                            ToastUtils.ToastShow(mContext,"请输入正确的手机号码");
                            callPoliceswitchButton.setChecked(false);
                        }
                    }
                });
        builder.show();
    }
    /**
     * Posts the token and new number to user/modify_mobile with a loading indicator; on "200" the
     * number is stored locally so later calls for help skip the prompt.
     */
    private void updateMobileNo(final String mobileNo){
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("token", UserInstances.getInstance().token);//设置参数
            params.put("mobileNo",mobileNo);
            RestClient.builder()
                    .url("user/modify_mobile")
                    .loader(mContext, LoaderStyle.BallBeatIndicator)
                    .params(params)
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {

                            try {
                                String jsonData = response.toString();
                                Log.e("postAsynHttp",jsonData);
                                JSONObject json = new JSONObject(jsonData);
                                String code = json.getString("returnCode");
                                if(code.equals("200")){
                                    ToastUtils.ToastShow(mContext," 提交手机号码成功");
                                    UserInstances.getInstance().setTelephoneNum(mobileNo);

                                }else if(code.equals("201")){
                                    // Code "201" also tells MainActivity's handler that the token
                                    // has expired.
                                    ToastUtils.ToastShow(mContext,"提交手机号码失败 ");
                                    MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                                } else{
                                    ToastUtils.ToastShow(mContext,"提交手机号码失败 ");
                                }
                            } catch (JSONException e) {
                                Log.e(TAG, "json1 "+e.toString());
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
     * Seconds left on the tip dialog; reset to 10 by initTimer.
     */
    private  int mCount =10;// 默认10s消失
    /**
     * Countdown timer; null whenever no countdown is running, and each path that stops it also
     * nulls it.
     */
    private  Timer mTimer = null;

    /**
     * Runs once per timer tick, switching to the UI thread; it does nothing if the fragment is
     * detached or the label was never set.
     */
    @Override
    public void onTimer() {
        if(getActivity()==null) return;
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (rest_time_tv != null) {
                    // The label shows the value before decrementing: 10 at the first tick, 0 at
                    // the eleventh.
                    rest_time_tv.setText(MessageFormat.format("跳过\n{0}s", mCount));
                    mCount--;
                    // After the tick showing 0 the count becomes -1, which stops the timer and
                    // closes the dialog about ten seconds after it opened.
                    if (mCount < 0 && mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                        if(dialog!=null){
                            dialog.dismiss();
                        }
                    }
                }
            }
        });

    }
    /**
     * Starts a fresh ten-second countdown: a BaseTimerTask holding this fragment is scheduled at
     * once and then every 1000 ms.
     */
    private void initTimer() {
        mCount = 10;
        mTimer = new Timer();
        BaseTimerTask mTask = new BaseTimerTask(this);
        mTimer.schedule(mTask, 0, 1000);
    }


    /**
     * Shows the tip dialog with a close button and starts its countdown; the dialog object is
     * reused across calls while its content view is inflated again each time.
     */
    private void  showOnlineDialog(){
        if(dialog == null){
            dialog = new AlertDialog.Builder(mContext).create();
        }
        View view = View.inflate(mContext, R.layout.show_tip_dialog, null);
        dialog.setView(view,0,0,0,0);
        rest_time_tv = view.findViewById(R.id.rest_time_tv);
        Button  bt_confirm = view.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mTimer!=null){
                    mTimer.cancel();
                    mTimer = null;
                }

                dialog.dismiss();
            }
        });
        // Dismissal by any route, including the countdown, cancels the timer so no ticks run after
        // the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(mTimer!=null){
                    mTimer.cancel();
                    mTimer = null;
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        //每秒执行一次任务
        initTimer();
    }

    /**
     * Plays the device's default notification sound once through the application context.
     */
    public void setCallpoliceSound(){
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); //获取默认通知铃声
        Ringtone r = RingtoneManager.getRingtone(Latte.getApplicationContext(), notification);
        r.play();
    }


    /**
     * Lazily creates the tip player from the static context, then starts it only if it is not
     * already playing, so repeated calls do not restart the sound.
     */
    static  void playSoundTips(){

        if(context !=null && mp ==null){
            initMP(context);
        }
        if(mp !=null  && !mp.isPlaying()){
            mp.start();
        }
    }

}
