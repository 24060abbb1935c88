/*
 * Dialog that collects a card number from a magnetic-stripe reader into an input field and hands
 * it back through close. The constructor sets the layout and then calls uiDrawMsgBox to bind the
 * views and click listeners. A card read is started on the external device manager again each time
 * the window regains focus. The number is read from the field when a button is clicked, while the
 * IMSRResultListener callbacks in this class are all empty.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.MSREditTextEx;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;

public class OkCashbagCardScanDialog extends AbstractDialog implements View.OnClickListener, IMSRResultListener {

	private MSREditTextEx m_etCardNum;

	public OkCashbagCardScanDialog(Context context, IMsgBoxListener hdlr){
		super(context, 16);

		m_Context = context;
		m_dlListener = hdlr;
		setMsgBoxID(IUiConstants.MSGBOX_ID_OCB_CARD_SCAN);
		setContentView(R.layout.dlg_sale_scan_ocbcard);
		
		uiDrawMsgBox();
	}
	
	@Override
	public void uiDrawMsgBox() {

		super.uiDrawMsgBox();

		Resources r = m_Context.getResources();

		TextView tvTitle = (TextView) findViewById(R.id.DLG_TV_TITLE);
		tvTitle.setText(r.getString(R.string.str_popup_okcashbag_card_title));

		findViewById(R.id.DLG_BT_YES).setOnClickListener(this);
		findViewById(R.id.DLG_BT_NO).setOnClickListener(this);
		findViewById(R.id.DLG_IB_EXIT).setOnClickListener(this);
		findViewById(R.id.FL_IB_EXIT).setOnClickListener(this);

		m_etCardNum = (MSREditTextEx) findViewById(R.id.TV_SHOWING_TEXT);
		// The dialog passes itself to the field, but its reader callbacks do nothing, so the
		// result comes only from getCardNum in onClick.
		m_etCardNum.setFilters(this);
		m_etCardNum.setInputType(2);
		m_etCardNum.requestFocus();
		m_etCardNum.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		int nID = v.getId();

		// The number is read on every click, so it is refreshed even for No or exit, but only Yes
		// passes it to close with code 0.
		m_strReturnValue = m_etCardNum.getCardNum();
		Trace.Debug("OCB return valeu : " + m_strReturnValue);

		if(nID == R.id.DLG_BT_YES){
			close(0, m_strReturnValue);
		} else if(nID == R.id.DLG_BT_NO){
			close(1);
		} else if(nID == R.id.DLG_IB_EXIT || nID == R.id.FL_IB_EXIT){
			close(-1);
		} else if(nID == R.id.TV_SHOWING_TEXT) {
			// Tapping the field puts the cursor after the last character.
			m_etCardNum.setSelection(m_etCardNum.length());
		}
	}

	/**
	 * 창 포커스를 가져올 때마다 MSR 카드 읽기를 시작한다.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		// The read starts only when focus is gained, so it restarts after another window returns
		// focus to this one.
		if (hasFocus) {
			ExternalDeviceManager.getInstance(m_Context).btMSRCardReadStart();
		}
	}

	@Override
	public void onInitMSRText(int nType) {}

	@Override
	public void onCreditCardResult(String strTotal, String strCardNumber, String strYear, String strMonth) {}

	@Override
	public void onCardStrYYMM(String strYY, String strMM) {}

	@Override
	public void onCashCardResult(String strTotal, String strCardNumber) {}
}
