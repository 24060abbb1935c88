/*
 * Base for calculation body panels that show a fixed-height table. The constructor inflates the
 * subclass layout, wires the table's listener and, when the layout has a scroll strip, adds a
 * CalculateScrollView to it. Subclasses supply the layout, the column ids and the per-row data.
 * drawList pulls rows through getDataInfo, pads them with blank rows and hands them to the table.
 * Paging clicks move the table, and onSelectionTopIndex, called back by the table, turns the up
 * and down buttons on and off.
 */
package com.skt.myshop.calculate.view.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.component.TableListDataPack;
import com.skt.myshop.calculate.component.TableListViewEx;
import com.skt.myshop.calculate.view.BaseAbstractView;
import com.skt.myshop.calculate.view.CalculateScrollView;
import com.skt.myshop.commondb.request.DbReqGetStoreDailyStsLast;
import com.skt.myshop.commondb.response.DStoreDailySts;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.page.AbstractPage;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class BaseBodyView extends BaseAbstractView  implements TableListViewEx.OnTableListListener, View.OnClickListener ,AdapterView.OnItemClickListener
{
	protected LayoutInflater m_liInflater = null;
	protected static final int TABLE_FIX_SIZE = 10 ;
	protected static final int SORT_TYPE_DESC = 0x00 ;
	protected static final int SORT_TYPE_ASC  = 0x01 ;
	
	private View		m_vwView   = null;
	
	private LinearLayout		m_llScrollView	= null;
	private TableListViewEx m_tlvList = null;
	/**
	 * Number of rows one table page shows, and the minimum number of rows drawList builds;
	 * subclasses change it with setDefaultTableSize before drawing.
	 */
	private int				m_nTableDefaultSize = TABLE_FIX_SIZE;
	
	protected BaseBodyView(AbstractPage context)
	{
		super(context);
		create();
	}

	public void onReceiveData(Object obj)
	{
	}
	protected void setDefaultTableSize(int max)
	{
		m_nTableDefaultSize = max;
	}
	/**
	 * The constructor has already run create(), so this normally returns the stored inflated
	 * layout, letting subclass constructors look up their own child views.
	 */
	protected View getParentView()
	{
		if(m_vwView == null)
		{
			m_liInflater = (LayoutInflater)m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			m_vwView	 = m_liInflater.inflate(getLayoutResID(), null);
		}
		return m_vwView;
	}
	protected int getTableDefaultSize()
	{
		return m_nTableDefaultSize;
	}
	/**
	 * Runs from the base constructor, before the subclass constructor body has set its fields, so
	 * getLayoutResID must not depend on them. The scroll strip is only wired when the layout
	 * contains the table.
	 */
	private void create()
	{
		m_liInflater = (LayoutInflater)m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_vwView	 = m_liInflater.inflate(getLayoutResID(), null);
		
		m_tlvList = (TableListViewEx)m_vwView.findViewById(R.id.LL_BODY_LIST);
		if(m_tlvList != null)
		{
			m_tlvList.setOnTableListListener(this);
			
			m_llScrollView = (LinearLayout)m_vwView.findViewById(R.id.LL_CALCULATE_SCROLL);
			if(m_llScrollView != null)
			{
				CalculateScrollView vScroll = new CalculateScrollView(m_objPage);				
				vScroll.setOnClickListener(this);
				m_llScrollView.addView(vScroll.getView());	
			}
		}
	}
	public View getView()
	{
		Trace.Debug("++ CalculateOpenBodyView.getView()");
		
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, 
										LinearLayout.LayoutParams.WRAP_CONTENT);
		
		m_vwView.setLayoutParams(llParam);

		return m_vwView;
	}
		
	protected abstract int getLayoutResID();	
	protected abstract int[] getRawIds();
	protected abstract TableListDataPack getDataInfo(int position);	
	
	/**
	 * Builds at least one page of rows so the table keeps its height. With a page size of 10: size
	 * 0 gives 10 blank rows from getDataInfo(-1); size 3 gives 3 data rows, then 7 blank rows;
	 * size 15 gives 15 data rows and no padding.
	 */
	protected void drawList(int size)
	{
		Trace.Debug("++ MemoDialog.drawMemoList()");
		
		ArrayList<TableListDataPack> arrData = new ArrayList<TableListDataPack>();
		
		if(size <= 0)
		{
			for(int i = 0 ; i< m_nTableDefaultSize ; i++)
			{
				arrData.add(getDataInfo(-1));
			}
		}
		else if(size >= m_nTableDefaultSize)
		{
			for(int i=0 ; i<size ; i++)
			{
				arrData.add(getDataInfo(i));
			}
		}
		else
		{
			for(int i =0 ; i< m_nTableDefaultSize ;i++)
			{
				if(i < size)
				{
					arrData.add(getDataInfo(i));
				}
				else
				{
					arrData.add(getDataInfo(-1));
				}
			}
		}
		
		m_tlvList.initTableListView(getRawIds(), arrData, m_nTableDefaultSize);		
		m_tlvList.setOnItemClickListener(this);
		
		initListFocus();
		
		// A fresh draw starts at the top, so the up buttons are off. The down buttons are on only
		// when the rows exceed one page, for example 15 rows with a page of 10.
		setTopEnable(false);
		if(size <=m_nTableDefaultSize)
		{
			setTopEnable(false);
			setBottomEnable(false);
		}
		else
		{
			setBottomEnable(true);
		}
	}
	protected void initListFocus()
	{	
		if(m_tlvList != null)
		{
			m_tlvList.setSelectedPosition(-1);
		}
	}
	
	private void setTopEnable(boolean bflag)
	{
		if(m_llScrollView != null)
		{
			m_llScrollView.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(bflag);
			m_llScrollView.findViewById(R.id.IB_SCROLL_TOP).setEnabled(bflag);
		}
	}
	private void setBottomEnable(boolean bflag)
	{
		if(m_llScrollView != null)
		{
			m_llScrollView.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(bflag);
			m_llScrollView.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(bflag);
		}
	}
	
	/**
	 * Moves the table for the four paging buttons, then passes every click, paging or not, on to
	 * the owning page.
	 */
	@Override
	public void onClick(View v)
	{
		Trace.Debug("++ CalculateCancelCloseBodyView.onClick()");

		switch(v.getId())
		{
			case R.id.IB_SCROLL_FIRST_TOP:
				Trace.Debug(">>IB_SCROLL_FIRST_TOP");
				m_tlvList.pageUp();
				break;
			case R.id.IB_SCROLL_TOP:
				Trace.Debug(">>IB_SCROLL_TOP");
				m_tlvList.scrollUp();
				break;
			
			case R.id.IB_SCROLL_BOTTOM:
				Trace.Debug(">>IB_SCROLL_BOTTOM");
				m_tlvList.scrollDown();
				break;
				
			case R.id.IB_SCROLL_LAST_BOTTOM:
				Trace.Debug(">>IB_SCROLL_LAST_BOTTOM");
				m_tlvList.pageDown();
				break;				
			default:
				break;
		}
		
		m_objPage.onClick(v);
	}
	/**
	 * Called by the table after its top row changes. With a page of 10 and 25 rows, startId 0
	 * disables the up buttons, and startId 15 gives 10+15 >= 25, which disables the down buttons.
	 */
	@Override
	public void onSelectionTopIndex(int startId, int totalSize)
	{
		setTopEnable(true);
		setBottomEnable(true);
		if(startId<=0)
		{
			setTopEnable(false);
		}
		if((m_nTableDefaultSize + startId)>=totalSize)
		{
			setBottomEnable(false);
		}
	}
	
	public void onResumePage()
	{		 
	}
	public void refreshView()
	{		
	}
		
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Override
	}	
	public TableListViewEx getListView()
	{
		return m_tlvList;
	}
	public LinearLayout getScrollView()
	{
		return m_llScrollView;
	}
	/**
	 * Groups digits by thousands with no decimals, so 1234567 becomes "1,234,567". When isNeedWon
	 * is true, the R.string.str_won text is appended.
	 */
	protected String getStringToCurrencyPrice(long lNumber, boolean isNeedWon)
	{
		Trace.Debug(">> nPrice = " + lNumber);
		
		String strRet = "";
		
		DecimalFormat df = new DecimalFormat("###,###,###,###");
		strRet = df.format(lNumber);
		
		if(isNeedWon == true)
			strRet += m_objPage.getString(R.string.str_won);
		
		Trace.Debug(">> strRet = " + strRet);

		return strRet;
	}
	
	//소수점 둘째자리까지 
	protected String convertRate(float value)
	{
		// Drops trailing zeros, so 3.14159 gives "3.14" and 2.0 gives "2".
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(value);
	}
	
	/**
	 * Starts from today's date in TimeDate.FORMAT_YYYYMMDD and replaces it with the store-open
	 * date of the latest "OPN" daily status record when the query returns one.
	 */
	protected String getStoreOpenYmd()
	{
		String strOpenYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
		DbReqGetStoreDailyStsLast request = new DbReqGetStoreDailyStsLast(m_objPage, 0, "OPN", null);
		DStoreDailySts DStoreDailySts = request.execute();
		if(DStoreDailySts != null)
		{
			strOpenYmd = DStoreDailySts.getStoreOpenYmd();
		}
		return strOpenYmd;
	}
	
	public void onClickPrintButton()
	{
	}
	public void onClickButton1()
	{
	}
	public void onClickButton2()
	{
	}
	public void onClickButton3()
	{
	}
	public void setButton1Enable(boolean enable)
	{
	}
	public void setButton2Enable(boolean enable)
	{
	}
	public void setButton3Enable(boolean enable)
	{
	}
}
