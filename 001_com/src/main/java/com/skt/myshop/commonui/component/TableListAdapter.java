/*
 * Shows the rows of a TableListTable in a ListView, each row inflated from one layout whose
 * TextViews are found by the table's column ids. getCount pads the list up to a minimum row count,
 * and positions past the stored rows are drawn with blank text. One selected position is kept;
 * getView paints it with one color resource and every other data row white. Row edits and
 * selection changes call notifyDataSetChanged so the list redraws, and removeRow shifts the
 * selection so it stays on the same row. An optional list of color strings, indexed by row
 * position, recolors every column of that row.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

public class TableListAdapter extends BaseAdapter
{
    private final LayoutInflater                mInflater;
    private TableListTable                      mData;
    private int                                 mRowLayoutId;
    /**
     * -1 leaves getCount equal to the row count, because Math.max never picks it over a count of
     * zero or more.
     */
    private int                                 mMinimumRow = -1;
    /**
     * -1 means no row is selected.
     */
    private int                                 mSelectedPosition = -1;
    /**
     * getView only tests this for null, to decide whether padding rows are set back to white.
     */
    private Drawable                            mSelectedBg = null;
    /**
     * Taken from the background of the first row view this adapter inflates.
     */
    private Drawable                            mNotSelectedBg = null;
    /**
     * Color strings read by row position through Color.parseColor; a null or empty entry leaves
     * the TextView's current color as it is.
     */
    private ArrayList<String>              m_textColor = null;

    /**
     * Each initial row goes through TableListTable.addRow, so its length must equal colIds.length;
     * a null entry becomes a one-cell placeholder row.
     */
    public TableListAdapter(Context context, int[] colIds, int rowLayoutId, ArrayList<String[]> initials,
        int minimumRow, Drawable selectedBg) {
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mData = new TableListTable(colIds);
        if (initials != null) {
            for (String[] s : initials) {
                mData.addRow(s);
            }
        }
        mRowLayoutId = rowLayoutId;
        mMinimumRow  = minimumRow;
        mSelectedBg  = selectedBg;
    }

    @Override
    public int getCount() {
        // With a minimum of 10 and 3 stored rows this returns 10, so positions 3 to 9 are blank
        // padding rows.
        return Math.max(mMinimumRow, mData.rowCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; row data is read through getRow and getCell instead.
        return null;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        TableListViewHolder holder;

        // The TextViews are looked up once per inflated view and kept in the holder, so slot i
        // always matches table column i.
        if (convertView == null) {
            convertView = mInflater.inflate(mRowLayoutId, parent, false);
            holder = new TableListViewHolder(mData.columnCount());
            for (int i = 0; i < mData.columnCount(); i++) {
                int colId = mData.getColumnId(i);
                holder.mColTextViews[i] = (TextView) convertView.findViewById(colId);
            }
            convertView.setTag(holder);
            if (mNotSelectedBg == null) {
                mNotSelectedBg = convertView.getBackground();
            }
        } else {
            holder = (TableListViewHolder) convertView.getTag();
        }
        // Positions below rowCount show data; the others are padding added by getCount.
        if (pos < mData.rowCount()) {
            Trace.Debug(">> pos = " + pos);
            Trace.Debug(">> mSelectedPosition = " + mSelectedPosition);
            if (pos == mSelectedPosition) {
                convertView.setBackgroundResource(R.color.color_fbb607);
            } else {
                convertView.setBackgroundResource(R.color.color_white);
            }
            for (int i = 0; i < mData.columnCount(); i++) {
                holder.mColTextViews[i].setText(mData.getCell(pos, i));
                // The color comes from the row's position, so every column of that row gets the
                // same color.
                if(m_textColor != null && !TextUtils.isEmpty(m_textColor.get(pos))) {
                    holder.mColTextViews[i].setTextColor(Color.parseColor(m_textColor.get(pos)));
                }
            }
        }
        else {
            // Recycled views can arrive with the highlight color, so padding rows are set back to
            // white here, but only when a selected background was given.
            if (mSelectedBg != null) {
                convertView.setBackgroundResource(R.color.color_white);
            }
            for (int i = 0; i < mData.columnCount(); i++) {
                holder.mColTextViews[i].setText("");
            }
        }

        return convertView;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
    public void addRow(String[] rowValues) {
        mData.addRow(rowValues);
        notifyDataSetChanged();
    }

    /**
     * With row 5 selected, removing row 2 moves the selection to 4, removing row 5 clears it to
     * -1, and removing row 7 leaves it at 5.
     */
    public void removeRow(int position) {
        if (position == mSelectedPosition) {
            mSelectedPosition = -1;
        }
        else if (position < mSelectedPosition){
            mSelectedPosition--;
        }

        mData.deleteRow(position);
        notifyDataSetChanged();
    }

    public void removeAllRow() {
        mSelectedPosition = -1;
        int rowCount = mData.rowCount();
        // The count is taken before the loop because rowCount shrinks with each delete; deleting
        // index 0 that many times empties the table.
        for (int i = 0; i < rowCount; i++) mData.deleteRow(0);
        // Sends an invalidation rather than a change notice to the list's observers.
        notifyDataSetInvalidated();
    }

    public String[] getRow(int position) {
        return mData.getRow(position);
    }

    public void setRow(int position, String[] newValues) {
        mData.setRow(position, newValues);
        notifyDataSetChanged();
    }

    /**
     * colId is a column's view id as passed to the constructor, not a column index.
     */
    public String getCell(int position, int colId) {
        return mData.getCellById(position, colId);
    }

    public void setCell(int position, int colId, String newValue) {
        mData.setCellById(position, colId, newValue);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int nPosition)
    {
        Trace.Debug(">> nPosition = " + nPosition);
        // The position is stored without a range check, and the list redraws so the highlight
        // moves.
        mSelectedPosition = nPosition;
        notifyDataSetChanged();
    }

    public int getMinimumRow() {
        return mMinimumRow;
    }

    /**
     *   Refresh ListView
     */
    public void refreshList()
    {
        notifyDataSetChanged();
    }


    /**
     *   Holder
     */
    public class TableListViewHolder
    {
        /**
         * One TextView per table column, in the same order as the column ids.
         */
        public TextView[]   mColTextViews;
        public boolean      m_bIsDummyData;

        public TableListViewHolder(int colSize) {
            m_bIsDummyData = false;
            mColTextViews = new TextView[colSize];
        }

        public boolean IsDummyData()
        {
            Trace.Debug(">> m_bIsDummyData = " + m_bIsDummyData);
            return m_bIsDummyData;
        }
    }

    // 해당 Row별 텍스트 Color 설정
    public void setRowTextColor(ArrayList<String> color)
    {
        // The list is kept as given and is only read at the next getView, so call refreshList to
        // apply it at once.
        m_textColor = color;
    }
}
