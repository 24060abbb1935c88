/*
 * Builds the shared title bar from a layout resource: a title, a date and time timer that also
 * shows the logged-in user name, a home button, and icon buttons for reservation orders, caller-ID
 * deliveries, visit beacons and CRM notices. At construction, the type code and a store config
 * singleton decide whether the reservation area shows, and a static badge count fills its badge
 * once. The caller-ID, beacon and CRM icons each have a start and stop pair that shows or hides
 * the button and runs or halts the frame animation held in its background. onClick sends known ids
 * to page pushes or dialogs on the hosting page, which it reaches by casting the context. It hands
 * any other id to the listener given at construction.
 */
package com.skt.myshop.commonui.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.commonui.state.GoToIDLEState;
import com.skt.myshop.commonui.state.StateManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.delivery.page.DeliveryPage;
import com.skt.myshop.dialog.CustomervisitsDialog;
import com.skt.myshop.home.page.HelpWebviewLitePage;
import com.skt.myshop.sale.page.RsvOrderPage;

public class TopView extends LinearLayout implements View.OnClickListener {

    /**
     * Type codes passed to the constructor; in this class only COMMON_TOP_RSV changes behaviour,
     * by keeping the reservation area from being shown.
     */
    public static final int COMMON_TOP_MAIN = 100;
    public static final int COMMON_TOP_ORDER = 101;
    public static final int COMMON_TOP_CALCULATE = 102;
    public static final int COMMON_TOP_WEBVIEW = 103;
    public static final int COMMON_TOP_RSV = 104;

    private FontTextView 	m_tvTitle = null;
    private LinearLayout 	m_llHome = null;
    private TopTimer     	m_timerTop = null;
    private FontTextView 	m_tvDate = null;
    private FontTextView 	m_tvTime = null;
    private ImageButton 	m_ivSubMenu = null;
    
    private View         	m_vNewIcon = null;
    private ImageButton  	m_ibtnTopTitle_CidIcon = null;
    private FontTextView 	m_ibtnTopTitle_RsvOrderIcon = null;
    private FontTextView 	m_ibtnTopTitle_RsvOrderBadge = null;
    private ImageButton  	m_ibtnTopTitle_BeaconIcon = null;
    
    private RelativeLayout 	m_rl_rsv_layout = null;
    /**
     * Gate read by startCidIconAnimation; while false, that method neither shows nor animates the
     * caller-ID icon.
     */
    private boolean         mCidIconVisible = true;

    private String       m_strHelpCategory = null;
    
    private Context 		m_ctContext = null;
    /**
     * Receives the clicks for any view id that onClick does not handle itself, such as the sub
     * menu button.
     */
    protected OnClickListener m_listener = null;
    
    private int 			m_nTopViewType = COMMON_TOP_MAIN;
    /**
     * Cached background animation of the caller-ID button; it is set on the first start and
     * cleared when a running animation is stopped, so the next start reads the background again.
     */
    private AnimationDrawable 	mAnimationDrawable = null;
    private AnimationDrawable 	mBeaconAnimationDrawable = null;
    
    private DStorePosCfg    				m_dbCfgData = null;
    
    private ImageButton                     mIBCrmNotiIcon;
    private AnimationDrawable               mCrmNotiAnimationDrawable;

    /**
     * nTopType is expected to be one of the COMMON_TOP_* codes; the layout is inflated and wired
     * before the constructor returns, so the setters work at once.
     */
    public TopView(Context context, int nTopType, OnClickListener listener) {
        super(context);
        m_ctContext = context;
        m_nTopViewType = nTopType;
        m_listener = listener;
        initialView();
    }

    public boolean isCidIconVisible() {
        return mCidIconVisible;
    }

    public void setCidIconVisible(boolean cidIconVisible) {
        this.mCidIconVisible = cidIconVisible;
    }

