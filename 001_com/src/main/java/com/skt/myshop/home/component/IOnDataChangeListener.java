/*
 * Single-method callback, onListItemDataChange, with no arguments and no result.
 */
package com.skt.myshop.home.component;

public interface IOnDataChangeListener
{
    public void onListItemDataChange();
}
