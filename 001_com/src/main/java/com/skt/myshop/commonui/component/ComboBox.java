/*
 * Turns a text view into a drop-down selector: a click hides the soft keyboard, waits 300 ms and
 * then opens or closes a PopupWindow holding a ListView whose ComboListAdapter is built over
 * m_alListItems. Picking a row reports the view id and position to m_listener, or to the Context
 * when it implements IOnComboBoxActionListener, then records the index, updates the text for most
 * types and closes the popup. The combo type fixed at construction drives text styling, padding,
 * the icons painted in onDraw, where the popup appears and which item layout the adapter uses.
 * addItem, setItem and removeAllItems change the one item list in place; click handling is
 * attached when items arrive and detached by removeAllItems.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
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
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

/*******************************************************************
 * ComboBox.java
 * -----------------------------------------------------------------------------
 * 콤보박스
 *******************************************************************/
public class ComboBox extends AbstractComboBox implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener
{
	/*****************************************************************
	 * member const.
	 ****************************************************************/
	public static final int COMBOBOX_TYPE_COVER_TEXT = 1;
	/**
	 * Type values compared against m_nComboType; the values 2 and 3 are also tested directly as
	 * plain numbers further down.
	 */
	public static final int COMBOBOX_TYPE_COVER_TEXT_LITE = 11;
	public static final int COMBOBOX_TYPE_DOWN_ARROW = 10;
	private final int COMBOBOX_TYPE_DEFAULT = 0;
	private final int COMBOBOX_DELAY_HANDLER_ID = 9;
	
	/*****************************************************************
	 * member variables.
	 ****************************************************************/
	
	private IOnComboBoxActionListener m_listener = null;
	/**
	 * View kept for the delayed show, because the handler message carries no view of its own.
	 */
	private View m_anchor = null;
	private Context m_cxContext = null;
	private int m_nComboType = COMBOBOX_TYPE_DEFAULT;
	private ListView m_lvList = null;
	private PopupWindow m_pwPopup = null;
	private ArrayList<ComboListItemData> m_alListItems = null;
	private ComboListAdapter m_adtAdapter = null;
	/**
	 * -1 means no row has been picked or set yet; removeAllItems resets it to this.
	 */
	private int m_nSelectedIndex= -1;
	/**
	 * Only used to clear the displayed text in removeAllItems.
	 */
	private String m_strText = "";
	/**
	 * Created on first use in dropDown and reused after that, so at most one delayed show is
	 * queued per instance.
	 */
	private Handler m_hdlrDelayShowing = null;
	/**
	 * When true, dropDown shows the popup after a 300 ms delay instead of at once.
	 */
	private boolean m_bShowingInputMethod = false;
	
	/*****************************************************************
	 * const/dest.
	 ****************************************************************/
	public ComboBox(Context context)
	{
		super(context);
		Trace.Debug("++ ComboBox constructor 1");
		m_cxContext = context;
		init();
		uiMakeComboBox( );
		uiMakeDropDown( );
	}
	
	/*****************************************************************
	 ****************************************************************/
	public ComboBox(Context context, int nType)
	{
		super(context);
		Trace.Debug("++ ComboBox constructor 3");
		m_cxContext = context;
		init();
		// The type is stored before the two builders run, because both of them branch on
		// m_nComboType.
		m_nComboType = nType;
		uiMakeComboBox( );
		uiMakeDropDown( ); 
	}
	
