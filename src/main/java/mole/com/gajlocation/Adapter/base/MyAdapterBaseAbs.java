package mole.com.gajlocation.Adapter.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter base that keeps its own item list; subclasses only write getView.
 * Every append notifies the attached list.
 */
public abstract class MyAdapterBaseAbs<E> extends BaseAdapter implements IAdapterListBase<E> {
    private final List<E> list = new ArrayList<>();

    @Override
    public void addToListBack(E item) {
        list.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void addToListBack(List<E> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public E getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
