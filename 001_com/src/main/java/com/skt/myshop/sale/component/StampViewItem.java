/*
 * Draws one stamp cell: a number label and an icon on a coloured background, inflated from its own
 * layout. At construction it builds a resource set for each of the four background types, holding
 * a background colour, two font colours, and empty, pending and stamped icons in plain and
 * last-cell variants, then applies the default set. setBackgroundType copies one set into the
 * current fields. setState then picks the text colour and icon from those fields, the state and
 * the last flag, so changing the type or the last flag runs setState again. Taps on the background
 * layout are passed to the listener along with the cell itself.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.myshop.R;

import java.util.HashMap;

public class StampViewItem extends LinearLayout 
	implements View.OnClickListener {

	/**
	 * These are the same key strings StampView uses, so the parent's type can be passed in
	 * unchanged.
	 */
	private final String				BACKGROUND_TYPE_DEFAULT = "0";
	private final String				BACKGROUND_TYPE_COFFEE	= "1";
	private final String				BACKGROUND_TYPE_EAT_OUT = "2";
	private final String				BACKGROUND_TYPE_ETC		= "3";

	protected Context 					m_context 				= null;
	private RelativeLayout				m_bgRL					= null;
	private TextView					m_numberTV				= null;
	private ImageView					m_iconIV				= null;
	/**
	 * Is true only for the grid's final cell, and it makes setState use the last-cell icon set.
	 */
	private boolean						m_bLast					= false;
	
	/**
	 * Hold the current type's colours and icons, copied from m_bgHashMap by setBackgroundType.
	 * They stay 0 or null until the constructor applies the default type.
	 */
	private int							m_nNorFontColor			= 0;
	private int							m_nSelFontColor			= 0;
	/**
	 * The nor icons show an empty cell, pre a pending one and sel a stamped one, and each has a
	 * last-cell counterpart below.
	 */
	private Drawable					m_norImage				= null;
	private Drawable					m_preImage				= null;
	private Drawable					m_selImage				= null;
	private	Drawable					m_norLastImage			= null;
	private	Drawable					m_preLastImage			= null;
	private Drawable					m_selLastImage			= null;
	
	/**
	 * Cells start empty, and StampView moves them between states through setState.
	 */
	private STAMPSTATE					m_state					= STAMPSTATE.STATE_NORMAL;
	private StampViewItemOnClickListener 
										m_listener				= null;
	
	/**
	 * Built per instance, so every cell loads all four resource sets from resources.
	 */
	private HashMap<String, ResourceData>
										m_bgHashMap				= null;
    
    public interface StampViewItemOnClickListener {
    	public void onStampClick(StampViewItem v);
    }
    
    /**
     * NORMAL is empty, STAMP is stamped from the count given to setData, and NOT_SAVE is tapped
     * but not yet saved.
     */
    public static enum STAMPSTATE {
    	STATE_NORMAL,
    	STATE_STAMP,
    	STATE_NOT_SAVE
    }

    public StampViewItem(Context context) {
        super(context); 
        
        m_context = context;
        initialize();
    }   
 
    public StampViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        m_context = context;
        initialize();
    }

    public StampViewItem(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	
    	m_context = context;
    	initialize();  
    }  

    /**
     * The layout must be inflated before findViewById runs, and the map must be filled before
     * setBackgroundType reads it. Otherwise the view lookups or the map lookup would fail.
     */
    private void initialize() {
        LayoutInflater inflater = (LayoutInflater) m_context
        		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        inflater.inflate(R.layout.comp_sale_stamp_view_item, this, true);
        
        m_bgRL = (RelativeLayout)findViewById(R.id.RL_STAMP_BG);
        // Only this background layout gets the click listener.
        m_bgRL.setOnClickListener(this);
        
        m_numberTV = (TextView)findViewById(R.id.TV_NUMBER);
        m_iconIV = (ImageView)findViewById(R.id.IV_ICON);
        
        if(m_bgHashMap == null) {
        	m_bgHashMap = new HashMap<String, StampViewItem.ResourceData>();
        	m_bgHashMap.put(BACKGROUND_TYPE_DEFAULT, getResourceData(BACKGROUND_TYPE_DEFAULT));
        	m_bgHashMap.put(BACKGROUND_TYPE_COFFEE, getResourceData(BACKGROUND_TYPE_COFFEE));
        	m_bgHashMap.put(BACKGROUND_TYPE_EAT_OUT, getResourceData(BACKGROUND_TYPE_EAT_OUT));
        	m_bgHashMap.put(BACKGROUND_TYPE_ETC, getResourceData(BACKGROUND_TYPE_ETC));
        }
        
        setBackgroundType(BACKGROUND_TYPE_DEFAULT);
    }
    
    /**
     * Any key other than the coffee, eat-out and etc keys, including the default key, yields the
     * default set, so the default branch also acts as the fallback. Every set uses white for the
     * stamped font colour.
     */
    private ResourceData getResourceData(String strType) {
    	int nBgColor, nNorFontColor, nSelFontColor;
    	Drawable norImage, preImage, selImage, norLastImage, preLastImage, selLastImage;
    	
    	Resources res = m_context.getResources();
    	if(strType.equals(BACKGROUND_TYPE_COFFEE)) {
    		nBgColor		= res.getColor(R.color.color_907958);
    		nNorFontColor	= res.getColor(R.color.color_7d623c);
        	nSelFontColor	= res.getColor(R.color.color_white);
        	norImage		= res.getDrawable(R.drawable.regist_ty_coffee_stamp);
        	preImage		= res.getDrawable(R.drawable.regist_ty_coffee_stamp_pre);
        	selImage		= res.getDrawable(R.drawable.regist_ty_coffee_stamp_sel);
        	norLastImage	= res.getDrawable(R.drawable.regist_ty_coffee_stamp_bos);
        	preLastImage	= res.getDrawable(R.drawable.regist_ty_coffee_stamp_bos_pre);
        	selLastImage	= res.getDrawable(R.drawable.regist_ty_coffee_stamp_bos_sel);
        	
    	} else if(strType.equals(BACKGROUND_TYPE_EAT_OUT)) {
        	nBgColor 		= res.getColor(R.color.color_fa8b6d);
        	nNorFontColor	= res.getColor(R.color.color_fea694);
        	nSelFontColor	= res.getColor(R.color.color_white);
        	norImage		= res.getDrawable(R.drawable.regist_ty_eat_stamp);
        	preImage		= res.getDrawable(R.drawable.regist_ty_eat_stamp_pre);
        	selImage		= res.getDrawable(R.drawable.regist_ty_eat_stamp_sel);
        	norLastImage	= res.getDrawable(R.drawable.regist_ty_eat_stamp_bos);
        	preLastImage	= res.getDrawable(R.drawable.regist_ty_eat_stamp_bos_pre);
        	selLastImage	= res.getDrawable(R.drawable.regist_ty_eat_stamp_bos_sel);	
        	
    	} else if(strType.equals(BACKGROUND_TYPE_ETC)) {
    		nBgColor		= res.getColor(R.color.color_8bb3d4);
        	nNorFontColor	= res.getColor(R.color.color_638fb4);
        	nSelFontColor	= res.getColor(R.color.color_white);
        	norImage		= res.getDrawable(R.drawable.regist_ty_etc_stamp);
        	preImage		= res.getDrawable(R.drawable.regist_ty_etc_stamp_pre);
        	selImage		= res.getDrawable(R.drawable.regist_ty_etc_stamp_sel);
        	norLastImage	= res.getDrawable(R.drawable.regist_ty_etc_stamp_bos);
        	preLastImage	= res.getDrawable(R.drawable.regist_ty_etc_stamp_bos_pre);
        	selLastImage	= res.getDrawable(R.drawable.regist_ty_etc_stamp_bos_sel);
        	
    	} else {
    		nBgColor		= res.getColor(R.color.color_fea65c);
        	nNorFontColor	= res.getColor(R.color.color_f48133);
        	nSelFontColor	= res.getColor(R.color.color_white);
        	norImage		= res.getDrawable(R.drawable.regist_ty_default_stamp);
        	preImage		= res.getDrawable(R.drawable.regist_ty_default_stamp_pre);
        	selImage		= res.getDrawable(R.drawable.regist_ty_default_stamp_sel);
        	norLastImage	= res.getDrawable(R.drawable.regist_ty_default_stamp_bos);
        	preLastImage	= res.getDrawable(R.drawable.regist_ty_default_stamp_bos_pre);
        	selLastImage	= res.getDrawable(R.drawable.regist_ty_default_stamp_bos_sel);
        	
    	}
    	
    	return new ResourceData(nBgColor, nNorFontColor, nSelFontColor, 
    			norImage, preImage, selImage, norLastImage, preLastImage, selLastImage);
    }
    
    public void setListener(StampViewItemOnClickListener listener) {
		m_listener = listener;
	}
    
    /**
     * A pending cell keeps the empty-cell font colour and only swaps its icon. Only a stamped cell
     * uses the selected font colour.
     */
    public void setState(STAMPSTATE state) {
    	m_state = state;
    	
    	if(m_state == STAMPSTATE.STATE_NORMAL) {
    		m_numberTV.setTextColor(m_nNorFontColor);
    		if(m_bLast) {
    			m_iconIV.setBackgroundDrawable(m_norLastImage);
    		} else {
    			m_iconIV.setBackgroundDrawable(m_norImage);
    		}

    	} else if(m_state == STAMPSTATE.STATE_NOT_SAVE) {
    		m_numberTV.setTextColor(m_nNorFontColor);
			if(m_bLast) {
    			m_iconIV.setBackgroundDrawable(m_preLastImage);
    		} else {
    			m_iconIV.setBackgroundDrawable(m_preImage);
    		}
    		
    	} else if(m_state == STAMPSTATE.STATE_STAMP) {
    		m_numberTV.setTextColor(m_nSelFontColor);
			if(m_bLast) {
    			m_iconIV.setBackgroundDrawable(m_selLastImage);
    		} else {
    			m_iconIV.setBackgroundDrawable(m_selImage);
    		}
    		
    	}
    }
    
    public STAMPSTATE getState() {
    	return m_state;
    }

    /**
     * Runs setState with the unchanged state so the icon switches at once between the plain and
     * last-cell variant.
     */
    public void setLastItemYN(boolean isLast) {
    	m_bLast = isLast;
    	
    	setState(getState());
    }
    
    public boolean getLastItemYN() {
    	return m_bLast;
    }
    
    /**
     * An unknown key leaves the cell as it was. The text colour set first is overwritten by
     * setState when the cell is stamped. For example, a stamped cell switched to the coffee type
     * ends with white text and the coffee stamped icon.
     */
    public void setBackgroundType(String strBgType) {
    	if(strBgType == null) return;
    	
    	ResourceData res = m_bgHashMap.get(strBgType);
    	if(res != null) {
    		m_bgRL.setBackgroundColor(res.m_nBgColor);
    		m_numberTV.setTextColor(res.m_nNorFontColor);
    		m_nNorFontColor = res.m_nNorFontColor;
    		m_nSelFontColor = res.m_nSelFontColor;
    		m_norImage = res.m_norImage;
    		m_preImage = res.m_preImage;
    		m_selImage = res.m_selImage;
    		m_norLastImage = res.m_norLastImage;
    		m_selLastImage = res.m_selLastImage;
    		m_preLastImage = res.m_preLastImage;
    		
    		// Runs the current state again so the icon and font colour come from the newly copied
    		// set rather than the previous type's.
    		setState(getState());
    	}
    }
    
    
    /**
     * Shows the number as given; StampView passes 1-based positions.
     */
    public void setIndex(int nIndex) {
    	m_numberTV.setText(String.valueOf(nIndex));
    }

	@Override
	public void onClick(View v) {
		if(m_listener != null) {
			m_listener.onStampClick(this);
		}
	}
	
	/**
	 * A holder for one background type's colours and icons, read only by setBackgroundType.
	 */
	private class ResourceData {
		public int		m_nBgColor			= 0;
    	public int		m_nNorFontColor		= 0;
    	public int		m_nSelFontColor		= 0;
    	public Drawable	m_norImage			= null;
    	public Drawable	m_preImage			= null;
    	public Drawable	m_selImage			= null;
    	public Drawable	m_norLastImage		= null;
		public Drawable	m_preLastImage		= null;
		public Drawable m_selLastImage		= null;
		
		/**
		 * Stores the arguments unchanged. Argument order matters, since every parameter of each
		 * kind shares a type.
		 */
		public ResourceData(int nBgColor, int nNorFontColor, int nSelFontColor, Drawable norImage, Drawable preImage, Drawable selImage,
				Drawable norLastImage, Drawable preLastImage, Drawable selLastImage) {
			m_nBgColor = nBgColor;
			m_nNorFontColor = nNorFontColor;
			m_nSelFontColor = nSelFontColor;
			m_norImage = norImage;
			m_preImage = preImage;
			m_selImage = selImage;
			
			m_norLastImage = norLastImage;
			m_preLastImage = preLastImage;
			m_selLastImage = selLastImage;
		}
	}

	


}
