/*
 * Backs a list of color swatches with the integer colors from R.array.crm_color_list, one item per
 * color, each drawn as the background of an ImageView. Row views are reused through a ViewHolder
 * kept in each view's tag.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.skt.myshop.R;

public class CrmSettingColorAdapter extends BaseAdapter {

	private int[]						m_colorArray					= null;	// 대기화면 색상 리스트
	
	private Context 					m_context 						= null;
	private LayoutInflater 				m_layoutInflater 				= null;

	public CrmSettingColorAdapter( Context context ) {
		
		this.m_context = context;

		// With a null context, the array stays null, so getCount returns 0 and getView returns
		// null.
		if( this.m_context != null ) {
			
			this.m_layoutInflater 	= ( LayoutInflater ) m_context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
			this.m_colorArray		= m_context.getResources().getIntArray( R.array.crm_color_list );
		}
	}

	@Override
	public int getCount() {

		return ( this.m_colorArray != null ) ? this.m_colorArray.length : 0;
	}

	@Override
	public Object getItem( int position ) {

		// Returns the color as a boxed Integer.
		return ( this.m_colorArray != null ) ? this.m_colorArray[ position ] : null;
	}

	@Override
	public long getItemId( int position ) {
		
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		
		View 		vwColorItem 	= null;
		ViewHolder 	vhrColorItem	= null;
		
		if ( m_context == null ) return vwColorItem;

		// A recycled view already carries its ViewHolder, so only new rows are inflated and looked
		// up.
		if ( convertView == null  ) {
			
			vwColorItem	= m_layoutInflater.inflate(  R.layout.item_crm_setting_waiting_color_list, null );			
			vhrColorItem	= new ViewHolder();

			vhrColorItem. colorView			= ( ImageView ) vwColorItem.findViewById( R.id.crm_setting_waiting_color_item );

			vwColorItem.setTag( vhrColorItem );
			
		} else {
			vwColorItem = convertView;
			vhrColorItem = ( ViewHolder ) vwColorItem.getTag();
		}
		
		if ( this. m_colorArray != null ) {
			vhrColorItem.colorView.setBackgroundColor( m_colorArray[ position ] );
		}		
			
		return vwColorItem;
	}

	private class ViewHolder {

		public ImageView 	colorView	= null;
	}
}
