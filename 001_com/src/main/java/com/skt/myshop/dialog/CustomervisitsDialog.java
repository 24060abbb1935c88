/*
 * Shows customer visit records from the database in a fixed-height, paged table, either for
 * viewing only or for picking a customer, depending on a type read from the launch intent.
 * initialPageSetting binds the views and, after the first layout, works out how many rows fit and
 * trims the table to a whole number of rows. initialDataSetting sets up the mode, draws a blank
 * table and then sends the database request. The response handler redraws the table with masked
 * names and phone numbers, padded with blank rows to fill the page. In select mode, confirm
 * returns the chosen record's phone number as the activity result, and scroll callbacks enable or
 * disable the page and step buttons.
 */
package com.skt.myshop.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;

import com.skt.myshop.R;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.DbReqGetCustomerVisitInfo;
import com.skt.myshop.commondb.response.DCustomerVisitInfo;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.sale.data.TableListDataPack;
import com.skt.myshop.sale.data.TableListViewEx;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

public class CustomervisitsDialog extends AbstractPage implements TableListViewEx.OnTableListListener, View.OnClickListener {

    /**
     * Intent extra read in initialDataSetting; only MSGBOX_TYPE_SHOW_CUSTOMER is tested, so any
     * other value gives select mode.
     */
    public static final String BUNDLE_KEY_MSGBOX_TYPE = "BUNDLE_MSGBOX_TYPE";

    /** 고객 정보를 보여주는 창 */
    public static final int MSGBOX_TYPE_SHOW_CUSTOMER = 2000;
    /** 고객을 선택하는 창 */
    public static final int MSGBOX_TYPE_SELECT_CUSTOMER = 2001;

    /**
     * Result extra key for the phone number that confirm sets in select mode.
     */
    public static final String ACTIVITY_RESULT_PHONENUMBER = "ACTIVITY_RESULT_PHONENUMBER";

    /** 고객 방문 내역 조회 요청 코드 */
    private static final int REQUEST_CODE_SELECT_CUSTOMER_VISIT_INFO = 1154;

    private FontTextView m_titleTV = null;
    private FontButton m_cancelBtn = null;
    private FontButton m_confirmBtn = null;
    private FontTextView m_countCustomerTV = null;

    private TableListViewEx m_tableLV = null;

    /**
     * Stays null until the database response arrives; confirm maps the table's selected position
     * into this list, so blank padding rows have no entry here.
     */
    private ArrayList<DCustomerVisitInfo> m_arrCustomerList = null;
    /** 리스트의 최대 개수 */
    private int m_nListItemMaxCnt = 14;

    /**
     * Defaults to show mode when the intent carries no type.
     */
    private int m_nMsgBoxType = MSGBOX_TYPE_SHOW_CUSTOMER;

    @Override
    protected void initialize() {
    }

