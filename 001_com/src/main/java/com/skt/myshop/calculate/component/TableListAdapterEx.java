package com.skt.myshop.calculate.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

/**
 * Adapter over a TableListTableEx grid, padded with blank rows up to mMinimumRow; mRowList carries
 * per-row styling in parallel.
 */
public class TableListAdapterEx extends BaseAdapter 
{
	public class TableListViewHolder
	{
		public TextView[] mColTextViews;
		// 더미데이터여부 확인하기 위해 추가
		public boolean m_bIsDummyData = false;
		
		public TableListViewHolder(int colSize)
		{
			mColTextViews = new TextView[colSize];
		}
		
		// 더미데이터 여부 반환
		public boolean IsDummyData()
		{
			Trace.Debug(">> m_bIsDummyData = " + m_bIsDummyData);
			return m_bIsDummyData;
		}
	}

	private int mRowLayoutId;
	private final LayoutInflater mInflater;
	private TableListTableEx mData;
	private int mMinimumRow = -1;
	private int mSelectedPosition = -1;
	private Drawable mSelectedBg = null;
	private Drawable mNotSelectedBg = null;
	private int		mEndLineColor = 0;
	private int		mDefaultLineColor = 0;	
	private ArrayList<TableListDataPack> mRowList = null;
	private int		mFocusTextColor = 0;
	private int		mDimTextColor = 0;	
	private Context m_context = null;

	public TableListAdapterEx(Context context, int[] cols, int rowLayoutId, ArrayList<TableListDataPack> initialRow, int minimumRows, Drawable selectedBg)
	{
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_context = context;
		mData = new TableListTableEx(cols);
		if (initialRow != null)
		{
			for (int i = 0; i < initialRow.size(); i++)
				mData.addRow(initialRow.get(i).getField());
		}
		
		// mRowList needs an entry for every grid row, since getView reads it for each position
		// below rowCount().
		mRowList = (initialRow != null) ? initialRow : new ArrayList<TableListDataPack>();

		mEndLineColor = m_context.getResources().getColor(R.color.color_828282);
		mDefaultLineColor = m_context.getResources().getColor(R.color.color_e5e5e5);
		
		mFocusTextColor = m_context.getResources().getColor(R.color.color_ec5a49);
		mDimTextColor = m_context.getResources().getColor(R.color.color_387da9);
		mRowLayoutId = rowLayoutId;
		mMinimumRow = minimumRows;
		mSelectedBg = selectedBg;
	}

	public int getCount()
	{
		// With a minimum of 10 and 3 data rows the list shows 10 items, 7 of them blank.
		return Math.max(mMinimumRow, mData.rowCount());
	}

	public long getItemId(int position)
	{
		return (long) position;
	}

	public Object getItem(int position)
	{
		// There is no item object; callers use getRow or getSelectedItem.
		return null;
	}

