/*
 * Shows a paged list of the user's houses under a header with the landlord's name, phone and house
 * count, and lets the user add, edit, delete or manage each house. onCreate reads the caller's
 * "from" value, builds the refresh layout, list and header, then fetches page 1. Pull-to-refresh
 * resets to page 1 and load-more advances the page; both go through getData, whose success path
 * hands the response to onGetData to either replace or extend houseList. The page and loadMore
 * fields are shared between the refresh callbacks and the asynchronous network callbacks, so
 * loadMore must be set before getData is called. Row actions arrive as messages on MyHandler, and
 * the header's edit button opens PopEditFragment, whose result is posted by updateLanlordMsgData.
 */
package mole.com.gajlocation.LandlordModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

import mole.com.gajlocation.Activity.BaseActivity;
import mole.com.gajlocation.Activity.MainActivity;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.LandlordModule.adapter.HouseItemAdapter;
import mole.com.gajlocation.LandlordModule.bean.HouseBean;
import mole.com.gajlocation.LandlordModule.ui.PopEditFragment;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.HttpUtils;
import mole.com.gajlocation.Utils.MyHttpUtils;
import mole.com.gajlocation.Utils.MyQuickHttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;
import mole.com.gajlocation.loader.LoaderStyle;
import mole.com.gajlocation.net.RestClient;
import mole.com.gajlocation.net.callback.IError;
import mole.com.gajlocation.net.callback.IFailure;
import mole.com.gajlocation.net.callback.ISuccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HousesListActivity extends BaseActivity implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate,  PopEditFragment.DialogListener {
    private String TAG = "HousesListActivity";
    private ListView myListView;
    private Context mContext;
    private Button button_add;
    /**
     * Handed to the adapter so that row actions come back here as DELETE, EDITE or MANAGE
     * messages.
     */
    private MyHandler myHandler;
    private HouseItemAdapter adapter;
    /**
     * The adapter holds this same instance, so the list is cleared and refilled in place rather
     * than replaced; a new list would leave the adapter showing stale rows.
     */
    private ArrayList<HouseBean> houseList;
    private BGARefreshLayout mRefreshLayout;
    /**
     * One-based page number sent to the server. A failed load-more steps it back so the next pull
     * asks for the same page again.
     */
    private int page = 1;
    /**
     * True while the pending request is a load-more: onGetData then appends and calls
     * endLoadingMore, otherwise it clears the list and calls endRefreshing.
     */
    private boolean loadMore = false;
    private LayoutInflater inflater;
    private Button edite_btn;
    private TextView name_tv;
    private TextView house_num_tv;
    private TextView telephone_tv;
    /**
     * 1 means landlord and any other value means agent; it is passed on to AddHouseMsgActivity and
     * TenantsListActivity.
     */
    private int from=0;
    private String landlordType="房东";
    /**
     * House count shown in the header. Each successful load replaces it with landlordMyCount, and
     * each successful delete lowers it by one.
     */
    int houseNum = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houses_list);
        // Order matters: initData sets mContext and myHandler, which initRefreshLayout and the
        // adapter use, and initView must create the refresh layout and header views before
        // loadDate's callbacks touch them. Any exception is only logged, so the remaining setup
        // steps are skipped.
        try {
            getIntentData();
            initData();
            initView();
            loadDate();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "e=" + e.toString());
        }

    }

    /**
     * 获取传递的参数
     * from
     */
    private void getIntentData() {
        Intent intent=getIntent();
        if(null!=intent){
            // Defaults to 1 when the extra is missing, so such a caller is treated as a landlord.
            from = intent.getIntExtra("from", 1);
            if (from==1){
                landlordType="房东";
            }else {
                landlordType="中介";
            }
        }
    }

    private void initData() {
        mContext = this;
        myHandler = new MyHandler(this);
        // houseList is null on first creation; the clear branch only runs if it already exists.
        if (null != houseList) {
            houseList.clear();
        } else {
            houseList = new ArrayList<>();//房屋列表集合
        }
    }

    private void initView() {
        initRefreshLayout();
        ImageView vIcon = (ImageView) findViewById(R.id.userImage);
        vIcon.setVisibility(View.GONE);
        initListView();
        addHead();
    }

    /**
     * Fetches the current page, which is 1 at creation, so the first request replaces the list.
     */
    private void loadDate() {
        getData(page);
    }

    private void initRefreshLayout() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRefreshLayout.setDelegate(this);
        // 设置自定义头部控件
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Turns on the footer that starts onBGARefreshLayoutBeginLoadingMore when the list is
        // pulled up.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        refreshViewHolder.setLoadingMoreText("加载中...");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.white);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.white);

    }

    /**
     * Resets page and loadMore before requesting page 1 so that onGetData clears the list instead
     * of appending. Without a network connection it only stops the refresh animation.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (BaseUtils.isNetworkAvailable(mContext)) {
            page = 1;
            loadMore = false;
            getData(1);

        } else {
            ToastUtils.ToastShow(mContext, "网络不可用");
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (BaseUtils.isNetworkAvailable(mContext)) {
            loadMore = true;
            // The page is advanced before the request. For example, page 2 becomes 3; if that
            // request fails while loadMore is true, the callbacks set it back to 2.
            page++;
            getData(page);
        } else {
            ToastUtils.ToastShow(mContext, "网络不可用");
            mRefreshLayout.endRefreshing();
        }
        return false;
    }

    /**
     * 初始化ListViwe
     */
    private void initListView() {
        // Clears the list again in place, keeping the same instance that the adapter below is
        // built on.
        if (null != houseList) {
            houseList.clear();
        } else {
            houseList = new ArrayList<>();
        }
        button_add = (Button)findViewById(R.id.button_add);
        button_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched with request code 1. onActivityResult reloads when the result code is
                // 1, so a save in the add screen refreshes this list.
                Intent intent=new Intent(mContext,AddHouseMsgActivity.class);
                intent.putExtra("from",from);
                startActivityForResult(intent,1);
            }
        });
        myListView = (ListView) findViewById(R.id.myListVIew);
        // The adapter gets myHandler so its rows can post messages whose arg1 is an index into
        // houseList.
        adapter = new HouseItemAdapter(myHandler, R.layout.item_house, houseList);
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(this);

    }

    private void addHead() {
        inflater = LayoutInflater.from(mContext);
        RelativeLayout viex= (RelativeLayout) inflater.inflate(R.layout.item_landlord,null);
        // The header occupies ListView position 0, so ListView positions are one higher than
        // houseList indexes.
        myListView.addHeaderView(viex);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        RelativeLayout topView = (RelativeLayout) viex.findViewById(R.id.landlord_msg_rl);
        ViewGroup.LayoutParams layoutParams=topView.getLayoutParams();
        topView.setLayoutParams(layoutParams);
            edite_btn = (Button) viex.findViewById(R.id.edite_btn);
            edite_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                           popSetDialogFragment();
                }
            });
        name_tv = (TextView)  viex.findViewById(R.id.name_tv);
        telephone_tv= (TextView) viex.findViewById(R.id.telephone_tv);
        house_num_tv= (TextView) viex.findViewById(R.id.house_num_tv);
        // Starts with the cached user's values; a successful getData overwrites them with the
        // server's User object.
        name_tv.setText(UserInstances.getInstance().userName);
        telephone_tv.setText(UserInstances.getInstance().mobileNo);
    }



    /**
     * Requests one page of 10 houses, e.g. page=3 and count=10, with the session token as a GET to
     * Landlord/info_landlord. The callbacks run later and read the activity's loadMore and page
     * fields, not this parameter.
     */
    private void getData(int page) {
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("token",UserInstances.getInstance().token);
            params.put("page",page+"");
            params.put("count",10+"");
            Log.e(TAG,"token="+UserInstances.getInstance().token);
            RestClient.builder()
                    .url("Landlord/info_landlord")       //请求路径
                    .loader(this, LoaderStyle.BallBeatIndicator)  //加载动画
                    .params(params)         //上传参数
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            Log.e(TAG, "code=" + code + ",msg=" + msg);
                            ToastUtils.ToastShow(HousesListActivity.this,
                                    "获取失败 错误！");
                            // A failed page is asked for again by the next pull.
                            if (loadMore) HousesListActivity.this.page--;
                            mRefreshLayout.endRefreshing();
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            Log.e(TAG, "onFailure");
                            ToastUtils.ToastShow(HousesListActivity.this,
                                    "获取失败 --");
                            if (loadMore) HousesListActivity.this.page--;
                            mRefreshLayout.endRefreshing();
                        }
                    })
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            // returnCode "200" fills the list and the header, "201" signals an
                            // expired token to MainActivity, and any other code shows a toast and
                            // rolls back a load-more page.
                            try {
                                String str = response.toString();
                                Log.e(TAG, "" + str);
                                JSONObject res = new JSONObject(str);
                                String returnCode = res.getString("returnCode");
                                if ((returnCode.equals("200"))) {
                                    onGetData(str);
                                    //设置用户资料
                                    try {
                                        JSONObject user=res.getJSONObject("User");
                                        String name=user.getString("name");
                                        name_tv.setText(name);
                                        String mobile=user.getString("mobile");
                                        telephone_tv.setText(mobile);
                                        String landlordMyCount=res.getString("landlordMyCount");
                                        house_num_tv.setText(landlordMyCount+"套房屋");
                                        // Parsed to an int so that delete can count down. For
                                        // example, "5" shows "5套房屋" and becomes "4套房屋" after one
                                        // delete.
                                        houseNum=Integer.parseInt(landlordMyCount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ((returnCode.equals("201"))){
                                    ToastUtils.ToastShow(HousesListActivity.this,
                                            "获取失败 201");
                                    // Sends TOKENISOVER through the handler on the static
                                    // MainActivity.activity, which must already be set.
                                    MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                                }else {
                                    ToastUtils.ToastShow(HousesListActivity.this,
                                            "获取失败 else");
                                    if (loadMore) HousesListActivity.this.page--;
                                    mRefreshLayout.endRefreshing();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .build()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取到网络数据的Json对象
     *
     * @param con String
     */
    void onGetData(String con) {
        try {
            JSONObject res = new JSONObject(con);
            JSONArray houseJSONarray = res.getJSONArray("Landlord");
            if (loadMore) {
                Log.e(TAG, "mRefreshLayout   " + houseJSONarray.length() + "   " + houseList.size() + "  aaaaaa");
                mRefreshLayout.endLoadingMore();
            } else {
                houseList.clear();
                mRefreshLayout.endRefreshing();
            }
            if (houseJSONarray.length() == 0) {
                ToastUtils.ToastShow(mContext, "无更多数据...");
            }
            // Each element must have landlordid, officeName, address, area, type and remark, or
            // getString throws. TenantCount is read with optInt, so it becomes 0 when missing. A
            // throw here leaves the items added so far in the list without notifying the adapter.
            for (int i = 0; i < houseJSONarray.length(); i++) {
                JSONObject jo = (JSONObject) houseJSONarray.get(i);
                String landlordid = jo.getString("landlordid");
                String name = jo.getString("officeName");
                String address = jo.getString("address");
                String area = jo.getString("area");
                int tenantCount=jo.optInt("TenantCount");
                String type = jo.getString("type");
                Log.e(TAG,jo.toString());
                Integer.parseInt(type);
                String markMsg = jo.getString("remark");
                HouseBean houseBean = new HouseBean(landlordid, area, address, name,tenantCount, markMsg);
                houseList.add(houseBean);
            }
            Log.e(TAG, "" + houseList.size());
            // One notify after the whole page is added, so the ListView redraws once per response.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.toString());
        }
    }


    /**
     * 绑定handler
     */
    public static class MyHandler extends Handler {
        private final WeakReference<HousesListActivity> mActivty;
        //删除、编辑和管理控制信号量
        public final int DELETE = 0;
        public final int EDITE = 1;
        public final int MANAGE = 2;


        public MyHandler(HousesListActivity activity) {
            mActivty = new WeakReference<HousesListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HousesListActivity activity = mActivty.get();
            super.handleMessage(msg);
            if (activity != null) {
                HouseBean houseBean;
                // arg1 is used directly as a houseList index, so the sender must use list indexes,
                // not ListView positions, which include the header.
                int position = msg.arg1;
                Intent intent;
                switch (msg.what) {
                    case DELETE:
                        // Only the house id and position are passed on; the row is removed later
                        // by delete's success callback, not here.
                        String id = activity.houseList.get(position).getId();
                        delete(activity, position, id);
                        break;
                    case EDITE:
                        houseBean = activity.houseList.get(position);
                        intent = new Intent(activity, AddHouseMsgActivity.class);
                        intent.putExtra("HouseBean", houseBean);
                        intent.putExtra("from",activity.from);
                        // Uses request code 1 like the add button, so a result code of 1 from the
                        // edit screen also reloads page 1.
                        activity.startActivityForResult(intent,1);
                        break;
                    case MANAGE:
                        houseBean = activity.houseList.get(position);
                        intent = new Intent(activity, TenantsListActivity.class);
                        intent.putExtra("HouseBean", houseBean);
                        intent.putExtra("from",activity.from);
                        // Started without a result, so returning from the tenant list does not
                        // reload this list.
                        activity.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }

        }
    }
    /**
     * Shows the edit dialog with an empty argument bundle; the entered name and phone come back
     * through getDialogListenerSetResult.
     */
    private void popSetDialogFragment() {
        PopEditFragment dialog = new PopEditFragment();
        Bundle bundle=new Bundle();
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "tag");
        dialog.setDialogLisener(this);
    }

    @Override
    public void cancle() {

    }
    /**
     * Sends the dialog's name and phone to the server; the header changes only after the server
     * answers with returnCode 200.
     */
    @Override
    public void getDialogListenerSetResult(String nowName,String nowPhone) {
        updateLanlordMsgData(nowName,nowPhone);
    }
    /**
     * Posts the same fields to an absolute URL through MyQuickHttpUtils with request type 275. The
     * callback shows errMsg through ToastShowInUI for any result.
     */
    private  void updateDate(String nowName,String nowPhone){
       MyQuickHttpUtils.getIntance()
                .add("token", UserInstances.getInstance().token)
                .add("name",nowName)
                .add("mobile",nowPhone)
                .quickHttpRequest(275, "http://landlord-api.example:8888/api/Landlord/update_landlord_user", new MyHttpUtils.HttpCallResultListener() {
                    @Override
                    public void onHttpResult(int type, int result, String errMsg, String data) {
                        ToastUtils.ToastShowInUI(mContext, errMsg);
                        Log.e("errMsg",  "errMsg="+errMsg);
                    }
                });
    }

    /**
     * 提交房东信息到服务器上
     * @param nowName
     * @param teleponeNum
     */
    private void updateLanlordMsgData(String nowName,String teleponeNum) {
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("token",UserInstances.getInstance().token);
            params.put("name",nowName);
            params.put("mobile",teleponeNum);
            Log.e("token","token="+UserInstances.getInstance().token);
            RestClient.builder()
                    .url("Landlord/update_landlord_user")       //请求路径
                    .loader(this, LoaderStyle.BallBeatIndicator)  //加载动画
                    .params(params)         //上传参数
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.ToastShow(HousesListActivity.this,
                                    "提交失败 错误！"+"code"+code+"msg:"+msg);
                            Log.e("token","code"+code+"msg="+msg);
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            ToastUtils.ToastShow(HousesListActivity.this,
                                    "提交失败 ");
                        }
                    })
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                String str = response.toString();
                                Log.e("token","code"+str+"msg="+str);
                                JSONObject res = new JSONObject(str);
                                String returnCode = res.getString("returnCode");
                                if ((returnCode.equals("200"))) {
                                    name_tv.setText(" "+nowName);
                                    telephone_tv.setText(""+teleponeNum);
                                    ToastUtils.ToastShow(HousesListActivity.this, "提交成功 ");
                                } else if((returnCode.equals("201"))) {
                                    ToastUtils.ToastShow(HousesListActivity.this,
                                            "提交失败 ");
                                    MainActivity.activity.MyHandler.sendEmptyMessage(HttpUtils.TOKENISOVER);
                                }else {
                                    ToastUtils.ToastShow(HousesListActivity.this,
                                            "提交失败 ");
                                }

                            } catch (JSONException e) {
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
     * 删除房屋
     *
     * @param position int
     * @param id       String
     */

    private static void delete(HousesListActivity mContext, int position, String id) {
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("token",UserInstances.getInstance().token);
            params.put("landlordid",""+id);
            Log.e("delete",""+id);
            RestClient.builder()
                    .url("Landlord/delete_landlord")       //请求路径
                    .loader(mContext, LoaderStyle.BallBeatIndicator)  //加载动画
                    .params(params)         //上传参数
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.ToastShow(mContext,
                                    "删除失败,发生错误！");
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            ToastUtils.ToastShow(mContext,
                                    "删除失败 ");

                        }
                    })
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.e("delete", "onSuccess" + "= " + response.toString());
                                // Only returnCode 200 deleted the house; otherwise the server's message is shown.
                                JSONObject res = new JSONObject(response);
                                if (!res.getString("returnCode").equals("200")) {
                                    ToastUtils.ToastShow(mContext, res.optString("returnMessage"));
                                    return;
                                }
                                ToastUtils.ToastShow(mContext,
                                        "删除成功 ");
                                // The position was captured when the message was sent. If a reload
                                // shrank the list in the meantime, the removal is skipped so an
                                // out-of-range index is never removed.
                                if (mContext.adapter.getCount() > position) {
                                    mContext.adapter.remove(position);
                                }
                                // The header count is lowered even when the removal above was
                                // skipped, because the server has already confirmed the delete.
                                mContext.houseNum--;
                                mContext.house_num_tv.setText(mContext.houseNum+"套房屋");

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


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 房屋添加或编辑页面返回后刷新列表
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child that returns 1 (the add or edit screen)
        // resets to page 1 and replaces the whole list.
        if (resultCode == 1) {
            page=1;
            loadMore=false;
            getData(page);
        }

    }
}
