/*
 * Dialog that shows which employee is delivering and the time the delivery started. onCreate loads
 * the layout and finds the two text views, and setInfo then fills them, so setInfo only has an
 * effect after onCreate has run. The exit icon and cancel button both close it.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.FontTextView;

public class DeliveryStatusDialog extends AbstractDialog implements View.OnClickListener {

	public DeliveryStatusDialog(Context context) {
		super(context);
	}

	private FontTextView mEmployeeName;
	private FontTextView mTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlg_delivery_status);

		findViewById(R.id.IV_DIALOG_EXIT).setOnClickListener(this);
		findViewById(R.id.BT_DLG_CANCLE).setOnClickListener(this);

		mEmployeeName = (FontTextView) findViewById(R.id.FTV_DELIVERY_EMPLOYEE_NAME);
		mTime = (FontTextView) findViewById(R.id.FTV_DELIVERY_START_TIME);

	}

	public void setInfo(String deliveryEmployName, String deliveryTime) {

		// A call made before onCreate finds both views null and sets nothing.
		if (mEmployeeName != null && mTime != null) {
			mEmployeeName.setText(deliveryEmployName);
			// Turns a 14-digit year-to-second stamp into hours:minutes:seconds, using the 1 to 24
			// hour field.
			mTime.setText(TimeDate.chageFormat("yyyyMMddkkmmss", deliveryTime, "kk:mm:ss"));
		}

	}

	@Override
	public void onClick(View v) {
		// The view id is not checked, so every view wired to this listener dismisses the dialog.
		dismiss();
	}

}
