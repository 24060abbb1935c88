/*
 * Provides a vertical strip of four scroll buttons (first top, top, bottom, last bottom) inflated
 * from one layout. The constructor inflates the layout and looks up the buttons before attaching
 * this object as their listener. getView returns that one view, sized to content width and full
 * height. Each click goes to the listener given to setOnClickListener if one is set, and otherwise
 * to the owning page.
 */
package com.skt.myshop.calculate.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.page.AbstractPage;

public class CalculateScrollView implements OnClickListener {
	protected LayoutInflater	m_liInflater		= null;
	protected View				m_view				= null;
	private AbstractPage		m_context			= null;

	private ImageButton			m_ibFirstTop		= null;
	private ImageButton			m_ibTop				= null;
	private ImageButton			m_tvBottom			= null;
	private ImageButton			m_tvLastBottom		= null;

	/**
	 * When set, this listener takes every scroll-button click in place of the page.
	 */
	private OnClickListener		m_clickListener		= null;

	public CalculateScrollView(AbstractPage context) {
		super();
		Trace.Debug("++ CalculateOpenBodyView()");
		m_context = context;

		init();
		initEvent();

	}

	private void init() {
		Trace.Debug("++ CalculateOpenBodyView().init()");
		m_liInflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_view = m_liInflater.inflate(R.layout.comp_calc_calculate_scroll, null);

		m_ibFirstTop = (ImageButton) m_view.findViewById(R.id.IB_SCROLL_FIRST_TOP);
		m_ibTop = (ImageButton) m_view.findViewById(R.id.IB_SCROLL_TOP);
		m_tvBottom = (ImageButton) m_view.findViewById(R.id.IB_SCROLL_BOTTOM);
		m_tvLastBottom = (ImageButton) m_view.findViewById(R.id.IB_SCROLL_LAST_BOTTOM);

	}

	private void initEvent() {
		Trace.Debug("++ CalculateOpenBodyView().initEvent()");
		m_ibFirstTop.setOnClickListener(this);
		m_ibTop.setOnClickListener(this);
		m_tvBottom.setOnClickListener(this);
		m_tvLastBottom.setOnClickListener(this);
	}

	public View getView() {
		Trace.Debug("++ CalculateOpenBodyView().getView()");
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		m_view.setLayoutParams(llParam);
		return m_view;
	}

	/**
	 * onClick reads this field on each click, so the listener can be swapped at any time, and
	 * passing null sends clicks back to the page.
	 */
	public void setOnClickListener(OnClickListener listener) {
		this.m_clickListener = listener;
	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ CalculateOpenBodyView.onClick()");
		// Exactly one target gets the click: the set listener, or else the page, never both.
		if (m_clickListener != null) {
			m_clickListener.onClick(v);
		} else {
			if (m_context != null && m_context instanceof AbstractPage) {
				m_context.onClick(v);
			}
		}
	}

}