	/*****************************************************************
	 ****************************************************************/
	public ComboBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Trace.Debug("++ ComboBox constructor 4");
		m_cxContext = context;
		init();
		uiMakeComboBox( );
		uiMakeDropDown();
	}
	
	/*****************************************************************
	 ****************************************************************/
	public ComboBox(Context cxContext, AttributeSet attrs, int defStyle)
	{
		super(cxContext, attrs, defStyle);
		m_cxContext = cxContext;
		init();
		uiMakeComboBox( );
		uiMakeDropDown();	
	}
	
	/*****************************************************************
	 ****************************************************************/
	public ComboBox(Context context, IOnComboBoxActionListener listener)
	{
		// Listener given here takes priority over a Context that implements the same interface.
		super(context);
		Trace.Debug("++ ComboBox constructor 2");
		m_cxContext = context;
		init();
		m_listener = listener;
		uiMakeComboBox( );
		uiMakeDropDown( );
	}
	
	
	/*****************************************************************
	 * public methods.
	 ****************************************************************/
	
	/*****************************************************************
	 ****************************************************************/
	public void setOnComboBoxActionListener(IOnComboBoxActionListener listener) throws ComponentException
	{
		Trace.Debug(">> ComboBox.setOnComboBoxActionListener()");
		m_listener = listener;
	}
	
	/*****************************************************************
	 ****************************************************************/
	public int getSelectedIndex()
	{
	    return m_nSelectedIndex;
	}
	
	/*****************************************************************
	 ****************************************************************/
	public void setSelectedIndex(int nIndex) throws ComponentException
	{
		Trace.Debug("++ ComboBox.setSelectedIndex("+nIndex+")");
		m_nSelectedIndex = nIndex;
		
		// nIndex must lie in 0..size-1, or ArrayList.get throws; m_nSelectedIndex has already been
		// stored by then, so a bad index still changes getSelectedIndex.
		ComboListItemData vItem = m_alListItems.get(nIndex);
		if(vItem != null)
		{
			String strText = m_alListItems.get(nIndex).getText();
			// An empty item text leaves the current text in place rather than blanking it.
			if( UtilStr.isEmpty(strText) == false) 
			{
				setText(strText);
			}
			
		}
		
		// Refreshes the adapter so the list can show the new selection.
		m_adtAdapter.notifyDataSetChanged();
		Trace.Debug("-- ComboBox.setSelectedIndex() return");
	}
	
	/*****************************************************************  
	 ****************************************************************/
	public void setListWidth(int nWidth)
	{
		Trace.Debug(">> ComboBox.setListWidth()");
		// This width holds only until the next show, because uiShowPopupWindow resets the width to
		// the combo box's own width every time.
		m_pwPopup.setWidth(nWidth);
	}
	
	
	/*****************************************************************
	 ****************************************************************/
	public int getItemCount( ) throws ComponentException
	{
		int nCount = 0;
		Trace.Debug("++ ComboBox.getItemCount( )");
		try
		{
			// Any failure here is rethrown as a ComponentException carrying the original message.
			nCount = m_alListItems.size();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Trace.Debug("++ Exception e");
			throw new ComponentException(m_cxContext, 0, ""+e.getMessage());
			
		}
		
		Trace.Debug("-- return ( nCount=%d )", nCount);
		return nCount;
	}
	
	
	
	
	/*****************************************************************
	 * private methods.
	 ****************************************************************/
	
	/*****************************************************************
	 ****************************************************************/
	private void init()
	{
		Trace.Debug("++ ComboBox.init()");
		
		// Cancels a pending delayed show if a handler exists; during construction the handler
		// field is still null.
		if(m_hdlrDelayShowing != null)
		{
			m_hdlrDelayShowing.removeMessages(COMBOBOX_DELAY_HANDLER_ID);
		}
		
		
		Trace.Debug("-- ComboBox.init() return");
	}
	/*****************************************************************
	 ****************************************************************/
	private void uiMakeComboBox( )
	{
		Trace.Debug("++ ComboBox.uiMakeComboBox()");
		
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
		setSelected(true);
		// All types start at the y_16dp size; the LITE and DOWN_ARROW branches below override it.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtility.converDpToPixel(m_cxContext, R.dimen.y_16dp));
		setTypeface(UIUtility.getMoebiusRegularFont_Kor(m_cxContext));
		
		// Type 3 centers the text; uiMakeDropDown gives the same type a centered item layout.
		if(m_nComboType == 3)
		{
			setGravity(Gravity.CENTER);
		} 
		else if(m_nComboType == COMBOBOX_TYPE_COVER_TEXT)
		{
			setTextColor(m_cxContext.getResources().getColor(R.xml.selector_color_top_menu_text));
			setBackgroundResource(R.xml.selector_home_lite_title_btn);
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		else if(m_nComboType == COMBOBOX_TYPE_COVER_TEXT_LITE)
		{
			setTextColor(m_cxContext.getResources().getColor(R.xml.selector_color_top_menu_text));
			setBackgroundResource(R.xml.selector_home_lite_title_btn);
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtility.converDpToPixel(m_cxContext, R.dimen.y_20dp));
		}
		else if(m_nComboType == COMBOBOX_TYPE_DOWN_ARROW)
		{
			setTextColor(m_cxContext.getResources().getColor(R.color.color_white));
			setBackgroundResource(R.drawable.dropdownbox_n);
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtility.converDpToPixel(m_cxContext, R.dimen.y_24dp));
		}
		else
		{
			// Default type: input-box background with left, vertically centered text.
			setBackgroundDrawable(m_cxContext.getResources().getDrawable( R.drawable.txt_inputbox_n ));
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
	}	
	
	/**
	 * Builds the popup: inflates the list layout, creates a focusable PopupWindow with width 0
	 * (set at show time) and wrap-content height, and creates a new empty item list and adapter.
	 * comboType 0 or 1 picks the left or right item layout; any other value falls through to the
	 * m_nComboType checks. Calling it again replaces the popup, list view, list and adapter, so
	 * items added earlier are no longer shown.
	 */
	public void uiMakeDropDown(int comboType){
		View contentView = View.inflate(m_cxContext, R.layout.view_comm_combo_box, null);
		
		m_lvList = (ListView)contentView.findViewById(R.id.CCB_LV_CHILD_LIST);
	
		m_pwPopup = new PopupWindow(contentView, 0, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		m_pwPopup.setOutsideTouchable(true);
		// An empty drawable background lets the outside-touch setting take effect, so a tap
		// outside the popup dismisses it.
		m_pwPopup.setBackgroundDrawable( new BitmapDrawable( ) );
		// Dismissal, from outside touch or from uiClosePopupWindow, always ends in onDismiss,
		// which restores the look for some types.
		m_pwPopup.setOnDismissListener(this);
		m_alListItems = new ArrayList<ComboListItemData>();
		if(comboType == 0){
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			setPadding(UIUtility.converDpToPixel(m_cxContext, R.dimen.x_4dp),0,0,0);
			m_adtAdapter = new ComboListAdapter(m_cxContext, R.layout.view_left_combo_item, m_alListItems);
		}
		else if(comboType == 1){
			setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			setPadding(0, 0, UIUtility.converDpToPixel(m_cxContext, R.dimen.x_25dp), 0);
			Typeface m_tfMoebiusRegularKor = UIUtility.getMoebiusRegularFont_Kor(m_cxContext); 
			setTypeface(m_tfMoebiusRegularKor, Typeface.BOLD);
			m_adtAdapter = new ComboListAdapter(m_cxContext, R.layout.view_right_combo_item, m_alListItems);
		}
		else if(m_nComboType == 2)
		{
			Trace.Debug(">> COMBO_ITEM_TYPE_STAR");
			m_adtAdapter = new ComboListAdapter(m_cxContext, R.layout.view_comm_combo_item, m_alListItems);
		}
		else if(m_nComboType == 3)
		{
			Trace.Debug(">> COMBO_ITEM_TYPE_STRING_CENTER");
			m_adtAdapter = new ComboListAdapter(m_cxContext, R.layout.view_comm_combo_item, m_alListItems);
			m_adtAdapter.setChildItemType(ComboListAdapter.COMBO_ITEM_TYPE_STRING_CENTER);
		}
		else
		{
			Trace.Debug(">> COMBO_ITEM_TYPE_DEFAULT");
			m_adtAdapter = new ComboListAdapter(m_cxContext, R.layout.view_comm_combo_item, m_alListItems);
		}
		// Until items are added, the list view has no item-click listener; addItem or setItem
		// attach one.
		m_lvList.setAdapter(m_adtAdapter);
	}
	

	/**
	 * Only the default type takes the padding: it is applied to the box and passed to a new
	 * adapter over the same item list, so rows line up with the box text.
	 */
	public void matchPadding(Rect rectPadding){
		if(m_nComboType == COMBOBOX_TYPE_DEFAULT && rectPadding != null){
			setPadding(rectPadding.left, rectPadding.top, rectPadding.right, rectPadding.bottom);
			m_adtAdapter = new ComboListAdapter(m_cxContext, R.layout.view_comm_combo_item, m_alListItems, rectPadding);
			m_lvList.setAdapter(m_adtAdapter);
		}
	}
	private void uiMakeDropDown( )
	{
		Trace.Debug("++ ComboBox.uiMakeDropDown()");
		// -1 never matches 0 or 1, so construction always picks the item layout from m_nComboType.
		uiMakeDropDown(-1);
		Trace.Debug("-- ComboBox.uiMakeComboBox() return");
	}
	
	/*****************************************************************
	 * 상세 설명 : 리스트 Popup 표시. COVER_TEXT 계열은 콤보박스 위에 겹쳐서 표시함
	 ****************************************************************/
	private void uiShowPopupWindow(View v) throws ComponentException
	{
		Trace.Debug("++ ComboBox.uiShowPopupWindow()");
		
		if(m_pwPopup == null)
		{
			Trace.Debug("-- m_pwPopup == null");
			throw new ComponentException(m_cxContext, 0, "m_pwPopup == null");
		}
		
		
		// The width is taken from the box at every show, so the list always matches the box's
		// current size.
		m_pwPopup.setWidth(getWidth());
		
		if(m_nComboType == 2)
		{
			// Type 2 keeps the keyboard from being needed while the list is open; onDismiss
			// switches it back.
			m_pwPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		}
		
		// -1 asks PopupWindow for its default animation.
		m_pwPopup.setAnimationStyle(-1);
		
		if(m_nComboType == COMBOBOX_TYPE_COVER_TEXT 
		   || m_nComboType == COMBOBOX_TYPE_COVER_TEXT_LITE) 
		{
			Trace.Debug(">> nHeight = "+v.getHeight());
			
			// A y offset of minus the anchor height moves the popup up over the box itself, e.g. a
			// 48 px tall box gives an offset of -48, so the list covers the box.
			m_pwPopup.showAsDropDown(v, 0, -v.getHeight());
		}
		else 
		{
			m_pwPopup.showAsDropDown(v);
			if(m_nComboType == COMBOBOX_TYPE_DOWN_ARROW){
				// DOWN_ARROW switches to the selected look while open; onDismiss restores white
				// text and the normal background.
				setTextColor(m_cxContext.getResources().getColor(R.color.color_7f7f7f));
				setBackgroundResource(R.drawable.dropdownbox_s);
				refreshDrawableState();
				// Padding is set again after the background change, because a new background can
				// replace the view's padding with the drawable's own.
				setPadding(UIUtility.converDpToPixel(m_cxContext, R.dimen.x_10dp), 0, UIUtility.converDpToPixel(m_cxContext, R.dimen.x_14dp), 0);

			}
		}
		
		// Refreshes the adapter so the rows reflect the current list and selection as the popup
		// opens.
		m_adtAdapter.notifyDataSetChanged();
		
		if( m_listener != null )
		{
			// The explicit listener wins; the Context is used only when no listener was set.
			m_listener.onShowComboBox();
		}
		else if ( m_cxContext instanceof IOnComboBoxActionListener )
		{
			((IOnComboBoxActionListener)m_cxContext).onShowComboBox();
		}
		
		
		Trace.Debug("-- ComboBox.uiShowPopupWindow()return");
	}
	
	/*****************************************************************
	 ****************************************************************/
	public void uiClosePopupWindow()
	{

		Trace.Debug(">> ComboBox.uiClosePopupWindow()");

		// Safe to call when the popup is already closed; it does nothing then.
		if(m_pwPopup != null && m_pwPopup.isShowing())
		{
			m_pwPopup.dismiss();
		}
	}
	
	/*****************************************************************
	 ****************************************************************/
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Padding is reapplied per type each time layout params are set, overriding any padding
		// set earlier in code.
		if(m_nComboType == COMBOBOX_TYPE_DOWN_ARROW){
			setPadding(UIUtility.converDpToPixel(m_cxContext, R.dimen.x_10dp), 0, UIUtility.converDpToPixel(m_cxContext, R.dimen.x_14dp), 0);
		}
		else if(m_nComboType == COMBOBOX_TYPE_COVER_TEXT 
		   || m_nComboType == COMBOBOX_TYPE_COVER_TEXT_LITE) 
		{
			setPadding(UIUtility.converDpToPixel(m_cxContext, R.dimen.x_42dp), 0, UIUtility.converDpToPixel(m_cxContext, R.dimen.x_37dp), 0);
		}
		else {
			setPadding(UIUtility.converDpToPixel(m_cxContext, R.dimen.x_18dp), 0, UIUtility.converDpToPixel(m_cxContext, R.dimen.x_4dp), 0);
		}
		super.setLayoutParams(params);
	}
	
	/*****************************************************************
	 ****************************************************************/
	protected void onDraw(Canvas canvas)
	{
		float fX, fY;
		BitmapDrawable oBulletBitmapDrawable = null;
		Trace.Debug("++ ComboBox.onDraw()");
		
		// Icons are painted before super.onDraw, so the text is drawn on top of them.
		if(m_nComboType == COMBOBOX_TYPE_DOWN_ARROW){
			if(m_pwPopup != null && m_pwPopup.isShowing()){
				// The arrow image follows the popup state, so it changes on the next redraw after
				// show or dismiss.
				oBulletBitmapDrawable = (BitmapDrawable) m_cxContext.getResources().getDrawable( R.drawable.dropdown_arrow_s );
			}else{
				oBulletBitmapDrawable = (BitmapDrawable) m_cxContext.getResources().getDrawable( R.drawable.dropdown_arrow_n );
			}
			if(oBulletBitmapDrawable != null && oBulletBitmapDrawable.getBitmap() != null){
				// The arrow is right-aligned with a margin and vertically centered, e.g. width
				// 300, bitmap 20 and a 28 px margin give x = 252.
				fX = this.getWidth() - oBulletBitmapDrawable.getIntrinsicWidth() - UIUtility.converDpToPixel(m_cxContext, R.dimen.x_14dp);
				fY = (this.getHeight() - oBulletBitmapDrawable.getIntrinsicHeight())/2;
				canvas.drawBitmap(oBulletBitmapDrawable.getBitmap(), fX, fY, null);
			}
			else
			{
				Trace.Debug("++ oBullet is null");
			}
			
		}else if(m_nComboType == COMBOBOX_TYPE_COVER_TEXT 
				|| m_nComboType == COMBOBOX_TYPE_COVER_TEXT_LITE) 
		{
			BitmapDrawable oUser = null;
			BitmapDrawable oArrow = null;
			if(m_nComboType == COMBOBOX_TYPE_COVER_TEXT){
				oUser = (BitmapDrawable)m_cxContext.getResources().getDrawable(R.drawable.home_title_btn_ico_user);
				oArrow = (BitmapDrawable)m_cxContext.getResources().getDrawable(R.drawable.home_title_btn_ico_triagle_down);
			}
			else{
				oUser = (BitmapDrawable)m_cxContext.getResources().getDrawable(R.drawable.home_lite_title_btn_ico_user);
				oArrow = (BitmapDrawable)m_cxContext.getResources().getDrawable(R.drawable.home_lite_title_btn_ico_triagle_down);
			}
			
			if(oUser != null && oUser.getBitmap() != null && oArrow != null && oArrow.getBitmap() != null){
				// Cover types draw a user icon at the left margin and a down triangle at the right
				// margin, both vertically centered.
				fX = UIUtility.converDpToPixel(m_cxContext, R.dimen.x_14dp);
				fY = (this.getHeight() - oUser.getIntrinsicHeight())/2;
				
				canvas.drawBitmap(oUser.getBitmap(), fX, fY, null);
				fX = this.getWidth() - oArrow.getIntrinsicWidth() - UIUtility.converDpToPixel(m_cxContext, R.dimen.x_14dp);
				fY = (this.getHeight() - oArrow.getIntrinsicHeight())/2;
				canvas.drawBitmap(oArrow.getBitmap(), fX, fY, null);
			}else{
				Trace.Debug("++ oUser is null or oArrow == null");
			}
			
		}else{
			oBulletBitmapDrawable = (BitmapDrawable) m_cxContext.getResources().getDrawable( R.drawable.btn_01_spinner_n_temp);
			if(oBulletBitmapDrawable != null && oBulletBitmapDrawable.getBitmap() != null){
				fX = this.getWidth() - oBulletBitmapDrawable.getIntrinsicWidth() - UIUtility.converDpToPixel(m_cxContext, R.dimen.x_4dp);
				// The default bullet sits in the bottom-right corner, offset by the x_4dp and
				// y_4dp margins rather than centered.
				fY = this.getHeight() - oBulletBitmapDrawable.getIntrinsicHeight() - UIUtility.converDpToPixel(m_cxContext, R.dimen.y_4dp);
				canvas.drawBitmap(oBulletBitmapDrawable.getBitmap(), fX, fY, null);
			}else{
				Trace.Debug("++ oBulletBitmapDrawable is null");
			}

		}
		super.onDraw(canvas);
	}
	
	@Override
	public void onClick(View v)
	{
		Trace.Debug("++ ComboBox.onClick()");
		// The keyboard is hidden before the delay so the popup does not open under it.
		closeInputMethod();
		final View delayView = v;
		// The toggle runs 300 ms later on a new Handler bound to the calling thread's looper.
		new Handler().postDelayed(new Runnable() {	
		    @Override
		    public void run() {
		        dropDown(delayView);
		    }
		}, 300);
	}
	
	/*****************************************************************
	 * 상세 설명 : 콤보박스 클릭 시 Popup window가 떠있으면 종료하고, 아니면 표시
	 ****************************************************************/
	public void dropDown(View v) {
		// Hidden again here because dropDown can also be called directly, without onClick.
		closeInputMethod();
		
		if(m_pwPopup == null)
		{
			Trace.Debug("-- ComboBox.onClick() m_pwPopup == null");
			return;
		}
		
		// A second click while open closes the popup instead of reopening it.
		if(m_pwPopup.isShowing() == true)
		{
			uiClosePopupWindow();
		}
		else
		{
			Trace.Debug(">> m_bShowingInputMethod = %d", m_bShowingInputMethod);
			
			
			if ( m_bShowingInputMethod == true )
			{
				// Saved so the handler can show the popup against this view once the delay ends.
				m_anchor = v;
				
				try
				{
                	
					if ( m_hdlrDelayShowing == null ) 
					{
						m_hdlrDelayShowing = new Handler()
						{
							public void handleMessage(Message msg)
							{
								Trace.Debug("++ Handler::handleMessage()");
								switch( msg.what ) 
								{
								case COMBOBOX_DELAY_HANDLER_ID:
									try 
									{
										// A failed show here is ignored; nothing reports it to the
										// caller.
										uiShowPopupWindow(m_anchor);
									}
									catch (ComponentException e)
									{
										
									}
									break;
								}
							}	
						};	
					}
				
					if ( m_hdlrDelayShowing == null )
					{
						Trace.Debug("-- return ( m_hdlrDelayShowing is NULL )");
						return;
					}
					
					// Each call queues another message; the message id matches the one init
					// removes.
					m_hdlrDelayShowing.sendEmptyMessageDelayed(COMBOBOX_DELAY_HANDLER_ID,300);
                
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
			else
			{
				try
				{
					uiShowPopupWindow(v);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
		}
	}
	
	/*****************************************************************
	 ****************************************************************/
	public void onItemClick(AdapterView<?> avParent, View vView, int nPosition, long id)
	{

		Trace.Debug("++ ComboBox.onItemClick()");
		
		Trace.Debug(">> nPosition = %d", nPosition);
		Trace.Debug(">> id = %d", id);
		
		// The view id is passed with the position so one listener can tell several combo boxes
		// apart.
		int nId = getId();
		
		try
		{
			if( m_listener != null )
			{
				// The listener runs before m_nSelectedIndex changes, so getSelectedIndex still
				// returns the previous row inside this callback.
				m_listener.onSelectedItem( nId, nPosition );
			}
			else if ( m_cxContext instanceof IOnComboBoxActionListener )
			{
				((IOnComboBoxActionListener) m_cxContext).onSelectedItem( nId, nPosition );
			}
		}
		catch (ComponentException e)
		{
		
		}
		
		m_nSelectedIndex = nPosition;


		String strText = m_alListItems.get(nPosition).getText();
		// Cover types keep their own text; only the other types show the picked row's text.
		if(m_nComboType == COMBOBOX_TYPE_COVER_TEXT 
				   || m_nComboType == COMBOBOX_TYPE_COVER_TEXT_LITE) 
		{

		}
		else
		{
			setText( strText );
		}

		uiClosePopupWindow();
		
		Trace.Debug("-- ComboBox.onItemClick() return");
	}

	/*****************************************************************
	 ****************************************************************/
	public void addItem(String strText) throws ComponentException
	{
		Trace.Debug("++ ComboBox.addItem( strText=%s )", strText);
		
		if (m_nComboType != 3) {
			// Every type except 3 resets the adapter to child item type 0, so type 3 keeps its
			// centered rows.
			m_adtAdapter.setChildItemType(0);
		}
		
		m_alListItems.add(new ComboListItemData(strText));
		
		// Listeners are attached when the list goes from empty to one item, which also covers
		// adding items again after removeAllItems.
		if(m_alListItems.size() == 1)
		{
			setOnClickListener(this);	
			m_lvList.setOnItemClickListener(this);
		}
		
		Trace.Debug("-- ComboBox.addItem() return");
	}
	
	/*****************************************************************
	 ****************************************************************/
	public void setItem(ArrayList<ComboListItemData> data) throws ComponentException
	{
		
		// The list is emptied and refilled in place, so the adapter keeps showing the current
		// items.
		ArrayList<ComboListItemData> alNewItems = new ArrayList<ComboListItemData>(data);
		// The copy above is taken before clearing, so passing this same list as data still refills
		// it with its items.
		if(m_alListItems.size() > 0){
			m_alListItems.clear();
		}
		m_alListItems.addAll(alNewItems);
		
		// An empty data list leaves the click listeners as they were.
		if(m_alListItems.size() > 0)
		{
			setOnClickListener(this);
			m_lvList.setOnItemClickListener(this);
		}
		
		m_adtAdapter.notifyDataSetChanged();
	}
	
	/*****************************************************************
	 ****************************************************************/
	public void removeAllItems() throws ComponentException
	{
		Trace.Debug("++ ComboBox.removeAllItems( )");
		
		m_nSelectedIndex = -1;
		m_strText = "";
		
		if(m_alListItems != null)
		{
			m_alListItems.clear();
		}
		
		if(m_lvList != null)
		{
			// Detaching both listeners makes clicks on the empty box do nothing until items are
			// added again.
			m_lvList.setOnItemClickListener(null);
		}
		
		setOnClickListener(null);
		// Setting the emptied m_strText blanks the visible text, along with the index reset above.
		setText(m_strText);
		m_adtAdapter.notifyDataSetChanged();
		
		Trace.Debug("-- ComboBox.removeAllItems() return");
	}

	/*****************************************************************
	 ****************************************************************/
	public void onDismiss()
	{
		Trace.Debug("++ ComboBox.onDismiss()");
		
		// Only type 2 restores the input method mode and fires onCloseComboBox; the other types
		// get no close callback.
		if(m_nComboType == 2)
		{
			
			if(m_pwPopup != null && m_cxContext != null){
				m_pwPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
				
				try
				{
					if( m_listener != null )
					{
						m_listener.onCloseComboBox();
					}
					else if ( m_cxContext instanceof IOnComboBoxActionListener )
					{
						((IOnComboBoxActionListener) m_cxContext).onCloseComboBox();
					}
				}
				catch (ComponentException e)
				{
				
				}
			}
		}else if(m_nComboType == COMBOBOX_TYPE_DOWN_ARROW){
				// Undoes the selected look set in uiShowPopupWindow, reapplying padding after the
				// background change.
				setTextColor(m_cxContext.getResources().getColor(R.color.color_white));
				setBackgroundResource(R.drawable.dropdownbox_n);
				refreshDrawableState();
				setPadding(UIUtility.converDpToPixel(m_cxContext, R.dimen.x_10dp), 0, UIUtility.converDpToPixel(m_cxContext, R.dimen.x_14dp), 0);

		}
		
		Trace.Debug("-- ComboBox.onDismiss() return");
	}

	/*****************************************************************
	 ****************************************************************/
	private void closeInputMethod( )
	{
		Trace.Debug("++ ComboBox.closeInputMethod()");

		try
		{
			InputMethodManager mgr = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
			if ( mgr != null && mgr.isActive() == true )
			{
				Trace.Debug(">> Input Method is Active() == true");
	            // HIDE_NOT_ALWAYS hides a keyboard the user did not force open; the window token
	            // ties the request to this view's window.
	            mgr.hideSoftInputFromWindow(getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			}
       	}
       	catch(Exception e)
       	{
   			// Failures are logged and swallowed so a click still goes on to open the list.
   			Trace.Error(">> e.msg = %s", e.getMessage());
       		e.printStackTrace();
       	}

		Trace.Debug("-- ComboBox.closeInputMethod() return");
	}
	
	/*****************************************************************
	 ****************************************************************/
	public void recycle( )
	{
		Trace.Debug(">> ComboBox.recycle()");

		if(m_adtAdapter != null)
		{
			// Delegates cleanup to the adapter; the popup and list stay in place.
			m_adtAdapter.recycle();
		}
		
		
	}
}
