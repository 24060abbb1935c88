/*
 * Builds a horizontal strip of floor tabs from a list of store parts. The strip sits in a header
 * inflated from comp_sale_place_floor_title, next to fixed delivery, package and reservation
 * buttons. setData stores the list and hands it to addFloor, which sizes each tab from the longer
 * screen side, adds one FontButton per part and marks the host page's current floor as selected.
 * Clicks come back to onClick, which moves the selection highlight or scrolls the strip by one tab
 * width; except for the arrow scrolls, it then passes the click on to the hosting page. The
 * context must be the SalesPage activity, because both addFloor and onClick cast it to that type.
 */
package com.skt.myshop.sale.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.response.DStorePart;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.sale.page.SalesPage;

import java.util.ArrayList;

public class SaleFloorView extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * Shared view id given to every floor tab. onClick recognises floor tabs by this id, and tabs
	 * are told apart only by their 1-based Integer tag.
	 */
	public static final int BT_MENU_TAB = 5383;
	protected View 			m_view 				= null;
	private Context			m_context 			= null;
	private ArrayList <DStorePart> m_ArrStorePart = null;
	//view
	private HorizontalScrollView 	m_hsvTab 		= null;
	private LinearLayout 	m_llHSV 				= null;
	private ImageButton 	m_ibTabLeft 			= null;
	private ImageButton 	m_ibTabRight 			= null;

	private FontButton 		m_btDelivery 			= null;
	private FontButton 		m_btPackage 			= null;
	private FontButton 		m_btReservation 		= null;
	
	/**
	 * Width in pixels of one tab. addFloor sets it, and the arrow buttons reuse it as the scroll
	 * step.
	 */
	private int m_nButtonWidth = 0;
	/**
	 * Place-type codes for addFloor; setData always passes FLOOR_ALL.
	 */
	public static final int FLOOR_ONLY 		= 100;
	public static final int FLOOR_DELIVERY 	= 101;
	public static final int FLOOR_PACKING 	= 102;
	public static final int FLOOR_ALL 		= 103;

	public SaleFloorView(Context context) {
		super(context);
		this.m_context = context;
		initialize();
	}

	public SaleFloorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.m_context = context;
		initialize();
	}
	
	public SaleFloorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.m_context = context;
		initialize();
	}

	private void initialize() {
		LayoutInflater inflater = (LayoutInflater) this.m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_view = inflater.inflate(R.layout.comp_sale_place_floor_title, this, true); 
	}
	
	/**
	 * Keeps the list and builds the tabs. Nothing here removes tabs already in the strip, so each
	 * call appends to them.
	 */
	public void setData(ArrayList <DStorePart> arrPart){
		m_ArrStorePart = arrPart;
		this.addFloor(m_ArrStorePart, FLOOR_ALL);
	}
	
	/**
	 * Returns false on a null or empty list and true once the tabs are built. Arrow visibility is
	 * set before the empty check, so an empty list still hides both arrows.
	 */
	public boolean addFloor(ArrayList <DStorePart> arrFloor, int nPlaceType){
		Trace.Debug("++ SaleFloorView.addFloor()");
		if(arrFloor == null){
			return false;
		}
		
		int nfloorSize = arrFloor.size();
		Trace.Debug("++ SaleFloorView.addFloor("+nfloorSize+")");
		int nTotalCount = nfloorSize;
		
		m_hsvTab = (HorizontalScrollView) m_view.findViewById(R.id.MIDDLE_HSV_TAB);
		m_llHSV = (LinearLayout) m_view.findViewById(R.id.MIDDLE_LL_TAB_LINEAR);
		m_ibTabLeft = (ImageButton) m_view.findViewById(R.id.MIDDLE_IB_LEFT);
		m_ibTabRight = (ImageButton) m_view.findViewById(R.id.MIDDLE_IB_RIGHT);
		m_btDelivery = (FontButton) m_view.findViewById(R.id.MIDDLE_BT_DELIVERY);
		m_btPackage = (FontButton) m_view.findViewById(R.id.MIDDLE_BT_PACKAGE);
		m_btReservation = (FontButton) m_view.findViewById(R.id.MIDDLE_BT_RESERVATION);
		
		m_btDelivery.setOnClickListener(this);
		m_btPackage.setOnClickListener(this);
		m_btReservation.setOnClickListener(this);

		// Arrows appear only above ten floors, the same threshold that switches the tabs to a
		// fixed, scrolling width below.
		if(nTotalCount > 10) {
			m_ibTabLeft	.setVisibility(View.VISIBLE);
			m_ibTabRight.setVisibility(View.VISIBLE);
			m_ibTabLeft.setOnClickListener(this);
			m_ibTabRight.setOnClickListener(this);
		} else {
			m_ibTabLeft	.setVisibility(View.GONE);
			m_ibTabRight.setVisibility(View.GONE);
		}
		
		if(nfloorSize == 0) {
			return false;
		}
		
		WindowManager.LayoutParams params = ((Activity) m_context).getWindow().getAttributes();
		final float nDisplayWidth = ((Activity) m_context).getResources().getDisplayMetrics().widthPixels;
		final float nDisplayHeight = ((Activity) m_context).getResources().getDisplayMetrics().heightPixels;
		
		int nWidth = 0;
		
		// the longer screen side is used as the base width
		if( nDisplayWidth > nDisplayHeight ) {
			nWidth = (int)nDisplayWidth;
		}
		else {
			nWidth = (int)nDisplayHeight;
		}
		
		Trace.Debug(">> params.width = " + params.width );
		
		
		
		// Example on a 1920x1080 screen: 12 floors give 1920/10 = 192 px tabs in a strip 1536 px
		// wide, showing eight tabs at a time. 4 floors give 1920/4 = 480 px each, with no
		// scrolling. nTotalCount is at least 1 here because of the empty check above.
		if(nTotalCount > 10) {
			m_nButtonWidth = nWidth / 10;
			m_hsvTab.setLayoutParams(new LinearLayout.LayoutParams(m_nButtonWidth * 8, LinearLayout.LayoutParams.WRAP_CONTENT));
		} else {
			m_nButtonWidth = nWidth / nTotalCount;
			Trace.Debug(">> m_nButtonWidth = " + m_nButtonWidth);
		}
		
		// One params object is shared by every tab and by the arrow and mode buttons, so all of
		// them get the same width.
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(m_nButtonWidth, LinearLayout.LayoutParams.FILL_PARENT);
		FontButton btAddButton = null;
		int i =0;
		
		for(i = 1;i < nfloorSize +1;i++){
			btAddButton = new FontButton(m_context);
			btAddButton.setId(BT_MENU_TAB);
			btAddButton.setLayoutParams(llParam);
			// The tag is 1-based, while child indexes in m_llHSV are 0-based. A part with no name
			// shows its number followed by the floor string.
			btAddButton.setTag(Integer.valueOf(i));
			btAddButton.setText(arrFloor.get(i-1).getPartNm() == null ?  ""+ i + m_context.getString(R.string.floor) : arrFloor.get(i-1).getPartNm());
			btAddButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.y_18dp));
			btAddButton.setOnClickListener(this);
			btAddButton.setBackgroundResource(R.xml.selector_img_menu_tab_bg);
			btAddButton.setTextColor(m_context.getResources().getColor(R.xml.selector_color_menu_tab));
			m_llHSV.addView(btAddButton);
		}
		
		SalesPage salePage = (SalesPage)m_context;
		int nCurrentFloor = salePage.getCurrnetFloor();
		
		// getCurrnetFloor is used as a 0-based child index, so it must be below the number of tabs
		// added.
		m_llHSV.getChildAt(nCurrentFloor).setSelected(true);
		m_ibTabLeft.setLayoutParams(llParam);
		m_ibTabRight.setLayoutParams(llParam);
		m_btDelivery.setLayoutParams(llParam);
		m_btPackage.setLayoutParams(llParam);
		m_btReservation.setLayoutParams(llParam);
		
		// consume touches so the tab strip only scrolls via the arrow buttons
		(m_view.findViewById(R.id.MIDDLE_HSV_TAB)).setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		return true;
	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ SaleFloorView.onClick("+v.getId()+")");
		switch(v.getId()){
		// In group or group separation view the highlight is left unchanged. The break still lets
		// the click reach the page's onClick below.
		case BT_MENU_TAB:
			Trace.Debug(">> BT_MENU_TAB");
			SalesPage salepage = (SalesPage)m_context;
			
			if( salepage.getCurrentViewType() == SaleView.VIEW_TYPE_GROUP )
					break;
			
			if( salepage.getCurrentViewType() == SaleView.VIEW_TYPE_GROUP_SEPARATION )
				break;

			uiDrawMenuTabSelected(v);
			
			break;
		case R.id.MIDDLE_IB_LEFT:
			Trace.Debug(">> MIDDLE_IB_LEFT");
			// Arrow scrolls return early, so the page never sees them.
			m_hsvTab.scrollBy(-m_nButtonWidth, 0);
			return;

		case R.id.MIDDLE_IB_RIGHT:
			Trace.Debug(">> MIDDLE_IB_RIGHT");
			m_hsvTab.scrollBy(m_nButtonWidth, 0);
			return;
		case R.id.MIDDLE_BT_DELIVERY:
		case R.id.MIDDLE_BT_PACKAGE:
		case R.id.MIDDLE_BT_RESERVATION:
			uiDrawMenuTabSelected( v );
			break;
		}
		
		if( m_context == null )
			return ;
		
		// Floor tabs and mode buttons reach the page's own onClick after the highlight update.
		if( m_context instanceof AbstractPage ){
			((AbstractPage)m_context).onClick(v);
		}
		
	}
	
	/**
	 * Clears every floor tab and highlights v. The three mode buttons are cleared only when v is a
	 * floor tab; when v is a mode button, the other mode buttons keep their state.
	 */
	private void uiDrawMenuTabSelected(View v){
		Trace.Debug("++ SaleFloorView.uiDrawMenuTabSelected("+v.getId()+")");
		if(m_llHSV != null){
			int nCountHSVChild = m_llHSV.getChildCount();
			for(int i = 0; i < nCountHSVChild; i++){
				if(m_llHSV.getChildAt(i) == null)
					continue;
				m_llHSV.getChildAt(i).setSelected(false);
			}
			
			v.setSelected(true);
			
			if( v.getId() == R.id.MIDDLE_BT_DELIVERY
					|| v.getId() == R.id.MIDDLE_BT_PACKAGE
					|| v.getId() == R.id.MIDDLE_BT_RESERVATION ){
			}else{
				m_btDelivery.setSelected(false);
				m_btPackage.setSelected(false);
				m_btReservation.setSelected(false);
			}
			
			
		}
	}
	
	/**
	 * Selects the child at 0-based nIdx and clears the rest, so an index past the last tab clears
	 * all of them. Does nothing until addFloor has looked up m_llHSV.
	 */
	public void setSelected(int nIdx){
		if(m_llHSV != null){
			int nCountHSVChild = m_llHSV.getChildCount();
			for(int i = 0; i < nCountHSVChild; i++){
				if(m_llHSV.getChildAt(i) == null || i == nIdx)
					m_llHSV.getChildAt(i).setSelected(true);
				else{
					m_llHSV.getChildAt(i).setSelected(false);
				}
			}
		}
	}
}
