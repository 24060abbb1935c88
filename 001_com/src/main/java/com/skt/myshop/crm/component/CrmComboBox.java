/*
 * A TextView-based combo box that draws a dropdown arrow, keeps its items in a list shared with a
 * CrmComboListAdapter, and shows them in a PopupWindow laid over the box. Outside the layout
 * editor, each constructor styles the text and builds the popup, list and adapter. Items therefore
 * go into that list only after construction. A click on the box runs dropDown, which hides the
 * soft keyboard and toggles the popup, either at once or through a 300 ms delayed handler message.
 * Choosing a row reports the box id and the position to the listener, or to the Context when no
 * listener is set. It then stores the index, shows the item's text and closes the popup.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.AbstractComboBox;
import com.skt.myshop.commonui.component.ComboListItemData;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class CrmComboBox extends AbstractComboBox implements 	View.OnClickListener, 
																AdapterView.OnItemClickListener, 
																PopupWindow.OnDismissListener {

	/**
	 * Message code used both to post the delayed popup show and to cancel it in init.
	 */
	private final int 		COMBOBOX_DELAY_HANDLER_ID	= 9;

	private IOnComboBoxActionListener	m_listener		= null;

	/**
	 * View the popup is anchored to when showing is deferred through the handler.
	 */
	private View 			m_anchor		= null;

	private Context 			m_cxContext		= null;
	private ListView 			m_lvList		= null;
	private PopupWindow 		m_pwPopup		= null;

	/**
	 * Item list shared with the adapter. setItem refills it in place rather than replacing it, so
	 * the adapter keeps reading the same list.
	 */
	private ArrayList<ComboListItemData> 	m_alListItems	= null;
	private CrmComboListAdapter 		m_adtAdapter	= null;

	/**
	 * -1 means nothing is selected; removeAllItems sets it back to -1.
	 */
	private int 				m_nSelectedIndex	= -1;
	private String 			m_strText		= "";
	
	/**
	 * Created lazily in dropDown the first time a delayed show is needed.
	 */
	private Handler 			m_hdlrDelayShowing 		= null;

	/**
	 * When true, dropDown waits 300 ms before opening the popup instead of opening it at once.
	 */
	private boolean m_bShowingInputMethod = false;

	public CrmComboBox(Context context) {
		super(context);

		// In edit mode m_cxContext stays null and no popup, list or adapter is created, so the
		// other methods only work on a box built at runtime.
		if ( isInEditMode() ) {	// XML Editor에서 사용하기 위함.
			return;
		}	
		
		m_cxContext = context;	
		init();
		
		uiMakeComboBox( );
		uiMakeDropDown(  );		
	}
	
	public CrmComboBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if ( isInEditMode() ) {	// XML Editor에서 사용하기 위함.
			return;
		}	
		
		m_cxContext = context;	
		init();
			
		uiMakeComboBox( );
		uiMakeDropDown(  );
	}	
	
	public CrmComboBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if ( isInEditMode() ) {	// XML Editor에서 사용하기 위함.
			return;
		}	
		
		m_cxContext = context;	
		init();
		
		uiMakeComboBox( );
		uiMakeDropDown(  );
	}	
	
	public CrmComboBox(Context context, IOnComboBoxActionListener listener) {
		super(context);
		
		if ( isInEditMode() ) {	// XML Editor에서 사용하기 위함.
			return;
		}	
		
		m_cxContext = context;	
		init();
		
		// The listener is stored after init; the popup is then built as in the other constructors.
		m_listener = listener;		
		
		uiMakeComboBox( );
		uiMakeDropDown(  );	
	}

	@Override
	public void setOnComboBoxActionListener(IOnComboBoxActionListener listener) throws ComponentException {
		Trace.Debug(">> ComboBox.setOnComboBoxActionListener()");
		
		m_listener = listener;						
	}
	
	public int getSelectedIndex() {
		return m_nSelectedIndex;
	}
	
	@Override
	public void setSelectedIndex( int nIndex ) throws ComponentException {
		Trace.Debug("++ ComboBox.setSelectedIndex(" + nIndex + ")");
		
		// The index is stored before the item is read. The text only changes when the item's text
		// is non-empty, so an item with empty text keeps the previous text on screen.
		m_nSelectedIndex = nIndex;

		ComboListItemData vItem = m_alListItems.get( nIndex );
		
		if ( vItem != null ) {
			String strText = m_alListItems.get( nIndex ).getText();
			
			if ( !UtilStr.isEmpty( strText ) ) {
				setText( strText );
			}
		}
			
		// Refreshes the list so the adapter can show the new selection.
		m_adtAdapter.notifyDataSetChanged();
		
		Trace.Debug("-- ComboBox.setSelectedIndex() return");
	}
	
	public void setListWidth( int nWidth ) {
		Trace.Debug(">> ComboBox.setListWidth()");
		
		// uiShowPopupWindow sets the width back to the box's own width each time the popup opens,
		// so this value only lasts until then.
		m_pwPopup.setWidth( nWidth );
	}
	
	@Override
	public int getItemCount() throws ComponentException {
		Trace.Debug("++ ComboBox.getItemCount( )");
		
		int nCount = 0;
		
		try {
			nCount = m_alListItems.size();
		} catch( Exception e ) {
			e.printStackTrace();
			Trace.Debug("++ Exception e");
			// Any failure while counting is rethrown as a ComponentException carrying the original
			// message.
			throw new ComponentException( m_cxContext, 0, "" + e.getMessage( ) );
		}
		
		Trace.Debug("-- return ( nCount=%d )", nCount);
		
		return nCount;
	}

	private void init() {
		Trace.Debug("++ ComboBox.init()");
		
		// Handler
		if ( m_hdlrDelayShowing != null ) {
			m_hdlrDelayShowing.removeMessages(COMBOBOX_DELAY_HANDLER_ID);
		}
				
		Trace.Debug("-- ComboBox.init() return");
	}
	
	private void uiMakeComboBox() {
		Trace.Debug("++ ComboBox.uiMakeComboBox()");
		
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
		setSelected(true);

		setTypeface(UIUtility.getMoebiusBoldFont_Kor(m_cxContext));
		setTextColor(m_cxContext.getResources().getColor(R.xml.selector_color_crm_combobox));
		// The y_40dp dimension is converted to pixels and applied in pixel units.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtility.converDpToPixel(m_cxContext, R.dimen.y_40dp));

		setBackgroundColor(m_cxContext.getResources().getColor(R.color.color_e0e0e0));
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
	}

	public void uiMakeDropDown( int type ) {
		// Drop Down List
		m_lvList = (ListView) View.inflate(m_cxContext, R.layout.view_crm_combo_box, null);
		// The popup starts 0 wide and is resized to the box width when shown. Being focusable, it
		// takes input while it is open.
		m_pwPopup = new PopupWindow( m_lvList, 0, ViewGroup.LayoutParams.WRAP_CONTENT, true );
		m_pwPopup.setOutsideTouchable( true );
		// A background drawable is set so that touches outside the popup can dismiss it.
		m_pwPopup.setBackgroundDrawable( new BitmapDrawable() );
		m_pwPopup.setOnDismissListener( this );

		m_alListItems = new ArrayList<ComboListItemData>();

		// The adapter and this box share m_alListItems, so later add, clear and addAll calls
		// appear in the list after notifyDataSetChanged.
		m_adtAdapter = new CrmComboListAdapter( m_cxContext, R.layout.view_crm_combo_item, m_alListItems );

		m_lvList.setAdapter(m_adtAdapter);
	}

	private void uiMakeDropDown() {
		Trace.Debug("++ ComboBox.uiMakeDropDown()");

		uiMakeDropDown(-1);

		Trace.Debug("-- ComboBox.uiMakeComboBox() return");
	}

	private void uiShowPopupWindow(View v) throws ComponentException {
		Trace.Debug("++ ComboBox.uiShowPopupWindow()");
		
		// Throws when the popup was never built.
		if( m_pwPopup == null ) {
			Trace.Debug("-- m_pwPopup == null");
			throw new ComponentException( m_cxContext, 0, "m_pwPopup == null" );
		}		

		m_pwPopup.setWidth( getWidth( ) );
		m_pwPopup.setAnimationStyle( -1 );
		// showAsDropDown places the popup below the anchor. The offset of minus the anchor height
		// lifts it so its top lines up with the anchor's top, covering the box; for example, a 60
		// px tall anchor gives an offset of -60.
		m_pwPopup.showAsDropDown( v, 0, -v.getHeight() );
		
		m_adtAdapter.notifyDataSetChanged();
		
		// 콤보박스를 여는 이벤트 생성
		if ( m_listener != null ) {
			m_listener.onShowComboBox();
		}
		else {	// Activity에서 사용시
			((IOnComboBoxActionListener) m_cxContext).onShowComboBox();
		}
		
		Trace.Debug("-- ComboBox.uiShowPopupWindow()return");
	}

	public void uiClosePopupWindow() {
		Trace.Debug( ">> ComboBox.uiClosePopupWindow()" );
		
		if ( m_pwPopup != null ) {
			
			if ( m_pwPopup.isShowing() ) {
				m_pwPopup.dismiss();
			}			
		}
	}
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		
		// Padding of x_30dp on the left and x_4dp on the right is applied again each time layout
		// params are set. It is skipped in edit mode, where m_cxContext is null.
		if ( m_cxContext != null ) {
			setPadding(	UIUtility.converDpToPixel(m_cxContext, R.dimen.x_30dp), 
					0, 
					UIUtility.converDpToPixel(m_cxContext, R.dimen.x_4dp),
					0 );
		}
		
		super.setLayoutParams(params);
	}

	
	
   @Override
	protected void onDraw(Canvas canvas) {
		Trace.Debug("++ ComboBox.onDraw()");
	
		// 콤보박스 리소스에서 리소스 읽어와서 그리기
		if (m_cxContext != null) {
			
			BitmapDrawable oBulletBitmapDrawable = (BitmapDrawable) m_cxContext.getResources().getDrawable(R.drawable.btn_select);

			if (oBulletBitmapDrawable != null && oBulletBitmapDrawable.getBitmap() != null) {
		
				// The arrow sits x_25dp in from the right edge. For example, a 400 px wide box, a
				// 30 px wide bitmap and a 20 px converted margin give fX = 350.
				float fX = getWidth() - oBulletBitmapDrawable.getIntrinsicWidth() - UIUtility.converDpToPixel(m_cxContext, R.dimen.x_25dp);
				// This is integer division before the conversion to float. For example, a height
				// of 100 and a bitmap 31 px high give 34, not 34.5.
				float fY = (getHeight() - oBulletBitmapDrawable.getIntrinsicHeight()) / 2;
				
				canvas.drawBitmap(oBulletBitmapDrawable.getBitmap(), fX, fY, null);
			}
			else {
				Trace.Debug("++ oBulletBitmapDrawable is null");
			}
		}
		
		// The arrow is drawn first and the text afterwards, so any text that overlaps the arrow is
		// painted on top of it.
		super.onDraw(canvas);
	}

	@Override
	public void onClick(View v) {
		Trace.Debug("++ ComboBox.onClick()");
		dropDown(v);
	}

	public void dropDown(View v) {
		// The soft keyboard is hidden before the popup is toggled.
		closeInputMethod();
		if ( m_pwPopup == null ) {
			Trace.Debug(  "-- ComboBox.onClick() m_pwPopup == null" );						
		}
		else if ( m_pwPopup != null && m_pwPopup.isShowing() == true ) {
			uiClosePopupWindow();					
		}
		else {
			Trace.Debug(">> m_bShowingInputMethod = %d", m_bShowingInputMethod);
			if ( m_bShowingInputMethod == true )
			{						
				// The anchor is kept in a field because handleMessage shows the popup later, after
				// this method has returned.
				m_anchor = v;
				try {
					if ( m_hdlrDelayShowing ==  null ) {
						m_hdlrDelayShowing = new Handler() {
							@Override
							public void handleMessage( Message msg ) {	
								Trace.Debug("++ Handler::handleMessage()");
								
								if ( msg.what == COMBOBOX_DELAY_HANDLER_ID ) {
									// Exceptions from the delayed show are dropped.
									try { uiShowPopupWindow( m_anchor ); } catch( ComponentException ce ) {}								
								}
							}
						};
					}	
					
					if ( m_hdlrDelayShowing == null ) {
						Trace.Debug(  "-- return ( m_hdlrDelayShowing is NULL )" );
						return;
					}					

					// The popup opens 300 ms later, when the handler receives this message.
					m_hdlrDelayShowing.sendEmptyMessageDelayed(COMBOBOX_DELAY_HANDLER_ID, 300);
				} catch ( Exception e ) {
					e.printStackTrace();
				} 
			}
			else {						
				try {
					uiShowPopupWindow( v );
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}		
		}
	}

	@Override
	public void onItemClick(AdapterView<?> avParent, View vView, int nPosition, long id ) {
		Trace.Debug("++ ComboBox.onItemClick()");

		Trace.Debug(">> nPosition = %d", nPosition);
		Trace.Debug(">> id = %d", id);
		
		// The box's own view id is passed so that one listener can tell several combo boxes apart.
		int nId =  getId();
		
		//콤보박스 아이템 선택 이벤트 생성
		try {
			// The listener runs before m_nSelectedIndex and the text change, so getSelectedIndex
			// still returns the previous index inside onSelectedItem. A ComponentException from
			// the listener is ignored, and the selection still goes ahead.
			if ( m_listener != null ) {
				m_listener.onSelectedItem(nId, nPosition);
			}
			else {	// Activity에서 사용시
				((IOnComboBoxActionListener)m_cxContext).onSelectedItem(nId, nPosition);
			}
		} catch ( ComponentException ce ) { }
		
		m_nSelectedIndex = nPosition;
		
		String strText = m_alListItems.get( nPosition ).getText();
		
		setText( strText );
		uiClosePopupWindow( );

		Trace.Debug("-- ComboBox.onItemClick() return");
	}

	@Override
	public void addItem(String strText) throws ComponentException {
		Trace.Debug("++ ComboBox.addItem( strText=%s )", strText);
		
		m_alListItems.add( new ComboListItemData( strText ) );
		
		// Click handling is attached only when the first item arrives, so an empty box ignores
		// taps.
		if ( m_alListItems.size() == 1 ) {
			setOnClickListener(this);
			m_lvList.setOnItemClickListener(this);
		}
					
		Trace.Debug("-- ComboBox.addItem() return");
	}

	public void setItem(ArrayList<ComboListItemData> data) throws ComponentException {
		// Empties and refills the same list object, which keeps the adapter bound to it. An empty
		// data list leaves the click listeners as they were.
		if(m_alListItems.size() >0) {
			m_alListItems.clear();
		}
		m_alListItems.addAll( data );
		if ( m_alListItems.size() > 0 ) {
			setOnClickListener(this);
			m_lvList.setOnItemClickListener(this);
		}
		m_adtAdapter.notifyDataSetChanged();
	}
			
	@Override
	public void removeAllItems() throws ComponentException {
		Trace.Debug("++ ComboBox.removeAllItems( )");
		
		// Clears the selection and the text, and detaches both click listeners, so taps do nothing
		// until items are added again.
		m_nSelectedIndex = -1;
		m_strText = "";
		
		if ( m_alListItems != null ) {			
			m_alListItems.clear();
		}
		
		if ( m_lvList != null ) {
			m_lvList.setOnItemClickListener( null );
		}

		setOnClickListener(null);
		setText( m_strText );
		
		m_adtAdapter.notifyDataSetChanged();
		
		Trace.Debug("-- ComboBox.removeAllItems() return");
	}	
	
	@Override
	public void onDismiss() {
		Trace.Debug("++ ComboBox.onDismiss()");
		Trace.Debug("-- ComboBox.onDismiss() return");
	}
	
	private void closeInputMethod() {

		Trace.Debug("++ ComboBox.closeInputMethod()");

		try
		{
			InputMethodManager mgr = (InputMethodManager)this.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );

			if ( mgr != null ) {
				if ( mgr.isActive() == true ) {
					Trace.Debug( ">> Input Method is Active() == true" );

					// Uses this view's window token; any failure here is only logged.
					mgr.hideSoftInputFromWindow( this.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
				}
			}
		} catch ( Exception e ) {
			Trace.Error( ">> e.msg = %s", e.getMessage() );
			e.printStackTrace();
		}

		Trace.Debug( "-- ComboBox.closeInputMethod() return" );
	}

	public void recycle() {
		Trace.Debug(">> ComboBox.recycle()");
		// Hands clean-up to the adapter's own recycle.
		if ( m_adtAdapter != null ) {
			m_adtAdapter.recycle();
		}
	}
}
