/*
 * Shared base for the CRM panels. A subclass inflates m_vwMain and may set m_tvPointInfo; callers
 * then fetch the root with getView, run the vertical marquee with start and stopMarquee, and hide
 * the panel with fadeOut. Each method checks its fields for null and does nothing when they were
 * never set.
 */
package com.skt.myshop.crm.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.crm.VerticalMarqueeTextView;

public class CrmBaseView {

    protected AbstractPage          m_objPage = null;
    protected LayoutInflater        m_liInflater = null;
    protected View                  m_vwMain = null;
    protected VerticalMarqueeTextView m_tvPointInfo = null;

    /**
     * Each call resets the root's layout params to fill its parent in both directions, and returns
     * null when no view was inflated.
     */
    public View getView() {
        Trace.Debug("++ getView()");

        LinearLayout.LayoutParams      llParam;

        llParam         = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if ( m_vwMain != null ) {
            m_vwMain.setLayoutParams(llParam);
        }

        return m_vwMain;
    }

    public void stopMarquee() {
        if ( m_tvPointInfo != null ) {
            m_tvPointInfo.stopMarquee();
        }
    }

    public void start() {
        if ( m_tvPointInfo != null ) {
            m_tvPointInfo.startMarquee();
        }
    }

    protected void setDefaultPointInfo() {
        // The text is only set once the page, the root view and the marquee all exist, because the
        // string is read through the root view's resources.
        if ( m_objPage != null && m_vwMain != null && m_tvPointInfo != null ) {
            m_tvPointInfo.setText(m_vwMain.getResources().getString(R.string.str_crm_registration_phone_info));
        }
    }

    public void fadeOut() {
        // Uses a fixed 300 ms fade on this panel's root view.
        fadeOut(m_vwMain, 300);
    }

    /**
     * Fades view from fully opaque to transparent over ms milliseconds, then hides it with GONE.
     * Alpha is restored to 1 so the view shows at full opacity if it is made visible again. A null
     * view is ignored.
     */
    public static void fadeOut(final View view, long ms){
        if(view != null){
            view.setAlpha(1f);
            view.animate()
                    .setDuration(ms)
                    .alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            view.setAlpha(1f);
                            view.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
