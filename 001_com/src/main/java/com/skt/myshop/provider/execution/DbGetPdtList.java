package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;
import com.skt.myshop.provider.query.ProductSelectQuery;

/**
 * Product list with up to five optional filters, joined by AND.
 */
public class DbGetPdtList implements DbGetterDuration {

    /**
     * Five arguments: category uid (long), usable-only, product type text, shown-only,
     * delivery-only. Only the uid can throw; booleans other than "true" read as false, and a null
     * or empty type skips the type filter.
     */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        Trace.DebugDB(">> DbGetPdtList::query()");
        // 파라미터 체크 (5개)
        if(arrArgs == null || arrArgs.length != 5) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }
        // 데이터 정보로 커서 생성
        return cursorQuery(context, Long.parseLong(arrArgs[0]), Boolean.parseBoolean(arrArgs[1]), arrArgs[2], Boolean.parseBoolean(arrArgs[3]), Boolean.parseBoolean(arrArgs[4]));
    }

    /**
     * <PRE>
     * PRODUCT 테이블에서 상품정보를 획득한다.
     *
     * @param   pdtCtgUid - 상품 카테고리 고유식별번호
     * @param   isUsableOnly - 사용 상품만 표시 여부
     * @param   strPdtTp - 상품 종류 구분
     * @param   isShownOnly - 표시 상품만 표시 여부
     * @param   isDlvOnly - 배달 상품만 표시 여부
     *
     * @return MyShopCursor
     * </PRE>
     */
    protected MyShopCursor cursorQuery(Context context, long pdtCtgUid, boolean isUsableOnly, String strPdtTp, boolean isShownOnly, boolean isDlvOnly) {
        Trace.DebugDB(">> DbGetPdtList::cursorQuery()");
        Trace.DebugDB("++ pdtCtgUid= " + pdtCtgUid + ", usableOnly= " + isUsableOnly + ", pdtTp= " + strPdtTp + ", showOnly= " + isShownOnly + ", deliveryOnly = " + isDlvOnly);

        //1. DB 인스터스 얻기
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor insensitiveCursor = null;
        if (dbHelper != null) {
            //where
            String where = "";
            // 일반 표시 상품만 검색 ( pdt_std_uid가 NULL 또는 0 이고 pdt_tp가 '9'가 아닌 상품들)
            if(isShownOnly) {
                where += "(PDT_.pdt_std_uid IS NULL OR PDT_.pdt_std_uid = 0) AND PDT_.pdt_tp <> '9'";
            }
            // 선택 카테고리에 속한 상품만 검색
            if(pdtCtgUid > 0L) {
                // The category filter applies only for a uid above zero; the uid is written into
                // the SQL as a number.
                if(!TextUtils.isEmpty(where)) {
                    where += " AND ";
                }
                where += "PDT_.pdt_uid IN ( SELECT pdt_ctg_cfg.pdt_uid FROM pdt_ctg_cfg WHERE pdt_ctg_cfg.pdt_ctg_uid = " + pdtCtgUid + " ORDER BY pdt_ctg_cfg.otpt_odr ASC )";
            }
            // 사용여부 여부가 True 이면 사용 상품만 검색
            if(isUsableOnly) {
                if(!TextUtils.isEmpty(where)) {
                    where += " AND ";
                }
                where += "PDT_.use_tp = 'Y'";
            }
            // 지정 상품 종류 또는 'B' 종류 상품만 검색
            if(!TextUtils.isEmpty(strPdtTp)) {
                // The type is quoted with sqlEscapeString, and type 'B' products are always
                // included with it, e.g. type '2' gives pdt_tp '2' or 'B'.
                if(!TextUtils.isEmpty(where)) {
                    where += " AND ";
                }
                where += "(PDT_.pdt_tp = " + DatabaseUtils.sqlEscapeString(strPdtTp);
                where += " OR PDT_.pdt_tp = 'B')";
            }
            // 배달 상품만 검색
            if(isDlvOnly) {
                if(!TextUtils.isEmpty(where)) {
                    where += " AND ";
                }
                where += "PDT_.DLV_YN = 'Y'";
            }
            // With every filter off no WHERE is added and all products are returned. Shown-only
            // plus usable-only gives " WHERE (PDT_.pdt_std_uid IS NULL OR PDT_.pdt_std_uid = 0)
            // AND PDT_.pdt_tp <> '9' AND PDT_.use_tp = 'Y'".
            if(!TextUtils.isEmpty(where)) {
                where = " WHERE " + where;
            }
            Trace.DebugDB("++ where = " + where);

            //2 DB Open 확보
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            //3 DB Get 처리
            //거래 시작시간
            long lTransStartTime = System.currentTimeMillis();
            //상품 테이블 Select 기본
            Cursor cursor = new ProductSelectQuery().getSelectCursor(db, where, null);
            //거래 종료시간
            long lTransFinishTime = System.currentTimeMillis();
            //거래 소요시간
            long lTransDuration = lTransFinishTime - lTransStartTime;

            //4 Cursor 생성하여 반환
            insensitiveCursor = new MyShopCursor(cursor, lTransDuration);
        }
        // Null only when no helper instance is available.
        return insensitiveCursor;
    }

}
