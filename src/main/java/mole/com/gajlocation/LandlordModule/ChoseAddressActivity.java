/*
 * Lets the user pick a location and hands it back to the calling activity as a result. On creation
 * it reverse-geocodes the last map position held by MapFragment through AMap, and typing into
 * SearchName starts an AMap keyword POI search in the city that this lookup reported. Each search
 * callback stores the raw PoiItem list and posts a message to the handler, which rebuilds one of
 * two NearLocation lists and refreshes the adapter that shares it. Tapping a row in either list
 * records its name, address and coordinates in shared fields, which the confirm button packs into
 * the result Intent. SearchOther and OtherCancel switch between the nearby list and the search
 * list.
 */
package mole.com.gajlocation.LandlordModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import mole.com.gajlocation.Activity.BaseActivity;
import mole.com.gajlocation.Fragment.MapFragment;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.ToastUtils;

/**
 * 选择地址的Activity
 */
public class ChoseAddressActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener,PoiSearch.OnPoiSearchListener {

    TextView RepairCancel;
    TextView RepairSure;
    TextView textView2;
    ConstraintLayout SearchOther;
    EditText SearchName;

    TextView OtherCancel;
    LinearLayout linearLayout;
    ListView loccectLocationAll;
    ListView loccectLocationAll1;

    private Context context;
    private GeocodeSearch geocodeSearch;
    private List<PoiItem> nearAddresss;//附近地址列表数据
    private List<PoiItem> nearAddresss1;//地址搜索列表数据
    /**
     * data and data1 are the same list objects the two adapters read, so they are cleared and
     * refilled in place rather than reassigned.
     */
    private List<NearLocation> data;//自定义的附近地址列表
    private List<NearLocation> data1;//自定义的地址搜索列表
    private LocationAdapter locationAdapter;
    private LocationAdapter locationAdapter1;
    private TextView locationName;
    private TextView locationAddress;
    private ImageView locationChose;

    private String TAG = "ChoseAddressActivity";
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Keeps its initial value until a reverse-geocode succeeds, so searches typed before then pass
     * that initial value.
     */
    private String city = "";//当前城市

