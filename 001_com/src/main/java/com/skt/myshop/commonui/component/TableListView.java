/*
 * Compound view that inflates a fixed layout holding a ListView and shows a TableListAdapter in
 * it. The constructor reads the title layout, row layout and selected background from styled
 * attributes. initTableListView must run before the row, selection and scroll methods that call
 * the adapter directly; running it again builds a new adapter and carries the previous selected
 * position over. A click selects a row only when its first column's cell is non-empty, then passes
 * the click to an optional listener. The scroll and page methods move the list's first visible row
 * and report the new top index and item count to an OnTableListListener first.
 */
package com.skt.myshop.commonui.component;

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
import com.skt.myshop.assist.util.UtilStr;

import java.util.ArrayList;

/**
 * Table 구조 UI 구성
 * 
 * */

public class TableListView extends LinearLayout
{
    public interface OnTableListListener
    {
        /**
         * Receives the first visible position being scrolled to and the adapter's item count,
         * padding rows included.
         */
        void onSelectionTopIndex(int topIndex, int count);
    }

    /***********************************************************************************************
     *   Attributes
     **********************************************************************************************/
    private ListView        mMainListView;
    private TableListAdapter     mTableAdapter;
    private int             mTitleLayoutId;
    private int             mListRowLayoutId;
    private Drawable        mSelectedBg;
    /**
     * Column ids of the current table; the click handler reads the cell of the first one.
     */
    private int[]           m_nCol;


    private AdapterView.OnItemClickListener         mItemClickListener;
    private OnTableListListener         mListener;


    /***********************************************************************************************
     *   Constructor
     **********************************************************************************************/
    public TableListView(Context context, AttributeSet attr) {
        super(context, attr);

        TypedArray typeArray = context.obtainStyledAttributes(attr, R.styleable.style_table_list);
        inflate(context, R.layout.view_comm_table_list_view, this);      // Sub Layout 기본 구조 Set.
        // Attributes are read by index in the styleable's order; a missing layout attribute yields
        // -1.
        mTitleLayoutId   = typeArray.getResourceId(0, -1);
        mListRowLayoutId = typeArray.getResourceId(1, -1);
        mSelectedBg      = typeArray.getDrawable(2);                 // 선택된 배경 color
        // The TypedArray is recycled only after all three reads.
        typeArray.recycle();
    }

    /**
     * Affects only adapters built by a later initTableListView.
     */
    public void setListRowLayout(int rowResId) {
        mListRowLayoutId = rowResId;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /***********************************************************************************************
     *   Initializes
     **********************************************************************************************/
    /*
     *   @brief  TableListView를 초기화 한다.
     */

    public void initTableListView(int[] colIds, ArrayList<String[]> initials, int minimunSize)
    {
        mMainListView = (ListView)findViewById(R.id.LV_LIST);

        // The old selection is read before the adapter is replaced, so it carries over to the new
        // table.
        int nPosition = -1;
        if (mTableAdapter != null) {
            nPosition = mTableAdapter.getSelectedPosition();
            Trace.Debug(">> nPosition = " + nPosition);
        }

        m_nCol = colIds;
        mTableAdapter = new TableListAdapter(getContext(),colIds, mListRowLayoutId, initials, minimunSize, mSelectedBg);
        // On the first call this sets -1, so no row starts selected.
        mTableAdapter.setSelectedPosition(nPosition);
        mMainListView.setAdapter(mTableAdapter);
        mMainListView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // No divider is drawn between rows, and a cache color hint of 0 is set.
        mMainListView.setDividerHeight(0);
        mMainListView.setCacheColorHint(0);
        mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // For a padding row getRow returns null, so getCell gives null and the click
                // selects nothing.
                String strTitle = mTableAdapter.getCell(position, m_nCol[0]);
                if (!UtilStr.isEmpty(strTitle))
                {
                    mTableAdapter.setSelectedPosition(position);
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(parent, view, position, id);
                    }
                    Trace.Debug(">> set selectedPosition");
                }
                else
                {
                    Trace.Debug(">> Title is null. not set selectedPosition");
                }
            }
        });
    }

