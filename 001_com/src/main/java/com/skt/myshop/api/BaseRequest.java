/*
 * Base for each API operation. The provider creates one instance per query, sets the app id and
 * URL, runs checkParams, parses the token through initBaseParams and only then calls query. The
 * context is static and shared by every instance; initContext sets it from the provider's
 * onCreate.
 */
package com.skt.myshop.api;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.provider.MyShopDbOpenHelper;

public abstract class BaseRequest {

	protected static Context mContext;

	protected ApiToken mAppToken;
	protected String mAppId;
	protected String mUrl;

	/**
	 * Throws rather than returning null when the context, helper or readable database is
	 * unavailable, so subclasses can use the result directly.
	 */
	protected SQLiteDatabase getDb() throws ApiInternalException
	{
		if (mContext == null)
			throw new ApiInternalException("Context is null");

		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(mContext);

		if (dbOpenHelper == null)
			throw new ApiInternalException("DB open helper create failed.");

		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();

		if (db == null)
			throw new ApiInternalException("Failed get Readable Database.");

		return db;
	}

	// 파라미터 초기화
	public  void initBaseParams(String[] selectionArgs) throws ApiInternalException, Exception
	{

		String token = ApiC.getAppToken(selectionArgs);
		mAppToken = new ApiToken(token);
	}

	public void setAppId(String appId)
	{
		mAppId = appId;
	}

	public String getAppId()
	{
		return mAppId;
	}

	public void setUrl(String url)
	{
		mUrl = url;
	}

	public static void initContext(Context context)
	{
		mContext = context;
	}

	public boolean isValidToken() {

		// Null until initBaseParams runs, so a request whose token was never parsed reports
		// invalid.
		if (mAppToken == null) {
			return false;
		}
		
		return mAppToken.isValidToken();
	}
	abstract public boolean checkParams(String[] params) throws ApiInternalException;

	abstract public Cursor query(String[] selectionArgs, String selection, String sortOrder) throws ApiInternalException;
}
