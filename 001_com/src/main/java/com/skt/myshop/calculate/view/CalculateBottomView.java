/*
 * Builds the bottom button bar of a calculation page from one inflated layout that holds four
 * button panels. It shows one panel, or none, for the screen type passed to getView or
 * setBottomVisibility. The constructor inflates the layout and looks up every button before wiring
 * clicks, so all later calls work on that same view instance. Button clicks arrive at onClick here
 * and are handed to the owning page, unless setOnCreditClickListener has redirected the credit
 * buttons elsewhere. setBottomVisibility re-points m_btNormal, so the text and enable setters act
 * on whichever panel's main button was chosen last.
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
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;

public class CalculateBottomView implements OnClickListener {
	/**
	 * Owning page: supplies the inflater and string resources and receives forwarded clicks.
	 */
	private AbstractPage					m_context				= null;
	private View							m_vwView				= null;
	/**
	 * Main button of the active panel; it starts as the normal panel's button and becomes the cash
	 * panel's button once a cash type is shown.
	 */
	private FontButton						m_btNormal				= null;
	private FontTextView					m_tvNormal				= null;

	/**
	 * Looked up in init but given a click listener only when the cash panel is shown.
	 */
	private FontButton						m_btCashOut				= null;

	private FontButton						m_btCreditPrint			= null;
	private FontButton						m_btCreditRetrun		= null;
	private FontButton						m_btCreditDelete		= null;

	private FontButton						m_btCreditDetail		= null;
	private FontButton						m_btCreditDetailPrint	= null;
	private FontButton						m_btCreditDetailClose	= null;

	protected LayoutInflater				m_liInflater			= null;

	/**
	 * Screen types for getView and setBottomVisibility: NORMAL, OPEN, MID_CLS, DAY_CLS, CNCL_CLS,
	 * ACQ and VAT_STS share the normal panel, CREDIT, CASH and CREDIT_DETAIL each have their own
	 * panel, and NONE hides all four.
	 */
	public final static int					TYPE_BOTTOM_NORMAL		= 0;
	public final static int					TYPE_BOTTOM_CREDIT		= 1;
	public final static int					TYPE_BOTTOM_NONE		= 2;
	public final static int					TYPE_BOTTOM_CASH		= 3;
	public final static int					TYPE_BOTTOM_CREDIT_DETAIL	= 4;
	public final static int					TYPE_BOTTOM_OPEN		= 5;
	public final static int					TYPE_BOTTOM_MID_CLS		= 6;
	public final static int					TYPE_BOTTOM_DAY_CLS		= 7;
	public final static int					TYPE_BOTTOM_CNCL_CLS	= 8;
	public final static int					TYPE_BOTTOM_ACQ			= 9;
	public final static int					TYPE_BOTTOM_VAT_STS		= 10;

	public CalculateBottomView(AbstractPage context) {
		super();
		Trace.Debug("++ CalculateBottomView()");
		m_context = context;
		// init must run before initEvent, because initEvent calls setOnClickListener on the
		// buttons that init looks up.
		init();
		initEvent();
	}

	private void init() {
		Trace.Debug("++ CalculateBottomView.init()");

		m_liInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the caller adds the returned view to its own container and
		// getView supplies the layout params.
		m_vwView = m_liInflater.inflate(R.layout.comp_calc_calculate_bottom, null);

		m_btNormal = (FontButton) m_vwView.findViewById(R.id.BT_CALCULATE_NORMAL_BOTTOM);
		m_tvNormal = (FontTextView) m_vwView.findViewById(R.id.TV_CALCULATE_NORMAL_BOTTOM);
		m_btCashOut = (FontButton) m_vwView.findViewById(R.id.BT_CALCULATE_CASH_OUT);

		m_btCreditPrint = (FontButton) m_vwView.findViewById(R.id.BT_CALCULATE_CREDIT_PRINT);
		m_btCreditRetrun = (FontButton) m_vwView.findViewById(R.id.BT_CALCULATE_CREDIT_RETURN);
		m_btCreditDelete = (FontButton) m_vwView.findViewById(R.id.BT_CALCULATE_CREDIT_DELETE);
		m_btCreditDetail = (FontButton) m_vwView.findViewById(R.id.BT_CALCULATE_CREDIT_DETAIL);

		m_btCreditDetailPrint = (FontButton) m_vwView.findViewById(R.id.BT_CALCULATE_CREDIT_DETAIL_PRINT);
		m_btCreditDetailClose = (FontButton) m_vwView.findViewById(R.id.BT_CALCULATE_CREDIT_DETAIL_CLOSE);
	}

	private void initEvent() {
		Trace.Debug("++ CalculateBottomView.initEvent()");
		// Routes the normal button and all six credit buttons to this object's onClick; the
		// cash-out button is not included here.
		m_btNormal.setOnClickListener(this);
		m_btCreditPrint.setOnClickListener(this);
		m_btCreditRetrun.setOnClickListener(this);
		m_btCreditDelete.setOnClickListener(this);
		m_btCreditDetail.setOnClickListener(this);
		m_btCreditDetailPrint.setOnClickListener(this);
		m_btCreditDetailClose.setOnClickListener(this);
	}

	/**
	 * Replaces this object as listener on all six credit buttons, so their clicks skip onClick
	 * here and no longer reach the page through it; the normal and cash buttons keep their
	 * routing.
	 */
	public void setOnCreditClickListener(OnClickListener listener) {
		m_btCreditPrint.setOnClickListener(listener);
		m_btCreditRetrun.setOnClickListener(listener);
		m_btCreditDelete.setOnClickListener(listener);
		m_btCreditDetail.setOnClickListener(listener);
		m_btCreditDetailClose.setOnClickListener(listener);
		m_btCreditDetailPrint.setOnClickListener(listener);
	}

	public void setCreditReturnButtonEnable(boolean enable) {
		m_btCreditRetrun.setEnabled(enable);
	}

	public void setCreditDeleteButtonEnable(boolean enable) {
		m_btCreditDelete.setEnabled(enable);

	}

	public void setCreditDetailButtonEnable(boolean enable) {
		m_btCreditDetail.setEnabled(enable);

	}

	public void setCreditPrintButtonEnable(boolean enable) {
		m_btCreditPrint.setEnabled(enable);

	}

	/**
	 * Shows the panel for nType and returns the one shared view, so calling it again with another
	 * type changes the same view rather than making a new one; for example TYPE_BOTTOM_CREDIT
	 * hides the normal, cash and detail panels and shows the credit panel.
	 */
	public View getView(int nType) {
		Trace.Debug("++ CalculateBottomView.getView()");
		setBottomVisibility(nType);
		// Full width and content height, for a LinearLayout parent.
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		m_vwView.setLayoutParams(llParam);
		return m_vwView;
	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateBottomView.onClick()");
		// Clicks reach the page only when a page was given; with a null page they are dropped.
		if (m_context != null && m_context instanceof AbstractPage) {
			m_context.onClick(v);
		}
	}

	/**
	 * Acts on m_btNormal, so after a cash type it sets the cash panel's button text rather than
	 * the normal panel's.
	 */
	public void setNormalBtnText(String strVal) {
		Trace.Debug("++ CalculateBottomView.setNormalBtnText()");
		m_btNormal.setText(strVal);
	}

	public void setButtonEnable(Boolean enable) {
		if (m_btNormal != null) m_btNormal.setEnabled(enable);
	}

	/**
	 * Visible only inside this package, unlike the other enable setters.
	 */
	void setCashButtonEnable(Boolean enable) {
		if (m_btCashOut != null) m_btCashOut.setEnabled(enable);
	}

	/**
	 * Picks a panel through an if/else chain on nType; a type matched by no branch leaves every
	 * panel as it was and only re-lays out m_btNormal.
	 */
	public void setBottomVisibility(int nType) {
		Trace.Debug("++ CalculateBottomView.setBottomVisibility()");
		/**
		 * 정상매출, Open, 중간결산 , 일결산, 수납취소, 카드전표재출력, 부가세 현황
		 */
		if (nType == TYPE_BOTTOM_NORMAL || nType == TYPE_BOTTOM_OPEN || nType == TYPE_BOTTOM_MID_CLS || nType == TYPE_BOTTOM_DAY_CLS || nType == TYPE_BOTTOM_CNCL_CLS || nType == TYPE_BOTTOM_ACQ || nType == TYPE_BOTTOM_VAT_STS) {
			m_vwView.findViewById(R.id.LL_CALCULATE_NORMAL_BOTTOM).setVisibility(View.VISIBLE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CREDIT_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CASH_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CREDIT_DETAIL_BOTTOM).setVisibility(View.GONE);
			// The help text is hidden for every normal-panel type and shown again only for VAT_STS
			// below.
			m_tvNormal.setVisibility(View.GONE);
			// Re-points m_btNormal at the normal panel's button, undoing any earlier switch to the
			// cash panel's button.
			m_btNormal = (FontButton) m_vwView.findViewById(R.id.BT_CALCULATE_NORMAL_BOTTOM);
			// TYPE_BOTTOM_NORMAL sets no text here, so the button keeps its last text, whether
			// from setNormalBtnText or from an earlier type.
			if (nType == TYPE_BOTTOM_OPEN) {
				m_btNormal.setText(m_context.getResources().getString(R.string.str_btn_open));
			} else if (nType == TYPE_BOTTOM_MID_CLS) {
				m_btNormal.setText(m_context.getResources().getString(R.string.str_btn_close_middle));
			} else if (nType == TYPE_BOTTOM_DAY_CLS) {
				m_btNormal.setText(m_context.getResources().getString(R.string.str_btn_close_days));
			} else if (nType == TYPE_BOTTOM_CNCL_CLS) {
				m_btNormal.setText(m_context.getResources().getString(R.string.str_btn_close_cancel));
			} else if (nType == TYPE_BOTTOM_ACQ) {
				m_btNormal.setText(m_context.getResources().getString(R.string.str_btn_print));
			} else if (nType == TYPE_BOTTOM_VAT_STS) {
				// VAT_STS is the only type that shows the help line above the print button; ACQ
				// uses the same print label without it.
				m_tvNormal.setVisibility(View.VISIBLE);
				m_tvNormal.setText(m_context.getResources().getString(R.string.str_vat_sts_help));
				m_btNormal.setText(m_context.getResources().getString(R.string.str_btn_print));
			}
		}
		/**
		 * 카드 매출
		 */
		else if (nType == TYPE_BOTTOM_CREDIT) {
			m_vwView.findViewById(R.id.LL_CALCULATE_NORMAL_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CREDIT_BOTTOM).setVisibility(View.VISIBLE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CASH_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CREDIT_DETAIL_BOTTOM).setVisibility(View.GONE);
		}
		/**
		 * 버튼 없음
		 */
		else if (nType == TYPE_BOTTOM_NONE) {
			m_vwView.findViewById(R.id.LL_CALCULATE_NORMAL_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CREDIT_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CASH_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CREDIT_DETAIL_BOTTOM).setVisibility(View.GONE);
		}
		/**
		 * 수납 매출
		 */
		else if (nType == TYPE_BOTTOM_CASH) {
			m_vwView.findViewById(R.id.LL_CALCULATE_NORMAL_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CREDIT_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CREDIT_DETAIL_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CASH_BOTTOM).setVisibility(View.VISIBLE);

			// From here m_btNormal refers to the cash panel's button, so setNormalBtnText and
			// setButtonEnable act on it until a normal-panel type is shown.
			m_btNormal = (FontButton) m_vwView.findViewById(R.id.BT_CALCULATE_NORMAL);
			m_btNormal.setText(m_context.getResources().getString(R.string.str_btn_pre_deposit));
			// The cash panel's buttons get their listeners here rather than in initEvent, so they
			// forward clicks only after this type has been shown once; showing it again just sets
			// the same listener again.
			m_vwView.findViewById(R.id.BT_CALCULATE_NORMAL).setOnClickListener(this);
			m_vwView.findViewById(R.id.BT_CALCULATE_CASH_OUT).setOnClickListener(this);
		}
		/**
		 * 카드 상세 매출
		 */
		else if (nType == TYPE_BOTTOM_CREDIT_DETAIL) {
			m_vwView.findViewById(R.id.LL_CALCULATE_NORMAL_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CREDIT_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CASH_BOTTOM).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_CALCULATE_CREDIT_DETAIL_BOTTOM).setVisibility(View.VISIBLE);
		}
		// Runs for every type, unknown ones included, on whichever button m_btNormal refers to at
		// that point.
		m_btNormal.requestLayout();
	}

}
