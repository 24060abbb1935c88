/*
 * Shows the reservation orders for the store's current business date, with per-day and overall
 * counts and amounts, and lets staff open an order's details, mark an order complete, or open the
 * cash drawer. Data requests go through a fresh RsvOrderLogicBroker each time, and results come
 * back asynchronously to onHandleMsg, where the request code selects the branch. Content observers
 * on the order and reservation tables funnel bursts of changes into one onDbChanged, which
 * requests the list and the totals again. The custom scroll buttons and list refreshes share
 * m_nScrollPosition and m_listItemMaxCnt to keep the visible page in range.
 */
package com.skt.myshop.sale.page;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.business.CommonBusiness;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DBReqsetRsv;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dialog.OrderDetailListDialog;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.model.StoreDailyStatus;
import com.skt.myshop.sale.component.RsvOrderListAdapter;
import com.skt.myshop.sale.component.SaleScrollView;
import com.skt.myshop.sale.data.RsvListView;
import com.skt.myshop.sale.data.RsvOrderListData;
import com.skt.myshop.sale.interfaces.IScrollViewClickListener;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.rsv.RsvOrderLogicBroker;
import com.skt.myshop.util.CUtility;
import com.skt.myshop.util.RUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class RsvOrderPage extends AbstractPage implements
        IMsgBoxListener, LogicBrokerListener {

    /**
     * Request codes passed to the broker and matched in onHandleMsg to tell the asynchronous
     * responses apart.
     */
    private static final int GET_RSV_ORDER_LIST = 7001;
    private static final int DB_REQ_RSV_ORDER_DETAIL = 7002;
    private static final int SET_RSV_ORDER_COMPLETE = 7003;
    private static final int GET_RSV_ORDER_TOTAL_INFO = 7004;
    private static final int DB_REQ_GET_STORE_OPEN_INFO = 310002;

    private boolean m_bActivityLoading = false;
    /**
     * Allows only one completion request at a time: set in setRsvUsrUid and cleared when the
     * SET_RSV_ORDER_COMPLETE response arrives.
     */
    private boolean m_bIsConfirmUsrUpdating = false;

    private RsvListView m_listView;
    private RsvOrderListAdapter m_rsvOrderAdapter;

    /**
     * Number of rows that fit in the list. It starts at 13 and is recomputed from the measured
     * list height on the first layout pass.
     */
    private int m_listItemMaxCnt = 13;
    /**
     * Index of the first visible row, driven by the scroll buttons and reset to 0 whenever a new
     * list arrives.
     */
    private int m_nScrollPosition = 0;
    private int m_rsvItemCompletePos = 0;
    /**
     * -1 means no row is selected.
     */
    private int m_selectedPosition = -1;

    /**
     * Replaced as a whole by each GET_RSV_ORDER_LIST response rather than updated in place.
     */
    private ArrayList<RsvOrderListData> m_arrRsvOrderList = new ArrayList<RsvOrderListData>();
    /**
     * Expected to hold exactly two values, count then amount, and is only displayed when that
     * holds.
     */
    private ArrayList<Long> m_arrRsvTotalInfo = new ArrayList<Long>();
    
    // Top뷰
    public TopView m_topView = null;
    private LinearLayout m_llScroll;
    private LinearLayout titleView;
    
    /**
     * The handler and runnable are created in onCreate and used to delay and merge database change
     * notifications.
     */
    private Runnable m_objDbChangerNotifier = null;
    private Handler m_objHandler = null;

    private FontTextView ftv_StroreOpenDate;
    private FontTextView ftv_sumRsvOrderSize;
    private FontTextView ftv_sumRsvOrderPrice;
    private FontTextView ftv_sumRsvOrderSize_total;
    private FontTextView ftv_sumRsvOrderPrice_total;
    
    private LinearLayout m_llHome;	// Home 버튼
	private LinearLayout m_llClose;	// Close 버튼
	
	private View m_btnPaymentInfo;
	
	/**
	 * Business date used as the key for every list and total request.
	 */
	private String OpenDate;
	
	private int m_nSelButtonId;
	
	/**
	 * Each change cancels any pending notification and schedules a new one 100 ms later, so
	 * several changes inside that window produce a single onDbChanged. m_objHandler must already
	 * exist, so this is only called from onCreate after the handler is created.
	 */
	@Override
	protected void addWatchingTable(Uri uri) {
		ContentObserver observer = new ContentObserver(m_objHandler) {
			@Override
			public void onChange(boolean bSelfChange) {
				Trace.Debug("++ AbstractPage.onDBChanged(" + bSelfChange + ")");
				m_objHandler.removeCallbacks(m_objDbChangerNotifier);
				m_objHandler.postDelayed(m_objDbChangerNotifier, 100);
			}
		};
		getContentResolver().registerContentObserver(uri, true, observer);
		m_arrDbObservers.add(observer);
	}

	/**
	 * OpenDate is first set to the store-open date and then overwritten with the standard date, so
	 * both the label and the queries use the standard date.
	 */
	@Override
	protected void initialDataSetting() {		
		StoreDailyStatus dailyStatus = CommonBusiness.getInstance().getStoreLastOpenStatus(getApplicationContext());
		OpenDate = dailyStatus.getStoreOpenYmd();
		String strDateForm = CUtility.getDateLanguageFormat(this, dailyStatus.getStdYmd());
		ftv_StroreOpenDate.setText(getString(R.string.str_add_deposit_open_day) + " : " +strDateForm);
		
		OpenDate = dailyStatus.getStdYmd();	
		
		getRsvList(OpenDate);
		getTotalRsvInfo(OpenDate);
	}

	/**
	 * Inflates the layout and looks up the views. The summary text views and m_llScroll must be
	 * bound before data responses or onCreate's scroll setup use them.
	 */
	@Override
	protected void initialPageSetting() {

        setContentView(R.layout.act_sale_rsv_order);     

        setTitleView();
        
		ftv_StroreOpenDate = (FontTextView) findViewById(R.id.TV_RSVORDER_DATE);
		ftv_sumRsvOrderSize = (FontTextView) findViewById(R.id.RSVORDER_SUM_WAITING);
		ftv_sumRsvOrderPrice = (FontTextView) findViewById(R.id.RSVORDER_SUM_PRICE);		
		ftv_sumRsvOrderSize_total = (FontTextView) findViewById(R.id.RSVORDER_SUM_WAITING_ALL);
		ftv_sumRsvOrderPrice_total = (FontTextView) findViewById(R.id.RSVORDER_SUM_ALLPRICE);
		
		m_llScroll = (LinearLayout)findViewById(R.id.LL_SCROLL_OF_RSVORDER);
	}

	@Override
	protected void initialize() {
	}
	
    /**
     * Scroll-button state is first computed while the list is still empty. The database observers
     * are registered only after the handler and runnable exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        drawListView();

        SaleScrollView m_vwScroll = new SaleScrollView(this);
        m_vwScroll.setListener(m_scrollControllerClick);
        m_llScroll.addView(m_vwScroll);
        
        m_nScrollPosition = 0;
		RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrRsvOrderList.size(), m_listItemMaxCnt);
        
		m_objHandler = new Handler();
		m_objDbChangerNotifier = new Runnable() {
			@Override
			public void run() {
				onDbChanged();
			}
		};
		
		addWatchingTable(DbReqGetOdrList.getWatchingContentUri());
		addWatchingTable(DBReqsetRsv.getWatchingContentUri());
		
    }
    
	/**
	 * Starts or stops the CID delivery icon animation in the title bar according to the
	 * application-wide receive flag.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(MyShopApplication.isCID_RECEIVE()) {
			setTitleBar_DeliveryIconAnimationStart(true);
		} else {
			setTitleBar_DeliveryIconAnimationStart(false);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
    
	/**
	 * Reloads both the list and the totals for the same business date whenever a watched table
	 * changes.
	 */
	@Override
	protected void onDbChanged() {
		
		getRsvList(OpenDate);
		getTotalRsvInfo(OpenDate);
		
		super.onDbChanged();
	}
	
	@Override
	protected void onActivityResult(int nRequestCd, int nResultCd, Intent objIntent) {
		super.onActivityResult(nRequestCd, nResultCd, objIntent);

		// Clears the loading flag whenever any launched screen returns, whatever its result.
		m_bActivityLoading = false;

		if(objIntent != null && m_arrRsvOrderList != null && m_arrRsvOrderList.size() <= m_selectedPosition) {
		}
	}

    /**
     * Binds the list view and adapter. It also installs a one-shot layout listener, because the
     * list height, and with it the number of whole rows, is only known after layout.
     */
    public void drawListView() {
        m_listView = (RsvListView)findViewById(R.id.LISTVIEW_RSVORDER);
        
        ViewTreeObserver vto = m_listView.getViewTreeObserver();

        if(vto.isAlive()) {
        	vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        
		     @Override
				public void onGlobalLayout() {
		        // Removed at once so the resize below, which itself triggers another layout, does
		        // not run again.
		        m_listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		
				ViewGroup.LayoutParams param = m_listView.getLayoutParams();
		
				int cellHeight = UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_40dp);
				
				int currentHeight = m_listView.getHeight();
		
				// Example: a 530 px list with 40 px cells gives 13 rows and a 10 px remainder, so
				// the list is trimmed to 520 px and the scroll column to 520 px plus the y_41dp
				// extra.
				m_listItemMaxCnt = currentHeight / cellHeight;
		
				int temp = currentHeight % cellHeight;
		
				// trim the list height to a whole number of rows and resize the scroll bar to match
				if(temp != 0) {
					param.height = currentHeight - temp;
					m_listView.setLayoutParams(param);
		
					View rl = findViewById(R.id.LL_SCROLL_OF_RSVORDER);
					ViewGroup.LayoutParams scrollParam = rl.getLayoutParams();
					
					scrollParam.height = param.height + UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_41dp);
					rl.setLayoutParams(scrollParam);
				}
		
				// The adapter is created below before any layout pass can run, so it already
				// exists when this callback fires.
				m_rsvOrderAdapter.setItemCnt(m_listItemMaxCnt);
			}
        });
        }

        m_listView.setDividerHeight(0);
        m_rsvOrderAdapter = new RsvOrderListAdapter(this, this);
        m_listView.setAdapter(m_rsvOrderAdapter);
    }
    
    /**
     * Handles the title-bar buttons, ignoring clicks that isComboClick reports. Exit closes the
     * page; the home ids do nothing here.
     */
    View.OnClickListener m_clickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
        	m_nSelButtonId = v.getId();

        	if(!isComboClick()) {
	            int nToastStringId = -1;
		
	            switch (m_nSelButtonId) {
	                case R.id.BT_TOP_EXIT:		// 종료버튼
	    			case R.id.LL_TOP_EXIT:		// 종료버튼
	    			case R.id.BTN_CANCEL:              
	    				finishPage();
	    				break;
	    				
	    			case R.id.TOP_IV_HOME:		// 홈버튼
	    			case R.id.LL_TOP_HOME:		// 홈버튼
	    				break;
	    				
	    			case R.id.BTN_OPEN_SAFE:
	    				// With no safe password configured, the cash drawer is opened directly;
	    				// otherwise a password message box is shown first.
	    				if(!DStorePos.getInstance(RsvOrderPage.this).isMnbxPwUseYn()) {
	    					ExternalDeviceManager.getInstance(RsvOrderPage.this).printKickOutDrawaer();
	    				} else {
	    					showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL, getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
	    				}
	    				break;
	    				
	                default:
	                    break;
	            }
	
	            if (nToastStringId > -1)
	                UIUtility.showToast(RsvOrderPage.this, getResources().getString(nToastStringId), Toast.LENGTH_SHORT);
            }
        }
    };
    
    /**
     * Searches the title area for TopView children and starts or stops the CID icon animation on
     * each one found.
     */
    @Override
    protected void setTitleBar_DeliveryIconAnimationStart(boolean bStartStop) {
    	if (titleView != null && titleView.getChildCount() > 0) {
    		int nCount = titleView.getChildCount();
    		for (int i = 0; i < nCount; i++) {
    			View objView = titleView.getChildAt(i);
    			if (objView instanceof TopView) {
    				if(bStartStop) {
    					((TopView) objView).startCidIconAnimation();
    				} else {
    					((TopView) objView).stopCidIconAnimation();
    				}
    			}
    		}
    	}
    }
    
    /**
     * Same title-area search, starting the beacon icon animation on each TopView.
     */
    @Override
    protected void setTitleBar_BeaconIconAnimationStart() {
    	if (titleView != null && titleView.getChildCount() > 0) {
    		int nCount = titleView.getChildCount();
    		for (int i = 0; i < nCount; i++) {
    			View objView = titleView.getChildAt(i);
    			if (objView instanceof TopView) {
    				((TopView) objView).startBeaconIconAnimation();
    			}
    		}
    	}
    }
    
    /**
     * Same title-area search, starting or stopping the CRM notification animation.
     */
    @Override
    protected void crmNotifyBeaconAnimate(boolean bStartStop) {
    	if (titleView != null && titleView.getChildCount() > 0) {
    		int nCount = titleView.getChildCount();
    		for (int i = 0; i < nCount; i++) {
    			View objView = titleView.getChildAt(i);
    			if (objView instanceof TopView) {
    				if(bStartStop) {
    					((TopView) objView).startCrmNotifyAnimation();
    				} else {
    					((TopView) objView).stopCrmNotifyAnimation();
    				}
    			}
    		}
    	}
    }
    
    /**
     * Consumes move gestures: it returns true only for ACTION_MOVE and lets every other action
     * pass through.
     */
    View.OnTouchListener m_touchListener = new View.OnTouchListener() {
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean bResult = false;
            
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    bResult = true;
                    break;
            }
    
            return bResult;
        }
    };
    
    /**
     * Each scroll action moves m_nScrollPosition, jumps the list there, and refreshes which scroll
     * buttons are enabled.
     */
    IScrollViewClickListener m_scrollControllerClick = new IScrollViewClickListener() {

		@Override
		public void fastBottomClick(View v) {
			// Page down, capped at the start of the last full page. Example: with 30 rows, 13
			// visible and position 10, the target 23 exceeds 17, so the position becomes 17.
			int nFPosition = m_nScrollPosition + m_listItemMaxCnt;
			
			int nCheckPostion = m_arrRsvOrderList.size() - m_listItemMaxCnt;
			
			if(nFPosition > nCheckPostion) {
				m_nScrollPosition = nCheckPostion;
			} else {
				m_nScrollPosition = nFPosition;
			}

			m_listView.setSelection(m_nScrollPosition);
			RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrRsvOrderList.size(), m_listItemMaxCnt);
			
		}

		@Override
		public void fastTopMoveClick(View v) {
			// Page up, stopping at 0.
			int nFPosition = m_nScrollPosition - m_listItemMaxCnt;
			
			if(nFPosition < 0) {
				m_nScrollPosition = 0;
			} else {
				m_nScrollPosition = nFPosition;
			}

			m_listView.setSelection(m_nScrollPosition);
			
			RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrRsvOrderList.size(), m_listItemMaxCnt);
		}

		@Override
		public void topMoveClick(View v) {
			// Moves one row up; nothing happens at the top.
			if(m_nScrollPosition > 0) {
				m_nScrollPosition -= 1;
				m_listView.setSelection(m_nScrollPosition);
				
				RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrRsvOrderList.size(), m_listItemMaxCnt);
			}
		}

		@Override
		public void bottomClick(View v) {
			// Moves one row down only while the last row is still below the visible page.
			if (m_nScrollPosition < m_arrRsvOrderList.size()-m_listItemMaxCnt) {

				m_nScrollPosition += 1;
				
				m_listView.setSelection(m_nScrollPosition);
				
				RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrRsvOrderList.size(), m_listItemMaxCnt);
			}
		}
	};
	
	/**
	 * The result returns to onHandleMsg under GET_RSV_ORDER_TOTAL_INFO.
	 */
	public void getTotalRsvInfo(String date) {
		RsvOrderLogicBroker logicBroker = new RsvOrderLogicBroker();
		logicBroker.setLogicBrokerListener(this);
		logicBroker.getTotalRsvInfo(this, GET_RSV_ORDER_TOTAL_INFO, date);
	}
    
    /**
     * The result returns to onHandleMsg under GET_RSV_ORDER_LIST and replaces the displayed list.
     */
    public void getRsvList(String date) {
        
        RsvOrderLogicBroker logicBroker = new RsvOrderLogicBroker();
        logicBroker.setLogicBrokerListener(this);
        
        logicBroker.getRsvOrderList(this, GET_RSV_ORDER_LIST, date);
    }
    
    /**
     * Loads the sale's order lines synchronously on the calling thread and stores them in
     * OrderManager for the detail dialog, then opens the dialog. The bundle sets discount and
     * received amount to 0 and uses totalAmt as both total and settlement, so totalAmt must be
     * non-null because putLong unboxes it.
     */
    public void requestRsvDetail(long nSaleUid, boolean isErrorPrintStatus, String RsvNum, String RsvMemo, Long totalAmt) {
    	@SuppressWarnings("unchecked")
		ArrayList<DOdr> arrOrderList = new DbReqGetOdrList(RsvOrderPage.this, 0, nSaleUid, null).execute();
    	
    	OrderManager.setRsvOrderList(arrOrderList);
    	
        Bundle bundle = new Bundle();
        bundle.putBoolean("BUNDLE_IS_ERROR_PRINTSTATUS", isErrorPrintStatus);
        bundle.putString("BUNDLE_IS_RSV_NUM", RsvNum);
        bundle.putString("BUNDLE_IS_RSV_MEMO", RsvMemo);
        bundle.putInt("BUNDLE_INPUT_TYPE", 5);
        bundle.putLong("BUNDLE_SALEUID", nSaleUid );
        bundle.putLong("BUNDLE_DCAMT", 0);
        bundle.putLong("BUNDLE_TOTALAMT", totalAmt);
        bundle.putLong("BUNDLE_SETTLEMENTAMT", totalAmt);
        bundle.putLong("BUNDLE_RECEIVEAMT", 0);
        
        pushPage(OrderDetailListDialog.class, bundle);
    }
    
    /**
     * Sends the completion request with the logged-in user's id parsed from the stored LOGIN_UID,
     * which must be numeric. It also remembers the row position. Calls made while a completion is
     * still pending are ignored.
     */
    public void setRsvUsrUid(long nOdrSeq, int listViewPosition) {
    	if (!m_bIsConfirmUsrUpdating) {
	    	
	    	RsvOrderLogicBroker logicBroker = new RsvOrderLogicBroker();
	    	logicBroker.setLogicBrokerListener(this);
	        
	    	logicBroker.setRsvUsrUid(this, SET_RSV_ORDER_COMPLETE, nOdrSeq, Long.parseLong(DbConfig.AppInfo.getString(getApplicationContext(), "LOGIN_UID")));
	    	
	    	m_rsvItemCompletePos = listViewPosition;
	    	m_bIsConfirmUsrUpdating = true;
    	}
    }
    
    /**
     * Rebuilds the title area from scratch with a new TopView. The buttons are configured before
     * the view is attached.
     */
    private void setTitleView() {
		titleView = (LinearLayout) findViewById(R.id.LL_TITLE_AREA);
		titleView.removeAllViews();
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		m_topView = new TopView(this, 104, this);
	
		m_llClose = (LinearLayout) m_topView.findViewById(R.id.LL_TOP_EXIT);				
		m_topView.setTitleText(getString(R.string.str_sale_rsvorder));
		
		m_llHome = (LinearLayout) m_topView.findViewById(R.id.LL_TOP_HOME);
		
		setTitleBtn();
		m_topView.setUserName();
		titleView.addView(m_topView, llParam);
    }
    
    /**
     * Shows the safe and close buttons, wires both to m_clickListener, and hides home.
     */
    private void setTitleBtn() {
		((Button)m_topView.findViewById(R.id.BTN_OPEN_SAFE)).setVisibility(View.VISIBLE);
		((Button)m_topView.findViewById(R.id.BTN_OPEN_SAFE)).setOnClickListener(m_clickListener);
		m_llHome.setVisibility(View.GONE);
		m_llClose.setVisibility(View.VISIBLE);
		m_llClose.setOnClickListener(m_clickListener);
	}
	
	/**
	 * Back closes the page and consumes the key; every other key goes to the base class.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    boolean bResult = true;
		
		switch (keyCode) {
	    	case KeyEvent.KEYCODE_BACK:
	    		finishPage();
	    		break;
	    	
	    	default:
		        bResult = super.onKeyUp(keyCode, event);
		        break;
	    }
		
		return bResult;
	}
    
    @Override
    public void onResponseDBHandleMsgError(int nReqId, int nResult, Object objResult) {
        
        super.onResponseDBHandleMsgError(nReqId, nResult, objResult);
    }
    
    /* (non-Javadoc)
     * @see android.app.Activity#onWindowFocusChanged(boolean)
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

	/**
	 * Stops the MSR card reader and resets the current sale uid to -1 before the base teardown.
	 */
	@Override
	protected void onDestroy() {
		ExternalDeviceManager exDeviceMgr = ExternalDeviceManager.getInstance(this);
		if(exDeviceMgr != null)
			exDeviceMgr.btMSRCardReadStop();
		
		OrderManager.setSaleUid(-1);
		super.onDestroy();
	}

	/**
	 * The three request codes are checked independently, so one response can only update its own
	 * part of the screen.
	 */
	@Override
	public void onHandleMsg(int nRequestCd, int nResultCd, Object objResultData) {

		if(nRequestCd == GET_RSV_ORDER_LIST && objResultData != null) {
				m_arrRsvOrderList = (ArrayList<RsvOrderListData>)objResultData;
				
				// The daily count label comes from the number of rows, and the amount label from
				// the sum of the rows' prices. Example: prices 12000 and 8500 show 20500 after
				// decimal formatting.
				ftv_sumRsvOrderSize.setText(m_arrRsvOrderList.size() + getString(R.string.str_count_unit));
				
				int tempAllPrice = 0;
				
				for (int i = 0; i < m_arrRsvOrderList.size(); i++) {
					tempAllPrice += m_arrRsvOrderList.get(i).getRsvOrderPrice();
				}
				
				ftv_sumRsvOrderPrice.setText("" + UtilStr.getDecimalFormat(tempAllPrice));
				
				m_rsvOrderAdapter.setData(m_arrRsvOrderList);
				// Resetting the adapter redraws from the top, so the scroll position is reset to 0
				// to match.
				m_listView.setAdapter(m_rsvOrderAdapter);
				
				m_nScrollPosition = 0;
				RUtility.setScollButtonEnable(m_llScroll, m_nScrollPosition, m_arrRsvOrderList.size(), m_listItemMaxCnt);

				// The badge is only resynced to the list size when it is already above zero; a
				// zero badge is left unchanged.
				if(MyShopApplication.badgeCnt > 0) { 
					MyShopApplication.badgeCnt = m_arrRsvOrderList.size();
					MyShopApplication.badgeCntUpdate();
				}
		}

		if(nRequestCd == SET_RSV_ORDER_COMPLETE) {
			m_bIsConfirmUsrUpdating = false;
			
	        // After a completion only the list is reloaded; the totals change only on the next
	        // database notification.
	        getRsvList(OpenDate);
	        Toast.makeText(getApplicationContext(), getString(R.string.str_sale_rsvorder_get_check), 3).show();
		}
		
		if(nRequestCd == GET_RSV_ORDER_TOTAL_INFO && objResultData != null) {
			m_arrRsvTotalInfo = (ArrayList<Long>)objResultData;
			// Index 0 is shown as the overall count and index 1 as the overall amount.
			if (m_arrRsvTotalInfo != null && m_arrRsvTotalInfo.size() == 2) {
				ftv_sumRsvOrderSize_total.setText(m_arrRsvTotalInfo.get(0) + getString(R.string.str_count_unit));
				ftv_sumRsvOrderPrice_total.setText("" + UtilStr.getDecimalFormat(m_arrRsvTotalInfo.get(1).longValue()));
			}
		}
    }
    
}
