/*
 * Shows a paged table of delivery employees, lets the user pick one and assigns that employee to
 * one or more orders. initialDataSetting reads the order uids from the intent and asks
 * DeliveryUserSelectionLogicBroker for the employee list. Every broker result comes back through
 * m_deliveryLogicBrokerListener, keyed by the request id that was sent. A confirmed assignment is
 * followed by a delivery-status update, and the dialog finishes only once that update succeeds.
 * Clearing the assignment takes the same route with a different status code, and the chosen name
 * is returned as the activity result.
 */
package com.skt.myshop.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.TableListView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.model.User;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.dlv.DeliveryUserSelectionLogicBroker;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class DeliveryEmployeeListDialog extends AbstractPage implements
        View.OnClickListener, TableListView.OnTableListListener,
        AdapterView.OnItemClickListener {

    /**
     * Intent extra keys read in initialDataSetting: the uid and name of the employee already
     * assigned to the order.
     */
    public final static String BUNDLE_DELIVERY_EMPLOYEE_UID = "BUNDLE_DELIVERY_EMPLOYEE_UID";
    public final static String BUNDLE_DELIVERY_EMPLOYEE_NAME = "BUNDLE_DELIVERY_EMPLOYEE_NAME";

    /**
     * Number of visible table rows; used both to pad short lists with blank rows and to decide
     * when the down-scroll buttons are disabled.
     */
    private final int MAX_LIST_COUNT = 9;
    /**
     * Request ids passed to the broker and echoed back as reqId in m_deliveryLogicBrokerListener,
     * which uses them to pick the follow-up step.
     */
    private final int REQ_DELIVERY_EMPLOYEE_LIST = 10001;
    private final int SET_DELIVERY_EMPLOYEE = 10002;
    private final int CLEAR_DELIVERY_EMPLOYEE = 10003;
    private final int SET_DELIVERY_STATUS = 10004;

    private TableListView m_tlvEmployee;
    private FontTextView m_ftvMemo;
    private Context mContext;
    private Handler mHandler;
    private DeliveryUserSelectionLogicBroker mLogicBroker;

    private ArrayList<User> mDeliveryEmployeeList = new ArrayList<User>();

    private long mDeliveryUid = -1;
    private long mSaleUid = -1;
    private long mDeliveryEmployeeUid = -1; // 주문의 배달기사 고유번호
    private long mSelectedEmployeeUid = -1; // 배달사원목록 중 선택한 사원고유번호 값.
    /**
     * Index into mDeliveryEmployeeList, or -1 when nothing is chosen; set by onItemClick or
     * preselected in setDeliveryEmployeeList from mDeliveryEmployeeUid.
     */
    private int mSelectPosition = -1;
    private String mSelectedEmployeeName = ""; // 선택한 배달기사 이름
    /**
     * Multi-order mode: both lists come from intent extras. When SaleUidList is null the dialog
     * falls back to the single mSaleUid and mDeliveryUid.
     */
    ArrayList<Long> SaleUidList = new ArrayList<Long>();
    ArrayList<Long> DlvUidList = new ArrayList<Long>();

    /**
     * 화면 처음 실행시 호출된다.
     */
    public void onCreate(Bundle savedInstanceState) {
        Trace.Debug("++ MemoDialog.onCreate()");

        mHandler = new Handler();
        // Kept so the Toast inside the anonymous listener can reach the activity, since this there
        // refers to the listener.
        mContext = this;

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize() {
    }

    /**
     * 초기 화면 설정
     */
    @Override
    protected void initialPageSetting() {
        Trace.Debug("++ MemoDialog.initialPageSetting()");

        setContentView(R.layout.dlg_delivery_assign);

        m_ftvMemo = (FontTextView) findViewById(R.id.FTV_DELIVERY_EMPLOYEE);
        FrameLayout flExit = (FrameLayout) findViewById(R.id.FL_EXIT);
        flExit.setOnClickListener(this);
        FontButton btnCancle = (FontButton) findViewById(R.id.BT_DLG_CANCLE);
        btnCancle.setOnClickListener(this);
        FontButton btnClear = (FontButton) findViewById(R.id.BT_DLG_CLEAR);
        btnClear.setOnClickListener(this);
        FontButton btnCheck = (FontButton) findViewById(R.id.BT_DLG_CHECK);
        btnCheck.setOnClickListener(this);

        FrameLayout flPageUp = (FrameLayout) findViewById(R.id.FL_RESULT_PAGE_UP);
        flPageUp.setOnClickListener(this);
        FrameLayout flPageDown = (FrameLayout) findViewById(R.id.FL_RESULT_PAGE_DOWN);
        flPageDown.setOnClickListener(this);
        FrameLayout flOneUp = (FrameLayout) findViewById(R.id.FL_RESULT_ONE_UP);
        flOneUp.setOnClickListener(this);
        FrameLayout flOneDown = (FrameLayout) findViewById(R.id.FL_RESULT_ONE_DOWN);
        flOneDown.setOnClickListener(this);
        m_tlvEmployee = (TableListView) findViewById(R.id.TLV_RESULT_LIST);
        m_tlvEmployee.setOnItemClickListener(this);
        // Returning true for ACTION_MOVE consumes drag gestures, so the table scrolls only through
        // the four page and row buttons.
        m_tlvEmployee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Enables all four scroll buttons, then disables them by edge. Example: nSize 12, nIndex 0
        // disables up only; nIndex 3 gives 3+9 >= 12, which disables down as well.
        m_tlvEmployee.setOnTableListListener(new TableListView.OnTableListListener() {
            @Override
            public void onSelectionTopIndex(int nIndex, int nSize) {
                FrameLayout flPageUp = (FrameLayout) findViewById(R.id.FL_RESULT_PAGE_UP);
                flPageUp.setEnabled(true);
                FrameLayout flPageDown = (FrameLayout) findViewById(R.id.FL_RESULT_PAGE_DOWN);
                flPageDown.setEnabled(true);
                FrameLayout flOneUp = (FrameLayout) findViewById(R.id.FL_RESULT_ONE_UP);
                flOneUp.setEnabled(true);
                FrameLayout flOneDown = (FrameLayout) findViewById(R.id.FL_RESULT_ONE_DOWN);
                flOneDown.setEnabled(true);
                // 스크롤 바 비활성화 처리

                if (nIndex <= 0) {
                    // Up 비활성화 처리
                    flPageUp.setEnabled(false);
                    flOneUp.setEnabled(false);
                }

                if (nIndex + MAX_LIST_COUNT >= nSize) {
                    // Down 비활성화 처리
                    flPageDown.setEnabled(false);
                    flOneDown.setEnabled(false);
                }
            }
        });
    }

    /**
     * 화면 표시에 필요한 데이터 설정한다.
     */
    @Override
    protected void initialDataSetting() {
        Trace.Debug("++ MemoDialog.initialDataSetting()");
        Trace.Debug("-- MemoDialog.initialDataSetting()");
        Bundle extras = this.getIntent().getExtras();

        // The unchecked casts assume the caller put ArrayList<Long> extras; missing keys give
        // null, which selects single-order mode below.
        SaleUidList = (ArrayList<Long>) extras.getSerializable("SaleUidList");
        DlvUidList = (ArrayList<Long>) extras.getSerializable("DlvUidList");
        if (SaleUidList == null ){
            mSaleUid = extras.getLong("BUNDLE_SALE_UID", -1);
            mDeliveryUid = extras.getLong("BUNDLE_DELIVERY_UID", -1);
        }
        mDeliveryEmployeeUid = extras.getLong(BUNDLE_DELIVERY_EMPLOYEE_UID, -1);

        String name = extras.getString(BUNDLE_DELIVERY_EMPLOYEE_NAME, "");
        if (!"".equals(name)) {
            // 기존에 선택된 배달 사원 이름 표시
            m_ftvMemo.setText(name);
        }

        // 리스너 생성
        mLogicBroker = new DeliveryUserSelectionLogicBroker();
        // The listener is attached before the request so the list response has a receiver.
        mLogicBroker.setLogicBrokerListener(m_deliveryLogicBrokerListener);

        // 활성화된 배달사원 목록 요청
        mLogicBroker.reqDeliveryUserList(this, REQ_DELIVERY_EMPLOYEE_LIST);
    }

    /**
     * 버튼클릭 이벤트 리스너
     */
    @Override
    public void onClick(View view) {
        Trace.Debug("++ MemoDialog.onClick()");

        switch (view.getId()) {
            case R.id.BT_DLG_CANCLE:
            case R.id.FL_EXIT:
                finishDialog();
                break;
            case R.id.BT_DLG_CHECK:
                int nPosition = mSelectPosition;
                // Check acts only in multi-order mode with both uid lists non-empty; otherwise
                // nothing is saved.
                if (DlvUidList != null && SaleUidList != null
                        && DlvUidList.size() > 0 && SaleUidList.size() > 0) {
                    // With exactly one employee, index 0 is used even if no row was tapped. With
                    // two or more, a tap is required or a toast is shown.
                    if (mDeliveryEmployeeList.size() == 1) {
                        // 활성화된 배달기사가 한명일때는 그 사람 정보를 선택값으로 처리.
                        nPosition = 0;
                    } else {
                        if (mSelectPosition < 0) {
                            // 배달직원 선택해주세요.
                            UIUtility.showToast(this, getResources().getString(R.string.str_delivery_employee_please_select), Toast.LENGTH_SHORT);
                            // Returning here also skips the super.onClick call at the end.
                            return;
                        }
                    }
                    // 선택한 배달기사 저장.
                    mLogicBroker.setDeliveryUser(this, SET_DELIVERY_EMPLOYEE, DlvUidList, mDeliveryEmployeeList.get(nPosition));
                }
                break;
            case R.id.FL_RESULT_PAGE_UP:
                Trace.Debug("++ FL_MEMO_PAGE_UP");
                m_tlvEmployee.pageUp();
                break;
            case R.id.FL_RESULT_ONE_UP:
                Trace.Debug("++ FL_MEMO_ONE_UP");
                m_tlvEmployee.scrollUp();
                break;
            case R.id.FL_RESULT_ONE_DOWN:
                Trace.Debug("++ FL_MEMO_ONE_DOWN");
                m_tlvEmployee.scrollDown();
                break;
            case R.id.FL_RESULT_PAGE_DOWN:
                Trace.Debug("++ FL_MEMO_PAGE_DOWN");
                m_tlvEmployee.pageDown();
                break;
            case R.id.BT_DLG_CLEAR:
                // Clearing needs positive delivery, sale and employee uids, which only
                // single-order mode with an existing assignment supplies.
                if (mDeliveryUid > 0 && mDeliveryEmployeeUid > 0
                        && mSaleUid > 0 && mDeliveryEmployeeUid > 0) {
                    mLogicBroker.setDeliveryUser(this, CLEAR_DELIVERY_EMPLOYEE, mDeliveryUid, null);
                }
                break;
        }
        super.onClick(view);
        Trace.Debug("-- MemoDialog.onClick()");
    }

    /**
     * 배달기사 목록에서 선택한 기사 값을 반환한다.
     */
    private void finishDialog() {
        Intent intent = new Intent();
        // mSelectedEmployeeName stays "" unless an assignment succeeded, so cancelling returns an
        // empty name with RESULT_OK.
        intent.putExtra("employeeName", mSelectedEmployeeName);
        setResult(RESULT_OK, intent);
        finishPage();
    }

    /**
     * 배달 사원 리스트 출력
     */
    public void setDeliveryEmployeeList() {
        // Each row fills two views: the name and the mobile number.
        int[] nWidgetID = {R.id.TV_STAFF_NAME, R.id.TV_STAFF_PHONE_NUMBER};
        ArrayList<String[]> liststr = new ArrayList<String[]>();

        // An empty list still draws MAX_LIST_COUNT blank rows so the table keeps its full height.
        if (mDeliveryEmployeeList.size() <= 0) {
            String item[] = {" ", " "};
            for (int nIndex = 0; nIndex < MAX_LIST_COUNT; nIndex++) {
                liststr.add(item);
            }

            m_tlvEmployee.initTableListView(nWidgetID, liststr, MAX_LIST_COUNT);
            m_tlvEmployee.checkScrollBtn();
        } else {
            int nMinimunSize = MAX_LIST_COUNT;
            int nSize = mDeliveryEmployeeList.size();

            for (int nIndex = 0; nIndex < nSize; nIndex++) {
                User item = mDeliveryEmployeeList.get(nIndex);
                long usrUid = item.getUsrUid();
                String usrName = item.getUsrNm();
                String usrMb = item.getUsrMb();

                // Preselects the first row whose uid matches the order's current employee, and
                // only when no row has been chosen yet.
                if (mSelectPosition < 0 && mDeliveryEmployeeUid == usrUid) {
                    mSelectPosition = nIndex;
                }

                String arrStr[] = {usrName, usrMb};
                liststr.add(arrStr);
            }

            // Pads short lists with blank rows; for example, 4 employees get 5 blanks, for 9 rows
            // in total.
            if (nSize < nMinimunSize) {
                String item[] = {" ", " "};
                for (int nIndex = nSize; nIndex < nMinimunSize; nIndex++) {
                    liststr.add(item);
                }
            }

            m_tlvEmployee.initTableListView(nWidgetID, liststr, nMinimunSize);
            // Highlights the preselected or previously tapped row after the table is rebuilt.
            if (mSelectPosition >= 0) {
                m_tlvEmployee.setSelectedPosition(mSelectPosition);
            }
            m_tlvEmployee.checkScrollBtn();
            Trace.Debug("-- MemoDialog.drawMemoList()");
        }
    }

    /**
     * 화면 아이템 리스트의 최대 개수 이전의 아이템이 추가될경우 탑 인덱스를 구하기 위한 콜백 함수
     */
    @Override
    public void onSelectionTopIndex(int nIndex, int nSize) {
        // 업, 다운 활성화 여부 결정하여 세팅
        FrameLayout flPageUp = (FrameLayout) findViewById(R.id.FL_MEMO_PAGE_UP);
        // Same edge rule as the inline listener in initialPageSetting, applied to the FL_MEMO_*
        // views.
        flPageUp.setEnabled(true);
        FrameLayout flPageDown = (FrameLayout) findViewById(R.id.FL_MEMO_PAGE_DOWN);
        flPageDown.setEnabled(true);
        FrameLayout flOneUp = (FrameLayout) findViewById(R.id.FL_MEMO_ONE_UP);
        flOneUp.setEnabled(true);
        FrameLayout flOneDown = (FrameLayout) findViewById(R.id.FL_MEMO_ONE_DOWN);
        flOneDown.setEnabled(true);
        // 스크롤 바 비활성화 처리

        if (nIndex <= 0) {
            // Up 비활성화 처리
            flPageUp.setEnabled(false);
            flOneUp.setEnabled(false);
        }

        if (nIndex + MAX_LIST_COUNT >= nSize) {
            // Down 비활성화 처리
            flPageDown.setEnabled(false);
            flOneDown.setEnabled(false);
        }
    }

    /**
     * ListView Item Click 이벤트 리스너, 선택시 포지션 세팅
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads the table's own selected position instead of the position argument. The size check
        // ignores taps on blank padding rows; with 4 employees, a tap on row 6 changes nothing.
        int nPosition = m_tlvEmployee.getSelectedPosition();

        if (nPosition > -1 && mDeliveryEmployeeList.size() > nPosition) {
            mSelectPosition = nPosition;
            String userName = mDeliveryEmployeeList.get(nPosition).getUsrNm();

            // 선택한 배달사원 이름 표시
            m_ftvMemo.setText(userName);
            // mSelectedEmployeeUid is recorded here, but the check button saves the User at
            // mSelectPosition.
            mSelectedEmployeeUid = mDeliveryEmployeeList.get(nPosition).getUsrUid();
        }
    }

    /**
     * 배달상태 변경하기.
     *
     * @param statusCode 상태 코드
     */
    private void setDeliveryStatus(String statusCode) {
        // The status is applied to every sale uid in SaleUidList, or to the single-order uid when
        // no list was passed.
        ArrayList<Long> saleUids = SaleUidList;
        // Single-order mode wraps mSaleUid in a one-element list so the broker call has the same
        // shape in both modes.
        if (saleUids == null) {
            saleUids = new ArrayList<Long>();
            saleUids.add(mSaleUid);
        }
        // The result arrives as SET_DELIVERY_STATUS, which closes the dialog on success.
        mLogicBroker.setDeliveryStatus(this, SET_DELIVERY_STATUS, saleUids, statusCode, "");
    }

    /**
     * DB 데이터 요청 콜백 메소드
     */
    @Override
    public void onResponseDBHandleMsg(int nReqID, Object objResultSet) {
    }

    /**
     * 배달사원 관련하여 처리되는 함수들을 처리.
     */
    private LogicBrokerListener m_deliveryLogicBrokerListener = new LogicBrokerListener() {
        @Override
        public void onHandleMsg(int reqId, int retValue, Object obj) {
            // Each case handles one request id. A non-zero retValue stops the chain and leaves the
            // dialog open.
            switch (reqId) {
                case REQ_DELIVERY_EMPLOYEE_LIST:
                    // 활성화된 배달사원 목록 조회 완료
                    if (obj != null) {
                        // The cast assumes the broker returns ArrayList<User>. A null result keeps
                        // the previous list and skips the redraw.
                        mDeliveryEmployeeList = (ArrayList<User>) obj;
                        // Posted to the Handler created in onCreate, so the table is rebuilt on
                        // the thread that created it.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setDeliveryEmployeeList();

                            }
                        });
                    }
                    break;
                case SET_DELIVERY_EMPLOYEE:
                    // 배달기사 선택 후 배달상태 변경이 필요한 케이스 이므로 배달상태 변경 요청.
                    if (retValue == 0) {
                        // Captures the name currently shown, which is the tapped row or, failing
                        // that, the name passed in the extras, so finishDialog can return it.
                        mSelectedEmployeeName = m_ftvMemo.getText().toString();
                        // Assignment success triggers a status update with "DLV02". The clear path
                        // below uses "DLV01" instead.
                        setDeliveryStatus("DLV02");
                        // 배달사원을 지정하였습니다.
                        Toast.makeText(mContext,"배달사원을 지정하였습니다.",3).show();
                    }
                    break;
                case SET_DELIVERY_STATUS:
                    // 배달상태 변경 요청 완료
                    if (retValue == 0) {
                        // Closing only after the status update succeeds makes assign and clear
                        // each finish through this case.
                        finishDialog();
                    }
                    break;
                case CLEAR_DELIVERY_EMPLOYEE:
                    // 배달기사 지정 해제 요청 결과 처리
                    if (retValue == 0) {
                        // After a successful clear the status is updated, and that request then
                        // returns through SET_DELIVERY_STATUS.
                        setDeliveryStatus("DLV01");
                    }
                    break;
            }
        }
    };
}
