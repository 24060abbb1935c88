/*
 * Specialises the shared category tab strip for top-level categories. initialize runs the base
 * initialize, then sets the base counts to 6 maximum and 5 visible and applies an arrow width read
 * from a dimension resource. getView makes each item a LargeCategoryView.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.skt.myshop.R;

/**
  * 대분류 category 담기기위한 custom class
  */
public class LargeCategoryTabView<E> extends abstractCategoryTabView<E> {

    private final int MAXCNT = 6;
    private final int VISIBLECNT = 5;

    private int ARROW_WIDTH = 0;

    public LargeCategoryTabView(Context context) {
        super(context);
    }

    public LargeCategoryTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeCategoryTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initialize() {
        super.initialize();

        m_nMaxCnt = MAXCNT;
        m_nVisibleCnt = VISIBLECNT;

        // getDimension returns pixels as a float, and the cast truncates; for example, 48.75
        // becomes 48.
        ARROW_WIDTH = (int)m_context.getResources().getDimension(R.dimen.x_48dp);
        setArrowWidth(ARROW_WIDTH, 0);
    }

    @Override
    protected abstractCategoryView<E> getView(Context context) {
        return new LargeCategoryView<>(context);
    }
}
