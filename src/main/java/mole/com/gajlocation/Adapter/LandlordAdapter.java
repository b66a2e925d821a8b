/*
 * Fills list rows that show one text per landlord item, taken from the item's date, and reuses
 * rows that the list recycles.
 */
package mole.com.gajlocation.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mole.com.gajlocation.Adapter.base.MyAdapterBaseAbs;
import mole.com.gajlocation.Bean.LandlordItemBean;
import mole.com.gajlocation.R;

/**
 * The data list and getItem come from MyAdapterBaseAbs, so this class only binds rows.
 */
public class LandlordAdapter extends MyAdapterBaseAbs<LandlordItemBean.LandlordItem> {


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Holder holder;
        // A fresh row is inflated only when the list passes no recycled view. Otherwise the Holder
        // stored as the row's tag gives back the cached TextView, which avoids repeating
        // findViewById.
        if(view==null) {
            holder=new Holder();
            // With a null parent the layout's root layout params are not applied. The ListView
            // later gives the row its own params.
            view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_landlord_item,null);
            holder.item = (TextView) view.findViewById(R.id.item);
            view.setTag(holder);
        }else {
            holder= (Holder) view.getTag();
        }
        LandlordItemBean.LandlordItem item = getItem(position);
        // Only the date is shown. A null item from getItem would throw here.
        holder.item.setText(item.getDate());
        return view;
    }


    class Holder{
        public TextView item;
    }
}
