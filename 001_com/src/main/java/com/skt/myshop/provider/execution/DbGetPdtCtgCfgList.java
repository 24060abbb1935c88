package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

/**
 * Lists the product uids configured for one category, sorted by ascending otpt_odr.
 */
public class DbGetPdtCtgCfgList implements DbGetterDuration {

    /**
     * Exactly one argument is required and must parse as a long, or Long.parseLong throws.
     */
    @Override
    public MyShopCursor query(Context context, String[] arrArgs) {
        // 파라미터 체크 (1개)
        if (arrArgs == null || arrArgs.length != 1) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        // 데이터 정보로 커서 생성
        return cursorQuery(context, Long.parseLong(arrArgs[0]));
    }

    /**
     * <PRE>
     * PDT_CTG_CFG 테이블에서 상품카테고리 설정 정보를 획득한다.
     *
     * @param   pdtCtgUid - 상품카테고리 고유식별번호
     *
     * @return MyShopCursor
     * </PRE>
     */
    protected MyShopCursor cursorQuery(Context context, long pdtCtgUid) {
        Trace.DebugDB(">> DbGetPdtCtgCfgList::cursorQuery()");
        Trace.DebugDB("++ pdtCtgUid= " + pdtCtgUid);
        //1. DB 인스터스 얻기
        MyShopDbOpenHelper dbHelper = MyShopDbOpenHelper.getInstance(context);
        MyShopCursor insensitiveCursor = null;
        // A uid of zero or below skips the query, so the caller gets null rather than an empty
        // cursor. Rows with equal otpt_odr come back in no fixed order.
        if (dbHelper != null && pdtCtgUid > 0) {
            //2. DB Opne 확보
            SQLiteDatabase db = dbHelper.getReadableDatabase();

            //3. DB Get 처리
            //거래 시작시간
            long lTransStartTime = System.currentTimeMillis();
            //PDT_CTG_CFG 테이블에서 상품카테고리 설정 정보를 획득한다.
            Cursor cursor = db.rawQuery("SELECT pdt_uid FROM pdt_ctg_cfg WHERE pdt_ctg_uid = " + pdtCtgUid + " ORDER BY otpt_odr ASC", null);
            //거래 종료시간
            long lTransFinishTime = System.currentTimeMillis();
            //거래 소요시간
            long lTransDuration = lTransFinishTime - lTransStartTime;

            //4. Cursor 생성하여 반환
            insensitiveCursor = new MyShopCursor(cursor, lTransDuration);
        }
        return insensitiveCursor;
    }
}