/*
*   @brief  TableListView를 해제 한다.
*/
    public void setListInit()
    {
        // After this, methods that call mTableAdapter directly need initTableListView again, and a
        // later init starts with no selection.
        mTableAdapter = null;
        if (mMainListView != null) {
            mMainListView.setAdapter(null);
            mMainListView.setOnItemClickListener(null);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnTableListListener(OnTableListListener listener) {
        mListener = listener;
    }

    public void setSelectedPosition(int nPosition)
    {
        mTableAdapter.setSelectedPosition(nPosition);
    }

    public int getSelectedPosition()
    {
        // -1 when no table has been set up or it was cleared.
        return (mTableAdapter != null) ? mTableAdapter.getSelectedPosition() : -1;
    }

    public void addRow(String[] rowValues)
    {
        mTableAdapter.addRow(rowValues);
    }

    public void removeRow(int position)
    {
        mTableAdapter.removeRow(position);
    }

    public void removeAllRow()
    {
        mTableAdapter.removeAllRow();
    }

    public String[] getRow(int position) {
        return mTableAdapter.getRow(position);
    }

    public void setRow(int position, String[] row) {
        mTableAdapter.setRow(position, row);
    }

    public String getCell(int position, int colId) {
        return mTableAdapter.getCell(position, colId);
    }

    public void setCell(int position, int colId, String newValue) {
        mTableAdapter.setCell(position, colId, newValue);
    }

    public void scrollUp() {
        // At the top this gives -1, which is passed as it is to the listener and
        // setSelectionFromTop.
        int nextIndex = mMainListView.getFirstVisiblePosition() - 1;
        if (mListener != null) mListener.onSelectionTopIndex(nextIndex, this.mTableAdapter.getCount());
        mMainListView.setSelectionFromTop(nextIndex, 0);
    }

    public void scrollDown() {
        int nextIndex = mMainListView.getFirstVisiblePosition() + 1;
        if (mListener != null) mListener.onSelectionTopIndex(nextIndex, this.mTableAdapter.getCount());
        mMainListView.setSelectionFromTop(nextIndex, 0);
    }

    public void pageUp() {
        // A page is the minimum row count: first visible 12 with a minimum of 10 gives 2, and
        // first visible 5 gives -5, clamped to 0.
        int nextIndex = mMainListView.getFirstVisiblePosition() - mTableAdapter.getMinimumRow();
        if (nextIndex < 0) nextIndex = 0;
        if (mListener != null) mListener.onSelectionTopIndex(nextIndex, this.mTableAdapter.getCount());
        mMainListView.setSelectionFromTop(nextIndex, 0);
    }

    public void pageDown() {
        int nextIndex = mMainListView.getFirstVisiblePosition() + mTableAdapter.getMinimumRow();
        // With 25 items and a minimum of 10, first visible 20 gives 30, which is moved back to 15
        // so the last page is full.
        if (nextIndex >= mTableAdapter.getCount()) nextIndex = mTableAdapter.getCount() - mTableAdapter.getMinimumRow();
        if (mListener != null) mListener.onSelectionTopIndex(nextIndex, this.mTableAdapter.getCount());
        mMainListView.setSelectionFromTop(nextIndex, 0);
    }

    /**
     *   ListView refresh
     */
    public void refreshList()
    {
        mTableAdapter.refreshList();
    }

    /**
     *   ListView child count
     */
    public int getListChildCount()
    {
        int nRet = 0;
        if(mMainListView != null)
        {
            // Counts the row views now laid out, not the rows of data.
            nRet = mMainListView.getChildCount();
        }

        return nRet;
    }

    /**
     * Reports the current top position without scrolling.
     */
    public void checkScrollBtn() {
        int nextIndex = mMainListView.getFirstVisiblePosition();
        if (mListener != null) mListener.onSelectionTopIndex(nextIndex, this.mTableAdapter.getCount());
    }

    // 해당 Row별 텍스트 Color 설정
    public void setRowTextColor(ArrayList<String> color)
    {
        // Takes effect at the next redraw; call refreshList to apply it at once.
        mTableAdapter.setRowTextColor(color);
    }


}
