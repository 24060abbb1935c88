/*
 * Single-method callback, onListItemEtDataChange, with no arguments and no result.
 */
package com.skt.myshop.home.component;

public interface IOnEtDataChangeListener
{
    public void onListItemEtDataChange();
}
