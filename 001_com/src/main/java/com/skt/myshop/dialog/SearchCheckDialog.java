/*
 * Collects the details of a paper check in a dialog and returns them to the calling activity as a
 * result. The user picks a bill type from a combo box, which either fixes the amount or unlocks it
 * for typing. A date is chosen through a DatePickerDialog, and the digits are typed on an
 * on-screen keypad into whichever text view is currently selected. WriteCalculate edits that
 * selected view and moves focus along amount, check number, bank number, node number and account.
 * onConfirm validates the fields, packs them into an IPaymentConstants.CheckInputParam and
 * finishes with RESULT_OK; onCancel finishes with RESULT_CANCELED.
 */
package com.skt.myshop.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.util.UIUtility;
import com.skt.myshop.van.IPaymentConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 수표조회 class
 */
public class SearchCheckDialog extends DataInputDialog implements
		View.OnClickListener, IOnComboBoxActionListener {
	/** ComboBox */
	private ComboBox m_cbBillType;

	/** Calendar for DatePicker */
	private Calendar m_dateCalendar = null;
	/** 수표날짜 선택여부 (m_dateCalendar is set as soon as the picker opens) */
	private boolean m_bDateSelected = false;
	/** DatePickerDialog */
	private DatePickerDialog m_dlgDatePicker;

	/** 액수 */
	private FontTextView m_tvCheckAmount;
	/** 수표날자 */
	private FontTextView m_tvCheckDate;
	/** 액권종류 */
	private FontTextView m_tvBillType;
	/** 일련번호 */
	private FontTextView m_tvCheckNum;
	/** 뽀스번호 */
	private FontTextView m_tvNodeNum;
	/** 계좌번호 */
	private FontTextView m_tvCheckAccount;
	/** 금융기관 */
	private FontTextView m_tvBankNum;

	/** 현재 선택된 TextView */
	private FontTextView m_tvSelectedView;

	/** 액권금액 배렬 */
	private String[] m_arrBillType = { "10만원권", "30만원권", "50만원권", "100만원권",
			"일반수표" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initialize() {
		super.initialize();
	}

	@Override
	protected void initialDataSetting() {
		super.initialDataSetting();
	}

	@Override
	protected void initialPageSetting() {
		super.initialPageSetting();

		// The layout must be inflated before any findViewById below, otherwise every lookup
		// returns null and the listener setup fails.
		setContentView(R.layout.dlg_search_check);

		m_tvCheckDate = (FontTextView) findViewById(R.id.TV_SEARCH_CHECK_DATE);
		m_cbBillType = (ComboBox) findViewById(R.id.CB_SEARCH_CHECK_BILL_TYPE);
		m_tvCheckAmount = (FontTextView) findViewById(R.id.TV_SEARCH_CHECK_AMOUNT);
		m_tvCheckNum = (FontTextView) findViewById(R.id.TV_SEARCH_CHECK_NUM);
		m_tvBankNum = (FontTextView) findViewById(R.id.TV_SEARCH_CHECK_BANK_NUM);
		m_tvNodeNum = (FontTextView) findViewById(R.id.TV_SEARCH_CHECK_NODE_NUM);
		m_tvCheckAccount = (FontTextView) findViewById(R.id.TV_SEARCH_CHECK_ACCOUNT);
		m_tvBillType = (FontTextView) findViewById(R.id.TV_SEARCH_CHECK_BILL_TYPE);

		m_tvCheckDate.setOnClickListener(this);
		m_cbBillType.setOnClickListener(this);
		m_tvCheckAmount.setOnClickListener(this);

		m_tvCheckNum.setOnClickListener(this);
		m_tvBankNum.setOnClickListener(this);
		m_tvNodeNum.setOnClickListener(this);
		m_tvCheckAccount.setOnClickListener(this);

		((Button) findViewById(R.id.BTN_DIALOG_EXIT)).setOnClickListener(this);
		((Button) findViewById(R.id.BT_DLG_CANCLE)).setOnClickListener(this);
		((Button) findViewById(R.id.BT_DLG_CHECK)).setOnClickListener(this);

		// This is only placeholder text; isValid checks m_bDateSelected, so the date counts as
		// missing until onDateSet runs.
		m_tvCheckDate.setText("선택안함");

		initializeKeypad();
		// The keypad is wired before the combo box. The combo box setup also decides whether the
		// amount view is enabled.
		initializeComboBox();

		// Selection starts on the check number because bill type index 0 leaves the amount view
		// disabled.
		setSelectedView(m_tvCheckNum);
	}

	@Override
	protected void onResume() {
		super.onResume();

		setDialogType(0);
	}

	/**
	 * [Description] <br>
	 * 액권금액 콤보박스의 항목추가
	 */
	private void initializeComboBox() {
		try {
			// The combo box is set up and this dialog is registered as its listener before items
			// are added, so onSelectedItem reports later choices.
			m_cbBillType.uiMakeDropDown(1);
			m_cbBillType.setOnComboBoxActionListener(SearchCheckDialog.this);

			for (String billType : m_arrBillType)
				m_cbBillType.addItem(billType);

			m_cbBillType.setSelectedIndex(0);

			// These three lines repeat what onSelectedItem does for index 0, so the first screen
			// matches the preselected bill type.
			m_tvCheckAmount.setText("100,000");
			m_tvCheckAmount.setEnabled(false);
			m_tvBillType.setText("13");
		} catch (ComponentException e) {
			e.printStackTrace();
			Trace.Error("initializeComboBox Exception !!!!!!!!!");
		}
	}

	/**
	 * [Description] <br>
	 * 입력데이터의 유효성 검사
	 */
	private boolean isValid() {
		// Fields are checked in screen order, and only the first missing one is reported. The four
		// number fields share the same message.
		boolean valid = false;

		if (m_tvCheckAmount.getText().length() < 1) {
			UIUtility.showToast(SearchCheckDialog.this, "수표금액을 입력해 주세요.",
					Toast.LENGTH_SHORT);
		} else if (!m_bDateSelected) {
			UIUtility.showToast(SearchCheckDialog.this, "수표날짜를 입력해 주세요.",
					Toast.LENGTH_SHORT);
		} else if (m_tvCheckNum.getText().length() < 1) {
			UIUtility.showToast(SearchCheckDialog.this,
					"수표하단 일련번호를 확인해 주세요.", Toast.LENGTH_SHORT);
		} else if (m_tvBankNum.getText().length() < 1) {
			UIUtility.showToast(SearchCheckDialog.this,
					"수표하단 일련번호를 확인해 주세요.", Toast.LENGTH_SHORT);
		} else if (m_tvNodeNum.getText().length() < 1) {
			UIUtility.showToast(SearchCheckDialog.this,
					"수표하단 일련번호를 확인해 주세요.", Toast.LENGTH_SHORT);
		} else if (m_tvCheckAccount.getText().length() < 1) {
			UIUtility.showToast(SearchCheckDialog.this,
					"수표하단 일련번호를 확인해 주세요.", Toast.LENGTH_SHORT);
		} else {
			valid = true;
		}

		return valid;
	}

	/**
	 * [Description] <br>
	 * 확인버튼 enable 설정
	 */
	@Override
	protected void setConfirmButtonEnabled(boolean isEnabled) {
		((Button) findViewById(R.id.BT_DLG_CHECK)).setEnabled(isEnabled);
	}

	/**
	 * [Description] <br>
	 * 정보입력결과를 StartActivityForResult 의 응답으로 반환한다.
	 */
	@Override
	protected boolean onConfirm() {
		Trace.Debug("++ " + "onConfirm");
		// The button is disabled while the input is checked and is re-enabled only when validation
		// fails. On success the page finishes instead.
		setConfirmButtonEnabled(false);

		if (!isValid()) {
			setConfirmButtonEnabled(true);
		} else {
			IPaymentConstants.CheckInputParam checkInputParam = new IPaymentConstants.CheckInputParam();
			checkInputParam.setCheckType(0);
			// m_dateCalendar is non-null here, because isValid requires m_bDateSelected, which
			// only onDateSet sets after showDatePickerDialog created the calendar. The date is
			// sent as two-digit year, month and day.
			checkInputParam.setCheckDate(formattedDate(m_dateCalendar.getTime(),
					"yyMMdd"));
			checkInputParam.setCheckNum(m_tvCheckNum.getText().toString());
			checkInputParam.setCheckBankNum(m_tvBankNum.getText().toString());
			checkInputParam.setCheckNodeNum(m_tvNodeNum.getText().toString());
			checkInputParam.setCheckBillType(m_tvBillType.getText().toString());
			// The displayed amount carries thousands separators, so they are removed and plain
			// digits are sent, for example "300,000" becomes "300000".
			checkInputParam.setCheckAmount(m_tvCheckAmount.getText().toString()
					.replace(",", ""));
			checkInputParam.setCheckAccount(m_tvCheckAccount.getText()
					.toString());

			Trace.Debug(">> onConfirm --> " + checkInputParam.toString());

			Intent data = new Intent();
			data.putExtra("result_extra_search_check", checkInputParam);
			setResult(Activity.RESULT_OK, data);
			finishPage();

			Trace.Debug("-- " + "onConfirm");
		}

		// Returns true on both paths, including a failed validation.
		return true;
	}

	/**
	 * [Description] <br>
	 * 수표조회를 취소한다.
	 */
	@Override
	protected boolean onCancel() {
		// The cancelled result carries no Intent, so the caller receives no check data.
		setResult(Activity.RESULT_CANCELED);
		finishPage();

		return true;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Text views only become the keypad target here. The date view opens the picker instead of
		// taking keypad input.
		switch (v.getId()) {
		case R.id.TV_SEARCH_CHECK_AMOUNT: {
			setSelectedView((FontTextView) v);
			break;
		}
		case R.id.TV_SEARCH_CHECK_DATE: {
			showDatePickerDialog();
			break;
		}
		case R.id.TV_SEARCH_CHECK_NUM: {
			setSelectedView((FontTextView) v);
			break;
		}
		case R.id.TV_SEARCH_CHECK_BANK_NUM: {
			setSelectedView((FontTextView) v);
			break;
		}
		case R.id.TV_SEARCH_CHECK_NODE_NUM: {
			setSelectedView((FontTextView) v);
			break;
		}
		case R.id.TV_SEARCH_CHECK_ACCOUNT: {
			setSelectedView((FontTextView) v);
			break;
		}
		case R.id.TV_SEARCH_CHECK_BILL_TYPE: {
			setSelectedView((FontTextView) v);
			break;
		}
		case R.id.TV_SEARCH_CHECK_AMOUNT_BOTTOM: {
			setSelectedView((FontTextView) v);
			break;
		}
		}
	}

	/**
	 * [Description] <br>
	 * 데이터 입력할 TextView 설정
	 * 
	 * @param v
	 */
	private void setSelectedView(FontTextView v) {
		// Every keypad-editable view is cleared first, so exactly one of them shows as selected.
		// m_tvSelectedView is the one WriteCalculate edits.
		m_tvCheckAmount.setSelected(false);
		m_tvCheckNum.setSelected(false);
		m_tvBankNum.setSelected(false);
		m_tvNodeNum.setSelected(false);
		m_tvCheckAccount.setSelected(false);

		m_tvBillType.setSelected(false);

		m_tvSelectedView = v;
		m_tvSelectedView.setSelected(true);
	}

	/**
	 * [Description] <br>
	 * 현재 눌려진 키에 따르는 처리진행
	 * 
	 * @param nType
	 */
	@Override
	protected void WriteCalculate(int nType) {
		// Commas from the amount's formatting are stripped, so length checks count digits only.
		String strAddedText = m_tvSelectedView.getText().toString();
		Trace.Debug(">> strAddedText = " + strAddedText);

		if (!TextUtils.isEmpty(strAddedText))
			strAddedText = strAddedText.replaceAll(",", "");

		Trace.Debug(">> strAddedText = " + strAddedText);

		// When the stored text already has ten or more digits, only backspace (10) and clear (11)
		// are processed and every other key is ignored.
		if ((nType == 10 || nType == 11) || strAddedText.length() == 0
				|| strAddedText.length() <= 9) {
			String strInputText = "";

			switch (nType) {
			case 0: // "0" 추가
			case 13: // "00" 추가
			{
				int nLength = strAddedText.length();

				// A leading zero is refused only for the amount. Other fields may start with 0,
				// for example a bank number "05".
				if (nLength < 1 && m_tvSelectedView == m_tvCheckAmount) {
					Trace.Debug("-- return");
					return;
				} else {
					strInputText = strAddedText + "0";
				}

				// Nine digits is the most that always fits Integer.parseInt below, because
				// 999999999 is less than Integer.MAX_VALUE.
				if (strInputText.length() > 9) {
					Trace.Debug("-- return overflow Integer");
					return;
				}

				// For "00" the first zero has already passed the 9-digit check, so the second can
				// push the text to ten digits. For example, amount "12345678" becomes
				// "1234567800", which the check at 378 rejects.
				if (nType == 13) {
					strInputText += "0";
				}

				break;
			}
			case 10: // Backspace
			{
				int nLength = strAddedText.length();
				if (nLength < 1) {
					Trace.Debug("-- return");
					return;
				}

				strInputText = strAddedText.substring(0, nLength - 1);
				break;
			}
			case 11: // Clear
				strInputText = "";
				break;
			case 12: // 다음항목으로 이동
				moveFoucs();
				return;
			default:
				// strInputText is always empty at this point, so the key's digit becomes the text
				// and is then appended to the stored digits. For example, stored "12" and key 3
				// give "123".
				if (strInputText.equals("") || strInputText.length() <= 0) {
					strInputText = Integer.toString(nType);
				} else {
					strInputText += Integer.toString(nType);
				}

				if (strAddedText != null && !strAddedText.equals("")
						&& strAddedText.length() > 0) {
					strInputText = strAddedText + strInputText;
				}

				Trace.Debug(">> strInputText = " + strInputText);

				break;
			}

			Trace.Debug(">> strInputText = " + strInputText);

			// Each field has its own maximum length: amount 9, check number 8, account 4, node
			// number 4, bank number 2. Input that would go beyond it is dropped without changing
			// the view.
			if (m_tvSelectedView == m_tvCheckAmount && strInputText.length() > 9) {
				Trace.Debug("-- return overflow Integer");
				return;
			}

			if (m_tvSelectedView == m_tvCheckNum && strInputText.length() > 8) {
				Trace.Debug("-- return overflow Integer");
				return;
			}

			if (m_tvSelectedView == m_tvCheckAccount
					&& strInputText.length() > 4) {
				Trace.Debug("-- return overflow Integer");
				return;
			}

			if (m_tvSelectedView == m_tvNodeNum && strInputText.length() > 4) {
				Trace.Debug("-- return overflow Integer");
				return;
			}

			if (m_tvSelectedView == m_tvBankNum && strInputText.length() > 2) {
				Trace.Debug("-- return overflow Integer");
				return;
			}

			// A disabled view, which is the amount when a fixed bill type is chosen, keeps its
			// text, but the auto-advance checks below still run.
			if (m_tvSelectedView.isEnabled()) {
				if (strInputText.length() <= 0) {
					m_tvSelectedView.setText("");
				} else {
					// The parsed value is only used to format the amount. Other fields store the
					// raw string, so leading zeros are kept, for example "0012".
					int nData = Integer.parseInt(strInputText.trim());

					if (m_tvSelectedView == m_tvCheckAmount) {
						m_tvSelectedView.setText(UtilStr
								.getDecimalFormat(nData));
					} else {
						m_tvSelectedView.setText(strInputText.trim());
					}
				}
			}

			// Focus moves on automatically once the check number, node number or bank number
			// reaches full length. The account does not advance at its 4-digit limit.
			if (m_tvSelectedView == m_tvCheckNum && strInputText.length() == 8) {
				moveFoucs();
			}

			if (m_tvSelectedView == m_tvNodeNum && strInputText.length() == 4) {
				moveFoucs();
			}

			if (m_tvSelectedView == m_tvBankNum && strInputText.length() == 2) {
				moveFoucs();
			}
		}
	}

	/**
	 * [Description] <br>
	 * 다음항목으로 이동
	 */
	private void moveFoucs() {
		Trace.Debug("++ moveFoucs");
		if (m_tvSelectedView == m_tvCheckAmount) {
			setSelectedView(m_tvCheckNum);
		} else if (m_tvSelectedView == m_tvCheckNum) {
			setSelectedView(m_tvBankNum);
		} else if (m_tvSelectedView == m_tvBankNum) {
			setSelectedView(m_tvNodeNum);
		} else if (m_tvSelectedView == m_tvNodeNum) {
			setSelectedView(m_tvCheckAccount);
		} else if (m_tvSelectedView == m_tvCheckAccount) {
			// After the account, focus wraps to the amount only when it is typeable. Otherwise it
			// goes back to the check number.
			if (m_tvCheckAmount.isEnabled()) {
				setSelectedView(m_tvCheckAmount);
			} else {
				setSelectedView(m_tvCheckNum);
			}
		}

		Trace.Debug("-- moveFoucs");
	}

	/**
	 * Keypad 초기화한다.
	 */
	private void initializeKeypad() {
		// Every keypad button reports to this dialog's onClick, which calls super.onClick before
		// its own switch.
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

	/** OnDateSetListener */
	private DatePickerDialog.OnDateSetListener m_dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The calendar is updated in place, so reopening the picker starts from the last
			// chosen date, and onConfirm formats this same calendar.
			m_dateCalendar.set(Calendar.YEAR, year);
			m_dateCalendar.set(Calendar.MONTH, monthOfYear);
			m_dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			m_bDateSelected = true;

			m_tvCheckDate.setText(formattedDate(m_dateCalendar.getTime(),
					"yyyy년 MM월 dd일"));
		}
	};

	/**
	 * Show DatePicker Dialog
	 */
	public void showDatePickerDialog() {
		// Does nothing while a picker is already showing, which keeps a double tap from opening
		// two dialogs.
		if (!(m_dlgDatePicker != null && m_dlgDatePicker.isShowing())) {
			if (m_dateCalendar == null) {
				// The calendar is created once, from the current date, and is reused afterwards.
				m_dateCalendar = TimeDate.getCurCalendar();
			}

			if (m_dlgDatePicker == null) {
				m_dlgDatePicker = new DatePickerDialog(SearchCheckDialog.this,
						m_dateSetListener, m_dateCalendar.get(Calendar.YEAR),
						m_dateCalendar.get(Calendar.MONTH),
						m_dateCalendar.get(Calendar.DAY_OF_MONTH));
			} else {
				// The existing dialog is replaced rather than reused, so the new one opens at the
				// date now held in m_dateCalendar.
				m_dlgDatePicker.cancel();
				m_dlgDatePicker = null;
				m_dlgDatePicker = new DatePickerDialog(SearchCheckDialog.this,
						m_dateSetListener, m_dateCalendar.get(Calendar.YEAR),
						m_dateCalendar.get(Calendar.MONTH),
						m_dateCalendar.get(Calendar.DAY_OF_MONTH));
			}

			m_dlgDatePicker.show();
		}
	}

	/**
	 * [Description] <br>
	 * 추가금액 액권금액 콤보박스와 연관시킨다. 콤보박스와 수표금액 하부TextView가 연관된다.
	 */
	@Override
	public void onSelectedItem(int nId, int nIndex) throws ComponentException {
		switch (nId) {
		case R.id.CB_SEARCH_CHECK_BILL_TYPE: {
			// Indexes follow the order of m_arrBillType. Indexes 0 to 3 fix the amount and lock
			// the amount view. Index 4 clears and unlocks it for typing. Each case also writes its
			// own code into m_tvBillType, which onConfirm sends as the bill type.
			switch (nIndex) {
			case 0:
				m_tvCheckAmount.setText("100,000");
				m_tvCheckAmount.setEnabled(false);
				m_tvBillType.setText("13");
				break;

			case 1:
				m_tvCheckAmount.setText("300,000");
				m_tvCheckAmount.setEnabled(false);
				m_tvBillType.setText("14");
				break;

			case 2:
				m_tvCheckAmount.setText("500,000");
				m_tvCheckAmount.setEnabled(false);
				m_tvBillType.setText("15");
				break;

			case 3:
				m_tvCheckAmount.setText("1,000,000");
				m_tvCheckAmount.setEnabled(false);
				m_tvBillType.setText("16");
				break;

			case 4:
				// An empty amount makes isValid fail until the user types one.
				m_tvCheckAmount.setText("");
				m_tvCheckAmount.setEnabled(true);
				m_tvBillType.setText("19");
				break;
			}

			break;
		}
		}
	}

	/**
	 * 날짜를 주어진 형식의 문자열로 변환한다.
	 * 
	 * @param date
	 * @param toFormatString
	 * @return date 나 형식이 없으면 빈 문자열
	 */
	public static String formattedDate(Date date, String toFormatString) {
		// Returns an empty string when the date is null or the pattern is empty. A new
		// SimpleDateFormat is built on each call with the default locale.
		String formatted = "";

		if (date != null) {
			if (!TextUtils.isEmpty(toFormatString)) {
				SimpleDateFormat toFormat = new SimpleDateFormat(toFormatString);
				formatted = toFormat.format(date);
			}
		}

		return formatted;
	}
}
