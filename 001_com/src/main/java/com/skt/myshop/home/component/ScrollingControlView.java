/*
 * Builds a strip of four scroll buttons (first-top, top, bottom, last-bottom) from
 * comp_scrolling_button and forwards each click on them to the listener given at construction. The
 * caller decides which buttons are enabled. It can call setEnableMode directly, or call
 * setMaxCount and setListCount first and then report positions through setCurrentPosition. getView
 * hands out the single inflated view with layout params for a LinearLayout parent.
 */
package com.skt.myshop.home.component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.page.AbstractPage;

public class ScrollingControlView implements View.OnClickListener {
	/**
	 * Page used only as the source of the layout inflater.
	 */
	private AbstractPage m_context = null;

	protected View m_view = null;
	protected LayoutInflater m_liInflater = null;

	private ImageButton m_ibFirstTop = null;
	private ImageButton m_ibTop = null;
	private ImageButton m_ibBottom = null;
	private ImageButton m_ibLastBottom = null;


	/**
	 * Rows visible at once versus total rows; both start at 0, so calling setCurrentPosition
	 * before either is set disables all four buttons.
	 */
	private int m_nMaxCount = 0;
	private int m_nListCount = 0;

	public enum ENABLE_MODE {
		ENABLE, DISABLE, BOTTOM_DISABLE, TOP_DISABLE
	};

	private View.OnClickListener m_clickListener = null;

	public ScrollingControlView(AbstractPage context, View.OnClickListener listner) {
		Trace.Debug("++ CalculateOpenBodyView()");
		m_context = context;

		m_clickListener = listner;
		
		// The buttons must exist before listeners and the initial all-enabled state are applied,
		// hence this order.
		init();
		initEvent();
		setEnableMode(ENABLE_MODE.ENABLE);
	}

	private void init() {
		Trace.Debug("++ CalculateOpenBodyView().init()");

		// Inflated without a parent, so the root's own layout params are dropped and getView has
		// to supply them.
		m_liInflater = (LayoutInflater) m_context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		// construct info
		m_view = m_liInflater.inflate(R.layout.comp_scrolling_button, null);

		m_ibFirstTop = (ImageButton) m_view.findViewById(R.id.IB_SCROLL_FIRST_TOP);
		m_ibTop = (ImageButton) m_view.findViewById(R.id.IB_SCROLL_TOP);
		m_ibBottom = (ImageButton) m_view.findViewById(R.id.IB_SCROLL_BOTTOM);
		m_ibLastBottom = (ImageButton) m_view.findViewById(R.id.IB_SCROLL_LAST_BOTTOM);

	}

	private void initEvent() {
		Trace.Debug("++ CalculateOpenBodyView().initEvent()");
		
	      
	      // This class is the listener for all four buttons; onClick passes the view on, so the
	      // receiver tells them apart by id.
	      m_ibFirstTop.setOnClickListener(this);
	      m_ibTop.setOnClickListener(this);
	      m_ibBottom.setOnClickListener(this);
	      m_ibLastBottom.setOnClickListener(this);
	      
	}

	public void setEnableMode(ENABLE_MODE eMode) {

		// Starts from all enabled so each mode only has to turn buttons off; ENABLE needs no
		// branch.
		m_ibFirstTop.setEnabled(true);
		m_ibTop.setEnabled(true);
		m_ibBottom.setEnabled(true);
		m_ibLastBottom.setEnabled(true);

		if (ENABLE_MODE.DISABLE.equals(eMode)) {
			m_ibFirstTop.setEnabled(false);
			m_ibTop.setEnabled(false);
			m_ibBottom.setEnabled(false);
			m_ibLastBottom.setEnabled(false);

		} else if (ENABLE_MODE.TOP_DISABLE.equals(eMode)) {

			m_ibFirstTop.setEnabled(false);
			m_ibTop.setEnabled(false);
			m_ibBottom.setEnabled(true);
			m_ibLastBottom.setEnabled(true);

		} else if (ENABLE_MODE.BOTTOM_DISABLE.equals(eMode)) {

			m_ibFirstTop.setEnabled(true);
			m_ibTop.setEnabled(true);
			m_ibBottom.setEnabled(false);
			m_ibLastBottom.setEnabled(false);
		}

	}

	public void setMaxCount(int nCount) {
		m_nMaxCount = nCount;
	}

	public void setListCount(int nCount) {
		m_nListCount = nCount;
	}

	public void setCurrentPosition(int nPosition) {

		// When every row fits (list count not above max), all four buttons are off regardless of
		// position.
		if (m_nListCount <= m_nMaxCount) {
			m_ibFirstTop.setEnabled(false);
			m_ibTop.setEnabled(false);
			m_ibBottom.setEnabled(false);
			m_ibLastBottom.setEnabled(false);
		} else {
			m_ibFirstTop.setEnabled(true);
			m_ibTop.setEnabled(true);
			m_ibBottom.setEnabled(true);
			m_ibLastBottom.setEnabled(true);

			// With max 5 and 8 items, position 0 turns the top pair off, position 3 or more turns
			// the bottom pair off, and 1 to 2 leaves all four on. Position 0 is checked first, so
			// with max 1 it turns off only the top pair.
			if (nPosition == 0) {
				m_ibFirstTop.setEnabled(false);
				m_ibTop.setEnabled(false);

			} else {

				if (nPosition >= m_nListCount - m_nMaxCount) {
					m_ibBottom.setEnabled(false);
					m_ibLastBottom.setEnabled(false);
				}
			}

		}

	}

	public View getView() {
		Trace.Debug("++ CalculateOpenBodyView().getView()");

		// Width wraps the buttons and height fills the parent; FILL_PARENT is the older name for
		// MATCH_PARENT.
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);

		m_view.setLayoutParams(llParam);
		return m_view;
	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateOpenBodyView.onClick()");
		// Clicks are dropped when no listener was given.
		if (m_clickListener != null) {
			m_clickListener.onClick(v);
		}

	}

}
