/*
 * Works as a loading popup that the user can also dismiss with an exit button, which closes it
 * with code -1. Its message text can be changed while it is open.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.skt.myshop.R;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;

public class DownloadingPopup extends LoadingPopup {

	public DownloadingPopup(Context context, IMsgBoxListener hdlr)
	{
		super(context, hdlr);
		setEvent();
	}
	
	private void setEvent(){
		ImageButton ibExit = (ImageButton)findViewById(R.id.DLG_IB_EXIT);
		ibExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close(-1);
			}
		});
	}
	
	public void updateDownloadingStatus(String msg){
		FontTextView view = (FontTextView)findViewById(R.id.DLG_TV_MESSAGE);
		// Sets the text only when it differs from what is shown, so repeated identical progress
		// updates cause no redraw.
		if(view != null && !view.getText().equals(msg)){
			view.setText(msg);
		}
	}
}
