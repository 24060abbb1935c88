/*
 * Generic horizontal tab strip that shows list items as child views made by a subclass, and pages
 * through them with left and right arrows when the list is long. setData stores the list, listener
 * and selected index, resets to the first item and redraws. draw shows every item when there are
 * at most m_nMaxCnt of them, and otherwise shows the arrows and a window of m_nVisibleCnt items.
 * An arrow click slides the window by one and rebuilds it through setView. Each child reports taps
 * back through onClickCategoryView with its list index, which updates the highlight and is
 * forwarded with the strip's id and the item to the listener.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.R;

import java.util.ArrayList;

public abstract class abstractCategoryTabView<E> extends LinearLayout
        implements View.OnClickListener, abstractCategoryView.ICategoryViewOnClickListener<E> {

    protected Context m_context = null;

    private FrameLayout m_leftArrow = null;
    private FrameLayout m_rightArrow = null;

    private LinearLayout m_container = null;
    private ArrayList<E> m_arrList = null;
    
    public interface ICategoryTabViewOnClickListener<E> {
        void onClickTab(int nId, E obj, int nIndex);
    }

    private ICategoryTabViewOnClickListener<E> m_listener = null;
    /**
     * Up to 5 items show without arrows; above that, only 3 show at a time. Subclasses may change
     * both values.
     */
    protected int m_nMaxCnt = 5;
    protected int m_nVisibleCnt = 3;
    /**
     * List index of the first item in the visible window.
     */
    private int m_firstIdx = 0;
    /**
     * -1 means no tab is selected.
     */
    private int m_nSelIndex = -1;

    public abstractCategoryTabView(Context context) {
        super(context);
        m_context = context;
        initialize();
    }

    public abstractCategoryTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
        initialize();
    }

    public abstractCategoryTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_context = context;
        initialize();
    }

    /**
     * Subclasses may override this, but the layout must still contain the arrow and container ids
     * that initialize looks up.
     */
    protected void inflateView() {
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.comp_comm_category_tab, this, true);
    }

    protected void initialize() {
        inflateView();
        m_leftArrow = (FrameLayout) findViewById(R.id.FL_CATEGORY_TAB_LEFT_ARROW);
        m_leftArrow.setOnClickListener(this);
        m_rightArrow = (FrameLayout) findViewById(R.id.FL_CATEGORY_TAB_RIGHT_ARROW);
        m_rightArrow.setOnClickListener(this);
        
        // Both arrows stay hidden until draw finds more than m_nMaxCnt items.
        m_leftArrow.setVisibility(View.GONE);
        m_rightArrow.setVisibility(View.GONE);

        m_container = (LinearLayout) findViewById(R.id.LL_CATEGORY_TAB_CONTAINER);
    }

    /**
     * With a positive weight, both arrows share space by that weight and width is ignored;
     * otherwise each gets the fixed pixel width.
     */
    protected void setArrowWidth(int width, int weight) {
        if (weight > 0) {
            m_leftArrow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, weight));
            m_rightArrow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, weight));
        } else {
            m_leftArrow.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
            m_rightArrow.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }
    
    private void clear(){
        // Removes every container child except the two arrows, walking backwards so that each
        // removal does not shift the indices still to be visited.
        int cnt = m_container.getChildCount();
        for(int i = cnt-1; i >= 0; i--){
            View view = m_container.getChildAt(i);
            
            if(view.getId() != R.id.FL_CATEGORY_TAB_LEFT_ARROW && view.getId() != R.id.FL_CATEGORY_TAB_RIGHT_ARROW){
                m_container.removeViewAt(i);
            }
        }
    }
    
    private void draw(){
        // A null or empty list leaves the container as clear() left it, with no tabs.
        if(m_arrList == null || m_arrList.size() == 0){
            return;
        }
        int cnt = m_arrList.size();
        // For example, 8 items with a maximum of 5 show the arrows and items 0 to 2, while 5 items
        // show all five without arrows.
        if(cnt > m_nMaxCnt){
            m_leftArrow.setVisibility(View.VISIBLE);
            m_rightArrow.setVisibility(View.VISIBLE);
            setView(m_firstIdx, m_nVisibleCnt);
        }else{
            m_leftArrow.setVisibility(View.GONE);
            m_rightArrow.setVisibility(View.GONE);
            setView(m_firstIdx, m_arrList.size());
        }
    }
    
    private void setView(int startIdx, int count){
        clear();
       // Tabs are inserted from child index 1 onward, so the container's first child stays ahead
       // of them.
       int index = 1;
        for(int i = startIdx; i < startIdx + count; i++){
            E item = m_arrList.get(i);
            abstractCategoryView<E> view = getView(m_context);
            view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
            // The tag holds the absolute list index; it is used to match the selection and is
            // reported back on a tap.
            view.setTag(i);
            view.setData(item, this);
            
            if (m_nSelIndex == i ) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
            
            // Only the final tab of an unpaged list is marked last; in paged mode no tab is.
            if(i == startIdx + count -1 && (m_arrList.size() <= m_nMaxCnt)){
                view.setLastYN(true);
            }else{
                view.setLastYN(false);
            }
            
            m_container.addView(view, index);
            index++;
        }
        
        // With 8 items and 3 visible: a first index of 0 disables left, 5 disables right because
        // 5+3 reaches 8, and anything in between enables both.
        if(m_firstIdx == 0){
            m_leftArrow.setEnabled(false);
            m_rightArrow.setEnabled(true);
        }else{
            if(m_firstIdx + m_nVisibleCnt >= m_arrList.size()){
                m_leftArrow.setEnabled(true);
                m_rightArrow.setEnabled(false);
            }else{
                m_leftArrow.setEnabled(true);
                m_rightArrow.setEnabled(true);
            }
        }
    }

    public void setData(ArrayList<E> arr, ICategoryTabViewOnClickListener<E> listener) {
        setData(arr, listener, -1);
    }
    
    public void setData(ArrayList<E> arr, ICategoryTabViewOnClickListener<E> listener, int nSelIdx) {
        m_listener = listener;
        m_arrList = arr;
        m_nSelIndex = nSelIdx;
        // Resets to the first item so a new list always shows from its start.
        m_firstIdx = 0;
        clear();
        draw();
    }
    
    public int getSelectionIndex(){
        return m_nSelIndex;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.FL_CATEGORY_TAB_LEFT_ARROW:
            // Left moves back while the first index is above 0. Right moves forward while the
            // window ends before the list does, so with 8 items and 3 visible the last first index
            // is 5.
            if(m_firstIdx - 1 >= 0){
                m_firstIdx--;  
                setView(m_firstIdx, m_nVisibleCnt);  
            }
            break;
        case R.id.FL_CATEGORY_TAB_RIGHT_ARROW:
            if(m_firstIdx + m_nVisibleCnt < m_arrList.size()){
                m_firstIdx++;
                setView(m_firstIdx, m_nVisibleCnt);
            }
            break;
        default:
            break;
        }
    }
    
    private void setSelectionState(){
        int cnt = m_container.getChildCount();
        for(int i = cnt-1; i >= 0; i--){
            View view = m_container.getChildAt(i);
            
            if(view.getId() != R.id.FL_CATEGORY_TAB_LEFT_ARROW && view.getId() != R.id.FL_CATEGORY_TAB_RIGHT_ARROW){
                Object tag = view.getTag();
                if(tag != null && tag instanceof Integer){
                    int nTag = (Integer)tag;
                    if(nTag == m_nSelIndex){
                        view.setSelected(true);   
                    }else{
                        view.setSelected(false);
                    }
                }
            }
        }
    }

    @Override
    public void onClickCategoryView(E obj, int tag) {
        // The tag is the absolute list index, so the selection survives paging; setSelectionState
        // updates only the children currently shown.
        m_nSelIndex = tag;
        
        setSelectionState();
        if (m_listener != null) {
            // The strip's own id is passed, so one listener can tell several strips apart.
            m_listener.onClickTab(getId(), obj, tag);
        }
    }
    
    /**
     * Called once per visible item on every redraw, so each call must return a new view.
     */
    protected abstract abstractCategoryView<E> getView(Context context);
}