    private void initialView() {
        // The store config is fetched before the layout is inflated because its isOutOdr flag
        // decides the reservation area's visibility below.
        m_dbCfgData = DStorePosCfg.getInstance(m_ctContext);
        // Inflates with this view as the root, so the layout's children become children of TopView
        // and findViewById reaches them directly.
        View.inflate(m_ctContext, R.layout.view_comm_top_title, this);
        m_tvTitle = (FontTextView) findViewById(R.id.TOP_TITLE);
        m_timerTop = (TopTimer) findViewById(R.id.TOP_TIMER);
        m_llHome = (LinearLayout) findViewById(R.id.LL_TOP_HOME);
        // Date and time views are looked up inside the timer, so getDate and getTime return
        // whatever text the timer last wrote there.
        m_tvDate = (FontTextView) m_timerTop.findViewById(R.id.COMP_TV_DATE);
        m_tvTime = (FontTextView) m_timerTop.findViewById(R.id.COMP_TV_TIME);
        
        m_ivSubMenu = (ImageButton) findViewById(R.id.TOP_IV_TITLE_MENU);
        m_ivSubMenu.setOnClickListener(this);
        m_llHome.setOnClickListener(this);

        m_vNewIcon = findViewById(R.id.TOP_V_TITLE_NEW);
        m_vNewIcon.setVisibility(GONE);
        
        m_ibtnTopTitle_CidIcon = (ImageButton) findViewById(R.id.IBTN_TOP_TITLE_CID_ICON);
        
        m_rl_rsv_layout = (RelativeLayout) findViewById(R.id.RL_RSV_LAYOUT);
        // The reservation area is made visible only when isOutOdr() is true and this bar is not of
        // type COMMON_TOP_RSV; otherwise it keeps the visibility set in the layout.
        if(m_dbCfgData.isOutOdr() && m_nTopViewType != COMMON_TOP_RSV){
            m_rl_rsv_layout.setVisibility(VISIBLE);
        }
        m_ibtnTopTitle_RsvOrderIcon = (FontTextView) findViewById(R.id.IBTN_TOP_TITLE_RSVORDER_ICON);
        m_ibtnTopTitle_RsvOrderIcon.setOnClickListener(this);
        
        m_ibtnTopTitle_RsvOrderBadge = (FontTextView) findViewById(R.id.TV_RSVORDER_BADGE);
        // The badge reads the static count once: a count of 0 or less hides it, and a count of 3
        // shows "3"; this class does not refresh it afterwards.
        if(MyShopApplication.badgeCnt < 1){
            m_ibtnTopTitle_RsvOrderBadge.setVisibility(View.GONE);
        }else{
            m_ibtnTopTitle_RsvOrderBadge.setText(MyShopApplication.badgeCnt+"");
        }
        m_ibtnTopTitle_BeaconIcon = (ImageButton) findViewById(R.id.IBTN_TOP_TITLE_BEACON_ICON);
        
        // The CRM button gets its listener here, whereas the caller-ID and beacon buttons get
        // theirs only when their animation starts.
        mIBCrmNotiIcon = (ImageButton) findViewById(R.id.IBTN_TOP_TITLE_CRM_NOTY);
        mIBCrmNotiIcon.setOnClickListener(this);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The user name is re-read on every attach, so a login name changed while the bar was
        // detached is shown when it returns.
        setUserName();
    }

    public void setTitleText(String strTitle) {
        if (m_tvTitle != null) {
            m_tvTitle.setText(strTitle);
        }
    }

    public void setTitleText(SpannableString strTitle) {
        if (m_tvTitle != null) {
            m_tvTitle.setText(strTitle);
        }
    }

    public void setTitleTextColor(int nColor) {
        if (m_tvTitle != null) {
            m_tvTitle.setTextColor(nColor);
        }
    }
    
