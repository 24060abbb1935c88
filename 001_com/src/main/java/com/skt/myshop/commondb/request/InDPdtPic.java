/*
 * Reads a product picture row into a DPdtPic: its id, name and file path, plus a use flag that
 * DbUtils.getBoolean converts from its string form.
 */
package com.skt.myshop.commondb.request;

import android.database.Cursor;

import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DPdtPic;

public class InDPdtPic extends DPdtPic {
    InDPdtPic(long pdtPicUid, String fileNm, String filePath, boolean useYn) {
        super(pdtPicUid, fileNm, filePath, useYn);
    }

    public static final InDPdtPic createInstance(Cursor cursor) {
        // The name comes from the pdt_pic_nm column and goes into the fileNm parameter.
        return new InDPdtPic(cursor.getLong(cursor.getColumnIndexOrThrow("pdt_pic_uid")),
                cursor.getString(cursor.getColumnIndexOrThrow("pdt_pic_nm")),
                cursor.getString(cursor.getColumnIndexOrThrow("file_path")),
                DbUtils.getBoolean(cursor.getString(cursor.getColumnIndexOrThrow("use_yn"))));
    }
}