	public View getView(int pos, View convertView, ViewGroup parent)
	{
		final TableListViewHolder viewHolder;
		final View view;

		if (convertView == null)
		{
			view = mInflater.inflate(mRowLayoutId, parent, false);
			viewHolder = new TableListViewHolder(mData.columnCount());
			for (int i = 0; i < mData.columnCount(); i++)
			{
				// 각각의 col_id 를 찾아와서
				int col_id = mData.getColumnId(i);
				// 해당 id 의 view 에 주입
				viewHolder.mColTextViews[i] = (TextView) view.findViewById(col_id);
				// Every column id must resolve to a TextView in the row layout, or this line
				// throws NullPointerException.
				viewHolder.mColTextViews[i].setSingleLine();
			}
			// 홀더에 주입한 컬럼 view 를 셋팅
			view.setTag(viewHolder);

			if (mNotSelectedBg == null)
				mNotSelectedBg = view.getBackground();
		}
		else
		{
			view = convertView;
			viewHolder = (TableListViewHolder) view.getTag();
		}

		// Positions at or past rowCount() are the blank padding rows.
		if (pos < mData.rowCount())
		{
			Trace.Debug(">> pos = " + pos);
			Trace.Debug(">> mSelectedPosition = " + mSelectedPosition);

			View endLine = view.findViewById(R.id.FIELD_END_LINE);
			if(endLine != null)
			{
				if(mRowList.get(pos).isEndEnable() == true)
				{
					endLine.setBackgroundColor(mEndLineColor);
				}
				else
				{
					endLine.setBackgroundColor(mDefaultLineColor);
				}
			}
			if(pos == mSelectedPosition)
			{
				view.setBackgroundResource(R.color.color_fbb607);
			}
			else
			{
				view.setBackgroundResource(R.color.color_white);
			}

			// 지정한 col_count 만큼 for 문을 돌며
			for (int i = 0; i < mData.columnCount(); i++)
			{
				// 홀더에 셋팅된 textview 를 꺼내서
				viewHolder.mColTextViews[i].setText(mData.getCell(pos, i));
			}
			
			// Must run after the fill loop, otherwise the cell text would overwrite the blanking.
			int nInVisibleCol = mRowList.get(pos).getInvisibleCol();
			if(nInVisibleCol >= 0)
			{
				viewHolder.mColTextViews[nInVisibleCol].setText("");		
			}
			
			// Only the focus column's color is set; because rows are recycled, other columns keep
			// whatever color the reused view had.
			int index = mRowList.get(pos).getFocusIndex();
			if(index >= 0)
			{
				if(mRowList.get(pos).hasFocused() == true)
				{
					viewHolder.mColTextViews[index].setTextColor(mFocusTextColor);
				}
				else
				{
					viewHolder.mColTextViews[index].setTextColor(mDimTextColor);				
				}
			}
		}
		else // 빈뷰일 경우(배경이미지 안에 지정해 놓은 부분이 아닌 부분)
		{
			// row 데이터들은 빈걸로 채워주되
			if(mSelectedBg != null) // 지정한 배경 위가 아닌 부분에는 색이 칠해지지 않도록.
			{
				view.setBackgroundResource(R.color.color_white);
			}
			// 컬럼 뷰일경우 아무것도 넣지 않음.
			for (int i = 0; i < mData.columnCount(); i++)
			{
				viewHolder.mColTextViews[i].setText("");
			}
		}

		return view;
	}
	
	/**
	 * 선택한 열의 position return
	 * @return
	 */
	public int getSelectedPosition()
	{
		return mSelectedPosition;
	}

	/**
	 * row 하나를 추가한다.
	 * 
	 */
	public void addRow(String[] row)
	{
		mData.addRow(row);
		mRowList.add(new TableListDataPack(row));
		notifyDataSetChanged();
	}

	/**
	 * row index 를 받아 그 행을 삭제한다. 삭제 이후의 행들은 index 를 1 씩 낮추어서 표시한다.
	 * 
	 */
	public void removeRow(int position)
	{
		// Keeps the selection on the same row: with row 5 selected, removing row 2 makes the
		// selection 4.
		if(position == mSelectedPosition) // 선택한 view 를 없앨 경우
			mSelectedPosition = -1;
		else if(position < mSelectedPosition) // 선택한 view 보다 앞의 곳을 없앨 경우
			mSelectedPosition--;
		
		mData.deleteRow(position);
		if (mRowList != null && position < mRowList.size())
			mRowList.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 지정한 index 의 데이터를 읽어온다.
	 * 
	 */
	public String[] getRow(int position)
	{
		return mData.getRow(position);
	}

	/**
	 * 지정한 index 의 row 를 새 값으로 대체한다. 이때 새 값으로 주어지는 값의 길이와 현재 데이터의 col_count 는
	 * 반드시 일치해야 한다.
	 * 
	 */
	public void setRow(int position, String[] newValues)
	{
		mData.setRow(position, newValues);
		notifyDataSetChanged();
	}

	/**
	 * 지정한 position 의 지정한 col_id 의 값을 읽어온다.
	 * 
	 */
	public String getCell(int position, int col_id)
	{
		return mData.getCellById(position, col_id);
	}

	/**
	 * 지정한 position 의 지정한 col_id 의 값을 새 값으로 대체한다.
	 * 
	 */
	public void setCell(int position, int col_id, String newValue)
	{
		mData.setCellById(position, col_id, newValue);
		notifyDataSetChanged();
	}
	
	public TableListDataPack getSelectedItem(int index)
	{
		return mRowList.get(index);
	}
	
	
	// 선택된 position 을 지정하고 리스트를 갱신한다.
	public void setSelectedPosition(int nPosition)
	{
		Trace.Debug(">> nPosition = " + nPosition);
		// No range check; -1 clears the highlight, and a position past the data highlights
		// nothing.
		mSelectedPosition = nPosition;
		notifyDataSetChanged();
	}

	public int getMinimumRow()
	{
		return mMinimumRow;
	}
	
	public void refreshList()
	{
		notifyDataSetChanged();
	}
}