    @Override
    protected void initialPageSetting() {
        setContentView(R.layout.dlg_customer_visits);
        m_titleTV = (FontTextView) findViewById(R.id.DLG_TV_TITLE);
        m_countCustomerTV = (FontTextView) findViewById(R.id.TV_CUSTOMER_COUNT);
        m_cancelBtn = (FontButton) findViewById(R.id.BT_CANCEL);
        m_cancelBtn.setOnClickListener(this);
        m_confirmBtn = (FontButton) findViewById(R.id.BT_CONFIRM);
        m_confirmBtn.setOnClickListener(this);
        ((Button)findViewById(R.id.BTN_DIALOG_EXIT)) .setOnClickListener(this);
        ((FrameLayout)findViewById(R.id.FL_PAGE_UP)).setOnClickListener(this);
        ((FrameLayout)findViewById(R.id.FL_PAGE_DOWN)).setOnClickListener(this);
        ((FrameLayout)findViewById(R.id.FL_ONE_UP)).setOnClickListener(this);
        ((FrameLayout)findViewById(R.id.FL_ONE_DOWN)).setOnClickListener(this);
        m_tableLV = (TableListViewEx) findViewById(R.id.TLV_CUSTOMER_VISITS_LIST);
        m_tableLV.setOnTableListListener(this);

        // The table height is only known after layout, so the row count is computed in a global
        // layout callback.
        ViewTreeObserver viewTreeObserver = m_tableLV.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the callback runs once; setLayoutParams below triggers
                        // another layout that would otherwise call it again.
                        m_tableLV.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        ViewGroup.LayoutParams param = m_tableLV.getLayoutParams();

                        // 한개의 row의 높이를 가져온다.
                        int cellHeight = UIUtility.converDpToPixel(getApplicationContext(), R.dimen.y_30dp);
                        // 리스트 뷰의 전체 높이를 가져온다.
                        int viewHeight = m_tableLV.getHeight();
                        // 하나의 화면에 row 갯수를 확인한다.
                        m_nListItemMaxCnt = (viewHeight / cellHeight);
                        // Example: a 470 px view with 45 px rows gives 10 visible rows and a 20 px
                        // remainder, so the height is cut to 450 px. Any drawTableList call made
                        // before this runs uses the default of 14.
                        int temp = viewHeight % cellHeight;
                        if(temp != 0) {
                            viewHeight = viewHeight - temp;
                            // 재조정한 사이즈 설정한다.
                            param.height = viewHeight;
                            m_tableLV.setLayoutParams(param);
                        }
                    }
                }
            );
        }
    }

    @Override
    protected void initialDataSetting() {
        // 액티비티 생성에 사용된 인텐트
        Intent intent = getIntent();
        // Both the intent and its extras are checked because either may be absent.
        if (intent != null && intent.getExtras() != null) {
            m_nMsgBoxType = intent.getExtras().getInt(BUNDLE_KEY_MSGBOX_TYPE, MSGBOX_TYPE_SHOW_CUSTOMER);
        }
        // Show mode hides confirm and relabels cancel as close, leaving only a way out.
        if(m_nMsgBoxType == MSGBOX_TYPE_SHOW_CUSTOMER) {
            m_titleTV.setText(getString(R.string.str_customer_visits));
            m_confirmBtn.setVisibility(View.GONE);
            m_cancelBtn.setText(getString(R.string.str_close));
        } else {
            m_titleTV.setText(getString(R.string.str_select_lbs_customer));
        }
        // The list is still null here, so this fills the visible page with blank rows until the
        // database answers.
        drawTableList(m_arrCustomerList);

        // 고객 방문 내역 조회
        requestCustomerVisitInfo();
    }

    /**
     * 고객 방문 내역 조회
     */
    private void requestCustomerVisitInfo() {
        // The result comes back through onResponseDBHandleMsg under this request code.
        DbReqGetCustomerVisitInfo req = new DbReqGetCustomerVisitInfo(this, REQUEST_CODE_SELECT_CUSTOMER_VISIT_INFO, getDBHandler());
        requestDatabase(req);
    }

    @Override
    public void onResponseDBHandleMsg(int reqId, Object obj) {

        switch(reqId){
            case REQUEST_CODE_SELECT_CUSTOMER_VISIT_INFO:
                // An unchecked cast; a null or empty result is drawn as an empty table with count
                // 0.
                m_arrCustomerList = (ArrayList<DCustomerVisitInfo>)obj;
                // 고객 방문 내역을 화면에 표시
                drawTableList(m_arrCustomerList);
                break;

            default:
                break;
        }

        // Handled before the base class sees the response.
        super.onResponseDBHandleMsg(reqId, obj);
    }

    @Override
    public void onResponseDBHandleMsgError(int reqId, int resultCode, Object obj) {
        super.onResponseDBHandleMsgError(reqId, resultCode, obj);
    }

    /*
     * db 데이터로 리스트 그리기
     */
    private void drawTableList(ArrayList<DCustomerVisitInfo> arrCustomerList) {
        // These seven ids must follow the order of the seven strings in each row pack, since
        // column i is shown in view rowIds[i].
        int[] rowIds = {
                R.id.TV_LIST_NUMBER,
                R.id.TV_LIST_VISIT_TIME,
                R.id.TV_LIST_NAME_AND_NICKNAME,
                R.id.TV_LIST_PHONE_NUMBER,
                R.id.TV_LIST_CST_GRADE,
                R.id.TV_LIST_RECENTLY_BILLING_AMOUNT,
                R.id.TV_LIST_TAG,
        };

        /** 목록 정보 데이터 팩 */
        ArrayList<TableListDataPack> initials = new ArrayList<TableListDataPack>();
        /** 데이터 팩 */
        TableListDataPack pack = null;
        /** 한 줄의 데이터 목록 */
        String row[] = null;
        /** 루프 카운트 */
        int nIndex = 0;
        /** 개수 */
        int nCount = 0;
        // 고객 방문 내역이 있을 경우
        if (arrCustomerList != null && arrCustomerList.size() > 0) {
            // 개수
            nCount = arrCustomerList.size();
            // 전체고객수 설정
            m_countCustomerTV.setText(Integer.toString(nCount));
            // Reused across loop passes; each is overwritten for every record.
            String strVisitTime = "";
            String strCustomerName = "";
            String strCustomerPhn = "";
            String strAmt = "";
            String strCustomerTag = "";
            DCustomerVisitInfo data = null;
            for (nIndex = 0; nIndex < nCount; nIndex++) {
                data = arrCustomerList.get(nIndex);
                strVisitTime = data.getLastVisitTime();
                strCustomerName = getMaskingCustomerName(data.getCustomerName());
                // The phone number is masked for display only; confirm returns the record's own
                // getCustomerPhn value instead.
                strCustomerPhn = HomeUtility.getMaskingPhoneNumberFormat(data.getDescryptCustomerPhn());
                strAmt = UtilStr.getDecimalFormat(data.getLastStlmtAmt());
                // An empty or null tag is shown as "-".
                strCustomerTag = "-";
                if(!TextUtils.isEmpty(data.getCustomerTag())) {
                    strCustomerTag = data.getCustomerTag();
                }
                // 목록에 데이터를 팩에 담음
                pack = new TableListDataPack(new String[]{
                        Integer.toString(nIndex + 1), // 번호
                        strVisitTime, // 방문일시
                        strCustomerName, // 이름
                        strCustomerPhn, // 전화번호
                        data.getCustomerGrade(), // 고객등급
                        strAmt, // 최근합계금액
                        strCustomerTag, // 태그
                });
                // 데이터 팩 추가
                initials.add(pack);
            }
            // 화면에 보여지는 리스트의 개수가 정해져 있을 경우 보여지는 개수 확인
            nCount = m_nListItemMaxCnt - arrCustomerList.size();
            // Blank rows fill the rest of the page. Example: room for 10 rows with 3 records adds
            // 7 blanks; with 12 records the result is negative, no blanks are added, and the table
            // scrolls.
            if (nCount > 0) {
                // 빈 아이템
                row = new String[]{" ", " ", " ", " ", " ", " ", " ",};
                for (nIndex = 0; nIndex < nCount; nIndex++) {
                    // 목록에 데이터를 팩에 담음
                    pack = new TableListDataPack(row);
                    // 데이터 팩 추가
                    initials.add(pack);
                }
            }
            m_tableLV.initTableListView(rowIds, initials, m_nListItemMaxCnt);
            m_tableLV.checkScrollBtn(-1);
        } else {
            // 빈 아이템
            row = new String[]{" ", " ", " ", " ", " ", " ", " ",};
            // With no records, exactly one page of blank rows is built.
            for (nIndex = 0; nIndex < m_nListItemMaxCnt; nIndex++) {
                // 목록에 데이터를 팩에 담음
                pack = new TableListDataPack(row);
                // 데이터 팩 추가
                initials.add(pack);
            }
            m_tableLV.initTableListView(rowIds, initials, m_nListItemMaxCnt);
            m_tableLV.checkScrollBtn(-1);
            // 전체고객수 설정
            m_countCustomerTV.setText("0");
        }
    }

    /*
     * 고객이름 마스킹 처리
     */
    private String getMaskingCustomerName(String strName) {
        // A null or empty name shows as "-".
        if(TextUtils.isEmpty(strName)) {
            return "-";
        }

        int length = strName.length();
        StringBuffer strBuf = new StringBuffer("");
        // One character is shown as is; two become first plus "*", for example "Jo" to "J*".
        if(length == 1) {
            strBuf.append(strName);
        } else if(length > 1 && length <= 2) {
            strBuf.append(strName.charAt(0));
            strBuf.append("*");
        } else if(length == 3) {
            strBuf.append(strName.charAt(0));
            strBuf.append("*");
            strBuf.append(strName.charAt(2));
        } else {
            // Names of three or more characters keep the first and last characters and star the
            // rest; "Kim" gives "K*m" and "Alexa" gives "A***a".
            strBuf.append(strName.charAt(0));
            for(int i = 1; i <= length - 2; i++) {
                strBuf.append("*");
            }
            strBuf.append(strName.charAt(length - 1));
        }
        return strBuf.toString();
    }

    @Override
    public void onClick(View v) {
        // Each button shares this one listener, which was set in initialPageSetting.
        switch (v.getId()) {

        case R.id.BT_CANCEL :
        // Cancel and the exit button close the page without setting a result.
        case R.id.BTN_DIALOG_EXIT:
            finishPage();
            break;
        case R.id.BT_CONFIRM :
            // Only select mode returns data; in show mode confirm is hidden, and if it is clicked
            // it just closes.
            if(m_nMsgBoxType == MSGBOX_TYPE_SELECT_CUSTOMER) {
                int nSelIndex = m_tableLV.getSelectedPosition();
                // A position past the loaded records, such as a blank padding row, or a list not
                // yet loaded, returns without closing and without calling super.onClick.
                if(m_arrCustomerList == null || nSelIndex < 0 || m_arrCustomerList.size() <= nSelIndex) {
                    return;
                }
                DCustomerVisitInfo info = m_arrCustomerList.get(nSelIndex);

                Intent intent = new Intent();
                // Uses getCustomerPhn, not the masked text shown in the table.
                intent.putExtra(ACTIVITY_RESULT_PHONENUMBER, info.getCustomerPhn());
                setResult(RESULT_OK, intent);
            }
            finishPage();
            break;

        case R.id.FL_PAGE_UP:
            m_tableLV.pageUp();
            break;
        case R.id.FL_ONE_UP:
            m_tableLV.scrollUp();
            break;
        case R.id.FL_ONE_DOWN:
            m_tableLV.scrollDown();
            break;
        case R.id.FL_PAGE_DOWN:
            m_tableLV.pageDown();
            break;

        default:
            break;
    }
    // Reached for every click except the early return above.
    super.onClick(v);
    }

    /**
     * Called with the index of the top visible row. Every scroll button is enabled first, then
     * only the blocked directions are turned off.
     */
    @Override
    public void onSelectionTopIndex(int index) {
        // 고객 방문 내역 리스트의 전체 개수
        int nTotalSize = m_tableLV.getItemCount();

        ((FrameLayout)findViewById(R.id.FL_PAGE_DOWN)).setEnabled(true);
        ((FrameLayout)findViewById(R.id.FL_ONE_DOWN)).setEnabled(true);
        ((FrameLayout)findViewById(R.id.FL_PAGE_UP)).setEnabled(true);
        ((FrameLayout)findViewById(R.id.FL_ONE_UP)).setEnabled(true);

        // Up buttons turn off at the top. Example: index 0 disables page-up and one-up.
        if(index <= 0) {
            ((FrameLayout)findViewById(R.id.FL_PAGE_UP)).setEnabled(false);
            ((FrameLayout)findViewById(R.id.FL_ONE_UP)).setEnabled(false);
        }
        // Down buttons turn off once the last row is visible. Example: 10 rows per page, 25 items
        // and index 15 give 25 >= 25, so down is disabled.
        if(m_nListItemMaxCnt + index >= nTotalSize) {
            ((FrameLayout)findViewById(R.id.FL_PAGE_DOWN)).setEnabled(false);
            ((FrameLayout)findViewById(R.id.FL_ONE_DOWN)).setEnabled(false);
        }
    }
}
