/*
 * Holds the child views of one order-menu cell, and inflation is deferred. The constructors only
 * keep the context. The first setMode call picks the layout, with "1" giving the small one and
 * anything else the regular one, then looks up the child views into public fields that callers
 * fill directly. Until then every public field is null. Later setMode calls only change the stored
 * mode, so the layout is fixed by the first call.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.home.component.ImageLoadView;

public class OrderMenuItem extends FrameLayout {
    /**
     * Non-null once inflation has happened. Since inflate is given this as root, the returned view
     * is this frame itself.
     */
    protected View m_view = null;

    // 일반 모드
    public FrameLayout m_flMenuItem = null;
    public FrameLayout m_flMenuBg = null;
    public ImageView   m_ivIconBg  = null;
    public FrameLayout m_flMenuNormal = null;
    public FrameLayout m_flMenuSelected = null;
    public FrameLayout m_flMenuSelectedLast = null;
    public LinearLayout m_llMenuData = null;
    public ImageView   m_ivMenuItemFoodIcon = null;
    public FontTextView m_tvName = null;
    public FontTextView m_tvPrice = null;
    public LinearLayout m_llMenuData2 = null;
    public FontTextView m_tvName2 = null;
    public AutoScaleTextView m_tvPrice2 = null;
    public ImageView   m_ivMenuIcon = null;

    // 사진매뉴 모드
    public FrameLayout m_flPicMenuNormal = null;
    /**
     * The photo-menu fields are looked up in whichever layout was chosen. findViewById returns
     * null for any id that layout lacks.
     */
    public ImageLoadView m_ilvPicure = null;
    public FontTextView m_tvPicMenuName = null;
    public FontTextView m_tvPicMenuPrice = null;

    private Context m_context = null;
    /**
     * Only compared with "1", so this default selects the regular layout.
     */
    private String  m_strMode = "0";

    public OrderMenuItem(Context context) {
        super(context);
        m_context = context;
    }

    public OrderMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
    }

    public OrderMenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        m_context = context;
    }

    /**
     * Must be called before any public field is used. A second call keeps the first layout.
     */
    public void setMode(String nMode) {
        m_strMode = nMode;

        if(m_view == null) {
            initialize();
        }
    }

    private void initialize() {
        LayoutInflater inflater = (LayoutInflater) m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // "1": 작은 매뉴 레이아웃
        if("1".equals(m_strMode)) {
            // Passing this as root attaches the inflated layout as this frame's child.
            m_view = inflater.inflate(R.layout.item_sale_order_menu_small, this);
        }
        else {
            m_view = inflater.inflate(R.layout.item_sale_order_menu, this);
        }

        m_flMenuItem = (FrameLayout)m_view.findViewById(R.id.FL_MENU_ITEM);

        // 일반 매뉴
        m_flMenuBg = (FrameLayout)m_view.findViewById(R.id.FL_MENU_BG);
        m_ivIconBg = (ImageView)m_view.findViewById(R.id.IV_ICON_BG);

        m_flMenuNormal      = (FrameLayout)m_view.findViewById(R.id.FL_MENU_NORMAL);
        m_flMenuSelected = (FrameLayout)m_view.findViewById(R.id.FL_MENU_SELECTED);
        m_flMenuSelectedLast = (FrameLayout)m_view.findViewById(R.id.FL_MENU_SELECTED_LAST);
        m_llMenuData = (LinearLayout)m_view.findViewById(R.id.LL_MENU_DATA);
        m_ivMenuItemFoodIcon = (ImageView)m_view.findViewById(R.id.IV_MENU_ITEM_FOOD_ICON);
        m_tvName = (FontTextView)m_view.findViewById(R.id.TV_MENU_NAME);
        m_tvPrice = (FontTextView)m_view.findViewById(R.id.TV_MENU_PRICE);
        m_llMenuData2 = (LinearLayout)m_view.findViewById(R.id.LL_MENU_DATA_2);
        m_tvName2 = (FontTextView)m_view.findViewById(R.id.TV_MENU_NAME_2);
        m_tvPrice2 = (AutoScaleTextView)m_view.findViewById(R.id.TV_MENU_PRICE_2);
        m_ivMenuIcon = (ImageView)m_view.findViewById(R.id.IV_MENU_ICON);

        // 사진 매뉴
        m_flPicMenuNormal = (FrameLayout)m_view.findViewById(R.id.FL_PIC_MENU_NORMAL);
        m_ilvPicure = (ImageLoadView)m_view.findViewById(R.id.ILV_PICTURE);
        m_tvPicMenuName = (FontTextView)m_view.findViewById(R.id.TV_PIC_MENU_NAME);
        m_tvPicMenuPrice = (FontTextView)m_view.findViewById(R.id.TV_PIC_MENU_PRICE);
    }
}
