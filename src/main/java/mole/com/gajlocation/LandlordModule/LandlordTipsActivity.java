/*
 * Shows a landlord tips screen with three counts fetched from the server, a check icon that can be
 * toggled, and two buttons that open the houses list. onCreate binds views, resets the check flag
 * and posts the request. The counts arrive later through the error, failure or success callback,
 * each of which writes the labels or shows a toast. Taps toggle the check flag, and within this
 * class the flag only selects which check image is shown.
 */
package mole.com.gajlocation.LandlordModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.WeakHashMap;

import mole.com.gajlocation.Activity.BaseActivity;
import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;
import mole.com.gajlocation.loader.LoaderStyle;
import mole.com.gajlocation.net.RestClient;
import mole.com.gajlocation.net.callback.IError;
import mole.com.gajlocation.net.callback.IFailure;
import mole.com.gajlocation.net.callback.ISuccess;

import org.json.JSONException;
import org.json.JSONObject;

public class LandlordTipsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * After a tap, true shows the btn_dagou_2 image and false shows btn_dagou_1; the image shown
     * before any tap comes from the layout.
     */
    boolean flagTips = false;

    ImageView tipsIv;
    Button button_fd;
    Button button_zj;
    TextView dong_num_tv;
    TextView msg_num_tv;
    TextView ke_num_tv;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlord_tips);
        ButterKnife.bind(this);

        initData();

        getLandlordMsg();
    }

    void initData() {
        flagTips = false;
    }


    @Override
    public void onClick(View v) {


    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each tap flips the flag and then picks the image from the new value. For example,
            // the first tap sets true and shows the _2 image, and a second tap returns to _1.
            case R.id.notips_iv:
                flagTips = !flagTips;
                if(flagTips){
                    tipsIv.setImageResource(R.mipmap.btn_dagou_2);
                }else{
                    tipsIv.setImageResource(R.mipmap.btn_dagou_1);
                }
                break;
            // Both buttons open the same list screen and differ only in the "from" extra, which is
            // 1 here and 2 for the other button.
            case R.id.button_fd:
                Intent intent  = new Intent(LandlordTipsActivity.this, HousesListActivity.class);
                intent.putExtra("from",1);
                startActivity(intent);
                break;
            case R.id.button_zj:
                Intent intent_zj =new Intent(LandlordTipsActivity.this, HousesListActivity.class);
                intent_zj.putExtra("from",2);
                startActivity(intent_zj);
                break;
        }
    }

    /**
     * Posts the user's token and fills the three count labels from the reply. The error and
     * failure paths both set every label to "----" and show a toast, so earlier numbers are
     * replaced.
     */
    private void getLandlordMsg(){
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("token", UserInstances.getInstance().token);

            RestClient.builder()
                    .url("Landlord/info_landlord_user_tenant?")
                    .loader(this, LoaderStyle.BallBeatIndicator)
                    .params(params)
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            dong_num_tv.setText("----");
                            msg_num_tv.setText("----");
                            ke_num_tv.setText("----");
                            ToastUtils.ToastShow(LandlordTipsActivity.this, "获取失败 错误！");
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            dong_num_tv.setText("----");
                            msg_num_tv.setText("----");
                            ke_num_tv.setText("----");
                            ToastUtils.ToastShow(LandlordTipsActivity.this, "获取失败 ");
                        }
                    })
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            // A body that is not JSON, or that lacks returnCode or any of the
                            // three count keys, throws JSONException. That ends in the toast
                            // below, with the labels unchanged.
                            try {
                                String result = response.toString();
                                JSONObject object = new JSONObject(result);
                                String code = object.getString("returnCode");
                                if (code.equals("200")) {
                                    String landlordCount = object.getString("landlordCount");
                                    String landlordUserCount = object.getString("landlordUserCount");
                                    String TenantCount = object.getString("TenantCount");

                                    // The labels and keys do not pair up by position. dong_num_tv
                                    // shows landlordUserCount, msg_num_tv shows landlordCount and
                                    // ke_num_tv shows TenantCount.
                                    dong_num_tv.setText(""+landlordUserCount);
                                    msg_num_tv.setText(""+landlordCount);
                                    ke_num_tv.setText(""+TenantCount);

                                } else if (code.equals("201")) {
                                    ToastUtils.ToastShow(LandlordTipsActivity.this, "获取失败 ");
                                    // Besides the toast, returnCode 201 is forwarded to
                                    // MainActivity's shared handler as the TOKENISOVER message.
                                    MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                                } else {
                                    ToastUtils.ToastShow(LandlordTipsActivity.this, "获取失败 ");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.ToastShow(LandlordTipsActivity.this, "获取失败 ");
                            }


                        }
                    }).build().post();

        } catch (Exception e) {
            // Exceptions thrown while building or sending the request end here; they are only
            // printed, and the labels keep their layout text.
            e.printStackTrace();
        }
    }

}
