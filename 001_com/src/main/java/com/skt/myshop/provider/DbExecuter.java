/*
 * Contract for a batch operation on ContentValues that returns an int.
 */
package com.skt.myshop.provider;

import android.content.ContentValues;
import android.content.Context;

public interface DbExecuter
{
    public int execute(Context context, ContentValues[] values);
}
