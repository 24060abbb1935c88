package com.skt.myshop.sale.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.sale.interfaces.IScrollViewClickListener;

/**
 * <pre>
 * 기능 :  Scroll View Control class
 * 주요 동작 및 사용법 :
 * 1. SaleScroll View를 사용하려는 page에서
 * 		<com.skt.myshop.sale.component.SaleScrollView
 * 			android:id="@+id/SALE_SCROLLVW"
 * 			android:layout_width="match_parent"
 * 			android:layout_height="wrap_content"
 * 			android:background="@android:color/transparent" />
 * 2. setListener()로 IScrollViewClickListener를 등록
 * </pre>
 */
public class SaleScrollView extends LinearLayout implements View.OnClickListener {
	private IScrollViewClickListener m_scrollClickListener = null;
	
	private Context m_context = null;
	/**
	 * 기능 : SaleScrollView 생성자
	 *
	 * 상세 설명:Context Activity를 전달 받아야 함.
	 * @param context : IScrollViewClickListener 구현한 Class Activity를 받을 수 있도록 한다. 
	 */
	public SaleScrollView(Context context) {
		super(context);
		// m_context is assigned before initialize() because initialize() uses it to get the layout
		// inflater.
		m_context = context;
		initialize();
	}

	public SaleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
        initialize();
    }
	public SaleScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_context = context;
        initialize();
    }
	
	/**
	 * 기능 : 초기화
	 *
	 * 상세 설명: Layout inflate 및 Scroll 버튼 Listener 설정
	 */
	private void initialize() {
		((LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.comp_sale_scroll_view, this, true);
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(llParam);
				
		ImageButton ibFirstTop = (ImageButton)findViewById(R.id.IB_SCROLL_FIRST_TOP);
		ImageButton ibTop = (ImageButton)findViewById(R.id.IB_SCROLL_TOP);
		ImageButton ibBottom = (ImageButton)findViewById(R.id.IB_SCROLL_BOTTOM);
		ImageButton ibLastBottom = (ImageButton)findViewById(R.id.IB_SCROLL_LAST_BOTTOM);

      // All four buttons share this view as their listener; onClick tells them apart by view id.
      ibFirstTop.setOnClickListener(this);
      ibTop.setOnClickListener(this);
      ibBottom.setOnClickListener(this);
      ibLastBottom.setOnClickListener(this);		        
	}
	
	/**
	 * 기능 : Scroll 버튼 Click 시  Custom Listener
	 * 
	 * 상세 설명: 주로 Page(Activity)를 Call 하고 등록
	 *
	 * @param scrollClicklistener
	 */
	public void setListener(IScrollViewClickListener scrollClicklistener) {
		// Replaces any earlier listener. The buttons stay wired to this view either way.
		m_scrollClickListener = scrollClicklistener;
	}
	
	public void setBtDimmed() {
		Trace.Debug("++ SaleScrollView.setBtDimmed()");
		
		Trace.Debug("-- SaleScrollView.setBtDimmed()");
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * 기능 : Scroll Click Event
	 */
	public void onClick(View v) {
		Trace.Debug("++ SaleScrollView.onClick(" + v.getId() + ")");

		// m_scrollClickListener is used without a null check, so setListener() must be called
		// before any scroll button can be tapped. Clicks from views with other ids are ignored.
		switch(v.getId()) {
		case R.id.IB_SCROLL_FIRST_TOP:
			m_scrollClickListener.fastTopMoveClick(v);
			break;
		case R.id.IB_SCROLL_TOP:
			m_scrollClickListener.topMoveClick(v);
			break;
		case R.id.IB_SCROLL_BOTTOM:
			m_scrollClickListener.bottomClick(v);
			break;
		case R.id.IB_SCROLL_LAST_BOTTOM:
			m_scrollClickListener.fastBottomClick(v);
			break;
		}
	}

}
