/*
 * Collects a landlord record (name, phone, picked area, detail address, police station, rental
 * period, remark, type) plus any number of lessee entries, and posts them as form fields. Lessee
 * rows are inflated into the liv container, and six parallel lists keep each row's inputs, so row
 * i's fields sit at index i in every list. A picked address comes back through onActivityResult; a
 * Handler then finds the polygon region that holds its coordinates and fills in the matching
 * police station. submit skips blank lessees, rejects a form that is blank everywhere, and closes
 * the screen on HTTP 200.
 */
package mole.com.gajlocation.LandlordModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.finalteam.toolsfinal.StringUtils;
import cn.lansus.wj.picktimedialog.PickTimeDialog;
import cn.lansus.wj.picktimedialog.TimePickerView;
import cn.lansus.wj.picktimedialog.model.VehicleTraceTime;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Stack;

import mole.com.gajlocation.Activity.BaseActivity;
import mole.com.gajlocation.Bean.LandlordBean;
import mole.com.gajlocation.Instance.LiangXiMap;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.MyQuickHttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;
import mole.com.gajlocation.View.PopupDialog;

/**
 * Two click paths are used: the submit button goes through onClick, and the five views bound with
 * listeners go through onViewClicked.
 */
public class LandlordActivity extends BaseActivity implements View.OnClickListener {

    ConstraintLayout Conss;
    ImageView img;
    ImageView imageView9;
    EditText LandlordName;
    Guideline guideline2;
    EditText LandlordTel;
    TextView LandlordAddress;
    EditText LandlordDetailAddress;
    TextView tv6;
    ImageView AddLessee;
    ScrollView MyScroll;
    ImageView button;
    ImageView DelLessee;
    TextView LandlordPolice;
    TextView LandlordStartEnd;
    EditText LandlordRemark;
    LinearLayout liv;
    RadioGroup rg;
    private String TAG = "LandlordActivity";
    private Context context;

    private static final int I_HEIGHT = 210;

