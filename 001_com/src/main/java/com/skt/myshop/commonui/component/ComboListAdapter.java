package com.skt.myshop.commonui.component;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.skt.myshop.assist.Trace;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 콤보 리스트 정보를 관리하는 어댑터 컨트롤이다.
 *
 */
public class ComboListAdapter extends BaseAdapter
{
	/**
	 * 콤보 리스트 아이템의 타입 - 문자열
	 */
	public static final int COMBO_ITEM_TYPE_STRING = 0;
	/**
	 * 콤보 리스트 아이템의 타입 - 표시 뷰
	 */
	public static final int COMBO_ITEM_TYPE_VIEW = 1;
	/**
	 * 콤보 리스트 아이템의 타입 - 별 이미지
	 */
	public static final int COMBO_ITEM_TYPE_STAR = 2;
	/**
	 * 콤보 리스트 아이템의 타입 - 가운데 정렬 문자열
	 */
	public static final int COMBO_ITEM_TYPE_STRING_CENTER = 3;
	
	private LayoutInflater m_itInflater = null;
	private ArrayList<ComboListItemData> m_alComboItems = null;
	private int m_nLayoutId = 0;
	private int m_nChildType = 0;
	/**
	 * Holds a weak reference to every view returned by getView, so this list never keeps a row
	 * view alive by itself.
	 */
	private ArrayList<WeakReference<View>> m_RecycleList = null;
	/**
	 * Stays null unless the four-argument constructor is used; null keeps the padding defined in
	 * the template layout.
	 */
	private Rect m_rectPadding = null;
	
	/**
	 * 콤보 리스트 어댑터를 생성한다.
	 *  
	 * @param context 어플리케이션 컨텍스트
	 * @param nResID 콤보리스트 템플릿 레이아웃 리소스 ID
	 * @param alItems 콤보리스트 아이템 데이터 
	 */
	public ComboListAdapter( Context context, int nResID, ArrayList<ComboListItemData> alItems )
	{
		Trace.Debug( "++ ComboListAdapter constructor" );
		// The adapter keeps the caller's list itself, not a copy, so changes to that list show up
		// after notifyDataSetChanged().
		m_alComboItems = alItems;
		m_nLayoutId = nResID;
		m_itInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_RecycleList = new ArrayList<WeakReference<View>>();
		Trace.Debug( "-- ComboListAdapter constructor return" );
	}

	/**
	 * 콤보 리스트 어댑터를 생성한다.
	 *  
	 * @param context 어플리케이션 컨텍스트
	 * @param nResID 콤보리스트 템플릿 레이아웃 리소스 ID
	 * @param alItems 콤보리스트 아이템 데이터 
	 * @param rectPadding 패딩 정보
	 */
	public ComboListAdapter( Context context, int nResID, ArrayList<ComboListItemData> alItems, Rect rectPadding )
	{
		Trace.Debug( "++ ComboListAdapter constructor" );
		m_alComboItems = alItems;
		m_nLayoutId = nResID;
		m_rectPadding = rectPadding;
		m_itInflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		m_RecycleList = new ArrayList<WeakReference<View>>();
		Trace.Debug( "-- ComboListAdapter constructor return" );
	}
	
	@Override
	public int getCount()
	{
		return m_alComboItems.size();
	}

	@Override
	public ComboListItemData getItem( int nPosition )
	{
		return m_alComboItems.get( nPosition );
	}

	@Override
	public long getItemId( int nPosition )
	{
		// The row position doubles as the item id.
		return nPosition;
	}
	
	/**
	 * 해당 아이템의 문자 데이터를 반환한다. 
	 *  
	 * @param nPosition 대상 아이템 순번
	 * @return 문자열 반환
	 */
	public String getText( int nPosition )
	{
		return m_alComboItems.get( nPosition ).getText();
	}
	
	/**
	 * 해당 아이템의 별 개수를 반환한다.
	 *  
	 * @param nPosition 대상 아이템 순번
	 * @return 별 개수 반환
	 */
	public int getStar( int nPosition )
	{
		return m_alComboItems.get( nPosition ).getStar();
	}	
	
	/**
	 * 해당 아이템의 자식뷰 ID를 반환한다.
	 *  
	 * @param nPosition 대상 아이템 순번
	 * @return 자식뷰 Resource ID
	 */
	public int getChildViewId( int nPosition ) 
	{
		return m_alComboItems.get( nPosition ).getChidViewId();
	}
	
	/**
	 * 레이아웃 XML 리소스 레퍼런스 값을 저장한다. 
	 * 
	 * @param nLayoutId 컨트롤에 지정할 레이아웃 XML 리소스 레퍼런스
	 */
	public void setLayoutId( int nLayoutId )
	{
		m_nLayoutId = nLayoutId;
	}
	
	/**
	 * 자식뷰의 타입을 설정한다.
	 * 
	 * @param nType 자식뷰의 타입
	 * <BR>
	 * 지원 목록<BR>
	 * 문자열 타입 : COMBO_ITEM_TYPE_STRING<BR>
	 * 별 모양 타입 : COMBO_ITEM_TYPE_STAR<BR>
	 * 가운데 정렬 문자열 타입 : COMBO_ITEM_TYPE_STRING_CENTER
	 * 
	 */
	public void setChildItemType( int nType )
	{
		m_nChildType = nType;
	}
	
	/**
	 * 아이템 내용을 실제로 화면에 채워넣는다.
	 * 
	 * @param vConvertView 부모뷰
	 * @param nPosition 대상 아이템의 순번
	 */
	private void uiFillContent( View vConvertView, int nPosition )
	{
		Trace.Debug( "++ ComboListAdapter.uiFillContent("+nPosition+")" );
		String strText = getText( nPosition );
		// Only the two string types fill the row; every other type leaves the inflated view
		// exactly as the template defines it.
		switch( m_nChildType )
		{
		case COMBO_ITEM_TYPE_STRING:
		case COMBO_ITEM_TYPE_STRING_CENTER:
		{
			// Empty text skips setText and the padding, so a reused view keeps whatever an earlier
			// row put there.
			if( strText.equals("") == false )
			{
				// For the string types, the root of the template layout must be a FontTextView, or
				// this cast throws ClassCastException.
				FontTextView tvLabel = (FontTextView)vConvertView;
				tvLabel.setText( strText );
				if( m_rectPadding != null )
				{
					tvLabel.setPadding(m_rectPadding.left, m_rectPadding.top, m_rectPadding.right, m_rectPadding.bottom );
				}
			}			
			break;
		}
		default:
			break;
		}
		Trace.Debug( "-- ComboListAdapter.uiFillContent() return" );
	}	
	
	@Override
	public View getView( int nPosition, View vConvertView, ViewGroup vgParent )
	{
		Trace.Debug( ">> ComboListAdapter.getView( nPosition=%d )",nPosition);
		 
		if( vConvertView == null ) 
		{
		    // The parent supplies layout params, while attachToRoot false leaves attaching the row
		    // to the list.
		    vConvertView = m_itInflater.inflate( m_nLayoutId, vgParent, false );
		}
		
		this.uiFillContent(vConvertView, nPosition);
		
		if( m_RecycleList != null )
		{
			// Runs on every call, so reused views are added again each time they are bound.
			m_RecycleList.add( new WeakReference<View>(vConvertView) );
		}
		
		return vConvertView;
	}
	
	/**
	 * 할당된 자원을 해제한다.
	 */
	public void recycle()
	{
		Trace.Debug( ">> ComboListAdapter.recycle()" );
	}
}
