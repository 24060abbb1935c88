/*
 * Builds a row of up to seven sub-menu tabs for a calculation screen and labels them from a string
 * array chosen by the subtype passed to the constructor. The constructor does all the setup. It
 * inflates the layout, labels and shows as many tabs as the array has entries, styles the two end
 * tabs, hides the rest and selects the first tab. On a click the page is told first, and then
 * setSelectMenu makes the clicked tab the only selected one.
 */
package com.skt.myshop.calculate.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;

public class CalculateSubMenuView implements OnClickListener {
	private AbstractPage	m_context		= null;
	protected LayoutInflater	m_liInflater	= null;
	private View			m_vwView		= null;
	/**
	 * Always sized seven, one slot per tab in the layout; it stays null when the subtype is not 1
	 * to 7.
	 */
	private FontTextView	[]m_tvSubMenu	= null;
	private String			[]m_strSubMenu	= null;
	/**
	 * Number of labels in the chosen array, which is also the number of tabs shown; it stays 0 for
	 * an unknown subtype.
	 */
	private int				m_nSubMenuCnt	= 0;

	public CalculateSubMenuView(AbstractPage context, int nSubType) {
		super();
		Trace.Debug("++ CalculateSubMenuView()");
		m_context = context;
		init(nSubType);
	}

	private void init(int nSubType) {
		Trace.Debug("++ CalculateSubMenuView().init()");
		m_liInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_vwView = m_liInflater.inflate(R.layout.comp_calc_calculate_top_sub_menu_common, null);

		/**
		 * 매출 , 수납 ,(구매) 매출현황-품목별매출 , 매출현황- 시간별 매출, 매출현황-일/월/연별 매출
		 */
		if (nSubType == 1) {
			m_strSubMenu = m_context.getResources().getStringArray(R.array.calc_top_1_sub_menu);
		}
		/**
		 * OPEN
		 */
		else if (nSubType == 2) {
			m_strSubMenu = m_context.getResources().getStringArray(R.array.calc_top_2_sub_menu);
		}
		/**
		 * 중간 결산 , 일결산 , 수납취소 결산
		 */
		else if (nSubType == 3) {
			m_strSubMenu = m_context.getResources().getStringArray(R.array.calc_top_3_sub_menu);
		}
		/**
		 * 현금 영수증 결제
		 */
		else if (nSubType == 4) {
			m_strSubMenu = m_context.getResources().getStringArray(R.array.calc_top_4_sub_menu);
		}
		/**
		 * 카드결제 현황 카드 전표 재 출력
		 */
		else if (nSubType == 5) {
			m_strSubMenu = m_context.getResources().getStringArray(R.array.calc_top_5_sub_menu);
		}
		/**
		 * 부가가치세 신고
		 */
		else if (nSubType == 6) {
			m_strSubMenu = m_context.getResources().getStringArray(R.array.calc_top_6_sub_menu);
		}
		/**
		 * TMONEY
		 */
		else if (nSubType == 7) {
			m_strSubMenu = m_context.getResources().getStringArray(R.array.calc_top_7_sub_menu);
		} else {
			// For an unknown subtype the view is still inflated and returned by getView, but no
			// tabs are set up, so setSelectMenu must not be called.
			return;
		}
		// The chosen array may have at most seven entries, since only seven tab slots exist.
		m_nSubMenuCnt = m_strSubMenu.length;
		m_tvSubMenu = new FontTextView[7];

		m_tvSubMenu[0] = (FontTextView) m_vwView.findViewById(R.id.TV_SUB_1);
		m_tvSubMenu[1] = (FontTextView) m_vwView.findViewById(R.id.TV_SUB_2);
		m_tvSubMenu[2] = (FontTextView) m_vwView.findViewById(R.id.TV_SUB_3);
		m_tvSubMenu[3] = (FontTextView) m_vwView.findViewById(R.id.TV_SUB_4);
		m_tvSubMenu[4] = (FontTextView) m_vwView.findViewById(R.id.TV_SUB_5);
		m_tvSubMenu[5] = (FontTextView) m_vwView.findViewById(R.id.TV_SUB_6);
		m_tvSubMenu[6] = (FontTextView) m_vwView.findViewById(R.id.TV_SUB_7);
		if( nSubType==4 ){
			m_tvSubMenu[6].setVisibility(View.VISIBLE);
		}

		
		int i=0;
		for (i = 0; i < m_nSubMenuCnt; i++) {
			m_tvSubMenu[i].setOnClickListener(this);
			m_tvSubMenu[i].setVisibility(View.VISIBLE);
			m_tvSubMenu[i].setText(m_strSubMenu[i]);
			// Background depends on position: with three labels, tab 0 gets the left shape, tab 1
			// the center and tab 2 the right, while a single label gets only the left shape.
			if (i == 0) {
				m_tvSubMenu[i].setBackgroundResource(R.xml.selector_img_tab_left);
			} else if (i == m_nSubMenuCnt - 1) {
				m_tvSubMenu[i].setBackgroundResource(R.xml.selector_img_tab_right);
			} else {
				m_tvSubMenu[i].setBackgroundResource(R.xml.selector_img_tab_center);
			}
		}

		// hide the unused tabs
		for (; i < 7; i++) {
			m_tvSubMenu[i].setVisibility(View.GONE);
		}
		setSelectMenu(0);
	}

	public View getView() {
		Trace.Debug("++ CalculateSubMenuView.initUI()");
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_vwView.setLayoutParams(llParam);

		return m_vwView;
	}

	/**
	 * Clears the selection on the shown tabs only, then selects nIndex; nIndex must be 0 to 6, and
	 * an index at or past the label count selects a hidden tab.
	 */
	public void setSelectMenu(int nIndex) {
		Trace.Debug("++ CalculateSubMenuView.setSelectMenu()");

		for (int i = 0; i < m_nSubMenuCnt; i++) {
			m_tvSubMenu[i].setSelected(false);
		}
		m_tvSubMenu[nIndex].setSelected(true);
	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateSubMenuView.onClick()");
		// The page gets the click before the selection changes, so inside the page's handler the
		// previous tab is still the selected one.
		if (m_context != null && m_context instanceof AbstractPage) {
			m_context.onClick(v);
		}
		// Maps TV_SUB_1 to TV_SUB_7 onto indexes 0 to 6; a view with any other id leaves the
		// selection unchanged.
		switch (v.getId()) {
			case R.id.TV_SUB_1:
				setSelectMenu(0);
				break;
			case R.id.TV_SUB_2:
				setSelectMenu(1);
				break;
			case R.id.TV_SUB_3:
				setSelectMenu(2);
				break;
			case R.id.TV_SUB_4:
				setSelectMenu(3);
				break;
			case R.id.TV_SUB_5:
				setSelectMenu(4);
				break;
			case R.id.TV_SUB_6:
				setSelectMenu(5);
				break;
			case R.id.TV_SUB_7:
				setSelectMenu(6);
				break;
		}

	}

}
