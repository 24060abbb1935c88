/*
 * Feeds a ListView from a grid of strings kept in a TableListTableEx, with a parallel list of
 * TableListDataPack holding per-row flags such as set product, line color and checkbox. Both
 * stores are addressed by the same position, so addRow and removeRow update both and keep the
 * selected position in step. getView pads the list to a minimum row count with blank rows, reuses
 * row views through a holder of one TextView per column id, and colors each data row from its
 * flags and the current selection.
 */
package com.skt.myshop.sale.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

public class TableListAdapterEx extends BaseAdapter {
    private TableListTableEx mData;
    /**
     * Entry i carries the flags for row i of mData; setRow and setCell change only mData, so these
     * flags stay attached to the position.
     */
    private ArrayList<TableListDataPack> mRowList = null;
    private int mRowLayoutId;
    private int mMinimumRow = -1;
    private int mSelectedPosition = -1;
    private final LayoutInflater mInflater;
    private Drawable mSelectedBg = null;
    private Drawable mNotSelectedBg = null;

    public class TableListViewHolder {
        public TextView [] mColTextViews;
        public boolean m_bIsDummyData = false;

        public TableListViewHolder( int columnCount ) {
            mColTextViews = new TextView [ columnCount ];
        }

        public boolean IsDummyData() {
            Trace.Debug(">> m_bIsDummyData = " + m_bIsDummyData);
            return m_bIsDummyData;
        }
    }

    /**
     * Each initial pack's field array becomes a row of mData, and the list itself is kept as
     * mRowList, so later addRow and removeRow calls also change the list the caller passed in. A
     * null list starts both stores empty.
     */
    public TableListAdapterEx(Context context, int[] columnIds,
                              int rowLayoutId, ArrayList<TableListDataPack> initialData,
                              int minimumRow, Drawable selectedBg) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = new TableListTableEx(columnIds);

        if(initialData != null) {
            for(int i = 0; i < initialData.size(); i++) {
                this.mData.addRow(initialData.get(i).getField());
            }
        }

