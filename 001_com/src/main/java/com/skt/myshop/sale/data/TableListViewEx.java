/*
 * A LinearLayout that inflates a layout holding a ListView and drives it through a
 * TableListAdapterEx built from column ids, row data and a minimum row count. initTableListView
 * must run before the row, cell, selection, paging and refresh methods, because they use the
 * adapter or list view it creates; calling it again builds a new adapter but keeps the previous
 * selected position. Row edits and queries are passed straight to the adapter. The scroll and
 * paging methods move the top visible row by one or by the minimum row count, and most report the
 * new top index to the OnTableListListener before moving the list.
 */
package com.skt.myshop.sale.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;

import java.util.ArrayList;

public class TableListViewEx extends LinearLayout
{
	public TableListViewEx(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Attributes are read by their position in the style_table_list styleable array; a missing
		// row layout gives -1.
		TypedArray  a = context.obtainStyledAttributes (attrs, R.styleable.style_table_list);

		View.inflate(context, R.layout.view_comm_table_list_view, this);
		// row layout resource and selected background from the style attributes
		mListRowLayoutId = a.getResourceId(1, -1);
		mSelectedBg      = a.getDrawable(2);

		// The TypedArray must be recycled after reading, so both values are copied into fields
		// first.
		a.recycle();
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
	}

	/** ListView Widget */
	private ListView       mMainListView;

	/** Adapter for the ListView */
	private TableListAdapterEx mTableAdapter;

	/** selection notification */
	private Handler m_hSelectNoti = null;

	/** column id */
	private int [] m_nCol;
	
	/** List Row Layout Id **/
	private int mListRowLayoutId;
	
	/** Selected Background **/
	private Drawable mSelectedBg;

	/** Item Click Listener */
	private AdapterView.OnItemClickListener mItemClickListener;
	
	/** List Listener */
	private OnTableListListener mListener;
	
