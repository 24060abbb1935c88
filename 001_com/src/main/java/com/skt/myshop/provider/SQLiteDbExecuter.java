/*
 * Package-level helpers that each run one SQL statement on a given database. Insert and
 * update/delete compile a statement, bind every argument as a string and close the statement in
 * finally; queries go straight to rawQuery.
 */
package com.skt.myshop.provider;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * SQLiteStatement.close()하는 거 잊지 말자!!
 *
 */
public class SQLiteDbExecuter
{
    // insert
    static long executeInsert(SQLiteDatabase db, String query, String[] args)
    {
        SQLiteStatement statement = db.compileStatement(query);
        // The i-th array element fills the (i+1)-th placeholder.
        statement.bindAllArgsAsStrings(args);
        
        try {
            // Returns the new row ID, or -1 when the insert fails.
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
    
    // update, delete
    static int executeUpdateDelete(SQLiteDatabase db, String query, String[] args)
    {
        SQLiteStatement statement = db.compileStatement(query);
        statement.bindAllArgsAsStrings(args);

        try {
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
    
    static Cursor executeQuery(SQLiteDatabase db, String query, String[] args)
    {
        // The caller owns the returned cursor and must close it.
        return db.rawQuery(query, args);
    }
}