    /**
     * Holds one inflated row per lessee, in display order, and always has the same length as the
     * six input lists below; its size is also the next row's index.
     */
    private List<View> LesseeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so the focused field stays visible above the keyboard,
        // instead of resizing the scrolling form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_landlord);
        // Must come before the setOnClickListener call below, because button stays null until
        // binding assigns it.
        ButterKnife.bind(this);
        button.setOnClickListener(this);
        // The lists have to exist before AddLessee runs, since it appends to each one; the form
        // opens with one lessee row.
        LesseeNames = new ArrayList<>();
        LesseeTels = new ArrayList<>();
        LesseeNos = new ArrayList<>();
        LesseeAddresss = new ArrayList<>();
        LesseeCompanys = new ArrayList<>();
        LesseeRemarks = new ArrayList<>();
        context = this;
        LesseeView = new ArrayList<>();
        AddLessee();
    }

    /**
     * Parallel lists: entry i of each list is a field of lessee row i, and submit reads all six at
     * the same index.
     */
    private List<EditText> LesseeNames;
    private List<EditText> LesseeTels;
    private List<EditText> LesseeNos;
    private List<EditText> LesseeAddresss;
    private List<EditText> LesseeCompanys;
    private List<EditText> LesseeRemarks;

    /**
     * Inflates one row without a parent, records its six inputs in the parallel lists, labels it
     * with its 1-based number, and then appends it to both the container and LesseeView.
     */
    private void AddLessee() {
        View view = LayoutInflater.from(context).inflate(R.layout.lessee_item, null);
        // The id is set to the row's 0-based index taken before the append, so the third row gets
        // id 2 and the label "承租人-3".
        view.setId(LesseeView.size());
        TextView LesseeNum = view.findViewById(R.id.LesseeNum);
        EditText LesseeName = view.findViewById(R.id.LesseeName);
        EditText LesseeTel = view.findViewById(R.id.LesseeTel);
        EditText LesseeNo = view.findViewById(R.id.LesseeNo);
        EditText LesseeAddress = view.findViewById(R.id.LesseeAddress);
        EditText LesseeCompany = view.findViewById(R.id.LesseeCompany);
        EditText LesseeRemark = view.findViewById(R.id.LesseeRemark);
        LesseeNames.add(LesseeName);
        LesseeTels.add(LesseeTel);
        LesseeNos.add(LesseeNo);
        LesseeAddresss.add(LesseeAddress);
        LesseeCompanys.add(LesseeCompany);
        LesseeRemarks.add(LesseeRemark);
        LesseeNum.setText("承租人-" + (LesseeView.size() + 1));
        liv.addView(view);
        LesseeView.add(view);
    }

    /**
     * Removes only the last row, so the remaining rows keep their numbering.
     */
    private void DelLessee() {
        // Blocks removing the final row, so at least one lessee row always remains.
        if (LesseeView.size() == 1) {
            ToastUtils.ToastShow(context, "房屋至少有一个承租人");
            return;
        }
        liv.removeView(LesseeView.get(LesseeView.size() - 1));
        LesseeView.remove(LesseeView.size() - 1);
        // keep the input lists aligned with the remaining lessee views
        LesseeNames.remove(LesseeNames.size() - 1);
        LesseeTels.remove(LesseeTels.size() - 1);
        LesseeNos.remove(LesseeNos.size() - 1);
        LesseeAddresss.remove(LesseeAddresss.size() - 1);
        LesseeCompanys.remove(LesseeCompanys.size() - 1);
        LesseeRemarks.remove(LesseeRemarks.size() - 1);
    }

    /**
     * Only the submit button is routed here; the other clickable views are handled by
     * onViewClicked.
     */
    @Override
    public void onClick(View view) {
        int Id = view.getId();
        if (Id == R.id.button) {
            submit();
            Log.e(TAG, "");
        }
    }


    /**
     * Reads every input, builds the lessee list, checks that something was filled in, then sends
     * one request with all values as strings.
     */
    private void submit() {
        int rgId = rg.getCheckedRadioButtonId();
        // Defaults to "1" for the r1 button and for no selection (a checked id of -1); only r2 and
        // r3 change it.
        String type = "1";
        switch (rgId) {
            case R.id.r2:
                type = "2";
                break;
            case R.id.r3:
                type = "3";
                break;
            default:
                break;
        }
        String police = LandlordPolice.getText().toString();
        String Name = LandlordName.getText().toString();
        String Tel = LandlordTel.getText().toString();
        String Address = LandlordAddress.getText().toString();
        String DetailAddress = LandlordDetailAddress.getText().toString();
        String Remark = LandlordRemark.getText().toString();

        // A Stack is used only as a list here; rows are added in display order, and that order
        // carries into the JSON array.
        Stack<LandlordBean> bookInfos = new Stack<>();

        for (int i = 0; i < LesseeView.size(); i++) {
            String aName = LesseeNames.get(i).getText().toString();
            String aTel = LesseeTels.get(i).getText().toString();
            String aNo = LesseeNos.get(i).getText().toString();
            String aAddress = LesseeAddresss.get(i).getText().toString();
            String aCompany = LesseeCompanys.get(i).getText().toString();
            String aRemark = LesseeRemarks.get(i).getText().toString();
            LandlordBean l = new LandlordBean(aName, aTel, aNo, aAddress, aCompany, aRemark);
            // Rows for which isBank() is true are dropped, so a fully empty lessee row adds
            // nothing to the tenant JSON.
            if (!l.isBank()) {
                bookInfos.add(l);
            }
        }

        // Rejects only when every landlord field, both dates and the lessee list are all blank;
        // one filled field is enough to continue. startTime and endTime stay empty until a period
        // is picked, so they are sent as empty strings otherwise.
        if (StringUtils.isBlank(Name)
                && StringUtils.isBlank(Tel)
                && StringUtils.isBlank(Address)
                && StringUtils.isBlank(DetailAddress)
                && StringUtils.isBlank(startTime)
                && StringUtils.isBlank(endTime)
                && StringUtils.isBlank(Remark)
                && StringUtils.isBlank(police)
                && bookInfos.isEmpty()) {
            ToastUtils.ToastShowInUI(context, "至少填写一项内容");
            return;
        }

        // Serialises the kept lessees as a JSON array; with none kept this is an empty array,
        // which is sent as the tenant value.
        String TenantInfo = JSON.toJSONString(bookInfos);

        // The request is built with chained add calls, one per form key, and the callback runs
        // after the response arrives.
        MyQuickHttpUtils.getIntance()
                .add("token", UserInstances.getInstance().token)
                .add("type", type)
                .add("name", Name)
                .add("mobile", Tel)
                .add("area", Address)
                .add("address", DetailAddress)
                .add("startdate", startTime)
                .add("enddate", endTime)
                .add("remark", Remark)
                .add("tenant", TenantInfo)
                .add("police", police)
                .httpRequest(275, "http://landlord.example:8888/api/Landlord/create", (requestCode, httpCode, result, map) -> {
                    // The server's response text is shown whatever the status, and the screen
                    // closes only on HTTP 200, so a failed post keeps the typed data for another
                    // try.
                    ToastUtils.ToastShowInUI(context, result);
                    if (httpCode == 200)
                        finish();
                });
    }

    /**
     * Reached from the ViewBinder's debounced listeners; each case maps one bound view to its
     * action.
     */
    @SuppressWarnings("all")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.AddLessee:
                AddLessee();
                break;
            case R.id.DelLessee:
                DelLessee();
                break;
            case R.id.LandlordAddress:
                // Request code 10001 has to match the check in onActivityResult, or the picked
                // address is ignored.
                startActivityForResult(new Intent(this, ChoseAddressActivity.class), 10001);
                break;
            case R.id.LandlordPolice:
                showLandlordPolice();
                break;
            case R.id.LandlordStartEnd:
                showMonPicker();
                break;
        }
    }

    /**
     * Created once and reused, so the station list is built only on the first tap.
     */
    private PopupDialog popupDialog;
    /**
     * Station names in a fixed order: the region lookup in the Handler maps region number n to
     * index n-1, so this order must match the region order in LiangXiMap.
     */
    private static String[] PoliceName = {"北大街派出所", "崇安寺派出所", "广瑞路派出所", "广益派出所", "黄巷派出所", "惠龙派出所",
            "惠山派出所", "江海派出所", "金匮派出所", "金星派出所", "刘潭派出所", "南禅寺派出所", "南长街派出所",
            "清明桥派出所", "北山派出所", "上马墩派出所", "通江派出所", "通扬桥派出所", "五河派出所", "西新派出所",
            "学前街派出所", "扬名派出所", "阳光派出所", "迎龙桥派出所"};

    private void showLandlordPolice() {
        // Ignores taps while the list is already open.
        if (popupDialog != null && popupDialog.isShowing()) return;
        if (popupDialog == null) popupDialog = new PopupDialog(this, null, PoliceName);
        // Selecting item index writes PoliceName[index] into the field; the same text is later
        // sent as the police value.
        popupDialog.setOnDialogItemListener((index, o) -> {
            LandlordPolice.setText(PoliceName[index]);
        });
        popupDialog.show();
    }


    private String ChoseAddress;
    private String upLoadAddress = "";
    private String upLoadLat = "";
    private String upLoadLon = "";
    private String upAddressName = "";
    private PickTimeDialog pickDilog = null;
    /**
     * Both dates start empty and are set together in the picker callback as year/month/day
     * strings.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * Builds a new picker on each tap, limited from two years before today to ten years after,
     * picking year, month and day.
     */
    public void showMonPicker() {
        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -2);
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, 10);
        pickDilog = new PickTimeDialog(this);
        pickDilog.setMinTime(min);
        pickDilog.setMaxTime(max);
        pickDilog.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        pickDilog.create();
        pickDilog.cantlable();
        // The result is cast to VehicleTraceTime and gives both ends of the period; the field
        // shows them joined by "--".
        pickDilog.setOnPickTimeDialogListener(o -> {
            VehicleTraceTime traceTime = (VehicleTraceTime) o;
            startTime = calendar2Str(traceTime.getStartTime());
            endTime = calendar2Str(traceTime.getEndTime());
            LandlordStartEnd.setText(startTime + "--" + endTime);
        });
    }

    /**
     * Uses a zero-padded four-digit year, month and day separated by slashes; this is the format
     * sent as startdate and enddate.
     */
    private String calendar2Str(Calendar calendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(calendar.getTime());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Responds only to the address picker started with 10001. Result 10000 means an address
        // came back, and 10002 clears the address and station.
        if (requestCode == 10001) {
            // An empty returned address clears both fields; a non-empty one is shown as name plus
            // address, and its coordinates are stored for the region lookup.
            if (resultCode == 10000) {
                String ChoseAddress = data.getStringExtra("ChoseAddress");
                String ChoseLon = data.getStringExtra("ChoseLon");
                String ChoseLat = data.getStringExtra("ChoseLat");
                String ChoseName = data.getStringExtra("ChoseName");
                if (ChoseAddress.equals("")) {
                    LandlordAddress.setText(""); // the hint 请选择地址 shows; the placeholder is not sent as the area
                    LandlordPolice.setText("");
                } else {
                    LandlordAddress.setText(ChoseName + " " + ChoseAddress);
                    this.ChoseAddress = ChoseAddress;
                    upLoadAddress = ChoseAddress;
                    upAddressName = ChoseName;
                    upLoadLat = ChoseLat;
                    upLoadLon = ChoseLon;
                    // The station lookup is queued on the Handler rather than run inline; it reads
                    // upLoadLat and upLoadLon, so these must be set first.
                    handler.sendEmptyMessage(1);
                }
            }
            // Clearing the station along with the address keeps a station from staying behind for
            // an area that is no longer selected.
            if (resultCode == 10002) {
                LandlordAddress.setText("");
                LandlordPolice.setText("");
            }
            Log.e(TAG, "UpLoadtion  " + upLoadAddress + "  upLoadLat " + upLoadLat + " upLoadLon " + upLoadLon);
        }
    }

    /**
     * Message 1 parses the stored latitude and longitude and looks up their region number to fill
     * in the police station.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int num = isWhichRegion(new LatLng(Double.parseDouble(upLoadLat), Double.parseDouble(upLoadLon)));
                // Only numbers 1 to 24 index PoliceName; for example, region 3 writes
                // PoliceName[2]. Values outside that range leave the field unchanged.
                if (num >= 25 || num <= 0) return;
                LandlordPolice.setText(PoliceName[num - 1]);
            }
        }
    };

    /* 判断经纬度在哪一区域  Recognition place */
    private int isWhichRegion(LatLng latLng) {
        // Regions are numbered from 1 in the order of LiangXiMap.LiangXiLatLng, and a region
        // matches if any of its polygons holds the point. With no match the result is one more
        // than the number of regions.
        int position = 0;
        for (List<List<LatLng>> valueList : LiangXiMap.LiangXiLatLng) {
            position++;
            for (List<LatLng> list : valueList) {
                boolean inPolygon = PtInPolygon(latLng, LiangXiMap.GaoDE(list));
                if (inPolygon) {
                    return position;
                }
            }
        }
        position++;
        Log.e(TAG, "点击的是 其他地方??? " + "  黑人问号??? ");
        return position;
    }

    /**
     * 点是否在多边形中
     */
    public static boolean PtInPolygon(LatLng p, List<LatLng> ptPolygon) {
        // Ray-casting test: each polygon edge that spans the point's longitude and crosses it at a
        // latitude above the point adds one crossing, and an odd count means the point is inside.
        int nCross = 0;
        for (int i = 0; i < ptPolygon.size(); i++) {
            LatLng p1 = ptPolygon.get(i);
            LatLng p2 = ptPolygon.get((i + 1) % ptPolygon.size());
            // Edges at one longitude are skipped because the ray runs along that line; they would
            // also divide by zero below.
            if (p1.longitude == p2.longitude)
                continue;
            // The half-open range (min inclusive, max exclusive) counts a vertex shared by two
            // edges only once.
            if (p.longitude < Math.min(p1.longitude, p2.longitude))
                continue;
            if (p.longitude >= Math.max(p1.longitude, p2.longitude))
                continue;
            // Interpolates the edge's latitude at the point's longitude. For the square with
            // corners at latitude/longitude 0 and 2 and the point (1,1): the edge from (0,0) to
            // (0,2) gives 0, which is not above 1; the edge from (2,2) to (2,0) gives 2, which
            // counts. The other two edges are skipped, so the count is 1.
            double x = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude)
                    / (p2.longitude - p1.longitude) + p1.latitude;
            if (x > p.latitude)
                nCross++;
        }
        // One crossing in the square example makes the result odd, so the point is inside.
        return (nCross % 2 == 1);
    }
}