	public void initTableListView (int[] colIDList, 	// List Column 정의
								  ArrayList<TableListDataPack> initListData,  // List data
								  int minimumRow)
	{	
		mMainListView	    	  = (ListView)         findViewById(R.id.LV_LIST);

		// On the first call there is no adapter yet, so the new adapter starts with no selection.
		int nPosition = AdapterView.INVALID_POSITION;
		if(mTableAdapter != null)
		{
			nPosition = mTableAdapter.getSelectedPosition ();
			Trace.Debug(">> nPosition = " + nPosition);
		}

		m_nCol = colIDList;

		// Adapter instance
		mTableAdapter = new TableListAdapterEx (getContext(), colIDList, mListRowLayoutId, 
											  initListData, minimumRow, mSelectedBg);
		 
		// Carries the old selection over, so rebuilding the list with fresh data does not clear
		// the highlighted row.
		mTableAdapter.setSelectedPosition (nPosition);

		// set Adapter to the ListView
		mMainListView.setAdapter(mTableAdapter);

		// fill the parent
		LinearLayout.LayoutParams param_l = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mMainListView.setLayoutParams (param_l);
		
		// Set divider height to 0 : remove divider
		mMainListView.setDividerHeight(0);

		// Set the cacheColorHint to 0 (transparent)
		mMainListView.setCacheColorHint(0);

		// Click Listener
		mMainListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				// The first column id is used to decide whether a row is real, so colIDList needs
				// at least one entry.
				String strTitle = mTableAdapter.getCell(position, m_nCol[0]);
				if(UtilStr.isEmpty (strTitle) == false && mTableAdapter.isGroupOdr (position) == false)
				{
					// The selection is set before the handler and listener run, so they read the
					// new position through getSelectedPosition.
					mTableAdapter.setSelectedPosition (position);

					if(m_hSelectNoti != null)
						m_hSelectNoti.sendEmptyMessage(0);
					if(mItemClickListener != null)
						mItemClickListener.onItemClick (parent, view, position, id);
					Trace.Debug(">> set selectedPosition");
				}
				else
				{
					Trace.Debug(">> Title is null. not set selectedPosition");
				}
			}
		});

	}
	
	/** Sets notify handler when selected info is changed */
	public void setOnSelectNotiHandler(Handler hSelectNoti)
	{
		m_hSelectNoti = hSelectNoti;
	}
	
	public void setOnItemClickListener (AdapterView.OnItemClickListener itemclickListener)
	{
		mItemClickListener = itemclickListener;
	}

	public void setOnTableListListener (OnTableListListener scrollListener)
	{
		mListener = scrollListener;
	}
	
	/* Set Selected Position*/
	public void setSelectedPosition (int nPosition) 
	{
		mTableAdapter.setSelectedPosition (nPosition);
	}
	
	/* Get Selected Position*/
	public int getSelectedPosition () 
	{
		return mTableAdapter.getSelectedPosition ();
	}
	
	public void addRow (String []data) 
	{
		mTableAdapter.addRow (data);
	}
	
	public void removeRow (int nPosition)
	{
		mTableAdapter.removeRow (nPosition);
	}
	
	public String[] getRow (int nPosition)
	{
		return mTableAdapter.getRow (nPosition);
	}
	
	public void setRow (int nPosition, String[] data)
	{
		mTableAdapter.setRow(nPosition, data);
	}
	
	public String getCell (int nPosition, int nCol)
	{
		return mTableAdapter.getCell(nPosition, nCol);
	}
	
	public void setCell (int nPosition, int nCol, String strData)
	{
		mTableAdapter.setCell(nPosition, nCol, strData);
	}
	
	/* Get Item Count */
	public int getItemCount ()
	{
		// Returns 0 before initTableListView has created the adapter.
		int nRet = 0;
		if(mTableAdapter != null)
			nRet = mTableAdapter.getCount ();
	
		return nRet;
	}

	public void scrollUp ()
	{
		 
		// For example, a first visible row of 5 gives 4, which the listener hears before the list
		// moves.
		int nextIndex = mMainListView.getFirstVisiblePosition ()-1;
		Trace.Debug(">> nextIndex = "+ nextIndex);
		if(mListener != null)
		{
			mListener.onSelectionTopIndex(nextIndex);
		}
		else
		{
			Trace.Debug(">> mListener == null");
		}
		mMainListView.setSelectionFromTop (nextIndex, 0);
	}
	
	public void scrollDown ()
	{
		if(mMainListView != null)
		{
			// Unlike scrollUp, this does nothing until initTableListView has found the list view.
			int nextIndex = mMainListView.getFirstVisiblePosition ()+1;
			Trace.Debug(">> nextIndex = "+ nextIndex);
			if(mListener != null)
			{
				mListener.onSelectionTopIndex(nextIndex);
			}
			else
			{
				Trace.Debug(">> mListener == null");
			}
			mMainListView.setSelectionFromTop (nextIndex, 0);
		}
	}
	
	public void pageUp ()
	{
		// For example, a first visible row of 3 with a minimum row count of 10 gives -7, which is
		// raised to 0.
		int nextIndex = mMainListView.getFirstVisiblePosition () - mTableAdapter.getMinimumRow();
		if(nextIndex < 0)
		{
			
			nextIndex = 0;
		}
		if(mListener != null)
		{
			mListener.onSelectionTopIndex(nextIndex);
		}
		mMainListView.setSelectionFromTop (nextIndex, 0);
	}
	
	public void pageDown ()
	{
		int nextIndex = mMainListView.getFirstVisiblePosition () + mTableAdapter.getMinimumRow();
		// For example, 25 rows, a minimum of 10 and a first visible row of 18 give 28, so the top
		// becomes 15 and rows 15 to 24 show.
		if(nextIndex >= mTableAdapter.getCount ())
		{
			nextIndex = mTableAdapter.getCount () - mTableAdapter.getMinimumRow();
		}
		if(mListener != null)
		{
			mListener.onSelectionTopIndex(nextIndex);
		}
		mMainListView.setSelectionFromTop (nextIndex, 0);
		
		
		
	}
	
	// 항목 추가에 따른 이동
	public void moveAddedItem (int nMoveIndex)
	{
		if(mMainListView != null)
		{
			// When the index falls within the first page, the list advances one page, with the
			// same limit as pageDown, and the listener is not told; otherwise the list jumps to
			// nMoveIndex and reports it.
			if(nMoveIndex < mTableAdapter.getMinimumRow())
			{
				int nextIndex = mMainListView.getFirstVisiblePosition () + mTableAdapter.getMinimumRow();
				if(nextIndex >= mTableAdapter.getCount ())
				{
					nextIndex = mTableAdapter.getCount () - mTableAdapter.getMinimumRow();
				}
				mMainListView.setSelectionFromTop (nextIndex, 0);
			}
			else
			{
				if(mListener != null)
				{
					mListener.onSelectionTopIndex(nMoveIndex);
				}
				mMainListView.setSelectionFromTop (nMoveIndex, 0);
			}
		
		}
	}
	public void checkScrollBtn (int nAdd)
	{
		// Reports the current top row without moving the list, so the listener can update its
		// state.
		int nextIndex = mMainListView.getFirstVisiblePosition () ;
			
			if(mListener != null)
			{
				mListener.onSelectionTopIndex(nextIndex);
			}
		}
	
	public void refreshList ()
	{
		mTableAdapter.refreshList();
	}
	
	public int getListChildCount ()
	{
		// Counts only the row views the ListView has created, not the adapter's rows, and is 0
		// before initialisation.
		int nRet = 0;
		if(mMainListView != null)
		{
			nRet = mMainListView.getChildCount();
		}
		return nRet;
	}
	
	/**
	 * Callback through which the scroll and paging methods report the index they are about to move
	 * to.
	 */
	public interface OnTableListListener
	{
		/**Invoked when the top visible item is changed */
		abstract void onSelectionTopIndex (int nTopIndex);
	}
}
