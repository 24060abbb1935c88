/*
 * A LinearLayout that shows the shop logo and name, with its layout resource taken from the crm
 * styleable attribute. When built from XML, it inflates that layout and then loads the logo file
 * from CrmStorageHelper and the store name from DStore. Each setLogo overload ends by setting a
 * RoundedDrawable as the logo view's background.
 */
package com.skt.myshop.crm.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.crm.CrmStorageHelper;

import java.io.File;

public class CrmShopLogoView extends LinearLayout implements View.OnClickListener{
	
	public static final String ACTION_UPDATE_VIEW = "com.skt.myshop.crm.ACTION_UPDATE_VIEW";
	private FontTextView m_tvShopTitle = null;
	private ImageView m_ivShopLogo = null;

	private Context m_ctContext = null;

	protected View.OnClickListener m_listener = null;
	private int m_layout = R.layout.comp_crm_shop_logo;
			
	/**
	 * This constructor inflates no layout, so the logo and title views stay null and the setters
	 * do nothing.
	 */
	public CrmShopLogoView(Context context){
		super(context);
	}
	/**
	 * 
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public CrmShopLogoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_ctContext = context;
		// setAttribute has to run before initialView, because it decides which layout m_layout
		// holds.
		setAttribute(context, attrs, defStyle);
		initialView();
		// In a layout editor preview, the stored logo and store name are not loaded.
		if (!isInEditMode())
			updateLogo();
	}
	
	public CrmShopLogoView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
		
	private void initialView(){
		inflate(m_ctContext, m_layout, this);

		m_ivShopLogo = (ImageView) findViewById(R.id.IV_LOGO);
		m_tvShopTitle = (FontTextView) findViewById(R.id.TV_SHOPNAME);
	}
	
	/**
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	private void setAttribute(Context context, AttributeSet attrs, int defStyle){
		TypedArray taView = context.obtainStyledAttributes(attrs,
                R.styleable.crm, defStyle, 0);
		if (taView != null){
			// Index 0 of the crm styleable is read as a layout resource; when none is given, the
			// default shop-logo layout stays.
			m_layout = taView.getResourceId(0, R.layout.comp_crm_shop_logo);
			taView.recycle();
		}
	}
	
	/**
	 * Set Title String
	 * @param strTitle
	 */
	public void setTitleText(String strTitle){
    	if (m_tvShopTitle != null){
			m_tvShopTitle.setText(strTitle);
		}
    }
	/**
	 * Set Title String
	 * @param strTitle
	 */
	public void setTitleText(SpannableString strTitle){
    	if (m_tvShopTitle != null){
			m_tvShopTitle.setText(strTitle);
		}
    }
	/**
	 * Set Title Color
	 * 
	 * @param nColor
	 */
	public void setTitleTextColor(int nColor){
    	if (m_tvShopTitle != null){
			m_tvShopTitle.setTextColor(nColor);
		}
    }
	/**
	 * logo 이미지 설정.
	 * @param
	 */
	public void setLogo(RoundedDrawable image){
		if (m_ivShopLogo != null){
			m_ivShopLogo.setBackgroundDrawable(image);
		}
	}

	public void setLogo(Bitmap bitmap){
		Drawable d = new RoundedDrawable(bitmap);
		if (m_ivShopLogo != null){
			m_ivShopLogo.setBackgroundDrawable(d);
		}
	}


    /**
     * Does nothing when the path is empty, the file is absent or decoding fails. Otherwise the
     * image is scaled to a square whose side is the y_132dp dimension for the default layout, or
     * y_94dp for any other layout, and passed to setLogo(Bitmap).
     */
    public void setLogo(String strImagePath){
        
    	if(!TextUtils.isEmpty(strImagePath)){
    		File imgFile = new File(strImagePath);
    		if(imgFile.exists()){
    			Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
    			
    			if(bitmap != null && m_ctContext != null){
          
    				int radian = (int) m_ctContext.getResources().getDimension(R.dimen.y_132dp);
    				if (m_layout != R.layout.comp_crm_shop_logo){
    				    if (m_ctContext != null){
    				        radian = (int) m_ctContext.getResources().getDimension(R.dimen.y_94dp);
    				    }
    				}
    				bitmap = Bitmap.createScaledBitmap(bitmap, radian, radian, true);

    				setLogo(bitmap);
    			}
    			
    		}
    		
    	}
    }

    public void updateLogo() {
        // The logo path is looked up with the application context, and the store name with
        // m_ctContext.
        String path = CrmStorageHelper.getShopLogoFile(getContext().getApplicationContext());
        
        setLogo(path);
        
        String storeNm = DStore.getInstance(m_ctContext).getStoreNm();
        setTitleText(storeNm);
    }

	@Override
	public void onClick(View v) {
		
	}
}
