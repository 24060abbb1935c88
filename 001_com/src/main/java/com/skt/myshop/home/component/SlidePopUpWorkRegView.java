package com.skt.myshop.home.component;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.component.ComboBox;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.EditTextEx;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IOnComboBoxActionListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdEmployeeListData;
import com.skt.myshop.dataprotocols.myshop.data.ProdWorkStatusWorkFromDateCheckData;
import com.skt.myshop.dataprotocols.myshop.data.ProdWorkStatusWorkToData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.UserList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.WorkFromDateCheck;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.LoadingPopup;
import com.skt.myshop.dialog.WorkRegistOverPopup;
import com.skt.myshop.util.UIUtility;

import java.util.Calendar;
import java.util.Vector;

/**
 * Slide-up panel for registering clock-in and clock-out. The flow is: getView posts the employee
 * list (19), setWorkerData picks an employee, selectEmployee posts that employee's status check
 * (14), the reply enables one button, and setRegistWork posts clock-in (15) or clock-out (16).
 */
public class SlidePopUpWorkRegView extends BaseSlidePopUpView implements View.OnClickListener
{	
	/***********************************************************************************************
	 * Constant Field
	 **********************************************************************************************/
	/** 버튼 중복 클릭 방지 시간 */
	private static final long CLICK_IGNORE_INTERVAL = 1500;

	/***********************************************************************************************
	 * Member Field
	 **********************************************************************************************/
	/** 출근, 퇴근 화면 */
	private View m_vwView = null;

	/** 현재 시간 */
	private FontTextView m_tvCurrentTime = null;

	/** 직원 선택 */
	private ComboBox m_cbWorkID = null;

	/** 로그인 ID */
	private EditTextEx m_etId = null;

	/** 출근 버튼 */
	private FontButton m_btWorkIn = null;

	/** 퇴근 버튼 */
	private FontButton m_btWorkOut = null;

	/** 공휴일 CheckBox */
	private CheckBox m_chkHollyDay = null;

	/** 로딩 팝업 */
	private AbstractDialog m_adLoadingDialog = null;

	/** 출근, 퇴근할 직원 ID */
	private String m_strSelectUserUID = "";

	/** 선택 되어진 출입 관리 ID */
	private String m_strSelectWorkMnmtUID = "";

	/** 선택 되어진 직원의 출근 시간 */
	private String m_strSelectWorkFromYmdHm = "";

	/** 핸들러 : Response 이후에 작업 수행을 위해 */
	private Handler m_handler = new Handler();
	
	/** 버튼 마지막 클릭 시간: 버튼 중복 클릭 방지 */
	private long m_lBeforeClickedTime = 0;
	
	/***********************************************************************************************
	 * Constructor
	 **********************************************************************************************/
	/**
	 * 생성자 함수
	 */
	public SlidePopUpWorkRegView(AbstractPage objPage)
	{
		super(objPage);
		Trace.Debug("++ SlidePopUpWorkRegView()");
		init();
		initEvent();
	}
	
	/***********************************************************************************************
	 * void init(void)
	 **********************************************************************************************/
	/**
	 * 초기화 함수
	 */
	private void init()
	{
		Trace.Debug("++ SlidePopUpWorkRegView.init()");
		m_vwView = ((LayoutInflater) m_objPage.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.comp_dlg_slide_work_reg, null);

		m_tvCurrentTime = (FontTextView)m_vwView.findViewById(R.id.ET_SLIDE_WORK_REG_CURRENT_TIME);
		m_cbWorkID = (ComboBox)m_vwView.findViewById(R.id.CB_SLIDE_WORK_REG_WORK_IN_TIME);
		m_etId = (EditTextEx)m_vwView.findViewById(R.id.ET_SLIDE_WORK_REG_ID);
		m_chkHollyDay = (CheckBox)m_vwView.findViewById(R.id.CHK_SLIDE_WORK_HOLLYDAY);
		
		// The holiday box is restored only when the saved date equals today's date in format 1. On
		// other days it keeps its layout default.
		if(DbConfig.AppInfo.getString( m_objPage, "HOLIDAY_CHECK_DATE").equalsIgnoreCase(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD)))
		{
			m_chkHollyDay.setChecked(DbConfig.AppInfo.getBoolean(m_objPage, "HOLIDAY"));
		}

