/*
 * Holds one sync history record as plain fields and turns it into a row. convertToStringArr gives
 * seven values in the same order as the seven names from getAllColumnNames, so index n of one
 * pairs with index n of the other. getUniqID exposes upSyncHisId, which maps to the "_id" column
 * rather than a name matching the field.
 */
package com.skt.myshop.model;

/**
 * 동기화 기록
 */
public class UpSyncHis extends BaseTableModel {
    /**
     * Starts at -1 and stays so until setUpSyncHisId runs; getUniqID returns this value.
     */
    private long upSyncHisId = -1;
    private long upSyincSeq = -1;  // sync_up_seq
    private long posUid = -1;
    private String jsonTxt = "";
    private String syncYmd = "";  // sync_ymd
    private String syncHms = "";  // sync_hms
    /**
     * Kept as a string defaulting to "N" and written to the row as is, unlike the boolean flags in
     * User, which become "true" or "false".
     */
    private String syncYN = "N"; // in_sync_yn

    @Override
    public long getUniqID() {
        return this.upSyncHisId;
    }

    public UpSyncHis() {
    }

    public long getUpSyncHisId() {
        return upSyncHisId;
    }

    public void setUpSyncHisId(long upSyncHisId) {
        this.upSyncHisId = upSyncHisId;
    }

    public long getUpSyincSeq() {
        return upSyincSeq;
    }

    public void setUpSyincSeq(long upSyincSeq) {
        this.upSyincSeq = upSyincSeq;
    }

    public long getPosUid() {
        return posUid;
    }

    public void setPosUid(long posUid) {
        this.posUid = posUid;
    }

    public String getJSonTxt() {
        return jsonTxt;
    }

    public void setJSonTxt(String jsonTxt) {
        this.jsonTxt = jsonTxt;
    }

    public String getSyncYmd() {
        return syncYmd;
    }

    public void setSyncYmd(String syncYmd) {
        this.syncYmd = syncYmd;
    }

    public String getSyncHms() {
        return syncHms;
    }

    public void setSyncHms(String syncHms) {
        this.syncHms = syncHms;
    }

    public String getSyncYN() {
        return syncYN;
    }

    public void setSyncYN(String syncYN) {
        this.syncYN = syncYN;
    }

    @Override
    public String[] convertToStringArr() {
        // Each value goes through String.valueOf, so a string field set to null is written as the
        // text "null". Adding a field means adding it here and in getAllColumnNames at the same
        // index, or every later value lands on the wrong column.
        return new String[]{String.valueOf(upSyncHisId)
                , String.valueOf(upSyincSeq)
                , String.valueOf(posUid)
                , String.valueOf(jsonTxt)
                , String.valueOf(syncYmd)
                , String.valueOf(syncHms)
                , String.valueOf(syncYN)
        };
    }

    @Override
    public String[] getColumnNames() {
        return getAllColumnNames();
    }

    public static String[] getAllColumnNames() {
        return new String[]{
                "_id"
                , "sync_up_seq"
                , "pos_uid"
                , "json_txt"
                , "sync_ymd"
                , "sync_hms"
                , "in_sync_yn"
        };
    }
}
