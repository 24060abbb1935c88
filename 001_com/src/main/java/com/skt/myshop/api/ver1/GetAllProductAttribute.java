/*
 * Lists products with the category each belongs to by joining the product, category and
 * category-link tables in one fixed SQL statement. Every query argument is ignored, and
 * checkParams accepts any input.
 */
package com.skt.myshop.api.ver1;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.ApiLogger;
import com.skt.myshop.api.BaseRequest;

public class GetAllProductAttribute extends BaseRequest {
	private static String[] PROJECTION = {
		"product_uid",
		"category_uid",
		"product_name",
		"product_type",
		"product_price",
		"vat_ratio",
		"tip_ratio",
		"discountable_yn"
	};
	
	/**
	 * Aliases each short table column to its public name, so the cursor's columns read
	 * product_uid, category_uid and so on.
	 */
	private static String PROJECTION_QUERY = 
		"a.pdt_uid product_uid, b.pdt_ctg_uid category_uid, a.pdt_nm product_name, a.pdt_tp product_type, " +
		"a.prc product_price, a.vat_rt vat_ratio, a.tip_rt tip_ratio, a.dc_yn discountable_yn"
		;
	
	private static String FROM_QUERY = 
		"pdt a, pdt_ctg b, pdt_ctg_cfg c";

	/**
	 * Links products to categories through pdt_ctg_cfg and keeps only categories whose fvrt_ctg_yn
	 * is 'N'. A product linked to two such categories therefore yields two rows.
	 */
	private static String WHERE_QUERY = 
		"a.pdt_uid = c.pdt_uid" +
		" AND b.pdt_ctg_uid = c.pdt_ctg_uid" + 
		" AND b.fvrt_ctg_yn = 'N'" 
		;	
	
	@Override
	public Cursor query(String[] params, String whereClause, String orderBy) throws ApiInternalException {
		SQLiteDatabase db = getDb();
		
		String sql =  "SELECT "	+ PROJECTION_QUERY +
				" FROM " 	+ FROM_QUERY +
				" WHERE "	+ WHERE_QUERY
				;
		ApiLogger.print("getAllProductAttribute query: " + sql);
		
		return db.rawQuery(sql, null);
	}

	@Override
	public boolean checkParams(String[] params) throws ApiInternalException {
		return true;
	}
}