		m_btWorkIn = (FontButton)m_vwView.findViewById(R.id.BT_MAIN_SLIDE_WORKER_REG_WORK_IN);
		m_btWorkOut = (FontButton)m_vwView.findViewById(R.id.BT_MAIN_SLIDE_WORKER_REG_WORK_OUT);
		// Set once here; nothing in this class refreshes it.
		m_tvCurrentTime.setText(TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD_ADD_TEXT) + " " + TimeDate.getCurTime(TimeDate.FORMAT_AMPMHHMM_ADD_TEXT));
		// 화면 로그인 ID 설정
		m_etId.setText(DbConfig.AppInfo.getString(m_objPage, "LOGIN_ID"));

		// 출근, 퇴근 버튼 비활성화
		m_btWorkIn.setEnabled(false);
		m_btWorkOut.setEnabled(false);
	}

	/***********************************************************************************************
	 * void initEvent(void)
	 **********************************************************************************************/
	/**
	 * Event 초기화 함수
	 */
	private void initEvent()
	{
		Trace.Debug("++ SlidePopUpWorkRegView.initEvent()");
		m_btWorkIn.setOnClickListener(this);
		m_btWorkOut.setOnClickListener(this);

		// 콤보 박스 너비 설정: 아이템 명이 화면의 넓이를 초과 할 경우 아이템을 제대로 보여 주기 위해
		ViewTreeObserver vto_model = m_cbWorkID.getViewTreeObserver();
		vto_model.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				// The listener removes itself, so the list width is taken once from the first
				// measured width.
				m_cbWorkID.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				m_cbWorkID.setListWidth(m_cbWorkID.getMeasuredWidth());
			}
		});
	}
	
	/***********************************************************************************************
	 * View getView(void) 
	 **********************************************************************************************/
	@Override
	public View getView()
	{
		Trace.Debug("++ SlidePopUpWorkRegView.getView()");
		// 전체 화면이 될 수 있도록 설정
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
		m_vwView.setLayoutParams(llParam);

		// 직원 정보 요청 전송
		postEmployeeList();

		return m_vwView;
	}

	public void postEmployeeList()
	{
		Trace.Debug("++ SlidePopUpWorkRegView.postEmployeeList()");
		// 로딩팝업 표시
		showLoading();
		DataManager.getInstance().postEmployeeList(m_objPage);
	}

	@Override
	public void onClick(View v)
	{
		Trace.Debug("++ SlidePopUpWorkRegView.onClick()");
		// 버튼 중복 클릭 방지 처리
		long lCurrentTime = System.currentTimeMillis();
		// One timestamp covers both buttons. A click within 1500 ms of the last accepted click on
		// either button is dropped, and dropped clicks do not reset the window.
		if(lCurrentTime - m_lBeforeClickedTime < CLICK_IGNORE_INTERVAL)
		{
			return;
		}
		
		m_lBeforeClickedTime = lCurrentTime;
		
		switch(v.getId())
		{
		// 출근
		case R.id.BT_MAIN_SLIDE_WORKER_REG_WORK_IN:
			setRegistWork(true);
			break;

		// 퇴근
		case R.id.BT_MAIN_SLIDE_WORKER_REG_WORK_OUT:
			// 기존 미퇴근 시간 체크
			if(UtilStr.isEmpty(m_strSelectWorkFromYmdHm) == false)
			{
				// 출근가능 범위 : 오늘 현재 시간 기준으로 24시간 이내
				Calendar cal = TimeDate.getCurCalendar();
				cal.add(Calendar.DAY_OF_MONTH, -1);
				// The comparison below is on strings, so it follows time order only when both
				// sides share the yyyyMMddHHmm layout used when formatting the popup. Equality
				// counts as overdue.
				String strYesterdayYmdHm = TimeDate.getTime(cal, TimeDate.FORMAT_YYYYMMDDHHMM);
				// 미퇴근시간이 어제보다 이전 인지 판별
				if(m_strSelectWorkFromYmdHm.compareTo(strYesterdayYmdHm) <= 0)
				{
					// Clock-in at or before 24 hours ago: the popup asks first, and its listener
					// posts the clock-out for any result code.
					showWorkToOverPopup();
					return;
				}
			}
			setRegistWork(false);
			break;

		default:
			break;
		}
	}

	@Override
	public void onResponseData(int nID, Data objResData)
	{
		Trace.Debug("++ SlidePopUpWorkRegView.onResponseData(%s)", nID);
		// 직원 정보 요청 응답 처리
		if(nID == 19)
		{
			// 로딩팝업 제거
			hideLoading();
			final ProdEmployeeListData employeeList = (ProdEmployeeListData)objResData;
			// Widget changes go through m_handler, which belongs to the thread that built this
			// view, not the thread delivering the response.
			m_handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// 직원 정보 설정
					setWorkerData(employeeList);
				}
			});
		}
		// 출입 관리 출근 시간 체크 응답 처리
		else if(nID == 14)
		{
			// 로딩팝업 제거
			hideLoading();
			final ProdWorkStatusWorkFromDateCheckData formCheck = (ProdWorkStatusWorkFromDateCheckData)objResData;
			m_handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// 출퇴근 버튼 비활성화
					m_btWorkIn.setEnabled(false);
					m_btWorkOut.setEnabled(false);
					// 출퇴근 시간 초기화
					m_strSelectWorkFromYmdHm = "";
					
					if(formCheck != null)
					{
						// 출퇴근 시간 데이터 없을 경우 : 출근 모드 활성화
						if(formCheck.getWorkFromCheckVec() == null || formCheck.getWorkFromCheckVec().size() <= 0 || formCheck.getWorkFromCheckVec().get(0) == null)
						{
							m_btWorkIn.setEnabled(true);
							m_btWorkIn.setClickable(true);
						}
						// 출퇴근 시간 데이터 있을 경우
						else
						{
							// 정보 Parsing
							WorkFromDateCheck workCheckData = formCheck.getWorkFromCheckVec().get(0);
							
							// 출근 시간
							String strWorkFromYmd = workCheckData.getWrkFromYmd();
							String strWorkFromHms = workCheckData.getWrkFromHms();
							// 퇴근 시간
							String strWorkToHms = workCheckData.getWrkToHms();
							// 출입 관리 아이디 설정
							m_strSelectWorkMnmtUID = workCheckData.getUsrWrkMgmtUid();
							
							/***************************************************************************
							 * 출근, 퇴근 시간이 모두 있을 경우 : 출근 모드 활성화 
							 **************************************************************************/
							if(UtilStr.isEmpty(strWorkFromHms) == false && UtilStr.isEmpty(strWorkToHms) == false)
							{
								m_btWorkIn.setEnabled(true);
								m_btWorkIn.setClickable(true);
							}
							/***************************************************************************
							 * 그 외의 경우 : 퇴근 모드 활성화
							 **************************************************************************/
							else
							{
								// 출근 시간 정보 설정
								if(UtilStr.isEmpty(strWorkFromYmd) == false && UtilStr.isEmpty(strWorkFromHms) == false)
								{
									// Stored only when both the date and the time are present.
									// Otherwise the 24-hour check in onClick is skipped and
									// clock-out posts directly.
									m_strSelectWorkFromYmdHm = strWorkFromYmd + strWorkFromHms;									
								}							
								// Any record without a clock-out time enables only clock-out.
								m_btWorkOut.setEnabled(true);
								m_btWorkOut.setClickable(true);
							}
						}
					}
				}
			});
		}
		// 출입 관리 결과 등록 응답 처리 (15: 출근, 16: 퇴근)
		else if(nID == 15 || nID == 16)
		{
			// 로딩 팝업 제거
			hideLoading();
			// 버튼 다시 클릭 가능하도록 설정
			m_btWorkIn.setClickable(true);
			// Only clickability is restored; the enabled state from the last status check stays.
			m_btWorkOut.setClickable(true);

			if(nID == 16)
			{
				final ProdWorkStatusWorkToData prodWorkTo = (ProdWorkStatusWorkToData)objResData;

				// "Y" means the clock-out was rejected. The toast is shown directly and the slide
				// stays open.
				if(prodWorkTo.getSameTimeCheck().equalsIgnoreCase("Y"))
				{
					UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_fail_work_to), Toast.LENGTH_SHORT);
					return;
				}
			}
			
			// 결과 표시 후 슬라이드 닫기
			m_handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// The same success message is shown for clock-in and clock-out.
					UIUtility.showToast(m_objPage, m_objPage.getString(R.string.str_success_work_from), Toast.LENGTH_SHORT);
					onCloseSlide();
				}
			});
		}
	}

	@Override
	public void onResponseError(int nID, int nErrorID)
	{
		Trace.Debug("++ SlidePopUpWorkRegView.onResponseError(%s, %s)", nID, nErrorID);

		// Errors only close the loading popup; 15 and 16 also make the buttons clickable again.
		// The button enabled state is left unchanged.
		if(nID == 19)
		{
			hideLoading();
		}
		else if(nID == 14)
		{
			hideLoading();
		}
		else if(nID == 15 || nID == 16)
		{
			hideLoading();
			m_btWorkIn.setClickable(true);
			m_btWorkOut.setClickable(true);
		}
	}
	
	/***********************************************************************************************
	 * void showLoading(void)
	 **********************************************************************************************/
	/**
	 * 로딩 화면 팝업 보여주기 함수
	 */
	public void showLoading()
	{
		// Only one loading popup is kept. An earlier one is closed before it is replaced, because
		// the 19 reply leads straight into a 14 request.
		if(m_adLoadingDialog != null)
		{
			hideLoading();
		}
			
		m_adLoadingDialog = new LoadingPopup(m_objPage, null);
		m_adLoadingDialog.setTitleText("Loading");
		m_adLoadingDialog.setMsgBoxID(IUiConstants.MSGBOX_ID_LOADING_POPUP);
		m_adLoadingDialog.uiDrawMsgBox();
		
		// 메시지 박스 노출
		m_adLoadingDialog.show();
	}

	/***********************************************************************************************
	 * void hideLoading(void)
	 **********************************************************************************************/
	/**
	 * 로딩 화면 팝업 종료 함수
	 */
	public void hideLoading()
	{
		if(m_adLoadingDialog != null)
		{
			m_adLoadingDialog.close(-1);
			m_adLoadingDialog = null;
		}
	}

	/***********************************************************************************************
	 * void showWorkToOverPopup(void)
	 **********************************************************************************************/
	/**
	 * 퇴근 입력이 필요합니다. 팝업 표시
	 */
	private void showWorkToOverPopup()
	{
		WorkRegistOverPopup popup = new WorkRegistOverPopup(m_objPage, new IMsgBoxListener()
		{

			@Override
			public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag)
			{
				// 퇴근 등록 처리
				setRegistWork(false);
			}
		});

		// 출근 시간 format 변경
		String strFormat = "출근일 yyyy년 M월 d일 a hh:mm";
		String strMessage = TimeDate.chageFormat("yyyyMMddHHmm", m_strSelectWorkFromYmdHm, strFormat);

		popup.setMessage(strMessage);
		popup.uiDrawMsgBox();
		// 메시지 박스 노출
		popup.show();
	}
	
	/***********************************************************************************************
	 * void setWorkerData(ProdEmployeeListData employeeList)
	 **********************************************************************************************/
	/**
	 * 직원 정보 설정 함수
	 * 
	 * @param employeeList 직원 정보
	 */
	private void setWorkerData(ProdEmployeeListData employeeList)
	{
		Trace.Debug("++ SlidePopUpWorkRegView.setWorkerData(%s)", employeeList);
		// Validation Check
		if(employeeList == null)
		{
			return;
		}

		try
		{
			// 직원 정보 얻기
			final Vector<UserList> vec = employeeList.getUserListVec();
			// Validation Check
			if(vec == null || vec.size() <= 0)
			{
				setEmptyEmpListView();
				return;
			}

			// 직원 목록 표시를 위한 String 구성	
			
			String userId = DbConfig.AppInfo.getString( m_objPage, "LOGIN_UID");
			// Defaults to the first employee. If the login UID matches several entries, the last
			// match wins.
			int nIndex =0;
			int nSize = vec.size();
			for(int i = 0 ; i < nSize ; i++)
			{
				UserList item = vec.get(i);
				m_cbWorkID.addItem(item.getUsrNm());
				if(item.getUsrUid().equalsIgnoreCase(userId))
				{
					nIndex=i;
				}
			}
		
			// 로그인 사용자를 선택 하도록 설정
			m_cbWorkID.setSelectedIndex(nIndex);
			// Picking another employee re-runs the status check for that entry. vec is final so
			// the listener can index into it.
			m_cbWorkID.setOnComboBoxActionListener(new IOnComboBoxActionListener()
			{

				@Override
				public void onShowComboBox() throws ComponentException
				{
				}

				@Override
				public void onSelectedItem(int nId, int nIndex) throws ComponentException
				{
					selectEmployee(vec.get(nIndex));
				}

				@Override
				public void onCloseComboBox() throws ComponentException
				{
				}
			});

			// 기본 선택된 직원 정보 얻기
			UserList selectEmp = vec.get(nIndex);
			// 직원 출근 정보 조회
			selectEmployee(selectEmp);
		}
		catch(ComponentException e)
		{
			Trace.Error(e);
		}

	}
	
	/***********************************************************************************************
	 * void setRegistWork(boolean isWorkIn)
	 **********************************************************************************************/
	/**
	 * 출근, 퇴근 등록 함수
	 * 
	 * @param isWorkIn 출근 Flag
	 */
	private void setRegistWork(boolean isWorkIn)
	{
		Trace.Debug("++ SlidePopUpWorkRegView.setRegistWork(%s)", isWorkIn);
		// 로딩 팝업 표시
		showLoading();

		boolean isHollyDay = m_chkHollyDay.isChecked();
		String strHollyDay = "";

		// The server receives the holiday flag as "Y" or "N".
		if(isHollyDay == true)
		{
			strHollyDay = "Y";
		}
		else
		{
			strHollyDay = "N";
		}

		// 출근
		if(isWorkIn)
		{
			// The pressed button stays unclickable until a 15/16 reply or error restores it.
			m_btWorkIn.setClickable(false);
			DataManager.getInstance().postWorkFrom(m_strSelectUserUID, strHollyDay, m_objPage);
		}
		// 퇴근
		else
		{
			m_btWorkOut.setClickable(false);
			// Clock-out sends the management UID taken from the latest status-check reply.
			DataManager.getInstance().postWorkTo(m_strSelectUserUID, strHollyDay, m_strSelectWorkMnmtUID, m_objPage);
		}
		// 공휴일 서비스 날짜 저장
		DbConfig.AppInfo.setString(m_objPage, "HOLIDAY_CHECK_DATE", TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD));
		DbConfig.AppInfo.setBoolean(m_objPage, "HOLIDAY", isHollyDay);
	}

	/***********************************************************************************************
	 * void selectEmployee(UserList employee)
	 **********************************************************************************************/
	/**
	 * 직원 정보 설정 함수
	 * 
	 * @param employee 직원 정보
	 */
	private void selectEmployee(UserList employee)
	{
		// 직원 아이디 정보 설정
		m_strSelectUserUID = employee.getUsrUid();
		// 로딩 팝업 표시
		showLoading();
		// 선택 직원 출근 시간 체크 요청
		DataManager.getInstance().postWorkFromDateCheck(m_strSelectUserUID, m_objPage);
	}

	/***********************************************************************************************
	 * void setEmptyEmpListView(void)
	 **********************************************************************************************/
	/**
	 * Empty 직원 정보 설정 함수
	 */
	private void setEmptyEmpListView()
	{
		if(m_vwView != null)
		{
			// An empty employee list hides the registration body and shows the alternate body.
			m_vwView.findViewById(R.id.LL_WORK_REG_BODY_1).setVisibility(View.GONE);
			m_vwView.findViewById(R.id.LL_WORK_REG_BODY_2).setVisibility(View.VISIBLE);
		}
	}
}
