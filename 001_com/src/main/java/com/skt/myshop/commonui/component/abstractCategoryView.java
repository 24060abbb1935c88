/*
 * One tab cell for the tab strip: it inflates a layout with a clickable frame, shows a name and an
 * optional price produced by subclass methods, and reports taps with its item and tag. Taps do
 * nothing until setData has supplied an item and a listener. The view's tag must hold an Integer
 * set by its container, because onClick casts it.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.myshop.R;

public abstract class abstractCategoryView<E> extends LinearLayout implements View.OnClickListener{

    protected Context m_context = null;

    private FrameLayout m_categoryFL = null;
    
    public interface ICategoryViewOnClickListener<E> {
        void onClickCategoryView(E obj, int tag);
    }

    private ICategoryViewOnClickListener<E> m_listener = null;
    private E m_obj = null;

    public abstractCategoryView(Context context) {
        super(context);
        m_context = context;
        initialize();
    }

    public abstractCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
        initialize();
    }

    public abstractCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_context = context;
        initialize();
    }

    /**
     * The layout must contain FL_CATEGORY and TV_CATEGORY; TV_CATEGORY_PRICE may be absent, and
     * setData checks for it.
     */
    protected void inflateView() {
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.comp_comm_category, this, true);
    }

    /**
     * Does nothing by default; subclasses may override it to style the last tab of an unpaged
     * strip.
     */
    public void setLastYN(boolean isLast){
        
    }
            
    private void initialize() {
        inflateView();
        m_categoryFL = (FrameLayout)findViewById(R.id.FL_CATEGORY);
        m_categoryFL.setOnClickListener(this);
    }

    public void setData(E obj, ICategoryViewOnClickListener<E> listener) {
        m_listener = listener;
        m_obj = obj;
        
        String strName = getCategoryName(obj);
        TextView menuName = (TextView) findViewById(R.id.TV_CATEGORY);
        menuName.setText(strName);
        
        // Category Price
        String strPrice = getCategoryPrice(obj);
        TextView menuPrice = (TextView) findViewById(R.id.TV_CATEGORY_PRICE);
        // The price shows only when its view exists and the string is neither null nor empty;
        // otherwise the view is hidden.
        if(menuPrice != null && !TextUtils.isEmpty(strPrice)){
            menuPrice.setVisibility(View.VISIBLE);
            menuPrice.setText(strPrice);
        }else{
            if(menuPrice != null){
                menuPrice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Passes the selection to the inner frame so that its drawable state follows the tab's.
        m_categoryFL.setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.FL_CATEGORY:
            // Taps are ignored until setData has supplied both an item and a listener.
            if (m_obj != null && m_listener != null) {
                m_listener.onClickCategoryView(m_obj, (Integer)getTag());
            }
            break;
        default:
            break;
        }
    }

    protected abstract String getCategoryName(E obj);
    protected abstract String getCategoryPrice(E obj);
}
