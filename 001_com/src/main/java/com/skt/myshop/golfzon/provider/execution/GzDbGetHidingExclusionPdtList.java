/*
 * Lists products from the shop database using any mix of five filters: category, usable flag,
 * product type, hide-exclusion and delivery flag. query checks for five arguments and parses them.
 * cursorQuery appends one condition per active filter, joins them with AND, and hands the finished
 * WHERE clause to ProductSelectQuery. All conditions use the PDT_ alias.
 */
package com.skt.myshop.golfzon.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetter;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.provider.query.ProductSelectQuery;

/**
 * 상품 리스트 조회
 */
public class GzDbGetHidingExclusionPdtList implements DbGetter {

	@Override
	public Cursor query(Context context, String[] arrArgs) {
		Trace.DebugDB(">> DbGetPdtList::query()");

		// arrArgs : [0]-pdtCtgUid
		// [1]-useOnly
		// [2]-strPdtTp
		// [3]-hideExclusion
		// [4]-deliveryOnly
		if (arrArgs == null || arrArgs.length != 5) {
			throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
		}

		// Long.parseLong throws NumberFormatException for a null or non-numeric category id; each
		// boolean flag is false for anything other than "true".
		return cursorQuery(context, Long.parseLong(arrArgs[0]), Boolean.parseBoolean(arrArgs[1]),
				arrArgs[2], Boolean.parseBoolean(arrArgs[3]),Boolean.parseBoolean(arrArgs[4]));
	}

	protected Cursor cursorQuery(Context context, long pdtCtgUid, boolean bUseOnly,
			String strPdtTp, boolean hideExclusion, boolean bDlvYn) {
		Trace.DebugDB(">> DbGetPdtList::cursorQuery()");
		Trace.DebugDB("++ pdtCtgUid= "+ pdtCtgUid + ", usableOnly= "+ bUseOnly + ", pdtTp= "+ strPdtTp+ ", showOnly= "+ hideExclusion + ", deliveryOnly = " + bDlvYn);

		Cursor outCursor = null;
		MyShopDbOpenHelper dbOpenHelper = MyShopDbOpenHelper.getInstance(context);

		if (dbOpenHelper != null) {
			// where clause 만들기
			StringBuilder sbWhereClause = new StringBuilder();

			if (hideExclusion) { // 전달받은 값이 false이면 데이터베이스에서 조회할 때 '숨김' 상품까지 모두 조회
				// Keeps only products whose std_pdt_uid is null or 0 and whose pdt_tp is not '9'.
				sbWhereClause.append("(")
						.append("PDT_.std_pdt_uid")
						.append(" IS NULL OR ")
						.append("PDT_.std_pdt_uid")
						.append(" = 0) AND ")
						.append("PDT_.pdt_tp")
						.append(" <> '9'");
			}

			// A category uid of zero or less turns this filter off. Otherwise the subquery keeps
			// products configured in that category or in any category whose parent it is, leaving
			// out categories of type '1'. The uid is a long, so it is appended without quotes.
			if (pdtCtgUid > 0) {
				// Each filter checks whether the clause already has text to decide if it needs an
				// AND, so the first active filter starts the clause with no separator.
				if (!TextUtils.isEmpty(sbWhereClause.toString())) {
					sbWhereClause.append(" AND ");
				}

				sbWhereClause.append("PDT_.pdt_uid IN ( SELECT pdt_ctg_cfg.pdt_uid FROM pdt_ctg")
						.append(" LEFT OUTER JOIN pdt_ctg_cfg")
						.append(" ON (pdt_ctg_cfg.pdt_ctg_uid = pdt_ctg.pdt_ctg_uid )")
						.append(" WHERE ( pdt_ctg_cfg.pdt_ctg_uid IN   ")
						.append("\t(SELECT  pdt_ctg.pdt_ctg_uid FROM pdt_ctg WHERE pdt_ctg.prt_pdt_ctg_uid = ")
						.append(pdtCtgUid)
						.append(") OR pdt_ctg_cfg.pdt_ctg_uid = ").append(pdtCtgUid)
						.append(" ) AND pdt_ctg.pdt_ctg_tp <> '1' AND pdt_ctg_cfg.pdt_uid IS NOT NULL ")
						.append("ORDER BY pdt_ctg_cfg.otpt_odr ASC )");
			}

			if (bUseOnly) {
				if (!TextUtils.isEmpty(sbWhereClause.toString())) {
					sbWhereClause.append(" AND ");
				}

				sbWhereClause.append("PDT_")
						.append(".")
						.append("use_tp")
						.append(" = 'Y'");
			}

			// The type is the only caller-supplied text in the clause, so it is the value escaped
			// with sqlEscapeString; null or empty means no type filter.
			if (!TextUtils.isEmpty(strPdtTp)) {
				if (!TextUtils.isEmpty(sbWhereClause.toString())) {
					sbWhereClause.append(" AND ");
				}

				sbWhereClause.append("PDT_")
						.append(".")
						.append("pdt_tp")
						.append(" = ").append(DatabaseUtils.sqlEscapeString(strPdtTp));
			}

			if (bDlvYn) {
				if (!TextUtils.isEmpty(sbWhereClause.toString())) {
					sbWhereClause.append(" AND ");
				}

				sbWhereClause.append("PDT_")
						.append(".")
						.append("DLV_YN")
						.append(" = 'Y'");
			}

			// With no active filter the clause stays empty, no WHERE is added, and every product
			// row comes back. Example: hideExclusion false, pdtCtgUid 0, bUseOnly true, empty type
			// and bDlvYn true give WHERE PDT_.use_tp = 'Y' AND PDT_.DLV_YN = 'Y'.
			String whereClause = "";
			if (!TextUtils.isEmpty(sbWhereClause.toString())) {
				whereClause = " WHERE " + sbWhereClause.toString();
			}
			
			Trace.DebugDB("++ where = " + whereClause);		
			
			SQLiteDatabase dbInstance = dbOpenHelper.getReadableDatabase();
			outCursor = new ProductSelectQuery().getSelectCursor(dbInstance, whereClause, null);
		}

		return outCursor;
	}
}
