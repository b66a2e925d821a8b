/*
 * Binds each TenantBean to a list row showing its name, its telephone and a one-based tenant
 * label. The row's edit and delete clicks become Messages, with arg1 carrying the row position,
 * that are passed straight to TenantsListActivity.MyHandler.handleMessage.
 */
package mole.com.gajlocation.LandlordModule.adapter;

import android.os.Message;
import android.view.View;

import java.util.List;

import mole.com.gajlocation.Adapter.MyBaseAdapter;
import mole.com.gajlocation.LandlordModule.TenantsListActivity;
import mole.com.gajlocation.LandlordModule.bean.TenantBean;
import mole.com.gajlocation.R;

public class TenantItemAdapter extends MyBaseAdapter<TenantBean> {
    List<TenantBean> mData;
    TenantsListActivity.MyHandler myHandler;

    public TenantItemAdapter(TenantsListActivity.MyHandler myHandler,int layoutResourceId, List<TenantBean> data) {
        super(layoutResourceId, data);
        mData = data;
        this.myHandler = myHandler;

    }

    @Override
    public void bindView(ViewHolder holder, TenantBean obj) {
        final int position = holder.getItemPosition();
        holder.setText(R.id.name_tv,"姓名："+obj.getName());
        holder.setText(R.id.telephone_tv,"电话："+obj.getTelephoneNum());
        // The label is one-based: the row at position 0 reads 承租人—1.
        holder.setText(R.id.tenant_tt_tv,"承租人—"+(position+1));

        // Both listeners capture position from bind time. Calling handleMessage directly runs the
        // handler's code synchronously inside the click instead of posting it.
        holder.setOnClickListener(R.id.edite_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.arg1=position;
                message.what=TenantsListActivity.MyHandler.EDITE;
                myHandler.handleMessage(message);
            }
        });

        holder.setOnClickListener(R.id.delete_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.arg1=position;
                message.what=TenantsListActivity.MyHandler.DELETE;
                myHandler.handleMessage(message);
            }
        });

    }
}
