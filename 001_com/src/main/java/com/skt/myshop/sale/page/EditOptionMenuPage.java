/*
 * Shows a screen for editing the option products of an order. It works on a clone of the option
 * order held by OrderManager. The user adds products from a menu list filtered to the option
 * category, changes counts or deletes entries in an EditOrderView, and on completion the edited
 * order is written back to OrderManager and the caller's index is returned. initialDataSetting
 * relies on the views that initialPageSetting creates, and it closes the page at once when
 * OrderManager has no option order. The product list arrives later through onResponseDBHandleMsg.
 * Count changes go through a DataInputDialog opened with request code 3 and are applied in
 * onActivityResult.
 */
package com.skt.myshop.sale.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetPdtCtgList;
import com.skt.myshop.commondb.request.DbReqGetPdtList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtCtg;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.OptionCategoryTabView;
import com.skt.myshop.commonui.component.OrderMenuView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.component.abstractCategoryTabView;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dialog.DataInputDialog;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.sale.component.EditOrderView;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;

/**
 * 옵션 상품을 수정하는 화면을 담당하는 클래스입니다.
 * 메뉴를 추가하거나, 수정, 삭제하는 화면으로 구성되어 있으며, 옵션 상품 메뉴분류의 상품메뉴를 모두 표시합니다.
 */

public class EditOptionMenuPage extends AbstractPage implements OrderMenuView.IOrderMenuClickListener, EditOrderView.IEditOrderViewBtnListener, IMsgBoxListener, abstractCategoryTabView.ICategoryTabViewOnClickListener<String> {

    /**
     * Request id that tags the product list query, so onResponseDBHandleMsg can tell its response
     * from ids handled by the superclass.
     */
    private final int REQ_OPTION_MENULIST = 100;

    /**
     * Read from the ACTIVITY_RESULT_OPTIONMENUMODE extra; MODE_ADD makes initialDataSetting pass
     * true as the fourth argument of EditOrderView.setData, and MODE_EDIT passes false.
     */
    public static final int MODE_ADD = 0;
    public static final int MODE_EDIT = 1;

    /** 상단 타이틀 뷰 영역 */
    private LinearLayout llTopView;
    // 타이틀 메시지
    private FontTextView m_titleTV;
    /**
     * Label above the menu list, set to the prompt that asks the user to pick an option menu.
     */
    private FontTextView m_categoryInfoTV;

    /** 메뉴 정보를 표시하는 스크롤 뷰 */
    private OrderMenuView m_orderMenuView;
    /** 주문 편집 뷰 */
    private EditOrderView m_editOrderView;

    /**
     * Index received from the launching intent and echoed back unchanged in the result intent when
     * the complete button is pressed.
     */
    private int m_selIndex = -1;
    /**
     * Names for the large category tabs; initialDataSetting adds only the option category name, so
     * the tab view shows one tab.
     */
    private ArrayList<String> m_menuCategory = new ArrayList<String>();
    /** Large Category 탭뷰 영역 */
    private FrameLayout m_largeCategoryTabViewFL;
    /** Large Category 탭뷰 */
    private OptionCategoryTabView<String> m_largeTabView;

    /**
     * Table taken from OrderManager and handed to EditOrderView.setData.
     */
    private DStoreTbl m_table = null;
    /**
     * Default used only when the launching intent has no extras; with extras it is overwritten by
     * the ACTIVITY_RESULT_PAYMENTMODE value.
     */
    private OrderInfoView.PAYMENTMODE m_paymentMode = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;

