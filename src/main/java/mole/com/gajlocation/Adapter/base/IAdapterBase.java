package mole.com.gajlocation.Adapter.base;

import java.util.List;

/**
 * 适配器数据操作接口: appends items to the end of the adapter's list.
 */
public interface IAdapterBase<E> {
    void addToListBack(E item);

    void addToListBack(List<E> items);
}
