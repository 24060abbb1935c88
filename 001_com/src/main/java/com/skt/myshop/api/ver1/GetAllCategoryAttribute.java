package com.skt.myshop.api.ver1;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.ApiLogger;
import com.skt.myshop.api.BaseRequest;
import com.skt.myshop.api.CN;

/**
 * class GetAllCategoryAttribute
 * 모든 카테고리 목록을 pdt_ctg 테이블에서 조회한다.<br>
 * input: 파라메터 없음<br>
 * <p>
 * output: cursor<br>
 * 1. category_uid (pdt_ctg_uid): 카테고리 아이디<br>
 * 2. parent_category_uid (prt_pdt_ctg_uid): 상위 카테고리 아이디<br>
 * 3. category_name (pdt_ctg_nm): 카테고리명<br>
 * 4. category_use_yn (use_tp): 사용 여부<br>
 * 5. display_order (otpt_odr): 출력 순서<br>
 * 6. category_type (pdt_ctg_cd): 카테고리 분류 구분<br>
 * <br>
 */
public class GetAllCategoryAttribute
    extends BaseRequest
{
    /** select할 column들 */
    private static final String[] PROJECTION = {
        CN.CATEGORY_UID,
        CN.PARENT_CATEGORY_UID,
        CN.CATEGORY_NAME,
        CN.CATEGORY_USE_YN,
        CN.DISPLAY_ORDER,
        CN.CATEGORY_TYPE
    };

    /**
     * GetAllCategoryAttribute 생성자
     */
    public GetAllCategoryAttribute()
    {
    }

    /**
     * Params, selection and sortOrder are ignored. All rows of pdt_ctg are returned in no set
     * order, with columns renamed to the API names.
     */
    @Override
    public Cursor query(String[] params, String selection, String sortOrder)
        throws ApiInternalException
    {
        SQLiteDatabase db = getDb();
        String projectionQuery = CN.getQueryProjection(PROJECTION);

        // The projection already starts with a space, so the SQL has two spaces after SELECT,
        // which SQLite accepts.
        String query = "SELECT " + projectionQuery + " FROM pdt_ctg";

        ApiLogger.print("getAllCategoryAttribute query: " + query);

        Cursor cursor = db.rawQuery(query, null);

        // The caller owns the returned cursor and must close it.
        return cursor;
    }

    /**
     * Always true, since the request takes no parameters.
     */
    @Override
    public boolean checkParams(String[] params)
        throws ApiInternalException
    {
        /* 파라미터가 없는 Request이다 */
        return true;
    }
}