    /** 옵션 설정화면이 추가 / 수정 모드 인지 구분하는 flag */
    private int m_mode = MODE_ADD;
    /**
     * The page edits this clone rather than the order held by OrderManager; only the complete
     * button writes the edited order back, while cancel and exit just close.
     */
    private DOdr m_cloneOdr = null;

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume syncs the title bar delivery icon with the application's CID receive flag,
        // starting the animation when it is set and stopping it otherwise.
        if(MyShopApplication.isCID_RECEIVE()){
            setTitleBar_DeliveryIconAnimationStart(true);
        }else{
            setTitleBar_DeliveryIconAnimationStart(false);
        }


    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void initialPageSetting() {
        // The layout must be set first, since every findViewById below looks up views inside it.
        setContentView(R.layout.act_sale_edit_opensetmenu);

        // Top View
        llTopView = (LinearLayout) findViewById(R.id.LL_STORE_ORDER_TOP);
        // TopView is built with this page as its listener and added to llTopView, where the
        // animation methods later find it by scanning the children.
        TopView vwTop = new TopView(EditOptionMenuPage.this, 101, this);
        vwTop.setTitleText(getResources().getString(R.string
                .str_sale));
        llTopView.addView(vwTop);

        ImageView _homeBtn = (ImageView) vwTop.findViewById(R.id.TOP_IV_HOME);
        _homeBtn.setVisibility(View.GONE);//홈버튼 숨김 처리

        // 테이블 정보 숨김처리
        LinearLayout _tableLayout = (LinearLayout) vwTop.findViewById(R.id.LL_TOP_TABLE_DATA);
        _tableLayout.setVisibility(View.GONE);


        // Product clicks in this list come back through addSelectedMenuToOrderList and
        // changeCount.
        m_orderMenuView = (OrderMenuView) this.findViewById(R.id.ORDERMENUVIEW);
        m_orderMenuView.setListener(this);

        // Both buttons are routed to onClick. Cancel closes the page without saving, and complete
        // saves and returns a result.
        Button cancelBtn = (Button)findViewById(R.id.BTN_CANCEL_EDITOPENSET);
        cancelBtn.setText(getString(R.string.str_cancel_edit_optionmenu));
        cancelBtn.setOnClickListener(this);
        Button completeBtn = (Button)findViewById(R.id.BTN_COMPLETE_EDITOPENSET);
        completeBtn.setText(getString(R.string.str_complete_edit_optionmenu));
        completeBtn.setOnClickListener(this);

        // BT_TOP_EXIT and LL_TOP_EXIT share one case in onClick, and both close the page without
        // saving.
        ImageView _lftBtn = (ImageView) findViewById(R.id.BT_TOP_EXIT);
        _lftBtn.setOnClickListener(this);

        // TOP_TITLE_MENU has no case in this class's onClick, so its clicks are handled only by
        // super.onClick.
        FrameLayout _titleMenu = (FrameLayout) findViewById(R.id.TOP_TITLE_MENU);
        _titleMenu.setOnClickListener(this);

        m_titleTV = (FontTextView) findViewById(R.id.TOP_TITLE);
        m_editOrderView = (EditOrderView) findViewById(R.id.EDITORDER_VIEW);

        LinearLayout _fLeftBtn = (LinearLayout) findViewById(R.id.LL_TOP_EXIT);
        _fLeftBtn.setVisibility(View.VISIBLE);
        _fLeftBtn.setOnClickListener(this);

        m_titleTV.setText(getString(R.string.str_title_edit_optionmenu));

        ImageButton _ibTopRight = (ImageButton) findViewById(R.id.TOP_IV_TITLE_MENU);
        _ibTopRight.setVisibility(View.GONE);

        m_categoryInfoTV = (FontTextView) findViewById(R.id.TV_SMALLCATEGORY_INFO);
        m_categoryInfoTV.setText(getString(R.string.str_select_optionmenu));

        RelativeLayout _rlMenuSize = (RelativeLayout) findViewById(R.id.RL_MENUSIZE);
        // INVISIBLE rather than GONE, so the size area still keeps its space in the layout.
        _rlMenuSize.setVisibility(View.INVISIBLE);

        vwTop.setUserName();

        //    Large Category Tab View 설정
        m_largeCategoryTabViewFL = (FrameLayout) findViewById(R.id.FL_LARGE_TABVIEW);
        // The tab view is created empty here and receives its tab names in refreshLargeCategory.
        m_largeTabView = new OptionCategoryTabView<String>(this);
        m_largeCategoryTabViewFL.addView(m_largeTabView);
    }

