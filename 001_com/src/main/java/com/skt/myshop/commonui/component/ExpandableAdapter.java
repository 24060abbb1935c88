/*
 * Backs an expandable list of menu entries: each GnbMenuView.GnbMenuItem is a group and its
 * sub-menu list supplies the children. Group rows show an icon parsed by MenuParser from the
 * item's image path, the title in white or grey by enabled state, an up or down arrow when
 * sub-items exist, and a new badge; child rows show a coloured title and a new badge. Rows are
 * inflated only when no recycled view is offered, and each visibility and colour is set in both
 * branches so a reused row carries nothing over from its last position. Ids are plain positions,
 * so hasStableIds reports false.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.home.menu.MenuParser;

import java.util.ArrayList;

public class ExpandableAdapter extends BaseExpandableListAdapter {

	private Context m_Context;
	private ArrayList<GnbMenuView.GnbMenuItem> m_alMenuItem;

	public ExpandableAdapter(Context context, ArrayList<GnbMenuView.GnbMenuItem> alMenuItem)
	{
		m_Context = context;
		m_alMenuItem = alMenuItem;
	}
	
	@Override
	public Object getChild( int groupPosition, int childPosition ) {
		Trace.Debug(">> ExpandableAdapter.getChild()");
		return m_alMenuItem.get( groupPosition ).getSubMenuList().get( childPosition );
	}

	@Override
	public long getChildId( int groupPosition, int childPosition ) {
		return childPosition;
	}

	@Override
	public View getChildView( int groupPosition, int childPosition, boolean bLastChild, View convertView, ViewGroup parentViewgroup ) {
		
		// Recycled child rows are reused as they are; only a null convertView inflates the
		// sub-item layout.
		if(convertView == null)
			convertView = getChildGenericView();
		
		FontTextView ftvSubName = (FontTextView)convertView.findViewById( R.id.GNB_TV_SUB_NAME );
		
		GnbMenuView.GnbMenuItem parentItem = m_alMenuItem.get( groupPosition );
		GnbMenuView.GnbSubMenuItem subItem = parentItem.getSubMenuList().get( childPosition );
		
		// Enabled sub-items get the lighter colour and disabled ones the darker grey.
		if( subItem.isEnabled() ) 
		{
			ftvSubName.setTextColor( m_Context.getResources().getColor( R.color.color_b7b6b6 ) );
		}
		else
		{	
			ftvSubName.setTextColor( m_Context.getResources().getColor( R.color.color_656565 ) );
		}
		
		ftvSubName.setText( subItem.getTitle() );
		
		ImageView ivNew = (ImageView)convertView.findViewById( R.id.GNB_IV_SUB_NEW );
		if( subItem.isNew() )
		{
			ivNew.setVisibility( View.VISIBLE );
		}
		else
		{
			ivNew.setVisibility( View.GONE );
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount( int groupPosition ) {
		return m_alMenuItem.get( groupPosition ).getSubMenuList().size();
	}

	@Override
	public Object getGroup( int groupPosition ) {
		return m_alMenuItem.get( groupPosition );
	}

	@Override
	public int getGroupCount() {
		return m_alMenuItem.size();
	}

	@Override
	public long getGroupId( int groupPosition ) {
		return groupPosition;
	}

	@Override
	public View getGroupView( int groupPosition, boolean bExpanded, View convertView, ViewGroup parent ) {
		if(convertView == null)
			convertView = getParentGenericView();
		
		GnbMenuView.GnbMenuItem parentItem = m_alMenuItem.get( groupPosition );
		
		// A null entry leaves the view unbound and returns it as it is.
		if( parentItem != null )
		{
			ImageView ivIcon = (ImageView)convertView.findViewById( R.id.GNB_IV_ICON );			
			ivIcon.setBackgroundDrawable(MenuParser.parseIcon(m_Context, parentItem.getImagePath()));
			
			FontTextView ftvTitle = (FontTextView)convertView.findViewById( R.id.GNB_TV_NAME );
			ftvTitle.setText( parentItem.getTitle() );
			
			if(parentItem.isEnabled())
			{
				ftvTitle.setTextColor( m_Context.getResources().getColor( R.color.color_white ) );
			}
			else
			{
				ftvTitle.setTextColor( m_Context.getResources().getColor( R.color.color_656565 ) );
			}
			
			ImageView ivSlidingBtn = (ImageView)convertView.findViewById( R.id.GNB_IV_SLIDINGBTN );
			// The arrow appears only for groups with at least one sub-item; its up or down image
			// follows the expanded state passed in by the list.
			if( parentItem.getSubMenuList().size() > 0 )
			{
				ivSlidingBtn.setVisibility( View.VISIBLE );
				
				if( bExpanded == true )
					ivSlidingBtn.setImageResource( R.xml.selector_home_slidingbtn_up );
				else
					ivSlidingBtn.setImageResource( R.xml.selector_home_slidingbtn_down );					
			}
			else
			{
				ivSlidingBtn.setVisibility( View.GONE );
			}
			
			ImageView ivNew = (ImageView)convertView.findViewById( R.id.GNB_IV_NEW );
			if( parentItem.isNew() )
			{
				ivNew.setVisibility( View.VISIBLE );
			}
			else
			{
				ivNew.setVisibility( View.GONE );
			}
		}		
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable( int groupPosition, int childPosition ) {
		// Every child reports itself selectable, so clicks on any child row reach the list's child
		// click handling.
		return true;
	}
	
	public View getChildGenericView() 
	{
		LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		// Inflating with a null root means layout parameters on the layout's root element are not
		// resolved against a parent.
		return inflater.inflate( R.layout.view_comm_gnb_sub_item, null );
	}
	
	public View getParentGenericView() 
	{
		LayoutInflater inflater = (LayoutInflater)m_Context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		return inflater.inflate( R.layout.view_comm_gnb_main_item, null );
	}
}