    /**
     * Shrinks the title by 2 pixels from its current pixel size on each call, with no lower bound;
     * three calls on a 30 px title leave 24 px.
     */
    public void setTitleTextSizeDec() {
        if (m_tvTitle != null) {
            m_tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_tvTitle.getTextSize() - 2);
        }
    }

    public String getDate() {
        return (m_tvDate != null) ? m_tvDate.getText().toString() : "";
    }

    public String getTime() {
        return (m_tvTime != null) ? m_tvTime.getText().toString() : "";
    }

    public void setUserName() {
        // The name is read from the app-info config under the key LOGIN_NAME and passed to the
        // timer for display.
        String strLoginName = DbConfig.AppInfo.getString(getContext(), "LOGIN_NAME");
        m_timerTop.setUserName(strLoginName);
    }

    @Override
    public void onClick(View v) {
        // Home is acted on only when the context is an AbstractPage: the CRM cancel is sent first,
        // and then finishPage closes the page.
        if (v.getId() == R.id.LL_TOP_HOME) {
            if (m_ctContext != null) {
                if (m_ctContext instanceof AbstractPage) {
                    sendCancelToCRM((AbstractPage)m_ctContext);

                    ((AbstractPage) m_ctContext).finishPage();
                }
            }
        }
        else if(v.getId() == R.id.IBTN_TOP_TITLE_RSVORDER_ICON){
            
            // The store-open query runs on every tap; the reservation page opens only when the
            // store's daily status is open.
            boolean isStoreOpen = new DbReqIsStoreDailyStsOpen(m_ctContext, -1, null).execute();
            if(m_ctContext != null && isStoreOpen){
                moveRsvOrderPage();
            }
        }
        else if(v.getId() == R.id.IBTN_TOP_TITLE_CID_ICON){
            if(m_ctContext != null){
                moveDeliveryPage();
            }
        }
        else if (v.getId() == R.id.IB_HELP) {
            Bundle bundle = new Bundle();
            // The help page receives the category under EXTRA_STR_CATEGORY.
            bundle.putString("EXTRA_STR_CATEGORY", m_strHelpCategory);
            ((AbstractPage) m_ctContext).pushPage(HelpWebviewLitePage.class, bundle);
        }
        else if (v.getId() == R.id.IBTN_TOP_TITLE_BEACON_ICON) {
            if(m_ctContext != null) {
               // Opens the visit dialog, then stops the beacon animation, which hides the icon and
               // removes its listener until startBeaconIconAnimation runs again.
               moveCustomerVisitDialog();
               stopBeaconIconAnimation();
            }
        }else if(v.getId() == R.id.IBTN_TOP_TITLE_CRM_NOTY) {// CRM메세지 dialog
            if(m_ctContext != null){
                moveCrmNotifyDialog();
            }
        } else {
            // Fallback for ids not handled above; any exception from the outer listener is caught
            // and printed, so it does not escape the click dispatch.
            if (m_listener != null) {
                try {
                    m_listener.onClick(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    public void startCidIconAnimation() {
        // Does nothing while the gate is off or the animation is already running; otherwise it
        // shows the button, makes it clickable and starts its frame animation.
        if (mCidIconVisible) {
            if (mAnimationDrawable == null || !mAnimationDrawable.isRunning()) {
                if(m_ibtnTopTitle_CidIcon.getVisibility() != View.VISIBLE) {
                    m_ibtnTopTitle_CidIcon.setVisibility(View.VISIBLE);
                }
                m_ibtnTopTitle_CidIcon.setOnClickListener(this);
                
                if (mAnimationDrawable == null) {
                    // The button's background must be an AnimationDrawable, or this cast throws.
                    mAnimationDrawable = (AnimationDrawable) m_ibtnTopTitle_CidIcon.getBackground();
                }
                mAnimationDrawable.start();
            } 
        }
    }
    
    public void stopCidIconAnimation() {
        // Acts only when a drawable was cached: the button is hidden and its listener is removed,
        // so a hidden icon cannot open the delivery page.
        if (mAnimationDrawable != null) {
            if (mAnimationDrawable.isRunning()) {
                mAnimationDrawable.stop();
                // Dropping the reference makes the next start read the background again.
                mAnimationDrawable = null;
            } 
            m_ibtnTopTitle_CidIcon.setOnClickListener(null);
            m_ibtnTopTitle_CidIcon.setVisibility(View.GONE);
        }
    }
    
    private void moveDeliveryPage() {
        // Stopping first hides the caller-ID icon, and then the delivery page opens at table
        // position 0 with CLEAR_TOP.
        stopCidIconAnimation();
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_DELIVERY_TABLE_POSITION", 0);
        ((Page)getContext()).pushPage(DeliveryPage.class, bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    
    private void moveRsvOrderPage() {
        // The reservation page is pushed with an empty bundle and CLEAR_TOP.
        Bundle bundle = new Bundle();
        ((Page)getContext()).pushPage(RsvOrderPage.class, bundle,Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    
    public void startBeaconIconAnimation() {
        if (mBeaconAnimationDrawable == null || !mBeaconAnimationDrawable.isRunning()) {
            m_ibtnTopTitle_BeaconIcon.setVisibility(View.VISIBLE);
            if (mBeaconAnimationDrawable == null) {
                mBeaconAnimationDrawable = (AnimationDrawable) m_ibtnTopTitle_BeaconIcon.getBackground();
            }
            m_ibtnTopTitle_BeaconIcon.setOnClickListener(this);
            // Turning off one-shot makes the frames loop until stopBeaconIconAnimation is called.
            mBeaconAnimationDrawable.setOneShot(false);
            mBeaconAnimationDrawable.start();
        }
    }

    public void stopBeaconIconAnimation() {
        if (mBeaconAnimationDrawable != null) {
            if (mBeaconAnimationDrawable.isRunning()) {
                mBeaconAnimationDrawable.stop();
                mBeaconAnimationDrawable = null;
            } 
            m_ibtnTopTitle_BeaconIcon.setOnClickListener(null);
            m_ibtnTopTitle_BeaconIcon.setVisibility(View.GONE);            
        }
    }
    // CRM메세지 dialog 
    public void startCrmNotifyAnimation() {
        // Unlike the other two starts, this one does not set a click listener, because initialView
        // already wired the CRM button.
        if(mCrmNotiAnimationDrawable == null || !mCrmNotiAnimationDrawable.isRunning()) {
            if (mCrmNotiAnimationDrawable == null) {
                mCrmNotiAnimationDrawable = (AnimationDrawable) mIBCrmNotiIcon.getBackground();
            }
            mIBCrmNotiIcon.setVisibility(View.VISIBLE);
            mCrmNotiAnimationDrawable.setOneShot(false);
            mCrmNotiAnimationDrawable.start();
            
        }
    }
    
    public void stopCrmNotifyAnimation() {
        if (mCrmNotiAnimationDrawable != null) {
            if (mCrmNotiAnimationDrawable.isRunning()) {
                mCrmNotiAnimationDrawable.stop();
                mCrmNotiAnimationDrawable = null;
            } 
            // Only hides the button; its click listener stays set.
            mIBCrmNotiIcon.setVisibility(View.GONE);            
        }
    }

    /**
     * The visit dialog is opened by pushing its class through the hosting Page.
     */
    private void moveCustomerVisitDialog() {
        ((Page)getContext()).pushPage(CustomervisitsDialog.class);
    }
    // CRM메세지 dialog 
    private void moveCrmNotifyDialog() {
        ((AbstractPage)getContext()).showCRMNotifyMsgbox();
    }

    public void setHelpInfo(String strCategory) {
    }
    
    /**
     * Sends a return-to-idle request only when CRM is enabled and the page also implements
     * StateManager; the page switches to the idle state before that state sends its request to the
     * server.
     */
    private void sendCancelToCRM(AbstractPage page) {
        if(!PosDataManager.getInstance().isCrmEnable()) return;

        if(!(page instanceof StateManager)) return;

        GoToIDLEState idleState = new GoToIDLEState(page);
        page.changeState(idleState);
        idleState.requestToServer();
    }
}
