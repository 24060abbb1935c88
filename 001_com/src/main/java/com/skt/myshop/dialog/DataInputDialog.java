/*
 * A numeric-keypad input dialog, run as a page, whose layout, starting value and validation depend
 * on a dialog type. Callers store that type with setDialogType before the page opens. onCreate
 * copies the starting price, count or total from the launching intent. initialPageSetting then
 * picks the layout, wires the buttons and shows that value. Each keypad press goes from onClick
 * into WriteCalculate, which keeps the raw digit string in m_strSaveData and a formatted copy on
 * screen. On confirm, the input types check the digits and return them through setResult, payment
 * types hand control to the onConfirm hook, and cancel or back clears the shared OrderManager
 * order state for every type except the two discount ones.
 */
package com.skt.myshop.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.util.UIUtility;

/**
 * 타입에 따라 설정이 변경되는 사용자 데이터입력용 다이얼로그 입니다.<br>
 * Dialog Type 에 따라 필요한 화면을 동적으로 layout 에서 content 설정을 하도록 하였습니다.<br>
 * Type \t : dialog type<br>
 * 자식화면에서 OK Click 시 setResult() 로 부모 화면에 결과를 전달합니다.<br>
 */
public class DataInputDialog extends AbstractPage implements View.OnClickListener {
	
	/** Dialog Type \t 인원수 입력 */
	public static final int DIALOG_TYPE_CHANGE_PERSON = 1;

	/** Dialog Type \t 가격 입력 */
	public static final int DIALOG_TYPE_CHANGE_PRICE = 2;

	/** Dialog Type \t 개수 입력 */
	public static final int DIALOG_TYPE_CHANGE_COUNT = 3;

	/** Dialog Type \t 현금영수증 취소 */
	public static final int DIALOG_TYPE_CANCLE_CASH_RECEIPT = 4;

	/** Dialog Type \t 카드취소 */
	public static final int DIALOG_TYPE_CANCLE_CARD = 5;

	/** Dialog Type \t 간편 Menue */
	public static final int DIALOG_TYPE_SIMPLE_RECEIPT = 6;

	/** Dialog Type \t 카드 결제 */
	public static final int DIALOG_TYPE_CARD_PAYMENT = 7;

	/** Dialog Type \t 현금결제 */
	public static final int DIALOG_TYPE_CASH_PAYMENT = 8;
	
	/** Dialog Type \t 현금 공제 결제 */
	public static final int DIALOG_TYPE_CASH_DEDUCTION_PAYMENT = 9;

	/** Dialog Type \t 기타결제 */
	public static final int DIALOG_TYPE_ETC_PAYMENT = 10;
	
	/** Dialog Type \t 외상결제 */
	public static final int DIALOG_TYPE_CREDIT = 12;
	
	/** Dialog Type \t 할인 */
	public static final int DIALOG_TYPE_DISCOUNT = 11;
	
	/** Dialog Type \t 스탬프/쿠폰 */
	public static final int DIALOG_TYPE_STORE_DISCOUNT = 13;

	/** Dialog Type \t 재주문 취소 */
	public static final int DIALOG_TYPE_REORDER_CANCLE = 14;

	/** Dialog Type \t 결제 */
	public static final int DIALOG_TYPE_PAYMENT = 15;
	
	/** Dialog Type \t OK CashBag 정보 */
	public static final int DIALOG_TYPE_OCBINFO = 16;
	
	/** Dialog Type \t 단품가 입력 */
	public static final int DIALOG_TYPE_OPEN_PRICE = 17;
	
	/** Dialog Type \t 고객조회 */
	public static final int DIALOG_TYPE_CUSTOMER_REGISTER = 18;
	

	/** static Dialog Type  */
	public static int m_nDialogType;

	/** The Constant STRING_COMMA. 컴마 */
	protected static final String STRING_COMMA = ",";

	/** The is confirm enabled.  */
	protected boolean m_bIsConfirmEnabled = true;

	/** The save data. */
	protected String m_strSaveData = "";

	/** The m_l price. */
	private long m_lPrice = 0;

	/** The m_n count. */
	private int m_nCount = 0;

	/** The m_n sel index. */
	private int m_nSelIndex = -1;

	/** The m_l total price. */
	private long m_lTotalPrice = 0;

	/** 포인트 를 사용했나 **/
	private boolean m_isPointData = false;
	
	/** 최초 입력 여부 체크*/
	private boolean m_isFirst = false;

	/**
	 * Sets the confirm button enabled.
	 * 
	 * @param isConfirmEnabled
	 *            the new confirm button enabled
	 */
	protected void setConfirmButtonEnabled(boolean isConfirmEnabled) {
		// Subclasses that consume confirmation in onConfirm must call this with true when they
		// finish. The confirm paths in onClick set the flag to false before calling onConfirm, and
		// only the default path turns it back on, so a consumed click otherwise leaves
		// confirmation locked.
		m_bIsConfirmEnabled = isConfirmEnabled;
	}

