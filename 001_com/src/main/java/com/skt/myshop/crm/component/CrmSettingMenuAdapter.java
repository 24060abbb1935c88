/*
 * Supplies the settings menu rows from R.array.crm_menu_list, each with its label and icon. The
 * row at m_selPosition is marked selected, and the row whose label is the logout text shows a
 * logout icon in place of the menu icon. The owner moves the highlight through setSelectPosition;
 * getView rebuilds rows using recycled views and a ViewHolder kept in each view's tag.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.myshop.R;

public class CrmSettingMenuAdapter extends BaseAdapter {

	/**
	 * Starts at 0, so the first menu row is highlighted until setSelectPosition is called.
	 */
	private int							m_selPosition					= 0;
	private String[]					m_menuArray						= null;		// 설정 메뉴 문자열 리스트
	
	private Context 					m_context 						= null;
	private LayoutInflater 				m_layoutInflater 				= null;

	public CrmSettingMenuAdapter( Context context ) {
		
		this.m_context = context;

		if( this.m_context != null ) {
			
			this.m_layoutInflater 	= ( LayoutInflater ) m_context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			// With a null context, the array stays null, giving an empty list.
			this.m_menuArray		= m_context.getResources().getStringArray( R.array.crm_menu_list );
		}
	}

	@Override
	public int getCount() {

		return ( this.m_menuArray != null ) ? this.m_menuArray.length : 0;
	}

	@Override
	public Object getItem( int position ) {

		return ( this.m_menuArray != null ) ? this.m_menuArray[ position ] : null;
	}

	@Override
	public long getItemId( int position ) {
		
		return 0;
	}
	
	/**
	 * Only stores the index; rows show it the next time getView binds them, for example after the
	 * owner calls notifyDataSetChanged.
	 */
	public void setSelectPosition( int selPosition ) {
		
		this.m_selPosition = selPosition;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		
		View 		vwMunuItem 	= null;
		ViewHolder 	vhrMunuItem	= null;
		
		// A null context yields a null row view.
		if ( m_context == null ) return vwMunuItem;

		if ( convertView == null  ) {
			
			vwMunuItem	= m_layoutInflater.inflate(  R.layout.item_crm_setting_menu_list, null );			
			vhrMunuItem	= new ViewHolder();
			
			vhrMunuItem. rootLayout		= ( RelativeLayout ) vwMunuItem.findViewById( R.id.crm_setting_menu_root );
			vhrMunuItem. menuText		= ( TextView ) vwMunuItem.findViewById( R.id.crm_setting_menu_text );
			vhrMunuItem. menuImage		= ( ImageView ) vwMunuItem.findViewById( R.id.crm_setting_menu_image );
			vhrMunuItem. logoutImage	= ( ImageView ) vwMunuItem.findViewById( R.id.crm_setting_menu_logout_image );														

			vwMunuItem.setTag( vhrMunuItem );
			
		} else {
			vwMunuItem = convertView;
			vhrMunuItem = ( ViewHolder ) vwMunuItem.getTag();
		}
		
		if ( this. m_menuArray != null ) {
			
			vhrMunuItem.menuText.setText( this.m_menuArray[ position ] );
			
			// 선택된 Item에 대한 selected상태 지정
			if ( this.m_selPosition == position ) {
				
				// Both the row and its icon get the selected state, so each can draw it.
				vhrMunuItem.rootLayout.setSelected( true );
				vhrMunuItem.menuImage.setSelected( true );
				
			} else {
				
				vhrMunuItem.rootLayout.setSelected( false );
				vhrMunuItem.menuImage.setSelected( false );
			}
			
			// The match is on the exact label text, so renaming that entry in the resource array
			// stops the icon swap.
			if ( this.m_menuArray[ position ].equals( "로그아웃" ) ) {
				
				vhrMunuItem.menuImage.setVisibility( View.INVISIBLE );
				vhrMunuItem.logoutImage.setVisibility( View.VISIBLE );
			}
		}		
			
		return vwMunuItem;
	}

	private class ViewHolder {
		
		public TextView 	menuText		= null;
		public ImageView 	menuImage		= null;
		public ImageView	logoutImage		= null;
		public RelativeLayout 	rootLayout	= null;
	}
}
