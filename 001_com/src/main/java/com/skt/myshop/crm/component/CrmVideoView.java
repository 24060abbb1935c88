/*
 * Sizes a VideoView to a fixed size and ignores the measure specs from its parent. In full-screen
 * mode it takes the width and height of the default display; otherwise it takes the x_956dp and
 * y_536dp dimension resources. Full-screen is the default, so only the boolean constructor can
 * select the fixed size.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.VideoView;

import com.skt.myshop.R;

public class CrmVideoView extends VideoView {

    boolean m_isFullScreen = true;

    public CrmVideoView(Context context) {
        super(context);
    }

    public CrmVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrmVideoView(Context context, boolean isFullScreen) {
        super(context);
        m_isFullScreen = isFullScreen;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if ( m_isFullScreen == true ){
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            setMeasuredDimension(display.getWidth(), display.getHeight());
        } else {
            // getDimension returns pixels as a float, and the cast drops the fraction.
            int w = (int)getResources().getDimension(R.dimen.x_956dp);
            int h = (int)getResources().getDimension(R.dimen.y_536dp);
            setMeasuredDimension(w, h);
        }
    }
}
