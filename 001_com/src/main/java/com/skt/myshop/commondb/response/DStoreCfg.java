/*
 * Loads store configuration rows through the content resolver's "get_store_cfg" query and keeps
 * them in a static map keyed by each row's config id. getInstance runs the query and, when rows
 * come back, builds a new instance whose constructor reads every row. The map and s_instance are
 * static, so each build replaces what earlier instances held. Lookups go through getValue, which
 * turns any missing or invalid entry into an empty string.
 */
package com.skt.myshop.commondb.response;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.skt.myshop.assist.provider.DbConst;

import java.util.HashMap;

/**
 * 
 * <code>{@link DStoreCfg}</code><br>
 * - 매장 설정 값을 조회하여 가지고 있는 Instance
 */
public class DStoreCfg extends AbstractDbResponse {
    /**
     * Shared by all instances; keyed by getStoreCfgId, so a duplicate id keeps the last row read.
     */
    private static HashMap<String, DStoreCfgData> data;

    public DStoreCfg(Cursor cursor) {
        super(cursor.getCount());
        if(data != null){
            data.clear();
            data = null;
        }
        data = new HashMap<String, DStoreCfgData>();
        try{
            while (cursor.moveToNext()) {
                DStoreCfgData cfgData = new DStoreCfgData(cursor);
                data.put(cfgData.getStoreCfgId(), cfgData);
            }
        } finally {
            cursor.close();
        }
    }

    /** 데이터 instance */
    private static DStoreCfg s_instance = null;

    /**
     * 매장 설정 Table DB 정보 얻기
     * @param context
     * @return
     */
    public static final DStoreCfg getInstance(Context context) {
        ContentResolver cr = context.getContentResolver();
        // The query selection is "get_store_cfg".
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_store_cfg", null, null);

        if (cursor != null) {
            try {
                // 생성자가 moveToNext로 첫 행부터 읽도록 커서를 이동하지 않는다
                if (cursor.getCount() > 0){
                    s_instance = createInstance(cursor);
                }
            } finally {
                cursor.close();
            }
        }

        // With a null or empty cursor, this returns the instance from an earlier call, or null if
        // none was built.
        return s_instance;
    }

    private static DStoreCfg createInstance(Cursor cursor) {
        return new DStoreCfg(cursor);
    }

    private boolean isValid(String value) {
        // Rejects null, empty, and the literal text "null" in any letter case.
        return value != null && !value.equals("") && !value.equalsIgnoreCase("null");
    }

    /**
     * valNum selects which of the four values to read; any other number gives an empty string.
     */
    private String getValue(String cfg_id, int valNum)
    {
        if(data == null)
            return "";

        if(valNum == 1)
        {
            if(data.get(cfg_id) == null)
                return "";

            return isValid(data.get(cfg_id).getVal1Val())? data.get(cfg_id).getVal1Val() : "";
        }
        else if(valNum == 2)
        {
            if(data.get(cfg_id) == null)
                return "";

            return isValid(data.get(cfg_id).getVal2Val())? data.get(cfg_id).getVal2Val() : "";
        }
        else if(valNum == 3)
        {
            if(data.get(cfg_id) == null)
                return "";

            return isValid(data.get(cfg_id).getVal3Val())? data.get(cfg_id).getVal3Val() : "";
        }
        else if(valNum == 4)
        {
            if(data.get(cfg_id) == null)
                return "";

            return isValid(data.get(cfg_id).getVal4Val())? data.get(cfg_id).getVal4Val() : "";
        }

        return "";
    }

    public String getPdtDspTp() {
        // Falls back to "0" when the entry is missing or invalid, e.g. no PDT_DSP_TP row gives ""
        // and then "0".
        return TextUtils.isEmpty(getValue("PDT_DSP_TP", 1))?"0":getValue("PDT_DSP_TP", 1);
    }
}
