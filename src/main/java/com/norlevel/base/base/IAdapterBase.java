package com.norlevel.base.base;

/**
 * The app's adapter data interface under this package's name.
 */
public interface IAdapterBase<E> extends mole.com.gajlocation.Adapter.base.IAdapterBase<E> {
}
