package com.skt.myshop.api;

import android.database.AbstractWindowedCursor;
import android.database.CursorWindow;

/**
 * SimpleMemoryCursor
 * cursor의 데이터들을 전달하기 위해 데이터를 메모리상의 CursorWindow에 보관하는 class
 */
public class SimpleMemoryCursor extends AbstractWindowedCursor
{
    /**
     * The array is kept as given. getColumnCount and getColumnName read it, so a null array makes
     * those calls fail.
     */
    private String[] mColumns;
    private int mRowCount;

    /**
     * 생성자 SimpleMemoryCursor
     * @param columns 데이터가 갖고있는 column의 이름
     *                null이 전달되면 addRow 시 에러가 발생한다.
     */
    public SimpleMemoryCursor(String[] columns)
    {
        /* 데이터 초기화 */
        mColumns = columns;
        // The row count is kept here rather than read from the window, and it grows only after a
        // row is fully written.
        mRowCount = 0;
    }

    @Override
    public int getCount()
    {
        /* 데이터 가져오기 */
        return mRowCount;
    }

    @Override
    public String[] getColumnNames()
    {
        /* 데이터 가져오기 */
        return mColumns;
    }

    @Override
    public String getColumnName(int columnIndex)
    {
        /* 데이터 가져오기 */
        return mColumns[columnIndex];
    }

    public void addRow(String[] fieldValues)
        throws ApiInternalException
    {
        if (fieldValues == null
            || mColumns == null) {
            throw new ApiInternalException("Field or column is null");
        }

        // Fewer values than columns is allowed. The trailing columns of that row stay unset and
        // read as null.
        if (fieldValues.length > mColumns.length) {
            throw new ApiInternalException("Field value length is too large.");
        }

        // The window is created lazily on the first row, so an empty cursor has no window.
        if (mWindow == null) {
            /* 비어 있을 경우 데이터를 위한 window를 만든다. */
            mWindow = new CursorWindow(true);
        }

        // The reference is held while writing. The finally block releases it even when an
        // exception is thrown.
        mWindow.acquireReference();
        try {
            /* 데이터의 크기를 설정한다 */
            mWindow.setNumColumns(getColumnCount());

            if (mWindow.allocRow() == false) {
                throw new ApiInternalException("Alloc row of window cursor failed.");
            }

            int i = 0;
            for(String field: fieldValues) {
                // A null value is skipped, and that column stays null in the row.
                if (field != null) {
                    // mRowCount is the index of the row just allocated, because the count grows
                    // only on success.
                    if (mWindow.putString(field, mRowCount, i) == false) {
                        /* 데이터를 넣는데 실패시 row를 해제하고 에러 */
                        mWindow.freeLastRow();
                        throw new ApiInternalException("Putting value to cursor failed.");
                    }
                }
                i++;
            }

            /* 모두 들어갔다면 row 개수 늘리기 */
            mRowCount++;
        } finally {
            mWindow.releaseReference();
        }
    }
}
