/*
 * Shows one house's details as a list header, with that house's tenants below in a
 * pull-to-refresh, load-more list. onCreate reads the house from the intent, then builds the list
 * and handler, then wires the views, and last requests page 1. getData posts the page number and
 * house id, and onGetData parses the "Tenant" array: it replaces the list on a refresh and appends
 * to it on load-more. The adapter shares tanantList and is given MyHandler. MyHandler turns DELETE
 * or EDITE messages, with the row index in arg1, into a server delete or an edit screen. A result
 * code of 1 from that screen reloads from page 1.
 */
package mole.com.gajlocation.LandlordModule;

import android.annotation.SuppressLint;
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
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.LandlordModule.adapter.TenantItemAdapter;
import mole.com.gajlocation.LandlordModule.bean.HouseBean;
import mole.com.gajlocation.LandlordModule.bean.TenantBean;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.ToastUtils;
import mole.com.gajlocation.loader.LoaderStyle;
import mole.com.gajlocation.net.RestClient;
import mole.com.gajlocation.net.callback.IError;
import mole.com.gajlocation.net.callback.IFailure;
import mole.com.gajlocation.net.callback.ISuccess;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下拉刷新、上啦加载更多
 *
 */
public class TenantsListActivity extends BaseActivity implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    final String TAG = "TenantsListActivity";
    // =====下拉刷新小控件=====================
    private BGARefreshLayout mRefreshLayout;
    private ListView myListView;                          //列表
    /**
     * Page number sent to the server. It starts at 1, goes back to 1 on a pull refresh and after a
     * result from the add/edit screen, and goes up by one for each load-more.
     */
    private int page = 1;
    /**
     * True while a load-more request is running. It decides whether onGetData appends or replaces,
     * and whether the failure paths roll page back.
     */
    private boolean loadMore = false;
    private TenantItemAdapter adapter;
    /**
     * The adapter holds this same list object, so it is only cleared and filled in place, followed
     * by notifyDataSetChanged. Assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<TenantBean> tanantList;
    private Context mContext;
    private TextView area_tv, address_tv, num_tv;
    private LayoutInflater inflater;
    private MyHandler myHandler;
    private HouseBean houseBean;

    /**
     * Mode value from the intent, 1 when the extra is absent. It is forwarded unchanged to the
     * add/edit screen.
     */
    private int from = 0;

    private static final Runnable myRunnable = new Runnable() {
        public void run() {
        }
    };

    //=======操作=============
    public class MyHandler extends Handler {
        /**
         * Values of msg.what; arg1 carries the index into tanantList.
         */
        public static final int DELETE = 0;
        public static final int EDITE = 1;
        /**
         * handleMessage reads the activity through this reference and does nothing when it returns
         * null.
         */
        private final WeakReference<TenantsListActivity> mActivty;

        public MyHandler(TenantsListActivity activity) {
            mActivty = new WeakReference<TenantsListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TenantsListActivity theAc = mActivty.get();
            super.handleMessage(msg);
            if (theAc != null) {
                int position = msg.arg1;

                switch (msg.what) {
                    case DELETE:
                        // The tenant id is taken from the row at arg1 before the request. On
                        // success, delete removes that same index from the adapter.
                        delete(theAc, position, theAc.tanantList.get(position).getId());
                        break;
                    case EDITE:
                        Intent intent = new Intent(theAc, AddOrEditeTenantActivity.class);
                        intent.putExtra("TenantBean", theAc.tanantList.get(position));
                        intent.putExtra("from", theAc.from);
                        // MyHandler is an inner class, so the bare landlordid here is the
                        // enclosing activity's field, not a field read through theAc.
                        intent.putExtra("landlordid", landlordid);
                        // Passed one-based, like the add button's size()+1, so the edited tenant
                        // keeps its ordinal.
                        intent.putExtra("position", position + 1);
                        Log.e("OOOOPPP", "from " + theAc.from);
                        Log.e("OOOOPPP", "landlordid " + landlordid);
                        Log.e("OOOOPPP", "position +1 " + position + 1 + "");
                        // Request code 1; onActivityResult only checks the result code, and
                        // reloads when it is 1.
                        theAc.startActivityForResult(intent, 1);
                        break;

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houses_list);
        // The order matters: getIntentData sets houseBean and landlordid before initView fills the
        // header and loadDate sends the id. Any exception skips the remaining steps and is only
        // logged.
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

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without a "from" extra the value becomes 1, not the field's initial 0.
            from = intent.getIntExtra("from", 1);
            houseBean = intent.getParcelableExtra("HouseBean");
            // landlordid holds the house's id. Without a HouseBean extra this line throws, and
            // onCreate's catch skips the rest of setup, including the first load.
            landlordid = houseBean.getId();//房屋Id
            Log.e(TAG, "landlordid=" + landlordid);
        }
    }

    private void initData() {
        mContext = this;
        myHandler = new MyHandler(this);
        // Reuses the existing list if there is one, so any adapter already bound to it stays in
        // sync.
        if (tanantList == null) {
            tanantList = new ArrayList<>();
        } else {
            tanantList.clear();
        }
    }

    private void initView() {

        initRefreshLayout();
        myListView = (ListView) findViewById(R.id.myListVIew);
        // The adapter gets the handler so that row actions can post DELETE or EDITE messages back
        // here.
        adapter = new TenantItemAdapter(myHandler, R.layout.item_tenant, tanantList);
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(this);

        // addHead assigns area_tv, address_tv and num_tv, so it has to run before the house fields
        // are written into them below.
        addHead();
        ImageView addTenant = (ImageView) findViewById(R.id.userImage);
        addTenant.setVisibility(View.GONE);
        if (houseBean != null) {
            area_tv.setText(houseBean.getArea());
            address_tv.setText(houseBean.getAddress());
            // The tenant count gets a "人" (people) suffix, e.g. 3 shows as "3人".
            num_tv.setText(houseBean.getTenantNum() + "人");
        }
        Button button = (Button) findViewById(R.id.button_add);
        button.setText("添加承租人信息");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, AddOrEditeTenantActivity.class);
                intent.putExtra("from", from);
                // The new tenant is numbered after the listed ones.
                intent.putExtra("position", tanantList.size() + 1);
                intent.putExtra("landlordid", landlordid);
                startActivityForResult(intent, 1);
            }
        });

    }

    private void addHead() {

        inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams") RelativeLayout relativeLayout = (RelativeLayout)
                inflater.inflate(R.layout.item_house, null);
        // The house details are a list header, so they scroll with the tenants and refresh along
        // with them.
        myListView.addHeaderView(relativeLayout);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        RelativeLayout list_item_rl = (RelativeLayout) relativeLayout.findViewById(R.id.housemsg_rl);
        ViewGroup.LayoutParams linearParams = list_item_rl.getLayoutParams();
        list_item_rl.setLayoutParams(linearParams);
        area_tv = (TextView) relativeLayout.findViewById(R.id.area_tv);
        address_tv = (TextView) relativeLayout.findViewById(R.id.address_tv);
        // These text views live inside the inflated header, so they are found through
        // relativeLayout, not through the activity.
        num_tv = (TextView) relativeLayout.findViewById(R.id.num_tv);
    }

    /**
     * Empty until getIntentData copies the house id into it. It is sent as the "landlordid"
     * parameter of both the list request and the add/edit screen.
     */
    String landlordid = "";

    private void loadDate() {
        // page is still 1 here, so the first load is always page 1 with replace semantics, because
        // loadMore starts false.
        getData(page, landlordid);
    }

    /**
     * 初始化RefreshLayout
     */
    private void initRefreshLayout() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        mRefreshLayout.setDelegate(this);

        // 为了增加下拉刷新头部和加载更多的通用性，提供了以下可选配置选项
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Lets the layout show its footer while onBGARefreshLayoutBeginLoadingMore runs.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        // 设置正在加载更多时的文本
        refreshViewHolder.setLoadingMoreText("加载中...");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.white);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.white);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Without a network the refresh spinner is stopped and page and the list stay as they
        // were.
        if (BaseUtils.isNetworkAvailable(mContext)) {
            // A refresh always restarts from page 1 and clears loadMore, so onGetData replaces the
            // list.
            page = 1;
            loadMore = false;
            getData(page, landlordid);

        } else {
            ToastUtils.ToastShow(mContext, "网络不可用");
            mRefreshLayout.endRefreshing();
        }

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Offline, page is not advanced, so the next attempt asks for the same page.
        if (BaseUtils.isNetworkAvailable(mContext)) {
            loadMore = true;
            // page is advanced before the request is sent. For example, after two load-mores page
            // is 3. A failed or refused request rolls it back.
            page += 1;
            getData(page, landlordid);
        } else {
            ToastUtils.ToastShow(mContext, "网络不可用");
            mRefreshLayout.endRefreshing();
        }
        return false;
    }

    private void getData(final int Pagescount, String LandlordID) {
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("token", UserInstances.getInstance().token);
            // The page is sent as a decimal string, e.g. page 3 becomes "3".
            params.put("page", "" + Pagescount);
            params.put("landlordid", "" + LandlordID);
            Log.e(TAG, "landlordid----=" + LandlordID);
            RestClient.builder()
                    .url("Landlord/info_tenant")
                    .loader(this, LoaderStyle.BallBeatIndicator)
                    .params(params)
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            // Both failure callbacks end the refresh and, for a load-more, roll
                            // page back by one, leaving the list untouched.
                            ToastUtils.ToastShow(TenantsListActivity.this, "获取失败 错误！");
                            // A failed page is asked for again by the next pull.
                            if (loadMore) page--;
                            mRefreshLayout.endRefreshing();
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            ToastUtils.ToastShow(TenantsListActivity.this, "获取失败 ");
                            if (loadMore) page--;
                            mRefreshLayout.endRefreshing();
                        }
                    })
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                String str = response.toString();
                                Log.e(TAG, "str----=" + str);
                                // All parsing, list updates and stopping the spinner happen in
                                // onGetData.
                                onGetData(str);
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

    /**
     * Static, so it reaches the activity only through the reference it is given. Errors and
     * failures show a toast and leave the list unchanged.
     */
    private static void delete(final TenantsListActivity context, final int position, final String tenantid) {
        try {
            WeakHashMap<String, Object> params = new WeakHashMap<>();
            params.put("token", UserInstances.getInstance().token);
            params.put("tenantid", "" + tenantid);

            Log.e("delete", "tenantid=" + tenantid);

            RestClient.builder()
                    .url("Landlord/delete_tenant")
                    .loader(context, LoaderStyle.BallBeatIndicator)
                    .params(params)
                    .error(new IError() {
                        @Override
                        public void onError(int code, String msg) {
                            ToastUtils.ToastShow(context, "删除失败,发生错误！");
                        }
                    })
                    .failure(new IFailure() {
                        @Override
                        public void onFailure() {
                            ToastUtils.ToastShow(context, "删除失败 ");
                        }
                    })
                    .success(new ISuccess() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                Log.e("mRefreshLayout   ", response.toString() + "  aaaaaa");
                                // Only returnCode 200 deleted the tenant; otherwise the server's message is shown.
                                JSONObject res = new JSONObject(response);
                                // getString throws if returnCode is missing; the catch then
                                // swallows it and removes nothing.
                                if (!res.getString("returnCode").equals("200")) {
                                    ToastUtils.ToastShow(context, res.optString("returnMessage"));
                                    return;
                                }
                                ToastUtils.ToastShow(context, "删除成功 ");
                                // Removes the row only if the index is still within the adapter's
                                // count. For example, with 3 rows, index 3 is skipped.
                                if (context.adapter.getCount() > position) {
                                    context.adapter.remove(position);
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

    /**
     * Parses the "Tenant" array. If "Tenant" is absent (a refused request), the refresh is ended
     * and the page rolled back in the catch.
     */
    void onGetData(String Jstr) {
        try {
            JSONObject jsonObject = new JSONObject(Jstr);
            JSONArray jsonArray = jsonObject.getJSONArray("Tenant");
            // A load-more keeps the current rows and appends this page. A refresh clears first, so
            // the new page replaces everything.
            if (loadMore) {
                Log.e(TAG, "mRefreshLayout   " + jsonArray.length() + "   " + tanantList.size() + "  aaaaaa");
                mRefreshLayout.endLoadingMore();
            } else {
                tanantList.clear();
                mRefreshLayout.endRefreshing();
            }
            // An empty page shows a toast. On a refresh it also leaves the list empty, because it
            // was cleared above.
            if (jsonArray.length() == 0) {
                ToastUtils.ToastShow(mContext, "无更多数据...");
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObject = (JSONObject) jsonArray.get(i);
                // These fields use getString, so a missing one throws a JSONException, stops the
                // loop and goes to the catch below.
                String tenantid = jObject.getString("tenantid");
                String name = jObject.getString("name");
                String mobile = jObject.getString("mobile");
                String card = jObject.getString("card");
                String workaddress = jObject.getString("workaddress");
                String remark = jObject.getString("remark");
                // Attachments are optional. A missing array, or an entry without "url", still
                // yields a tenant, with an empty list or an empty string.
                JSONArray attache = jObject.optJSONArray("attache");
                ArrayList<String> attache_imageList = new ArrayList<>();
                if (attache != null && attache.length() > 0) {
                    for (int j = 0; j < attache.length(); j++) {
                        JSONObject jsonObject1 = attache.getJSONObject(j);
                        String url = jsonObject1.optString("url");
                        attache_imageList.add(url);
                    }
                }
                TenantBean tenantBean = new TenantBean(tenantid, name, mobile, card, workaddress, remark, "", attache_imageList);
                tanantList.add(tenantBean);
            }
            Log.e(TAG, "" + tanantList.size());
            // A single notify after the loop updates the view once for the whole page.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.toString());
            // Same rollback as the network failure paths, so a rejected load-more page is
            // requested again next time.
            if (loadMore) page--;
            mRefreshLayout.endRefreshing();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the add/edit screen, for either an add or an edit, reloads from page
        // 1 and replaces the list with the server's current data.
        if (resultCode == 1) {
            page = 1;
            loadMore = false;
            getData(1, landlordid);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

}
