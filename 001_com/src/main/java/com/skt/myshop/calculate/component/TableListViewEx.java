/*
 * Wraps a ListView inflated from a layout into a table-style widget whose rows come from
 * TableListAdapterEx. XML attributes give the row layout and the selected-row background.
 * initTableListView builds the adapter, keeps any earlier selection, and wires clicks so that only
 * non-empty rows become selected. The row and cell methods pass straight through to the adapter,
 * while the scroll and page methods move the list's top row after telling an optional
 * OnTableListListener the target index and the row count. initTableListView must run before any
 * other method except getListChildCount, because those methods use the adapter and list it sets.
 */
package com.skt.myshop.calculate.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

public class TableListViewEx extends LinearLayout {
    private TableListAdapterEx mTableAdapter;

    private ListView mMainListView;

    private int mTitleLayoutId;
    private int mListRowLayoutId;
    private Drawable mSelectedBg;

    private AdapterView.OnItemClickListener mItemClickListener;

    private OnTableListListener mListener;


    /**
     * Receives the index the list is about to put at its top and the adapter's row count, before
     * the scroll happens.
     */
    public interface OnTableListListener {
        public void onSelectionTopIndex(int nIndex, int nTotalCount);
    }

    public TableListViewEx(Context context, AttributeSet attr) {
        super(context, attr);

        // Indices 0, 1 and 2 of the style_table_list attributes give the title layout, the row
        // layout and the selected background, and a missing layout id reads as -1. The TypedArray
        // is recycled only after all three reads, since it may not be used once recycled.
        TypedArray a = context.obtainStyledAttributes(attr, R.styleable.style_table_list);
        inflate(context, R.layout.view_comm_table_list_view, this);
        mTitleLayoutId = a.getResourceId(0, -1);
        mListRowLayoutId = a.getResourceId(1, -1);
        mSelectedBg = a.getDrawable(2);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void initTableListView(int[] nColIdArray, ArrayList<TableListDataPack> listData, int nMinimumRow) {

        mMainListView = (ListView) findViewById(R.id.LV_LIST);

        // Starts at -1, so a first build hands -1 to the new adapter; on a rebuild the old
        // adapter's selection carries over, so reloading data keeps the highlighted row.
        int nPosition = -1;
        // 이미 어댑터가 있으면, 선택된 position을 가져온다.
        if (mTableAdapter != null) {
            nPosition = mTableAdapter.getSelectedPosition();
            Trace.Debug(">> nPosition = " + nPosition);
        }

        mTableAdapter = new TableListAdapterEx(getContext(), nColIdArray, mListRowLayoutId, listData, nMinimumRow, mSelectedBg);

        // 기존에 Position 값이 있으면 이걸 세팅한다.
        mTableAdapter.setSelectedPosition(nPosition);
        mMainListView.setAdapter(mTableAdapter);

        //List 설정
        mMainListView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        // No divider between rows, and a zero cache color hint so the list background is not
        // painted over with a solid color while scrolling.
        mMainListView.setDividerHeight(0);
        mMainListView.setCacheColorHint(0);
        mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows the adapter reports as empty lines are ignored: they neither change the
                // selection nor reach the caller's listener.
                TableListDataPack item = mTableAdapter.getSelectedItem(position);
                if (item.isEmptyLine() == false) {
                    mTableAdapter.setSelectedPosition(position);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(parent, view, position, id);
                    }
                    Trace.Debug(">> set selectedPosition");
                } else {
                    Trace.Debug(">> Title is null. not set selectedPosition");
                }
            }
        });
    }

    /**
     * Stored here and called from the internal click handler only for non-empty rows, after the
     * selection has moved; it can be set before or after initTableListView.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }


    public void setOnTableListListener(OnTableListListener listener)

    {
        mListener = listener;
    }

    public void setSelectedPosition(int nPosition) {
        mTableAdapter.setSelectedPosition(nPosition);
    }

    public int getSelectedPosition() {
        return mTableAdapter.getSelectedPosition();
    }

    public void addRow(String[] rowItem) {
        mTableAdapter.addRow(rowItem);
    }

    public void removeRow(int nRow) {
        mTableAdapter.removeRow(nRow);
    }

    public String[] getRow(int nRow) {
        return mTableAdapter.getRow(nRow);
    }

    public void setRow(int nRow, String[] rowItem) {
        mTableAdapter.setRow(nRow, rowItem);
    }

    public String getCell(int nRow, int colId) {
        return mTableAdapter.getCell(nRow, colId);
    }

    public void setCell(int nRow, int colId, String item) {
        mTableAdapter.setCell(nRow, colId, item);
    }


    /**
     * Targets the row above the current top without clamping, so at position 0 the index is -1,
     * and that is the value the listener receives.
     */
    public void scrollUp() {
        int index = mMainListView.getFirstVisiblePosition() - 1;

        if (mListener != null) {
            mListener.onSelectionTopIndex(index, mTableAdapter.getCount());
        }

        mMainListView.setSelectionFromTop(index, 0);
    }

    public void scrollDown() {
        int index = mMainListView.getFirstVisiblePosition() + 1;
        if (mListener != null) {
            mListener.onSelectionTopIndex(index, mTableAdapter.getCount());
        }

        mMainListView.setSelectionFromTop(index, 0);

    }

    /**
     * Pages back by the adapter's minimum row count, clamped at 0: with 10 rows per page and a top
     * row of 4, the target becomes 0, not -6.
     */
    public void pageUp() {
        int nextIndex = mMainListView.getFirstVisiblePosition() - mTableAdapter.getMinimumRow();
        if (nextIndex < 0) {
            nextIndex = 0;
        }

        if (mListener != null) {
            mListener.onSelectionTopIndex(nextIndex, mTableAdapter.getCount());
        }

        mMainListView.setSelectionFromTop(nextIndex, 0);
    }

    /**
     * Pages forward by the minimum row count; if that passes the end, the top becomes the row
     * count minus the page size so the last page is full. With 25 rows, 10 per page and a top row
     * of 20, 30 is past the end, so the top goes to 15.
     */
    public void pageDown() {
        int nextIndex = mMainListView.getFirstVisiblePosition() + mTableAdapter.getMinimumRow();
        if (nextIndex >= mTableAdapter.getCount()) {
            nextIndex = mTableAdapter.getCount() - mTableAdapter.getMinimumRow();
        }

        if (mListener != null) {
            mListener.onSelectionTopIndex(nextIndex, mTableAdapter.getCount());
        }

        mMainListView.setSelectionFromTop(nextIndex, 0);
    }

    public void refreshList() {
        mTableAdapter.refreshList();
    }

    /**
     * Counts the child views the list currently holds, which are the laid-out rows rather than the
     * data size; returns 0 before initTableListView has found the list.
     */
    public int getListChildCount() {
        return (mMainListView != null ? mMainListView.getChildCount() : 0);
    }

}
