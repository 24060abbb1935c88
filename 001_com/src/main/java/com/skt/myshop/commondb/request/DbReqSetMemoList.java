/*
 * Saves a list of memos by comparing it with the memos the content provider returns for the
 * get_memo_list query. Each memo marked as a database object and still present gets an update
 * command holding only its changed columns. Each new memo gets an insert command unless its memo
 * type and code pair already exists. All commands go to DbCommand.CONTENT_URI in one bulkInsert.
 * Length checks run in the constructor, so bad input fails before any query is made.
 */
package com.skt.myshop.commondb.request;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.skt.myshop.assist.provider.DbCommand;
import com.skt.myshop.assist.provider.DbConst;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DMemo;

import java.util.ArrayList;

public class DbReqSetMemoList extends AbstractDbRequestSet {
    private ArrayList<DMemo> m_arrMemoList;

    /**
     * A null list becomes an empty one, so _execute then only runs the query and returns 0. Each
     * memo code must pass the length check with 16 and each memo text with 2000, or construction
     * throws IllegalArgumentException.
     */
    public DbReqSetMemoList(Context context, int reqId, ArrayList<DMemo> arrMemoList, final Handler objHandler) {
        super(context, reqId, objHandler);
        if( null == arrMemoList ) {
            arrMemoList = new ArrayList<DMemo>();
        }

        // check argument parameter value
        for( DMemo memo : arrMemoList ) {
            if(!DbUtils.isValidVarTypeLen(memo.getMemoCd(), 16)) {
                throw new IllegalArgumentException("memo_cd(16) input length is not valid!!!");
            }
            if(!DbUtils.isValidVarTypeLen(memo.getMemo(), 2000)) {
                throw new IllegalArgumentException("memo(2000) input length is not valid!!!");
            }
        }
        m_arrMemoList = arrMemoList;
    }

    @Override
    protected int _execute() {
        ArrayList<ContentValues> dbCommands = new ArrayList<ContentValues>();
        ContentResolver cr = getContext().getContentResolver();

        ArrayList<DMemo> orgList = new ArrayList<DMemo>();
        // Every row this query returns is loaded into orgList; a null cursor leaves orgList empty,
        // so no new memo counts as a duplicate.
        Cursor cursor = cr.query(DbConst.GETTER_URI, null, "get_memo_list", new String[]{"-1"}, null);
        if (null != cursor) {
            try {
                while (cursor.moveToNext()) {
                    orgList.add(InDMemo.createInstance(cursor));
                }

            } finally {
                cursor.close();
            }
        }

        ArrayList<DMemo> insertedMemoList = new ArrayList<DMemo>();

        for(DMemo memo : m_arrMemoList) {

            // Existing memos are matched to stored rows by memo uid; a memo with no matching uid
            // produces no command.
            if( memo.isDbObject() ) {
                for (DMemo orgMemo : orgList) {
                    if (memo.getMemoUid() == orgMemo.getMemoUid()) {
                        ContentValues valuesUpdateMemo = new ContentValues();
                        // The memo text must be non-null, since equals is called on it.
                        if (!memo.getMemo().equals(orgMemo.getMemo())) {
                            valuesUpdateMemo.put("memo", memo.getMemo());
                        }

                        if (memo.isUseYn() != orgMemo.isUseYn()) {
                            valuesUpdateMemo.put("use_yn", DbUtils.getDbBoolStr(memo.isUseYn()));
                        }

                        // Only changed memos are sent; an update with no changed column is
                        // dropped.
                        if (valuesUpdateMemo.size() > 0) {
                            valuesUpdateMemo.put("command", "update");
                            valuesUpdateMemo.put("table_name", "memo");
                            valuesUpdateMemo.put("where", "memo_uid = " + memo.getMemoUid());
                            dbCommands.add(valuesUpdateMemo);
                        }
                    }
                }
            }
            else {
                // A new memo is skipped if its type uid and code pair is already stored or was
                // queued earlier in this batch. For example, two new memos with type 3 and code
                // "A" give only one insert.
                boolean isValid = true;
                long memoTpUid = memo.getMemoTpUid();
                String memoCd = memo.getMemoCd();

                for (int j=0; j<orgList.size(); ++j) {
                    if (memoTpUid == orgList.get(j).getMemoTpUid() && memoCd.equals(orgList.get(j).getMemoCd())) {
                        isValid = false;
                        break;
                    }
                }

                for (int j=0; j<insertedMemoList.size(); ++j) {
                    if (memoTpUid == insertedMemoList.get(j).getMemoTpUid() && memoCd.equals(insertedMemoList.get(j).getMemoCd())) {
                        isValid = false;
                        break;
                    }
                }

                if (isValid) {
                    ContentValues valuesAddMemo = new ContentValues();
                    valuesAddMemo.put("command", "insert");
                    valuesAddMemo.put("table_name", "memo");
                    // Both pos_uid and memo_uid are written as -1 in each insert command.
                    valuesAddMemo.put("pos_uid", Integer.valueOf(-1));
                    valuesAddMemo.put("memo_uid", Integer.valueOf(-1));
                    valuesAddMemo.put("memo_tp_uid", Long.valueOf(memo.getMemoTpUid()));
                    valuesAddMemo.put("memo_cd", memo.getMemoCd());
                    valuesAddMemo.put("memo", memo.getMemo());
                    valuesAddMemo.put("use_yn", DbUtils.getDbBoolStr(memo.isUseYn()));
                    dbCommands.add(valuesAddMemo);

                    insertedMemoList.add(memo);
                }
            }
        }

        // DB_Connectivity - execute the DB Command
        int count = 0;
        // Returns the count bulkInsert reports, or 0 when no memo needed a command.
        if (!dbCommands.isEmpty()) {
            final ContentValues[] arrValues = new ContentValues[dbCommands.size()];
            final ContentValues[] values = dbCommands.toArray(arrValues);
            count = cr.bulkInsert(DbCommand.CONTENT_URI, values);
        }

        return count;
    }
}
