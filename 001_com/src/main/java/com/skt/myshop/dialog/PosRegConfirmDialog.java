/*
 * Shows a confirmation dialog for a store's POS registrations, built from a ProdStorePosListData:
 * a store line, the address and a four-row list of POS entries with a separate up/down scroller.
 * uiDrawMsgBox binds the views, wires the buttons and the ScrollingControlView, then calls
 * setMarketData, which fills the store line and calls setListData. setListData turns each POS
 * entry into a PosInfo, highlights the entry whose serial matches m_strMessage, pads the list to
 * four rows and reloads the adapter. The scroller listener keeps m_nScrollPosition within range
 * and scrolls the ListView there. OK closes with 0; cancel and exit close with 1.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.myshop.data.ProdStorePosListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.PosList;
import com.skt.myshop.home.component.ScrollingControlView;

import java.util.ArrayList;

public class PosRegConfirmDialog extends AbstractDialog implements View.OnClickListener, IOnComboBoxActionListener
{
	/**
	 * Rows visible at once; setListData pads the list to this many rows, and the scroller only
	 * acts when the adapter holds more than this.
	 */
	private static final int LIST_MAX_ITEM_COUNT = 4;
	
	private EditTextEx			m_etMarket			= null;
	private FontButton			m_btOK				= null;
	private FontButton			m_btCancel			= null;
	private ImageButton			m_btExit			= null;
	private FontTextView		m_tvTitle			= null;
	private FontTextView		m_tvAddress			= null;
	
	private ListView			m_lvList			= null;
	private ScrollingControlView m_vwScroll			= null;
	private PosRegConfirmAdapter m_adpater			= null;
	/**
	 * Index of the row shown at the top, kept by the scroller listener between 0 and getCount()
	 * minus LIST_MAX_ITEM_COUNT.
	 */
	private int					m_nScrollPosition	= 0;
	
	/**
	 * Supplies the store line, address and POS rows; stays null with the two-argument constructor,
	 * so setMarketData leaves the store line empty and setListData loads no rows.
	 */
	private ProdStorePosListData m_posData			= null;
	

	/**
	 * Both constructors inflate the same layout; the child views are looked up later, in
	 * uiDrawMsgBox.
	 */
	public PosRegConfirmDialog(Context context, IMsgBoxListener hdlr) {
		super(context, 16);
		
		setContentView(R.layout.dlg_pos_reg_confirm);
        this.m_Context = context;
        this.m_dlListener = hdlr;
	}
	
	public PosRegConfirmDialog(Context context, IMsgBoxListener hdlr, ProdStorePosListData data) {
		super(context, 16);
		Trace.Debug("++ PosRegConfirmDialog.PosRegConfirmDialog()2");
		setContentView(R.layout.dlg_pos_reg_confirm);
        this.m_Context = context;
        this.m_dlListener = hdlr;
        this.m_posData = data;
	}

	/**
	 * Binds the views, registers this dialog as click listener for the store field and the three
	 * buttons, and creates the adapter and scroller. setMarketData must run last because
	 * setListData uses m_vwScroll, m_adpater and m_lvList, which are created here.
	 */
	@Override
	public void uiDrawMsgBox() {
		super.uiDrawMsgBox();
		Trace.Debug("++ PosRegConfirmDialog.uiDrawMsgBox()");
		
		m_etMarket		= (EditTextEx)findViewById(R.id.DLG_ET_POS_REG_CONF_MARKET);
		
		m_btOK			= (FontButton)findViewById(R.id.DLG_BT_POS_REG_CONF_OK);
        m_btCancel		= (FontButton)findViewById(R.id.DLG_BT_POS_REG_CONF_CANCEL);
        m_btExit		= (ImageButton)findViewById(R.id.DLG_IB_POS_REG_CONF_EXIT);
        m_tvTitle		= (FontTextView)findViewById(R.id.DLG_TV_POS_REG_CONF_TITLE);
        // The layout's title text stays unless m_strTitle is non-empty.
        if (m_tvTitle!= null && !UtilStr.isEmpty(m_strTitle)) m_tvTitle.setText( m_strTitle );
        
        m_tvAddress		= (FontTextView)findViewById(R.id.DLG_TV_POS_REG_CONF_ADDRESS);
        
		m_etMarket.setOnClickListener(this);
        m_btCancel.setOnClickListener(this);
        m_btOK.setOnClickListener(this);
        m_btExit.setOnClickListener(this);

        m_lvList	= (ListView)findViewById(R.id.DLG_LV_POS_REG_CONF_LIST);
        m_adpater	= new PosRegConfirmAdapter();
        m_lvList.setAdapter(m_adpater);
        
        LinearLayout m_llScroll		= (LinearLayout)findViewById(R.id.DLG_LL_POS_REG_CONF_SCROLLER_AREA);
        // The Context passed to the constructor must be an AbstractPage, otherwise this cast
        // throws ClassCastException.
        m_vwScroll					= new ScrollingControlView((AbstractPage)this.m_Context, SCROLLING_CONTROLL_LISTENER);
        View vScrollBack			= m_vwScroll.getView().findViewById(R.id.LL_BACK_LAYOUT);
        // The scroller's own background layout loses its padding and takes the dialog's background
        // drawable before it is added to the scroller area.
        vScrollBack.setPadding(0, 0, 0, 0);
        vScrollBack.setBackgroundResource(R.drawable.sale_order_bg);
        m_llScroll.addView(m_vwScroll.getView());
        
        setMarketData();
	}

	/**
	 * Clicks on the store field also arrive here but match no case, so they do nothing.
	 */
	@Override
	public void onClick(View v) {
		
		Trace.Debug("++ PosRegConfirmDialog.onClick()");
		switch( v.getId() )
		{
			case R.id.DLG_BT_POS_REG_CONF_OK:
	        	close( 0 );
	        	break;
	        case R.id.DLG_BT_POS_REG_CONF_CANCEL:
	        case R.id.DLG_IB_POS_REG_CONF_EXIT:
	        	close( 1 );
	        	break;
		}
		
	}

	@Override
	public void onShowComboBox() throws ComponentException {
		Trace.Debug("++ PosRegConfirmDialog.onShowComboBox()");
	}

	@Override
	public void onCloseComboBox() throws ComponentException {
		Trace.Debug("++ PosRegConfirmDialog.onCloseComboBox()");
	}

	/**
	 * A combo box selection rebuilds the whole list from m_posData; the index is only logged
	 * there.
	 */
	@Override
	public void onSelectedItem(int nId, int nIndex) throws ComponentException {
		Trace.Debug("++ PosRegConfirmDialog.onSelectedItem(%d)", nIndex);
		
		setListData( nIndex );
	}
	
	 private View.OnClickListener SCROLLING_CONTROLL_LISTENER	= new View.OnClickListener() 
	 {
		@Override
		public void onClick(View v) 
		{
			// Four rows or fewer fit without scrolling, so every scroller button is ignored.
			// Because of the padding, this is the case whenever the data has at most four POS
			// entries.
			if( m_adpater == null || m_adpater.getCount() <= LIST_MAX_ITEM_COUNT ) return;
			
			switch( v.getId() ) 
			{
				case R.id.IB_SCROLL_FIRST_TOP:
				{
					m_nScrollPosition = 0;
					m_vwScroll.setEnableMode( ScrollingControlView.ENABLE_MODE.TOP_DISABLE );
					break;
				}
				case R.id.IB_SCROLL_TOP:
				{
					// One step up; reaching 0 disables the upward buttons.
					m_nScrollPosition--;
					if( m_nScrollPosition <= 0 )
					{
						m_nScrollPosition = 0;
						m_vwScroll.setEnableMode( ScrollingControlView.ENABLE_MODE.TOP_DISABLE );
					}
					else
					{
						m_vwScroll.setEnableMode( ScrollingControlView.ENABLE_MODE.ENABLE );
					}
					
					break;
				}
				case R.id.IB_SCROLL_BOTTOM:
				{
					// One step down, capped at the last full page. Example with 6 rows: the limit
					// is 6-4=2, so a press at position 1 gives 2, which hits the limit and
					// disables the downward buttons.
					m_nScrollPosition++;
					if( m_nScrollPosition >= m_adpater.getCount()-LIST_MAX_ITEM_COUNT )
					{
						m_nScrollPosition = m_adpater.getCount()-LIST_MAX_ITEM_COUNT;
						m_vwScroll.setEnableMode( ScrollingControlView.ENABLE_MODE.BOTTOM_DISABLE );
					}
					else
					{
						m_vwScroll.setEnableMode( ScrollingControlView.ENABLE_MODE.ENABLE );
					}
					
					break;
				}
				case R.id.IB_SCROLL_LAST_BOTTOM:
				{
					m_nScrollPosition = m_adpater.getCount()-LIST_MAX_ITEM_COUNT;
					m_vwScroll.setEnableMode( ScrollingControlView.ENABLE_MODE.BOTTOM_DISABLE );
					break;
				}
				default:
				{
					break;
				}
			}
			// Scrolls the ListView so the chosen row is at the top; unknown ids fall through here
			// and re-apply the current position.
			m_lvList.setSelection(m_nScrollPosition);
		}
	};

	/**
	 * One list row. isNotUsed marks a blank padding row whose texts stay empty; isSelected gives
	 * the row the highlight background.
	 */
	private class PosInfo
	{
        public boolean	isSelected	= false;
        public boolean	isNotUsed	= false;
        public String	serial		= "";
        public String	number		= "";
        public String	memo		= "";
	}
	
    /**
     * Holds the PosInfo rows for the ListView and reuses row views through ViewHolder tags.
     */
    private class PosRegConfirmAdapter extends BaseAdapter
    {
        private ArrayList<PosInfo> m_arrPosInfo	= new ArrayList<PosInfo>();
        
        public PosRegConfirmAdapter() { super(); }
        
        public void clear()
        {
        	m_arrPosInfo.clear();
        	notifyDataSetChanged();
        }
        
        /**
         * A null list is ignored. Items are appended, not replaced, so callers clear the adapter
         * first, as setListData does.
         */
        public void addAllItems(ArrayList<PosInfo> arrPosInfo)
        {
        	if( arrPosInfo != null )
        	{
        		m_arrPosInfo.addAll( arrPosInfo );
        		notifyDataSetChanged();
        	}
        }

        @Override
        public int getCount()
        {
            return m_arrPosInfo.size();
        }

        @Override
        public PosInfo getItem(int position)
        {
            // Out-of-range positions return null, and getView then leaves that row blank.
            return (position >= 0 && position < m_arrPosInfo.size()) ? m_arrPosInfo.get(position) : null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder = null;
            if (convertView == null)
            {
                convertView = View.inflate(getContext(), R.layout.comp_dlg_pos_reg_confirm_listitem, null);
                viewHolder = new ViewHolder();
                viewHolder.tvNo 		= (FontTextView)convertView.findViewById(R.id.TV_COMP_POS_REG_ITEM_NUMBER);
                viewHolder.tvSerial 	= (FontTextView)convertView.findViewById(R.id.TV_COMP_POS_REG_ITEM_POS_SERIAL);
                viewHolder.tvNumberMemo = (FontTextView)convertView.findViewById(R.id.TV_COMP_POS_REG_ITEM_POS_NUMBER);
                convertView.setTag(viewHolder);
            }
            else
            {
            	viewHolder = (ViewHolder)convertView.getTag();
            }
            
            // Recycled views may still show another row's text, so all three texts are cleared
            // before the row is filled.
            viewHolder.tvNo.setText("");
            viewHolder.tvSerial.setText("");
            viewHolder.tvNumberMemo.setText("");
            
            PosInfo item = getItem(position);
            if( item != null )
            {
            	if(!item.isNotUsed)
            	{
            		// Row numbers are 1-based: position 0 shows "1".
            		String strNum = "" + (position+1);
	                viewHolder.tvNo.setText(strNum);
	                viewHolder.tvSerial.setText(item.serial);
	                String strText = item.number;
	                // The memo is appended after a slash only when it is non-empty; for example,
	                // number "01" with memo "front" shows "01/front".
	                if( !UtilStr.isEmpty(item.memo) ) strText += "/" + item.memo;
	                viewHolder.tvNumberMemo.setText(strText);
            	}
            	
                // Backgrounds are reset to white before the highlight check, because a recycled
                // view may still carry the highlight color.
                viewHolder.tvNo.setBackgroundResource(R.color.color_white);
                viewHolder.tvSerial.setBackgroundResource(R.color.color_white);
                viewHolder.tvNumberMemo.setBackgroundResource(R.color.color_white);
                
            	if( item.isSelected )
            	{
	                viewHolder.tvNo.setBackgroundResource(R.color.color_f9f7ea);
	                viewHolder.tvSerial.setBackgroundResource(R.color.color_f9f7ea);
	                viewHolder.tvNumberMemo.setBackgroundResource(R.color.color_f9f7ea);
            	}
            }
            
            return convertView;
        }
        
        private class ViewHolder
        {
			public FontTextView tvNo;
			public FontTextView tvSerial;
			public FontTextView tvNumberMemo;
        }
    }
    
    /**
     * Rebuilds every row from m_posData; the nIndex argument is only logged.
     */
    private void setListData( int nIndex )
    {
    	Trace.Debug("++ PosRegConfirmDialog.setListData(%d)", nIndex);    	
    	ArrayList<PosInfo> arrPosInfos = new ArrayList<PosInfo>();
    	int i = 0;
    	// Without data or a POS vector, none of the steps below run: the scroller mode, list rows
    	// and address are left as they were.
    	if ( m_posData != null && m_posData.getPosListVec() != null)
    	{
	    	for( i=0; i<m_posData.getPosListVec().size(); i++ )
	    	{
	    		PosInfo info = new PosInfo();
	    		Trace.Debug(">>m_posData.getPosListVec().get(i).getPosSn() = " + m_posData.getPosListVec().get(i).getPosSn());
	    		Trace.Debug(">>m_posData.getPosListVec().get(i).getPosNm() = " + m_posData.getPosListVec().get(i).getPosNm());
	    		Trace.Debug(">>m_posData.getPosListVec().get(i).getPosCmt() = " + m_posData.getPosListVec().get(i).getPosCmt());

	    		info.serial	= m_posData.getPosListVec().get(i).getPosSn();
	    		info.number	= m_posData.getPosListVec().get(i).getPosNm();	    		
	    		info.memo	= m_posData.getPosListVec().get(i).getPosCmt();
	    		
	    		// m_strMessage must not be null here because isEmpty() is called on it directly. A
	    		// row is highlighted when its serial equals m_strMessage, ignoring case, so
	    		// repeated serials highlight several rows.
	    		if( m_strMessage.isEmpty() == false ){
	    			Trace.Debug(">> m_strMessage = " + m_strMessage);
	    			if(  m_strMessage.equalsIgnoreCase( m_posData.getPosListVec().get(i).getPosSn() )  ) {
	    				Trace.Debug(">> index = " + i);
						info.isSelected = true;
					}
	    		}
	    		arrPosInfos.add( info ); 
	    	}

	    	// After the loop, i holds the number of real entries, and blank rows fill the list up
	    	// to four. With 1 entry, 3 blanks are added; with 6 entries, none are.
	    	for( int nIdex=i; nIdex<LIST_MAX_ITEM_COUNT; nIdex++ )
	    	{
	    		if( nIdex < LIST_MAX_ITEM_COUNT )
	    		{
	    	    	PosInfo info = new PosInfo();
	    	    	info.serial		= "";
	    	    	info.number		= "";
	    	    	info.memo		= "";
	    	    	info.isNotUsed	= true;
	    	    	arrPosInfos.add( info );
	    		}
	    	}
	    	
	    	// With more than four rows, the list starts at the top with the upward buttons
	    	// disabled; otherwise the whole scroller is disabled.
	    	if( arrPosInfos != null && arrPosInfos.size() > LIST_MAX_ITEM_COUNT )
	    	{
	    		m_vwScroll.setEnableMode( ScrollingControlView.ENABLE_MODE.TOP_DISABLE );
	    	}
	    	else
	    	{	
	    		m_vwScroll.setEnableMode( ScrollingControlView.ENABLE_MODE.DISABLE );
	    	}
	    	
	    	// Clearing before adding makes the new rows replace the old ones instead of piling up.
	    	m_adpater.clear();
	    	m_adpater.addAllItems( arrPosInfos );
	    	
	    	m_lvList.setAdapter(m_adpater);    	
	    	    	
	    	if( m_posData != null )
	    	{
	    		m_tvAddress.setText( m_posData.getAddr() );
	    	}
    	}
    }
    
    /**
     * Called once from uiDrawMsgBox; it always ends by loading the list, even without data.
     */
    private void setMarketData()
    {
    	Trace.Debug("++ PosRegConfirmDialog.setMarketData()");
    	if( m_posData != null )
    	{
    		// Joins the getStoreNm() and getBrn() values after their Korean labels into a single
    		// line.
    		String strData = "매장명 : " + m_posData.getStoreNm() + " / 사업자 번호 : " + m_posData.getBrn();
    		m_etMarket.setText(strData);
    	}
    	setListData(0);
    }
}
