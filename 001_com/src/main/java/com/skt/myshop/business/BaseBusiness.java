package com.skt.myshop.business;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * ビジネスの基底クラス
 */
public class BaseBusiness {

    /**
     * SQLite DBオブジェクトを取得する(読み込み用)
     * 
     * @param context コンテキスト
     * @return SQLite DBオブジェクト
     */
    protected SQLiteDatabase getReadableDatabase(Context context) {
        MyShopDbOpenHelper helper = MyShopDbOpenHelper.getInstance(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        return db;
    }

    /**
     * SQLite DBオブジェクトを取得する(書き込み用)
     * 
     * @param context コンテキスト
     * @return SQLite DBオブジェクト
     */
    protected SQLiteDatabase getWriteableDatabase(Context context) {
        MyShopDbOpenHelper helper = MyShopDbOpenHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();

        return db;
    }

}
