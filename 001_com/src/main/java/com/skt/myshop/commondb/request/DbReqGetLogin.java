/*
 * Looks up a user by id and encrypted password, rejects users who are missing or have no
 * privileges, and then attaches the list of service authorities. The user query runs first, and
 * its cursor is closed before the second query starts, so the two cursors never overlap. The
 * service-authority list is set only after the user check passes. An empty or null id skips both
 * queries and returns null.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.assist.provider.DbError;
import com.skt.myshop.assist.provider.TUsr;
import com.skt.myshop.assist.provider.TUsrAuth;
import com.skt.myshop.commondb.DbException;
import com.skt.myshop.commondb.response.DSvcAuth;
import com.skt.myshop.commondb.response.DUsr;

import java.util.ArrayList;

public class DbReqGetLogin extends AbstractDbRequestGet<DUsr> {

    public static ArrayList<Uri> getWatchingContentUri() {
        ArrayList<Uri> ret = new ArrayList<Uri>();
        ret.add(TUsr.CONTENT_URI);
        ret.add(TUsrAuth.CONTENT_URI);
        return ret;
    }

    /**
     * Both credentials come from the constructor and are passed unchanged as the two selection
     * arguments of the "get_usr" query.
     */
    private String m_strUsrId;
    private String m_strEncUsrPw;

    public DbReqGetLogin(Context context, int reqId, String usrId, String encUsrPw, Handler handler) {
        super(context, reqId, handler);
        m_strUsrId = usrId;
        m_strEncUsrPw = encUsrPw;
    }

    @Override
    protected DUsr _execute() {

        DUsr ret = null;

        if (TextUtils.isEmpty(m_strUsrId) == false) {
            Cursor cursor = null;
            ArrayList<DSvcAuth> svcAuthList = new ArrayList<DSvcAuth>();

            ContentResolver cr = getContext().getContentResolver();

            cursor = cr.query(DbConst.GETTER_URI, null, "get_usr", new String[] { m_strUsrId, m_strEncUsrPw }, null);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst() == true) {
                        ret = InDUsr.makeUsr(cursor);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }

            // A missing row throws an invalid-request error. An auth code equal to NO_PRIVS in any
            // letter case throws an unknown-error code. A null auth code passes, because
            // equalsIgnoreCase on a null argument returns false.
            if (ret == null) {
                throw new DbException("usr is not exist", DbError.DB_ERR_CODE_INVALID_REQUEST);
            } else if ("NO_PRIVS".equalsIgnoreCase(ret.getUsrAuthCd()) == true) {
                throw new DbException("auth fail No Privs", DbError.DB_ERR_CODE_UNKNOWN_ERROR);
            }

            // The "get_svc_auth" query takes no arguments. Every row becomes a DSvcAuth, and no
            // rows gives an empty but non-null list.
            cursor = cr.query(DbConst.GETTER_URI, null, "get_svc_auth", null, null);
            try {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        svcAuthList.add(InDSvcAuth.createInstance(cursor));
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }

            ret.setSvcAuthList(svcAuthList);
        }

        return ret;
    }
}
