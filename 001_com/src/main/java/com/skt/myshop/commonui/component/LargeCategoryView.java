/*
 * Item view for a top-level category. Its data is read as DPdtCtg and its name is shown, or an
 * empty string when the name is null. No price is supplied, and the right stroke is hidden on the
 * last item.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DPdtCtg;

/**
  * 대분류 category class
  */
public class LargeCategoryView<E> extends abstractCategoryView<E> {
    public LargeCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LargeCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LargeCategoryView(Context context) {
        super(context);
    }

    @Override
    protected String getCategoryName(E data) {
        // The cast throws ClassCastException if an item of another type is bound to this view.
        DPdtCtg dPdtCtg = (DPdtCtg)data;
        String strName = dPdtCtg.getPdtCtgNm();
        if(strName == null) {
            strName  ="";
        }
        return strName;
    }

    @Override
    protected String getCategoryPrice(E data) {
        return null;
    }

    @Override
    public void setLastYN(boolean isLast) {
        // Only hides the stroke; passing false leaves its visibility as it is.
        if(isLast){
            findViewById(R.id.IV_STROKE_RIGHT).setVisibility(GONE);
        }
    }
}
