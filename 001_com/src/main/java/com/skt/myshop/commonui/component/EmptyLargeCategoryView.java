package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.myshop.R;

/**
 * 카테고리 메뉴의 내용이 없음을 보여주는 더미 아이템 형태를 가진 클래스다. 
 */
public class EmptyLargeCategoryView extends LinearLayout
{
	private Context m_context = null;
	
	/**
	 * 빈 카테고리 뷰를 생성한다.
	 * 
	 * @param context 애플리케이션의 컨텍스트
	 */
	public EmptyLargeCategoryView( Context context )
	{
		super( context );
		m_context = context;
		this.initialize();
	}
	    
	/**
	 * XML 레이아웃에서 빈 카테고리 뷰를 생성한다.
	 * 
	 * @param context 애플리케이션의 컨텍스트
	 * @param attrs XML레이아웃에 기본 설정된 속성값들
	 */
	public EmptyLargeCategoryView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		m_context = context;
		this.initialize();
	}
	
    /**
     * Construct instance of view when implemented using styles.
     * 
     * @param context 애플리케이션의 컨텍스트
     * @param attrs XML레이아웃에 기본 설정된 속성값들
     * @param defStyle 적용할 스타일
     */
    public EmptyLargeCategoryView( Context context, AttributeSet attrs, int defStyle )
    {
        super( context, attrs, defStyle );
        m_context = context;
        this.initialize();
    }
    
	/**
	 * 레이아웃 초기화 작업
	 */
	private void initialize()
	{
		LayoutInflater inflater = (LayoutInflater)m_context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );		
		// attachToRoot true puts the layout's children directly under this LinearLayout.
		inflater.inflate( R.layout.comp_comm_empty_category, this, true );
	}
	
	/**
	 * 마지막 아이템 여부 설정
	 * @param isLast 마지막 아이템 여부 (true or false)
	 */
	public void setLastYN( boolean isLast )
	{
		// Passing false does nothing, so a stroke hidden by an earlier call stays hidden.
		if( isLast == true )
		{
			// If comp_comm_empty_category has no IV_STROKE_RIGHT, findViewById returns null and
			// the next line throws NullPointerException.
			View ivIconR = this.findViewById( R.id.IV_STROKE_RIGHT );
			ivIconR.setVisibility( View.GONE );
		}
	}	
}
