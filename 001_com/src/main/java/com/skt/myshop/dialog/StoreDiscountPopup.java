package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

/**
 * 
 * @class public class StoreDiscountPopup
 * @brief 매장 할인 팝업
 */
public class StoreDiscountPopup extends AbstractDialog implements View.OnClickListener {

	/**
	 * @fn public StoreDiscountPopup(Context context, IMsgBoxListener hdlr)
	 * @brief 매장 할인 팝업 생성
	 */
	public StoreDiscountPopup(Context context, IMsgBoxListener hdlr) {
		// The constructor sets the layout, so uiDrawMsgBox can find its views only after this.
		super(context, 16);
		Trace.Debug("++ StoreDiscountPopup.StoreDiscountPopup()");
		setContentView(R.layout.dlg_comm_store_discount);

		m_Context = context;
		m_dlListener = hdlr;
	}

	/**
	 * @fn public void uiDrawMsgBox()
	 * @brief uiDrawMsgBox
	 */
	@Override
	public void uiDrawMsgBox() {
		super.uiDrawMsgBox();
		Trace.Debug("++ StoreDiscountPopup.uiDrawMsgBox()");

		ImageButton ibExit = (ImageButton) findViewById(R.id.DLG_IB_EXIT);
		ibExit.setOnClickListener(this);

		Button btnCheck = (Button) findViewById(R.id.DLG_BT_YES);
		btnCheck.setOnClickListener(this);

		Button btnCancle = (Button) findViewById(R.id.DLG_BT_NO);
		btnCancle.setOnClickListener(this);

		FontTextView ftvTitle = (FontTextView) findViewById(R.id.DLG_TV_TITLE);
		// The title is read when the box is drawn, so it must be set before uiDrawMsgBox runs.
		ftvTitle.setText(m_strTitle);
	}

	/**
	 * @fn public void onClick(View v)
	 * @brief 버튼 클릭시 이벤트
	 * @param View v (view)
	 */
	@Override
	public void onClick(View v) {
		Trace.Debug("++ StoreDiscountPopup.onClick()");

		if (v.getId() == R.id.DLG_BT_YES) {
			// Yes closes with 0. No and the exit button both close with 1, so the listener cannot
			// tell them apart.
			close(0);
		} else if (v.getId() == R.id.DLG_BT_NO || v.getId() == R.id.DLG_IB_EXIT) {
			close(1);
		}
	}
}
