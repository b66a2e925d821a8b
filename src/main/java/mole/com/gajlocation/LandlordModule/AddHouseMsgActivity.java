/*
 * Collects a landlord's house details and sends them to the server, either as a new record or as
 * an update of one passed in. onCreate sets the layout, initialises the city picker, binds the
 * views, reads the intent and then fills the form, so the HouseBean is known before initWidget
 * runs. Taps go through onViewClicked to an area picker, a police-station list or the save
 * request. The save posts the form fields with the stored token. On a reply whose returnCode is
 * "200" it sets result 1 and closes.
 */
package mole.com.gajlocation.LandlordModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import java.util.ArrayList;
import java.util.WeakHashMap;

import mole.com.gajlocation.Activity.BaseActivity;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.LandlordModule.bean.HouseBean;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.ToastUtils;
import mole.com.gajlocation.View.PopupDialog;
import mole.com.gajlocation.loader.LoaderStyle;
import mole.com.gajlocation.net.RestClient;
import mole.com.gajlocation.net.callback.IError;
import mole.com.gajlocation.net.callback.IFailure;
import mole.com.gajlocation.net.callback.ISuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class AddHouseMsgActivity extends BaseActivity {


    // Views are bound by AddHouseMsgActivity$$ViewBinder
    EditText edit_name;
    EditText edit_telephone;
    TextView edit_area;
    EditText edite_address;
    EditText edite_police_station;
    EditText edite_remarks;
    ImageView select_area_iv;
    Button button_save;
    private Context context;
    /**
     * Sent unchanged as the "type" parameter with each save; nothing here changes it.
     */
    int  type =1;
    /**
     * Created together with the activity, but used only after init(this) runs in onCreate.
     */
    CityPickerView  mPicker = new CityPickerView();
    private   int from =0;
    private ArrayList<HouseBean> list = new ArrayList<>();
    /**
     * Non-null when the intent carries a "HouseBean" extra. It then both prefills the form and
     * switches the save to the update endpoint.
     */
    HouseBean houseBean;
    /**
     * Fixed list offered by the police-station dialog. The chosen position indexes back into this
     * array, so the dialog's order must match it.
     */
    private  static String PoliceName [] ={"北大街派出所","崇安寺派出所","广瑞路派出所",
            "广益派出所","黄巷派出所","惠龙派出所","惠山派出所","江海派出所","金匮派出所","金星派出所",
            "刘潭派出所","南禅寺派出所","南长街派出所","清明桥派出所","北山派出所","上马墩派出所","通江派出所",
            "通扬桥派出所","五河派出所","西新派出所","学前街派出所","扬名派出所","阳光派出所","迎龙桥派出所"};
    /**
     * Created on first use and reused on later openings.
     */
    private   PopupDialog popupDialog ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so the focused field stays visible when the keyboard opens,
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_add_house_msg);
        context = this;
        mPicker.init(this);
        // Binding has to come before initWidget, which writes into the bound fields.
        ButterKnife.bind(this);
        getIntentData();
        initWidget();
    }
    void initWidget(){
        // Name and phone always start from the logged-in user, even when editing a house; the
        // other fields come from houseBean only if it is present.
        edit_name.setText(UserInstances.getInstance().userName);
        edit_telephone.setText(UserInstances.getInstance().mobileNo);
        if(houseBean !=null) {
            edit_area.setText(houseBean.getArea());
            edite_address.setText(houseBean.getAddress());
            edite_remarks.setText(houseBean.getRemarks());
            edite_police_station.setText(houseBean.getPoliceStation());
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_police_station_iv:
                showLandlordPolice();
                break;
            case R.id.edit_area:
            case R.id.select_area_iv:
                citySelect();
                break;
            case R.id.button_save:
                createHouseMsg();
                break;
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if(intent !=null) {
            // Defaults to 1 when the extra is absent. getParcelableExtra gives null when no
            // "HouseBean" was passed, which leaves the screen in create mode.
            from = intent.getIntExtra("from",1);
            houseBean = intent.getParcelableExtra("HouseBean");
        }
    }
    private void citySelect() {
        // A new config is built on each opening, starting the wheels at a fixed default province,
        // city and district.
        CityConfig cityConfig = new CityConfig.Builder()
                .build();

        cityConfig.setDefaultProvinceName("江苏省");
        cityConfig.setDefaultCityName("无锡市");
        cityConfig.setDefaultDistrict("梁溪区");

        //设置
        mPicker.setConfig(cityConfig);

        //监听选择点击事件及返回结果
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                //省份province
                //城市city
                //地区district
                if (province != null && city !=null && district !=null) {
                    // The area is set only when all three levels are chosen. The three names are
                    // joined with no separator between them.
                    edit_area.setText(province.getName()+city.getName()+district.getName());
                }

            }
            @Override
            public void onCancel() {
                ToastUtils.ToastShow(AddHouseMsgActivity.this,"取消选择 ");
            }
        });
        mPicker.showCityPicker();
    }
    /**
     * Fields are sent as typed, including empty strings; no check stops an empty form from being
     * posted.
     */
    private void createHouseMsg() {
        try {
            final WeakHashMap<String, String> params = new WeakHashMap<>();
            params.put("token", UserInstances.getInstance().token);
            params.put("name", edit_name.getText().toString());
            params.put("mobile", edit_telephone.getText().toString());
            params.put("area", edit_area.getText().toString());
            params.put("address", edite_address.getText().toString());
            params.put("police", edite_police_station.getText().toString());
            params.put("remark", edite_remarks.getText().toString());
            params.put("type", "" + type);
            String url = "Landlord/create_landlord";
            // With a houseBean, its id is added as "landlordid" and the update endpoint replaces
            // the create one. For example, id 12 sends landlordid "12" to
            // Landlord/update_landlord.
            if(houseBean !=null){
                params.put("landlordid", "" + houseBean.getId());
                url = "Landlord/update_landlord";
                Log.e("token", "url "+houseBean.getId());
            }
            Log.e("token", "url "+url);
            // The loader shows a progress indicator on this activity while the request runs.
            RestClient.builder()
                    .url(url)
                    .loader(AddHouseMsgActivity.this, LoaderStyle.BallBeatIndicator)
                    .params(params)
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            // A server-reported error leaves the screen open with the input intact.
                            ToastUtils.ToastShow(AddHouseMsgActivity.this, "获取失败 " + "错误！" + "code=" + code + ",msg=" + msg);
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            ToastUtils.ToastShow(AddHouseMsgActivity.this, "获取失败 ");
                        }
                    })
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(final String response) {
                            try {
                                String res = response.toString();
                                JSONObject jsonObject = new JSONObject(res);
                                // Only returnCode 200 is a success; otherwise the server's message
                                // is shown and the screen stays with the input.
                                if (!jsonObject.getString("returnCode").equals("200")) {
                                    ToastUtils.ToastShow(AddHouseMsgActivity.this, jsonObject.optString("returnMessage"));
                                    return;
                                }
                                Log.e("token", "json1 "+res);
                                ToastUtils.ToastShow(AddHouseMsgActivity.this, "提交成功  ");
                                // Result code 1 is set only on this successful path.
                                setResult(1);
                                finish();
                            } catch (JSONException e) {
                                // A reply that is not JSON, or has no returnCode, ends up here and
                                // is shown as a failure.
                                e.printStackTrace();
                                ToastUtils.ToastShow(AddHouseMsgActivity.this, "获取失败 ");
                            }

                        }
                    })
                    .build()
                    .post();
        } catch (Exception e) {
            // Exceptions while building or starting the request are only logged, and the user sees
            // no message.
            e.printStackTrace();
        }

    }
    private void showLandlordPolice() {

        // Returns early when the dialog is already open, so a second tap does not show it again.
        if (popupDialog != null && popupDialog.isShowing()) {
            return;
        }
        if (popupDialog == null)
            popupDialog = new PopupDialog(AddHouseMsgActivity.this, null, PoliceName);

        // The listener is set again on every opening. It copies the chosen name into the
        // police-station field, which can still be edited by hand.
        popupDialog.setOnDialogItemListener(new PopupDialog.OnDialogItemListener() {

            @Override
            public void onDialogItem(int position, Object item) {
                edite_police_station.setText(PoliceName[position] );
            }

        });

        popupDialog.show();
    }
}