        this.mRowList = (initialData != null) ? initialData : new ArrayList<TableListDataPack>();
        this.mRowLayoutId = rowLayoutId;
        this.mMinimumRow = minimumRow;
        this.mSelectedBg = selectedBg;
    }

    @Override
    public int getCount() {
        // Example: minimumRow 10 with 3 data rows gives 10, so positions 3 to 9 are drawn as blank
        // padding; with 12 rows it gives 12.
        return Math.max(this.mMinimumRow, this.mData.rowCount());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row contents are read through getRow or getCell
        // instead.
        return null;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        TableListViewHolder holder;

        // A new view gets its holder filled once by looking up each column id; recycled views
        // reuse the holder stored in their tag.
        if (view == null) {
            view = this.mInflater.inflate(this.mRowLayoutId, parent, false);
            holder = new TableListViewHolder( this.mData.columnCount() );

            for( int i = 0 ; i < this.mData.columnCount() ; i++ ) {
                int colId = this.mData.getColumnId( i );
                holder.mColTextViews[ i ] = ( TextView )view.findViewById( colId );
            }

            view.setTag(holder);
            if (mNotSelectedBg == null) {
                mNotSelectedBg = view.getBackground();
            }
        }
        else {
            holder = (TableListViewHolder)view.getTag();
        }

        if( pos < this.mData.rowCount() ) {
            // 세트 상품 마크 표시
            ImageView ivSetPoint = (ImageView)view.findViewById(R.id.IV_SET_ITEM);
            if (ivSetPoint != null) {
                if (this.mRowList.get(pos).isSetPdt()) {
                    Trace.Debug(">> set mark visible");
                    ivSetPoint.setVisibility(View.VISIBLE);
                } else {
                    ivSetPoint.setVisibility(View.GONE);
                }
            }

            // In the large order layout a set-product row is grey from the second column on; other
            // rows are set black in every column, which also undoes grey left on a recycled view.
            if (mRowLayoutId == R.layout.item_sale_order_large_list) {
                if (this.mRowList.get(pos).isSetPdt()) {
                    for (int i = 1; i < this.mData.columnCount(); i++) {
                        holder.mColTextViews[i].setTextColor(Color.rgb(199, 199, 199));
                    }
                } else {
                    for (int i = 0; i < this.mData.columnCount(); i++) {
                        holder.mColTextViews[i].setTextColor(Color.rgb(0, 0, 0));
                    }
                }
            }
            if (mRowLayoutId == R.layout.item_sale_print_order_list_detail_item) {
                if (this.mRowList.get(pos).isSetPdt()) {
                    for (int i = 0; i < this.mData.columnCount(); i++) {
                        holder.mColTextViews[i].setTextColor(Color.rgb(199, 199, 199));
                    }
                } else {
                    for (int i = 0; i < this.mData.columnCount(); i++) {
                        holder.mColTextViews[i].setTextColor(Color.rgb(0, 0, 0));
                    }
                }
            }

            // 현재 선택된 아이템 확인
            if( pos == this.mSelectedPosition ) {
                // Every data row has its background set, the selected color or white, because a
                // recycled view may still carry an earlier selection.
                view.setBackgroundResource(R.color.color_fbb607);
            } else {
                view.setBackgroundResource(R.color.color_white);
            }

            // 라인 변화
            ImageView ivLine = (ImageView)view.findViewById(R.id.IV_LIST_LINE);
            // The divider also gets a color on every pass, the alternate one when the row's pack
            // asks for it, so recycled views keep no stale line.
            if (isChangeLineColor(pos)) {
                Trace.Debug(">> changeLineColor");
                ivLine.setBackgroundResource(R.color.color_c13221);
            } else {
                ivLine.setBackgroundResource(R.color.color_e5e5e5);
            }

            for( int i = 0 ; i < this.mData.columnCount() ; i ++ ) {
                holder.mColTextViews[ i ].setText( this.mData.getCell( pos, i ) );
            }
        }
        else {
            // 데이터 없는 경우 화면 처리 예외로 뺴줌
            if (this.mSelectedBg != null) {
                // Padding rows turn white only when a selected background was given; their texts
                // are blanked so a recycled data row leaves nothing behind.
                view.setBackgroundResource(R.color.color_white);
            }

            for( int i = 0 ; i < this.mData.columnCount() ; i ++ ) {
                holder.mColTextViews[ i ].setText("");
            }

            ImageView ivSetPoint = (ImageView)view.findViewById(R.id.IV_SET_ITEM);
            if (ivSetPoint != null) {
                ivSetPoint.setVisibility(View.GONE);
            }

            // 리스트 아이템 기본 라인 표시
            ImageView ivLine = (ImageView)view.findViewById(R.id.IV_LIST_LINE);
            ivLine.setBackgroundResource(R.color.color_e5e5e5);
        }

        return view;
    }

    public int getSelectedPosition() {
        return this.mSelectedPosition;
    }

    public void addRow(String[] rowData) {
        this.mData.addRow(rowData);
        // Wraps the same array in a new pack with all flags false, so an added row is never marked
        // as a set product or given the alternate line.
        this.mRowList.add(new TableListDataPack(rowData));
        this.notifyDataSetChanged();
    }

    public void removeRow(int pos) {
        // Keeps the selection on the same item: with 3 selected, removing 1 moves it to 2,
        // removing 3 clears it to -1, and removing 5 leaves it at 3.
        if (pos == this.mSelectedPosition) {
            this.mSelectedPosition = -1;
        } else if (pos < this.mSelectedPosition) {
            this.mSelectedPosition--;
        }

        this.mData.deleteRow(pos);
        if (this.mRowList != null && pos < this.mRowList.size()) {
            this.mRowList.remove(pos);
        }
        this.notifyDataSetChanged();
    }

    public String [] getRow(int position) {
        return this.mData.getRow(position);
    }

    public void setRow(int position, String [] data) {
        this.mData.setRow(position, data);
        this.notifyDataSetChanged();
    }

    public String getCell(int position, int colId) {
        return this.mData.getCellById(position, colId);
    }

    public void setCell(int position, int colId, String data) {
        this.mData.setCellById(position, colId, data);
        this.notifyDataSetChanged();
    }

    /**
     * No range check; a position with no data row simply highlights nothing.
     */
    public void setSelectedPosition(int nPosition) {
        Trace.Debug(">> nPosition = " + nPosition);
        this.mSelectedPosition = nPosition;
        this.notifyDataSetChanged();
    }

    public int getMinimumRow() {
        return this.mMinimumRow;
    }

    /**
     * Reads mRowList, so pos must be a data row below rowCount.
     */
    public boolean isChangeLineColor(int pos) {
        return this.mRowList.get(pos).isChangeLineColor();
    }

    public boolean isCbVisible(int pos) {
        return this.mRowList.get(pos).isCbVisible();
    }

    public boolean isGroupOdr(int pos) {
        return this.mRowList.get(pos).isGroupOdr();
    }

    /**
     * Redraws the visible rows without changing data, which is how flag changes made directly on
     * packs get shown, since their setters do not notify.
     */
    public void refreshList() {
        this.notifyDataSetChanged();
    }
}
