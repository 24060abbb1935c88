/*
 * A payment panel for a sales screen that inflates its own layout and switches between cash, card,
 * complex (several settlements) and cancel layouts through setViewMode. Keypad clicks reach
 * onClick, which sends them to WriteCalculate; WriteCalculate edits whichever field
 * drawSelectedTextViewUI last stored in m_nSelectedRedId. In complex and cancel modes,
 * refreshSettlementList rebuilds m_complexStlmtData from a list of DStlmt and redraws an eight-row
 * table and the received, remaining and discount totals. Selecting a table row sets
 * m_nSelectedPos, and refreshBottomBtn then decides which cancel buttons are enabled. Payment,
 * cancel, search and dialog actions go to ICatModeComponetListener, which must be set through
 * setListener before those buttons are used, because most calls to it are not null-checked.
 */
package com.skt.myshop.sale.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.component.TableListView;
import com.skt.myshop.commonui.component.TableListView.OnTableListListener;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.sale.data.ComplexStlmtData;
import com.skt.myshop.sale.data.ComplexStlmtData.SHOW_TYPE;
import com.skt.myshop.sale.data.ComplexStlmtData.STLMT_TYPE;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import com.fendatix.signpad.MsdmSignpad;

/**
 * Acts as the click listener for every button it wires up and as the table's scroll listener. The
 * IMSRResultListener callbacks it implements are empty in this class.
 */
public class CatModeUiComponent extends LinearLayout implements OnClickListener, IMSRResultListener, OnTableListListener {

	/**
	 * Set once in Init. It is used for string resources and for every singleton lookup in this
	 * class.
	 */
	private Context mContext 					= null;

	/**
	 * Stays null until setListener is called. Only the keypad enter case checks it for null, so
	 * other button clicks would throw before it is set.
	 */
	private ICatModeComponetListener m_catModeComponetListener 	= null;

	public void setListener( ICatModeComponetListener l ) {
		this.m_catModeComponetListener = l;
	}

	private FontTextView m_ftvPayPrice;				// 결제 금액
	private MSROnlyEditTextEx m_etCardNum;			// 카드번호
	private TextView m_tvCardExpireMonth;			// 카드유효기간 - 월
	private TextView m_tvCardExpireYear;			// 카드유효기간 - 년도
	private FontTextView m_ftvInstallments;			// 할부개월
	private MSROnlyEditTextEx m_etPIN;				// PIN번호 ( 현금영수증 )

	// 복합결제
	private FontButton m_btnCancelStlmt;			// 복합결제 취소
	private FontButton m_btnForceCancelStlmt;		// 복합결제 강제취소
	private ImageButton m_btnUp;
	private ImageButton m_btnDown;

	// 소득 공제
	private ImageButton m_ibDeduction;				// 소득 공제
	private LinearLayout m_llDeduction;				// 소득공제 용도 체크 항목
	private ImageView m_ivDeduction_private;
	private ImageView m_ivDeduction_business;

	/**
	 * Store settings read in Init and refreshData to decide the default state of the receipt print
	 * toggle.
	 */
	private DStorePos m_dbData 						= null;

	private ImageButton m_cbPrintReceipt;			// 영수증 출력 여부

	private FontTextView mAvailablePointText 		= null;
	private FontTextView mMobileNumberText 			= null;
	private FontTextView mCustomerName 				= null;

	/**
	 * Scratch buffer for WriteCalculate. Each call overwrites it with the selected field's current
	 * text before applying a key, so no value carries over between fields.
	 */
	private String m_strSaveData 					= "";
	/**
	 * Written only by onCardStrYYMM in card mode. The expiry getters read the TextViews instead,
	 * so these raw strings are never returned.
	 */
	private String m_strCardExpireYear;
	private String m_strCardExpireMonth;

	/**
	 * Resource id of the field the keypad edits. It is -1 until drawSelectedTextViewUI first runs;
	 * every setViewMode call ends by setting it to FTV_PAY_PRICE.
	 */
	private int m_nSelectedRedId 					= -1;
	/**
	 * Mode codes passed to setViewMode. The default mode is cash, but the layout's visibility is
	 * only arranged once setViewMode is actually called.
	 */
	public static final int VIEW_MODE_CASH 			= 32;		// 현금
	public static final int VIEW_MODE_CARD 			= 33;		// 카드
	public static final int VIEW_MODE_COMPLEX 		= 34;		// 복합
	public static final int VIEW_MODE_CANCEL 		= 35;		// 취소
	private int m_nViewMode 						= VIEW_MODE_CASH;	// 화면 모드
	/**
	 * Starts at DEDUCTION_PRIVATE, which matches the private radio image that Init draws as
	 * selected. onClick replaces it with the tag of the row the user taps.
	 */
	private int m_nDeductionType 					= 2;			// 2 : 개인, 1 : 사업자용

	public static final int MAX_LIST_COUNT 			= 8;

	/**
	 * Whether point and OCB results are currently shown. updateMyPointUI and updateOCBMemberInfoUI
	 * set them, and updatePointUI combines them to choose which panels are visible.
	 */
	private boolean m_isPointOn 					= false;
	private boolean m_isOCBOn 						= false;


	// 소득공제 용도
	public static final int DEDUCTION_BUSINESS 		= 1;
	/**
	 * Both constants are also stored as tags on the two radio images, so the deduction click
	 * handler can read the chosen type straight back from the tapped row.
	 */
	public static final int DEDUCTION_PRIVATE 		= 2;

	/**
	 * All three constructors end in Init, so layout inflation and view binding happen the same way
	 * whether the view is built in code or from XML.
	 */
	public CatModeUiComponent(Context context) {
		super(context);
		Init(context);
	}