    /**
     * The four selection fields are written by row taps in either list, and the last tap wins. If
     * no row was tapped, their initial values are what gets returned.
     */
    private String ChoseAddress = "";//选择的地名
    private String ChoseName = "";//选择的地址
    private String ChoseLon = "";//经度
    private String ChoseLat = "";//纬度








    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_address);
        // Binding must follow setContentView because the binder looks the views up in the layout
        // just set, and the list setup below dereferences those bound fields.
        ButterKnife.bind(this);
        context = this;
        data = new ArrayList<>();
        data1 = new ArrayList<>();
        // Each adapter wraps the very list instance the handler later refills, so a notify call is
        // enough to show new rows.
        locationAdapter = new LocationAdapter(data, context);
        locationAdapter1 = new LocationAdapter(data1, context);
        nearAddresss = new ArrayList<>();
        nearAddresss1 = new ArrayList<>();

        loccectLocationAll.setAdapter(locationAdapter);
        loccectLocationAll1.setAdapter(locationAdapter1);

        loccectLocationAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recording the index and enabling the highlight before notifyDataSetChanged makes
                // getView repaint the tapped row grey with its check icon and every other row
                // plain. ChoseAddress takes the row's name and ChoseName takes its address.
                locationAdapter.setCurrentItem(position);
                locationAdapter.setClick(true);
                locationAdapter.notifyDataSetChanged();

                ChoseAddress = data.get(position).getName();
                ChoseName = data.get(position).getAddress();
                ChoseLon = data.get(position).getLon();
                ChoseLat = data.get(position).getLat();

            }
        });

        loccectLocationAll1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                locationAdapter1.setCurrentItem(position);
                locationAdapter1.setClick(true);
                locationAdapter1.notifyDataSetChanged();

                // Search-list taps overwrite the same four selection fields as the nearby list.
                ChoseAddress = data1.get(position).getName();
                ChoseName = data1.get(position).getAddress();
                ChoseLon = data1.get(position).getLon();
                ChoseLat = data1.get(position).getLat();
            }
        });

        SearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e(TAG,"输入文本之前的状态");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG,"输入文字中的状态，count是输入字符数");
                // Cleared text starts no search, so the search list keeps its last results. Any
                // other edit, even a single character, starts a new query.
                if (s.length() <= 0){
                    return;
                }else {
                    getOtherLocation(city,s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG,"输入文字后的状态  " + s.toString());
            }
        });

        // init runs last so the lists and adapters exist before any geocode result is handled.
        init();
    }

    /**
     * Each call builds a fresh query and PoiSearch that request only the first page, of up to 20
     * results. The answer arrives later in onPoiSearched.
     */
    private void getOtherLocation(String city,String location) {
        query = new PoiSearch.Query(location, "",city);
        query.setPageSize(20);
        query.setPageNum(1);
        poiSearch = new PoiSearch(this,query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void init() {
        getNearlyLocation();
    }

    /**
     * 调用搜索出附近的地址
     */
    private void getNearlyLocation() {
        geocodeSearch = new GeocodeSearch(this);
        //获取附近地址的回调
        geocodeSearch.setOnGeocodeSearchListener(this);
        // LatLonPoint takes latitude first, then longitude.
        LatLonPoint latLonPoint = new LatLonPoint(MapFragment.lastLnt.latitude, MapFragment.lastLnt.longitude);
        // The reverse-geocode asks for POIs within radius 500 of the point, with coordinates given
        // in the AMap system. Because the listener was set above, the result reaches
        // onRegeocodeSearched.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 500f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }
    /**
     * 把搜索结果转换后刷新对应的列表
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    data.clear();
                    for (PoiItem poiItem : nearAddresss) {

                        // Coordinates become strings by concatenation, for example latitude 39.9
                        // becomes "39.9". The argument order matches NearLocation's constructor:
                        // name, address, latitude, longitude.
                        NearLocation nearLocation = new NearLocation(poiItem.getTitle(), poiItem.getSnippet(), poiItem.getLatLonPoint().getLatitude() + "", poiItem.getLatLonPoint().getLongitude() + "");
                        data.add(nearLocation);
                    }
                    locationAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    data1.clear();
                    for (PoiItem address : nearAddresss1) {
                        NearLocation nearLocation = new NearLocation(address.getTitle(), address.getSnippet(), address.getLatLonPoint().getLatitude() + "", address.getLatLonPoint().getLongitude() + "");
                        data1.add(nearLocation);
                    }
                    locationAdapter1.notifyDataSetChanged();
                    break;

            }

        }
    };

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.RepairCancel://点击取消
                // Cancel finishes with result code 10002 and attaches no data.
                setResult(10002);
                finish();

                break;
            case R.id.RepairSure://点击确定
                // The four selection strings go under keys equal to their field names and are
                // returned with result code 10000.
                Intent intent = new Intent();
                intent.putExtra("ChoseAddress",ChoseAddress);
                intent.putExtra("ChoseName",ChoseName);
                intent.putExtra("ChoseLon",ChoseLon);
                intent.putExtra("ChoseLat",ChoseLat);
                setResult(10000,intent);
                finish();


                break;
            case R.id.SearchOther://点击搜索其他地方
                showOrFalse(true);

                break;
            case R.id.OtherCancel://点击取消
                showOrFalse(false);
                break;
        }
    }
    /**
     * true shows the search list and linearLayout and hides SearchOther and the nearby list, and
     * false reverses all four. INVISIBLE keeps each hidden view's space in the layout.
     */
    private void showOrFalse(boolean isTrue) {
        if (isTrue) {
            SearchOther.setVisibility(View.INVISIBLE);
            loccectLocationAll.setVisibility(View.INVISIBLE);
            loccectLocationAll1.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            SearchOther.setVisibility(View.VISIBLE);
            loccectLocationAll.setVisibility(View.VISIBLE);
            loccectLocationAll1.setVisibility(View.INVISIBLE);
            linearLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only reverse geocoding is requested here, so this forward-geocode callback does nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

        // Any code other than 1000 counts as failure and only shows a toast, leaving the nearby
        // list and city unchanged.
        if (i != 1000) {
            ToastUtils.ToastShow(context, "未找到您的位置,请稍后再试");
        } else {
            // The POIs are stored and passed on to the handler through message 1, and city is set
            // for later keyword searches.
            nearAddresss = regeocodeResult.getRegeocodeAddress().getPois();
            city = regeocodeResult.getRegeocodeAddress().getCity();
            handler.sendEmptyMessage(1);
        }
    }


    /**
     * 检索完成回调方法
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        Log.e(TAG,"onPoiSearched");
        // A failed or null result is dropped without notice, so the search list keeps showing the
        // previous results.
        if (i != 1000 || poiResult == null) {
            return;
        }
        nearAddresss1 = poiResult.getPois();
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        Log.e(TAG,"onPoiItemSearched");
    }


    /**
     * 地址列表的适配器
     */
    public class LocationAdapter extends BaseAdapter {
        private List<NearLocation> data;
        private LayoutInflater inflater;
        /**
         * While isClick is false no row is highlighted. mCurrentItem starts at 0 but matters only
         * after the first tap.
         */
        private int mCurrentItem = 0;
        private boolean isClick = false;
        private ConstraintLayout Location_Chose;

        public LocationAdapter(List<NearLocation> data, Context context) {
            this.data = data;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row is reused as it is, so both branches below must set the background
            // and icon, or the row would keep another row's highlight. The row's views are stored
            // in the activity's fields, which each call overwrites.
            if (view == null) view = inflater.inflate(R.layout.list_collect_location, null);
            locationChose = (ImageView) view.findViewById(R.id.Location_cs);
            locationName = (TextView) view.findViewById(R.id.Location_Name);
            locationAddress = (TextView) view.findViewById(R.id.Location_Address);
            Location_Chose = (ConstraintLayout) view.findViewById(R.id.Location_Chose);
            locationName.setText(data.get(i).getName());
            locationAddress.setText(data.get(i).getAddress());
            if (mCurrentItem == i && isClick) {
                Location_Chose.setBackgroundColor(Color.parseColor("#d9d9d9"));
                locationChose.setVisibility(View.VISIBLE);
            } else {
                Location_Chose.setBackgroundColor(Color.parseColor("#ffffff"));
                locationChose.setVisibility(View.INVISIBLE);
            }
            return view;
        }
        public void setCurrentItem(int i) {
            mCurrentItem = i;
        }

        public void setClick(boolean b) {
            isClick = b;
        }
    }




    /**
     * Holds one list row. Its coordinates are strings converted from the PoiItem's doubles.
     */
    private class NearLocation {
        private String name;
        private String address;
        private String lat;
        private String lon;

        public NearLocation(String name, String address, String lat, String lon) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
        }

        /**
         * This constructor leaves lat and lon null.
         */
        public NearLocation(String name, String address) {
            this.name = name;
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }

}
