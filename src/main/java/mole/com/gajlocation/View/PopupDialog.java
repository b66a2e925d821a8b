/*
 * Bottom dialog that lists the caller's options plus a final cancel row. Selecting a row reports
 * its position and a caller-supplied object to the listener; the cancel row only closes the
 * dialog. The dialog and its adapter share one color array, so colors set by index apply whenever
 * rows are drawn.
 */
package mole.com.gajlocation.View;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import mole.com.gajlocation.Adapter.base.MyAdapterBaseAbs;
import mole.com.gajlocation.R;
import mole.com.gajlocation.Update.base.MyDialog;
import mole.com.gajlocation.Utils.Utils;

public class PopupDialog extends MyDialog{

	private Activity act;
	private String[] ItemList;
	private ListView li;
	/**
	 * Caller-supplied object passed back with every selection, so the listener knows what the
	 * choice refers to.
	 */
	private Object it;
	private int[] nColor;
	private OnDialogItemListener l=null;
	
	public PopupDialog(Activity act,Object it,String[] ItemList) {
		super(act);
		this.act=act;
		this.it=it;
		this.ItemList=ItemList;
		// The array has one extra slot for the cancel row; with three items it has length 4, slots
		// 0 to 2 take the shared item color and slot 3 takes the cancel color.
		nColor=new int[ItemList.length+1];
		for ( int i=0; i<nColor.length-1; ++i )
			nColor[i]=0xff585858;
		nColor[nColor.length-1]=0xffED6D00;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_item_popupwindows);
		li=(ListView) findViewById(R.id.li_popup);
		MyAdapter ad=new MyAdapter(act,nColor);
		li.setAdapter(ad);
		// Caller items go first and the cancel row last, so row positions match both ItemList
		// indexes and nColor slots.
		ad.addToListBack(Arrays.asList(ItemList));
		ad.addToListBack("取消");
		li.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The last row is the cancel row, so it only closes the dialog; with three items,
				// position 3 calls no listener.
				if ( position!=parent.getCount()-1 )//如果不是点中最后一项
					if ( l!=null )
						l.onDialogItem(position, it);
				// The dialog closes after every click, with or without a listener.
				dismiss();
			}
			
		});
	}
	/**重新设置文本颜色
	 * @param position
	 * @param nColor
	 */
	public void setTextColorByIndex( int position,int nColor )
	{
		// Positions outside the array are ignored; the highest valid position is the cancel row,
		// at ItemList.length.
		if ( position>=0 && position<this.nColor.length )
		{
			this.nColor[position]=nColor;
		}
	}
	
	/**点击Item事件监听接口
	 * @param l
	 */
	public void setOnDialogItemListener( OnDialogItemListener l )
	{
		this.l=l;
	}

	/**
	 * Draws each row as a centered TextView, reading color and text for the position each time a
	 * row is drawn.
	 */
	private static class MyAdapter extends MyAdapterBaseAbs<String> 
	{

		private Activity act;
		private int[] nColor;
		
		public MyAdapter(Activity act, int[] nColor) {
			this.act=act;
			this.nColor=nColor;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// Recycled rows keep the earlier text and color, so both are set on every call and a
			// new view is built only when none is passed in.
			if ( convertView==null )
			{
				view=new TextView(act);
				((TextView)view).setMinHeight(Utils.dip2px(act, 55));
				((TextView)view).setTextSize(18);
				((TextView)view).setGravity(Gravity.CENTER);
				view.setBackgroundResource(R.drawable.bt_nobgd);
			}else view=convertView;
			((TextView)view).setTextColor(nColor[position]);
			((TextView)view).setText(getItem(position));
			return view;
		}
		
	}

	/**
	 * Receives the index of the chosen item in the caller's array and the object given to the
	 * constructor.
	 */
	public interface OnDialogItemListener
	{
		public void onDialogItem(int position,Object order);
	}
}
