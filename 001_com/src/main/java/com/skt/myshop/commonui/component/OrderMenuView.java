/*
 * Shows products as a paged grid on an order screen and reports taps on them. It inflates a layout
 * with a GridView and a SaleScrollView whose buttons page the grid one row or one page at a time.
 * Loaded lists are padded with empty placeholder products so the grid fills whole rows, or the
 * whole first page when the list is short. Both loaders wrap the products in OneItem objects kept
 * in m_data, which MenuAdapter renders according to the store display setting and each product's
 * own display type. A tap forwards the product and its set to the registered
 * IOrderMenuClickListener, and in deferred mode it also moves a single highlight tracked in
 * m_nSelectIndex.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DStoreCfg;
import com.skt.myshop.sale.component.SaleScrollView;
import com.skt.myshop.sale.interfaces.IScrollViewClickListener;
import com.skt.myshop.util.RUtility;

import java.util.ArrayList;

public class OrderMenuView extends LinearLayout
{
	/**
	 * Columns per grid row. All row math divides the item count by this, and the grid selection
	 * for a row is row times this value.
	 */
	private int WIDTH = 5;
	/**
	 * Visible rows per page. initialize raises it to 6 for store display type "1" before any data
	 * is loaded, so padding, paging and cell height all use the final value.
	 */
	private int HEIGHT = 4;

	//메뉴
	private Context m_context = null;
	private GridView m_menuGV = null;
	/**
	 * Backing list passed to every MenuAdapter, so clearing or refilling it and then notifying the
	 * adapter changes what the grid shows.
	 */
	private ArrayList<OneItem> m_data = new ArrayList<OneItem>();
	private MenuAdapter m_adapter = null;
	private SaleScrollView m_menuSV = null;
	/**
	 * Index of the top visible row, not of an item; row 2 with WIDTH 5 selects item 10.
	 */
	private int m_nScrollPosition = 0;
	/**
	 * When set, prices render as "+" plus the item's addition amount, and items with no positive
	 * addition hide their price.
	 */
	private boolean m_isOpenMode = false;
	
	private IOrderMenuClickListener  m_listener = null;
	/**
	 * When set, a tapped cell keeps a highlight layer until another cell is tapped.
	 */
	private boolean m_isDeferredMode = false;
	/**
	 * Store-level display type read from DStoreCfg; the code only compares it against "0" and "1".
	 */
	private String m_strMode = "0";
	/**
	 * Index into m_data of the highlighted item, or -1 for none; each data load resets it.
	 */
	private int m_nSelectIndex = -1;
	
	//메뉴스크롤
	IScrollViewClickListener m_menuScrollViewClick = new IScrollViewClickListener() 
	{
		@Override
		public void topMoveClick(View v)
		{
			// Moves up one row only when not already at the top row.
			if (m_nScrollPosition > 0)
			{
				m_nScrollPosition = m_nScrollPosition - 1;
				m_menuGV.setSelection(m_nScrollPosition * WIDTH);
				
				// Row count rounds up: 23 items with WIDTH 5 give 4 full rows plus 1 partial, so
				// 5.
				int nLineCount = m_data.size()/WIDTH;
				if (m_data.size()%WIDTH > 0)
					nLineCount++;
				RUtility.setScollButtonEnable(m_menuSV, m_nScrollPosition, nLineCount, HEIGHT);
			}
		}

		@Override
		public void fastTopMoveClick(View v)
		{
			// Jumps up a page and clamps at the top: position 3 with HEIGHT 4 gives -1, which
			// becomes 0.
			int nfPosition = m_nScrollPosition - HEIGHT;
			if (nfPosition < 0)
				m_nScrollPosition = 0;
			else
				m_nScrollPosition = nfPosition;
			
			m_menuGV.setSelection(m_nScrollPosition * WIDTH);
			
			int nLineCount = m_data.size()/WIDTH;
			if (m_data.size()%WIDTH > 0)
				nLineCount++;
			RUtility.setScollButtonEnable(m_menuSV, m_nScrollPosition, nLineCount, HEIGHT);
		}

		@Override
		public void fastBottomClick(View v)
		{
			int nLineCount = m_data.size()/WIDTH;
			if (m_data.size()%WIDTH > 0)
				nLineCount++;
			int nNewPosition = m_nScrollPosition + HEIGHT;
			// Last top row that still shows a full page: 7 rows with HEIGHT 4 give 3, so from
			// position 2 the jump to 6 is clamped to 3.
			int nCheckPostion = nLineCount - HEIGHT;
			if (nNewPosition > nCheckPostion)
				m_nScrollPosition = nCheckPostion;
			else
				m_nScrollPosition = nNewPosition;

			m_menuGV.setSelection(m_nScrollPosition * WIDTH);
			
			RUtility.setScollButtonEnable(m_menuSV, m_nScrollPosition, nLineCount, HEIGHT);
		}

		@Override
		public void bottomClick(View v)
		{
			int nLineCount = m_data.size()/WIDTH;
			if (m_data.size()%WIDTH > 0)
				nLineCount++;
			
			// Moves down only while rows remain below the visible page; with 7 rows and HEIGHT 4
			// it stops at position 3.
			if (m_nScrollPosition < nLineCount - HEIGHT)
			{
				m_nScrollPosition = m_nScrollPosition + 1;
				m_menuGV.setSelection(m_nScrollPosition * WIDTH);
				RUtility.setScollButtonEnable(m_menuSV, m_nScrollPosition, nLineCount, HEIGHT);
			}
		}
	};
	
	/**
	 * All three constructors store the context before initialize, which needs it for inflation and
	 * for reading the store setting.
	 */
	public OrderMenuView(Context context)
	{
		super(context);
		m_context = context;
		initialize();
	}

	public OrderMenuView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_context = context;
		initialize();
	}

	public OrderMenuView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		m_context = context;
		initialize();
	}

	public void setDeferredMode(boolean bDeferredMode)
	{
		m_isDeferredMode = bDeferredMode;
	}
	
	public boolean isDeferredMode()
	{
		return m_isDeferredMode;
	}
	
	public void setOpenMode(boolean bOpenMode)
	{
		m_isOpenMode = bOpenMode;
	}
	
	public boolean isOpenMode()
	{
		return m_isOpenMode;
	}
	
	private void initialize()
	{
		// xml 에서 레이아웃 읽어오기
		LayoutInflater li = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.view_sale_menu, this, true);
		
		m_menuGV = (GridView)findViewById(R.id.GV_MENU);

		// The store display type must be read here, before the first button update, because it
		// decides HEIGHT.
		m_strMode = DStoreCfg.getInstance(m_context).getPdtDspTp();
		if ("1".equals(m_strMode))	//아이콘+메뉴명
		{
			HEIGHT = 6;
		}
			
		m_menuSV = (SaleScrollView)findViewById(R.id.SV_MENU);
		// Paging buttons route to the listener above, which shares the scroll position with the
		// load methods.
		m_menuSV.setListener(m_menuScrollViewClick);
		//오늘의추천메뉴, 세트메뉴리스트 스크롤 버튼 on/off
		RUtility.setScollButtonEnable(m_menuSV, m_nScrollPosition, 0, HEIGHT);
	}

	public void setListener(IOrderMenuClickListener listener)
	{
		m_listener = listener;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Consuming every move event keeps the grid from drag-scrolling, so the paging buttons are
		// the only way to scroll while taps still reach the cells.
		if(ev.getAction() == MotionEvent.ACTION_MOVE)
			return true;
		else
			return super.dispatchTouchEvent(ev);
	}
	
	public void refreshMenuView()
	{
		// Does nothing before the first load, since no adapter exists yet.
		if (m_adapter != null)
		{
			Trace.Debug("++ refreshMenuView");
			m_adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 오픈형 세트메뉴리스트
	 * @param arrPdtList
	 */
	public void setOpenSetMenuData(ArrayList<OneItem> arrPdtList)
	{
		// Pads the caller's list in place and copies its items into m_data; null or empty input
		// shows the empty panel instead of the grid.
		m_nSelectIndex = -1;
		
		if (arrPdtList != null && arrPdtList.size() > 0)
		{
			fillEmptyOpenSetPdt(arrPdtList);
			isEmptyPdt(false);
	
			// A fresh adapter per load, bound to m_data, and the scroll state then resets to the
			// top row.
			m_adapter = new MenuAdapter(m_context, R.layout.comp_sale_menu, m_data);
			m_menuGV.setAdapter(m_adapter);
			setScrollState();
		}
		else
		{
			isEmptyPdt(true);
		}
	}

	/**
	 * 오픈형 세트메뉴리스트를 제외한 모든 리스트
	 * @param arrPdtList
	 */
	public void setData(ArrayList<DPdt> arrPdtList, long lPdtUid)
	{
		// lPdtUid marks the product that starts highlighted; a value matching no product leaves
		// m_nSelectIndex at -1.
		m_nSelectIndex = -1;
		
		if (arrPdtList != null && arrPdtList.size() > 0)
		{
			fillEmptyPdt(arrPdtList, lPdtUid);
			isEmptyPdt(false);
	
			m_adapter = new MenuAdapter(m_context, R.layout.comp_sale_menu, m_data);
			m_menuGV.setAdapter(m_adapter);
			setScrollState();
		}
		else
		{
			isEmptyPdt(true);
		}
	}
	
	/**
	 * Returns to the first row and updates the buttons from the new row count; call it only after
	 * m_data has been refilled.
	 */
	private void setScrollState()
	{
		m_nScrollPosition = 0;
		int cnt = m_data.size();
		int nlineCount = cnt/WIDTH;
		if (cnt%WIDTH > 0)
			nlineCount++;
		//오늘의추천메뉴, 세트메뉴리스트 스크롤 버튼 on/off
		RUtility.setScollButtonEnable(m_menuSV, m_nScrollPosition, nlineCount, HEIGHT);
		m_menuGV.setSelection(m_nScrollPosition * WIDTH);
	}
	
	/**
	 * 빈값 채우기
	 * @param arrPdtList
	 */
	private void fillEmptyPdt(ArrayList<DPdt> arrPdtList, long lPdtUid)
	{
		// Adds placeholders to the caller's list in place. With a 5 by 4 grid, 7 products gain 13
		// to fill a full page of 20, and 23 products gain 2 to reach 25.
		int cnt = arrPdtList.size();
		if (cnt > 0)
		{
			if (cnt <= WIDTH*HEIGHT)
			{
				int nDiff = WIDTH*HEIGHT - cnt;
				for (int i = 0; i < nDiff; i++)
					arrPdtList.add(DPdt.createEmptyPdt());
			}
			else
			{
				//(5, 4)
				int temp = cnt%WIDTH;
				if (temp > 0)
				{
					int nDiff = (WIDTH - temp);
					if (nDiff != 0)
					{
						for (int i = 0; i < nDiff; i++)
							arrPdtList.add(DPdt.createEmptyPdt());
					}
				}
			}
		}

		// Each product is wrapped with no set and a zero addition amount. If several match
		// lPdtUid, each is flagged selected but m_nSelectIndex keeps the last match.
		m_data.clear();
		for (int i = 0; i < arrPdtList.size(); i++)
		{
			DPdt pdt = arrPdtList.get(i);
			boolean isSelected = false;
			if (pdt.getPdtUid() == lPdtUid)
			{
				m_nSelectIndex = i;
				isSelected = true;
			}
			
			OneItem item = new OneItem(null, pdt, 0, isSelected);
			m_data.add(item);
		}
	}
	
	/**
	 * 빈값 채우기
	 * @param arrOpenSetPdtList
	 */
	private void fillEmptyOpenSetPdt(ArrayList<OneItem> arrOpenSetPdtList)
	{
		// Same padding as fillEmptyPdt, but for items that already carry their set and addition
		// amount.
		int cnt = arrOpenSetPdtList.size();
		if (cnt > 0)
		{
			if (cnt <= WIDTH*HEIGHT)
			{
				int nDiff = WIDTH*HEIGHT - cnt;
				for (int i = 0; i < nDiff; i++)
				{
					OneItem item = new OneItem(null, DPdt.createEmptyPdt(), 0, false);
					arrOpenSetPdtList.add(item);
				}
			}
			else
			{
				//(5, 4)
				int temp = cnt%WIDTH;
				// The outer modulo turns an already full last row into zero: 25 items give (5 - 0)
				// % 5 = 0, and 23 items give 2.
				int nDiff = (WIDTH - temp) % WIDTH;
				if (nDiff != 0)
				{
					for (int i = 0; i < nDiff; i++)
					{
						OneItem item = new OneItem(null, DPdt.createEmptyPdt(), 0, false);
						arrOpenSetPdtList.add(item);
					}
				}
			}
			
			// m_data is replaced only when the input is non-empty; the caller takes the empty case
			// elsewhere.
			m_data.clear();
			m_data.addAll(arrOpenSetPdtList);
		}
	}

	/**
	 * 주문메뉴객체 비우기
	 * @param isEmpty
	 */
	public void isEmptyPdt(boolean isEmpty)
	{
		// Switches between the empty panel and the grid. true also clears the shared list so the
		// adapter reports no items.
		if (isEmpty)
		{
			m_data.clear();
			if (m_adapter != null)
				m_adapter.notifyDataSetChanged();
			findViewById(R.id.FL_MENU_IMPTY).setVisibility(VISIBLE);
			findViewById(R.id.LL_MENU_SHOW).setVisibility(GONE);
		}
		else
		{
			findViewById(R.id.FL_MENU_IMPTY).setVisibility(GONE);
			findViewById(R.id.LL_MENU_SHOW).setVisibility(VISIBLE);
			// The scroll view is made visible again because the same view is used for both states.
			m_menuSV.setVisibility(VISIBLE);
		}
	}
	
	/**
	 * 메뉴 grid adapter
	 */
	private class MenuAdapter extends ArrayAdapter<OneItem> implements View.OnClickListener
	{
		/**
		 * The same list object as m_data, so changes made through the outer class show up here.
		 */
		private ArrayList<OneItem> m_arr = null;
		private Context m_con = null;
		private int m_resId = 0;
		
		public MenuAdapter(Context context, int textViewResourceId, ArrayList<OneItem> objects)
		{
			super(context, textViewResourceId, objects);
			m_con = context;
			m_arr = objects;
			m_resId = textViewResourceId;
		}

		@Override
		public int getCount()
		{
			return m_arr.size();
		}
		
		@Override
		public OneItem getItem(int position)
		{
			return m_arr.get(position);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder viewHolder = null;
			// Cell views are reused, so every view state set below must be set again for each
			// position, including resets to GONE.
			if (convertView == null) 
			{
				LayoutInflater inflater = (LayoutInflater) m_con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(m_resId, null);
				viewHolder = new ViewHolder();
				viewHolder.m_odrMenuItem = (OrderMenuItem)convertView.findViewById(R.id.ORDER_MENUITEM);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}

			//데이타
			OneItem  items = m_arr.get(position);
			final DPdt data = items.getPdt();
			long lAddtnAmt = items.getAddtnAmt();
			
			viewHolder.m_odrMenuItem.setMode(m_strMode);
			
			// The position tag lets onClick find the item, and deferred mode uses it to find a
			// cell's highlight.
			viewHolder.m_odrMenuItem.m_flMenuItem.setTag(position);
			viewHolder.m_odrMenuItem.m_flMenuItem.setOnClickListener(this);
			
			// Visible by default; only the placeholder branch hides it again.
			viewHolder.m_odrMenuItem.m_flMenuSelected.setVisibility(View.VISIBLE);
			
			if (items.isSelected())
				viewHolder.m_odrMenuItem.m_flMenuSelectedLast.setVisibility(View.VISIBLE);
			else
				viewHolder.m_odrMenuItem.m_flMenuSelectedLast.setVisibility(View.INVISIBLE);

			//기본 초기화
			viewHolder.m_odrMenuItem.m_flPicMenuNormal.setVisibility(View.GONE);
			viewHolder.m_odrMenuItem.m_flMenuNormal.setVisibility(View.GONE);
			viewHolder.m_odrMenuItem.m_ivMenuItemFoodIcon.setVisibility(View.GONE);
			
			String strPdtDspTp = data.getPdtDspTp();

			//그레이박스형, 아이콘+메뉴명형
			if ("0".equals(m_strMode) && !TextUtils.isEmpty(strPdtDspTp))
			{
				if (strPdtDspTp.equals("2"))//사진형
				{
					String strPicPath = data.getPicFilePath();					//사진경로&파일명
					String strDownloadUrl = data.getPicUrlPath();			//사진 url 경로
					
					viewHolder.m_odrMenuItem.m_flPicMenuNormal.setVisibility(View.VISIBLE);
					
					//사진 다운로드
					if(data.isPicFileUseYn())
					{
						// Downloads only when the product's picture flag is set; the name and
						// price are shown either way.
						viewHolder.m_odrMenuItem.m_ilvPicure.download(strDownloadUrl, strPicPath);
					}

					viewHolder.m_odrMenuItem.m_tvPicMenuName.setText(data.getPdtNm());
					
					//오픈형 메뉴는 금액이 0이상일때만 표시하고
					if ((isOpenMode() && lAddtnAmt <= 0) 
							|| data.getPdtAmt() == 0 
							|| "7".equals(data.getPdtTp()) )
						viewHolder.m_odrMenuItem.m_tvPicMenuPrice.setVisibility(View.GONE);
					else
					{
						viewHolder.m_odrMenuItem.m_tvPicMenuPrice.setVisibility(View.VISIBLE);
						
						if (isOpenMode())
						{
							StringBuffer buf = new StringBuffer();
							buf.append("+").append(UtilStr.getDecimalFormat(lAddtnAmt));
							String strTemp = getResources().getString(R.string.str_product_price_tail, buf.toString());
							viewHolder.m_odrMenuItem.m_tvPicMenuPrice.setText(strTemp);
						}
						else
						{
							StringBuffer buf = new StringBuffer();
							buf.append(UtilStr.getDecimalFormat(data.getPdtAmt()));
							String strTemp = getResources().getString(R.string.str_product_price_tail, buf.toString());
							viewHolder.m_odrMenuItem.m_tvPicMenuPrice.setText(strTemp);
						}
					}
				}
				else	//썸네일형, 아이콘+메뉴명형
				{
					// Remains true for the icon-and-name layout and becomes false for the
					// thumbnail layout; it decides how the icon is placed below.
					boolean isPicture = true;
					
					String strIconPath = data.getIconFilePath();			//메뉴 아이콘 파일명
					if (strPdtDspTp.equals("0"))//아이콘+메뉴명형
					{
						viewHolder.m_odrMenuItem.m_llMenuData.setVisibility(View.VISIBLE);
						viewHolder.m_odrMenuItem.m_llMenuData2.setVisibility(View.GONE);
						viewHolder.m_odrMenuItem.m_tvName.setText(data.getPdtNm());
						
						//오픈형 메뉴는 금액이 0이상일때만 표시하고
						if ((isOpenMode() && lAddtnAmt <= 0) 
								|| data.getPdtAmt() == 0 
								|| "7".equals(data.getPdtTp()) )
							viewHolder.m_odrMenuItem.m_tvPrice.setVisibility(View.GONE);
						else
						{
							viewHolder.m_odrMenuItem.m_tvPrice.setVisibility(View.VISIBLE);
							
							if (isOpenMode())
							{
								StringBuffer buf = new StringBuffer();
								buf.append("+").append(UtilStr.getDecimalFormat(lAddtnAmt));
								String strTemp = getResources().getString(R.string.str_product_price_tail, buf.toString());
								viewHolder.m_odrMenuItem.m_tvPrice.setText(strTemp);
							}
							else
							{
								StringBuffer buf = new StringBuffer();
								buf.append(UtilStr.getDecimalFormat(data.getPdtAmt()));
								String strTemp = getResources().getString(R.string.str_product_price_tail, buf.toString());
								viewHolder.m_odrMenuItem.m_tvPrice.setText(strTemp);
							}
						}
					}
					else	//썸네일형
					{
						isPicture = false;
						viewHolder.m_odrMenuItem.m_llMenuData.setVisibility(View.GONE);
						viewHolder.m_odrMenuItem.m_llMenuData2.setVisibility(View.VISIBLE);
						viewHolder.m_odrMenuItem.m_tvName2.setText(data.getPdtNm());
						
						//오픈형 메뉴는 금액이 0이상일때만 표시하고
						if ( (isOpenMode() && lAddtnAmt <= 0) 
								|| data.getPdtAmt() == 0 
								|| "7".equals(data.getPdtTp()) )
							viewHolder.m_odrMenuItem.m_tvPrice2.setVisibility(View.GONE);
						else
						{
							viewHolder.m_odrMenuItem.m_tvPrice2.setVisibility(View.VISIBLE);
							// The price view is reset before new text is set, because recycled
							// views may carry state from another product.
							viewHolder.m_odrMenuItem.m_tvPrice2.init();
							
							if (isOpenMode())
							{
								StringBuffer buf = new StringBuffer();
								buf.append("+").append(UtilStr.getDecimalFormat(lAddtnAmt));
								String strTemp = getResources().getString(R.string.str_product_price_tail, buf.toString());
								viewHolder.m_odrMenuItem.m_tvPrice2.setText(strTemp);
							}
							else
							{
								StringBuffer buf = new StringBuffer();
								buf.append(UtilStr.getDecimalFormat(data.getPdtAmt()));
								String strTemp = getResources().getString(R.string.str_product_price_tail, buf.toString());
								viewHolder.m_odrMenuItem.m_tvPrice2.setText(strTemp);
							}
						}
					}
					
					int nResID = 0;

					if (strIconPath == null)
						strIconPath = "";
					int i = strIconPath.lastIndexOf("/");
					int y = strIconPath.lastIndexOf(".");

					// Keeps only the file name without folder or extension: "img/food12.png" gives
					// lastIndexOf values 3 and 9, so "food12". A dot that comes before the last
					// slash leaves the extension test false, so everything after the slash is
					// kept.
					strIconPath = (y > i) ? strIconPath.substring(i + 1, y) : strIconPath.substring(i + 1); // 상품 아이콘 파일명만 추출
					if (strIconPath != null && strIconPath.length() > 0) 
					{
						// The icon is looked up as a drawable by name in this app's package; 0
						// means not found, and then no icon is drawn.
						nResID = getResources().getIdentifier(strIconPath, "drawable", m_context.getPackageName());
					}
					if (nResID > 0) 
					{
						// The icon-and-name layout puts the icon over a fixed order background,
						// while the thumbnail layout uses the icon itself as the background.
						if (isPicture)
						{
							viewHolder.m_odrMenuItem.m_ivMenuItemFoodIcon.setVisibility(View.VISIBLE);
							viewHolder.m_odrMenuItem.m_ivMenuItemFoodIcon.setBackgroundResource(nResID);
							viewHolder.m_odrMenuItem.m_ivIconBg.setVisibility(View.VISIBLE);
							viewHolder.m_odrMenuItem.m_ivIconBg.setBackgroundResource(R.drawable.sale_menu_order_bg);
						}
						else
						{
							viewHolder.m_odrMenuItem.m_ivIconBg.setVisibility(View.VISIBLE);
							viewHolder.m_odrMenuItem.m_ivIconBg.setBackgroundResource(nResID);
						}
					}
					
					viewHolder.m_odrMenuItem.m_flMenuNormal.setVisibility(View.GONE);
				}
			}
			//존재하는 메뉴
			else if (data.getPdtUid() > 0 && !"B".equals(data.getPdtTp()))
			{
				viewHolder.m_odrMenuItem.m_llMenuData.setVisibility(View.GONE);
				viewHolder.m_odrMenuItem.m_llMenuData2.setVisibility(View.VISIBLE);
				viewHolder.m_odrMenuItem.m_tvName2.setText(data.getPdtNm());

				//오픈형 메뉴는 금액이 0이상일때만 표시하고
				if ((isOpenMode() && lAddtnAmt <= 0) || data.getPdtAmt() == 0)
					viewHolder.m_odrMenuItem.m_tvPrice2.setVisibility(View.GONE);
				else
				{
					viewHolder.m_odrMenuItem.m_tvPrice2.setVisibility(View.VISIBLE);
					viewHolder.m_odrMenuItem.m_tvPrice2.init();
					
					if (isOpenMode())
					{
						StringBuffer buf = new StringBuffer();
						buf.append("+").append(UtilStr.getDecimalFormat(lAddtnAmt));
						String strTemp = getResources().getString(R.string.str_product_price_tail, buf.toString());
						viewHolder.m_odrMenuItem.m_tvPrice2.setText(strTemp);
					}
					else
					{
						StringBuffer buf = new StringBuffer();
						buf.append(UtilStr.getDecimalFormat(data.getPdtAmt()));
						String strTemp = getResources().getString(R.string.str_product_price_tail, buf.toString());
						viewHolder.m_odrMenuItem.m_tvPrice2.setText(strTemp);
					}
				}
				
				viewHolder.m_odrMenuItem.m_ivIconBg.setVisibility(View.VISIBLE);
				viewHolder.m_odrMenuItem.m_ivIconBg.setBackgroundResource(R.drawable.sale_menu_dafaulf_food14);
				
				viewHolder.m_odrMenuItem.m_flMenuNormal.setVisibility(View.GONE);
			}
			else //빈값
			{
				viewHolder.m_odrMenuItem.m_llMenuData.setVisibility(View.GONE);
				viewHolder.m_odrMenuItem.m_llMenuData2.setVisibility(View.GONE);
				viewHolder.m_odrMenuItem.m_ivIconBg.setVisibility(View.VISIBLE);
				if ("0".equals(m_strMode)) 
					viewHolder.m_odrMenuItem.m_ivIconBg.setBackgroundResource(R.drawable.sale_menu_none);
				else 
					viewHolder.m_odrMenuItem.m_ivIconBg.setBackgroundResource(R.drawable.sale_menu_none_small);
				// Removing the listener makes placeholders ignore taps, so onClick only ever sees
				// real items.
				viewHolder.m_odrMenuItem.m_flMenuItem.setOnClickListener(null);
				
				viewHolder.m_odrMenuItem.m_flMenuNormal.setVisibility(View.VISIBLE);
				viewHolder.m_odrMenuItem.m_flMenuSelected.setVisibility(View.GONE);
			}

			//메뉴구분 아이콘 세팅
			viewHolder.m_odrMenuItem.m_ivMenuIcon.setVisibility(View.GONE);
			int nMenuIcon = -1;
			if (!TextUtils.isEmpty(data.getPdtTp()))
			{
				if ("1".equals(data.getPdtTp()))
				{
					if ("0".equals(m_strMode)) 
						nMenuIcon = R.drawable.menu_set;
					else 
						nMenuIcon = R.drawable.menu_set_small;
				}
				else if ("3".equals(data.getPdtTp()))
				{
					if ("0".equals(m_strMode)) 
						nMenuIcon = R.drawable.menu_open;
					else 
						nMenuIcon = R.drawable.menu_open_small;
				}
				else if ("6".equals(data.getPdtTp()))
				{
					if ("0".equals(m_strMode)) 
						nMenuIcon = R.drawable.menu_standard;
					else 
						nMenuIcon = R.drawable.menu_standard_small;
				}
				else if ("7".equals(data.getPdtTp()))
				{
					if ("0".equals(m_strMode)) 
						nMenuIcon = R.drawable.menu_price;
					else 
						nMenuIcon = R.drawable.menu_price_small;
				}
				else if ("8".equals(data.getPdtTp()))
				{
					if ("0".equals(m_strMode)) 
						nMenuIcon = R.drawable.menu_weight;
					else 
						nMenuIcon = R.drawable.menu_weight_small;
				}

				if (nMenuIcon > 0)
				{
					viewHolder.m_odrMenuItem.m_ivMenuIcon.setVisibility(View.VISIBLE);
					viewHolder.m_odrMenuItem.m_ivMenuIcon.setImageResource(nMenuIcon);
				}
			}
			
			//그리드 높이를 행 수로 나눠 셀 높이를 맞춘다
			int nGridViewHeight = m_menuGV.getHeight();
			// Each cell gets an equal share of the grid's current height, minus a small dimension:
			// a 400 pixel grid with HEIGHT 4 gives 100 minus y_4dp.
			int nCellHeight = (int)(nGridViewHeight/HEIGHT - getResources().getDimension(R.dimen.y_4dp));
			viewHolder.m_odrMenuItem.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, nCellHeight));
			return convertView;
		}
		
		@Override
		public void onClick(View v)
		{
			// The tag is the adapter position set in getView, and the size check skips positions
			// that are no longer in the list.
			Integer nIndex = (Integer) v.getTag();
			
			if (m_listener != null && m_arr != null && m_arr.size() > nIndex)
			{
				OneItem selItem= m_arr.get(nIndex);
				DPdt data = selItem.getPdt();
				DPdtSet pdtSet = selItem.getPdtSet(); 

				if (isDeferredMode())
				{
					// Clears the previous highlight in the model and in any visible child showing
					// that index. Cells off screen pick up the cleared flag from OneItem when
					// getView runs again.
					if (m_nSelectIndex >= 0 && m_nSelectIndex < m_arr.size())
					{
						OneItem lastSelItem = m_arr.get(m_nSelectIndex);
						lastSelItem.setSelected(false);
						
						int nLastIndex = m_menuGV.getChildCount();
						for (int i = 0; i < nLastIndex; i++)
						{
							View curView = m_menuGV.getChildAt(i).findViewById(R.id.FL_MENU_ITEM);
							if (curView != null)
							{
								Integer tag = (Integer) curView.getTag();
								// The Integer tag is unboxed for this comparison with the int
								// index.
								if (tag == m_nSelectIndex)
								{
									View lastView = curView.findViewById(R.id.FL_MENU_SELECTED_LAST);
									lastView.setVisibility(View.INVISIBLE);
									v.invalidate();
								}
							}
						}
					}

					selItem.setSelected(true);
					View lastView = v.findViewById(R.id.FL_MENU_SELECTED_LAST);
					lastView.setSelected(true);
					lastView.setVisibility(View.VISIBLE);
					v.invalidate();
					
					// Recorded after the old highlight is cleared, so the next tap clears this
					// one.
					m_nSelectIndex = nIndex;
				}
				
				// The listener is called on every tap in both modes. For items loaded through
				// setData the set is null.
				m_listener.addSelectedMenuToOrderList(data, pdtSet);
			}
		}
	}

	private class ViewHolder 
	{
		public OrderMenuItem m_odrMenuItem;
	}
	
	/**
	 * One grid cell's model: a product, an optional set, an addition amount used in open mode, and
	 * a selection flag that getView reads to show the highlight.
	 */
	public static class OneItem
	{
		private DPdtSet m_pdtSet;
		private DPdt m_pdt;
		private boolean m_isSelected;
		
		//오픈형가격이 존재하면 그 금액이 들어온다
		private long m_lAddtnAmt = 0;

		public OneItem(DPdtSet pdtSet, DPdt pdt, long lAddtnAmt, boolean isSelected)
		{
			m_pdtSet = pdtSet;
			m_pdt = pdt;
			m_lAddtnAmt = lAddtnAmt;
			m_isSelected = isSelected;
		}

		public DPdt getPdt()
		{
			return m_pdt;
		}

		public void setPdt(DPdt pdt)
		{
			this.m_pdt = pdt;
		}
		
		public void setAddtnAmt(long lAddtnAmt)
		{
			m_lAddtnAmt = lAddtnAmt;
		}
		
		public long getAddtnAmt()
		{
			return m_lAddtnAmt;
		}
		
		public DPdtSet getPdtSet()
		{
			return m_pdtSet;
		}

		public void setPdtSet(DPdtSet pdtSet)
		{
			this.m_pdtSet = pdtSet;
		}
		
		public boolean isSelected()
		{
			return m_isSelected;
		}

		public void setSelected(boolean isSelected)
		{
			m_isSelected = isSelected;
		}
	}
	
	/**
	 * Receives the product and set of a tapped cell, so the host screen can add it to the order.
	 */
	public interface IOrderMenuClickListener
	{
		/**
		 * 주문 메뉴 클릭 이벤트
		 * @param pdt
		 * @param psdtSet
		 */
		public void addSelectedMenuToOrderList(DPdt pdt, DPdtSet psdtSet);
	}
	
}