    @Override
    protected void initialDataSetting() {
        // Bundle.getInt returns 0 for a missing key, so extras without these keys give MODE_ADD
        // and a selected index of 0, not -1.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getExtras() != null) {
                m_mode = intent.getExtras().getInt("ACTIVITY_RESULT_OPTIONMENUMODE");
                m_selIndex = intent.getExtras().getInt("ACTIVITY_RESULT_SELINDEX");
                m_paymentMode = (OrderInfoView.PAYMENTMODE) intent.getExtras().getSerializable("ACTIVITY_RESULT_PAYMENTMODE");
            }
        }

        m_table = OrderManager.getTable();
        // 사전에 Snapshot 데이타가 설정되었는지 확인
        DOdr odr = OrderManager.getOptionOrder();
        if (odr == null) {
            // Without a prepared option order the page closes, and no tab, edit view or database
            // setup happens.
            finishPage();
        } else {
            m_cloneOdr = odr.clone();
            // The option name becomes tab index 0, the only entry in the list.
            m_menuCategory.add(getString(R.string.str_option));
            // 0번째 인덱스로 옵션 카테고리 추가
            refreshLargeCategory();

            m_editOrderView.addCategoryInfo(0, getString(R.string.str_option), Integer.MAX_VALUE);
            // Both branches pass the same table, payment mode and cloned order, and differ only in
            // the fourth argument.
            if (m_mode == MODE_ADD) {
                m_editOrderView.setData(m_table, m_paymentMode, true, true, m_cloneOdr, this);
            } else {
                m_editOrderView.setData(m_table, m_paymentMode, true, false, m_cloneOdr, this);
            }
            m_editOrderView.refreshView();
            // The product list is requested last, after the edit view has its data.
            requestOptionMenu();
        }
    }

    /**
     * Shows the empty placeholder when there are no category names; otherwise it shows the tab
     * view, filled from m_menuCategory with this page as tab listener.
     */
    private void refreshLargeCategory() {
        int nLargeCount = m_menuCategory.size();
        // After initialDataSetting the list holds one name, so nLargeCount is 1 and the else
        // branch runs.
        if (nLargeCount <= 0) {
            m_largeCategoryTabViewFL.setVisibility(View.GONE);
            FrameLayout _fLLargeEmpty = (FrameLayout)findViewById(R.id.FL_LARGE_CATEGORY_EMPTY);
            _fLLargeEmpty.setVisibility(View.VISIBLE);
        } else {
            m_largeCategoryTabViewFL.setVisibility(View.VISIBLE);
            m_largeTabView.setData(m_menuCategory, this, 0);
            FrameLayout _fLLargeEmpty = (FrameLayout)findViewById(R.id.FL_LARGE_CATEGORY_EMPTY);
            _fLLargeEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Both exit targets finish the page without touching OrderManager or setting a result.
            case R.id.LL_TOP_EXIT:
            case R.id.BT_TOP_EXIT:

                finishPage();

                break;
            // 옵션설정 취소
            case R.id.BTN_CANCEL_EDITOPENSET:
                finishPage();
                break;
            // 저장 및 돌아가기
            case R.id.BTN_COMPLETE_EDITOPENSET:
                // 수정된 정보를 OrderManager 에 설정
                OrderManager.setOptionOrder(m_editOrderView.getOrder());
                // The result intent returns m_selIndex exactly as it was read from the launch
                // intent, together with RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("ACTIVITY_RESULT_SELINDEX", m_selIndex);
                setResult(Activity.RESULT_OK, intent);
                finishPage();
                break;
        }

        // super.onClick runs for every click, including after finishPage, so the base page's own
        // handling still applies.
        super.onClick(v);
    }

    @Override
    public void onResponseDBHandleMsg(int reqId, Object retObj) {

        Trace.Debug(">> reqId = " + reqId);

        switch (reqId) {

            case REQ_OPTION_MENULIST: // 상품메뉴
                // A null response leaves the menu list as it was.
                if(null != retObj) {
                    ArrayList<DPdt> arrPdtList = (ArrayList<DPdt>) retObj;
                    m_orderMenuView.setData(arrPdtList, -1L);
                }
                break;

            default:
                // Responses to any other request id go to the base page.
                super.onResponseDBHandleMsg(reqId, retObj);
                break;
        }
    }

    /**
     * 옵션상품 메뉴만 리스트에 표시하도록 DB 조회를 요청하는 함수
     */
    private void requestOptionMenu() {
        // 옵션 카테고리를 우선 조회.
        // 옵션 카테고리의 분류이름은 '옵션'이라고 인식하자!
        ArrayList<DPdtCtg> ctgList = new DbReqGetPdtCtgList(this, -1, true, false, null).execute();
        // Stays -1 when no category name matches, and the product request is then sent with -1 as
        // the category uid.
        long optionCtgUid = -1L;
        for (DPdtCtg pdtCtg : ctgList) {
            // The match compares the localized option string with each category name, so a
            // category counts as the option category only if its name equals that text exactly.
            if (getString(R.string.str_option).equals(pdtCtg.getPdtCtgNm())) {
                optionCtgUid = pdtCtg.getPdtCtgUid();
                break;
            }
        }
        // Tagged with REQ_OPTION_MENULIST and bound to this page's DB handler, so the result
        // returns to onResponseDBHandleMsg.
        AbstractDbRequest req = new DbReqGetPdtList(this, REQ_OPTION_MENULIST, optionCtgUid,
                true, "9", false, this.getDBHandler());
        this.requestDatabase(req);
    }

    // region OrderMenuView.IOrderMenuClickListener method
    @Override
    public void addSelectedMenuToOrderList(DPdt selPdt, DPdtSet pdtSet) {
        // The product set argument is not used; only the product is added, with 0 as the second
        // argument.
        m_editOrderView.addProduct(selPdt, 0);
    }

    @Override
    public void changeCount(int selIndex, int pdtCnt) {
        // 수량 변경 팝업
        DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_CHANGE_COUNT);
        // The bundle carries the current count and the row index. The dialog sends the index back,
        // and onActivityResult uses it to find the row.
        Bundle bundle = new Bundle();
        bundle.putInt("ACTIVITY_RESULT_COUNT", pdtCnt);
        bundle.putInt("ACTIVITY_RESULT_SELINDEX", selIndex);
        // Request code 3 must match the case in onActivityResult that applies the new count.
        pushPageForResult(DataInputDialog.class, bundle, 3);
    }

    @Override
    public void refreshView() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Stays 0 when the dialog returns empty text, which makes the branch below remove the
        // entry.
        int nPassedCount = 0;
        int nSelectedItem = 0;
        switch (requestCode) {

            // 수량 변경 (팝업)
            case 3: {
                if (resultCode == Activity.RESULT_OK) {

                    // The new count comes back as text under ACTIVITY_RESULT_SEPERATOR; parseInt
                    // throws NumberFormatException if the text is not a whole number.
                    if (!TextUtils.isEmpty(data.getStringExtra("ACTIVITY_RESULT_SEPERATOR"))) {
                        nPassedCount = Integer.parseInt(data.getStringExtra("ACTIVITY_RESULT_SEPERATOR"));
                    }
                    // -1 when the extra is missing, which fails the nSelectedItem > -1 check and
                    // skips the edit.
                    nSelectedItem = data.getIntExtra("ACTIVITY_RESULT_SELINDEX", -1);

                    ArrayList<DOdr> ayOrder = m_editOrderView.getOrderList();
                    boolean bRet = false;
                    if (ayOrder != null && ayOrder.size() > 0 && nSelectedItem > -1) {
                        // A count of 0 or less removes the row. For example, "0" calls
                        // removeOrder(index), while "3" calls changePdtCount(index, 3).
                        if (nPassedCount <= 0) {
                            bRet = m_editOrderView.removeOrder(nSelectedItem);
                        } else {
                            bRet = m_editOrderView.changePdtCount(nSelectedItem, nPassedCount);
                        }

                        // The toast appears only when the edit view reports success, and it shows
                        // the passed count, which is 0 after a removal.
                        if (bRet) {// 변경 결과 안내
                            String strMsg = getString(R.string.str_count_3) + " " + nPassedCount + " " + getString(R.string.str_count_msg);
                            UIUtility.showToast(this, strMsg, Toast.LENGTH_SHORT );
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void deleteAllOrder() {
        // Only asks for confirmation; the actual deletion happens in onMsgBoxResult.
        showMsgBox(IUiConstants.MSG_BOX_TYPE_CANCEL_ALL_ORDER, IUiConstants.MSGBOX_TYPE_YES_NO, getString(R.string.str_all_delete), getString(R.string.str_popup_delete_all_order), getString(R.string.str_yes), getString(R.string.str_no), 0);
    }

    @Override
    public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {

        switch (nMsgBoxID) {

            // 전체 삭제
            case IUiConstants.MSG_BOX_TYPE_CANCEL_ALL_ORDER: {
                // Result code 0 clears every product; any other result leaves the order unchanged.
                if (nResultCode == 0) {
                    m_editOrderView.deleteAllProduct();
                }
            }
            break;

            default:
                break;
        }
        // The base handler runs for every message box id, including the one handled above.
        super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);
    }
    // endregion

    // region OnClickCategoryTab
    @Override
    public void onClickTab(int nViewId, String obj, int index) {

    }
    // endregion

    /* ========================================================= */
    /* == Title Bar 배달상품 Icon Animation Start - CID RECEIVE == */
    /* ========================================================= */
    @Override
    protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {


        // Scans llTopView and toggles the CID icon on each TopView child; it does nothing when
        // llTopView is null or has no children.
        if(llTopView != null && llTopView.getChildCount() > 0) {
            int childCount = llTopView.getChildCount();
            for(int i = 0 ; i < childCount ; i++) {
                View childView = llTopView.getChildAt(i);
                if(childView instanceof TopView) {
                    // CID RECEIVE ICON Animation Start
                    if(startStop) {
                        ((TopView) childView).startCidIconAnimation();
                    }else {
                        ((TopView) childView).stopCidIconAnimation();
                    }
                }
            }
        }
    }


    @Override
    protected void setTitleBar_BeaconIconAnimationStart() {

        // Starts the beacon icon animation on each TopView child of llTopView, using the same null
        // and empty checks.
        if(llTopView != null && llTopView.getChildCount() > 0) {
            int childCount = llTopView.getChildCount();
            for(int i = 0 ; i < childCount ; i++) {
                View childView = llTopView.getChildAt(i);
                if(childView instanceof TopView) {
                    // Beacon ICON Animation Start
                    ((TopView) childView).startBeaconIconAnimation();
                }
            }
        }
    }

    @Override
    protected void crmNotifyBeaconAnimate(boolean startStop){

        // Starts or stops the CRM notify animation on each TopView child of llTopView, following
        // startStop.
        if(llTopView != null && llTopView.getChildCount() > 0) {
            int childCount = llTopView.getChildCount();
            for(int i = 0 ; i < childCount ; i++) {
                View childView = llTopView.getChildAt(i);
                if(childView instanceof TopView) {
                    if(startStop){
                        ((TopView)childView).startCrmNotifyAnimation();
                    }else {
                        ((TopView) childView).stopCrmNotifyAnimation();
                    }
                }
            }
        }
    }


}
