package mole.com.gajlocation.Adapter.base;

/**
 * Adds position-based ListView lookups to IAdapterBase; getItem returns the element type E.
 */
public interface IAdapterListBase<E >  extends IAdapterBase<E> {
    /**
     * Get count of items.
     *
     * @return Int count of items available in ListView.
     */
    int getCount();

    /**
     * Get item by position.
     *
     * @param position Index of item.
     * @return Data item corresponding to specified position in ListView.
     */
    E getItem(int position);

    /**
     * Get ID of item by position.
     *
     * @param position Index of item
     */
    long getItemId(int position);
}
