/*
 * Query contract whose Cursor comes wrapped in MyShopCursor along with a duration.
 */
package com.skt.myshop.provider;

import android.content.Context;

public interface DbGetterDuration
{
    MyShopCursor query(Context context, String[] projection);
}
