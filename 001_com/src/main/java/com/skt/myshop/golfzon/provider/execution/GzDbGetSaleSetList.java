/*
 * Loads the sale rows for a list of sale uids with only the sale table's own columns, one row per
 * sale. It builds the same one-placeholder-per-uid filter as the option list query, binds the
 * given array in order, and relies on DISTINCT to remove the duplicates the self-joins on linked
 * sales produce.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import java.util.Collections;

public class GzDbGetSaleSetList implements DbGetter {

	@Override
	public Cursor query(final Context context, final String[] arrArgs) {

		// Only a null array is rejected; each element is bound as one sale uid.
		if (arrArgs == null) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		return this.cursorQuery(context, arrArgs);
	}

	protected Cursor cursorQuery(final Context context, final String[] saleUidList) {

		Trace.DebugDB(">> DbGetSale::cursorQuery()");

		final MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);

		if (dbHelper != null) {

			String where = "";

			// One uid uses equality; otherwise one "?" is generated per uid, so the placeholder
			// count always equals the array length bound below.
			if (saleUidList.length == 1) {
				where = " WHERE sale.sale_uid = ?";
			}
			else {
				where  = " WHERE sale.sale_uid IN (" + TextUtils.join(",", Collections.nCopies(saleUidList.length, "?")) + ")";
			}

			Trace.DebugDB("++ where = " + where);

			final StringBuilder sb = new StringBuilder();

			sb.append("SELECT DISTINCT sale.* ");
			sb.append("  FROM sale");
			sb.append("  LEFT OUTER JOIN usr USR_");
			sb.append("    ON (sale.usr_uid = USR_.usr_uid)");
			sb.append("  LEFT OUTER JOIN memo MEMO_");
			sb.append("    ON (sale.memo_cd = MEMO_.memo_cd) ");
			sb.append("  LEFT OUTER JOIN store_pos STORE_POS ");
			sb.append("    ON (sale.pos_uid = STORE_POS.pos_uid) ");
			// These joins add no columns; DISTINCT drops the repeats SALE2 gives for each sale linked
			// to it.
			sb.append("  LEFT OUTER JOIN sale SALE2 ");
			sb.append("    ON (sale.sale_uid = SALE2.lnk_sale_uid) ");
			sb.append("  LEFT OUTER JOIN sale SALE3 ");
			sb.append("    ON (sale.lnk_sale_uid = SALE3.sale_uid) ");
			sb.append(where);

			// The caller closes the returned cursor; null comes back only when no database helper
			// is available.
			return dbHelper.getReadableDatabase().rawQuery(sb.toString(), saleUidList);
		}

		return null;
	}
}
