/*
 * Generic BaseAdapter that turns each item of a caller-supplied list into a row from one layout.
 * getView reuses recycled rows and the ViewHolder tagged on them, records the row's item index and
 * hands the holder and item to the subclass's bindView. ViewHolder keeps each child view it has
 * found by id, so repeated set calls on a row do not search its layout again.
 */
package mole.com.gajlocation.Adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * ListView adapter over the caller's own list: each row inflates layoutResId once and
 * subclasses fill it in bindView through the row's ViewHolder.
 * The list is shared, so a caller that changes it calls notifyDataSetChanged.
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {
    private final int layoutResId;
    /**
     * Kept by reference, not copied, so remove also edits the caller's list.
     */
    private final List<T> data;

    public MyBaseAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    public abstract void bindView(ViewHolder holder, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when an item is removed.
        return position;
    }

    public void remove(int position) {
        data.remove(position);
        // Notifies at once so the ListView re-reads the shortened list; each later item's position
        // drops by one.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            holder = new ViewHolder(convertView);
            // The holder rides on the row as its tag, so a recycled row brings back the same
            // holder and view cache.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set before bindView so listeners made there can read the current index through
        // getItemPosition; a reused row gets its new index on each bind.
        holder.position = position;
        bindView(holder, getItem(position));
        return convertView;
    }

    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();
        private int position;

        ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** Index in the list of the item this row shows. */
        public int getItemPosition() {
            return position;
        }

        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }

        public void setVisibility(int id, int visibility) {
            getView(id).setVisibility(visibility);
        }

        public void setOnClickListener(int id, View.OnClickListener listener) {
            getView(id).setOnClickListener(listener);
        }

        private View getView(int id) {
            // The first call for an id searches the row's layout; later calls return the stored
            // view.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
