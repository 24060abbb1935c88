/*
 * Lays out a grid of stamp cells, five to a row, inside the STAMPVIEW_CONTAINER layout and tracks
 * which cells are stamped, pending or empty. Callers set a listener and call setData with the
 * stamped and total counts, which rebuilds the cells. setBackgroundType recolours the container
 * and every cell. Each cell reports taps back through onStampClick, which fills the first empty
 * cell, undoes the latest pending one, or reports an error for a stamped one. The listener hears
 * of success when the final cell turns pending, and getNotSaveCount reports how many cells are
 * pending.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.sale.component.StampViewItem.STAMPSTATE;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the click listener for every cell it creates, so all cell taps end up in onStampClick.
 */
public class StampView extends LinearLayout
	implements StampViewItem.StampViewItemOnClickListener {

	/**
	 * These key strings match those in StampViewItem, so a type passes straight through to the
	 * cells. A key outside these four is still stored, but it changes no colour here or in any
	 * cell.
	 */
	private final String 				BACKGROUND_TYPE_DEFAULT = "0";
	private final String 				BACKGROUND_TYPE_COFFEE	= "1";
	private final String 				BACKGROUND_TYPE_EAT_OUT = "2";
	private final String 				BACKGROUND_TYPE_ETC		= "3";
	private final int 					MAX_COLUMN_COUNT 			= 5;

	/**
	 * Holds the values last passed to setData. If the stamped count exceeds the number of cells
	 * built, every cell starts stamped.
	 */
	private long						m_nTotalNumber				= 0;
	private long						m_nStampNumber				= 0;
	
	protected Context 					m_context 					= null;
	/**
	 * Holds the cells in display order, with index 0 showing number 1. It stays null until setData
	 * builds at least one row.
	 */
	private ArrayList<StampViewItem>	m_arrItems					= null;
	private StampViewListener			m_listener					= null;
	private HashMap<String, Integer>	m_bgHashMap					= null;
	private String						m_strBgType					= BACKGROUND_TYPE_DEFAULT;
	
	
    public interface StampViewListener {
    	public void onClickStamp(boolean bSuccess, String strFailText);
    }
    
    public StampView(Context context) {
        super(context); 
        
        m_context = context;
        initialize();
    }   
 
    public StampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        m_context = context;
        initialize();
    }

    public StampView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	
    	m_context = context;
    	initialize();  
    }  
    
    /**
     * Inflates the layout first so that findViewById can reach STAMPVIEW_CONTAINER, then applies
     * the default type. No cells exist yet, so only the container gets coloured.
     */
    private void initialize() {
        LayoutInflater inflater = (LayoutInflater)m_context
        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        inflater.inflate(R.layout.comp_sale_stamp_view, this, true);
        
        if(m_bgHashMap == null) {
        	Resources res = m_context.getResources();
        	m_bgHashMap = new HashMap<String, Integer>();
        	m_bgHashMap.put(BACKGROUND_TYPE_DEFAULT, res.getColor(R.color.color_f48133));
        	m_bgHashMap.put(BACKGROUND_TYPE_COFFEE, res.getColor(R.color.color_7d6748));
        	m_bgHashMap.put(BACKGROUND_TYPE_EAT_OUT, res.getColor(R.color.color_ea6f4e));
        	m_bgHashMap.put(BACKGROUND_TYPE_ETC, res.getColor(R.color.color_6d9abf));
        }
        
        setBackgroundType(m_strBgType);
    }
    
    public void setListener(StampViewListener listener) {
		m_listener = listener;
	}
    
    public void setData(long stampNumber, long totalNumber) {
    	m_nTotalNumber = totalNumber;
    	m_nStampNumber = stampNumber;
    	
    	generateItems();
    }
    
    public void setBackgroundType(String strBgType) {
    	if(strBgType == null) return;
    	
    	m_strBgType = strBgType;
    	
    	if(m_arrItems != null) {
    		for(StampViewItem item : m_arrItems) {
    			item.setBackgroundType(strBgType);
    		}
    	}
    	
    	Integer color = m_bgHashMap.get(m_strBgType);
    	if(color != null) {
    		LinearLayout containerLL = (LinearLayout)findViewById(R.id.STAMPVIEW_CONTAINER);
    		containerLL.setBackgroundColor(color);
    	}
    }
    
    // Builds rows of MAX_COLUMN_COUNT stamps; a remainder smaller than a full row is not shown
    private void generateItems() {
    	// For example, a total of 12 gives 2 rows and 10 cells, and a stamp count of 3 starts
    	// cells 1 to 3 stamped. A total below 5 leaves the earlier cells in place even though
    	// m_nTotalNumber has changed.
    	long nShare = m_nTotalNumber / MAX_COLUMN_COUNT;
    	if(nShare > 0) {
    		m_arrItems = null;
    		m_arrItems = new ArrayList<StampViewItem>();
    		
    		int nCount = 0;
    		LinearLayout containerLL = (LinearLayout)findViewById(R.id.STAMPVIEW_CONTAINER);
    		containerLL.removeAllViews();
    		
    		int nIndex = 1;
    		
    		for(int i = 0; i < nShare; i++) {
    			LinearLayout ll = new LinearLayout(m_context);
    			ll.setLayoutParams(new LinearLayout.LayoutParams(
    					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    			ll.setMotionEventSplittingEnabled(false);
        		ll.setOrientation(LinearLayout.HORIZONTAL);
        		ll.setBackgroundColor(Color.TRANSPARENT);
    			
    			for(int j = 0; j < MAX_COLUMN_COUNT; j++) {
    				StampViewItem item = new StampViewItem(m_context);
    				item.setLayoutParams(new LinearLayout.LayoutParams(
    						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
    				item.setListener(this);
    				// Numbers continue across rows, so the second row starts at 6.
    				item.setIndex(nIndex);
    				
    				if(nCount < m_nStampNumber) {
    					item.setState(STAMPSTATE.STATE_STAMP);
    					nCount++;
    				}
    				
    				ll.addView(item);
    				m_arrItems.add(item);
    				
    				nIndex++;
    			}
    			
    			containerLL.addView(ll);
    		}
    		
    		int nSize = m_arrItems.size();
    		// At least one row of five was added, so the list is not empty here. Only the final
    		// cell uses the last-cell artwork.
    		m_arrItems.get(nSize - 1).setLastItemYN(true);
    		
    		// Applies the type again because each new cell was built with the default type.
    		setBackgroundType(m_strBgType);
    	}
    }
    
    /**
     * Marks the first empty cell as pending, whichever empty cell was tapped, so stamps fill in
     * order.
     */
    private void setStamp() {
    	if(m_arrItems == null) return;
    	
    	for(StampViewItem item : m_arrItems) {
    		if(item.getState() == STAMPSTATE.STATE_NORMAL) {
    			item.setState(STAMPSTATE.STATE_NOT_SAVE);
    			break;
    		}
    	}
    	
    	// Notify the listener once the last stamp has been marked
    	int nSize = m_arrItems.size();
    	if(nSize > 0) {
	    	StampViewItem item = m_arrItems.get(nSize - 1);
	    	// Cells run stamped, then pending, then empty, and both setStamp and cancelStamp keep
	    	// that order. So a pending last cell means no empty cell is left.
	    	if(item.getState() == STAMPSTATE.STATE_NOT_SAVE) {
	    		if(m_listener != null) {
	    			m_listener.onClickStamp(true, null);
	    		}
	    	}
    	} 
    }
    
    /**
     * Reverts the highest-numbered pending cell rather than the tapped one, which keeps the
     * pending cells together ahead of the empty ones.
     */
    private void cancelStamp() {
    	if(m_arrItems == null) return;
    	
    	int nSize = m_arrItems.size();
    	for(int i = nSize - 1; i >= 0; i--) {
    		StampViewItem item = m_arrItems.get(i);
    		if(item.getState() == STAMPSTATE.STATE_NOT_SAVE) {
    			item.setState(STAMPSTATE.STATE_NORMAL);
    			break;
    		}
    	}
    }
    
    /**
     * Counts taps not yet saved. Cells stamped through setData are not included.
     */
    public int getNotSaveCount() {
    	int nCount = 0;
    	
    	if(m_arrItems == null) return nCount;
    	
    	for(StampViewItem item : m_arrItems) {
    		if(item.getState() == STAMPSTATE.STATE_NOT_SAVE) nCount++;
    	}
    	
    	return nCount;
    }

    public long getStampCount() {
		return m_nStampNumber;
	}

	public long getTotalCount() {
		return m_nTotalNumber;
	}

	@Override
    public void onStampClick(StampViewItem v) {
    	// The tapped cell's state picks the action, but setStamp and cancelStamp choose their own
    	// target cell.
    	if(v.getState() == STAMPSTATE.STATE_NORMAL) {
			setStamp();
			
		} else if(v.getState() == STAMPSTATE.STATE_NOT_SAVE) {
			cancelStamp();
			
		} else if(v.getState() == STAMPSTATE.STATE_STAMP) {
			if(m_listener != null) {
    			m_listener.onClickStamp(false, m_context.getString(R.string.str_popup_stamp_error_stamp_process));
    		}
			
		}
    }

	


}