	/**
	 * static 으로 Dialog Type을 구분하는 메소드<br>
	 * 
	 * @param nDialogType
	 *            the new dialog type
	 */
	public static void setDialogType(int nDialogType) {
		Trace.Debug("++ DataInputDialog.setDialogType() nDialogType = "
				+ nDialogType);

		// The type lives in a static field, so every instance shares it and it must be set before
		// the page starts. Setting it again while a dialog is open changes the validation and
		// Enter routing that this dialog applies on later clicks.
		m_nDialogType = nDialogType;
	}

	/**
	 * static 으로 Dialog Type 돌려주는 메소드<br>
	 * 
	 * @return the dialog type
	 */
	public int getDialogType() {
		Trace.Debug("++ DataInputDialog.getDialogType() m_nDialogType = "
				+ m_nDialogType);

		// Instance accessor over the static field: it returns whatever setDialogType stored last,
		// not a value fixed per dialog.
		return m_nDialogType;
	}

	/** DB 모듈 */
	protected DStorePos m_dbData = null;

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.page.AbstractPage#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Trace.Debug("++ DataInputDialog.onCreate()");

		// Extras are copied into fields before super.onCreate runs, and initialPageSetting later
		// reads them to prefill the display.
		if (getDialogType() == DIALOG_TYPE_CHANGE_PRICE) {
			// 전달된 가격 데이터를 저장해둔다.
			Intent i = getIntent();

			if (i != null && i.getExtras() != null) {
				// Missing keys give 0 from the Bundle getters. For the selection index this
				// replaces the field's -1 default with 0, so the result would report index 0.
				m_lPrice = i.getExtras().getLong("ACTIVITY_RESULT_PRICE");
				m_nSelIndex = i.getExtras().getInt("ACTIVITY_RESULT_SELINDEX");
				Trace.Debug(">> intent m_lPrice = " + m_lPrice);
			}
		} else if (getDialogType() == DIALOG_TYPE_CHANGE_COUNT) {
			// 전달된 개수 데이터를 저장해둔다.
			Intent i = getIntent();

			if (i != null && i.getExtras() != null) {
				// The count dialog also carries the list position, and onClick sends it back
				// unchanged beside the entered digits.
				m_nCount = i.getExtras().getInt("ACTIVITY_RESULT_COUNT");
				m_nSelIndex = i.getExtras().getInt("ACTIVITY_RESULT_SELINDEX");
				Trace.Debug(">> intent m_nCount = " + m_nCount);
			}
		} else if (getDialogType() == DIALOG_TYPE_SIMPLE_RECEIPT) {
			// 전달된 처리 금액을 저장해둔다.
			Bundle bundle = getIntent().getExtras();

			try {
				// A null bundle is only logged and m_lTotalPrice stays 0, which initialPageSetting
				// then shows as the starting amount.
				if (bundle == null) {
					Trace.Error("-- bundle is null!!");
				} else {
					m_lTotalPrice = bundle.getLong("ACTIVITY_BUNDLE_DATA");
					Trace.Debug(">> m_lTotalPrice \t= " + m_lTotalPrice);
				}
			} catch (Exception e) {
				// Any exception while reading the bundle is only printed, again leaving the total
				// at 0.
				e.printStackTrace();
			}
		} else if (getDialogType() == DIALOG_TYPE_CHANGE_PERSON) {
			// 전달된 인원수 데이터를 저장해둔다.
			Intent i = getIntent();

			if (i != null && i.getExtras() != null) {
				// The person dialog reads no selection index, so m_nSelIndex stays -1 in its
				// result.
				m_nCount = i.getExtras().getInt("ACTIVITY_RESULT_PERSONCOUNT");
			}
		}

		super.onCreate(savedInstanceState);

