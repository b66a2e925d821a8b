/*
 * Adds the count, item and item-id lookups of an Android list adapter to IAdapterBase.
 */
package com.norlevel.base.base;

/**
 * 适配器接口，可作为适配器直接使用
 */
public interface IAdapterListBase<E> extends IAdapterBase<E> {	
	public int getCount();
	
	public E getItem(int position) ;

	public long getItemId(int position);
}
