/*
 * Adapts a caller-owned list of ComboListItemData into rows of an adapter view. A row view is
 * inflated from the current layout id only when no view is offered for reuse, and the item's text
 * is then written into it. getView fills each row through uiFillContent, which treats the whole
 * inflated row as a FontTextView, and it keeps a weak reference to every row view it returns. The
 * list is held by reference, so changes to it show after notifyDataSetChanged.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.ComboListItemData;
import com.skt.myshop.commonui.component.FontTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CrmComboListAdapter extends BaseAdapter
{
	private LayoutInflater								m_itInflater		= null; 
	private ArrayList<ComboListItemData>				m_alComboItems		= null; 
	
	private int 										m_nLayoutId			= 0; 	
	
	/**
	 * Receives one weak reference on every getView call, so a view returned several times appears
	 * several times; the weak references do not keep those views from being garbage-collected.
	 */
	private ArrayList<WeakReference<View>>				m_RecycleList		= null; 
	
	public CrmComboListAdapter( Context context, int nResID, ArrayList<ComboListItemData> alItems )
	{
		Trace.Debug( "++ CrmComboListAdapter constructor" );		
		m_alComboItems = alItems;
		m_nLayoutId = nResID;
		
	    // Cache the LayoutInflate to avoid asking for a new one each time. 
	    m_itInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    
	    m_RecycleList = new ArrayList<WeakReference<View>>();
	    
		Trace.Debug( "-- CrmComboListAdapter constructor return" );		
	}	

	@Override
    public int getCount() 
	{
        return m_alComboItems.size();
    }
	
    @Override
    public ComboListItemData getItem(int nPosition) {
        return m_alComboItems.get(nPosition);
    }		

    @Override
    public long getItemId(int nPosition) {
        return nPosition;
    }
    
    public String getText(int nPosition) {
        return m_alComboItems.get(nPosition).getText();
    }
    
    public int getStar(int nPosition) {
        return m_alComboItems.get(nPosition).getStar();
    }
    
    public int getChildViewId(int nPosition) {
    	return m_alComboItems.get(nPosition).getChidViewId();
    }

    /**
     * Only affects rows inflated after the call; row views already handed out and then reused keep
     * the layout they were built with.
     */
    public void setLayoutId(int nLayoutId) {
    	m_nLayoutId = nLayoutId;
    }

    private void uiFillContent( View vConvertView, int nPosition )
    {
    	Trace.Debug( "++ ComboListAdapter.uiFillContent(" + nPosition + ")" );
    	
    	String strText = getText( nPosition );
    	if( strText.equals("") == false )
    	{ 
    		// The cast requires the root of the layout given by m_nLayoutId to be a FontTextView;
    		// any other root type throws ClassCastException here.
    		FontTextView tvLabel = (FontTextView)vConvertView;
    		tvLabel.setText( strText );
    	}
    	Trace.Debug( "-- ComboListAdapter.uiFillContent() return" );
    }
        
    @Override
    public View getView( int nPosition, View vConvertView, ViewGroup vgParent )
    {
        Trace.Debug( ">> ComboListAdapter.getView( nPosition=%d )", nPosition ); 
    	if(vConvertView == null) 
    	{
    		vConvertView = m_itInflater.inflate( m_nLayoutId, vgParent, false ); 
    	}        
        
    	uiFillContent( vConvertView, nPosition );
    	
    	if( m_RecycleList != null )
    		m_RecycleList.add( new WeakReference<View>(vConvertView) );
    	
      	return vConvertView; 
  	}  

    public void recycle() {
    	Trace.Debug( ">> ComboListAdapter.recycle()" );
    }
    
}