		Trace.Debug("-- DataInputDialog.onCreate()");
	}

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.page.AbstractPage#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();

		Trace.Debug("++ DataInputDialog.onStart()");
		Trace.Debug("-- DataInputDialog.onStart()");
	}

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.page.AbstractPage#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();

		Trace.Debug("++ DataInputDialog.onPause()");
		Trace.Debug("-- DataInputDialog.onPause()");
	}

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.page.AbstractPage#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Trace.Debug("++ DataInputDialog.onResume()");
		Trace.Debug("-- DataInputDialog.onResume()");
	}

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.page.AbstractPage#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();

		Trace.Debug("++ DataInputDialog.onStop()");
		Trace.Debug("-- DataInputDialog.onStop()");
	}

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.page.AbstractPage#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Trace.Debug("++ DataInputDialog.onDestroy()");
		Trace.Debug("-- DataInputDialog.onDestroy()");
	}

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.page.AbstractPage#initialize()
	 */
	@Override
	protected void initialize() {
		Trace.Debug("++ DataInputDialog.initialize()");
		Trace.Debug("-- DataInputDialog.initialize()");
	}

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.page.AbstractPage#initialPageSetting()
	 */
	@Override
	protected void initialPageSetting() {
		Trace.Debug("++ DataInputDialog.initialPageSetting()");

		// nlayoutId stays -1 for any type without a case below, such as reorder cancel, payment,
		// OK CashBag info, customer register or an unknown value. Those pages get no content view,
		// no button listeners and no m_dbData.
		int nlayoutId = -1;

		switch (getDialogType()) {
		case DIALOG_TYPE_CHANGE_PERSON:
			// m_isFirst marks the prefilled value as replaceable. The first digit press in onClick
			// clears it before typing, so a count opened at 5 becomes 3 after pressing 3, not 53.
			m_isFirst = true;
			Trace.Debug(">> DIALOG_TYPE_CHANGE_PERSON");
			nlayoutId = R.layout.dlg_sale_change_person;
			setContentView(R.layout.dlg_sale_change_person);
			break;
		// The open-price type shares the change-price layout but gets no prefilled price. onCreate
		// reads none for it, and the second switch below only replaces its title and prompt.
		case DIALOG_TYPE_OPEN_PRICE:
		case DIALOG_TYPE_CHANGE_PRICE:
			m_isFirst = true;
			Trace.Debug(">> DIALOG_TYPE_CHANGE_PRICE");
			nlayoutId = R.layout.dlg_sale_change_price;
			setContentView(R.layout.dlg_sale_change_price);
			break;

		case DIALOG_TYPE_CHANGE_COUNT:
			m_isFirst = true;
			Trace.Debug(">> DIALOG_TYPE_CHANGE_COUNT");
			nlayoutId = R.layout.dlg_sale_change_count;
			setContentView(R.layout.dlg_sale_change_count);
			break;

		case DIALOG_TYPE_CANCLE_CASH_RECEIPT:
			Trace.Debug(">> DIALOG_TYPE_CANCLE_CASH_RECEIPT");
			nlayoutId = R.layout.dlg_sale_cancle_cash_receipt;
			setContentView(R.layout.dlg_sale_cancle_cash_receipt);
			break;

		case DIALOG_TYPE_CANCLE_CARD:
			Trace.Debug(">> DIALOG_TYPE_CANCLE_CARD");

			nlayoutId = R.layout.dlg_sale_cancle_card;
			setContentView(R.layout.dlg_sale_cancle_card);
			break;

		case DIALOG_TYPE_SIMPLE_RECEIPT:
			Trace.Debug(">> DIALOG_TYPE_SIMPLE_RECEIPT");

			nlayoutId = R.layout.dlg_sale_simple_receipt;
			setContentView(R.layout.dlg_sale_simple_receipt);
			break;

		// Card, cash and credit payments share one layout. They differ only in onClick, where
		// Enter sends each of them to onConfirm.
		case DIALOG_TYPE_CARD_PAYMENT:
			Trace.Debug(">> DIALOG_TYPE_CARD_PAYMENT");

			nlayoutId = R.layout.dlg_sale_payment;
			setContentView(R.layout.dlg_sale_payment);
			break;

		case DIALOG_TYPE_CASH_PAYMENT:
			Trace.Debug(">> DIALOG_TYPE_CASH_PAYMENT");

			nlayoutId = R.layout.dlg_sale_payment;
			setContentView(R.layout.dlg_sale_payment);
			break;
			
		case DIALOG_TYPE_CASH_DEDUCTION_PAYMENT:
			Trace.Debug(">> DIALOG_TYPE_CASH_DEDUCTION_PAYMENT");

			nlayoutId = R.layout.dlg_sale_payment_cash_deduction;
			setContentView(R.layout.dlg_sale_payment_cash_deduction);
			break;
			
		case DIALOG_TYPE_ETC_PAYMENT:
			Trace.Debug(">> DIALOG_TYPE_ETC_PAYMENT");

			nlayoutId = R.layout.dlg_sale_payment_okcashbag;
			
			setContentView(R.layout.dlg_sale_payment_okcashbag);
			break;
			
		case DIALOG_TYPE_DISCOUNT:
			Trace.Debug(">> DIALOG_TYPE_ETC_PAYMENT");

			nlayoutId = R.layout.dlg_sale_discount_normal;
			
			setContentView(R.layout.dlg_sale_discount_normal);
			break;
			
		case DIALOG_TYPE_CREDIT :
			Trace.Debug(">> DIALOG_TYPE_CREDIT");
			nlayoutId = R.layout.dlg_sale_payment;
			
			setContentView(R.layout.dlg_sale_payment);
			break;
		case DIALOG_TYPE_STORE_DISCOUNT :
			Trace.Debug(">> DIALOG_TYPE_STORE_DISCOUNT");
			
			nlayoutId = R.layout.dlg_sale_discount_coupon;
			setContentView(R.layout.dlg_sale_discount_coupon);
			
		
		}

		// Returning here also skips initializeKeypad, which would otherwise look up LL_KEYPAD in a
		// page that has no layout.
		if (nlayoutId == -1) {
			Trace.Debug("-- return");
			return;
		}

		// Every layout chosen above must contain LL_KEYPAD, the keypad buttons and
		// BTN_DIALOG_EXIT. findViewById returns null for a missing view, and the
		// setOnClickListener call would then throw.
		initializeKeypad();

		((Button) findViewById(R.id.BTN_DIALOG_EXIT))
				.setOnClickListener(DataInputDialog.this);

		// The card-cancel layout has its own exit, forced-cancel and approval-cancel buttons
		// instead of the cancel and confirm pair.
		if (nlayoutId == R.layout.dlg_sale_cancle_card) {
			((Button) findViewById(R.id.BT_DLG_EXIT))
			.setOnClickListener(DataInputDialog.this);

			((Button) findViewById(R.id.BT_DLG_FORCED_CANCLE))
					.setOnClickListener(DataInputDialog.this);
			((Button) findViewById(R.id.BT_DLG_CANCLE_APPROVAL))
					.setOnClickListener(DataInputDialog.this);
		} else {
			((Button) findViewById(R.id.BT_DLG_CANCLE))
					.setOnClickListener(DataInputDialog.this);
			((Button) findViewById(R.id.BT_DLG_CHECK))
					.setOnClickListener(DataInputDialog.this);
		}

		// Seeding m_strSaveData with the starting value means confirming without typing returns
		// the value that was passed in.
		switch (getDialogType()) {
		case DIALOG_TYPE_CHANGE_COUNT:
		case DIALOG_TYPE_CHANGE_PERSON:
			// Integer.toString never returns an empty string, so the check below always passes,
			// and a dialog opened without the extra shows 0.
			m_strSaveData = Integer.toString(m_nCount);

			if (!TextUtils.isEmpty(m_strSaveData))
				((TextView) findViewById(R.id.TV_SHOWING_TEXT))
						.setText(m_strSaveData);
			break;

		case DIALOG_TYPE_CHANGE_PRICE:
			// The formatted text may contain thousands separators, for example 12,345.
			// WriteCalculate and the confirm paths strip commas before parsing it.
			m_strSaveData = UtilStr.getDecimalFormat(m_lPrice);

			if (!TextUtils.isEmpty(m_strSaveData))
				((TextView) findViewById(R.id.TV_SHOWING_TEXT))
						.setText(m_strSaveData);
			break;

		case DIALOG_TYPE_SIMPLE_RECEIPT:
			m_strSaveData = UtilStr.getDecimalFormat(m_lTotalPrice);
			if (!TextUtils.isEmpty(m_strSaveData)) {
				((TextView) findViewById(R.id.TV_SHOWING_TEXT))
						.setText(m_strSaveData);
				((TextView) findViewById(R.id.TV_CREDIT))
						.setText(m_strSaveData);
			} else {
				// Falls back to 0 in both the entry display and TV_CREDIT when formatting gives an
				// empty string.
				m_strSaveData = "0";
				((TextView) findViewById(R.id.TV_SHOWING_TEXT))
						.setText(m_strSaveData);
				((TextView) findViewById(R.id.TV_CREDIT))
						.setText(m_strSaveData);
				
			}
			break;
		case DIALOG_TYPE_OPEN_PRICE:
			((TextView) findViewById(R.id.TV_CHANGE_PRICE_TITLE)).setText("시가상품");;
			((TextView) findViewById(R.id.TV_CHANGE_PRICE_INFO)).setText("상품가격을 입력해 주십시요.");;
			break;
		}
		
		// Database handle kept for subclasses. It is assigned only when a layout was found above.
		m_dbData = DStorePos.getInstance(this);

		Trace.Debug("-- DataInputDialog.initialPageSetting()");
	}

	/* (non-Javadoc)
	 * @see com.skt.myshop.commonui.page.AbstractPage#initialDataSetting()
	 */
	@Override
	protected void initialDataSetting() {
		Trace.Debug("++ DataInputDialog.initialDataSetting()");
		Trace.Debug("-- DataInputDialog.initialDataSetting()");
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch(keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try{
				// Back on any type other than the two discount types clears the order list and
				// group order list, sets the sale uid to -1 and turns off the refresh flag. Unlike
				// the cancel button, it leaves the customer data and point flag as they are.
				if(getDialogType() != DIALOG_TYPE_DISCOUNT && getDialogType() != DIALOG_TYPE_STORE_DISCOUNT) {
					OrderManager.setOrderList(null);
					OrderManager.setRefreshDataYN(false);
					OrderManager.setSaleUid(-1);
					OrderManager.setGroupOrderList(null);
				}
			} catch(Exception e){
				Trace.Error("++ e.getMessage() = %s",e.getMessage());
				e.printStackTrace();
				break;
			}
			break;
		}
		// The event is always passed to the superclass afterwards, whether or not the reset threw.
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * onConfirm 처리후 결과 및 다음 로직 진행이 있는 경우 처리를 자식에서 구현하기 위한 메소드.
	 * 
	 * @return true, if successful
	 */
	protected boolean onConfirm() {
		// Returning false lets onClick run the default validation and setResult path. An override
		// that returns true takes over and must re-enable confirmation itself. For payment types,
		// Enter calls this and ignores the return value.
		return false;
	}

	/**
	 * onCancle 처리후 결과 및 다음 로직 진행이 있는 경우 처리를 자식에서 구현하기 위한 메소드.
	 * 
	 * @return true, if successful
	 */
	protected boolean onCancel() {
		// Returning false makes onClick run the default cancel. Discount types just finish; all
		// other types reset the OrderManager state and the point flag first.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Trace.Debug("++ DataInputDialog.onClick()");

		switch (v.getId()) {
		case R.id.BT_DLG_EXIT:
		case R.id.FL_EXIT:
		case R.id.BTN_DIALOG_EXIT:
		case R.id.BT_DLG_CANCLE: 
			
			Trace.Debug("++ BTN_DIALOG_EXIT");
			
			Trace.Debug("++ BT_DLG_CANCLE");
			
			// An override that returns true handles cancel on its own, and the page stays open
			// unless that override finishes it.
			boolean isEventConsumed = onCancel();

			if (isEventConsumed == false) {
				// Discount dialogs close without touching OrderManager, so the order list, sale
				// uid and customer data survive.
				if (getDialogType() == DIALOG_TYPE_DISCOUNT) {
					finishPage();
					break;
				}else if (getDialogType() == DIALOG_TYPE_STORE_DISCOUNT) {
					finishPage();
					break;
				}
				// All other types drop the order, group order, sale uid, refresh flag and customer
				// data and clear the point flag before finishing. No result is set on this path.
				OrderManager.setOrderList(null);
				OrderManager.setRefreshDataYN(false);
				OrderManager.setSaleUid(-1);
				OrderManager.setGroupOrderList(null);
				OrderManager.setCustomerData(null);
				setIsPointData(false);
				
				finishPage();
			}
			break;
		case R.id.BT_DLG_CHECK:
			Trace.Debug("++ BT_DLG_CHECK");
			// Blocks a second tap while a confirm is in progress. The flag is cleared before
			// onConfirm and restored only by the default path below or by the subclass.
			if(!m_bIsConfirmEnabled){
				// 중복 클릭 방지
				Trace.Error("!!!!!DoubleClick!!!!!");
				return;
			}
			setConfirmButtonEnabled(false);
			boolean isEventConsumedOnOk = onConfirm();

			if (isEventConsumedOnOk == false) {
				// Commas from the formatted display are removed so the value parses as a plain
				// number, for example 12,345 becomes 12345.
				if (!TextUtils.isEmpty(m_strSaveData))
					m_strSaveData = m_strSaveData.replaceAll(STRING_COMMA, "");

				// strToast stays empty for types other than price, count, person and open price,
				// so rejected input on those types shows no message.
				String strToast = "";
				if (getDialogType() == DIALOG_TYPE_CHANGE_PRICE) {
					strToast = getResources().getString(
							R.string.toast_input_change_price_data);
				} else if (getDialogType() == DIALOG_TYPE_CHANGE_COUNT) {
					strToast = getResources().getString(
							R.string.toast_input_change_count_data);
				} else if (getDialogType() == DIALOG_TYPE_CHANGE_PERSON) {
					strToast = getResources().getString(
							R.string.toast_input_change_person_data);
				}
				else if (getDialogType() == DIALOG_TYPE_OPEN_PRICE) {
					strToast = getResources().getString(
							R.string.str_toast_enter_price);
				}

				// Empty input is refused, and the guard is re-enabled so the user can try again.
				if (TextUtils.isEmpty(m_strSaveData)) {
					if (!TextUtils.isEmpty(strToast))
						UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
					setConfirmButtonEnabled(true);
					return;
				} else {
					// Zero is refused for every type except count, where 0 is a valid quantity.
					// For example, a person dialog holding 0 shows the person message and stays
					// open.
					if (Long.parseLong(m_strSaveData) <= 0
							&& getDialogType() != DIALOG_TYPE_CHANGE_COUNT) {
						if (!TextUtils.isEmpty(strToast))
							UIUtility.showToast(this, strToast,
									Toast.LENGTH_SHORT);
						setConfirmButtonEnabled(true);
						return;
					}
				}

				Trace.Debug(">> m_strSaveData = " + m_strSaveData);

				// 혹시 모를 에러 대비하여 확실히 처리해둠
				m_strSaveData = m_strSaveData.replaceAll(STRING_COMMA, "");

				// The parent receives the digits as a string under ACTIVITY_RESULT_SEPERATOR,
				// together with the selection index it passed in, or -1.
				Intent i = new Intent();
				i.putExtra("ACTIVITY_RESULT_SEPERATOR", m_strSaveData);
				i.putExtra("ACTIVITY_RESULT_SELINDEX", m_nSelIndex);
				setResult(Activity.RESULT_OK, i);
				finishPage();
				setConfirmButtonEnabled(true);
			}
			break;

		// Forced cancel and approval cancel both return RESULT_CANCELED with an empty intent and
		// differ only in the toast. The caller cannot tell them apart from the result alone.
		case R.id.BT_DLG_FORCED_CANCLE: {
			String strText = getResources().getString(
					R.string.str_msg_payment_cancel_1);
			UIUtility.showToast(this, strText, Toast.LENGTH_SHORT);

			Intent i = new Intent();
			setResult(Activity.RESULT_CANCELED, i);
			finishPage();
		}
			break;

		case R.id.BT_DLG_CANCLE_APPROVAL: {
			String strText = getResources().getString(
					R.string.str_msg_payment_cancel);
			UIUtility.showToast(this, strText, Toast.LENGTH_SHORT);

			Intent i = new Intent();
			setResult(Activity.RESULT_CANCELED, i);
			finishPage();
		}
			break;

		case R.id.BTN_KEYPAD_7: // 7
			// The first digit on a prefilled dialog clears the display, so the typed number
			// replaces the passed value. Backspace and clear leave m_isFirst set, so 12, then
			// backspace, then 3 gives 3.
			if(m_isFirst) {
				WriteCalculate(11);
				m_isFirst = false;
			}
			WriteCalculate(7);
			break;

		case R.id.BTN_KEYPAD_4: // 4
			if(m_isFirst) {
				WriteCalculate(11);
				m_isFirst = false;
			}
			WriteCalculate(4);
			break;

		case R.id.BTN_KEYPAD_1: // 1
			if(m_isFirst) {
				WriteCalculate(11);
				m_isFirst = false;
			}
			WriteCalculate(1);
			break;

		case R.id.BTN_KEYPAD_0: // 0
			if(m_isFirst) {
				WriteCalculate(11);
				m_isFirst = false;
			}
			WriteCalculate(0);
			break;

		// Backspace is code 10 and, like CE, runs even when the current value is over nine digits.
		case R.id.BTN_KEYPAD_BACKSPACE: // BS
			WriteCalculate(10);
			break;

		case R.id.BTN_KEYPAD_8: // 8
			if(m_isFirst) {
				WriteCalculate(11);
				m_isFirst = false;
			}
			WriteCalculate(8);
			break;

		case R.id.BTN_KEYPAD_5: // 5
			if(m_isFirst) {
				WriteCalculate(11);
				m_isFirst = false;
			}
			WriteCalculate(5);
			break;

		case R.id.BTN_KEYPAD_2: // 2
			if(m_isFirst) {
				WriteCalculate(11);
				m_isFirst = false;
			}
			WriteCalculate(2);
			break;

		// The 00 key is sent as code 13, which appends two zeros in one press.
		case R.id.BTN_KEYPAD_00: // 00
			if(m_isFirst) {
				WriteCalculate(11);
				m_isFirst = false;
			}
			WriteCalculate(13);
			break;

		// CE empties both the display and m_strSaveData.
		case R.id.BTN_KEYPAD_CLEAR: // CE
			WriteCalculate(11);
			break;

		case R.id.BTN_KEYPAD_9: // 9
			if(m_isFirst) {
				WriteCalculate(11);
				m_isFirst = false;
			}
			WriteCalculate(9);
			break;

		case R.id.BTN_KEYPAD_6: // 6
			if(m_isFirst) {
				WriteCalculate(11);
				m_isFirst = false;
			}
			WriteCalculate(6);
			break;

		case R.id.BTN_KEYPAD_3: // 3
			if(m_isFirst) {
				WriteCalculate(11);
				m_isFirst = false;
			}
			WriteCalculate(3);
			break;

		case R.id.BTN_KEYPAD_ENTER: // OK
			// 결제 계열 화면에서는 onConfirm() 으로 처리를 넘긴다.
			String strToast = "";
			int nDlgType = getDialogType();
			// Payment types skip validation here. Enter locks the guard and delegates to
			// onConfirm, ignoring its result, so the subclass must call
			// setConfirmButtonEnabled(true) to allow another attempt.
			if (nDlgType == DIALOG_TYPE_CARD_PAYMENT
					|| nDlgType == DIALOG_TYPE_CASH_PAYMENT
					|| nDlgType == DIALOG_TYPE_CASH_DEDUCTION_PAYMENT
					|| nDlgType == DIALOG_TYPE_ETC_PAYMENT
					|| nDlgType == DIALOG_TYPE_SIMPLE_RECEIPT 
					|| nDlgType == DIALOG_TYPE_CREDIT ) {
				// 중복 클릭 방지
				if(!m_bIsConfirmEnabled){
					Trace.Error("!!!!!DoubleClick!!!!!");
					return;
				}
				setConfirmButtonEnabled(false);
				
				onConfirm();
				return;
			}
			else if(nDlgType == DIALOG_TYPE_CHANGE_PERSON
					|| nDlgType == DIALOG_TYPE_CHANGE_PRICE
					|| nDlgType == DIALOG_TYPE_CHANGE_COUNT 
					|| nDlgType == DIALOG_TYPE_OPEN_PRICE){
				// 입력값을 결과로 돌려주는 경우

				if (!TextUtils.isEmpty(m_strSaveData))
					m_strSaveData = m_strSaveData.replaceAll(STRING_COMMA, "");

				if (getDialogType() == DIALOG_TYPE_CHANGE_PRICE) {
					strToast = getResources().getString(
							R.string.toast_input_change_price_data);
				} else if (getDialogType() == DIALOG_TYPE_CHANGE_COUNT) {
					strToast = getResources().getString(
							R.string.toast_input_change_count_data);

				} else if (getDialogType() == DIALOG_TYPE_CHANGE_PERSON) {
					strToast = getResources().getString(
							R.string.toast_input_change_person_data);

				}
				else if (getDialogType() == DIALOG_TYPE_OPEN_PRICE) {
					strToast = getResources().getString(
							R.string.str_toast_enter_price);
				}

				// This mirrors the BT_DLG_CHECK path, but it leaves the confirm guard alone and
				// parses with Integer.parseInt. Typed input is capped at nine digits, for example
				// 999,999,999, which fits in an int.
				if (TextUtils.isEmpty(m_strSaveData)) {
					UIUtility.showToast(this, strToast, Toast.LENGTH_SHORT);
					return;
				} else {
					if (Integer.parseInt(m_strSaveData) <= 0
							&& getDialogType() != DIALOG_TYPE_CHANGE_COUNT) {
						UIUtility.showToast(this, strToast,
								Toast.LENGTH_SHORT);
						return;
					}

				}

				Trace.Debug(">> m_strSaveData = " + m_strSaveData);

				// 혹시 모를 에러 대비하여 확실히 처리해둠
				m_strSaveData = m_strSaveData.replaceAll(STRING_COMMA, "");

				Intent i = new Intent();
				i.putExtra("ACTIVITY_RESULT_SEPERATOR", m_strSaveData);
				i.putExtra("ACTIVITY_RESULT_SELINDEX", m_nSelIndex);
				setResult(Activity.RESULT_OK, i);
				finishPage();
				break;
			}
			else {
				// For the remaining types, such as discount and the cancel dialogs, code 12 makes
				// WriteCalculate return at once, so Enter does nothing in this class.
				WriteCalculate(12);
			}
			break;
		}

		Trace.Debug("-- DataInputDialog.onClick()");
	}

	/**
	 * DataInputDialog 에서 사용하는 버튼 리스너로 변경 <br>
	 * 메소드 내부에서만 사용하기 때문에 따로 Static으로 설정하지 않는다.
	 */
	private void initializeKeypad() {
		// All keypad buttons are looked up inside LL_KEYPAD and routed to onClick, which maps them
		// to WriteCalculate codes.
		LinearLayout llKeypad = (LinearLayout) findViewById(R.id.LL_KEYPAD);

		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_1))
				.setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_2))
				.setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_3))
				.setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_4))
				.setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_5))
				.setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_6))
				.setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_7))
				.setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_8))
				.setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_9))
				.setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_0))
				.setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_00))
				.setOnClickListener(this);

		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_BACKSPACE))
				.setOnClickListener(this);
		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_CLEAR))
				.setOnClickListener(this);

		((Button) llKeypad.findViewById(R.id.BTN_KEYPAD_ENTER))
				.setOnClickListener(this);
	}

	/**
	 * 기 입력 데이터에 추가하여 가격을 나타내는 메소드.<br>
	 * 예 ) 12345 일 경우 > 12,345
	 * 
	 * @param nType
	 *            the n type
	 */
	protected void WriteCalculate(int nType) {
		Trace.Debug("++ DataInputDialog.WriteCalculate() nType = " + nType);

		// The on-screen text, not m_strSaveData, is the source of the current value. Its commas
		// are stripped first, so a display of 12,345 is treated as 12345.
		TextView tvShowingText = (TextView) findViewById(R.id.TV_SHOWING_TEXT);
		String strAddedText = tvShowingText.getText().toString();
		Trace.Debug(">> strAddedText = " + strAddedText);

		if (!TextUtils.isEmpty(strAddedText))
			strAddedText = strAddedText.replaceAll(STRING_COMMA, "");

		Trace.Debug(">> strAddedText = " + strAddedText);

		// Integer.TYPE[2147483647] / Long.TYPE[9223372036854775807] ~
		// -9223372036854775808
		if (nType == 10 || nType == 11 || strAddedText.length() == 0
				|| strAddedText.length() <= 9) {
			// Work goes ahead only on backspace or clear, or when the current value has at most
			// nine digits. A longer prefilled value can only be shortened or cleared.
			String strInputText = "";

			switch (nType) {
			case 10: // BS
				// Backspace on an empty display does nothing. Otherwise the last digit is dropped,
				// so 123 becomes 12.
				int nLength = strAddedText.length();
				if (nLength < 1) {
					Trace.Debug("-- return");
					return;
				} else {
					strInputText = strAddedText.substring(0, nLength - 1);
				}
				break;

			case 11: // CE
				strInputText = "";
				break;

			case 0:
			case 13: // 00
				// A leading zero is refused, except a single 0 on the count dialog, where 0 is a
				// valid quantity. 00 on an empty display is always ignored.
				if (strAddedText.length() < 1) {
					// 개수입력의 경우 0이 들어오는 경우 그대로 처리해야함.
					if ((nType == 0) && (getDialogType() == DIALOG_TYPE_CHANGE_COUNT)) {
						strInputText = "0";
					} else {
						Trace.Debug("-- return");
						return;
					}
				} else {
					// Length is checked after the first zero here and again below after the
					// second. For example, 12345678 plus 00 would give 1234567800, ten digits, so
					// the whole press is rejected.
					strInputText = strAddedText + "0";

					if (strInputText.length() > 9) {
						Trace.Debug("-- return overflow Integer");
						return;
					}

					if (nType == 13) {
						strInputText = strInputText + "0";
					}
				}
				break;

			case 12: // OK
				// 간편 메뉴 혹은 할인정책에서 들어오는 결과
				return;
			default:
				// strInputText is always empty at this point, so this yields just the digit, which
				// is then appended to the current value; 12 and key 3 give 123.
				if (strInputText.equals("") || strInputText.length() <= 0) {
					strInputText = Integer.toString(nType);
				} else {
					strInputText = strInputText + Integer.toString(nType);
				}

				if (strAddedText != null && !strAddedText.equals("")
						&& strAddedText.length() > 0) {
					strInputText = strAddedText + strInputText;
				}

				Trace.Debug(">> strInputText = " + strInputText);

				break;
			}

			Trace.Debug(">> strInputText = " + strInputText);

			if (strInputText.length() > 9) {
				Trace.Debug("-- return overflow Integer");
				return;
			}

			// The checks below tighten the nine-digit cap per type. Count and person allow 3
			// digits (999), simple receipt allows 7 (9,999,999) and price allows 9. A press over
			// the limit is ignored and leaves m_strSaveData unchanged.
			strInputText = strInputText.replaceAll(STRING_COMMA, "");

			// 화면 종류별 입력 자릿수 제한
			if (getDialogType() == DIALOG_TYPE_CHANGE_COUNT
					&& strInputText.length() > 3) {
				return;
			} else if (getDialogType() == DIALOG_TYPE_CHANGE_PRICE
					&& strInputText.length() > 9) {
				return;
			} else if (getDialogType() == DIALOG_TYPE_CHANGE_PERSON
					&& strInputText.length() > 3) {
				return;
			}
			else if(getDialogType() == DIALOG_TYPE_SIMPLE_RECEIPT && strInputText.length() > 7) {
				return;
			}

			// Only accepted input reaches here. m_strSaveData keeps the raw digits while the view
			// shows the formatted number, so the two stay in step.
			m_strSaveData = strInputText;

			if (strInputText.length() <= 0) {
				tvShowingText.setText("");
			} else {
				long nData = Long.parseLong(strInputText.trim());
				tvShowingText.setText(UtilStr.getDecimalFormat(nData));
			}
			
			// The simple-receipt dialog mirrors the same value into TV_CREDIT.
			if(getDialogType() == DIALOG_TYPE_SIMPLE_RECEIPT) {
				TextView tvReText = (TextView) findViewById(R.id.TV_CREDIT);
				
				
				if (strInputText.length() <= 0) {
					tvReText.setText("");
				} else {
					long nData = Long.parseLong(strInputText.trim());
					tvReText.setText(UtilStr.getDecimalFormat(nData));
				}
			}
			

			Trace.Debug("-- DataInputDialog.WriteCalculate()");
		} else {
			// Reached when the current value already exceeds nine digits and the key is neither
			// backspace nor clear; the press is ignored.
			Trace.Debug("-- return overflow Integer");
		}
	}
	
	/**
	 *  DialogType이 기타결제, 외상결제가 아닐 때 포인트 사용여부 flag를 돌려주는 함수
	 * @return 포인트 사용여부, 기타결제/외상결제는 항상 false
	 */
	protected boolean isPointData(){
		// Other payment and credit dialogs always report false, whatever flag is stored.
		if( (getDialogType() != DIALOG_TYPE_ETC_PAYMENT) && (getDialogType() != DIALOG_TYPE_CREDIT)) {
			return m_isPointData;
		}
		
		return false;
	}
	
	/**
	 * 포인트 사용여부 flag를 셋팅하는 함수
	 * @param isPointData
	 */
	protected void setIsPointData(boolean isPointData){
		// The default cancel in onClick clears this to false, and nothing in this class sets it to
		// true.
		m_isPointData = isPointData;
	}
}
