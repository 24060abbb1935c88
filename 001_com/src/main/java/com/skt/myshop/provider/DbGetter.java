/*
 * Contract for a query that returns a Cursor over the requested columns.
 */
package com.skt.myshop.provider;

import android.content.Context;
import android.database.Cursor;

public interface DbGetter
{
    Cursor query(Context context, String[] projection);
}
