package com.skt.myshop.provider.execution;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commonsys.cipher.CipherUtils;
import com.skt.myshop.provider.DbGetterDuration;
import com.skt.myshop.provider.MyShopCursor;
import com.skt.myshop.provider.MyShopDbOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * DB를 직접 access 하여 사용자의 정보를 획득하기 위한 실행 클래스
 */
public class DbGetUsr implements DbGetterDuration {

    /**
     * DB를 직접 access 하여 사용자 정보를 반환한다.
     *
     * @param oContext 컨텍스트 정보
     * @param arrArgs
     *            2개의 길이를 가지는 배열이다. <br>
     *            0 = 유저ID, 1 = 인증번호
     * @return MyShopCursor
     */
    @Override
    public MyShopCursor query(Context oContext, String[] arrArgs) {

        // Exactly two arguments are required: the user id, then the password value. Either may be
        // empty to leave that condition out.
        if (arrArgs == null || arrArgs.length != 2) {
            throw new DbException("arrAgrs is invalid", DbError.DB_ERR_CODE_INVALID_REQUEST);
        }

        return cursorQuery(oContext, arrArgs[0], arrArgs[1]);
    }

    /**
     * 유저 정보를 DB에서 직접 접근하여 가져오기 위해 사용하는 sql 함수
     *
     * @param oContext 컨텍스트 정보
     * @param strUsrId 유저ID
     * @param strEncUsrPw 유저 인증번호
     * @return MyShopCursor
     */
    protected MyShopCursor cursorQuery(Context oContext, String strUsrId, String strEncUsrPw) {
        Trace.DebugDB(">> DbGetUsr::cursorQuery()");

        // MyShop의 기본 데이터베이스를 사용한다.
        MyShopDbOpenHelper oMyShopDbHelper = MyShopDbOpenHelper.getInstance(oContext);
        MyShopCursor myShopCursor = null;

        if (oMyShopDbHelper != null) {

            // where 문 string 세팅
            String where = "";

            // where 문에 바인딩할 값
            List<String> listArgs = new ArrayList<String>();

            // The id is compared in its CipherUtils.encodeAES256 form, so usr_id must hold ids
            // encoded the same way.
            if (!TextUtils.isEmpty(strUsrId)) {
                where = "usr.usr_id = ?";
                listArgs.add(String.valueOf(CipherUtils.encodeAES256(strUsrId)));
            }

            if (!TextUtils.isEmpty(strEncUsrPw)) {

                // 유저ID가 있으면 and 붙임
                if (!TextUtils.isEmpty(where)) {
                    where += " AND ";
                }

                where += "usr.enc_usr_pw = ?";
                // The password value is bound exactly as passed, with no encoding here.
                listArgs.add(strEncUsrPw);
            }

            // When both values are empty, no WHERE clause is added and every user is returned.
            if (!TextUtils.isEmpty(where)) {
                where = " WHERE " + where;
            }

            Trace.DebugDB("++ where = " + where);

            // 기본 데이타베이스
            SQLiteDatabase db = oMyShopDbHelper.getReadableDatabase();

            // 시작시간을 세팅한다.
            long timeStart = System.currentTimeMillis();;

            // 쿼리문 실행
            Cursor cursor = db.rawQuery("SELECT "
                    + "usr.*, "
                    + "REG_USR.usr_nm req_usr_nm, "
                    + "EDT_USR.usr_nm edt_usr_nm, "
                    + "USR_AUTH.store_uid store_uid, "
                    + "USR_AUTH.usr_auth_cd usr_auth_cd "
                    + "FROM usr "
                    + "LEFT OUTER JOIN usr REG_USR ON (usr.reg_usr_uid = REG_USR.usr_uid) "
                    + "LEFT OUTER JOIN usr EDT_USR ON (usr.edt_usr_uid = EDT_USR.usr_uid) "
                    + "LEFT OUTER JOIN usr_auth USR_AUTH ON (usr.usr_uid = USR_AUTH.usr_uid)"
                    + where
                    + " ORDER BY usr.usr_nm ASC, usr.usr_phn ASC",
                    listArgs.toArray(new String[listArgs.size()]));

            // 소요시간을 계산한다.
            long durationMilis = System.currentTimeMillis() - timeStart;
            // The usr_auth join is one-to-many, so a user with several usr_auth rows appears once
            // per row. A user with none still appears, with null store_uid and usr_auth_cd. Rows
            // are ordered by name, then phone.
            myShopCursor = new MyShopCursor(cursor, durationMilis);
        }

        // This is null when the helper is unavailable.
        return myShopCursor;
    }

}
