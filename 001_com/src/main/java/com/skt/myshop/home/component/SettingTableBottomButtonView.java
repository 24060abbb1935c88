/*
 * Bottom button bar for the table settings screen. Every constructor stores the context and
 * inflates the same layout into this view, so instances built from XML and instances built in code
 * end up with the same children. No buttons are wired up here.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;

public class SettingTableBottomButtonView extends RelativeLayout
{
    // 하단 버튼 타입
    public static final int BUTTON_TYPE_ALL = 0;
    public static final int BUTTON_TYPE_CANCEL_ONLY = 1;

    /**
     * 버튼 중복클릭 방지 시간.
     */
    public static long MILLISECOND_RELAY_CLICK_TIME_BOTTOM_BTN = 0L;

    protected View  m_view;

    private Context m_context = null;
    
    // 생성자
    public SettingTableBottomButtonView(Context context)
    {
        super(context);
        m_context = context;
        initialize();
    }
    
    // 생성자
    public SettingTableBottomButtonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        m_context = context;
        initialize();
    }
    
    // 생성자
    public SettingTableBottomButtonView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        m_context = context;
        initialize();
    }

    private void initialize()
    {
        Trace.Debug("++ SettingTableBottomButtonView.initialize()");
        // With attachToRoot true, the layout is added as a child, and this view is returned, so
        // m_view refers to this view itself.
        m_view = ((LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.comp_setting_table_bottom_button, this, true);

        Trace.Debug("-- SettingTableBottomButtonView.uiMakeView()");
    }
}
