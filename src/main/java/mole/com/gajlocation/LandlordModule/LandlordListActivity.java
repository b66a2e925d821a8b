/*
 * Shows a paged, pull-to-refresh list of landlord entries and lets the user open an entry or go to
 * the add screen. onCreate binds views, configures the refresh layout, installs an empty adapter
 * and fetches page 1. A pull-down resets page and loadMore before fetching again, while a pull-up
 * advances page with loadMore set. getRefreshData is the single request path. Its callback reads
 * loadMore to decide which spinner to stop and whether the new rows replace or extend the list, so
 * page and loadMore are the state the three entry points share.
 */
package mole.com.gajlocation.LandlordModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import mole.com.gajlocation.Activity.BaseActivity;
import mole.com.gajlocation.Activity.PeaceInfoDetailActivity;
import mole.com.gajlocation.Adapter.LandlordAdapter;
import mole.com.gajlocation.Bean.LandlordItemBean;
import mole.com.gajlocation.Instance.UserInstances;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Utils.BaseUtils;
import mole.com.gajlocation.Utils.MyHttpUtils;
import mole.com.gajlocation.Utils.MyQuickHttpUtils;
import mole.com.gajlocation.Utils.ToastUtils;

public class LandlordListActivity extends BaseActivity implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    ImageView img;
    ImageView imageView9;
    ImageView img1;
    TextView InfoName;
    ImageView img2;
    TextView InfoTel;
    TextView tv1;
    ImageView AddInfo;
    ImageView UpdateInfo;
    TextView space;
    ListView LandlordList;
    ImageView AddLandlordInfo;
    private String nameStr;
    private String telStr;
    private BGARefreshLayout mRefreshLayout;
    private LandlordAdapter adapter;
    private Context context;
    /**
     * Page number sent with the next request; it starts at 1 and rises by one for each load-more.
     */
    private int page = 1;
    /**
     * Set before each request and read in that request's callback; because it is static, every
     * instance of this screen sees the same value.
     */
    private static boolean loadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlord_list);
        // Binding has to follow setContentView so that LandlordList is non-null when the adapter
        // and item listener are set below.
        ButterKnife.bind(this);
        context = this;
        initRefreshLayout();
        adapter = new LandlordAdapter();
        LandlordList.setAdapter(adapter);
        LandlordList.setOnItemClickListener(this);
        // The first load skips the network check that the pull handlers perform.
        getRefreshData();
    }

    private void initRefreshLayout() {
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.list_view_frame);
        mRefreshLayout.setDelegate(this);

        // 设置下拉刷新和上拉加载更多的风格
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        refreshViewHolder.setLoadingMoreText("加载中...");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.white);
        refreshViewHolder.setRefreshViewBackgroundColorRes(R.color.white);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (BaseUtils.isNetworkAvailable(this)) {
            // Resetting both before the request makes the callback stop the pull-down spinner and
            // rebuild the list starting at page 1.
            page = 1;
            loadMore = false;
            getRefreshData();
        } else {
            ToastUtils.ToastShow(this,"网络不可用");
            mRefreshLayout.endRefreshing();
        }
    }
    /**
     * Requests one page of 15 rows for the current user's token. For example, after two load-mores
     * page is 3, so the third page of 15 is requested. On resultCode 200 the callback parses the
     * body and either rebuilds the adapter (refresh) or appends to it (load more). Any other code
     * shows resultMsg as a toast and leaves the list as it was.
     */
    private void getRefreshData() {
        MyQuickHttpUtils.getIntance().add("token", UserInstances.getInstance().token)
                .add("page", String.valueOf(page))
                .add("count", String.valueOf(15))
                .quickHttpRequest(275, "http://landlord.example:8888/api/Landlord/info",
                        new MyHttpUtils.HttpCallResultListener() {
                    @Override
                    public void onHttpResult(int requestCode, int resultCode, String resultMsg, String resultJson) {
                        // The matching spinner is stopped before the result code is checked, so it
                        // also ends when the request fails.
                        if (loadMore) {
                            // 结束上拉加载更多
                            mRefreshLayout.endLoadingMore();

                        } else {
                            // 结束下拉刷新
                            mRefreshLayout.endRefreshing();
                        }
                        if (resultCode == 200) {
                            LandlordItemBean landlordItemBean = LandlordItemBean.fromJSON(resultJson);
                            // A refresh starts again from page one, so its rows replace the old ones.
                            if (!loadMore) LandlordList.setAdapter(adapter = new LandlordAdapter());
                            adapter.addToListBack(landlordItemBean.getPosts());
                        } else {
                            ToastUtils.ToastShowInUI(context, resultMsg);
                        }
                    }
                });
    }



    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (BaseUtils.isNetworkAvailable(this)) {
            // Both values change before the request is sent, because the callback reads them to
            // append the next page instead of replacing the list.
            loadMore = true;
            page++;
            getRefreshData();
        }else {
            ToastUtils.ToastShow(this,"网络不可用");
            mRefreshLayout.endRefreshing();
        }
        return false;
    }

    public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.AddLandlordInfo:
                    EnterInterface(LandlordActivity.class);
                    break;
            }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the adapter directly because this class adds no header
        // views. The item's URL is passed to the detail screen along with a fixed title and
        // sharing turned off.
        LandlordItemBean.LandlordItem item = adapter.getItem(position);
        Intent intent = new Intent(this, PeaceInfoDetailActivity.class);
        intent.putExtra("title", "详情");
        intent.putExtra("DetailUrl", item.getUrl());
        intent.putExtra("share", false);
        startActivity(intent);
    }
}
