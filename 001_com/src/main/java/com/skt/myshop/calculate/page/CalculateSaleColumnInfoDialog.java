/*
 * Activity page that shows the dlg_sale_column_info layout as a dialog. Both the OK button and the
 * exit button close it.
 */
package com.skt.myshop.calculate.page;

import android.view.View;

import com.skt.myshop.R;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.page.AbstractPage;

public class CalculateSaleColumnInfoDialog extends AbstractPage{
	
    
    @Override
    protected void initialize() {
    }

    @Override
    protected void initialPageSetting() {
        setContentView(R.layout.dlg_sale_column_info);

		FontButton btnExit = (FontButton)findViewById(R.id.BTN_DIALOG_EXIT);
		// Passing this as the click listener relies on AbstractPage being a View.OnClickListener.
		// The onClick below receives both buttons.
		btnExit.setOnClickListener(this);

		FontButton buttonOK = (FontButton) findViewById(R.id.BTN_OK);
		buttonOK.setOnClickListener(this);
    }
    
    @Override
    protected void initialDataSetting() {
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.BTN_OK:
			case R.id.BTN_DIALOG_EXIT: {
				finishPage();
				break;
			}
		}
		// The inherited click handling still runs after the page is finished.
		super.onClick(v);
	}
}
