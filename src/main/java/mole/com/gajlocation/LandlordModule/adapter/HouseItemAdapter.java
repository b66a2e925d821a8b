/*
 * Binds each HouseBean row to its item layout and forwards the row's edit, delete and manage
 * button clicks to a HousesListActivity.MyHandler. bindView fills in the tenant count, area and
 * address texts and makes the button row visible. It then installs three click listeners. Each one
 * builds a Message with arg1 set to the row position and what set to the action code, and calls
 * the handler's handleMessage directly, so the action runs synchronously inside the click instead
 * of being queued.
 */
package mole.com.gajlocation.LandlordModule.adapter;

import android.os.Message;
import android.view.View;

import java.util.List;

import mole.com.gajlocation.Adapter.MyBaseAdapter;
import mole.com.gajlocation.LandlordModule.HousesListActivity;
import mole.com.gajlocation.LandlordModule.bean.HouseBean;
import mole.com.gajlocation.R;

/**
 * 房屋列表控件的适配器类
 */
public class HouseItemAdapter extends MyBaseAdapter<HouseBean>{
    HousesListActivity.MyHandler myHandler;
    List<HouseBean> mData;

    public HouseItemAdapter(HousesListActivity.MyHandler myHandler, int layoutResourceId, List<HouseBean> mData) {
        super(layoutResourceId, mData);
        this.mData = mData;
        this.myHandler = myHandler;
    }

    @Override
    public void bindView(ViewHolder holder, HouseBean obj) {

        // Read once at bind time and captured by the three listeners below, so a click reports the
        // index the holder had when this row was bound.
        final int position = holder.getItemPosition();
        holder.setText(R.id.num_tv,obj.getTenantNum()+"人");
        holder.setText(R.id.area_tv,obj.getArea());
        holder.setText(R.id.address_tv,obj.getAddress());

        holder.setVisibility(R.id.button_ll, View.VISIBLE);

        holder.setOnClickListener(R.id.edite_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.arg1 = position;
                message.what = myHandler.EDITE;
                myHandler.handleMessage(message);
            }
        });
        holder.setOnClickListener(R.id.delete_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.arg1=position;
                message.what = myHandler.DELETE;
                myHandler.handleMessage(message);
            }
        });
        holder.setOnClickListener(R.id.manage_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.arg1=position;
                message.what=myHandler.MANAGE;
                myHandler.handleMessage(message);
            }
        });
    }
}
