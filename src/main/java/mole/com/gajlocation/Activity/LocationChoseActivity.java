/*
 * Lets the user pick a place near the map's last stored position, or choose "no location", and
 * returns the choice as an activity result. onCreate binds the views, sets up list item clicks and
 * starts an asynchronous reverse geocode. onRegeocodeSearched stores the returned POIs and posts
 * message 1, and the handler then rebuilds the rows and a fresh LocationAdapter. A list tap or the
 * no-location row sets ChoseAddress, ChoseLon and ChoseLat and moves the highlight. The confirm
 * button returns these three values with code 10000; cancel and back return 10002.
 */
package mole.com.gajlocation.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

import mole.com.gajlocation.Fragment.MapFragment;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.ToastUtils;

/**
 * 收藏地点选择
 */
public class LocationChoseActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Rows currently shown; the item-click handler indexes this same list, so a clicked position
     * maps to the matching row.
     */
    private List<NearLocation> data;
    /**
     * These five views are filled in by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    TextView collectCancel;
    TextView collectMake;
    ImageView collectRightTag;
    ConstraintLayout collectNoLocation;
    ListView loccectLocationAll;
    private String TAG = "LocationChoseActivity";
    /**
     * These are overwritten on every getView call, so they always refer to the views of the row
     * drawn most recently.
     */
    private ImageView locationChose;
    private TextView locationName;
    private TextView locationAddress;
    /**
     * 1,获取本机经纬度
     * 2.通过逆地址解析,获取本机周围点
     */
    private GeocodeSearch geocodeSearch;
    /**
     * POIs from the last successful search; the handler reads them on the main thread.
     */
    private List<PoiItem> nearAddresss;
    private Context mContext;
    private LocationAdapter locationAdapter;
    /**
     * Selection handed back on confirm; empty strings mean nothing was picked or "no location" was
     * chosen.
     */
    private String ChoseAddress = "";
    private String ChoseLon = "";
    private String ChoseLat = "";

    /**
     * One list row. Latitude and longitude are kept as strings, and the two-argument constructor
     * leaves them null.
     */
    private class NearLocation
    {
        private String name;
        private String address;
        private String lat;
        private String lon;

        public NearLocation(String name, String address) {
            this.name = name;
            this.address = address;
        }

        public NearLocation(String name, String address, String lat, String lon) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_chose);
        // Must come after setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        mContext = this;
        loccectLocationAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the tick on the no-location row so only one choice appears selected.
                collectRightTag.setVisibility(View.INVISIBLE);
                /*修改adapter里的属性*/
                locationAdapter.setCurrentItem(position);
                locationAdapter.setClick(true);
                locationAdapter.notifyDataSetChanged();
                // Records the tapped row so that the confirm button returns it.
                ChoseAddress = data.get(position).getName();
                ChoseLon = data.get(position).getLon();
                ChoseLat = data.get(position).getLat();
            }
        });
        // Results arrive later through onRegeocodeSearched, so the list is empty until then.
        getNearlyLocation();
    }

    /**
     * 逆地理编码,查询上次定位点周边的地点
     */
    private void getNearlyLocation() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        //200 :米 搜索半径
        LatLonPoint latLonPoint = new LatLonPoint(MapFragment.lastLnt.latitude, MapFragment.lastLnt.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // Asynchronous: the result comes back through the listener registered just above.
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Only reverse geocoding is requested in this class, so this callback has nothing to do.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 is the AMap success code; any other code shows a toast and leaves the current list
        // unchanged.
        if (rCode != 1000) {
            ToastUtils.ToastShow(mContext, "未找到您的位置,请稍后再试");
            return;
        }
        nearAddresss = regeocodeResult.getRegeocodeAddress().getPois();
        // Hands the work to the handler so the list is rebuilt on the main thread, where the
        // handler was created.
        handler.sendEmptyMessage(1);

    }

    /**
     * Draws each row and highlights at most one: the row whose position equals mCurrentItem, and
     * only once isClick is true. A new adapter therefore starts with no row highlighted.
     */
    public class LocationAdapter extends BaseAdapter {
        private List<NearLocation> data;
        private LayoutInflater inflater;
        private int mCurrentItem = 0;
        private boolean isClick = false;
        private ConstraintLayout Location_Chose;

        public LocationAdapter(List<NearLocation> data, Context context) {
            this.data = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused; only a missing one is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_collect_location, null);
            }
            locationChose = (ImageView) convertView.findViewById(R.id.Location_cs);
            locationName = (TextView) convertView.findViewById(R.id.Location_Name);
            locationAddress = (TextView) convertView.findViewById(R.id.Location_Address);
            Location_Chose = (ConstraintLayout) convertView.findViewById(R.id.Location_Chose);
            locationName.setText(data.get(position).getName());
            locationAddress.setText(data.get(position).getAddress());
            // Example: after the user taps row 2, mCurrentItem is 2 and isClick is true, so row 2
            // gets the grey background and visible tick while every other row is white. A value of
            // -1 matches no row.
            if (mCurrentItem == position && isClick) {
                Location_Chose.setBackgroundColor(Color.parseColor("#d9d9d9"));
                locationChose.setVisibility(View.VISIBLE);
            } else {
                Location_Chose.setBackgroundColor(Color.parseColor("#ffffff"));
                locationChose.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        public void setCurrentItem(int i) {
            mCurrentItem = i;
        }

        public void setClick(boolean b) {
            isClick = b;
        }
    }

    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only one onRegeocodeSearched posts.
            if (msg.what == 1) {
                // The list object is created once and then cleared and refilled on later results.
                if (data == null) {
                    data = new ArrayList<>();
                } else {
                    data.clear();
                }
                for (PoiItem item : nearAddresss) {
                    // Coordinates become strings by concatenation, e.g. latitude 31.5 becomes
                    // "31.5".
                    NearLocation nearLocation = new NearLocation(item.getTitle(), item.getSnippet(), item.getLatLonPoint().getLatitude()+"", item.getLatLonPoint().getLongitude()+"");
                    data.add(nearLocation);
                }
                // Replaces the adapter each time, which also clears any highlight; the Chose
                // fields keep their earlier values.
                locationAdapter = new LocationAdapter(data, mContext);
                loccectLocationAll.setAdapter(locationAdapter);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back uses the same result code as the cancel button, and no data is attached.
        setResult(10002);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shared click target for cancel, confirm and the no-location row; the view id picks the
     * action.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.collect_Cancel:
                setResult(10002);
                finish();
                break;
            case R.id.collect_Make:
                // The caller reads the selection from these three extra keys.
                Intent intent = new Intent();
                intent.putExtra("ChoseAddress", ChoseAddress);
                intent.putExtra("ChoseLon", ChoseLon);
                intent.putExtra("ChoseLat", ChoseLat);
                // Code 10000 is returned even when nothing was picked; in that case all three
                // extras are empty strings.
                setResult(10000, intent);
                finish();
                break;
            case R.id.collect_noLocation:
                collectRightTag.setVisibility(View.VISIBLE);
                // 周边地点尚未加载时没有adapter
                if (locationAdapter != null) {
                    // -1 equals no row position, so every row loses its highlight while isClick
                    // stays true.
                    locationAdapter.setCurrentItem(-1);
                    locationAdapter.setClick(true);
                    locationAdapter.notifyDataSetChanged();
                }
                // With these cleared, a later confirm returns empty address and coordinates.
                ChoseAddress = "";
                ChoseLon = "";
                ChoseLat = "";
                break;
        }
    }
}
