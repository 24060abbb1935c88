/*
 * Shows the store's kitchen printers in a scrollable list and sends adds, deletes and saves to the
 * server. The constructor turns the DKchnPrint rows into KitchenItemData, flagging the row whose
 * UID equals the store's default kitchen printer UID as main, and then builds the layout and
 * adapter over that list. Deletes come from the adapter's message box through delKchnPrinter, adds
 * arrive through addKchnPrinter, and Save sends every row as an update. Each request goes through
 * DataManager with the context cast to IDataTransferListener, and notifyResponseData closes the
 * loading popup that was opened for the request. The context must also be an AbstractPage, since
 * both the Add button and the scroll control cast it.
 */
package com.skt.myshop.home.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.DbUtils;
import com.skt.myshop.commondb.response.DKchnPrint;
import com.skt.myshop.commondb.response.DStore;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.KitchenPrinterList;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.LoadingPopup;
import com.skt.myshop.dialog.SettingKitchenPrinterNotiDialog;
import com.skt.myshop.util.UIUtility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;

public class SettingPosKitchenView extends LinearLayout
{
    public static final int LIST_MAX_ITEM_COUNT = 6;

    private static final String DB_INSERT = "I"; // 등록
    private static final String DB_UPDATE= "U"; // 수정
    private static final String DB_DELETE = "D"; // 삭제

    // UI member
    private LinearLayout m_viewRoot;
    /**
     * Loading popup state: non-null exactly while toggleLoading has a popup open, and
     * toggleLoading uses that null check to choose between opening and closing.
     */
    private AbstractDialog          m_adLoadingDialog;
    private FontButton              m_btnAdd                = null; // 추가
    private FontButton              m_btnUpdate             = null; // 수정, 저장
    private ListView                m_listViewPrinter;
    private LinearLayout            m_llScroll;

