package com.norlevel.base;

import com.norlevel.base.base.IAdapterListBase;

/**
 * The app's list adapter base under this package's name.
 */
public abstract class MyAdapterBaseAbs<E> extends mole.com.gajlocation.Adapter.base.MyAdapterBaseAbs<E>
        implements IAdapterListBase<E> {
}
