/*
 * Pairs a Cursor with a long duration. Both are set only in the constructor and never checked, so
 * the cursor may be null.
 */
package com.skt.myshop.provider;

import android.database.Cursor;

public class MyShopCursor
{
    private Cursor mCursor = null;
    private long mDuration = 0;

    public MyShopCursor(Cursor cursor, long duration) {
        this.mCursor = cursor;
        this.mDuration = duration;
    }

    public Cursor getCursor()
    {
    	return mCursor;
    }
    public long getDuration()
    {
        return mDuration;
    }
}