    /**
     * The scroll control view and the Add and Save buttons all use this one listener, so it
     * dispatches by view id.
     */
    private OnClickListener m_clickListener = new OnClickListener()
    {
        @Override
        public void onClick(View p_Src)
        {
            switch(p_Src.getId())
            {
                // 스크롤바
                case R.id.IB_SCROLL_FIRST_TOP : pageUp();       break;
                case R.id.IB_SCROLL_TOP       : scrollUp();     break;
                case R.id.IB_SCROLL_BOTTOM    : scrollDown();   break;
                case R.id.IB_SCROLL_LAST_BOTTOM: pageDown();    break;
                // Add only opens a special message box on the hosting page, and this view does not
                // handle its result; addKchnPrinter documents that it runs on that box's Yes
                // button.
                case R.id.BT_ADDITIONAL       : //등록
                ((AbstractPage)m_context).showMsgBox(IUiConstants.MSGBOX_ID_ADD_KCHN_PRINTER,
                                                    IUiConstants.MSGBOX_TYPE_SPECIAL,
                                                    getResources().getString(R.string.str_dlg_pos_kchn_add_title),
                                                    "",
                                                    getResources().getString(R.string.yes), // bt Yes
                                                    getResources().getString(R.string.no), // bt No
                                                    0);
                break;
                // Save sends every row at once as an update, after validating each row.
                case R.id.BT_SAVING_SETTINGS    : //저장
                    requestRegisterKchnPrint();
                break;
            }
        }
    };
    // 스크롤 버튼 상태 갱신용 핸들러
    Handler m_hScrollBtnEnabler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            // Both button pairs are enabled first, so each message sets their state from scratch
            // rather than keeping the previous one.
            setTopEnable(true);
            setBottomEnable(true);
            if(msg.arg1<=0)  setTopEnable(false);
            // For example, with 12 rows and index 2, 2+10 >= 12, so the bottom buttons are
            // disabled.
            if(msg.arg1+10 >= m_adapter.getCount())  setBottomEnable(false);
        }
    };

    //Data Variable
    private ArrayList<KitchenItemData> m_kitchenPrinterData;
    private KitchenPriterAdapter m_adapter;

    private Context m_context;

    /**
     * The data is converted before initView because the adapter is built over
     * m_kitchenPrinterData. The final message uses index 0, which disables the top buttons, and it
     * disables the bottom buttons whenever there are 10 or fewer rows.
     */
    public SettingPosKitchenView( Context context ,ArrayList<DKchnPrint> arrDatas)
    {
        super(context);
        m_context = context;

        setKchnPrintData(arrDatas);
        initView();

        m_btnUpdate.setEnabled(true);

        m_hScrollBtnEnabler.sendMessage(genMsg(0));
    }

    /**
     * DB -> m_kitchenPrinterData로 변환.
     * @param arrDatas
     */
    private void setKchnPrintData(ArrayList<DKchnPrint> arrDatas)
    {
        Trace.Debug(">> setKchnPrintData()");

        DStore dStore = DStore.getInstance(m_context);

        // 데이터 변환
        long lMainPrintUid = dStore.getDftKchnPrintUid(); //주력프린터 UID;
        Trace.Debug("++ lMainPrintUid= " + lMainPrintUid);

        m_kitchenPrinterData = new ArrayList<KitchenItemData>();
        for (DKchnPrint kchnPrint : arrDatas )
        {
            KitchenItemData data = new KitchenItemData();

            data.setPrinterName(kchnPrint.getKchnPrintNm()); //주방 프린터 명
            data.setPrinterModel(kchnPrint.getKchnPrintMdl()); //기기 모델
            data.setPrinterIP(kchnPrint.getKchnPrintIp()); //기기 IP
            data.setPrinterPort(String.valueOf(kchnPrint.getKchnPrintPort())); //포트

            // Only a row whose UID equals the default UID is marked as main. If no row matches,
            // none is flagged.
            if(lMainPrintUid == kchnPrint.getKchnPrintUid())//주력 프린터 선택
                data.setIsMainPrinter(true);
            else
                data.setIsMainPrinter(false);

            data.setIsUsingPrinter(kchnPrint.isUseYn());  //사용 여부
            // The UID is stored as text, and requests send it back unchanged.
            data.setPrinterUID(String.valueOf(kchnPrint.getKchnPrintUid()));

            m_kitchenPrinterData.add(data);
        }
    }

    /**
     * Layout 설정.
     */
    private void initView()
    {
        // Screen 전체 View 생성
        m_viewRoot = (LinearLayout) LayoutInflater.from(m_context).inflate(R.layout.comp_setting_body_pos_kitchen, this);

        Resources resources =  getResources();

        ///저장
        {
            View viewSaving = findViewById(R.id.VIEW_SAVING);
            // 삭제버튼
            FontButton buttonDel = (FontButton) viewSaving.findViewById(R.id.BT_DELETE);
            // Per-row deletion goes through the adapter's message box instead, so the shared
            // delete button is hidden.
            buttonDel.setVisibility(View.GONE); // 삭제버튼 비활성화
            m_btnAdd              = (FontButton) viewSaving.findViewById( R.id.BT_ADDITIONAL );

            m_btnUpdate           = (FontButton) viewSaving.findViewById( R.id.BT_SAVING_SETTINGS );

            m_btnUpdate.setText(resources.getString(R.string.setting_saving));

            // 스크롤바
            m_llScroll =(LinearLayout)m_viewRoot.findViewById(R.id.LL_SCROLLER_AREA);
            // The scroll control shares m_clickListener, so its buttons end up in the id switch
            // above.
            ScrollingControlView vwScroll = new ScrollingControlView((AbstractPage) m_context, m_clickListener);
            m_llScroll.addView(vwScroll.getView());
        }

        m_listViewPrinter = (ListView) findViewById(R.id.LIST_PRINTERS);

        m_listViewPrinter.setDivider(new ColorDrawable(resources.getColor(R.color.color_c7c7c7)));
        m_listViewPrinter.setDividerHeight(1);
        m_listViewPrinter.setClickable(false);
        m_listViewPrinter.setItemsCanFocus(true);

        IMsgBoxListener msgBoxListener = new IMsgBoxListener()
        {
            @Override
            public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData,
                    int nSelectedItemIndex, Object objTag)
            {
                // Handles the adapter's delete confirmation. strData carries the row position as a
                // decimal string, and result code 0 means Yes.
                if( nMsgBoxID == IUiConstants.MSGBOX_ID_DEL_KCHN_PRINTER)
                {
                    if( nResultCode == 0 ) // Yes
                    {
                        toggleLoading();
                        int nPosition = Integer.parseInt(strData);
                        // The row is only flagged as selected here; delKchnPrinter then removes
                        // every flagged row.
                        m_kitchenPrinterData.get(nPosition).setIsSelect(true);
                        delKchnPrinter();
                    }
                }
            }
        };

        // The adapter gets the message box listener so its rows can raise the delete confirmation.
        m_adapter = new KitchenPriterAdapter(m_context, -1, m_kitchenPrinterData, null, msgBoxListener, null);
        m_listViewPrinter.setAdapter(m_adapter);

        // 등록버튼 이벤트 추가
        m_btnAdd               .setOnClickListener( m_clickListener );
        // 저장버튼 이벤트 추가
        m_btnUpdate               .setOnClickListener( m_clickListener );

        // 스크롤바 이동금지
        OnTouchListener listAreaTouchListener = new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Only drag moves are consumed, so the list cannot be scrolled by finger and moves
                // only through the scroll buttons, while taps still reach the rows.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        };
        m_listViewPrinter.setOnTouchListener(listAreaTouchListener);
        m_listViewPrinter.setScrollContainer(false); //스크롤 막기.

    }

    /************************************************
     * 프린터 추가/삭제/저장 (server반영
     ************************************************/
    /**
     * 주방프린터 추가 ( 메세지 박스 Yes버튼 클릭시 )
     * @param strData "/"로 구분된 이름/모델/IP/포트/사용여부
     */
    public void addKchnPrinter(String strData)
    {
        // The popup opened here is closed by notifyResponseData when the server answers.
        toggleLoading();

        Trace.Debug(">> addKchnPrinter()");

        ArrayList<String> arrPrinterData = new ArrayList<String>();

        // StringTokenizer skips empty fields, so a blank field shifts the later ones. Fewer than
        // five tokens makes the get calls below throw IndexOutOfBoundsException.
        StringTokenizer strTokenizer = new StringTokenizer(strData, "/");

        String strElements = "";

        while( strTokenizer.hasMoreElements())
        {
            strElements = (String)strTokenizer.nextElement();
            arrPrinterData.add(strElements);
        }

        //Data Create
        KitchenItemData data = new KitchenItemData();
        data.setPrinterName(arrPrinterData.get(0));
        data.setPrinterModel(arrPrinterData.get(1));
        data.setPrinterIP(arrPrinterData.get(2));
        data.setPrinterPort(String.valueOf(arrPrinterData.get(3)));

        // The fifth field is compared, ignoring case, with the "using" label. Any other text marks
        // the printer as not used.
        String isUsingPrinter =  arrPrinterData.get(4).equalsIgnoreCase(getResources().getString(R.string.pos_kitchen_using))?"Y":"N";
        data.setIsUsingPrinter(DbUtils.getBoolean(isUsingPrinter));  //사용 여부
        // A new row has no UID yet, and the insert request also sends an empty UID.
        data.setPrinterUID("");
        // The request is posted before the row is added. The row appears in the list whether or
        // not the server accepts it.
        requestRegisterKchnPrint(false, data);

        m_adapter.add(data);
        m_adapter.notifyDataSetChanged();
    }

    /**
     * 주방프린터 삭제 (선택된 항목)
     */
    public void delKchnPrinter()
    {
        Trace.Debug(">> delKchnPrinter()");

        KitchenItemData iterData;
        Iterator<KitchenItemData> iter = m_kitchenPrinterData.iterator();

        while( iter.hasNext() )
        {
            iterData = iter.next();

            if(iterData.isSelect())
            {
                requestRegisterKchnPrint(true, iterData);
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the same list.
                iter.remove();
            }
        }
        m_adapter.notifyDataSetChanged();

    }

    /**
     * 프린터 추가/삭제시 단건 등록
     * @param bDelete
     * @param data
     */
    private void requestRegisterKchnPrint(boolean bDelete, KitchenItemData data)
    {
        KitchenPrinterList kitchenData = new KitchenPrinterList();

        if(bDelete)
        {
            kitchenData.setCrud(DB_DELETE);
            kitchenData.setKchnPrintUid(data.getPrinterUID());
        }
        else
        {
            kitchenData.setCrud(DB_INSERT);
            kitchenData.setKchnPrintUid("");
        }

        kitchenData.setKchnPrintMdl(data.getPrinterModel());
        kitchenData.setKchnPrintNm(data.getPrinterName());
        kitchenData.setKchnPrintIp(data.getPrinterIP());
        kitchenData.setKchnPrintPort(data.getPrinterPort());
        kitchenData.setBasicPrintYn("N");

        if(data.isUsingPrinter())
            kitchenData.setUseYn("Y");
        else
            kitchenData.setUseYn("N");

        Vector<KitchenPrinterList> vecKitchenPrinterList = new Vector<KitchenPrinterList>();
        vecKitchenPrinterList.add(kitchenData);

        DataManager.getInstance().postPosOptionProductPrinter(vecKitchenPrinterList, true, (IDataTransferListener)m_context);
    }

    /**
     * 주방프린터 전체 수정(U) 저장
     */
    private void requestRegisterKchnPrint()
    {
        if(m_kitchenPrinterData == null || m_kitchenPrinterData.size() == 0)
            return;

        Vector<KitchenPrinterList> vecKitchenPrinterList = new Vector<KitchenPrinterList>();


        Iterator<KitchenItemData> iter = m_kitchenPrinterData.iterator();
        KitchenItemData iterData;

        KitchenPrinterList kitchenData;

        while( iter.hasNext() )
        {
            iterData = iter.next();

            if( UtilStr.isEmpty(iterData.getPrinterName()) )
            {
                UIUtility.showToast(m_context, getResources().getString(R.string.pos_kitchen_check_printer_name), Toast.LENGTH_SHORT);
                return;
            }
            else if( UtilStr.isEmpty(iterData.getPrinterModel()) )
            {
                UIUtility.showToast(m_context, getResources().getString(R.string.pos_kitchen_check_printer_model), Toast.LENGTH_SHORT);
                return;
            }
            else if( UtilStr.isEmpty(iterData.getPrinterIP()) )
            {
                UIUtility.showToast(m_context, getResources().getString(R.string.pos_kitchen_check_printer_ip), Toast.LENGTH_SHORT);
                return;
            }
            else if( UtilStr.isEmpty(iterData.getPrinterPort()) )
            {
                UIUtility.showToast(m_context, getResources().getString(R.string.pos_kitchen_check_printer_port), Toast.LENGTH_SHORT);
                return;
            }

            // Patterns.IP_ADDRESS must match the whole string. The port is only checked for being
            // non-empty, not for being numeric.
            Matcher ipMatcher = Patterns.IP_ADDRESS.matcher(iterData.getPrinterIP());
            if( !ipMatcher.matches())
            {
                UIUtility.showToast(m_context, getResources().getString(R.string.pos_kitchen_check_printer_ip), Toast.LENGTH_SHORT);
                return;
            }

            kitchenData = new KitchenPrinterList();

            kitchenData.setCrud(DB_UPDATE);

            kitchenData.setKchnPrintUid(iterData.getPrinterUID());
            kitchenData.setKchnPrintMdl(iterData.getPrinterModel());
            kitchenData.setKchnPrintNm(iterData.getPrinterName());
            kitchenData.setKchnPrintIp(iterData.getPrinterIP());
            kitchenData.setKchnPrintPort(iterData.getPrinterPort());
            kitchenData.setBasicPrintYn("N");

            if(iterData.isUsingPrinter())
                kitchenData.setUseYn("Y");
            else
                kitchenData.setUseYn("N");

            vecKitchenPrinterList.add(kitchenData);
        }

        // The popup opens only after every row passes, so an early return never leaves it open.
        toggleLoading();

        DataManager.getInstance().postPosOptionProductPrinter(vecKitchenPrinterList, true, (IDataTransferListener)m_context);

    }

    /**
     * 주력프린터 미설정 사용자 : 저장버튼 disable을 위해
     * @param bSetted
     */
    public void setSaveBtnState(boolean bSetted)
    {
        if(bSetted)
            m_btnUpdate.setEnabled(false);
    }

    /**
     * server reponse를 받은 후 호출되는 메소드.
     * @param bSuccess
     * @param nCode
     */
    public void notifyResponseData(boolean bSuccess, int nCode)
    {
        // Closes the popup that was opened for the request this response answers.
        toggleLoading();

        if(bSuccess)
        {
            AbstractDialog dlg = new SettingKitchenPrinterNotiDialog(m_context);
            dlg.uiDrawMsgBox();
            dlg.show();
        }
        else
        {
            // Code 100 is a duplicate printer. Any other failure shows nothing.
            if(nCode==100) // 동일 프린터 중복 등록
                UIUtility.showToast(m_context, "동일한 프린터가 등록이 되있습니다.", Toast.LENGTH_SHORT);
        }

    }

    /**
     * Toggle
     */
    private void toggleLoading()
    {
        if( m_adLoadingDialog != null )
        {
            // The popup is closed with result code -1.
            m_adLoadingDialog.close(-1);

            m_adLoadingDialog     = null;
        }
        else
        {
            m_adLoadingDialog = new LoadingPopup(m_context, null);

            m_adLoadingDialog.setTitleText("Loading");
            m_adLoadingDialog.setMsgBoxID(IUiConstants.MSGBOX_ID_LOADING_POPUP);
            m_adLoadingDialog.uiDrawMsgBox();
            m_adLoadingDialog.show();
        }
    }

    /************************************************
     * Scroll Control
     ************************************************/

    /**
     * SCROLL UP BTN
     */
    public void scrollUp()
    {
        int nextIndex = m_listViewPrinter.getFirstVisiblePosition() - 1;
        m_listViewPrinter.setSelectionFromTop(nextIndex, 0);
        m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
    }

    public void scrollDown()
    {
        int nextIndex =  m_listViewPrinter.getFirstVisiblePosition() + 1;
        m_listViewPrinter.setSelectionFromTop( nextIndex, 0 );
        m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
    }

    public void pageUp()
    {
        int nextIndex = m_listViewPrinter.getFirstVisiblePosition();
        // Any first position that is not negative becomes 0, so this always jumps to the first
        // row.
        nextIndex = nextIndex >= 0 ? 0 : nextIndex;
        m_listViewPrinter.setSelectionFromTop(nextIndex, 0);
        m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
    }

    public void pageDown()
    {
        int nextIndex = m_listViewPrinter.getFirstVisiblePosition();
        // Jumps to the index equal to the row count. Since count+10 >= count, the handler always
        // disables the bottom buttons afterward.
        nextIndex = (nextIndex < m_adapter.getCount()) ? m_adapter.getCount() : nextIndex;
        m_listViewPrinter.setSelectionFromTop(nextIndex, 0);
        m_hScrollBtnEnabler.sendMessage(genMsg(nextIndex));
    }

    private void setTopEnable(boolean enable)
    {
        if (m_llScroll != null)
        {
            m_llScroll.findViewById(R.id.IB_SCROLL_FIRST_TOP).setEnabled(enable);
            m_llScroll.findViewById(R.id.IB_SCROLL_TOP).setEnabled(enable);
        }
    }

    private void setBottomEnable(boolean enable)
    {
        if (m_llScroll != null)
        {
            m_llScroll.findViewById(R.id.IB_SCROLL_BOTTOM).setEnabled(enable);
            m_llScroll.findViewById(R.id.IB_SCROLL_LAST_BOTTOM).setEnabled(enable);
        }
    }

    /**
     * Puts the target index in arg1 for m_hScrollBtnEnabler.
     */
    private Message genMsg(int index)
    {
        Message msg = new Message();
        msg.arg1 = index;

        return msg;
    }

    public void reloadDatabase()
    {
        // Listeners are cleared and the inflated layout is removed before initView inflates and
        // binds it again. A new adapter is built over the current m_kitchenPrinterData; the list
        // is not reloaded from the database.
        m_btnAdd           .setOnClickListener( null );
        m_btnUpdate           .setOnClickListener( null );
        m_listViewPrinter.setOnTouchListener(null);

        removeAllViews();
        initView();
    }

}
