/*
 * Two-page full-screen guide that shows copies of the home menu tiles with explanatory text beside
 * them. Pages and their navigation dots are kept in two parallel lists, and m_nPageIndex selects
 * which page is visible, which dot is highlighted and how the move button looks. After each page
 * change, global layout listeners read where the tiles landed on screen and move the text views
 * next to them. The hide button stores a flag in DbConfig.AppInfo before closing; the close button
 * only closes.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commonui.component.FontTextView;

import java.util.ArrayList;

public class GuidePopup extends AbstractDialog implements View.OnClickListener
{
	// index
	private static final int IDX_CUSTOMER			= 0;
	/**
	 * Tile indexes, with IDX_CUSTOMER above, pick each tile's colour and icon in getBgResourceID
	 * and getIconResourceID; 0 to 2 are on the first page, 3 to 5 on the second.
	 */
	private static final int IDX_COUPONSTAMP		= 1;
	private static final int IDX_SETTING			= 2;
	private static final int IDX_SALE				= 3;
	private static final int IDX_CALCULATE			= 4;
	private static final int IDX_BACKOFFICE			= 5;
	
	/**
	 * Index into m_arrPages and m_arrPageNavi; changePage clamps it to 0..size-1.
	 */
	private int m_nPageIndex						= 0;
	
	// pages
	private ArrayList<View> m_arrPages				= new ArrayList<View>();
	/**
	 * Parallel to m_arrPages: the dot at index i belongs to the page at index i.
	 */
	private ArrayList<View> m_arrPageNavi			= new ArrayList<View>();
	
	// Page UI
	private View m_vPage1st							= null;
	private View m_vMenuCustmoner					= null;
	private View m_vMenuCouponStamp					= null;
	private View m_vMenuSetting						= null;
	
	private View m_vPage2nd							= null;
	private View m_vMenuSale						= null;
	private View m_vMenuCalculate					= null;
	private View m_vMenuBackoffice					= null;
	
	private View m_vTxtOpenBtnBg					= null;
	private View m_vTxtOpenBtn						= null;
	
	// Buttons
	private LinearLayout m_llBtnMove				= null;
	private FontTextView m_tvBtnTitle				= null;
	private View m_vBtnImage						= null;
	
	private LinearLayout m_llBtnClose				= null;
	private LinearLayout m_llBtnHide				= null;
	
	public GuidePopup(Context context)
	{
		super(context);
		
		// 커스텀 Dialog UI 설정
		setContentView(R.layout.dlg_guide);
		
		Window window = getWindow();
		
		// 팝업배경 반투명 설정
		window.setDimAmount(0.7f);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		initLayout();
		initEvent();
		
		setCancelable(false);
		
		// Called with false from index 0, this steps to -1 and clamps back to 0, so it just draws
		// the first page, its dot and the move button.
		changePage(false);
	}
	
	private void initLayout()
	{
		m_vPage1st			= findViewById(R.id.RL_FULL_GUIDE_PAGE_1ST);
		
		View vICPage1st		= findViewById(R.id.IC_FULL_GUIDE_PAGE_1ST);
		// The eighth tile in each copy is made INVISIBLE, not GONE, so it still holds its space
		// and the other tiles keep their places.
		View vEmpty			= vICPage1st.findViewById(R.id.FL_LITE_MAIN_TILE8);
		vEmpty.setVisibility(View.INVISIBLE);
		
		m_vMenuCustmoner		= vICPage1st.findViewById(R.id.IC_LITE_MAIN_TILE1);
		m_vMenuCouponStamp		= vICPage1st.findViewById(R.id.IC_LITE_MAIN_TILE2);
		m_vMenuSetting		= vICPage1st.findViewById(R.id.IC_LITE_MAIN_TILE3);
		
		// home_tileitem 타일아이템 초기화
		makeTile(m_vMenuCustmoner, IDX_CUSTOMER);
		makeTile(m_vMenuCouponStamp, IDX_COUPONSTAMP);
		makeTile(m_vMenuSetting, IDX_SETTING);
		
		m_vPage2nd			= findViewById(R.id.RL_FULL_GUIDE_PAGE_2ND);
		
		View vICPage2nd		= findViewById(R.id.IC_FULL_GUIDE_PAGE_2ND);
		vEmpty				= vICPage2nd.findViewById(R.id.FL_LITE_MAIN_TILE8);
		vEmpty.setVisibility(View.INVISIBLE);
		
		m_vMenuSale			= vICPage2nd.findViewById(R.id.IC_LITE_MAIN_TILE4);
		m_vMenuCalculate	= vICPage2nd.findViewById(R.id.IC_LITE_MAIN_TILE5);
		m_vMenuBackoffice	= vICPage2nd.findViewById(R.id.IC_LITE_MAIN_TILE6);
		
		// home_tileitem 타일아이템 초기화
		makeTile(m_vMenuSale, IDX_SALE);
		makeTile(m_vMenuCalculate, IDX_CALCULATE);
		makeTile(m_vMenuBackoffice, IDX_BACKOFFICE);
		
		m_vTxtOpenBtnBg		= findViewById(R.id.V_FULL_GUIDE_OPEN_TEXT_BTN_BG);
		m_vTxtOpenBtn		= findViewById(R.id.V_FULL_GUIDE_OPEN_TEXT_BTN);
		
		m_llBtnHide		= (LinearLayout) findViewById(R.id.LL_FULL_GUIDE_BTN_HIDE);
		m_llBtnClose	= (LinearLayout) findViewById(R.id.LL_FULL_GUIDE_BTN_CLOSE);
		m_llBtnMove		= (LinearLayout) findViewById(R.id.LL_FULL_GUIDE_BTN_MOVE);
		
		m_tvBtnTitle	= (FontTextView) findViewById(R.id.TV_FULL_GUIDE_BTN_MOVE_TITLE);
		m_vBtnImage		= findViewById(R.id.V_FULL_GUIDE_BTN_MOVE_IMAGE);
		
		// Pages and dots are added in the same order so that their indexes match.
		m_arrPages.add(m_vPage1st);
		m_arrPageNavi.add(findViewById(R.id.V_FULL_GUIDE_NAVI_1ST));
		
		m_arrPages.add(m_vPage2nd);
		m_arrPageNavi.add(findViewById(R.id.V_FULL_GUIDE_NAVI_2ND));
		
		// 영업상태에 따른 이미지 변경
		boolean isOpened 	= new DbReqIsStoreDailyStsOpen(getContext(), 0, null).execute();
		// Queries the database synchronously while the dialog is built; the open-button image
		// depends on whether the store's daily status is open.
		if(isOpened)
		{
			m_vTxtOpenBtn.setBackgroundResource(R.drawable.home_slidingbtn_n);
		}
		else
		{
			m_vTxtOpenBtn.setBackgroundResource(R.drawable.home_slidingbtn02_n);
		}
	}
	
	
	private void initEvent()
	{
		m_llBtnHide.setOnClickListener(this);
		m_llBtnClose.setOnClickListener(this);
		m_llBtnMove.setOnClickListener(this);
	}

	
	@Override
	public void onClick(View v)
	{
		int nID = v.getId();
		switch (nID)
		{
			case R.id.LL_FULL_GUIDE_BTN_HIDE:
				// No break: after saving the flag, this case falls through to close the dialog.
				DbConfig.AppInfo.setBoolean(getContext(), "KEY_BOOL_IS_HIDE_LITE_GUIDE_POPUP", true);
				// fall through
				
			case R.id.LL_FULL_GUIDE_BTN_CLOSE:
				close(0);
				break;
				
			case R.id.LL_FULL_GUIDE_BTN_MOVE:
				// With two pages the move button toggles: on page 0 it goes forward, on any other
				// page it steps back one.
				changePage((m_nPageIndex == 0) ? true : false);
				break;
		}
	}
	
	
	private void makeTile(View vTile, int nIndex)
	{
		// Every tile view must contain both these child IDs.
		View vBackGround	= vTile.findViewById(R.id.FL_HOME_TILE_BACKGROUND);
		View ivIconImage	= vTile.findViewById(R.id.IV_HOME_TILE_IMAGE);
		
		vBackGround.setBackgroundResource(getBgResourceID(nIndex));
		ivIconImage.setBackgroundResource(getIconResourceID(nIndex));
	}
	
	
	private int getBgResourceID(int nIndex)
	{
		// An unknown index leaves 0, and setBackgroundResource(0) removes the background.
		int nResID = 0;
		switch (nIndex)
		{
			case IDX_CUSTOMER:
				nResID = R.color.color_16a5d7;
				break;
			
			case IDX_COUPONSTAMP:
				nResID = R.color.color_ffb61c;
				break;
			
			case IDX_SETTING:
				nResID = R.color.color_a041d0;
				break;
			
			case IDX_SALE:
				nResID = R.color.color_f83a3a;
				break;
			
			case IDX_CALCULATE:
				nResID = R.color.color_2a5a78;
				break;
			
			case IDX_BACKOFFICE:
				nResID = R.color.color_8abd00;
				break;
		}
		
		return nResID;
	}
	
	
	private int getIconResourceID(int nIndex)
	{
		int nResID = 0;
		switch (nIndex)
		{
			case IDX_CUSTOMER:
				nResID = R.drawable.home_lite_menu_customer;
				break;
			
			case IDX_COUPONSTAMP:
				nResID = R.drawable.home_lite_menu_couponstamp;
				break;
			
			case IDX_SETTING:
				nResID = R.drawable.home_lite_menu_setting;
				break;
			
			case IDX_SALE:
				nResID = R.drawable.home_lite_menu_sell;
				break;
			
			case IDX_CALCULATE:
				nResID = R.drawable.home_lite_menu_calculate;
				break;
			
			case IDX_BACKOFFICE:
				nResID = R.drawable.home_lite_menu_backoffice;
				break;
		}
		
		return nResID;
	}
	
	
	private void changePage(boolean isNext)
	{
		// Clamping, e.g. two pages at index 1: the index becomes 2, is not below the size, and is
		// set back to 1.
		if (isNext)
		{
			m_nPageIndex++;
			if (m_arrPages.size() <= m_nPageIndex)
				m_nPageIndex = m_arrPages.size() - 1;
		}
		else
		{
			m_nPageIndex--;
			if (m_nPageIndex < 0)
				m_nPageIndex = 0;
		}
		
		changePageLayout();
		changePageNavigation();
		changePageButton();
	}
	
	
	private void changePageNavigation()
	{
		View navi;
		for (int i = 0; i < m_arrPageNavi.size(); i++)
		{
			navi = m_arrPageNavi.get(i);
			if (i == m_nPageIndex)
				navi.setBackgroundResource(R.drawable.guide_navi_s);
			else
				navi.setBackgroundResource(R.drawable.guide_navi_n);
		}
	}
	
	
	private void changePageLayout()
	{
		View page;
		for (int i = 0; i < m_arrPages.size(); i++)
		{
			page = m_arrPages.get(i);
			
			if (i == m_nPageIndex)
				page.setVisibility(View.VISIBLE);
			else
				page.setVisibility(View.GONE);
		}
		
		// Both listeners are added again on every page change; each removes itself on its first
		// call, so the text is placed once per change.
		ViewTreeObserver viewTreeObserver = m_vPage1st.getViewTreeObserver();
		if (viewTreeObserver.isAlive())
			viewTreeObserver.addOnGlobalLayoutListener(PAGE_1ST_LISTENER);
		
		viewTreeObserver = m_vPage2nd.getViewTreeObserver();
		if (viewTreeObserver.isAlive())
			viewTreeObserver.addOnGlobalLayoutListener(PAGE_2ND_LISTENER);
	}
	
	private final ViewTreeObserver.OnGlobalLayoutListener PAGE_1ST_LISTENER = new ViewTreeObserver.OnGlobalLayoutListener()
	{
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout()
		{
			ViewTreeObserver viewTreeObserver = m_vPage1st.getViewTreeObserver();
			// Removed at once so it runs only once per registration and not on every later layout
			// pass.
			viewTreeObserver.removeGlobalOnLayoutListener(this);
			
			Rect outRect = new Rect();
			// The tile's bounds in window coordinates; the text goes to its left, e.g. tile left
			// 300 and text width 200 give margin 100. This needs a fixed params.width, since
			// WRAP_CONTENT and MATCH_PARENT are negative constants, and global coordinates serve
			// as margins only when the text's parent starts at the window's top-left.
			m_vMenuCustmoner.getGlobalVisibleRect(outRect);
			
			View vTxt							= findViewById(R.id.V_FULL_GUIDE_CUSTOMER_TEXT);
			RelativeLayout.LayoutParams params	= (RelativeLayout.LayoutParams) vTxt.getLayoutParams();
			params.leftMargin					= outRect.left - params.width;
			params.topMargin					= outRect.top;
			vTxt.setLayoutParams(params);
			
			m_vMenuCouponStamp.getGlobalVisibleRect(outRect);
			
			vTxt							= findViewById(R.id.V_FULL_GUIDE_COUPONSTAMP_TEXT);
			params							= (RelativeLayout.LayoutParams) vTxt.getLayoutParams();
			// Right edges line up and the text sits just below the tile.
			params.leftMargin					= outRect.right - params.width;
			params.topMargin					= outRect.bottom;
			vTxt.setLayoutParams(params);
			
			m_vMenuSetting.getGlobalVisibleRect(outRect);
			
			vTxt							= findViewById(R.id.V_FULL_GUIDE_SETTING_TEXT);
			params							= (RelativeLayout.LayoutParams) vTxt.getLayoutParams();
			params.leftMargin					= outRect.right - params.width;
			params.topMargin					= outRect.bottom;
			vTxt.setLayoutParams(params);
		}
	};
	
	private final ViewTreeObserver.OnGlobalLayoutListener PAGE_2ND_LISTENER = new ViewTreeObserver.OnGlobalLayoutListener()
	{
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout()
		{
			ViewTreeObserver viewTreeObserver = m_vPage2nd.getViewTreeObserver();
			viewTreeObserver.removeGlobalOnLayoutListener(this);
			
			Rect outRect = new Rect();
			m_vMenuSale.getGlobalVisibleRect(outRect);
			
			View vTxt							= findViewById(R.id.V_FULL_GUIDE_SALE_TEXT);
			RelativeLayout.LayoutParams params	= (RelativeLayout.LayoutParams) vTxt.getLayoutParams();
			params.leftMargin					= outRect.left - params.width;
			// Left of the tile with the bottoms lined up.
			params.topMargin					= outRect.bottom - params.height;
			vTxt.setLayoutParams(params);
			
			m_vMenuCalculate.getGlobalVisibleRect(outRect);
			
			vTxt					= findViewById(R.id.V_FULL_GUIDE_CALCULATE_TEXT);
			params					= (RelativeLayout.LayoutParams) vTxt.getLayoutParams();
			// Left edges line up and the text sits just above the tile.
			params.leftMargin			= outRect.left;
			params.topMargin			= outRect.top - params.height;
			vTxt.setLayoutParams(params);
			
			m_vMenuBackoffice.getGlobalVisibleRect(outRect);
			
			vTxt							= findViewById(R.id.V_FULL_GUIDE_BACKOFFICE_TEXT);
			params							= (RelativeLayout.LayoutParams) vTxt.getLayoutParams();
			params.leftMargin					= outRect.right - params.width;
			params.topMargin					= outRect.bottom;
			vTxt.setLayoutParams(params);
			
			m_vTxtOpenBtnBg.getGlobalVisibleRect(outRect);
			
			vTxt					= findViewById(R.id.V_FULL_GUIDE_OPEN_TEXT);
			params					= (RelativeLayout.LayoutParams) vTxt.getLayoutParams();
			// Only the horizontal position is set, to the left of the open button's background;
			// the top margin keeps its layout value.
			params.leftMargin			= outRect.left - params.width;
			vTxt.setLayoutParams(params);
		}
	};
	
	
	private void changePageButton()
	{
		// Page 0 shows "next"; any other page shows "prev", in step with the toggle in onClick.
		if(m_nPageIndex == 0)
		{
			m_tvBtnTitle.setText(R.string.str_guide_btn_txt_next);
			m_vBtnImage.setBackgroundResource(R.drawable.guide_btn_next);
		}
		else
		{
			m_tvBtnTitle.setText(R.string.str_guide_btn_txt_prev);
			m_vBtnImage.setBackgroundResource(R.drawable.guide_btn_back);
		}
	}
	
}
