/*
 * Shows a list of items as large-category tabs in two rows of seven. setData stores the list,
 * listener and selected index, resets the scroll start to 0, and calls draw. With 14 or fewer
 * items, draw fills a fixed 14-slot grid and pads it with empty placeholders. With more, it shows
 * both arrows and a 12-item window beginning at m_firstIdx, which each arrow click shifts by one.
 * Every tab is tagged with its list index and receives this view as its click listener.
 * onClickCategoryView then updates the selection in place and forwards the click.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.skt.myshop.R;

import java.util.ArrayList;

public class OnlyLargeCategoryTabView <E>  extends LinearLayout implements View.OnClickListener, abstractCategoryView.ICategoryViewOnClickListener<E> {

	
	/**
	 * Tabs per row; once the slot counter reaches 7, filling moves on to the second container.
	 */
	private final int MAX_CNT_IN_A_ROW = 7;
	/**
	 * Two rows of seven; lists longer than this switch to the scrolling mode with arrows.
	 */
	private final int MAX_TOTAL_CNT = 14;
	/**
	 * Tabs shown in scrolling mode: 7 in the first row and 5 in the second, two short of the
	 * 14-slot grid, while the two arrow views get the same WEIGHT.
	 */
	private final int MAX_VISIBLE_CNT = 12;
	/**
	 * Roughly 1/7, so seven weighted children share a row evenly.
	 */
	private final float WEIGHT = 0.143f;
	
	private Context m_context = null;
	private LinearLayout m_container1;
	private LinearLayout m_container2;
	
	private FrameLayout m_leftArrow;
	private FrameLayout m_rightArrow;
	
	private abstractCategoryTabView.ICategoryTabViewOnClickListener<E> m_listener = null;
	private ArrayList<E> m_arrList;
	
	/**
	 * List index of the first tab shown in scrolling mode; setData resets it to 0.
	 */
	private int m_firstIdx = 0;
	/**
	 * List index of the selected tab, or -1 for none; it is compared with each tab's tag.
	 */
	private int m_nSelIndex = -1;
	
	public OnlyLargeCategoryTabView(Context context) {
		super(context);
		m_context = context;
		initialize();
	}

	public OnlyLargeCategoryTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_context = context;
		initialize();
	}

	public OnlyLargeCategoryTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_context = context;
		initialize();
	}
	
	private void initialize() {
		LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.comp_comm_only_category_tab, this, true);
		
		// Arrows start hidden; draw decides their visibility once data is set.
		m_leftArrow = (FrameLayout)findViewById(R.id.FL_CATEGORY_TAB_LEFT_ARROW);
		m_leftArrow.setOnClickListener(this);
		m_leftArrow.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, WEIGHT));
		
		m_rightArrow = (FrameLayout)findViewById(R.id.FL_CATEGORY_TAB_RIGHT_ARROW);
		m_rightArrow.setOnClickListener(this);
		m_rightArrow.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, WEIGHT));
		
		m_leftArrow.setVisibility(View.GONE);
		m_rightArrow.setVisibility(View.GONE);
		
		m_container1 = (LinearLayout)findViewById(R.id.LL_CATEGORY_TAB_CONTAINER1);
		m_container2 = (LinearLayout)findViewById(R.id.LL_CATEGORY_TAB_CONTAINER2);
	}
	
	private void clear() {
		clear(m_container1);
		clear(m_container2);
	}

	/**
	 * 좌우 View는 삭제 하지는 않는다(좌우 버튼 visible을 위해서)
	 */
	private void clear(LinearLayout ll) {
		
		int cnt = ll.getChildCount();
		// Walks backwards so that removeViewAt does not shift the children still to be checked.
		for(int i=cnt-1; i >= 0; i--) {
			View view = ll.getChildAt(i);
			if(view.getId() != R.id.FL_CATEGORY_TAB_LEFT_ARROW
					&& view.getId() != R.id.FL_CATEGORY_TAB_RIGHT_ARROW) {
				ll.removeViewAt(i);
			}
		}
	}
	
	private void draw() {
		
		// setData has already cleared both rows, so an empty or null list leaves them empty with
		// no arrows.
		if(m_arrList == null || m_arrList.size() == 0) {
			m_leftArrow.setVisibility(View.GONE);
			m_rightArrow.setVisibility(View.GONE);
			return;
		}
		
		// For example, 15 items give scrolling mode with arrows, while 14 give the fixed grid.
		if(m_arrList.size() > MAX_TOTAL_CNT) {
			
			m_leftArrow.setVisibility(View.VISIBLE);
			m_rightArrow.setVisibility(View.VISIBLE);
			setView(m_firstIdx, MAX_VISIBLE_CNT);
		}
		else {

			m_leftArrow.setVisibility(View.GONE);
			m_rightArrow.setVisibility(View.GONE);
			setView(m_firstIdx);
		}
	}

	/**
	 * m_arrList에서 nCount 만큼의 데이터를 nStartIdx 이후로 출력한다.
	 * (nCount개수가 최대 높이 2개를 넘어 가지 않도록..)
	 */
	@SuppressWarnings("unchecked")
	private void setView(int nStartIdx, int nCount) {

		clear(); //기존 뷰를 삭제
		
		int index = 0;
		LinearLayout ll = m_container1;
		
		// Requires nStartIdx + nCount <= list size. The arrow guards keep m_firstIdx within
		// 0..size-12, so 20 items allow starts 0 to 8.
		for(int i = nStartIdx; i < nStartIdx + nCount; i++) {
			
			E item = m_arrList.get(i);
			
			LargeCategoryView<E> view = new LargeCategoryView<E>(m_context);
			view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, WEIGHT));
			
			// The tag is the absolute list index, not the slot, so selection matching still works
			// after scrolling.
			view.setTag(i);
			view.setData(item, this);
			
			if(m_nSelIndex == i) {
				view.setSelected(true);
			}
			else {
				view.setSelected(false);
			}
			
			// Only slot 6 of a row is marked last; in scrolling mode the second row holds just 5
			// tabs, so none of them is marked.
			if(index == (MAX_CNT_IN_A_ROW-1)) {
				view.setLastYN(true);
			}
			else {
				view.setLastYN(false);
			}
			
			ll.addView(view, index);
			
			index++;
			
			if(index >= MAX_CNT_IN_A_ROW) {
				
				index = 0;
				ll = m_container2;
			}
		}
		
		/* Arrow 버튼 Enabled */
		if(m_firstIdx == 0) {
			// At the start only right works, at the end (m_firstIdx + 12 >= size) only left,
			// otherwise both.
			m_leftArrow.setEnabled(false);
			m_rightArrow.setEnabled(true);
		}
		else if(m_firstIdx + MAX_VISIBLE_CNT >= m_arrList.size()) {
			m_leftArrow.setEnabled(true);
			m_rightArrow.setEnabled(false);
		}
		else {
			m_leftArrow.setEnabled(true);
			m_rightArrow.setEnabled(true);
		}
	}
	
	
	/**
	 * 대카테고리는 두줄로 한개 tab 14개
	 * -> 뷰 2개
	 */
	@SuppressWarnings("unchecked")
	private void setView(int nStartIdx) {

		clear(); //기존 뷰를 삭제
		
		int nArrCnt = m_arrList.size();
		
		int index = 0;
		LinearLayout ll = m_container1;
		
		// Always walks up to slot 14, and slots past the list end get placeholders. For example, 9
		// items give row one 7 tabs and row two 2 tabs plus 5 empties.
		for(int i = nStartIdx; i < MAX_TOTAL_CNT; i++) {
			
			if(i < nArrCnt) {
				E item = m_arrList.get(i);
				
				LargeCategoryView<E> view = new LargeCategoryView<E>(m_context);
				view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, WEIGHT));
				
				view.setTag(i);
				view.setData(item, this);
				
				if(m_nSelIndex == i) {
					view.setSelected(true);
				}
				else {
					view.setSelected(false);
				}
				
				ll.addView(view, index);
			
				if(index == (MAX_CNT_IN_A_ROW-1)) {
					view.setLastYN(true);
				}
				else {
					view.setLastYN(false);
				}
				
			}
			else {
				// Placeholders carry no tag, so setSelectionState skips them.
				EmptyLargeCategoryView view = new EmptyLargeCategoryView(m_context);
				view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, WEIGHT));
				
				ll.addView(view, index);
				
				if(index == (MAX_CNT_IN_A_ROW-1)) {
					view.setLastYN(true);
				}
				else {
					view.setLastYN(false);
				}
			}
			
			index++;
			
			if(index >= MAX_CNT_IN_A_ROW) {
				
				index = 0;
				
				ll = m_container2;
			}
		}
	}
	
	
	public void setData(ArrayList<E> arr, abstractCategoryTabView.ICategoryTabViewOnClickListener<E> listener) {
		
		setData(arr, listener, -1);
	}
	
	public void setData(ArrayList<E> arr, abstractCategoryTabView.ICategoryTabViewOnClickListener<E> listener, int nSelIdx) {
		
		m_listener = listener;
		m_arrList = arr;
		
		// A list index; -1 leaves every tab unselected.
		m_nSelIndex = nSelIdx;
		
		// Restarts the window so that a shorter new list is not read past its end.
		m_firstIdx = 0;
		
		clear();
		draw();	
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()) {
		
		case R.id.FL_CATEGORY_TAB_LEFT_ARROW:
			if((m_firstIdx-1) >= 0) {
				m_firstIdx--;
				
				setView(m_firstIdx, MAX_VISIBLE_CNT);
			}
			break;
			
		case R.id.FL_CATEGORY_TAB_RIGHT_ARROW:
			// Moves only while a hidden item remains past the window, so m_firstIdx tops out at
			// size - 12.
			if((m_firstIdx + MAX_VISIBLE_CNT) < m_arrList.size()) {
				m_firstIdx++;
				setView(m_firstIdx, MAX_VISIBLE_CNT);
			}
			break;
			
		default:
			
			break;
		}
	}
	
	/**
	 * Updates selected flags in place without rebuilding the tabs, matching each tag against
	 * m_nSelIndex and skipping the arrows and untagged views.
	 */
	private void setSelectionState(LinearLayout ll) {
		
		int cnt = ll.getChildCount();
		for(int i=cnt-1; i >= 0; i--) {
			View view = ll.getChildAt(i);
			if(view.getId() != R.id.FL_CATEGORY_TAB_LEFT_ARROW
					&& view.getId() != R.id.FL_CATEGORY_TAB_RIGHT_ARROW) {
				Object tag = view.getTag();
				if(tag != null && (tag instanceof Integer)) {
					int nTag = ((Integer)tag).intValue();
					if(nTag == m_nSelIndex) {
						view.setSelected(true);
					}
					else {
						view.setSelected(false);
					}
				}
			} // end if
		} // end for
	}
	
	@Override
	public void onClickCategoryView(E obj, int tag) {

		// tag is the list index set in setView.
		m_nSelIndex = tag;

		setSelectionState(m_container1);
		setSelectionState(m_container2);
		
		if(m_listener != null) {
			// Passes this view's id so that one listener can tell several tab views apart.
			m_listener.onClickTab(getId(), obj, tag);
		}
	}
	
	
}