	public CatModeUiComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init(context);
	}

	public CatModeUiComponent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Init(context);
	}

	/**
	 * Binds every child view, sets starting texts, and enables or disables feature buttons from
	 * store and app settings. The fields used here but declared further down (totals, table,
	 * keyword field) are all assigned in this method before any other method uses them.
	 */
	private void Init(Context context) {
		mContext = context;

		// The layout is inflated with this view as its root, so its children become children of
		// this LinearLayout and the findViewById calls that follow can find them.
		LayoutInflater.from(mContext).inflate(R.layout.view_cat_mode_cash_card_layout, this);

		m_dbData = DStorePos.getInstance(mContext);

		m_ftvPayPrice = (FontTextView) findViewById(R.id.FTV_PAY_PRICE);
		m_ftvPayPrice.setOnClickListener(this);

		m_etCardNum = (MSROnlyEditTextEx) findViewById(R.id.ET_CARD_NUM);
		// TYPE_NULL keeps the soft keyboard from opening for the card number field.
		m_etCardNum.setInputType(InputType.TYPE_NULL);
		m_etCardNum.setFilters(this);

		m_tvCardExpireMonth = (TextView) findViewById(R.id.TV_CARD_MONTH);
		m_tvCardExpireYear = (TextView) findViewById(R.id.TV_CARD_YEAR);

		m_ftvInstallments = (FontTextView) findViewById(R.id.FTV_INSTALLMENTS);
		// Installments start at "1". getInstallments turns 1 or less into 0.
		m_ftvInstallments.setText("1");
		m_ftvInstallments.setSelected(true);
		m_ftvInstallments.setOnClickListener(this);

		m_etPIN = (MSROnlyEditTextEx) findViewById(R.id.ET_PIN);
		// The PIN field stays disabled. Its value is only set by the external keypad handler once
		// drawSelectedTextViewUI selects ET_PIN.
		m_etPIN.setEnabled(false);

		m_ibDeduction = (ImageButton) findViewById(R.id.PAYMENT_IB_DEDUCTION);
		m_ibDeduction.setOnClickListener(this);

		m_llDeduction = (LinearLayout) findViewById(R.id.LL_USER_STATE);
		m_ivDeduction_private = (ImageView) findViewById(R.id.IV_DEDUCTION_PRIVATE);
		// The tags set here are read back by the deduction row click handler. The private image is
		// drawn selected to match the default m_nDeductionType of 2.
		m_ivDeduction_private.setTag(DEDUCTION_PRIVATE);
		m_ivDeduction_business = (ImageView) findViewById(R.id.IV_DEDUCTION_BUSINESS);
		m_ivDeduction_business.setTag(DEDUCTION_BUSINESS);
		m_ivDeduction_private.setBackgroundResource(R.drawable.radio_btn_s);

		m_cbPrintReceipt = (ImageButton) findViewById(R.id.PAYMENT_IB_NOT_RECEIPT);
		m_cbPrintReceipt.setOnClickListener(this);
		// The receipt toggle's starting state comes from store settings. refreshData applies the
		// same rule again on every reset.
		if (m_dbData.isRcptPrintYn()) {
			m_cbPrintReceipt.setSelected(true);
		} else {
			m_cbPrintReceipt.setSelected(false);
		}

		mAvailablePointText = (FontTextView) findViewById(R.id.TV_MYPOINT);
		mMobileNumberText = (FontTextView) findViewById(R.id.TV_MYPOINT_MOBILE);
		mCustomerName = (FontTextView) findViewById(R.id.TV_POINT_NAME);

		// The OCB save button is disabled when the config flag is off, and the store point buttons
		// are disabled when store points are off. Listeners are still attached later, but a
		// disabled button does not deliver clicks.
		boolean isOCBUseYn = CONFIG.FLAG_OKCASHBAG_ENABLED;
		boolean isSPTUseYn = DStorePos.getInstance(mContext).isStorePntUseYn();

		if (isOCBUseYn == false) {
			findViewById(R.id.BT_OCB_SAVE).setEnabled(false);
		}

		if (isSPTUseYn == false) {
			findViewById(R.id.BTN_COMPLEX_STORE_POINT).setEnabled(false);
			findViewById(R.id.BT_SEARCH_CONFIRM).setEnabled(false);
		}

		// 오케이캐쉬백 저장 버튼
		findViewById(R.id.BT_OCB_SAVE).setOnClickListener( this );

		// Both stamp buttons follow the store's stamp setting. setCancelMode later disables
		// BTN_SAVE_STAMP again.
		final boolean isStampUseYn = DStorePos.getInstance(mContext).isStampUseYn();

		if (isStampUseYn == true) {
			findViewById(R.id.BT_STAMP_SAVE).setEnabled(true);
			findViewById(R.id.BTN_SAVE_STAMP).setEnabled(true);
		} else {
			findViewById(R.id.BT_STAMP_SAVE).setEnabled(false);
			findViewById(R.id.BTN_SAVE_STAMP).setEnabled(false);
		}

		findViewById(R.id.BT_STAMP_SAVE).setOnClickListener(this);
		findViewById(R.id.BTN_SAVE_STAMP).setOnClickListener(this);


		((LinearLayout)this.findViewById(R.id.LL_DEDUCTION_PRIVATE)).setOnClickListener(this);
		((LinearLayout)this.findViewById(R.id.LL_DEDUCTION_BUSINESS)).setOnClickListener(this);

		// The CRM customer info button needs both CRM enabled in PosDataManager and store points
		// enabled.
		if (PosDataManager.getInstance().isCrmEnable() == false || DStorePos.getInstance(mContext).isStorePntUseYn() == false) {
			((Button)findViewById(R.id.BT_REQUEST_CUSTOMER_INFO)).setEnabled(false);
		}


		// The visit-point setting is read from app info by a string key. The LBS search button
		// needs both it and store points to be enabled.
		boolean isUseLbs = DbConfig.AppInfo.getBoolean(mContext, "STORE_INFO_USE_VISIT_POINT");

		if (DStorePos.getInstance(mContext).isStorePntUseYn() == false || 
				isUseLbs == false) {
			findViewById( R.id.BT_SEARCH_LBS ).setEnabled( false );
		}

		// Attaches this class as the click handler for every keypad button, so digits arrive
		// through onClick.
		initializeKeypad();

		( (FontTextView) findViewById( R.id.FTV_PAY_PRICE ) ).setText( "0" );

		// The point and OCB result panels start hidden. updatePointUI decides their visibility
		// after each update.
		findViewById(R.id.RL_MYPOINT_RESULT_CONTAINER).setVisibility(View.INVISIBLE);
		findViewById(R.id.RL_OCB_RESULT_CONTAINER).setVisibility(View.INVISIBLE);

		((Button)findViewById(R.id.BT_SEARCH_LBS)).setOnClickListener(this);
		((Button)findViewById(R.id.BT_REQUEST_CUSTOMER_INFO)).setOnClickListener(this);

		((FontButton)findViewById(R.id.BT_SEARCH_CONFIRM)).setOnClickListener(this);

		// The search keyword field has no soft keyboard. Touching it makes it the keypad target
		// through drawSelectedTextViewUI, and returning false lets the normal touch handling
		// continue.
		m_fvUserInput = ((FontTextView)findViewById(R.id.TV_SEARCH_KEYWORD));
		m_fvUserInput.setInputType(InputType.TYPE_NULL);
		m_fvUserInput.setCursorVisible(false);
		m_fvUserInput.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) 
			{
				v.requestFocus();
				drawSelectedTextViewUI(R.id.TV_SEARCH_KEYWORD);

				return false;
			}
		});

		m_tvReceivePrice = (FontTextView)findViewById(R.id.TV_RECEIVED_PRICE);
		m_tvRemainPrice = (FontTextView)findViewById(R.id.TV_REMAIN_PRICE);
		m_tvDcPrice = (FontTextView)findViewById(R.id.TV_DC_PRICE);

		findViewById(R.id.BTN_COMPLEX_CASH).setOnClickListener( this );
		findViewById(R.id.BTN_COMPLEX_CARD).setOnClickListener( this );
		findViewById(R.id.BTN_COMPLEX_CREDIT).setOnClickListener( this );
		findViewById(R.id.BTN_COMPLEX_STORE_POINT).setOnClickListener( this );
		findViewById(R.id.BTN_DISCOUNT_COUPON).setOnClickListener( this );

		// Row clicks go to m_itemClickListener, which records the selected position. Scroll
		// position changes arrive in onSelectionTopIndex.
		m_tlvTable = (TableListView) findViewById(R.id.TLV_PAYMENT_LIST);
		m_tlvTable.setOnTableListListener( this );
		m_tlvTable.setOnItemClickListener(m_itemClickListener);
		m_tlvTable.setListInit();

		m_btnUp = (ImageButton) findViewById(R.id.BTN_COMPLEX_STLMT_UP);
		m_btnDown = (ImageButton) findViewById(R.id.BTN_COMPLEX_STLMT_DOWN);

		m_btnUp.setOnClickListener( this );
		m_btnDown.setOnClickListener( this );

		// Both cancel buttons start in whatever state the layout gives them. refreshSettlementList
		// and refreshBottomBtn set them from the selected row from then on.
		m_btnCancelStlmt = (FontButton) findViewById(R.id.BTN_COMPLEX_STLMT_CANCEL);
		m_btnCancelStlmt.setOnClickListener( this );
		
		m_btnForceCancelStlmt = (FontButton) findViewById(R.id.BTN_STLMT_FORCE_CANCEL);
		m_btnForceCancelStlmt.setOnClickListener( this );
	}

	/**
	 * Every ACTION_MOVE is consumed here without calling super, so child views never receive drag
	 * movement. The payment table is scrolled with the up and down buttons instead. All other
	 * actions are dispatched normally.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		}

		boolean isDispatch = super.dispatchTouchEvent(ev);

		return isDispatch;
	}

	/**
	 * Shows or hides the totals rows and complex-payment panels together. GONE removes them from
	 * the layout, so the single-payment layouts take their space.
	 */
	private void setEnableComplex( final boolean bEnable ) {
		if( bEnable ) {
			findViewById( R.id.LL_DC_PRICE ).setVisibility( View.VISIBLE );
			findViewById( R.id.LL_RECEIVED_PRICE ).setVisibility( View.VISIBLE );
			findViewById( R.id.LL_REMAIN_PRICE ).setVisibility( View.VISIBLE );
			findViewById( R.id.TV_PAY_TYPE_TITLE ).setVisibility( View.VISIBLE );
			findViewById( R.id.LL_PAYMENT_TYPE_CONTAINER ).setVisibility( View.VISIBLE );
			findViewById( R.id.LL_COMPLEX_PAYMENT_RIGHT ).setVisibility( View.VISIBLE );
		}
		else {
			findViewById( R.id.LL_DC_PRICE ).setVisibility( View.GONE );
			findViewById( R.id.LL_RECEIVED_PRICE ).setVisibility( View.GONE );
			findViewById( R.id.LL_REMAIN_PRICE ).setVisibility( View.GONE );
			findViewById( R.id.TV_PAY_TYPE_TITLE ).setVisibility(View.GONE);
			findViewById( R.id.LL_PAYMENT_TYPE_CONTAINER ).setVisibility( View.GONE );
			findViewById( R.id.LL_COMPLEX_PAYMENT_RIGHT ).setVisibility( View.GONE );
		}
	}

	/**
	 * 
	 * @param nViewMode
	 * <ul>
	 *  <li>{@link #VIEW_MODE_COMPLEX}</li>
	 *  <li>{@link #VIEW_MODE_CASH}</li>
	 *  <li>{@link #VIEW_MODE_CARD}</li>
	 *  <li>{@link #VIEW_MODE_CANCEL}</li>
	 * </ul>
	 */
	public void setViewMode( final int nViewMode ) {
		// The mode is stored before the switch. An unknown value changes no rows, but the closing
		// drawSelectedTextViewUI call still resets the keypad target to the pay price and ends the
		// external keypad.
		m_nViewMode = nViewMode;

		switch ( m_nViewMode ) {

		case VIEW_MODE_CASH:
			findViewById( R.id.LL_CARD_NUM ).setVisibility( View.GONE );
			findViewById( R.id.LL_EXPIRE_DATA ).setVisibility( View.GONE );
			findViewById( R.id.LL_INSTALLMENTS ).setVisibility( View.GONE );
			findViewById( R.id.LL_DEDUCTION ).setVisibility( View.VISIBLE );
			findViewById( R.id.PAYMENT_FL_POINT ).setVisibility( View.VISIBLE );
			((TextView)findViewById(R.id.TV_CAT_MODE_PAYMENT_INFO)).setText( mContext.getString( R.string.toast_input_price_data ) );

			// Leaving the deduction toggle unselected and its options hidden means a panel opened
			// earlier is not carried into the new mode. m_nDeductionType itself is not reset.
			this.m_ibDeduction.setSelected(false);
			m_llDeduction.setVisibility(View.GONE);

			setEnableComplex( false );
			break;

		// Card mode shows the card number, expiry and installments rows. onCardStrYYMM only
		// accepts expiry data while this mode is active.
		case VIEW_MODE_CARD:
			findViewById( R.id.LL_CARD_NUM ).setVisibility( View.VISIBLE );
			findViewById( R.id.LL_EXPIRE_DATA ).setVisibility( View.VISIBLE );
			findViewById( R.id.LL_INSTALLMENTS ).setVisibility( View.VISIBLE );
			findViewById( R.id.LL_DEDUCTION ).setVisibility( View.GONE );
			findViewById( R.id.PAYMENT_FL_POINT ).setVisibility( View.VISIBLE );
			( (TextView) findViewById( R.id.TV_CAT_MODE_PAYMENT_INFO ) ).setText( mContext.getString( R.string.payment_scenario_read_the_card ) );

			m_llDeduction.setVisibility(View.GONE);
			m_ibDeduction.setSelected(false);

			this.drawSelectedTextViewUI( R.id.FTV_INSTALLMENTS );
			m_etCardNum.requestFocus();

			setEnableComplex( false );
			break;

		case VIEW_MODE_COMPLEX:
			setEnableComplex( true );
			findViewById( R.id.PAYMENT_FL_POINT ).setVisibility( View.GONE );

			findViewById( R.id.LL_CARD_NUM ).setVisibility( View.GONE );
			findViewById( R.id.LL_EXPIRE_DATA ).setVisibility( View.GONE );
			findViewById( R.id.LL_INSTALLMENTS ).setVisibility( View.GONE );
			findViewById( R.id.LL_DEDUCTION ).setVisibility( View.GONE );

			( (TextView) findViewById( R.id.TV_CAT_MODE_PAYMENT_INFO ) ).setText( mContext.getString( R.string.str_complex_payment_select_info ) );

			// Complex mode starts from an empty settlement list. This resets the table, the
			// totals, the selected row and both cancel buttons.
			this.refreshSettlementList( new ArrayList<DStlmt>() );

			break;

		// Cancel mode does not rebuild the list, so it keeps whatever m_complexStlmtData already
		// holds and only disables the buttons that add payments.
		case VIEW_MODE_CANCEL:
			setEnableComplex( true );
			setCancelMode();
			( (TextView) findViewById( R.id.TV_CAT_MODE_PAYMENT_INFO ) ).setText( mContext.getString( R.string.str_complex_payment_select_info ) );
			break;
		}

		drawSelectedTextViewUI( R.id.FTV_PAY_PRICE );

	}
	
	/**
	 * Hides the single-payment rows and disables the buttons that would add cash, card, credit,
	 * store point, coupon or stamp entries. USER_STATE is made INVISIBLE rather than GONE, so it
	 * keeps its space. refreshData re-enables only the coupon button and, when configured, the
	 * store point button.
	 */
	private void setCancelMode() {
		findViewById( R.id.PAYMENT_FL_POINT ).setVisibility( View.GONE );
		
		findViewById( R.id.LL_CARD_NUM ).setVisibility( View.GONE );
		findViewById( R.id.LL_EXPIRE_DATA ).setVisibility( View.GONE );
		findViewById( R.id.LL_INSTALLMENTS ).setVisibility( View.GONE );
		findViewById( R.id.LL_DEDUCTION ).setVisibility( View.GONE );
		findViewById( R.id.LL_USER_STATE ).setVisibility( View.INVISIBLE );

		findViewById(R.id.BTN_COMPLEX_CASH).setEnabled( false );
		findViewById(R.id.BTN_COMPLEX_STORE_POINT).setEnabled( false );
		findViewById(R.id.BTN_COMPLEX_CARD).setEnabled( false );
		findViewById(R.id.BTN_COMPLEX_CREDIT).setEnabled( false );
		findViewById( R.id.BTN_DISCOUNT_COUPON ).setEnabled( false );
		findViewById( R.id.BTN_SAVE_STAMP ).setEnabled( false );
	}

	public int getViewMode() {
		return m_nViewMode;
	}

	@Override
	public void onClick(View v) {

		// Dispatches on the clicked view's id. The four payment buttons pass fixed codes to
		// goPayment: 8, 48, 7 and 12.
		switch( v.getId() ) {
		case R.id.BTN_COMPLEX_CASH:
			this.m_catModeComponetListener.goPayment( 8 );
			break;

		case R.id.BTN_COMPLEX_STORE_POINT:
			this.m_catModeComponetListener.goPayment( 48 );
			break;

		case R.id.BTN_COMPLEX_CARD:
			this.m_catModeComponetListener.goPayment( 7 );
			break;

		case R.id.BTN_COMPLEX_CREDIT:
			this.m_catModeComponetListener.goPayment( 12 );
			break;

		case R.id.BTN_COMPLEX_STLMT_UP:
			this.m_tlvTable.scrollUp();
			break;

		case R.id.BTN_COMPLEX_STLMT_DOWN:
			this.m_tlvTable.scrollDown();
			break;

		case R.id.BTN_COMPLEX_STLMT_CANCEL:
			

			// Refuses to cancel a row whose settlement is already marked cancelled.
			// refreshBottomBtn only enables this button while a row is selected. The normal cancel
			// passes false to goCancel, and the force button below passes true.
			if ( m_complexStlmtData.isCancel( m_nSelectedPos ) == true ) {
				UIUtility.showToast( mContext, mContext.getString( R.string.str_popup_complex_error_for_cancel ), Toast.LENGTH_SHORT );
			} else {
				this.m_catModeComponetListener.goCancel(false);
			}
			break;

		case R.id.FTV_INSTALLMENTS:
			this.drawSelectedTextViewUI( R.id.FTV_INSTALLMENTS );
			break;

		case R.id.FTV_PAY_PRICE:
			this.drawSelectedTextViewUI( R.id.FTV_PAY_PRICE );
			break;

			// Deduction
		case R.id.PAYMENT_IB_DEDUCTION:

			Trace.Debug(">> PAYMENT_IB_DEDUCTION");
			// Toggles the deduction options. Closing them also moves the keypad target back to the
			// pay price and ends the external keypad, so PIN entry stops when deduction is turned
			// off.
			if( m_ibDeduction.isSelected() == false ) {
				Trace.Debug(">> setSelected(false)");
				m_ibDeduction.setSelected(true);
				m_llDeduction.setVisibility(View.VISIBLE);
				ImageView ivUnderline = (ImageView)findViewById(R.id.IV_UNDERLINE);
				if(ivUnderline != null)
					ivUnderline.setVisibility(View.GONE);

			} else {
				Trace.Debug(">> setSelected(true)");
				m_ibDeduction.setSelected(false);
				m_llDeduction.setVisibility(View.GONE);
				ImageView ivUnderline = (ImageView)findViewById(R.id.IV_UNDERLINE);
				if(ivUnderline != null)
					ivUnderline.setVisibility(View.VISIBLE);
				drawSelectedTextViewUI( R.id.FTV_PAY_PRICE );
				this.endInputKeypad();
			}
			
			Trace.Debug("isDeductionOn : " + isDeductionOn());

			break;

		case R.id.LL_DEDUCTION_PRIVATE:
		case R.id.LL_DEDUCTION_BUSINESS:
			Trace.Debug("++ LL_DEDUCTION_PRIVATE");

			m_ivDeduction_private.setBackgroundResource(R.drawable.radio_btn_n);
			m_ivDeduction_business.setBackgroundResource(R.drawable.radio_btn_n);
			// Reads the Integer tag on the first child of the tapped row, which Init set to
			// DEDUCTION_PRIVATE or DEDUCTION_BUSINESS. Both radio images are cleared first, then
			// only the tapped row's image is drawn selected.
			m_nDeductionType = (Integer)(((ImageView)((LinearLayout)v).getChildAt(0)).getTag());
			Trace.Debug(">> m_nDeductionType = " + m_nDeductionType);
			((LinearLayout)v).getChildAt(0).setBackgroundResource(R.drawable.radio_btn_s);
			break;

		case R.id.ET_PIN:
			drawSelectedTextViewUI( R.id.ET_PIN );
			break;

		case R.id.BT_SEARCH_CONFIRM:
			// Sends the keyword exactly as typed on the keypad. WriteCalculate neither formats
			// this field nor strips its leading zeros.
			m_catModeComponetListener.startSearchCustomer(m_fvUserInput.getText().toString());
			break;

		case R.id.BT_SEARCH_LBS:
			m_catModeComponetListener.goCustomerVisitDialog();
			break;

		case R.id.BT_REQUEST_CUSTOMER_INFO:
			this.m_catModeComponetListener.goReqInputCRM();
			break;
			
		case R.id.BTN_DISCOUNT_COUPON:
			this.m_catModeComponetListener.goCouponDialog();
			break;

		case R.id.BTN_SAVE_STAMP:
		case R.id.BT_STAMP_SAVE:
			this.m_catModeComponetListener.goStamp();
			break;
			
		// Flips the receipt toggle locally. isRcptPrintYn reports this state, and the store
		// setting only restores it on refreshData.
		case R.id.PAYMENT_IB_NOT_RECEIPT:
			if(m_cbPrintReceipt.isSelected())
				m_cbPrintReceipt.setSelected(false);
			else
				m_cbPrintReceipt.setSelected(true);
			break;

		case R.id.BTN_STLMT_FORCE_CANCEL:
			if ( m_complexStlmtData.isCancel( m_nSelectedPos ) == true ) {
				UIUtility.showToast( mContext, mContext.getString( R.string.str_popup_complex_error_for_cancel ), Toast.LENGTH_SHORT );
			} else {
				m_catModeComponetListener.goCancel(true);
			}
			break;

		case R.id.BT_OCB_SAVE:
			m_catModeComponetListener.startQueryOCB();
			break;

		// Digit keys pass their digit as nType. Backspace passes 10, clear passes 11 and the
		// double-zero key passes 13.
		case R.id.BTN_KEYPAD_7:
			WriteCalculate( 7 );
			break;

		case R.id.BTN_KEYPAD_4:
			WriteCalculate( 4 );
			break;

		case R.id.BTN_KEYPAD_1:
			WriteCalculate( 1 );
			break;

		case R.id.BTN_KEYPAD_0:
			WriteCalculate( 0 );
			break;

		case R.id.BTN_KEYPAD_BACKSPACE:
			WriteCalculate( 10 );
			break;

		case R.id.BTN_KEYPAD_8:
			WriteCalculate( 8 );
			break;

		case R.id.BTN_KEYPAD_5:
			WriteCalculate( 5 );
			break;

		case R.id.BTN_KEYPAD_2:
			WriteCalculate( 2 );
			break;

		case R.id.BTN_KEYPAD_00:
			WriteCalculate( 13 );
			break;

		case R.id.BTN_KEYPAD_CLEAR:
			WriteCalculate( 11 );
			break;

		case R.id.BTN_KEYPAD_9:
			WriteCalculate( 9 );
			break;

		case R.id.BTN_KEYPAD_6:
			WriteCalculate( 6 );
			break;

		case R.id.BTN_KEYPAD_3:
			WriteCalculate( 3 );
			break;

		// Disables the confirm button through the listener before starting payment. This is the
		// only listener call in onClick that is guarded against null.
		case R.id.BTN_KEYPAD_ENTER:

			if( m_catModeComponetListener != null ) {
				this.m_catModeComponetListener.setEnabledConfirm(false);
				this.m_catModeComponetListener.startPay();
			}

			break;
		}

	}

	/**
	 * The same BTN_KEYPAD_ENTER view that onClick handles as the keypad enter key.
	 */
	public void setConfirmButtonEnabled( boolean bEnable ) {
		findViewById( R.id.BTN_KEYPAD_ENTER).setEnabled( bEnable );
	}

	
	/**
	 * Marks exactly one of the four input fields as selected and focused, and unselects the rest.
	 * Selecting ET_PIN starts the external keypad, and any other id ends it. An id outside the
	 * four still becomes the keypad target, even though nothing is shown as selected.
	 */
	private void drawSelectedTextViewUI( int nResId ) {
		Trace.Debug(">> drawSelectedTextViewUI() " + nResId );
		final int[] aResField = { R.id.ET_PIN, R.id.FTV_PAY_PRICE, R.id.FTV_INSTALLMENTS, R.id.TV_SEARCH_KEYWORD };


		for( int n : aResField ) {
			
			if( nResId == n ) {
				findViewById( n ).setSelected( true );
				findViewById(n).requestFocus();
			}
			else {
				findViewById( n ).setSelected( false );
			}
		}

		if( nResId == R.id.ET_PIN ) {
			this.startInputKeypad(m_etPIN);
		}
		else { 
			this.endInputKeypad();
		}

		m_nSelectedRedId = nResId;
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so the PIN result is handled on that
	 * thread. Only MSG_PIN_INPUT is handled: a non-blank trimmed value is stored through
	 * setCardNum and the keypad is ended, while a blank value leaves the keypad running.
	 */
	private void startInputKeypad(MSROnlyEditTextEx view) {
		final MSROnlyEditTextEx key_view = view;

		Handler handler4InputKeypad = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				String strPwd = "";
				switch(msg.what){
				case MsdmSignpad.MSG_PIN_INPUT: // PIN 입력 완료
					Trace.Debug(">> case MsdmSignpad.MSG_PIN_INPUT");
					strPwd = (String) msg.obj;
					if(!TextUtils.isEmpty(strPwd.trim())) {
						key_view.setCardNum(strPwd.trim());
						CatModeUiComponent.this.endInputKeypad();
					}
					break;
				}
			}
		};

		ExternalDeviceManager.getInstance(mContext).inputKeyPad(handler4InputKeypad);

	}

	/**
	 * Called whenever a non-PIN field is selected, when the deduction panel closes and in
	 * refreshData.
	 */
	private void endInputKeypad() {
		ExternalDeviceManager.getInstance(mContext).endKeyPad();
	}

	/**
	 * Looks the buttons up under LL_KEYPAD and routes all of them to onClick. Digits, 00,
	 * backspace and clear end in WriteCalculate; enter starts payment.
	 */
	private void initializeKeypad() {
		LinearLayout llKeypad = (LinearLayout) findViewById( R.id.LL_KEYPAD );
		((Button) llKeypad.findViewById( R.id.BTN_KEYPAD_1 )).setOnClickListener( this );
		((Button) llKeypad.findViewById( R.id.BTN_KEYPAD_2 )).setOnClickListener( this );
		((Button) llKeypad.findViewById( R.id.BTN_KEYPAD_3 )).setOnClickListener( this );

		((Button) llKeypad.findViewById( R.id.BTN_KEYPAD_4 )).setOnClickListener( this );
		((Button) llKeypad.findViewById( R.id.BTN_KEYPAD_5 )).setOnClickListener( this );
		((Button) llKeypad.findViewById( R.id.BTN_KEYPAD_6 )).setOnClickListener( this );

		((Button) llKeypad.findViewById( R.id.BTN_KEYPAD_7 )).setOnClickListener( this );
		((Button) llKeypad.findViewById( R.id.BTN_KEYPAD_8 )).setOnClickListener( this );
		((Button) llKeypad.findViewById( R.id.BTN_KEYPAD_9 )).setOnClickListener( this );

		((Button) llKeypad.findViewById( R.id.BTN_KEYPAD_0 )).setOnClickListener( this );
		((Button) llKeypad.findViewById( R.id.BTN_KEYPAD_00 )).setOnClickListener( this );

		((ImageButton) llKeypad.findViewById( R.id.BTN_KEYPAD_BACKSPACE )).setOnClickListener( this );
		((ImageButton) llKeypad.findViewById( R.id.BTN_KEYPAD_CLEAR )).setOnClickListener( this );
		((ImageButton) llKeypad.findViewById( R.id.BTN_KEYPAD_ENTER )).setOnClickListener( this );

	}

	/**
	 * Applies one keypad press to the selected field. It loads the field's text, normalises it,
	 * applies the key, checks a per-field length limit, then writes the result back, formatted for
	 * numeric fields.
	 */
	private void WriteCalculate(int nType) {
		Trace.Debug("++ CATModeCashCardComponent.WriteCalculate()");
		Trace.Debug(">> nType = " + nType);
		Trace.Debug(">> m_nSelectedRedId = " + m_nSelectedRedId);
		Trace.Debug(">> m_strSaveData = " + m_strSaveData);


		// 복합결제 경우는 결제금액 변경 불가
		if( ( m_nViewMode == VIEW_MODE_COMPLEX || m_nViewMode == VIEW_MODE_CANCEL ) && m_nSelectedRedId == R.id.FTV_PAY_PRICE && invalidFinishMove( false ) == false ) {
			String strMsg = mContext.getString( R.string.str_complex_payment_err_msg1 );

			// 상품 할인 사용시,
			if( m_complexStlmtData.getTotalDCAmountLong() != 0 ) {
				strMsg = mContext.getString( R.string.str_complex_payment_err_msg3 );
			}
			
			m_catModeComponetListener.showMsg( mContext.getString( R.string.str_complex_payment_title ), strMsg );
			
			return;
		}

		// Loads the current text of the target. The default branch covers the other FontTextView
		// targets, such as installments and the search keyword. When the id is -1, findViewById
		// returns null, which fails the instanceof check, so the key is ignored.
		switch (m_nSelectedRedId) {
		case R.id.FTV_PAY_PRICE:
			m_strSaveData = m_ftvPayPrice.getText().toString();
			break;
			
		case R.id.ET_PIN:
			m_strSaveData = m_etPIN.getText().toString();
			break;
			
		default:
			Trace.Debug(">> default");
			View vw = findViewById(m_nSelectedRedId); 
			if(vw instanceof FontTextView) {
				final FontTextView fontView = (FontTextView)vw;
				m_strSaveData = fontView.getText().toString();
			}
			else {
				return;
			}
			break;
		}

		String strTempWriteCalculate = "";
		// For numeric fields, text starting with "0" is dropped entirely and commas are removed.
		// For example, the starting "0" becomes "" so the first digit replaces it, and "1,200"
		// becomes "1200". PIN and keyword text is used as-is.
		if ( m_nSelectedRedId != R.id.ET_PIN && m_nSelectedRedId != R.id.TV_SEARCH_KEYWORD )  {
			if( m_strSaveData.startsWith("0")) {
				m_strSaveData = "";
			}
			Trace.Debug(">> #1# m_strSaveData = " + m_strSaveData);
			if (m_strSaveData.length() > 0 && !m_strSaveData.equalsIgnoreCase("")) {
				strTempWriteCalculate = m_strSaveData.replaceAll(",", "");
			}
		} else {
			strTempWriteCalculate = m_strSaveData;
		}
		
		Trace.Debug(">> strTempWriteCalculate = " + strTempWriteCalculate);

		String strRet = "";
		int length = 0;
		switch (nType) {
		// Zero keys are ignored on an empty numeric field, so a price can never start with 0. PIN
		// and keyword fields accept them. For example, "12" plus the double-zero key gives "1200".
		case 0:
		case 13:
			length = strTempWriteCalculate.length();
			if (m_nSelectedRedId == R.id.ET_PIN || m_nSelectedRedId == R.id.TV_SEARCH_KEYWORD) {
			} else {
				if (length < 1) {
					Trace.Debug("-- return");
					return;
				}
			}
			strRet = strTempWriteCalculate + "0";
			if (nType == 13)
				strRet = strRet + "0";
			break;
		// Backspace drops the last character. On an empty buffer it returns without touching the
		// field.
		case 10:
			{
				length = strTempWriteCalculate.length();
				if( length <= 0 ) {
					Trace.Debug( "-- return" );
					return;
				}
				
				strRet = strTempWriteCalculate.substring( 0, length - 1 );
				break;
			}

		case 11:
			strRet = "";
			break;
			
		case 12:
			return;
			
		// strRet is always empty when this branch starts, so it becomes the digit and is then
		// appended to the existing text. For example, "120" plus 7 gives "1207", and "" plus 5
		// gives "5".
		default:
			if(strRet.equals("") || strRet.length() <= 0) {
				strRet = Integer.toString(nType);
			} else {
				strRet = strRet + Integer.toString(nType);
			}

			if(strTempWriteCalculate == null || strTempWriteCalculate.equals("") || strTempWriteCalculate.length() <= 0) {
			} else {
				strRet = strTempWriteCalculate + strRet;
			}
			Trace.Debug(">> strRet = " + strRet);
			break;
		}
		
		// An input that would exceed the limit is dropped and the field keeps its old value.
		// Installments allow 2 characters, the pay price 9 (at most 999,999,999) and the PIN 37.
		// The search keyword has no limit.
		if(strRet.length() > 2 && m_nSelectedRedId == R.id.FTV_INSTALLMENTS) {
			Trace.Debug("-- return overflow Integer");
			return;
		}
		else if(strRet.length() > 9 && m_nSelectedRedId == R.id.FTV_PAY_PRICE) {
			Trace.Debug("-- return overflow Integer");
			return;
		}
		else if(strRet.length() > 37 && m_nSelectedRedId == R.id.ET_PIN) {
			Trace.Debug("-- return overflow Integer");
			return;
		}

		// The new buffer is stored before display. Commas are stripped again so Long.parseLong
		// below gets plain digits.
		m_strSaveData = strRet;

		if (!TextUtils.isEmpty(strRet))
			strRet = strRet.replaceAll(",", "");

		Trace.Debug(">> strRet = " + strRet);
		Trace.Debug(">> getSelectedEditText() = " + m_nSelectedRedId);
		switch (m_nSelectedRedId) {
		// The price is shown with grouping via UtilStr.getDecimalFormat, or as "0" when empty. In
		// complex mode the remaining amount mirrors it with the "원" suffix. Every accepted price
		// edit also calls sendOrderListToCRM("N").
		case R.id.FTV_PAY_PRICE:
			if (!TextUtils.isEmpty(strRet))
				m_ftvPayPrice.setText(UtilStr.getDecimalFormat(Long.parseLong(strRet)));
			else
				m_ftvPayPrice.setText("0");

			if( m_nViewMode == VIEW_MODE_COMPLEX ) {
				if (!TextUtils.isEmpty(strRet))
					m_tvRemainPrice.setText(UtilStr.getDecimalFormat( Long.parseLong(strRet)) + "원");
				else
					m_tvRemainPrice.setText("0");
			}

			if( m_catModeComponetListener != null ) {
				m_catModeComponetListener.sendOrderListToCRM("N");
			}

			break;

		case R.id.ET_PIN:
			if (!TextUtils.isEmpty(strRet))
				m_etPIN.setText(strRet);
			else
				m_etPIN.setText("");
			break;

		case R.id.TV_SEARCH_KEYWORD:
			if (!TextUtils.isEmpty(strRet))
				m_fvUserInput.setText(strRet);
			else
				m_fvUserInput.setText("");
			break;

		// Other FontTextView targets, such as installments, are shown through the same decimal
		// format, or left empty.
		default:
			Trace.Debug(">> default");
			View vw = findViewById(m_nSelectedRedId); 
			if(vw instanceof FontTextView) {
				final FontTextView fontView = (FontTextView)vw;
				if (!TextUtils.isEmpty(strRet)) {
					fontView.setText(UtilStr.getDecimalFormat(Long.parseLong(strRet)));
				} else {
					fontView.setText("");
				}
			}
			else {
				return;
			}
			break;
		}

		Trace.Debug("-- CATModeCashCardComponent.WriteCalculate()");

	}

	/**
	 * Ignored outside card mode. Both raw values are stored, but only non-empty parts replace the
	 * displayed year or month, so an empty month keeps the old display.
	 */
	public void onCardStrYYMM(String strYY, String strMM) {
		if(m_nViewMode == VIEW_MODE_CARD) {
			Trace.Debug("++ PaymentDialog.onCardStrYYMM()");
			Trace.Debug(">> strYY = " + strYY);
			Trace.Debug(">> strMM = " + strMM);
			m_strCardExpireYear = strYY;
			m_strCardExpireMonth = strMM;
			if (!TextUtils.isEmpty(m_strCardExpireYear))
				m_tvCardExpireYear.setText(m_strCardExpireYear);
			if (!TextUtils.isEmpty(m_strCardExpireMonth))
				m_tvCardExpireMonth.setText(m_strCardExpireMonth);
			Trace.Debug("-- PaymentDialog.onCardStrYYMM()");
		}
	}


	/**
	 * Empty implementation. Card data is instead read through getCardNum and getCardNumMsr.
	 */
	@Override
	public void onInitMSRText(int nType) {

	}

	/**
	 * Empty implementation, like the other two IMSRResultListener callbacks.
	 */
	@Override
	public void onCreditCardResult(String strTotal, String strCardNumber, String strYear, String strMonth) {

	}

	/**
	 * Empty implementation, like the other two IMSRResultListener callbacks.
	 */
	@Override
	public void onCashCardResult(String strTotal, String strCardNumber) {

	}

	/**
	 * Removes grouping commas and parses the displayed price, so "12,500" returns 12500 and empty
	 * text returns 0. The field is only written with digits and commas, by WriteCalculate,
	 * setCancelAmt and refreshData.
	 */
	public long getPayPrice() {
		final String strPayPrice = m_ftvPayPrice.getText().toString();
		return TextUtils.isEmpty( strPayPrice ) ? 0 : Long.parseLong( m_ftvPayPrice.getText().toString().replace(",", "").trim());
	}

	public String getCardNumMsr() {
		return m_etCardNum.getMSRText();
	}

	public String getCardNum() {
		return m_etCardNum.getCardNum();
	}

	public String getEtPinMsr() {
		return m_etPIN.getMSRText();
	}

	public String getEtPin() {
		// Reads through getCardNum, the same accessor the external keypad handler fills with
		// setCardNum.
		String strPin = m_etPIN.getCardNum();
		return strPin;
	}

	/**
	 * 0 when no settlement data exists yet. Otherwise it is the discount total of the current
	 * settlement list.
	 */
	public long getDcPrice() {
		if( m_complexStlmtData != null ) {
			return m_complexStlmtData.getTotalDCAmountLong();
		}

		return 0;
	}

	/**
	 * Reads the displayed text, so after refreshData this returns "0" until card data arrives.
	 */
	public String getCardExpiredYear() {
		return m_tvCardExpireYear.getText().toString();
	}

	public String getCardExpiredMonth() {
		return m_tvCardExpireMonth.getText().toString();
	}

	public int getDeductionType() {
		return this.m_nDeductionType;
	}

	public boolean isDeductionOn() {
		return m_ibDeduction.isSelected();
	}

	/* 결제 기능 */

	private FontTextView m_tvReceivePrice;		// 받은 금액
	private FontTextView m_tvRemainPrice;		// 받을 금액
	private FontTextView m_tvDcPrice;			// 할인 금액 
	private TableListView m_tlvTable; 			// 결제 수단 리스트
	private ComplexStlmtData m_complexStlmtData;
	/**
	 * Index of the selected table row, or -1 for none. refreshSettlementList resets it to -1 only
	 * when the list is empty.
	 */
	private int m_nSelectedPos = -1;

	/**
	 * The amount is formatted with the price tail resource. getReceivePrice parses that text back
	 * through UtilStr.getLongOriginalFormat.
	 */
	public void setReceivePrice( final long lReceivePrice ) {
		m_tvReceivePrice.setText( mContext.getString( R.string.str_product_price_tail, UtilStr.getDecimalFormat( lReceivePrice ) ) );
	}

	public long getReceivePrice() {
		return UtilStr.getLongOriginalFormat( m_tvReceivePrice.getText().toString() );
	}

	public void setRemainPrice( final long lRemainPrice ) {
		m_tvRemainPrice.setText( mContext.getString( R.string.str_product_price_tail, UtilStr.getDecimalFormat( lRemainPrice ) ) );
	}

	public void setDcprice( final long lDcPrice ) {
		m_tvDcPrice.setText( mContext.getString( R.string.str_product_price_tail, UtilStr.getDecimalFormat( lDcPrice ) ) );
	}

	public long getRemainPrice() {
		return UtilStr.getLongOriginalFormat( m_tvRemainPrice.getText().toString() );
	}

	/**
	 * Values of 1 or less return 0. For example, the default "1" gives 0 and "3" gives 3. An empty
	 * field also returns 0.
	 */
	public int getInstallments() {
		int nMonth = 0;

		if (!TextUtils.isEmpty(m_ftvInstallments.getText().toString())) {
			nMonth = Integer.parseInt(m_ftvInstallments.getText().toString());
			if (nMonth <= 1)
				nMonth = 0;
		}

		return nMonth;
	}

	public boolean isRcptPrintYn() {
		return m_cbPrintReceipt.isSelected();
	}

	/**
	 * Records the clicked row only when settlement data exists, then recomputes which cancel
	 * buttons are allowed for it.
	 */
	private AdapterView.OnItemClickListener m_itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
			if( m_complexStlmtData != null ) {
				Trace.Debug( "CatmodeUiComponent.m_itemClickListener index : " + index);
				m_nSelectedPos = index;
				refreshBottomBtn( m_nSelectedPos );
			}
		}
	};

	/**
	 * The settlement returned by getSelectedStlmt in cash and card modes, supplied through
	 * setCancelStlmt.
	 */
	private DStlmt m_CancelStlmt = null;
	private ArrayList<DStlmt> m_arrCancelStlmt = null;

	/**
	 * In complex and cancel modes this returns the row at m_nSelectedPos from the current data.
	 * Otherwise it returns the settlement passed to setCancelStlmt.
	 */
	public DStlmt getSelectedStlmt() {
		if( m_nViewMode == VIEW_MODE_COMPLEX || m_nViewMode == VIEW_MODE_CANCEL ) 
			return m_complexStlmtData.getStlmt(m_nSelectedPos);
		else 
			return m_CancelStlmt;
	}

	public void setCancelStlmt(DStlmt dStlmt) {
		m_CancelStlmt = dStlmt;

	}

	public void setArrCancelStlmt( ArrayList<DStlmt> stlmtList ) {
		this.m_arrCancelStlmt = stlmtList;
	}

	public ComplexStlmtData getComplexStlmtData() {
		return m_complexStlmtData;
	}

	/**
	 * OCB is marked present when either the result or the card number is non-empty. The card
	 * number is masked in both the log and the display before updatePointUI rearranges the panels.
	 */
	public void updateOCBMemberInfoUI( final String strResult, final String strCardNum ) {
		Trace.Debug( ">> updataOCBMemberInfoUI()" );
		Trace.Debug( "-- strCardNum : " + HomeUtility.getMaskedCardNumberString(strCardNum));

		if( TextUtils.isEmpty( strResult ) && TextUtils.isEmpty( strCardNum ) ) {
			m_isOCBOn = false;
		}
		else {
			m_isOCBOn = true;
		}

		TextView tv = (TextView) findViewById( R.id.PAYMENT_FTV_OCB_QUERY_RESULT );
		tv.setText( strResult );

		TextView tv1 = (TextView) findViewById( R.id.PAYMENT_FTV_OCB_CARD_NUM );
		tv1.setText( HomeUtility.getMaskedCardNumberString(strCardNum) );
		
		updatePointUI();
	}

	/**
	 * Point data counts as present when any of the three values is non-empty. Empty strings, as
	 * refreshData passes, hide the result and show the no-data text.
	 */
	public void updateMyPointUI(final String strName
			, final String strPoint
			, final String strMobileNo) {

		if(TextUtils.isEmpty(strName) 
				&& TextUtils.isEmpty(strPoint)
				&& TextUtils.isEmpty(strMobileNo) ) {
			m_isPointOn = false;
		}
		else {
			m_isPointOn = true;
		}

		mCustomerName.setText(strName);
		mAvailablePointText.setText(strPoint);
		mMobileNumberText.setText(strMobileNo);

		updatePointUI();
	}

	/**
	 * Chooses panels for the four on/off combinations. INVISIBLE keeps a panel's space while
	 * hiding it. When both are off, RL_POINT_CONTAINER keeps its current visibility.
	 */
	private void updatePointUI() {

		if(m_isOCBOn == true && m_isPointOn == true) {
			findViewById(R.id.RL_POINT_CONTAINER).setVisibility(View.VISIBLE);
			findViewById(R.id.RL_MYPOINT_RESULT_CONTAINER).setVisibility(View.VISIBLE);
			findViewById(R.id.RL_OCB_RESULT_CONTAINER).setVisibility(View.VISIBLE);
			findViewById(R.id.TV_MYPOINT_NODATA).setVisibility(View.GONE);
			findViewById(R.id.TV_OCB_NODATA).setVisibility(View.GONE);
		}
		else if(m_isOCBOn == false && m_isPointOn == false) {
			findViewById(R.id.RL_OCB_RESULT_CONTAINER).setVisibility(View.INVISIBLE);
			findViewById(R.id.RL_MYPOINT_RESULT_CONTAINER).setVisibility(View.INVISIBLE);
			findViewById(R.id.TV_MYPOINT_NODATA).setVisibility(View.VISIBLE);
			findViewById(R.id.TV_OCB_NODATA).setVisibility(View.VISIBLE);
		}
		else if(m_isOCBOn == false) {
			findViewById(R.id.RL_POINT_CONTAINER).setVisibility(View.VISIBLE);
			findViewById(R.id.RL_MYPOINT_RESULT_CONTAINER).setVisibility(View.VISIBLE);
			findViewById(R.id.RL_OCB_RESULT_CONTAINER).setVisibility(View.INVISIBLE);
			findViewById(R.id.TV_OCB_NODATA).setVisibility(View.VISIBLE);
			findViewById(R.id.TV_MYPOINT_NODATA).setVisibility(View.GONE);
		}
		else if(m_isPointOn == false) {
			findViewById(R.id.RL_POINT_CONTAINER).setVisibility(View.VISIBLE);
			findViewById(R.id.RL_MYPOINT_RESULT_CONTAINER).setVisibility(View.INVISIBLE);
			findViewById(R.id.RL_OCB_RESULT_CONTAINER).setVisibility(View.VISIBLE);
			findViewById(R.id.TV_MYPOINT_NODATA).setVisibility(View.VISIBLE);
			findViewById(R.id.TV_OCB_NODATA).setVisibility(View.GONE);
		}
	}

	/**
	 * Resets all inputs, re-enables the store point button (when configured) and the coupon button
	 * that other code may have disabled, and clears the point displays and settlement list. It
	 * then reapplies the current mode, which in complex mode rebuilds the empty list once more.
	 */
	public void refreshData() {
		m_ftvPayPrice.setText( "0" );

		m_etPIN.setCardNum( "" );
		m_etCardNum.setText( "" );
		m_tvCardExpireMonth.setText( "0" );
		m_tvCardExpireYear.setText( "0" );
		m_ftvInstallments.setText( "1" );
		m_fvUserInput.setText("");

		boolean isOCBUseYn = CONFIG.FLAG_OKCASHBAG_ENABLED;
		boolean isSPTUseYn = DStorePos.getInstance(mContext).isStorePntUseYn();
		
		if(isSPTUseYn)
			findViewById(R.id.BTN_COMPLEX_STORE_POINT).setEnabled(true);

		this.updateOCBMemberInfoUI( "", "" );
		this.updateMyPointUI( "", "", "" );
		this.refreshSettlementList( new ArrayList<DStlmt>() );
		this.endInputKeypad();

		if (m_dbData.isRcptPrintYn()) {
			m_cbPrintReceipt.setSelected(true);
		} else {
			m_cbPrintReceipt.setSelected(false);
		}

		findViewById(R.id.BTN_DISCOUNT_COUPON).setEnabled(true);
		setViewMode( m_nViewMode );
	}

	/**
	 * True only when the entered price is larger than the amount. For example, a price of 10,000
	 * against 6,000 gives true, and 10,000 against 10,000 gives false.
	 */
	public boolean isPaymentOfPart(long lStlmtAmt) {
		Trace.Debug(">> isPaymentOfPart()");
		return getPayPrice() > lStlmtAmt ? true : false;
	}

	/**
	 * Replaces m_complexStlmtData on every call, so any earlier list is discarded. The table
	 * always shows at least 8 rows, padded with blank rows.
	 */
	public void refreshSettlementList( ArrayList<DStlmt> stlmtList ) {
		m_complexStlmtData = new ComplexStlmtData( mContext, stlmtList, SHOW_TYPE.HIDE_SAVE_WITHOUT_CPN );


		final int[] rowIds = { R.id.TV_COMPLEX_STLMT_LIST_TYPE, R.id.TV_COMPLEX_STLMT_LIST_AMOUNT, R.id.TV_COMPLEX_STLMT_LIST_RESULT };
		final int MIN_SIZE = 8;
		ArrayList<String []> initials = new ArrayList<String[]>();
		ArrayList<String> arColor = new ArrayList<String>();

		// Empty-list path: fills 8 blank rows, disables scrolling, recomputes the totals, clears
		// the selection and disables both cancel buttons. The early return skips the store point
		// and coupon button checks.
		if( m_complexStlmtData == null || m_complexStlmtData.getShowStlmtCount() <= 0 ) {

			final String[] row = { " ", " ", " " };

			for( int nIndex = 0; nIndex < MIN_SIZE; nIndex++ ) {
				initials.add( row );
			}

			m_tlvTable.initTableListView( rowIds, initials, MIN_SIZE );
			m_tlvTable.checkScrollBtn();

			m_btnUp.setEnabled(false);
			m_btnDown.setEnabled(false);

			if( m_complexStlmtData != null ) {
				long lCahsAmount = UtilStr.getLongOriginalFormat( m_complexStlmtData.getTotalCashAmount() );
				long lCardAmount = UtilStr.getLongOriginalFormat( m_complexStlmtData.getTotalCardAmount() );
				long lCreditAmount = UtilStr.getLongOriginalFormat( m_complexStlmtData.getTotalCreditAmount() );
				long lOCBAmount = UtilStr.getLongOriginalFormat( m_complexStlmtData.getTotalOCBAmount() );
				long lPointAmount = UtilStr.getLongOriginalFormat( m_complexStlmtData.getTotalStorePointAmount() );

				long lReceivedAmount = lCahsAmount + lCardAmount + lCreditAmount + lOCBAmount + lPointAmount;
				// Remaining equals the pay price minus the received total, plus the discount total
				// as returned. For example, with a price of 10,000, 3,000 cash, 5,000 card and a
				// discount total of 0, received is 8,000 and remaining is 2,000.
				long lRemainPrice = getPayPrice() - lReceivedAmount + m_complexStlmtData.getTotalDCAmountLong();

				setReceivePrice( lReceivedAmount );
				setRemainPrice( lRemainPrice );
				setDcprice( m_complexStlmtData.getTotalDCAmountLong() );
			}

			m_nSelectedPos = -1;
			m_tlvTable.setSelectedPosition( m_nSelectedPos );

			m_btnCancelStlmt.setEnabled( false );
			m_btnForceCancelStlmt.setEnabled( false );

			return;
		}



		if(CONFIG.FLAG_OKCASHBAG_ENABLED == true 
				&& m_complexStlmtData.hasOCBStlmt() != true && m_nViewMode != VIEW_MODE_CANCEL) {
		}

		// When store points are enabled, the button is disabled as soon as the list holds a store
		// point settlement. Otherwise it is re-enabled, except in cancel mode.
		if (DStorePos.getInstance(mContext).isStorePntUseYn() == true) {
			if (m_complexStlmtData.hasStorePointStlmt() == true ) {
				findViewById(R.id.BTN_COMPLEX_STORE_POINT).setEnabled(false);
			} else if (m_nViewMode != VIEW_MODE_CANCEL) {
				findViewById(R.id.BTN_COMPLEX_STORE_POINT).setEnabled(true);
			}
		}
		
		// The coupon button follows the same rule for coupon settlements.
		if( m_complexStlmtData.hasCouponStlmt() == true ) {
			findViewById(R.id.BTN_DISCOUNT_COUPON).setEnabled(false);
		} else if ( m_nViewMode != VIEW_MODE_CANCEL ) {
			findViewById(R.id.BTN_DISCOUNT_COUPON).setEnabled(true);
		}

		
		// One row per shown settlement: type, amount and result. Cancelled settlements get the
		// colour #d74a4a and others black. The colour list grows with the rows, including the
		// padding, so both lists stay the same length.
		for( int nIndex = 0; nIndex < m_complexStlmtData.getShowStlmtCount(); nIndex++ ) {
			initials.add( new String[] { m_complexStlmtData.getType( nIndex ), m_complexStlmtData.getAmount( nIndex ), m_complexStlmtData.getResult( nIndex ) } );

			if( m_complexStlmtData.isCancel( nIndex ) == true ) {
				arColor.add( "#d74a4a" );
			}
			else {
				arColor.add( "#000000" );
			}
		}

		if( m_complexStlmtData.getShowStlmtCount() < MIN_SIZE ) {
			String[] row = { " ", " ", " " };

			for( int nIndex = m_complexStlmtData.getShowStlmtCount(); nIndex < MIN_SIZE; nIndex++ ) {
				initials.add( row );
				arColor.add( "#000000" );
			}
		}

		// Scroll buttons are recomputed for the new row count. The same total formula as the empty
		// path is then applied to the new data.
		m_tlvTable.initTableListView( rowIds, initials, MIN_SIZE );
		m_tlvTable.setRowTextColor( arColor );
		m_tlvTable.checkScrollBtn();



		long lCahsAmount = UtilStr.getLongOriginalFormat( m_complexStlmtData.getTotalCashAmount() );
		long lCardAmount = UtilStr.getLongOriginalFormat( m_complexStlmtData.getTotalCardAmount() );
		long lCreditAmount = UtilStr.getLongOriginalFormat( m_complexStlmtData.getTotalCreditAmount() );
		long lOCBAmount = UtilStr.getLongOriginalFormat( m_complexStlmtData.getTotalOCBAmount() );
		long lPointAmount = UtilStr.getLongOriginalFormat( m_complexStlmtData.getTotalStorePointAmount() );

		long lReceivedAmount = lCahsAmount + lCardAmount + lCreditAmount + lOCBAmount + lPointAmount;
		long lRemainPrice = getPayPrice() - lReceivedAmount + m_complexStlmtData.getTotalDCAmountLong();

		setRemainPrice( lRemainPrice );
		setReceivePrice( lReceivedAmount );
		setDcprice( m_complexStlmtData.getTotalDCAmountLong() );

		// m_nSelectedPos is kept from before the refresh, so the buttons reflect whichever
		// settlement now sits at that index.
		refreshBottomBtn( m_nSelectedPos );
	}

	/**
	 * Writes the price directly. This skips WriteCalculate's length limit and its
	 * sendOrderListToCRM call.
	 */
	public void setCancelAmt(final long lAmt) {
		m_ftvPayPrice.setText(UtilStr.getDecimalFormat(lAmt));
	}

	/**
	 * Returns true when leaving is allowed. Cancel mode passes if there is no data or every
	 * settlement is cancelled. Otherwise it fails silently when isShowMsg is false, or, when
	 * messages are allowed, fails only while the remaining amount is non-zero. Other modes fail
	 * whenever any settlement exists.
	 */
	public boolean invalidFinishMove(final boolean isShowMsg) {

		if( m_nViewMode == VIEW_MODE_CANCEL ) {
			if( m_complexStlmtData != null ) {
				if( !m_complexStlmtData.isAllCancel() ) {
					if( !isShowMsg ) return false;

					if( getRemainPrice() != 0 ) {
						// 전체 취소가 이루어지지 않았습니다.
						m_catModeComponetListener.showMsg( 
								mContext.getString( R.string.str_receipt_refund )
								, mContext.getString( R.string.str_dialog_refund_payment_incomplete ) );
						return false;
					}


				}
			}
		}
		else {
			if( m_complexStlmtData != null && m_complexStlmtData.getTotalStlmtCount() > 0 ) {
				// 기존 결제가 취소되지 않았습니다. 우선 결제를 취소해주세요.
				if( isShowMsg ) {
					m_catModeComponetListener.showMsg( 
							mContext.getString( R.string.str_complex_payment_title )
							, mContext.getString( R.string.str_complex_payment_err_msg2 ) );
				}
				return false;
			}
		}

		return true;
	}

	/**
	 * With more than 8 rows, the top index decides the buttons. For example, with 12 rows, top 0
	 * enables only down, top 4 or more enables only up, and tops 1 to 3 enable both. With 8 or
	 * fewer rows both stay disabled.
	 */
	@Override
	public void onSelectionTopIndex(int index, int totalSize) {

		Trace.Debug( "ComplexPayment.onSelectionTopIndex index : " + index + ", totalSize : " + totalSize );

		if( m_complexStlmtData != null ) {
			if( totalSize > 8 ) {

				if( index == 0 ) {
					m_btnUp.setEnabled( false );
					m_btnDown.setEnabled( true );
				}
				else if( ( m_complexStlmtData.getShowStlmtCount() - 8 ) <= index ) {
					m_btnUp.setEnabled( true );
					m_btnDown.setEnabled( false );
				}
				else {
					m_btnUp.setEnabled( true );
					m_btnDown.setEnabled( true );
				}
			}
			else {
				m_btnUp.setEnabled( false );
				m_btnDown.setEnabled( false );
			}
		}
	}

	/**
	 * Decides which cancel buttons are enabled from the selected settlement's type, isCatUseYn and
	 * slip number. For example, a card settlement with isCatUseYn true and an empty slip number
	 * enables only force cancel. Types not listed leave both disabled, as does having no
	 * selection.
	 */
	private void refreshBottomBtn( final int nSelectIndex ) {
		Trace.Debug( ">> refreshBottomBtn(%s)", nSelectIndex );

		if( m_complexStlmtData == null || nSelectIndex < 0 ) {
			m_btnForceCancelStlmt.setEnabled( false );
			m_btnCancelStlmt.setEnabled( false );
		}
		else {
			final String strMethodCd = m_complexStlmtData.getStlmt( nSelectIndex ).getStlmtMtdCd();
			final STLMT_TYPE eType = ComplexStlmtData.getStlmtType( strMethodCd );
			final boolean isCatUseYn = m_complexStlmtData.isCatUseYn( nSelectIndex );

			boolean isFCnclEnable = false;
			boolean isCnclEnable = false;
			String slipNum = m_complexStlmtData.getStlmt(nSelectIndex).getSlipNum();
			Trace.Debug(">> getPaymentState()slipNum : "+slipNum);

			if(STLMT_TYPE.CASH.equals(eType) == true) {
				// 현금 결제 : 취소 VAN 사용 불가 / POS 취소 가능
				isFCnclEnable = false;
				isCnclEnable = true;
			} else if(STLMT_TYPE.STORE_POINT.equals(eType) == true ||
					STLMT_TYPE.OCB.equals(eType) == true ||
					STLMT_TYPE.CREDIT.equals(eType) == true ||
					STLMT_TYPE.COUPON.equals(eType) == true) { // 포스포인트 / OK Cashbag / 신용결제 / 쿠폰 : CAT 미사용 건만 취소 가능
				if(isCatUseYn == true) {
					isFCnclEnable = false;
					isCnclEnable = false;
				} else {
					isFCnclEnable = false;
					isCnclEnable = true;
				}
			} else if(STLMT_TYPE.CASH_RECEIPT.equals(eType) == true || STLMT_TYPE.CARD.equals(eType) == true) {
				// 신용카드/현금카드(현금영수증) : VAN 사용 유무에 따라 강제 취소 버튼을 활성화 하기 위함.
				if(isCatUseYn == false) { // 강제 취소 가능(예외 케이스), 취소 버튼 활성화 상태
					isFCnclEnable = true;
					isCnclEnable = true;
				} else { // isCatUseYn == true
					if(slipNum != null && slipNum.equals("") == false) { // 전표 번호가 있다면 강제 취소 버튼 활성화, 정상적으로 CAT 결제를 확인함.
						isFCnclEnable = true;
						isCnclEnable = true;
					} else { // 전표번호가 없다면 전문 전송 중 애러로 간주하고 강제 취소 버튼만 활성화함.
						isFCnclEnable = true;
						isCnclEnable = false;
					}
				}
			}

			m_btnForceCancelStlmt.setEnabled( isFCnclEnable );
			m_btnCancelStlmt.setEnabled( isCnclEnable );
		}
	}

	/**
	 * <ul>
	 *  <li>{@link ICatModeComponetListener#showMsg(String, String)} 메시지를 보여주는 인터페이스 함수</li>
	 *  <li>{@link ICatModeComponetListener#setEnabledConfirm(boolean)} 결제 확인 버튼에 대한 활성화, 비활성화를 줌.</li>
	 *  <li>{@link ICatModeComponetListener#startPay()} 결제시작</li>
	 *  <li>{@link ICatModeComponetListener#goCancel(boolean)} 취소 시작</li>
	 *  <li>{@link ICatModeComponetListener#startSearchPoint()} 포스 포인트 조회 시작</li>
	 *  <li>{@link ICatModeComponetListener#startQueryOCB()} 오케이 캐쉬백 포인트 조회 시작</li>
	 *  <li>{@link ICatModeComponetListener#goPayment(int)} 각 결제 화면 이동</li>
	 *  <li>{@link ICatModeComponetListener#startSearchCustomer(String)} CRM 고객조회</li>
	 *	<li>{@link ICatModeComponetListener#goReqInputCRM()} CRM 수기입력</li>
	 * </ul>
	 *
	 */
	public interface ICatModeComponetListener {
		/**
		 * Message Box를 보여주는 Function
		 * @param strTitle : Message Box Title
		 * @param strMsg : Message Box Message
		 */
		public void showMsg( final String strTitle, final String strMsg );

		/**
		 * 결제 확인 버튼에 대한 활성화, 비활성화를 줌.
		 * @param bEnable
		 */
		public void setEnabledConfirm( final boolean bEnable );

		/**
		 * 결제 시작
		 */
		public void startPay();

		/**
		 * 취소 시작
		 * 
		 * @param isForce : 강제 취소 여부
		 */
		public void goCancel( final boolean isForce );

		/**
		 * 포스 포인트 조회 시작
		 */
		public void startSearchPoint();

		/**
		 * 오케이 캐쉬백 포인트 조회 시작
		 */
		public void startQueryOCB();

		/**
		 * 각 결제화면 이동
		 * @param nPayType : 결제 종류
		 */
		public void goPayment( final int nPayType );
		
		/**
		 * Opened by the discount coupon button.
		 */
		public void goCouponDialog();
		
		/**
		 * CRM 고객 조회
		 * @param strType 사용자가 입력한 검색어
		 */
		public void startSearchCustomer( final String strType );
		
		/**
		 * CRM 수기 입력
		 */
		public void goReqInputCRM();
		
		/**
		 * Called with "N" after every accepted pay price edit in WriteCalculate.
		 */
		public void sendOrderListToCRM(String strCustomerId);
		
		/**
		 * Opened by the LBS search button, which Init disables unless store points and the visit
		 * point setting are both on.
		 */
		public void goCustomerVisitDialog();

		/**
		 * Triggered by both stamp buttons.
		 */
		public void goStamp();
	}

	/**
	 * The search keyword field. It is a keypad target under TV_SEARCH_KEYWORD, is read by the
	 * search confirm button and is cleared in refreshData.
	 */
	private FontTextView m_fvUserInput; 		// 사용자 입력 필드 Field



}
