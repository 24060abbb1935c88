/*
 * Runs the order-entry screen in one of two modes chosen from the store's sale type: deferred
 * (orders tied to one table or a group of tables handed in through the intent) or prepaid (a
 * standalone sale that can be postponed and restored). The page builds mode-specific buttons, then
 * loads data through numbered database requests whose replies come back to onResponseDBHandleMsg,
 * which posts view updates through m_objHandler. User actions open dialogs and pages with
 * pushPageForResult, and their results return through onActivityResult keyed by request code.
 * Before a payment, discount, print or detail screen opens, the current lists are copied into
 * OrderManager's shared slots and a TransferBundleData parcel, and order changes are mirrored to a
 * CRM state machine.
 */
package com.skt.myshop.sale.page;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.skt.myshop.MyShopApplication;
import com.skt.myshop.R;
import com.skt.myshop.assist.CONFIG;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetGrpTblNm;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetPdtByBcd;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetSalePPmtList;
import com.skt.myshop.commondb.request.DbReqGetStlmtList;
import com.skt.myshop.commondb.request.DbReqGetStorePartList;
import com.skt.myshop.commondb.request.DbReqGetStoreTbl;
import com.skt.myshop.commondb.request.DbReqSetGrpOdrList;
import com.skt.myshop.commondb.request.DbReqSetOdrList;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DPdtSet;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePart;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.ExGrpTblOdrData;
import com.skt.myshop.commondb.response.ExPPmtList;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commonui.component.ComponentException;
import com.skt.myshop.commonui.component.FontButton;
import com.skt.myshop.commonui.component.FontTextView;
import com.skt.myshop.commonui.component.MSROnlyEditTextEx;
import com.skt.myshop.commonui.component.MenuView;
import com.skt.myshop.commonui.component.TopView;
import com.skt.myshop.commonui.interfaces.IMSRResultListener;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.manager.PrintOrderListManager;
import com.skt.myshop.commonui.page.AbstractPage;
import com.skt.myshop.commonui.state.GoToIDLEState;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.commonui.state.State;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dialog.CustomerRegistDialog;
import com.skt.myshop.dialog.DataInputDialog;
import com.skt.myshop.dialog.DiscountCouponDialog;
import com.skt.myshop.dialog.DiscountDialog;
import com.skt.myshop.dialog.DiscountStorePointDialog;
import com.skt.myshop.dialog.ListPopup;
import com.skt.myshop.dialog.MemoDialog;
import com.skt.myshop.dialog.OrderDetailListDialog;
import com.skt.myshop.dialog.PaymentDialog;
import com.skt.myshop.dialog.PaymentHistoryDialog;
import com.skt.myshop.dialog.PostponeDialog;
import com.skt.myshop.dialog.PrintOrderSheetDialog;
import com.skt.myshop.dialog.ReadBarCodeDialog;
import com.skt.myshop.dialog.SimpleReceiptDialog;
import com.skt.myshop.dialog.TableDialog;
import com.skt.myshop.manager.InterruptManager;
import com.skt.myshop.manager.OrderManager;
import com.skt.myshop.manager.TableVerManager;
import com.skt.myshop.sale.component.OrderInfoView;
import com.skt.myshop.util.DCUtil;
import com.skt.myshop.util.UIUtility;

import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Implements four callback interfaces so that view clicks, button callbacks from OrderInfoView,
 * message-box results and menu selections all arrive at this page; the order view and the menu
 * view get this page as their listener through their setData calls.
 */
public class OrderPage extends AbstractPage implements View.OnClickListener, OrderInfoView.IOrderInfoViewBtnListener, IMsgBoxListener, MenuView.IMenuViewOnClickListener
{
   // 고객 등록 요청 액티비티 request code.
   private static final int                      REQUEST_CODE_REGISTER_CUSTOMER = 600;

   // Bundle Data 전달용 Tag
   public static final String                    ACTIVITY_BUNDLE_DATA                    = "ACTIVITY_BUNDLE_DATA";

   // Activity 결과 Tag
   public static final String                    ACTIVITY_RESULT_PERSONCOUNT             = "ACTIVITY_RESULT_PERSONCOUNT";
   /**
    * These keys serve both as bundle keys for the dialogs this page opens and as extras read back
    * in onActivityResult; an unknown or missing key falls back to the default passed to the
    * getter.
    */
   public static final String                    ACTIVITY_RESULT_SELINDEX                = "ACTIVITY_RESULT_SELINDEX";
   /**
    * Weight read as a long from the barcode and weight dialogs (request codes 2000 and 2001); it
    * defaults to 0 when absent.
    */
   public static final String                    ACTIVITY_RESULT_WEIGHT                  = "ACTIVITY_RESULT_WEIGHT";                  // 무게
   public static final String                    ACTIVITY_RESULT_PRICE                   = "ACTIVITY_RESULT_PRICE";
   /**
    * Carries the entered value as a string for the count, price, person-count, memo and open-price
    * results; an empty string is treated as 0 before the numeric parse, e.g. an empty count
    * becomes 0 and removes the line.
    */
   public static final String                    ACTIVITY_RESULT_SEPERATOR               = "ACTIVITY_RESULT_SEPERATOR";
   public static final String                    ACTIVITY_RESULT_SEARCH_CUSTOMER         = "ACTIVITY_RESULT_SEARCH_CUSTOMER";         // 고객 검색결과
   public static final String                    ACTIVITY_RESULT_PAYMENTMODE             = "ACTIVITY_RESULT_PAYMENTMODE";
   public static final String                    ACTIVITY_RESULT_COUNT                   = "ACTIVITY_RESULT_COUNT";
   public static final String                    ACTIVITY_RESULT_OPENPRICE               = "ACTIVITY_RESULT_OPENPRICE";
   /**
    * Sent as true when opening ReceiptHistoryPage from the receipt history button.
    */
   public static final String                    ACTIVITY_RESULT_RECEIPT_HISTOYR         = "ACTIVITY_RESULT_RECEIPT_HISTOYR";

   /**
    * goOpenSetMenu always sends 0 under this key.
    */
   public static final String                    ACTIVITY_RESULT_OPENSETMODE             = "ACTIVITY_RESULT_OPENSETMODE";

   /**
    * goOptionMenu sends 1 when the selected order already has option entries and 0 when it has
    * none.
    */
   public static final String                    ACTIVITY_RESULT_OPTIONMENUMODE          = "ACTIVITY_RESULT_OPTIONMENUMODE";
   /**
    * Name and uid of the table manager returned by TableDialog; the uid falls back to the current
    * m_lTblUsrId when it is absent.
    */
   public static final String                    ACTIVITY_RESULT_TABLE_USRNM             = "ACTIVITY_RESULT_TABLE_USRNM";
   public static final String                    ACTIVITY_RESULT_TABLE_USRUID            = "ACTIVITY_RESULT_TABLE_USRUID";

   /**
    * Each ETC_PAYMENT_TYPE value is an index into both m_ayEtcPaymentString and
    * m_ayEtcPaymentEnabled and is also the list position returned by the etc-payment popup, so the
    * resource string order has to line up with these numbers.
    */
   private final int                             ETC_PAYMENT_TYPE_OCB                    = 0;
   private final int                             ETC_PAYMENT_TYPE_STORE_POINT            = 1;
   private final int                             ETC_PAYMENT_TYPE_CREDIT                 = 2;
   /**
    * Size of the two etc-payment arrays; showEtcPaymentSelectionPopup reads this many labels, so
    * the resource array needs at least three entries.
    */
   private final int                             ETC_PAYMENT_TYPE_MAX                    = 3;

   /**
    * Positions in the discount popup list; goDiscountStlmt uses them to choose between
    * DiscountDialog and DiscountCouponDialog.
    */
   private final int                             DISCOUNT_TYPE_NORMAL                    = 0;
   private final int                             DISCOUNT_TYPE_COUNPON                   = 1;

   /**
    * Request codes for pushPageForResult. onActivityResult dispatches on the value alone, so new
    * codes must not collide with these or with the literal codes 1, 2, 3, 17, 2000, 2001 and
    * REQUEST_CODE_REGISTER_CUSTOMER.
    */
   private final int                             REQ_EDIT_OPEN_SET_MENU_PAGE             = 1000;
   private final int                             REQ_EDIT_OPTION_MENU_PAGE               = 1001;
   private final int                             REQ_RECEIPT_HISTORY_PAGE                = 1002;
   private final int                             REQ_MEMO_DIALOG                         = 1003;
   private final int                             REQ_TABLE_DIALOG                        = 1004;
   private final int                             REQ_DISCOUNT_DIALOG                     = 1005;
   private final int                             REQ_DISCOUNT_COUPON_DIALOG              = 1006;

   /**
    * Passed to isComboClick; a second tap on a guarded button within 500 ms is dropped before any
    * work starts.
    */
   private final long                            CLICK_IGNORE_INTERVAL                   = 500L;

   /**
    * Container for the TopView; the title-bar animation methods scan its children to find the
    * TopView.
    */
   private LinearLayout                          llTopView;

   private TopView                               m_vwTop                                 = null;

   private FontTextView                          m_ftvTitleDate                          = null;

   private FontTextView                          m_ftvTitleTime                          = null;

   private FontTextView                          m_ftvTitle                              = null;

   /**
    * Label inside TopView showing the table manager's name; filled from table data (request 1106)
    * and from the table dialog result.
    */
   private FontTextView                          m_ftvTableUserName;

   private OrderInfoView                         m_orderInfoView                         = null;

   private MenuView                              m_menuView                              = null;

   // 변수
   private Handler                               m_objHandler                            = null;

   /**
    * Labels for the etc-payment popup, loaded from resources in onCreate and read by index
    * parallel to m_ayEtcPaymentEnabled.
    */
   private String[]                              m_ayEtcPaymentString;
   private String[]                              m_ayDiscountString;

   /**
    * Per-type availability in the etc-payment popup. onCreate starts every entry at true, then
    * store point follows the store setting and OCB follows the config flag;
    * decideEtcPaymentEnabled later turns an entry off once an uncanceled settlement of that kind
    * exists.
    */
   private boolean[]                             m_ayEtcPaymentEnabled;

   /**
    * Table uids from the intent in deferred mode; index 0 is the table whose data is requested,
    * and a length above 1 marks a group table. It is only assigned in the deferred branch of
    * onCreate, so in prepaid mode it stays null and is indexed only under m_bDeferredMode.
    */
   private long[]                                m_ayHandedUid;

   /**
    * Payment type from the intent, forwarded unchanged as the pay type of each TransferBundleData.
    */
   private int                                   m_nPaymentType;

   /**
    * Guard set before opening the open-price, weight, barcode, count, price and set-menu screens
    * and cleared at the top of onActivityResult for any result, so repeated taps while a screen is
    * launching open nothing more.
    */
   private boolean                               m_bActivityLoading;

   /**
    * Bundle rebuilt on every goDiscountStlmt call and passed to the discount dialog.
    */
   private Bundle                                m_disCountBundle;

   /**
    * Remembers which discount option was picked while the duplicate-discount confirmation is open;
    * the confirmation handler reads it when the user answers. It is -1 until a choice has been
    * made.
    */
   private int                                   m_nDcSelectItem                         = -1;

   /**
    * Safe password from the store POS settings, compared with the text entered in the safe
    * password box.
    */
   private String                                m_strPossibleOpenSafe                   = "";

   /**
    * Weight and price captured from a barcode or weight dialog and held until product lookup reply
    * 1137 adds a type "8" product with them; each new read resets both to 0 first.
    */
   private long                                  m_lWeight                               = 0;
   private long                                  m_lPrice                                = 0;
   
   /**
    * True when the table's order list was empty at the time table data was loaded; set in the
    * posted part of reply 1106.
    */
   private boolean m_bOrginalOrderListEmpty = false;
   /**
    * 원래의 주문내역 리스트가 0개일 때 true로 설정
    * @param bEmpty
    */
   public void setOrginalOrderListEmpty(boolean bEmpty) {
      m_bOrginalOrderListEmpty = bEmpty;
   }
   public boolean isOrginalOrderListEmpty() {
      return m_bOrginalOrderListEmpty;
   }
   
   /**
    * Throws InvalidParameterException for an index outside the array; it needs
    * m_ayEtcPaymentEnabled, which onCreate allocates.
    */
   protected void setEtcPaymentEnabled(int nType, boolean isEnabled)
   {
      if(nType < 0 || nType  >= m_ayEtcPaymentEnabled.length)
         throw new InvalidParameterException("nType parameter is invalid. see constants which has prefix ETC_PAYMENT_TYPE.");
      m_ayEtcPaymentEnabled[nType] = isEnabled;
      Trace.Debug(">> setEtcPaymentEnabled() " +nType+", " + isEnabled);
   }

   /**
    * In deferred mode the first onResume requests table data with bFirst true and sets this; later
    * resumes only refresh the view from data already held.
    */
   private boolean m_bFirstStart                                                            = false;

   /**
    * Set when the normal discount dialog is opened, so the next prepaid onResume refreshes the
    * view and payment state; that resume clears it again.
    */
   private boolean m_bEnterDiscount                                                         = false;

   /**
    * Dialog type used for goPayment when message box 14 (group payment) is confirmed.
    */
   private int                                   m_nSelectedDlgType                         = 0;

   /**
    * True when the store sale type code is "DPMT"; it decides the layout, visible buttons, which
    * data is loaded on resume and where sale and table uids come from.
    */
   private boolean                               m_bDeferredMode                         = true;

   /**
    * Constructor
    */
   public OrderPage()
   {
      super();
   }

   /**
    * onCreate()
    */
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      Trace.Debug("++ OrderPage.onCreate()");
      // Clears any sale uid left in OrderManager by an earlier screen so that onResume does not
      // mistake it for a sale to load.
      OrderManager.setSaleUid(-1);

      // The mode is fixed before super.onCreate so that it is known before any setup hook that
      // branches on it runs; any sale type code other than "DPMT" selects prepaid mode.
      String saleTpCd = DStorePos.getInstance(this).getSaleTpCd();
      if (saleTpCd.equals("DPMT")){
         m_bDeferredMode = true;
      }else{
         m_bDeferredMode = false;
      }
      Trace.Debug(">> m_bDeferredMode = " + m_bDeferredMode);

      // Handler bound to the thread running onCreate; database replies post their view updates
      // through it.
      m_objHandler = new Handler();
      super.onCreate(savedInstanceState);

      if(m_bDeferredMode){
         // Deferred mode needs an IntentData parcel under "DATA_ORDER_UID". A missing bundle
         // returns without finishing the page, a missing parcel finishes it, and either return
         // also skips the rest of onCreate, including the etc-payment setup below.
         Bundle pBundleData = getIntent().getExtras();
         try{
            IntentData intentData = null;
            if (pBundleData == null){
               Trace.Error("-- bundle is null!!");
               return;
            }else{
               intentData = pBundleData.getParcelable("DATA_ORDER_UID");
               if (intentData == null){
                  Trace.Error("-- IntentData is null!!");
                  finishPage();
                  return;
               }
               // Stored in OrderManager; requestArrayOrderList checks getPreSettleMode() != 0 to
               // decide between printing only additions and cancellations or a full new order.
               OrderManager.setPreSettleMode(intentData.getOrderMode());
               m_ayHandedUid = intentData.getUid();
               m_nPaymentType = intentData.getPayType();
               Trace.Debug(">> m_ayHandedUid.length = " + m_ayHandedUid.length);
               Trace.Debug(">> m_nPaymentType = " + m_nPaymentType);
               TableVerManager tableVerMgr = TableVerManager.getInstance();
               
               // The table versions cached here are what increaseTableVer later compares against
               // when the order is completed, so a change made elsewhere blocks completion.
               tableVerMgr.cacheTableVer(OrderPage.this, m_ayHandedUid); //<--테이블 그룹 변경 여부 판단을 위해 최초 테이블 버전정보를 캐시함
               if (m_ayHandedUid.length > 1) { //그룹테이블일 경우..
                  
                  // Group tables also fetch the group's table names (reply 1153), which
                  // getTableName(false) appends for customer prints.
                  requestGetGrpTblNm(m_ayHandedUid[0]);//<--그룹에 포함된 테이블명들을 가져옴
               }
            }
         }catch(Exception e){
            // Any failure while reading the intent is only printed, and onCreate continues with
            // whatever fields were already set.
            e.printStackTrace();
         }
      }

      m_strPossibleOpenSafe = DStorePos.getInstance(this).getMnbxPw();

      OrderInfoView.PAYMENTMODE payMode = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;
      if (!m_bDeferredMode){
         payMode = OrderInfoView.PAYMENTMODE.PRE_PAYMENT;
      }
      // In prepaid mode m_ayHandedUid is still null here; the order view gets the pay mode and
      // this page as its button listener.
      m_orderInfoView.setData(payMode, m_ayHandedUid, OrderPage.this);

      // Registers the store table content URI with the base page's watch list.
      addWatchingTable(DbReqGetStoreTbl.getWatchingContentUri());

      // Starts the card reader so card slides reach the hidden MSR field set up in setMSREnable.
      ExternalDeviceManager.getInstance(this).btMSRCardReadStart();
      
      boolean isSPTUseYn;
      
      m_ayEtcPaymentEnabled = new boolean[ETC_PAYMENT_TYPE_MAX];
      m_ayEtcPaymentString = new String[ETC_PAYMENT_TYPE_MAX];
      // Labels come from resources; the array allocated just above is replaced by the resource
      // array.
      m_ayEtcPaymentString = getResources().getStringArray(R.array.etc_payment_list_select);
      m_ayDiscountString = getResources().getStringArray(R.array.discount_select);
      // Every etc-payment type starts enabled and is narrowed below: store point follows the store
      // setting and OCB is turned off when the config flag is off.
      if (m_ayEtcPaymentEnabled != null){
         for (int i = 0; i < ETC_PAYMENT_TYPE_MAX; i++){
            m_ayEtcPaymentEnabled[i] = true;
         }
      }
      
      isSPTUseYn = DStorePos.getInstance(getApplicationContext()).isStorePntUseYn();
      setEtcPaymentEnabled(ETC_PAYMENT_TYPE_STORE_POINT, isSPTUseYn);
      if (!CONFIG.FLAG_OKCASHBAG_ENABLED) setEtcPaymentEnabled(ETC_PAYMENT_TYPE_OCB, false);
      // With CRM enabled this sends an empty OrderData; in prepaid mode with no orders and
      // m_lSaleUid still -1, sendOrderListToCRM turns that into a cancel that moves the CRM side
      // to idle.
      sendEmptyOrderListToCRM();
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data)
   {
      Trace.Debug("++ OrderPage.onActivityResult()");
      Trace.Debug(">> requestCode = " + requestCode);
      Trace.Debug(">> resultCode = " + resultCode);

      // Cleared for every result, whatever its code, so the guarded openers work again after any
      // dialog closes.
      m_bActivityLoading = false;

      super.onActivityResult(requestCode, resultCode, data);

      // Customer registration: on RESULT_OK the customer comes from OrderManager, and info is
      // pushed to CRM only when the customer uid is above 0 and CRM is enabled; RES_IS_INPUT_CRM
      // defaults to true when no intent data came back.
      if (requestCode == REQUEST_CODE_REGISTER_CUSTOMER){ // 고객등록 요청.
         if (resultCode == RESULT_OK){
            CustomerList customerList = OrderManager.getCustomerData();
            boolean blno = true;
            if (data != null)
               blno = data.getBooleanExtra("RES_IS_INPUT_CRM", true);
            if (customerList != null && customerList.getCstUid() > 0)
            {
               // 개인 정보 동의 여부에 따라 CRM으로 push 보낸다.
               if (PosDataManager.getInstance().isCrmEnable()) sendCustomerInfoIfNotAgreeTerms(customerList,
                     blno);
            }
         }
      }
      else if(requestCode == 3){
         // 개수 변경.
         if (resultCode == RESULT_OK)
         {
            // Count change (request 3). An empty or zero count removes the selected line, e.g. "0"
            // removes it and "2" sets the count to 2; a toast confirms only when the view reports
            // success.
            int nPassedCount = 0;
            if (!TextUtils.isEmpty(data.getStringExtra(ACTIVITY_RESULT_SEPERATOR)))
               nPassedCount = Integer.parseInt(data.getStringExtra(ACTIVITY_RESULT_SEPERATOR));

            // A missing index gives -1, and the change is then skipped.
            int nSelectedItem = data.getIntExtra(ACTIVITY_RESULT_SELINDEX, -1);

            Trace.Debug(">> nPassedCount = " + nPassedCount);
            Trace.Debug(">> nSelectedItem = " + nSelectedItem);

            ArrayList<DOdr> ayOrder = m_orderInfoView.getOrderList();
            if (ayOrder != null && ayOrder.size() > 0)
            {
               if (nSelectedItem > -1)
               {
                  boolean isSuccess = false;
                  if (nPassedCount <= 0)
                     isSuccess = m_orderInfoView.removeOrder(nSelectedItem);
                  else
                     isSuccess = m_orderInfoView.changePdtCount(nSelectedItem, nPassedCount);
                  
                  if (isSuccess)
                  {
                     // The toast puts the new count between two resource strings.
                     String strToast = getString(R.string.str_count_3) + " " + nPassedCount + " "
                                       + getString(R.string.str_count_msg);
                     UIUtility.showToast(OrderPage.this, strToast, Toast.LENGTH_SHORT);
                  }
               }
            }
         }
      }
      else if(requestCode == 2){
         // 가격 변경.
         if (resultCode == RESULT_OK)
         {
            // Price change (request 2): an empty value or any price of 0 or less removes the
            // selected line; otherwise the price is changed and the menu list refreshed.
            long lPassedPrice = 0;
            if (!TextUtils.isEmpty(data.getStringExtra(ACTIVITY_RESULT_SEPERATOR)))
               lPassedPrice = Long.parseLong(data.getStringExtra(ACTIVITY_RESULT_SEPERATOR));

            int nSelectedItem = data.getIntExtra(ACTIVITY_RESULT_SELINDEX, -1);

            Trace.Debug(">> lPassedPrice = " + lPassedPrice);
            Trace.Debug(">> nSelectedItem = " + nSelectedItem);

            ArrayList<DOdr> ayOrder = m_orderInfoView.getOrderList();
            if (ayOrder != null && ayOrder.size() > 0)
            {
               if (nSelectedItem > -1)
               {
                  boolean isSuccess = false;
                  if (lPassedPrice <= 0)
                     isSuccess = m_orderInfoView.removeOrder(nSelectedItem);
                  else
                  {
                     // After a successful price change the menu list is redrawn as well as the
                     // order view.
                     isSuccess = m_orderInfoView.changePdtPrice(nSelectedItem, lPassedPrice);
                     // 가격 변경 시
                     m_menuView.refreshMenuList();
                  }

                  if (isSuccess)
                  {
                     String strToast = getString(R.string.str_price_3) + " " + UtilStr.getDecimalFormat(lPassedPrice) + " "
                                       + getString(R.string.str_price_msg);
                     UIUtility.showToast(OrderPage.this, strToast, Toast.LENGTH_SHORT);
                  }
               }
            }
         }
      }else if (requestCode == 1){
         // 인원수 변경.
         if (resultCode == RESULT_OK)
         {
            // Person count (request 1); an empty value leaves the capacity unchanged and shows no
            // toast.
            String strCapacity = data.getStringExtra(OrderPage.ACTIVITY_RESULT_SEPERATOR);
            Trace.Debug(">> strCapacity = " + strCapacity);
            if (!TextUtils.isEmpty(strCapacity))
            {
               int capacity = Integer.parseInt(strCapacity);
               m_orderInfoView.setTableCapacity(capacity);

               String strFormatedCapacity = UtilStr.getDecimalFormat(capacity);
               String strToast = getString(R.string.str_number_3) + " " + strFormatedCapacity + " "
                                 + getString(R.string.str_number_msg);
               UIUtility.showToast(OrderPage.this, strToast, Toast.LENGTH_SHORT);
            }
         }
      }else if (requestCode == REQ_MEMO_DIALOG){
         if (resultCode == RESULT_OK)
         {
            // The memo is kept in m_strKitchenMemo, which saves, prints and payment hand-offs
            // read, and is also shown in the order view.
            String strMemo = data.getStringExtra(OrderPage.ACTIVITY_RESULT_SEPERATOR);
            Trace.Debug(">> strMemo = " + strMemo);
            m_strKitchenMemo = strMemo;
            m_orderInfoView.setKichinData(strMemo);
         }
      }else if (requestCode == REQ_TABLE_DIALOG){
         // 테이블 담당자 지정
         if (resultCode == RESULT_OK)
         {
            // The name is taken as returned; the uid keeps its previous value when absent, and the
            // label changes only when the name is non-empty and the uid is at least 0.
            m_strTblUsrNm = data.getStringExtra(OrderPage.ACTIVITY_RESULT_TABLE_USRNM);
            m_lTblUsrId = data.getLongExtra(OrderPage.ACTIVITY_RESULT_TABLE_USRUID, m_lTblUsrId);

            Trace.Debug(">> m_strTblUsrNm = " + m_strTblUsrNm);
            Trace.Debug(">> m_lTblUsrId = " + m_lTblUsrId);

            if (!TextUtils.isEmpty(m_strTblUsrNm) && m_lTblUsrId > -1)
            {
               m_ftvTableUserName.setText(m_strTblUsrNm);
            }
         }
      }else if (requestCode == REQ_EDIT_OPEN_SET_MENU_PAGE){
         if (resultCode == RESULT_OK)
         {
            // The edited set order comes back through OrderManager's shared slot rather than the
            // intent; both slots are cleared on OK and cancel alike so a later open does not see
            // stale data.
            DOdr order = OrderManager.getOpenSetOrder();
            m_orderInfoView.addOrder(order,false);
            m_orderInfoView.refreshView();
            setPayListEnable();
         }
         OrderManager.setOpenSetOrder(null);
         OrderManager.setTable(null);
      }else if (requestCode == REQ_EDIT_OPTION_MENU_PAGE){
         if (resultCode == RESULT_OK)
         {
            // The edited option order replaces the line at the returned index; both shared slots
            // are cleared whatever the result code.
            DOdr order = OrderManager.getOptionOrder();
            int nSelectedItem = data.getIntExtra(ACTIVITY_RESULT_SELINDEX, -1);
            m_orderInfoView.replaceOrder(nSelectedItem, order);
         }
         OrderManager.setOptionOrder(null);
         OrderManager.setTable(null);
      }else if (requestCode == REQ_RECEIPT_HISTORY_PAGE){
         if (resultCode == RESULT_OK)
         {
            // Reloads settlements for the current sale after the receipt history page returns OK;
            // requestPreSettlementList does nothing while m_lSaleUid is 0 or less.
            requestPreSettlementList(m_lSaleUid);
         }
      }else if(requestCode == 17){
         // 오픈 가격 입력.
         if (resultCode == RESULT_OK)
         {
            // Open price (request 17): the product waits in OrderManager, an empty value gives
            // price 0, and the slot is cleared only on RESULT_OK.
            long lPassedPrice = 0;
            if (!TextUtils.isEmpty(data.getStringExtra(ACTIVITY_RESULT_SEPERATOR)))
               lPassedPrice = Long.parseLong(data.getStringExtra(ACTIVITY_RESULT_SEPERATOR));
            m_orderInfoView.addOpenPricePdt(OrderManager.getOpenPricePdt(), lPassedPrice, false);
            OrderManager.setOpenPricePdt(null);
         }
      }else if (requestCode == 2000){
         // Barcode dialog result (request 2000). An open-price flag sends the pending open-price
         // product to goOpenPrice, which works because the guard was cleared at the top of this
         // method; that return also skips clearing the weight slot below.
         if (resultCode == RESULT_OK) {
            if (data != null) {
               boolean isOpenPrice = data.getBooleanExtra(ACTIVITY_RESULT_OPENPRICE, false);
               if (isOpenPrice) {
                  goOpenPrice(OrderManager.getOpenPricePdt());
                  return;
               }

               // For a pending weight product, weight and price are stored and the product is
               // looked up again by its barcode; reply 1137 then adds it with m_lWeight and
               // m_lPrice.
               DPdt pdt = OrderManager.getWeightPdt();
               if (pdt != null) {
                  m_lWeight = data.getLongExtra(OrderPage.ACTIVITY_RESULT_WEIGHT, 0);
                  m_lPrice = data.getLongExtra(OrderPage.ACTIVITY_RESULT_PRICE, 0);
                  requestProduct(pdt.getPdtBcd());
               }
            }
         }
         OrderManager.setWeightPdt(null);
      }else if (requestCode == 2001){
         // Weight dialog result (request 2001) adds the weight product directly, then resets
         // weight and price to 0 for every result code.
         if (resultCode == RESULT_OK) {
            if (data != null) {
               DPdt pdt = OrderManager.getWeightPdt();
               if (pdt != null) {
                  m_lWeight = data.getLongExtra(OrderPage.ACTIVITY_RESULT_WEIGHT, 0);
                  m_lPrice = data.getLongExtra(OrderPage.ACTIVITY_RESULT_PRICE, 0);
                  m_orderInfoView.addWeightProduct(pdt, m_lWeight, m_lPrice, false);
               }
            }
         }
         m_lWeight = 0;
         m_lPrice = 0;
         OrderManager.setWeightPdt(null);
      }else if(requestCode == REQ_DISCOUNT_COUPON_DIALOG){
         // Both discount dialogs return the discount type and value under the same keys; the
         // defaults -1 and 0 pass straight to setDiscountInfo when a key is missing.
         if(resultCode == RESULT_OK && data != null){
            int nType = data.getIntExtra("KEY_RES_INT_DC_TP", -1);
            long lValue = data.getLongExtra("KEY_RES_LONG_DC_VALUE", 0);
            m_orderInfoView.setDiscountInfo(nType, lValue);
         }
      }else if(requestCode == REQ_DISCOUNT_DIALOG){
         if(resultCode == RESULT_OK && data != null){
            int nType = data.getIntExtra("KEY_RES_INT_DC_TP", -1);
            long lValue = data.getLongExtra("KEY_RES_LONG_DC_VALUE", 0);
            m_orderInfoView.setDiscountInfo(nType, lValue);
         }
      }
      
   }

   @Override
   protected void onResume()
   {
      Trace.Debug("++ OrderPage.onResume()");
      super.onResume();

      // The delivery icon animation follows the application's CID receive flag on every resume.
      if (MyShopApplication.isCID_RECEIVE()){
         setTitleBar_DeliveryIconAnimationStart(true);
      }else{
         setTitleBar_DeliveryIconAnimationStart(false);
      }
      Trace.Debug(">> m_bFirstStart = " + m_bFirstStart);

      // Refreshes the user name in the top view on each resume.
      m_vwTop.setUserName();
      
      
      if(m_bDeferredMode)
      {
         // First deferred resume loads table data with bFirst true plus the store parts; later
         // resumes only redraw from held data and recompute the pay-list button and etc-payment
         // availability from the settlements already in the view.
         if(!m_bFirstStart)
         {
            reqeustDBTableOpenData(true);
            requestTablePart();
            m_bFirstStart = true;
         }else{
            m_orderInfoView.refreshView();

            setPayListEnable();
            decideEtcPaymentEnabled(m_orderInfoView.getSettlementList());
         }

         // A sale uid left in OrderManager by another screen is adopted and cleared, and the table
         // is reloaded with bFirst false; on a first resume this runs after the load above, so
         // both requests can be issued.
         long uid;
         uid = OrderManager.getSaleUid();
         if (uid > -1){
            m_lSaleUid = uid;
            OrderManager.setSaleUid(-1);
            m_orderInfoView.initData();
            
            reqeustDBTableOpenData(false);
            requestTablePart();
         }
      }

      if (!m_bDeferredMode){

         // 고객정보가 계속 남아있으면 안되므로 새로고침 요청 시 초기화한다.
         if(OrderManager.isRefreshDataYN()){

            // 선불 초기화.
            OrderManager.clearCustomerInfo();
            // Consuming the refresh flag here makes the reset run once per request: customer info,
            // settlements, sale uid, discount and kitchen memo are cleared, and etc-payment
            // availability is applied again the same way onCreate does.
            OrderManager.setRefreshDataYN(false);

            m_orderInfoView.setSettlmentList(new ArrayList<DStlmt>());

            // 객단가 삭제.
            m_lSaleUid = -1;
            m_orderInfoView.initData();
            // Discount type 0 with amount 0 is the reset value used here, in finishPage and after
            // postponing.
            m_orderInfoView.setDiscountInfo(Integer.parseInt("0"), 0);
            // 키친 메모 초기화.
            m_strKitchenMemo = null;

            // 메뉴 새로고침.
            m_menuView.refreshMenuList();
            setPayListEnable();
            
            boolean isSPTUseYn;
            
            isSPTUseYn = DStorePos.getInstance(getApplicationContext()).isStorePntUseYn();
            setEtcPaymentEnabled(ETC_PAYMENT_TYPE_STORE_POINT, isSPTUseYn);
            
            if (!CONFIG.FLAG_OKCASHBAG_ENABLED) setEtcPaymentEnabled(ETC_PAYMENT_TYPE_OCB, false);
         }else{
            // Loading a handed-over prepaid sale: the order lines arrive asynchronously through
            // reply 1127, while the sale row is read synchronously to fill the receipt number,
            // discount and memo before settlements are requested (reply 1129).
            long uid;
            uid = OrderManager.getSaleUid();
            if (uid > -1){
               m_lSaleUid = uid;
               OrderManager.setSaleUid(-1);
               m_orderInfoView.initData();
               requestArrayOrderListData(m_lSaleUid);
               // execute() runs the query on the calling thread and returns the DSale used on the
               // next lines.
               DSale sale = new DbReqGetSale(getApplicationContext(), 1, m_lSaleUid, null).execute();
               String strReceiptNum = sale.getRcptNum();
               m_orderInfoView.setReceiptNumber(strReceiptNum);
               m_orderInfoView.setDiscountInfo(sale.getDcTp(), sale.getDcAmt());
               m_strKitchenMemo = sale.getCstMemo();
               requestPreSettlementList(m_lSaleUid);
               
            } else if(m_bEnterDiscount){ // 할인 화면에서 돌아온 경우 화면 갱신.
               // Coming back from the discount dialog, the view and both payment states are
               // recomputed so the new discount shows.
               m_orderInfoView.refreshView();
               setPayListEnable();
               decideEtcPaymentEnabled(m_orderInfoView.getSettlementList());
               
            }
            // Cleared on each prepaid resume that does not take the refresh branch, whichever path
            // ran.
            m_bEnterDiscount = false;
         }
         // 대기주문 불러오기 활성화.
         requestPostponeData();

         // An empty prepaid order list is the point where a pending menu data sync may run;
         // doDownSync acts only when InterruptManager reports that an update is needed.
         if (m_orderInfoView.getOrderList().size() <= 0 && !m_bDeferredMode){
            doDownSync();
         }
      }

      // Card data from an earlier slide is dropped on every resume so the next payment cannot
      // reuse it, and touch blocking is lifted.
      m_strCardExpiredYear = null;
      m_strCardExpiredMonth = null;
      m_strMsrText = null;
      m_strCardNum = null;
      m_bStartCardSlide = false;
   }

   /**
    * onDestroy()
    */
   @Override
   protected void onDestroy()
   {
      // In deferred mode the shared sale uid is reset; customer info is cleared and the card
      // reader stopped in every mode before the base class tears down.
      Trace.Debug("++ OrderPage.onDestroy()");
      
      if (m_bDeferredMode)
      {
         OrderManager.setSaleUid(-1);
      }

      OrderManager.clearCustomerInfo();

      ExternalDeviceManager.getInstance(this).btMSRCardReadStop();

      super.onDestroy();
   }

   @Override
   protected void onPause()
   {
      // The menu file is saved only when orders exist and either the sale already has a uid above
      // 0 or the order was completed.
      super.onPause();

      // 주문 내역이 있고, 기존 주문이거나 주문 완료한 경우 메뉴 파일을 저장한다.
      if (m_orderInfoView.getOrderList().size() > 0)
      {
         if (m_lSaleUid > 0 || m_bCompleteOrder)
            m_menuView.saveMenuFile();
      }
   }
   
   /**
    * initialize()
    */
   @Override
   protected void initialize()
   {
      // Only logs.
      Trace.Debug("++ OrderPage.initialize()");
   }

   /**
    * initialPageSetting()
    */
   @Override
   protected void initialPageSetting()
   {
      Trace.Debug("++ OrderPage.initialPageSetting()");

      // Inflates the layout; the TopView is built in code and added to llTopView below.
      setContentView(R.layout.act_sale_store_order);

      llTopView =(LinearLayout)findViewById ( R.id.LL_STORE_ORDER_TOP );
      m_vwTop = new TopView(this, 101, this);
      // Deferred mode shows the order title, prepaid mode the main-menu title.
      if(m_bDeferredMode){
         m_vwTop.setTitleText(getResources().getString(R.string.str_title_order));
      }else{
         m_vwTop.setTitleText(getResources().getString(R.string.main_menu_1));
      }
      ((Button)m_vwTop.findViewById(R.id.BTN_OPEN_SAFE)).setVisibility(View.VISIBLE);
      ((Button)m_vwTop.findViewById(R.id.BTN_OPEN_SAFE)).setOnClickListener(this);
      
      // The stamp button appears only when the coupon stamp flag is on, and is enabled by the
      // store's stamp setting.
      if (CONFIG.FLAG_COUPON_STAMP_ENABLE) {
         boolean bStampUseYn = DStorePos.getInstance(this).isStampUseYn();
         ((Button)m_vwTop.findViewById(R.id.BTN_OPEN_STAMP)).setVisibility(View.VISIBLE);
         ((Button)m_vwTop.findViewById(R.id.BTN_OPEN_STAMP)).setOnClickListener(this);
         if(bStampUseYn)
            ((Button)m_vwTop.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(true);
         else
            ((Button)m_vwTop.findViewById(R.id.BTN_OPEN_STAMP)).setEnabled(false);
      }
      
      llTopView.addView(m_vwTop);
      
      m_ftvTitleDate = (FontTextView)findViewById(R.id.COMP_TV_DATE);
      m_ftvTitleTime = (FontTextView)findViewById(R.id.COMP_TV_TIME);

      m_ftvTitle = (FontTextView)findViewById(R.id.TOP_TITLE);
      // Both views come from the layout; onCreate and the callbacks use them without null checks,
      // so this must run first.
      m_orderInfoView = (OrderInfoView)findViewById(R.id.ORDERINFO_VIEW);
      m_menuView = (MenuView)findViewById(R.id.MENUVIEW);
      
      ((LinearLayout)findViewById(R.id.LL_TOP_TABLE_DATA)).setVisibility(View.VISIBLE);
      ((LinearLayout)findViewById(R.id.LL_TOP_EXIT)).setVisibility(View.VISIBLE);
      ((LinearLayout)findViewById(R.id.LL_TOP_EXIT)).setOnClickListener(this);
      // Wires the buttons and sets mode-specific visibility; it needs the views looked up above.
      clickableLink();

      ((ImageButton)findViewById(R.id.TOP_IV_TITLE_MENU)).setEnabled(false);
      // The table manager label is looked up inside the TopView, not the page layout.
      m_ftvTableUserName = (FontTextView)m_vwTop.findViewById(R.id.TV_TOP_TABLE_MANAGE_PERSON_NAME);
      
      m_vwTop.setUserName();
      
      // Narrow screens get the shorter labels for the receipt buttons.
      if(!UIUtility.isWideScreen(this)){
         ((FontButton)findViewById(R.id.BTN_RECEIPT_HISTORY)).setText(R.string.str_receipt_list2);   
         ((FontButton)findViewById(R.id.BTN_SIMPLE_RECEIPT)).setText(R.string.str_sample_receipt2);
      }
      // setPayListEnable needs m_payListBtn, which clickableLink assigned just before.
      setMSREnable();
      setPayListEnable();
   }
   
   @Override
   public void finishPage(){
      // Resets the discount and drops the last order data sent to CRM before the base class closes
      // the page.
      m_orderInfoView.setDiscountInfo(Integer.parseInt("0"), 0);
      OrderManager.setLastSendCrmOrderData(null); //이전에 남아있는 마지막 OrderData가 있다면 클리어함
      super.finishPage();
   }
   
   /**
    * MSR 입력장치 활성화. 
    * 카드 슬라이드 또는 바코드 입력 완료 시 결제/상품 조회를 수행한다.
    */
   private void setMSREnable(){
      // A hidden edit field receives card and barcode input. Of the filter callbacks only the
      // expiry year and month are kept; the other three are empty.
      m_dummyMsrEdit = (MSROnlyEditTextEx)findViewById(R.id.ET_DUMMY_CARD_NUM);
      m_dummyMsrEdit.setFilters(new IMSRResultListener() {
         
         @Override
         public void onInitMSRText(int type) {
         }
         
         @Override
         public void onCreditCardResult(String strTotal, String strCardNumber, String strYear, String strMonth) {
         }

         @Override
         public void onCashCardResult(String strTotal, String strCardNumber) {
         }

         @Override
         public void onCardStrYYMM(String strYY, String strMM) {
            m_strCardExpiredYear = strYY;
            m_strCardExpiredMonth = strMM;
         }
      });

      // Completion handling exists only when card sliding on this page is enabled by config;
      // barcode input is treated as a product scan only when the coupon stamp flag is also on,
      // otherwise every completion takes the card path.
      if (CONFIG.FLAG_ORDERPAGE_CARDSLIDING_ENABLED) {
         m_dummyMsrEdit.setCompleteListener(new MSROnlyEditTextEx.IMSRCompleteListener() {
            @Override
            public void onComplete(boolean isBarCode){
               if(isBarCode && CONFIG.FLAG_COUPON_STAMP_ENABLE){
                  // 바코드로 상품을 조회한다.
                  MSROnlyEditTextEx.BarCodeData barCodeData = m_dummyMsrEdit.getBarCodeData();
                  if(barCodeData == null){
                     // An unparsable barcode shows an error box and adds nothing.
                     showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_dlg_barcode_title), getString(R.string.str_error_invalid_barcode),
                           getString(R.string.str_ok), null, 0);
                  }else{
                     // Weight and price start at 0 and are filled only for weight barcodes, with
                     // empty fields left at 0; e.g. item code "1234" with weight "350" sets
                     // m_lWeight 350 before reply 1137 looks up "1234".
                     m_lWeight = 0;
                     m_lPrice = 0;
                     String strPdtBcd = barCodeData.getItemCode();
                     if(barCodeData.isWeight()){
                        String strWeight = barCodeData.getWeight();
                        String strPrice = barCodeData.getPrice();
                        if(!TextUtils.isEmpty(strWeight))
                           m_lWeight = Long.parseLong(strWeight);
                        if(!TextUtils.isEmpty(strPrice))
                           m_lPrice = Long.parseLong(strPrice);
                     }
                     requestProduct(strPdtBcd);
                  }
               }else{
                  // Card path: payment type 7 opens only when year, month, card number and raw
                  // track text are all non-empty and the total is above 0; a total of 0 or less
                  // gives a toast instead.
                  m_strCardNum = m_dummyMsrEdit.getCardNum();
                  m_strMsrText = m_dummyMsrEdit.getMSRText();

                  if((!TextUtils.isEmpty(m_strCardExpiredYear) && !TextUtils.isEmpty(m_strCardExpiredMonth)) &&
                        !TextUtils.isEmpty(m_strCardNum) && !TextUtils.isEmpty(m_strMsrText)){
                     if(m_orderInfoView.getTotalPrice() > 0)
                     {
                        goPayment(7);
                     }
                     else{
                        String strToast = getResources().getString(R.string.str_minusmoney_cannot_pay);
                        UIUtility.showToast(OrderPage.this, strToast, Toast.LENGTH_SHORT);
                     }
                  }
                  // Touch input is unblocked 500 ms after the slide completes; goPayment sets the
                  // flag again itself when it opens a screen.
                  m_objHandler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                        m_bStartCardSlide = false;
                     }
                  }, 500);
               }
            }

            @Override
            public void onStart(){
               Trace.Error("++ IMSRCompleteListener onStart");
               // A slide outside barcode mode blocks touches from its start until the completion
               // handler clears the flag.
               if(!m_dummyMsrEdit.getBarCodeMode()){
                  m_bStartCardSlide = true;
               }
               Trace.Error("-- IMSRCompleteListener onStart");
            }
         });
      }
      // TYPE_NULL asks for no text keyboard, so input reaches the field only from the reader.
      m_dummyMsrEdit.setInputType(InputType.TYPE_NULL);
      m_dummyMsrEdit.setIsOrderPage(true);
   }
   
   /**
    * 카드 슬라이드 중에는 사용자의 터치 이벤트를 막는다.
    */
   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      // Consumes every touch while a card slide is in progress so taps cannot change the order
      // mid-read.
      if (m_bStartCardSlide) {
         return true;
      }
      return super.dispatchTouchEvent(ev);
   }
   
   
   /**
    * Clickable Link Setting
    */
   protected void clickableLink(){
      // Payment buttons start disabled; refreshView enables them once orders exist.
      Trace.Debug("++ OrderPage.clickableLink()");

      ((ImageView)findViewById(R.id.BT_TOP_EXIT)).setOnClickListener(this);
      ((FrameLayout)findViewById(R.id.TOP_TITLE_MENU)).setOnClickListener(this);
      ((ImageView)findViewById(R.id.TOP_IV_HOME)).setOnClickListener(this);
      
      m_cardPayBtn = ((FontButton)findViewById(R.id.BTN_CARD_PAYMENT));
      m_cardPayBtn.setOnClickListener(this);
      m_cardPayBtn.setEnabled(false);

      m_cashPayBtn = ((FontButton)findViewById(R.id.BTN_CASH_PAYMENT));
      m_cashPayBtn.setOnClickListener(this);
      m_cashPayBtn.setEnabled(false);

      m_payListBtn = ((FontButton)findViewById(R.id.BTN_ORDER_PAY_LIST));
      m_payListBtn.setOnClickListener(this);
      
      m_printOrderBtn = ((FontButton)findViewById(R.id.BTN_PRINT_ORDERLIST));
      m_printOrderBtn.setOnClickListener(this);
      m_printOrderBtn.setEnabled(false);
      
      // Prepaid mode shows the postpone, receipt, customer and etc/complex buttons and hides
      // printing, order completion and the table rows. m_etcBtn and m_complexPayBtn stay null
      // here, as m_preEtcPayBtn and m_preComplexPayBtn do in deferred mode, so code that touches
      // them branches on the mode as refreshView does.
      if (!m_bDeferredMode){
         ((LinearLayout)findViewById(R.id.LL_PREPAID1)).setVisibility(View.VISIBLE);
         Button postponeBtn = ((Button)findViewById(R.id.BTN_POSTPONE_RESTORE));
         postponeBtn.setOnClickListener(this);
         // Stays disabled until checkPostponeList or refreshView finds orders or postponed sales.
         postponeBtn.setEnabled(false);

         ((LinearLayout)findViewById(R.id.LL_PREPAID2)).setVisibility(View.VISIBLE);
         ((Button)findViewById(R.id.BTN_SIMPLE_RECEIPT)).setOnClickListener(this);
         ((Button)findViewById(R.id.BTN_RECEIPT_HISTORY)).setOnClickListener(this);
         m_printOrderBtn.setVisibility(View.GONE);

         Button preRegCustomerBtn = ((Button)findViewById(R.id.BTN_PRE_REGISTER_CUSTOMER));
         preRegCustomerBtn.setVisibility(View.VISIBLE);
         preRegCustomerBtn.setOnClickListener(this);

         m_preEtcPayBtn = ((FontButton)findViewById(R.id.BTN_PRE_ETC_PAYMENT));
         m_preEtcPayBtn.setVisibility(View.VISIBLE);
         m_preEtcPayBtn.setOnClickListener(this);
         m_preEtcPayBtn.setEnabled(false);

         m_preComplexPayBtn = ((FontButton)findViewById(R.id.BTN_PRE_COMPLEX_PAYMENT));
         m_preComplexPayBtn.setVisibility(View.VISIBLE);
         m_preComplexPayBtn.setOnClickListener(this);
         m_preComplexPayBtn.setEnabled(false);

         ((ImageView)findViewById(R.id.TOP_IV_HOME)).setVisibility(View.VISIBLE);

         ((Button)findViewById(R.id.BTN_COMPLETE_ORDER)).setVisibility(View.GONE);
         ((LinearLayout)findViewById(R.id.LL_DEFERRED1)).setVisibility(View.GONE);
         ((LinearLayout)findViewById(R.id.LL_DEFERRED2)).setVisibility(View.GONE);
         ((LinearLayout)findViewById(R.id.LL_TOP_TABLE_DATA)).setVisibility(View.GONE);
         ((LinearLayout)findViewById(R.id.LL_TOP_EXIT)).setVisibility(View.GONE);
         
         m_cardPayBtn.setBackgroundResource(R.xml.selector_color_order_bottom_btn_3);
         m_cashPayBtn.setBackgroundResource(R.xml.selector_color_order_bottom_btn_3);
         m_preEtcPayBtn.setBackgroundResource(R.xml.selector_color_order_bottom_btn_3);
         m_preComplexPayBtn.setBackgroundResource(R.xml.selector_color_order_bottom_btn_3);
      }else{

         // Deferred mode keeps the print button and wires the customer, etc, complex and complete
         // buttons plus the table-data row that opens TableDialog.
         m_printOrderBtn.setVisibility(View.VISIBLE);

         ((Button)findViewById(R.id.BTN_REGISTER_CUSTOMER)).setOnClickListener(this);
         m_etcBtn = ((FontButton)findViewById(R.id.BTN_ETC_PAYMENT));
         m_etcBtn.setOnClickListener(this);
         m_etcBtn.setEnabled(false);

         m_complexPayBtn = ((FontButton)findViewById(R.id.BTN_COMPLEX_PAYMENT));
         m_complexPayBtn.setOnClickListener(this);
         m_complexPayBtn.setEnabled(false);
         ((Button)findViewById(R.id.BTN_COMPLETE_ORDER)).setOnClickListener(this);
         
         ((LinearLayout)findViewById(R.id.LL_TOP_TABLE_DATA)).setOnClickListener(this);
         ((ImageView)findViewById(R.id.TOP_IV_HOME)).setVisibility(View.GONE);
         
         m_cardPayBtn.setBackgroundResource(R.xml.selector_color_order_bottom_btn_2);
         m_cashPayBtn.setBackgroundResource(R.xml.selector_color_order_bottom_btn_2);
         m_etcBtn.setBackgroundResource(R.xml.selector_color_order_bottom_btn_2);
         m_complexPayBtn.setBackgroundResource(R.xml.selector_color_order_bottom_btn_2);
      }
   }

   /**
    * initialDataSetting()
    */
   @Override
   protected void initialDataSetting()
   {
      // Only logs entry and exit.
      Trace.Debug("++ OrderPage.initialDataSetting()");


      Trace.Debug("-- OrderPage.initialDataSetting()");
   }

   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event)
   {
      // The back key clears the shared order list, refresh flag and sale uid and sends a CRM
      // cancel; failures are logged, and the key still goes to the base class.
      Trace.Debug("++ OrderPage.onKeyUp( keyCode = %d )", keyCode);

      switch (keyCode)
      {
         case KeyEvent.KEYCODE_BACK:
         {
            try
            {
               OrderManager.setOrderList(null);
               OrderManager.setRefreshDataYN(false);
               OrderManager.setSaleUid(-1);

               sendCancelToCRM();
            }
            catch (Exception e)
            {
               Trace.Error("++ e.getMessage() = %s", e.getMessage());
               e.printStackTrace();
            }
         }
      }

      Trace.Debug("-- OrderPage.onKeyUp()");

      return super.onKeyUp(keyCode, event);
   }
   
   /**
    * The payment history button is enabled only while some amount has already been settled.
    */
   private void setPayListEnable(){
      if (m_orderInfoView.getSettlementPrice() > 0)
         m_payListBtn.setEnabled(true);
      else
         m_payListBtn.setEnabled(false);
   }

   /**
    * onClick()
    * 
    * @param v
    */
   @Override
   public void onClick(View v)
   {
      // Cases that return skip super.onClick, while cases that break or match default pass the
      // click on to the base class as well.
      Trace.Debug("++ OrderPage.onClick()");

      switch (v.getId())
      {
         case R.id.BTN_CASH_PAYMENT :
         {
            if (!isComboClick(CLICK_IGNORE_INTERVAL))
            {
               // Cash needs no positive total, matching refreshView, which leaves cash enabled
               // when the total is 0.
               goPayment(8);
            }
            return;
         }
         case R.id.BTN_CARD_PAYMENT :
         {
            // Card payment is refused with a toast when the total is 0 or less.
            if (!isComboClick(CLICK_IGNORE_INTERVAL))
            {
               // 음수 금액일 때 카드 결제 버튼을 누를 경우
               if (m_orderInfoView.getTotalPrice() <= 0)
               {
                  String strToast = getResources().getString(R.string.str_minusmoney_cannot_pay);
                  UIUtility.showToast(OrderPage.this, strToast, Toast.LENGTH_SHORT);
                  return;
               }
               goPayment(7);
               break;
            }
            return;
         }
         case R.id.BTN_COMPLEX_PAYMENT :
         case R.id.BTN_PRE_COMPLEX_PAYMENT :
         {
            // Complex payment has no double-tap guard; with a positive total goPayment(-1, true)
            // opens ComplexPaymentPage.
            if (m_orderInfoView.getTotalPrice() <= 0)
            {
               // 음수 금액일 때 복합 결제 버튼을 누를 경우
               String strToast = getResources().getString(R.string.str_minusmoney_cannot_pay);
               UIUtility.showToast(OrderPage.this, strToast, Toast.LENGTH_SHORT);
               return;
            }
            goPayment(-1, true);
            break;
         }
         case R.id.BTN_REGISTER_CUSTOMER :
         case R.id.BTN_PRE_REGISTER_CUSTOMER :
         {
            if (!isComboClick(CLICK_IGNORE_INTERVAL))
            {
               // Sets the dialog type statically before the registration page opens; the result
               // comes back under REQUEST_CODE_REGISTER_CUSTOMER.
               int Type = 18;
               DataInputDialog.setDialogType(Type);
               pushPageForResult(CustomerRegistDialog.class, REQUEST_CODE_REGISTER_CUSTOMER);
               break;
            }
            return;
         }
         case R.id.BTN_RECEIPT_HISTORY :
         {
            if (!isComboClick(CLICK_IGNORE_INTERVAL))
            {
               Bundle bundle = new Bundle();
               bundle.putBoolean(ACTIVITY_RESULT_RECEIPT_HISTOYR, true);
               // The history page returns OK to make this page reload the sale's settlements.
               pushPageForResult(ReceiptHistoryPage.class, bundle, REQ_RECEIPT_HISTORY_PAGE);
            }
            return;
         }
         case R.id.BTN_OPEN_SAFE :
         {
            Trace.Debug(">> BTN_OPEN_SAFE");
            // Without a safe password the drawer kicks out at once; otherwise a password box opens
            // whose answer is checked in onMsgBoxResult.
            if (!DStorePos.getInstance(this).isMnbxPwUseYn()){
               ExternalDeviceManager.getInstance(OrderPage.this).printKickOutDrawaer();
            }else{
               // 금고 비밀번호 입력 팝업
               showMsgBox(IUiConstants.MSGBOX_ID_PW_SAFE, IUiConstants.MSGBOX_TYPE_SPECIAL,
                     getResources().getString(R.string.str_popup_title_safe), "", "", "", 0);
            }
            break;
         }
         case R.id.LL_TOP_TABLE_DATA :
         {
            if (!isComboClick(CLICK_IGNORE_INTERVAL))
            {
               // The result sets the table manager in onActivityResult under REQ_TABLE_DIALOG.
               pushPageForResult(TableDialog.class, REQ_TABLE_DIALOG);
               break;
            }
            return;
         }
         case R.id.TOP_IV_HOME :
         {
            // Home clears the shared order list, refresh flag and sale uid in both modes, but only
            // prepaid mode also cancels on CRM and closes the page.
            OrderManager.setOrderList(null);
            OrderManager.setRefreshDataYN(false);
            OrderManager.setSaleUid(-1);

            if (!m_bDeferredMode) {
               sendCancelToCRM();
               finishPage();               
            }
            return;
         }
         case R.id.LL_TOP_EXIT : 
         case R.id.BT_TOP_EXIT : 
         {
            // Exit cancels on CRM and finishes the page without saving.
            sendCancelToCRM();
            finishPage();
            break;
         }
         // 주문서 인쇄.
         case R.id.BTN_PRINT_ORDERLIST :
         {
            if (!isComboClick(CLICK_IGNORE_INTERVAL))
            {
               // goPrintOrder checks for orders and a table itself.
               goPrintOrder();
               break;
            }
            return;
         }
         // 주문 완료.
         case R.id.BTN_COMPLETE_ORDER :
         {
            if (!m_bCompleteOrder)
            {
               // Set first so a second tap does nothing; it is reset when the version or amount
               // check below fails and when save reply 1103 errors.
               m_bCompleteOrder = true;
               OrderManager.setOrderList(null);
               OrderManager.setRefreshDataYN(false);
               OrderManager.setSaleUid(-1);

               if (m_bDeferredMode)
               {
                  TableVerManager tableVerMgr = TableVerManager.getInstance();
                  // false means the table changed elsewhere since onCreate cached its version; the
                  // box that follows finishes the page once confirmed.
                  boolean bResult = tableVerMgr.increaseTableVer(this, m_ayHandedUid, false);
                  if(!bResult){ //버전 증가에 실패한 경우 테이블 정보가 변경된 것이므로 주문 완료 불가.
                     showMsgBox(IUiConstants.MSGBOX_ID_CANNOT_ORDER_COMPLETE, IUiConstants.MSGBOX_TYPE_OK,
                           getString(R.string.str_dlg_title_change_seat_info), getString(R.string.str_dlg_cannot_order_complete), getResources()
                              .getString(R.string.str_ok), "", 0);
                     m_bCompleteOrder = false;
                     return;
                  }
                  // Refuses completion when part of the bill was already paid and the remaining
                  // total went negative, e.g. 10000 settled and the total now -2000.
                  if (m_orderInfoView.getSettlementPrice() > 0 && m_orderInfoView.getTotalPrice() < 0)
                  {
                     showMsgBox(33, 1,
                           getResources().getString(R.string.str_popup_title_impossible_order), getResources()
                              .getString(R.string.str_popup_msg_impossible_order), getResources()
                              .getString(R.string.str_ok), "", 0);
                     m_bCompleteOrder = false;
                     return;
                  }
                  // Prints and saves the orders (reply 1103), then cancels on CRM and closes; in
                  // prepaid mode this button is hidden and only the flags above change.
                  requestArrayOrderList();
                  sendCancelToCRM();
                  finishPage();
               }
               break;
            }
            return;
         }
         // 대기, 대기복원.
         case R.id.BTN_POSTPONE_RESTORE :
         {
            if (!isComboClick(CLICK_IGNORE_INTERVAL) && !m_bDeferredMode)
            {
               // Three outcomes: current orders are saved as a postponed sale; an existing sale
               // whose lines were all removed is deleted; otherwise the postponed list opens if it
               // has entries.
               int nCnt = m_orderInfoView.getOrderList().size();
               if(nCnt > 0){
                  // Postponing is refused while any amount is already settled.
                  if(m_orderInfoView.getSettlementPrice() > 0){
                     showMsgBox(33, 1, getResources().getString(R.string.str_popup_title_impossible_postpone),
                           getResources().getString(R.string.str_popup_msg_impossible_postpone), getResources().getString(R.string.str_ok), "", 0);
                     return;
                  }
                  // The request id passed is 1128 itself, whose reply shares the new sale's
                  // customer info and then clears it.
                  requestPreOrderList(1128);
                  
                  //대기 주문으로 저장했으므로 Order List 정보를 초기화 해 준다. 
                  OrderManager.setSaleUid(-1);
                  m_lSaleUid = -1;
                  m_orderInfoView.initData();
                  
                  m_orderInfoView.setDiscountInfo(Integer.parseInt("0"), 0);
                  // 키친 메모 초기화.
                  m_strKitchenMemo = null;
                  OrderManager.setKichinMemo("");

                  m_menuView.refreshMenuList();
                  requestPostponeData();
                  
               }else if(nCnt == 0 && m_lSaleUid > -1){
                  //기존 주문을 모두 삭제한 경우 주문을 삭제한다.
                  if(m_orderInfoView.getSettlementPrice() > 0){
                     showMsgBox(33, 1, getResources().getString(R.string.str_popup_title_impossible_postpone),
                           getResources().getString(R.string.str_popup_msg_impossible_postpone), getResources().getString(R.string.str_ok), "", 0);
                     return;
                  }
                  // Saves an empty order list for the sale under reply 1131, which then resets the
                  // page.
                  requestDelOrder(m_lSaleUid);
               }else{
                  if (OrderManager.getPostponeList().size() > 0){
                     // With no current lines, restoring is refused if something is settled;
                     // otherwise the list is shared through OrderManager before PostponeDialog
                     // opens.
                     if (m_orderInfoView.getSettlementPrice() > 0 && m_orderInfoView.getOrderList() != null && m_orderInfoView.getOrderList().size() <= 0)
                     {
                        showMsgBox(33, 1,
                              getResources().getString(R.string.str_popup_title_impossible_postpone), getResources()
                                 .getString(R.string.str_popup_msg_impossible_postpone), getResources()
                                 .getString(R.string.str_ok), "", 0);
                        return;
                     }
                     OrderManager.setOrderList(m_orderInfoView.getOrderList());
                     pushPage(PostponeDialog.class);
                  }
               }
            }
            return;
         }
         // 간이 영수증.
         case R.id.BTN_SIMPLE_RECEIPT :
         {
            if (!isComboClick(CLICK_IGNORE_INTERVAL))
            {
               Bundle bundle = new Bundle();
               // The simple receipt page always gets sale uid 0.
               long lSaleUid = 0;
               bundle.putLong(ACTIVITY_BUNDLE_DATA, lSaleUid);
               DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_SIMPLE_RECEIPT);
               pushPage(SimpleReceiptDialog.class, bundle); 
            }
            return;
         }
         case R.id.BTN_ORDER_PAY_LIST :
            // 결제 내역 화면으로 넘어감.
            long settlementPrice, tipPrice, discountPrice, sumPrice, totalPrice;
            // All five amounts come from the order view; goSettlementDetail shows a toast instead
            // when nothing has been settled.
            settlementPrice = m_orderInfoView.getSettlementPrice(); 
            tipPrice = m_orderInfoView.getTipPrice();   
            discountPrice = m_orderInfoView.getDiscountPrice();  
            sumPrice = m_orderInfoView.getSumPrice();
            totalPrice = m_orderInfoView.getTotalPrice();
            
            goSettlementDetail(settlementPrice, tipPrice, discountPrice, sumPrice, totalPrice);
            break;
         case R.id.BTN_PRE_ETC_PAYMENT :
         case R.id.BTN_ETC_PAYMENT :
         {
            if(!isComboClick(CLICK_IGNORE_INTERVAL))
            {
               // Etc payment is refused when the total is 0 or less; otherwise the popup lists the
               // types with their enabled state.
               if(m_orderInfoView.getTotalPrice() <= 0)
               {
                  String strToast = getResources().getString(R.string.str_minusmoney_cannot_pay);
                  UIUtility.showToast(OrderPage.this, strToast, Toast.LENGTH_SHORT);
                  return;
               }
               showEtcPaymentSelectionPopup();
               break;
            }
            return;
         }
         default :
         {
            break;
         }
      }

      // Reached only through break or default.
      super.onClick(v);
   }

   /**
    * 대기주문 데이터, 임시 결제 데이터 확인. 메뉴 선택 시 대기 전환 버튼 활성화를 위해 체크한다.
    */
   public void checkPostponeList()
   {
      Trace.Debug("++ StoreOrderPage.checkPostponeList()");

      // The button is enabled when the order list is null or non-empty, or the postpone list is
      // null or non-empty; it runs on the main thread after reply 1125.
      ArrayList<DOdr> orderList = m_orderInfoView.getOrderList();
      ArrayList<ExPPmtList> saleList = OrderManager.getPostponeList();

      if ((orderList == null || orderList.size() > 0) || (saleList == null || saleList.size() > 0))
         ((Button)findViewById(R.id.BTN_POSTPONE_RESTORE)).setEnabled(true);
      else
         ((Button)findViewById(R.id.BTN_POSTPONE_RESTORE)).setEnabled(false);
   }

   /**
    * 기타결제수단의 사용 가능 여부를 결정한다.
    * 
    * @param ayStlmt
    */
   private void decideEtcPaymentEnabled(ArrayList<DStlmt> ayStlmt)
   {
      // A null list changes nothing. Any uncanceled OCB_STLMT or PNT_STLMT settlement disables
      // that type; e.g. a canceled PNT_STLMT plus an active OCB_STLMT leaves store point enabled
      // and disables OCB. Store point changes only when the store allows it and OCB only when its
      // flag is on, so a type disabled in onCreate stays disabled.
      if (ayStlmt != null)
      {
         String strMtdCd;

         boolean isShowOCBStlmt = true; //사용가능 = true
         boolean isShowStorePointStlmt = true; //사용 가능 = true

         for (DStlmt stlmt : ayStlmt)
         {
            strMtdCd = stlmt.getStlmtMtdCd();
            Trace.Debug("-- strMtdCd : " + strMtdCd);
            if ("OCB_STLMT".equals(strMtdCd) == true && stlmt.isCncled() == false) isShowOCBStlmt = false;
            if ("PNT_STLMT".equals(strMtdCd) == true && stlmt.isCncled() == false) isShowStorePointStlmt = false;
         }
         
         boolean isSPTUseYn = DStorePos.getInstance(getApplicationContext()).isStorePntUseYn();
         if (isSPTUseYn) setEtcPaymentEnabled(ETC_PAYMENT_TYPE_STORE_POINT, isShowStorePointStlmt);

         if (CONFIG.FLAG_OKCASHBAG_ENABLED) setEtcPaymentEnabled(ETC_PAYMENT_TYPE_OCB, isShowOCBStlmt);

      }
   }

   /**
    * 결제 액티비티로 이동하기 전, 서버로 전송할 데이터를 묶음.
    */
   public void goPayment(int nDlgType){
      // Public entry for the non-complex payment screens.
      goPayment(nDlgType, false);
   }
   
   /**
    * 결제 액티비티로 이동하기 전, 서버로 전송할 데이터를 묶음.
    */
   private void goPayment(int nDlgType, boolean isComplex)
   {
      Trace.Debug("++ OrderPage.goPayment()");
      
         // Blocks touches while the hand-off runs; every early return clears the flag, and after a
         // screen opens it stays set until onResume clears it.
         m_bStartCardSlide = true;
         DStoreTbl ayTable = m_orderInfoView.getTable();
         ArrayList<DOdr> allOrderList = m_orderInfoView.getOrderList();
         ArrayList<DOdr> orignalOrderList = m_orderInfoView.getOriginOrderList();
         ArrayList<DOdr> currentTableOrderList = m_orderInfoView.getTableOrderList();
         ArrayList<DOdr> groupOrderArray = m_orderInfoView.getGroupOrderList();

         ArrayList<DOdr> cancelKitchenOrderList = m_orderInfoView.getCanceledKitchenOrderList();
         ArrayList<DOdr> addKitchenOrderList = m_orderInfoView.getAddedKitchenOrderList();
         ArrayList<DOdr> addCustomerOrderList = m_orderInfoView.getAddedCustomerOrderList(); 
         ArrayList<DOdr> cancelCustomerOrderList = m_orderInfoView.getCanceledCustomerOrderList();

         // Deferred mode without loaded table data opens nothing.
         if (m_bDeferredMode && ayTable == null){
            Trace.Debug("-- return ayTable is null");
            m_bStartCardSlide = false;
         }else{
            // With no orders on the current table, prepaid mode stops, and deferred mode continues
            // only when group orders exist.
            if (currentTableOrderList == null || currentTableOrderList.size() <= 0){
               // 선불이거나 그룹 주문도 없으면 결제하지 않는다.
               if (!m_bDeferredMode){
                  m_bStartCardSlide = false;
                  return;
               }
               if (groupOrderArray == null || groupOrderArray.size() <= 0){
                  m_bStartCardSlide = false;
                  return;
               }
            }
            if ((cancelKitchenOrderList != null && !cancelKitchenOrderList.isEmpty()) || (addKitchenOrderList != null && !addKitchenOrderList.isEmpty())) {
               PrintOrderListManager.isSameOrderList(addKitchenOrderList, cancelKitchenOrderList);
            }
            // The payment screens read these lists from OrderManager's shared slots, so all of
            // them must be set before the screen opens.
            OrderManager.setOrderList(currentTableOrderList);
            OrderManager.setTable(ayTable);
            OrderManager.setOriginOrderList(orignalOrderList);
            OrderManager.setGroupOrderList(groupOrderArray);
            OrderManager.setAddedKitchenOrderList(addKitchenOrderList);//<--추가된 주방 주문 목록
            OrderManager.setCanceledKitchenOrderList(cancelKitchenOrderList);//<--취소된 주방 주문 목록
            OrderManager.setAddedCustomerOrderList(addCustomerOrderList);
            OrderManager.setCanceledCustomerOrderList(cancelCustomerOrderList);
            OrderManager.setAllOrderList(allOrderList);
            OrderManager.setUsePointStlmt(m_orderInfoView.getUseStorePointStlmt());

            Bundle pBundleData = new Bundle();
            TransferBundleData data = new TransferBundleData();

            if (m_bDeferredMode)
            {
               //<--PAYMENTDIALOG로 전달될때 GROUP 테이블인지 아닌지를 구분해서 전달
               if(m_ayHandedUid.length > 1){
                  // The settle marker tells the payment dialog whether more than one table was
                  // handed in.
                  data.setGroupSettle("TRANSFER_GROUP_SETTLE");
               }else{
                  data.setGroupSettle("TRANSFER_NORMAL_SETTLE");
               }
               data.setUid(m_ayHandedUid);
            }

            String strDate = "";
            String strTime = "";
            if (m_ftvTitle != null)
            {
               // Date and time are the title views' displayed text, or empty strings.
               strDate = m_ftvTitleDate.getText().toString();
               strTime = m_ftvTitleTime.getText().toString();
            }
            data.setDate(strDate);
            data.setTime(strTime);
            data.setPayType(m_nPaymentType);
            if (m_bDeferredMode){
               // Deferred mode prefers the page's sale uid when above 0 and otherwise the table's;
               // prepaid mode passes m_lSaleUid, which is -1 for a new sale.
               if (m_lSaleUid > 0){
                  data.setSaleUid(m_lSaleUid);
               }else{
                  data.setSaleUid(ayTable.getSaleUid());
               }
               // The kitchen name omits the group table names and the customer name includes them.
               data.setKitchenTableName(getTableName(true));    //<--주방 인쇄시 테이블명 
               data.setCustomerTableName(getTableName(false));   //<--고객 인쇄시 테이블명
               Trace.Error("OrderPage 후불 PAYMENTDIALOG 가기전 saleUid=" + ayTable.getSaleUid());
            }else{
               data.setSaleUid(m_lSaleUid);
               Trace.Error("OrderPage 선불 PAYMENTDIALOG 가기전 saleUid=" + m_lSaleUid);
            }

            Trace.Debug(">> data.getSaleUid()" + data.getSaleUid());

            data.setTipPrice(m_orderInfoView.getTipPrice());
            data.setDiscountPrice(m_orderInfoView.getDiscountPrice());
            data.setSettlementPrice(m_orderInfoView.getSettlementPrice());
            data.setSumPrice(m_orderInfoView.getSumPrice());
            if (nDlgType == 1){
               // 매장포인트 결제
               long lPntTotalPrice = m_orderInfoView.getPntPayPrice();
               Trace.Debug("lPntTotalPrice : " + lPntTotalPrice);
               // Store-point payment (type 1) replaces the total with the point-payable amount
               // from the view; 0 or less shows a toast and opens nothing.
               if (lPntTotalPrice <= 0){
                  UIUtility.showToast(this, "매장포인트 사용가능한 상품이 없습니다.", Toast.LENGTH_SHORT);
                  m_bStartCardSlide = false;
                  return;
               }else{
                  data.setTotalPrice(lPntTotalPrice);
               }
            }else{
               data.setTotalPrice(m_orderInfoView.getTotalPrice());
            } 
            // 테이블 capacity 추가
            data.setTableCapacity(m_orderInfoView.getTableCapacity());

            // The dialog type travels inside the parcel as well as choosing the screen below.
            data.setDialogType(nDlgType);
            
            // 쿠폰 적용 결과 : "번호,이름" 형식.
            DStlmt couponStlmt = m_orderInfoView.getCouponStlmt();
            String couponNum ="";
            String couponName="";
            if(couponStlmt != null && !TextUtils.isEmpty(couponStlmt.getStlmtRtnMsg())){
               
               // The coupon message is split on commas: the first field is the number and the rest
               // is rejoined as the name, e.g. "C100,Lunch,Set" gives number "C100" and name
               // "Lunch,Set". A message without a comma leaves both empty.
               String[] rtn = couponStlmt.getStlmtRtnMsg().split(",");
               
               if(rtn.length > 1 ){
                  couponNum = rtn[0];
               }
               if(rtn.length > 1){
                  for(int i = 1 ; i < rtn.length ; i++){
                     couponName += rtn[i];
                     if(i+1 < rtn.length)
                        couponName += ",";
                  }
               }
               Trace.Debug(">> coupon Num , name : "+couponNum +", " +couponName);
            }
            data.setCouponNum(couponNum);
            data.setCouponName(couponName);
            
            // 담당자 정보 세팅.
            OrderManager.setTlbUsrInfo(m_lTblUsrId, m_strTblUsrNm);
            // Kitchen memo.
            data.setSelectedKichinData(m_strKitchenMemo);

            //카드 입력 정보.
            data.setCardExpiredYear(m_strCardExpiredYear);
            // These hold the last card slide's data or are null when nothing was slid since the
            // last resume.
            data.setCardExpiredMonth(m_strCardExpiredMonth);
            data.setMsrNum(m_strMsrText);
            data.setCardNum(m_strCardNum);

            pBundleData.putParcelable("TRANSFER_ORDER_DATA", data);

            // Type 1 opens the store-point screen, complex payments the complex page, and all
            // other types PaymentDialog; none is opened for a result.
            if (nDlgType == 1){
               pushPage(DiscountStorePointDialog.class, pBundleData);
            }else{
               if (isComplex){
                  pushPage(ComplexPaymentPage.class, pBundleData);
               }else{
                  pushPage(PaymentDialog.class, pBundleData);
               }
               Trace.Debug("-- OrderPage.goPayment()");
            }
         }
   }
   
   /**
    * 후불 모드에서만 층(파트) 이름을 붙인 테이블명을 만든다.
    * 고객용(isKitchen == false)에는 그룹 테이블명을 덧붙인다.
    */
   private String getTableName(boolean isKitchen){
      
      // Prepaid mode returns null. The view must hold a table, and multi-floor stores prefix the
      // part name from OrderManager's part list (reply 1133); e.g. part "2F", table "A1" and group
      // names ",B2,B3" give "2F A1" for the kitchen and "2F A1,B2,B3" for customers, while a
      // single floor gives " A1".
      StringBuilder sb = new StringBuilder("");
      if(!m_bDeferredMode){
         return null;
      }
      
      DStoreTbl ayTable = m_orderInfoView.getTable();
      
      String roompartNm = "";
      if(OrderManager.isStoreMultiFloor()){
         for(int i =0;i<OrderManager.getStorePartData().size();i++){
            if(OrderManager.getStorePartData().get(i).getStorePartUid() == m_orderInfoView.getTable().getStorePartUid()){
               roompartNm = OrderManager.getStorePartData().get(i).getPartNm();
               break;
            }
         }
      }
      
      sb.append(roompartNm).append(" ").append(ayTable.getTblNm());
      
      if(isKitchen){
         return sb.toString();
      }else{
         sb.append(m_strGroupTableNameList);
         return sb.toString();
      }
   }
   
   @Override
   public void onMsgBoxResult(int nMsgBoxID, int nResultCode, String strData, int nSelectedItemIndex, Object objTag)
   {
      Trace.Debug("++ OrderPage.onMsgBoxResult()");
      Trace.Debug(">> nMsgBoxID = " + nMsgBoxID);
      Trace.Debug(">> nResultCode = " + nResultCode);
      // 금고 비밀번호 입력값은 로그에 남기지 않는다.
      Trace.Debug(">> strData = " + (nMsgBoxID == IUiConstants.MSGBOX_ID_PW_SAFE ? "****" : strData));
      Trace.Debug(">> nSelectedItemIndex = " + nSelectedItemIndex);

      switch (nMsgBoxID)
      {
         // 그룹 결제하기.
         case 14 :
            Trace.Debug(">> MSGBOX_ID_PAYMENT_GROUP");
            // Confirmed group payment continues with m_nSelectedDlgType.
            goPayment(m_nSelectedDlgType);
            break;

         // 할인 액션시트.
         case 15 :
            Trace.Debug(">> MSGBOX_ID_DISCOUNT");
            break;
            
         // 금고 열기.
         case IUiConstants.MSGBOX_ID_PW_SAFE :
            Trace.Debug(">> MSGBOX_ID_PW_SAFE");

            // Result code 0 is the confirm answer; TextUtils.equals also handles a null stored or
            // entered value.
            if (nResultCode == 0 && TextUtils.equals(m_strPossibleOpenSafe, strData))
            {
               ExternalDeviceManager.getInstance(OrderPage.this).printKickOutDrawaer();
            }

            break;

         case 22 :
            Trace.Debug(">> MSGBOX_ID_STORE_DISCOUNT");
            break;
            
         // 기타 결제수단 선택.
         case IUiConstants.MSGBOX_ID_ETC_PAYMENT_SELECT :
            // Popup positions map to payment dialog types 10, 1 and 12.
            if(nResultCode == 0){
               switch(nSelectedItemIndex){
                  case ETC_PAYMENT_TYPE_OCB :    //OCB 사용
                     goPayment(10);
                     break;
                  case ETC_PAYMENT_TYPE_STORE_POINT :   //포인트 사용
                     goPayment(1);
                     break;
                  case ETC_PAYMENT_TYPE_CREDIT :   //상품권
                     goPayment(12);
                     break;
                  default:
                     break;
               }
            }
            break;
         // 할인 수단 선택.
         case IUiConstants.MSGBOX_ID_DISCOUNT_SELECT :
            if (nResultCode == 0){
               // When a discount already exists, the choice is remembered and a yes/no box asks
               // first; the return also skips super.onMsgBoxResult.
               if(m_orderInfoView.hasDiscount()){
                  showMsgBox(IUiConstants.MSGBOX_ID_DISCOUNT_DUPLICATE, IUiConstants.MSGBOX_TYPE_YES_NO,
                        getString(R.string.str_coupon_duplicate_title),
                        getString(R.string.str_coupon_duplicate_contents), getString(R.string.str_yes), getString(R.string.str_no), 0);
                  m_nDcSelectItem = nSelectedItemIndex;
                  return;
               }
               switch (nSelectedItemIndex){
                  case DISCOUNT_TYPE_NORMAL :
                     // A normal discount needs at least one eligible line, checked by
                     // checkInclusionDiscount.
                     if(!checkInclusionDiscount()){
                        UIUtility.showToast(OrderPage.this, getString(R.string.str_not_found_discount_pdt), Toast.LENGTH_SHORT);
                        return;
                     }
                     m_bEnterDiscount = true;
                     goDiscountStlmt(DISCOUNT_TYPE_NORMAL);
                     break;
                  case DISCOUNT_TYPE_COUNPON :
                     goDiscountStlmt(DISCOUNT_TYPE_COUNPON);
                     break;
                  default :
                     break;
               }
            }
            break;
         // 주문내역 초기화.
         case IUiConstants.MSG_BOX_TYPE_CANCEL_ALL_ORDER :

            if (nResultCode == 0)
            {
               m_orderInfoView.productDeleteAll();
            }

            break;
         // 기존 할인을 취소하고 새 할인 수단으로 진행.
         case IUiConstants.MSGBOX_ID_DISCOUNT_DUPLICATE :
            if (nResultCode == 0)
            {
               // With a coupon settlement, the coupon is canceled asynchronously and the
               // remembered choice continues in the handler; without one, the normal discount is
               // cleared locally and the choice continues at once.
               DStlmt dstlmt = m_orderInfoView.getCouponStlmt();
               if (dstlmt != null){
                  showLoading();
                  m_orderInfoView.cancelStlmtStart(dstlmt, new Handler(){
                     @Override
                     public void handleMessage(Message msg) {
                        // m_nDcSelectItem is read when the message arrives, not when the handler
                        // is built.
                        switch (m_nDcSelectItem){
                           case DISCOUNT_TYPE_NORMAL :
                              if(checkInclusionDiscount()){
                                 m_bEnterDiscount = true;
                                 goDiscountStlmt(DISCOUNT_TYPE_NORMAL);
                              }else{
                                 UIUtility.showToast(OrderPage.this, getString(R.string.str_not_found_discount_pdt), Toast.LENGTH_SHORT);
                              }
                              break;
                           case DISCOUNT_TYPE_COUNPON :
                              goDiscountStlmt(DISCOUNT_TYPE_COUNPON);
                              break;
                           default :
                              break;
                        }
                     }
                  });
                  return;
               }else{
                  m_orderInfoView.DCNormalClear();
                  m_orderInfoView.refreshView();
                  setPayListEnable();

                  switch (m_nDcSelectItem){
                     case DISCOUNT_TYPE_NORMAL :
                        if(!checkInclusionDiscount()){
                           UIUtility.showToast(OrderPage.this, getString(R.string.str_not_found_discount_pdt), Toast.LENGTH_SHORT);
                           return;
                        }
                        m_bEnterDiscount = true;
                        goDiscountStlmt(DISCOUNT_TYPE_NORMAL);
                        break;
                     case DISCOUNT_TYPE_COUNPON :
                        goDiscountStlmt(DISCOUNT_TYPE_COUNPON);
                        break;
                     default :
                        break;
                  }
               }
            }
            break;
         // 할인 취소.
         case IUiConstants.MSG_BOX_TYPE_CANCEL_DISCOUNT :
            if (nResultCode == 0)
            {
               // A coupon discount is canceled through the order view asynchronously; a normal
               // discount is cleared and the view redrawn immediately.
               DStlmt dstlmt = m_orderInfoView.getCouponStlmt();
               if (dstlmt != null){
                  showLoading();
                  m_orderInfoView.cancelStlmtStart(dstlmt);
                  return;
               }
               m_orderInfoView.DCNormalClear();
               m_orderInfoView.refreshView();
               setPayListEnable();
            }
            break;
         case IUiConstants.MSGBOX_ID_CANNOT_ORDER_COMPLETE:
            //주문 수행불가 팝업창의 OK버튼을 눌렀을 시. IDLE화면으로 이동함. 
            sendCancelToCRM();
            finishPage();
            break;
         default :
            break;
      }

      // Reached by every case except those that returned above.
      super.onMsgBoxResult(nMsgBoxID, nResultCode, strData, nSelectedItemIndex, objTag);

      Trace.Debug("-- OrderPage.onMsgBoxResult()");
   }

   /**
    * 할인 화면으로 이동하기 전, Bundle 데이터 설정
    */
   private void goDiscountStlmt(int nDcType){
      Trace.Debug("++ OrderPage.goPayment()");

      // Mirrors goPayment but shares the full order list rather than the table's, sets the
      // discount dialog type, passes no card or coupon data, and opens the dialog for a result so
      // REQ_DISCOUNT_DIALOG or REQ_DISCOUNT_COUPON_DIALOG returns the discount.
      m_disCountBundle = new Bundle();
      DStoreTbl ayTable = m_orderInfoView.getTable();
      ArrayList<DOdr> currentTableOrderList = m_orderInfoView.getOrderList();
      ArrayList<DOdr> groupOrderArray = m_orderInfoView.getGroupOrderList();
      
      if (m_bDeferredMode && ayTable == null){
         Trace.Debug("-- return ayTable is null");
      }else{
         OrderManager.setOrderList(currentTableOrderList);
         OrderManager.setTable(ayTable);
         OrderManager.setGroupOrderList(groupOrderArray);

         TransferBundleData data = new TransferBundleData();

         if (m_bDeferredMode)
         {
            //<--PAYMENTDIALOG로 전달될때 GROUP 테이블인지 아닌지를 구분해서 전달
            if(m_ayHandedUid.length > 1){
               data.setGroupSettle("TRANSFER_GROUP_SETTLE");
            }else{
               data.setGroupSettle("TRANSFER_NORMAL_SETTLE");
            }
            data.setUid(m_ayHandedUid);
         }

         String strDate = "";
         String strTime = "";
         if (m_ftvTitle != null)
         {
            strDate = m_ftvTitleDate.getText().toString();
            strTime = m_ftvTitleTime.getText().toString();
         }
         data.setDate(strDate);
         data.setTime(strTime);
         data.setPayType(m_nPaymentType);
         if (m_bDeferredMode){
            if (m_lSaleUid > 0){
               data.setSaleUid(m_lSaleUid);
            }else{
               data.setSaleUid(ayTable.getSaleUid());
            }
         }else{
            data.setSaleUid(m_lSaleUid);
         }

         Trace.Debug(">> data.getSaleUid()" + data.getSaleUid());

         data.setTipPrice(m_orderInfoView.getTipPrice());
         data.setDiscountPrice(m_orderInfoView.getDiscountPrice());
         data.setSettlementPrice(m_orderInfoView.getSettlementPrice());
         data.setSumPrice(m_orderInfoView.getSumPrice());
         data.setTotalPrice(m_orderInfoView.getTotalPrice());

         // 테이블 capacity 추가
         data.setTableCapacity(m_orderInfoView.getTableCapacity());

         data.setDialogType(DataInputDialog.DIALOG_TYPE_DISCOUNT);

         // 담당자 정보 세팅.
         OrderManager.setTlbUsrInfo(m_lTblUsrId, m_strTblUsrNm);
         // Kitchen memo.
         data.setSelectedKichinData(m_strKitchenMemo);

         m_disCountBundle.putParcelable("TRANSFER_ORDER_DATA", data);
         // Any other type builds the bundle but opens nothing.
         if(nDcType ==DISCOUNT_TYPE_COUNPON ){
            pushPageForResult(DiscountCouponDialog.class, m_disCountBundle, REQ_DISCOUNT_COUPON_DIALOG);
         }else if(nDcType==DISCOUNT_TYPE_NORMAL){
            pushPageForResult(DiscountDialog.class, m_disCountBundle, REQ_DISCOUNT_DIALOG);
         }
      }
   }


   private DPdt getSamePdt(DPdt pdt)
   {
      ArrayList<DOdr> arrOrderList = m_orderInfoView.getTableOrderList();

      // Types "7" and "8" and an empty table order list return the product unchanged.
      if (arrOrderList == null || arrOrderList.size() == 0 || "7".equals(pdt.getPdtTp()) || "8".equals(pdt.getPdtTp()))
         return pdt;

      // 같은 상품이 이미 주문되어 있으면 그 금액을 사용한다.
      for (DOdr order : arrOrderList)
      {
         // The first matching line's amount overwrites the passed product's amount; e.g. a line
         // repriced to 5000 makes a rescan of the same product come in at 5000.
         if (order.getPdt().getPdtUid() == pdt.getPdtUid())
         {
            pdt.setPdtAmt(order.getPdtAmt());
            break;
         }
      }

      return pdt;
   }

   /**
    * 테이블이 가지고 있는 주방메모 설정
    */
   private void setKichinMemo(){
      // A table memo overwrites m_strKitchenMemo only when non-empty, so a memo entered on this
      // page survives an empty table memo.
      if(m_orderInfoView.getTable() != null){
         String strMemo = m_orderInfoView.getTable().getSaleCstMemo();
         Trace.Debug(">> strMemo = " + strMemo);

         if (!TextUtils.isEmpty(strMemo))
         {
            m_strKitchenMemo = strMemo;
         }
      }
   }

   /**
    * onSelectedItem()
    * 
    * @param nId
    * @param nPosition
    * @exception ComponentException
    */
   @Override
   public void onSelectedItem(int nId, int nPosition) throws ComponentException
   {
      // Only logs before handing the selection to the base class.
      Trace.Debug("++ OrderPage.onSelectedItem()");
      Trace.Debug(">> nId = " + nId);
      Trace.Debug(">> nPosition = " + nPosition);

      super.onSelectedItem(nId, nPosition);
   }

   /**
    * Overload used by RequestTableHandler to carry bFirst into setTable. Reply 1106 sets the
    * table, adopts its sale uid, reads the sale's discount synchronously and requests settlements,
    * then posts manager, memo and empty-list updates to the main handler.
    */
   public void onResponseDBHandleMsg(int reqId, Object retObj, boolean bFirst) {
      switch(reqId)
      {
         case 1106 : // 주문 테이블 초기 자료.
         {
            Trace.Debug(">> IDBConfig.STORE_ORDER_TABLE_OPEN_DATA");
            if(retObj != null){
               DStoreTbl table = (DStoreTbl)retObj;
               if (table != null)
               {
                  m_orderInfoView.setTable(table, bFirst);

                  m_lSaleUid = table.getSaleUid();
                  if (m_lSaleUid > 0){
                     DSale sale = new DbReqGetSale(OrderPage.this.getApplicationContext(), 1, m_lSaleUid, null).execute();
                     m_orderInfoView.setDiscountInfo(sale.getDcTp(), sale.getDcAmt());
                  }
                  // Does nothing when the table has no sale uid above 0.
                  requestPreSettlementList(m_lSaleUid);
               }

               m_objHandler.post(new Runnable() {
                  @Override
                  public void run(){
                     DStoreTbl ayTable = m_orderInfoView.getTable();

                     if (ayTable != null)
                     {
                        long lUsrUid = ayTable.getSaleUsrUid();
                        String strUsrNm = ayTable.getSaleUsrNm();

                        // The table's manager replaces the page's only when its uid is above 0, so
                        // a manager chosen in TableDialog is otherwise kept.
                        if (lUsrUid > 0)
                        {
                           m_lTblUsrId = lUsrUid;
                           m_strTblUsrNm = strUsrNm;
                        }

                        Trace.Debug(">> m_lTblUsrId = " + m_lTblUsrId);
                        Trace.Debug(">> m_strTblUsrNm = " + m_strTblUsrNm);

                        if (!TextUtils.isEmpty(m_strTblUsrNm))
                        {
                           m_ftvTableUserName.setText(m_strTblUsrNm);
                        }

                        ArrayList<DOdr> ayOrder = m_orderInfoView.getOrderList();
                        // An empty list at load time sets the original-empty flag; a null list
                        // clears it.
                        if(ayOrder != null && ayOrder.size() == 0)
                           setOrginalOrderListEmpty(true);
                        else
                           setOrginalOrderListEmpty(false);
                        
                        m_orderInfoView.refreshView();
                        
                        setKichinMemo();
                        setPayListEnable();
                     }
                  }
               });
            }
            break;
         }
         default :
            break;         
      }
   }

   /**
    * Replies from the page's shared DB handler; cases that return skip the base handler, while
    * break and default pass the reply on.
    */
   @Override
   public void onResponseDBHandleMsg(int reqId, Object retObj)
   {
      Trace.Debug("++ OrderPage.onDatabaseResultGet()");
      Trace.Debug(">> reqId = " + reqId);

      switch (reqId)
      {      
         case 1103 : // 주문 목록 저장 완료.
         {
            // Save reply 1103 carries the sale uid as a Long, which shares the customer info with
            // that sale.
            long lSaleUid = (Long)retObj;
            OrderManager.setSharedCustomerInfo(this, lSaleUid);
            break;
         }         
         case 1125 : // 대기주문이 있으면 버튼활성화.
         {
            Trace.Debug(">> IDBConfig.ORDER_POSTPONE_LIST_DATA");

            if(retObj != null){
               // The postpone list is stored in OrderManager before the button check is posted to
               // the main thread.
               OrderManager.setPostponeList((ArrayList<ExPPmtList>)retObj);
               m_objHandler.post(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     checkPostponeList();
                  }
               });
            }
            return;
         }
         case 1127 :
         {
            Trace.Debug(">> IDBConfig.STORE_ARRAY_ORDER_LIST");

            // Only lines that are non-null, have a product and have a count above 0 are added; the
            // redraw is then posted to the main thread.
            if (retObj != null){
               ArrayList<DOdr> ayOrder = (ArrayList<DOdr>)retObj;
               if (ayOrder != null && ayOrder.size() > 0){
                  for (int nIndex = 0; nIndex < ayOrder.size(); nIndex++){
                     DOdr order = ayOrder.get(nIndex);
                     if(order != null && order.getPdt() != null && order.getPdtCnt() > 0 )
                        m_orderInfoView.addOrder(order, false);
                  }
               }

               // 메인쓰레드에서 처리해야 함.
               m_objHandler.post(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     m_orderInfoView.refreshView();
                     setPayListEnable();
                     m_menuView.refreshMenuList();
                  }
               });
            }
            break;
         }
         case 1128 :
         {
            Trace.Debug(">> IDBConfig.STORE_PRE_BTN_LIST");

            // A postponed save above 0 shares the customer info with the new sale, and the info is
            // cleared either way.
            long lTempSaleUid = (Long)retObj;

            if (lTempSaleUid > 0)
               OrderManager.setSharedCustomerInfo(this, lTempSaleUid);

            OrderManager.clearCustomerInfo();

            return;
         }
         case 1129 :
         {
            Trace.Debug(">> IDBConfig.STORE_PRE_SETTLEMENT_LIST");

            if(retObj != null)
            {
               // Etc-payment availability is decided in the callback itself, and the view's
               // settlement list and buttons are updated in the posted Runnable.
               final ArrayList<DStlmt> settlementList = (ArrayList<DStlmt>)retObj;
               
               // 기타결제수단 사용가능여부를 미리 결정해둔다.
               decideEtcPaymentEnabled(settlementList);

               // 메인쓰레드에서 처리해야 함.
               m_objHandler.post(new Runnable()
               {
                  @Override
                  public void run()
                  {
                     // 결제내역 저장해 둠.
                     m_orderInfoView.setSettlmentList(settlementList);
                     // 결제 내역에 따라 버튼 UI 갱신.
                     m_orderInfoView.refreshView();
                     // 임시 결제 내역이 있으면 활성화.
                     setPayListEnable();

                  }
               });
            }
            return;
         }
         case 1131 : // 주문 삭제 후 초기화.
         {
            // After deleting the sale the page returns to a new prepaid order and reloads the
            // postpone list.
            m_orderInfoView.setSettlmentList(new ArrayList<DStlmt>());
            m_orderInfoView.initData();
            m_strKitchenMemo = null;
            m_lSaleUid = -1;
            m_menuView.refreshMenuList();
            setPayListEnable();
            requestPostponeData();
            return;
         }
         case 1133 :
         {
            if(retObj != null){
               // Store parts are kept in OrderManager for getTableName.
               ArrayList<DStorePart> partList = (ArrayList<DStorePart>)retObj;
               OrderManager.setStorePartData(partList);
            }
            return;
         }
         case 1137 : // 바코드 상품 조회.
         {
            // No product for the barcode shows an error box. Otherwise the type decides: "7" opens
            // open price, "1" asks the menu view for its child list, "8" adds a weight product
            // with the stored weight and price, and anything else adds the product.
            if(retObj == null){
               showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_dlg_barcode_title), getString(R.string.str_error_no_exist_product), 
                     getString(R.string.str_ok), null, 0);
               return;
            }
            DPdt pdt = getSamePdt((DPdt)retObj);

            if ("7".equals(pdt.getPdtTp())){
               goOpenPrice(pdt);
               return;
            }else if ("1".equals(pdt.getPdtTp())){
               m_menuView.requestPdtChildList(pdt);
               return;
            } else if ("8".equals(pdt.getPdtTp())){
               m_orderInfoView.addWeightProduct(pdt, m_lWeight, m_lPrice, false);
               return;
            }
            m_orderInfoView.addProduct(pdt);
            return;
         }
         case 1153:{//그룹 테이블명 목록 (주방 인쇄시 사용)
            if(retObj != null){
               
               // Each name is prefixed with a comma, e.g. ["B2","B3"] gives ",B2,B3", which
               // getTableName(false) appends after the table name.
               StringBuffer buf = new StringBuffer("");
               ArrayList<String> groupTableNameList = (ArrayList<String>)retObj;
               for(String strTableName : groupTableNameList){
                  buf.append(",");
                  buf.append(strTableName);
               }
               m_strGroupTableNameList = buf.toString();
            }
            return;
         }
      default :
         break;
      }

      super.onResponseDBHandleMsg(reqId, retObj);
   }

   @Override
   public void onResponseDBHandleMsgError(int reqId, int resultCode, Object obj) {
      switch(reqId) 
      {
         // A failed save falls through to default, so the complete flag is reset and the base
         // class still handles the error.
         case 1103 :
            m_bCompleteOrder = false;
         default:
            super.onResponseDBHandleMsgError(reqId, resultCode, obj);
            break;
         case 1137 :
            // A failed barcode lookup shows the same box as an empty result and does not reach the
            // base class.
            showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getString(R.string.str_dlg_barcode_title), getString(R.string.str_error_no_exist_product), 
                   getString(R.string.str_ok), null, 0);
            break;
      }
   }
   
   private void showDiscountSelectionPopup(){
      // Positions in this list are DISCOUNT_TYPE values, returned with MSGBOX_ID_DISCOUNT_SELECT.
      ArrayList<String> arrData = new ArrayList<String>();
      int length = m_ayDiscountString.length;
      for (int i =0;i<length;i++)
         arrData.add(m_ayDiscountString[i]);

      ListPopup popup = new ListPopup(this, arrData, this);
      popup.setMsgBoxID(IUiConstants.MSGBOX_ID_DISCOUNT_SELECT);
      popup.setTitleText(getString(R.string.str_discount_select));
      popup.uiDrawMsgBox();
      popup.show();
   }
   /**
    * 기타 결제 선택 다이얼로그 띄우기.
    */
   private void showEtcPaymentSelectionPopup()
   {
      ArrayList<String> arrData = new ArrayList<String>();

      int nNumOfEtcPaymentType = ETC_PAYMENT_TYPE_MAX;

      // Every type is listed; disabled ones appear greyed through setListItemEnabled and come back
      // through MSGBOX_ID_ETC_PAYMENT_SELECT.
      for (int i = 0; i < nNumOfEtcPaymentType; i++)
      {
         arrData.add(m_ayEtcPaymentString[i]);
      }

      ListPopup popup = new ListPopup(this, arrData, this);
      popup.setMsgBoxID(IUiConstants.MSGBOX_ID_ETC_PAYMENT_SELECT);
      popup.setTitleText(getString(R.string.str_other_payment));
      for (int i = 0; i < nNumOfEtcPaymentType; i++)
         popup.setListItemEnabled(i, m_ayEtcPaymentEnabled[i]);

      popup.uiDrawMsgBox();
      popup.show();
   }

   /**
    * 테이블의 정보를 가져온다. 
    */
   protected void reqeustDBTableOpenData(boolean bFirst) {
      Trace.Debug("++ OrderPage.reqeustDBTableOpenData()");

      // Deferred only: requests table 0 of the handed uids through its own handler, so reply 1106
      // reaches the overload that takes bFirst.
      AbstractDbRequest reqTableOpenData = new DbReqGetStoreTbl(OrderPage.this,
            1106, m_ayHandedUid[0], new RequestTableHandler(
                  bFirst));
      requestDatabase(reqTableOpenData);

      Trace.Debug("-- OrderPage.reqeustDBTableOpenData()");
   }
   
   /**
    * arg1 of -1 marks a failed request, with what as the request id, arg2 as the result code and
    * obj as the payload.
    */
   private class RequestTableHandler extends Handler {
      private boolean m_bFirst = false;
      public RequestTableHandler(boolean bFirst) {
         m_bFirst = bFirst;
      }
      
      @Override
      public void handleMessage(Message msg) {
         if (msg.arg1 == -1)
            onResponseDBHandleMsgError(msg.what, msg.arg2, msg.obj);
         else
            onResponseDBHandleMsg(msg.what, msg.obj, m_bFirst);
      }
      
   }
   
   /**
    * 해당 Store 의 TablePart 를 가져온다. 
    */
   private void requestTablePart(){
      // Reply 1133 stores the store parts used for floor names.
      AbstractDbRequest reqTablePartData = new DbReqGetStorePartList(OrderPage.this, 1133, getDBHandler());
      requestDatabase(reqTablePartData);
      
   }
   
   /**
    * 후불 모드에서 주방/고객 주문서를 인쇄하고 주문 목록 저장을 요청한다.
    */
   private void requestArrayOrderList(){
      // Prints first, then saves. In deferred mode an existing sale with a nonzero pre-settle
      // mode, or a group table with original orders, prints only added and canceled lines;
      // otherwise a full new order is printed for kitchen and customer.
      ArrayList<DOdr> currentTableOrderList = m_orderInfoView.getOrderList();
      ArrayList<DOdr> origOrder = m_orderInfoView.getOriginOrderList();
      ArrayList<DOdr> currentTablePureOrderList= m_orderInfoView.getTableOrderList();
      DStoreTbl storTbl = m_orderInfoView.getTable();
      
      if (m_bDeferredMode) {
         // In deferred mode the view must already hold the table.
         long lSaleUid = storTbl.getSaleUid();
         PrintOrderListManager printOrderListMgr = PrintOrderListManager.getInstance(this);
         // 기존 주문이 있는 경우 추가/취소 내역을 인쇄한다.
         if ((lSaleUid > 0 && OrderManager.getPreSettleMode() != 0)
               || (m_ayHandedUid.length > 1 && origOrder.size() > 0)) 
         {
            printOrderListMgr.printKitchenOrderList(false, getTableName(true), currentTablePureOrderList,
                  m_orderInfoView.getAddedKitchenOrderList(), m_orderInfoView.getCanceledKitchenOrderList(), m_strKitchenMemo,
                  m_orderInfoView.getTableCapacity(), lSaleUid, -1);
            printOrderListMgr.printCustomerOrderList(false, getTableName(false), origOrder, currentTableOrderList
                  , m_orderInfoView.getAddedCustomerOrderList(), m_orderInfoView.getCanceledCustomerOrderList(), m_strTblUsrNm);
         } else {
            // 신규 주문 인쇄.
            printOrderListMgr.printKitchenOrderList(true, getTableName(true), currentTablePureOrderList, null, null, m_strKitchenMemo,
                  m_orderInfoView.getTableCapacity(), lSaleUid, -1);
            printOrderListMgr.printCustomerOrderList(true, getTableName(false),null, currentTableOrderList, null, null, m_strTblUsrNm);
         }

      }

      long lsaleuid = 0;
      long tblUid = -1; // 선불일때 -1, 후불일때는 테이블 uid

      // Deferred mode takes the sale uid from the page when above 0, else from the table, plus the
      // table uid; prepaid mode uses m_lSaleUid or 0 when it is -1, with table uid -1.
      if (m_bDeferredMode){
         
         if (m_lSaleUid > 0){
            lsaleuid = m_lSaleUid;
         }else{
            lsaleuid = storTbl.getSaleUid();
         }
         
         tblUid = storTbl.getTblUid();
      }else{
         lsaleuid = m_lSaleUid >-1?m_lSaleUid:0;
      }

      // 그룹 테이블 주문인 경우 그룹 주문 목록으로 저장한다.
      if (m_bDeferredMode){
         // When DCUtil builds group order data, the group save is sent and the plain save below is
         // skipped; a null result falls back to the plain save.
         ArrayList<ExGrpTblOdrData> grpOdrData = DCUtil.getGroupOrderList(m_orderInfoView.getOrderList(), tblUid);
         
         if(grpOdrData!=null){
            AbstractDbRequest reqArrayOrder = new DbReqSetGrpOdrList(OrderPage.this, 1103,
                  lsaleuid, grpOdrData, -1, m_orderInfoView.getTableCapacity() , m_lTblUsrId, m_strKitchenMemo, 
                  OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler());
            requestDatabase(reqArrayOrder);
            Trace.Debug("-- DiscountCouponDialog.requestOrderList()");
            return;
         }
         
      }
      
      AbstractDbRequest reqArrayOrder;
      // A sale uid above 0 updates that sale; 0 creates a new one marked "DPMT" or "PPMT". Both
      // replies come back as 1103.
      if (lsaleuid > 0){
         reqArrayOrder = new DbReqSetOdrList(OrderPage.this, 1103, lsaleuid,
               tblUid, -1, currentTableOrderList, m_orderInfoView.getTableCapacity(), m_lTblUsrId, m_strKitchenMemo, OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler());
      }else{
         String strOrderMode = null;
         if (m_bDeferredMode){
            strOrderMode = "DPMT";
         }else{
            strOrderMode = "PPMT";
         }
         reqArrayOrder = new DbReqSetOdrList(OrderPage.this, 1103, tblUid, -1,
               currentTableOrderList, strOrderMode, m_orderInfoView.getTableCapacity(), m_lTblUsrId, m_strKitchenMemo, OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler());
      }
      requestDatabase(reqArrayOrder);
      Trace.Debug("-- OrderPage.reqeustArrayOrderList()");
   }
   /**
    * 현재 주문 목록을 저장한다.(대기)
    * 
    * @param nRequestId
    */
   protected void requestPreOrderList(int nRequestId)
   {
      Trace.Debug("++ OrderPage.reqeustPreOrderList()");
      Trace.Debug(">> nRequestId = " + nRequestId);

      // A null order list only logs; otherwise the list is saved as a prepaid sale with table uid
      // -1 under the given request id.
      ArrayList<DOdr> ayOrder = m_orderInfoView.getOrderList();
      if (ayOrder == null)
      {
         Trace.Debug("-- return ayOrder == null");
      }
      else
      {
         String strMemo;
         strMemo = m_strKitchenMemo;

         Trace.Debug(">> strMemo = " + strMemo);

         String strDate = "";
         String strTime = "";
         if (m_ftvTitle != null)
         {
            strDate = m_ftvTitleDate.getText().toString();
            strTime = m_ftvTitleTime.getText().toString();
         }

         Trace.Debug(">> strDate = " + strDate);
         Trace.Debug(">> strTime = " + strTime);
         Trace.Debug(">> ayOrder.size() = " + ayOrder.size());
         Trace.Debug(">> m_lTblUsrId = " + m_lTblUsrId);

         DbReqSetOdrList reqArrayOrder;
         long tblUid = -1;

         // An existing sale is updated in place; otherwise a new "PPMT" sale is created.
         if (m_lSaleUid > 0)
         {
            reqArrayOrder = new DbReqSetOdrList(OrderPage.this, nRequestId, m_lSaleUid, tblUid , -1, ayOrder, m_orderInfoView.getTableCapacity(),
                  m_lTblUsrId, strMemo, OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler());
         }
         else
         {
            reqArrayOrder = new DbReqSetOdrList(OrderPage.this, nRequestId, tblUid, -1, ayOrder, "PPMT",
                  m_orderInfoView.getTableCapacity(), m_lTblUsrId, strMemo, OrderManager.getDcType(), OrderManager.getDcValue(), getDBHandler());
         }

         requestDatabase(reqArrayOrder);
      }
   }

   /**
    * 상품 바코드로 상품 정보 조회.
    * 
    * @param strPdtBcd
    */
   private void requestProduct(String strPdtBcd)
   {
      Trace.Debug("++ OrderPage.requestProduct()");
      
      // Reply 1137 carries the product, or null when none matches.
      DbReqGetPdtByBcd reqProduct = new DbReqGetPdtByBcd(OrderPage.this, 1137, strPdtBcd, getDBHandler());
      requestDatabase(reqProduct);
   }
   
   /**
    * 주문 내역을 모두 삭제한 경우 해당 주문을 삭제한다.
    */
   private void requestDelOrder(long lSaleUid)
   {
      // Deleting means saving an empty list with capacity 0, no manager, an empty memo and no
      // discount; a uid of 0 or less sends nothing.
      if (lSaleUid > 0){
         DbReqSetOdrList reqSetOdrList = new DbReqSetOdrList(OrderPage.this, 1131, lSaleUid, -1, -1, new ArrayList<DOdr>(), 0, -1, "", 0, 0, getDBHandler());
         requestDatabase(reqSetOdrList);
      }
   }
   

   /**
    * 대기주문 목록을 가져온다.
    */
   private void requestPostponeData()
   {
      Trace.Debug("++ OrderPage.requestPostponeData()");
      // Reply 1125 stores the list and updates the postpone button.
      AbstractDbRequest reqGetSalePPmtList = new DbReqGetSalePPmtList(OrderPage.this, 1125, getDBHandler());
      requestDatabase(reqGetSalePPmtList);
   }

   /**
    * Load Order List 수행한다.
    */
   private void requestArrayOrderListData(long lSaleUid)
   {
      Trace.Debug("++ OrderPage.reqeustArrayOrderListData()");

      // Reply 1127 adds the loaded lines to the order view.
      DbReqGetOdrList reqArrayOrderData = new DbReqGetOdrList(OrderPage.this, 1127, lSaleUid, getDBHandler());
      requestDatabase(reqArrayOrderData);
   }

   /**
    * Load Pre-Settlement List를 수행한다.
    */
   public void requestPreSettlementList(long lSaleUid)
   {
      Trace.Debug("++ OrderPage.requestPreSettlementList()");
      Trace.Debug(">> lSaleUid : " + lSaleUid);
      // Sales without a uid above 0 have no settlements to load, so no request is sent.
      if (lSaleUid > 0)
      {
         DbReqGetStlmtList reqPreSelmtList = new DbReqGetStlmtList(OrderPage.this,
               1129, lSaleUid, getDBHandler());
         requestDatabase(reqPreSelmtList);
      }
   }
   
   private void requestGetGrpTblNm(long lTblUid){
      // Reply 1153 builds the comma-prefixed group name string.
      DbReqGetGrpTblNm reqGetGrpTblNm = new DbReqGetGrpTblNm(OrderPage.this, 1153, lTblUid, getDBHandler());
      requestDatabase(reqGetGrpTblNm);
   }
   /**
    * 주문서 인쇄.
    */
   private void goPrintOrder(){

      Trace.Debug("++ OrderPage.goPrintOrder()");
      
      // An empty or null order list shows a toast; in deferred mode a missing table returns
      // without any message.
      if(m_orderInfoView.getOrderList() != null && m_orderInfoView.getOrderList().size() >0){
      
         Bundle bundle = new Bundle();
   
         OrderManager.setOrderList(m_orderInfoView.getOrderList());
         OrderManager.setCurrentTableOrderList(m_orderInfoView.getTableOrderList());
         
         if (m_bDeferredMode)
         {
            // Deferred prints get the table's sale uid, both table names, memo, manager and person
            // count; prepaid prints get only m_lSaleUid.
            DStoreTbl storTbl = m_orderInfoView.getTable();
            if (storTbl == null)
               return;
            
            OrderManager.setTable(storTbl);
            bundle.putLong("BUNDLE_SALE_UID", storTbl.getSaleUid());
            bundle.putString("BUNDLE_KITCHEN_TABLE_NAME", getTableName(true));  
            bundle.putString("BUNDLE_CUSTOMER_TABLE_NAME", getTableName(false));  
            bundle.putString("BUNDLE_KITCHEN_MEMO", m_strKitchenMemo);
            bundle.putString("BUNDLE_TABLE_MANAGER", m_strTblUsrNm);
            bundle.putInt("BUNDLE_CUSTOMER_CNT", m_orderInfoView.getTableCapacity());
           
         }
         else
         {
            bundle.putLong("BUNDLE_SALE_UID", m_lSaleUid);
         }
         
         pushPage(PrintOrderSheetDialog.class, bundle);
      }else{
         String strToast = getResources().getString(R.string.str_not_found_order);
         UIUtility.showToast(OrderPage.this, strToast, Toast.LENGTH_SHORT);
      }
      
   }

   /**
    * 오픈 가격 입력 팝업 열기.
    * 
    * @param pdt
    */
   private void goOpenPrice(DPdt pdt)
   {
      // The product waits in OrderManager and the price returns under request 17.
      if (!m_bActivityLoading)
      {
         m_bActivityLoading = true;

         DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_OPEN_PRICE);

         OrderManager.setOpenPricePdt(pdt);

         pushPageForResult(DataInputDialog.class, 17);
      }
   }

   /**
    * 무게/가격 입력받는 팝업 열기.
    * 
    * @param pdt
    */
   private void goWeightProduct(DPdt pdt)
   {
      if (!m_bActivityLoading)
      {
         // Resets weight and price, stores the product in OrderManager and opens the weight dialog
         // under 2001.
         m_bActivityLoading = true;
         m_lWeight = 0;
         m_lPrice = 0;

         OrderManager.setWeightPdt(pdt);

         Bundle bundle = new Bundle();
         bundle.putInt("BUNDLE_MSGBOX_TYPE", 2001);
         pushPageForResult(ReadBarCodeDialog.class, bundle, 2001);
      }
   }

   /**
    * 세트 메뉴 변경하는 팝업 열기.
    */
   private void goOpenSetMenu(DPdt pdt)
   {
      // When the order view reports a discount or coupon (it shows its own alert), the guard set
      // by getSelectedMenu is released and nothing opens.
      if(m_orderInfoView.sendCBCancelDiscount(false))  //<--할인 또는 쿠폰 실행한 경우 팝업창 알림
      {
         m_bActivityLoading = false;
      }else{
      
         OrderInfoView.PAYMENTMODE payMode = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;
         if (!m_bDeferredMode){
            payMode = OrderInfoView.PAYMENTMODE.PRE_PAYMENT;
         }
         // The product and table are shared through OrderManager; the edited order returns through
         // OrderManager.getOpenSetOrder under REQ_EDIT_OPEN_SET_MENU_PAGE.
         OrderManager.setOpenSetPdt(pdt);
         OrderManager.setTable(m_orderInfoView.getTable());
         
         Bundle bundle = new Bundle();
         bundle.putInt(ACTIVITY_RESULT_OPENSETMODE, 0);
         bundle.putSerializable(ACTIVITY_RESULT_PAYMENTMODE, payMode);
         
         pushPageForResult(EditOpenSetMenuPage.class, bundle, REQ_EDIT_OPEN_SET_MENU_PAGE);
      }
   }

   /**
    * 옵션 메뉴 변경하는 팝업 열기.
    */
   private void goOptionMenu()
   {
      int index = m_orderInfoView.getSelectIndex();
      // Without a selected line only a toast is shown.
      if (index == -1)
      {
         String strToast = getResources().getString(R.string.toast_select_order_list);
         UIUtility.showToast(OrderPage.this, strToast, Toast.LENGTH_SHORT);
      }
      else
      {
         ArrayList<DOdr> orderList = m_orderInfoView.getOrderList();
         DOdr odr = orderList.get(index);
         // When the order view rejects option editing for this line, the cancel-discount box opens
         // instead.
         if(!m_orderInfoView.isPossibleOptionOrder(odr)){
            cancelDiscount();
         }else{
            
            OrderManager.setOptionOrder(odr);
            OrderManager.setTable(m_orderInfoView.getTable());

            Bundle bundle = new Bundle();
            bundle.putInt(ACTIVITY_RESULT_SELINDEX, index);

            OrderInfoView.PAYMENTMODE payMode = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;
            if (!m_bDeferredMode)
            {
               payMode = OrderInfoView.PAYMENTMODE.PRE_PAYMENT;
            }

            bundle.putSerializable(ACTIVITY_RESULT_PAYMENTMODE, payMode);

            // 이미 옵션이 있는 주문이면 1, 아니면 0.
            if (odr.getOdrOptList() != null && odr.getOdrOptList().size() > 0){
               bundle.putInt(ACTIVITY_RESULT_OPTIONMENUMODE, 1);
            }
            else{
               bundle.putInt(ACTIVITY_RESULT_OPTIONMENUMODE, 0);
            }
            pushPageForResult(EditOptionMenuPage.class, bundle, REQ_EDIT_OPTION_MENU_PAGE);
         }
      }
   }

   @Override
   public void changeCount(int selIndex, int pdtCnt) {
      // The current count and index go to the input dialog; the result comes back as request 3.
      if (!m_bActivityLoading)
      {
         m_bActivityLoading = true;

         // 선택 메뉴 개수 변경.
         DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_CHANGE_COUNT);

         Bundle bundle = new Bundle();
         bundle.putInt(ACTIVITY_RESULT_COUNT, pdtCnt);
         bundle.putInt(ACTIVITY_RESULT_SELINDEX, selIndex);

         pushPageForResult(DataInputDialog.class, bundle, 3);
      }
   }

   @Override
   public void goSettlementDetail(long settlementPrice, long tipPrice, long discountPrice, long sumPrice, long totalPrice) {
         Trace.Debug("++ OrderPage.goSettlementDetail()");

         // No settlement yet shows a toast; otherwise the amounts, sale uid and pay mode go to
         // PaymentHistoryDialog.
         if (settlementPrice <= 0)
         {
            String strToast = getResources().getString(R.string.str_not_found_data);
            UIUtility.showToast(OrderPage.this, strToast, Toast.LENGTH_SHORT);
         }
         else
         {
            Bundle pBundleData = new Bundle();
            TransferBundleData data = new TransferBundleData();

            DStoreTbl storTbl = m_orderInfoView.getTable();

            if (m_bDeferredMode)
            {
               // Same sale uid rule as goPayment: page uid above 0 first, otherwise the table's in
               // deferred mode.
               if (m_lSaleUid > 0)
               {
                  data.setSaleUid(m_lSaleUid);
               }
               else
               {
                  data.setSaleUid(storTbl.getSaleUid());
               }
            }
            else
            {
               data.setSaleUid(m_lSaleUid);
            }

            data.setTipPrice(tipPrice);
            data.setDiscountPrice(discountPrice);
            data.setSettlementPrice(settlementPrice);
            data.setSumPrice(sumPrice);
            data.setTotalPrice(totalPrice);

            OrderManager.setOrderList(m_orderInfoView.getOrderList());
            OrderManager.setTable(storTbl);

            OrderInfoView.PAYMENTMODE payMode = OrderInfoView.PAYMENTMODE.DEFERRED_PAYMENT;
            if (!m_bDeferredMode)
            {
               payMode = OrderInfoView.PAYMENTMODE.PRE_PAYMENT;
            }

            pBundleData.putSerializable("TRANSEFER_SALE_TYPE", payMode);

            pBundleData.putParcelable("TRANSFER_ORDER_DATA", data);

            pushPage(PaymentHistoryDialog.class, pBundleData); 
         }
            
   }

   private boolean checkInclusionDiscount()
   {
      // True when at least one line is not a service item, has a count above 0 and a
      // discount-eligible product; e.g. a service line plus a discountable line with count 2 gives
      // true, and an empty list gives false.
      boolean bRet = true;
      int nRet = 0;
      ArrayList<DOdr> arr = m_orderInfoView.getOrderList();
      int nCnt = arr.size();
      if (arr != null && nCnt > 0)
      {
         for (int i = 0; i < nCnt; i ++)
         {
            DOdr order = arr.get(i);
            if (order != null && order.getPdt() != null && !order.isSvcYn() && order.getPdtCnt() > 0 && order.getPdt().isDcYn())
               nRet ++;
         }
         if (nRet <= 0)
            bRet = false;
      }
      else
         bRet = false;
      return bRet;
   }
   
   /**
    * 할인 버튼 클릭.
    */
   @Override
   public void goDiscount() {
      // Called by the order view's discount button.
      showDiscountSelectionPopup();
   }

   @Override
   public void goOrderListDetail() {
      // In prepaid mode getTableName returns null, so the table-name entry is null; the table uid
      // is added only when a table is loaded.
      ArrayList<DOdr> orderList = m_orderInfoView.getTableOrderList();
      OrderManager.setOrderList(orderList);
      OrderManager.setTable(m_orderInfoView.getTable());

      Bundle bundle = new Bundle();
      bundle.putString("BUNDLE_TABLENAME", getTableName(false));
      bundle.putString("BUNDLE_TABLEUSER", m_strTblUsrNm);
      bundle.putLong("BUNDLE_DCAMT", m_orderInfoView.getDiscountPrice());
      bundle.putLong("BUNDLE_TOTALAMT", m_orderInfoView.getSumPrice());
      bundle.putLong("BUNDLE_SETTLEMENTAMT", m_orderInfoView.getSettlementPrice());
      bundle.putLong("BUNDLE_RECEIVEAMT", m_orderInfoView.getTotalPrice());
      bundle.putBoolean("BUNDLE_IS_DEFFERMODE", m_bDeferredMode);
      bundle.putInt("BUNDLE_INPUT_TYPE", 1);

      bundle.putLong("BUNDLE_SALEUID", m_lSaleUid);
      if (m_orderInfoView.getTable() != null) bundle.putLong("BUNDLE_TABLEUID", m_orderInfoView.getTable().getTblUid());

      pushPage(OrderDetailListDialog.class, bundle);
   }

   @Override
   public void changePrice(long price, int selIndex) {
      // The current price and index go to the input dialog; the result comes back as request 2.
      if (!m_bActivityLoading)
      {
         m_bActivityLoading = true;

         // 선택 메뉴 가격 변경.
         DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_CHANGE_PRICE);

         Bundle bundle = new Bundle();
         bundle.putLong(ACTIVITY_RESULT_PRICE, price);
         bundle.putInt(ACTIVITY_RESULT_SELINDEX, selIndex);

         pushPageForResult(DataInputDialog.class, bundle, 2);
      }
   }

   @Override
   public void refreshView() {
      ArrayList<DOdr> orderList = m_orderInfoView.getOrderList();
      ArrayList<ExPPmtList> saleList = OrderManager.getPostponeList();
      
      int cnt = orderList.size();
      // 결제 버튼 활성화 여부
      if (cnt <= 0){
         m_cardPayBtn.setEnabled(false);
         m_cashPayBtn.setEnabled(false);
         //기타결제수단 및 복합결제
         if (!m_bDeferredMode){
            m_preEtcPayBtn.setEnabled(false);
            m_preComplexPayBtn.setEnabled(false);
            doDownSync();
         }else{
            m_etcBtn.setEnabled(false);
            m_complexPayBtn.setEnabled(false);
         }
      }else if (cnt > 0 && m_orderInfoView.getTotalPrice() == 0){
         m_cardPayBtn.setEnabled(false);
         m_cashPayBtn.setEnabled(true);
         //기타결제수단 및 복합결제
         if(!m_bDeferredMode){
            m_preEtcPayBtn.setEnabled(false);
            m_preComplexPayBtn.setEnabled(false);

         }else{
            m_etcBtn.setEnabled(false);
            m_complexPayBtn.setEnabled(false);
         }
      }else{
         m_cardPayBtn.setEnabled(true);
         m_cashPayBtn.setEnabled(true);

         //기타결제수단 및 복합결제
         if(!m_bDeferredMode){
            m_preEtcPayBtn.setEnabled(true);
            m_preComplexPayBtn.setEnabled(true);
         }else{
            m_etcBtn.setEnabled(true);
            m_complexPayBtn.setEnabled(true);
         }
      }

      // 대기/대기복원 버튼 활성화 여부.
      if ((orderList == null || orderList.size() <= 0) && (saleList == null || saleList.size() <= 0))
      {
         ((Button)findViewById(R.id.BTN_POSTPONE_RESTORE)).setEnabled(false);
      }
      else
      {
         ((Button)findViewById(R.id.BTN_POSTPONE_RESTORE)).setEnabled(true);
      }

      ArrayList<DOdr> addKitchenOrderList = m_orderInfoView.getAddedKitchenOrderList();
      ArrayList<DOdr> cancelKitcheneOrderList = m_orderInfoView.getCanceledKitchenOrderList();
      
      //주문리스트에 변경된 것이 있으면 인쇄 버튼을 비활성화한다.
      if(cnt != 0 && PrintOrderListManager.isSameOrderList(addKitchenOrderList, cancelKitcheneOrderList)){
         m_printOrderBtn.setEnabled(true);
      }else{
         m_printOrderBtn.setEnabled(false);   
      }
      
      
      if (!m_bDeferredMode)
      {
         // 합계가 0이면 고객 선불 정보를 초기화한다.
         if (m_orderInfoView.getSumPrice() == 0)
         {
            OrderManager.clearCustomerInfo();
         }
      }
   }

   @Override
   public void changePersonCount(int cnt) {
      Trace.Debug(">> BT_TABLE_PEOPLE_CHANGE_COUNT");
      DataInputDialog.setDialogType(DataInputDialog.DIALOG_TYPE_CHANGE_PERSON);
      Bundle bundle = new Bundle();
      bundle.putInt(ACTIVITY_RESULT_PERSONCOUNT, cnt);
      pushPageForResult(DataInputDialog.class, bundle, 1);
   }

   @Override
   public void deleteAllOrder() {
      showMsgBox(IUiConstants.MSG_BOX_TYPE_CANCEL_ALL_ORDER, IUiConstants.MSGBOX_TYPE_YES_NO, getString(R.string.str_all_delete), getString(R.string.str_popup_delete_all_order),
            getString(R.string.str_yes), getString(R.string.str_no), 0);
   }

   @Override
   public void startLoading() {
      showLoading();
   }

   @Override
   public void endLoading() {
      hideLoading();
   }
   

   /**
    * 포커스를 얻을 때 메뉴 뷰에 주문 정보와 입력 모드를 설정한다.
    */
   @Override
   public void onWindowFocusChanged(boolean hasFocus)
   {
      // On every focus change, gained or lost, the menu view is given the order view, the input
      // mode and the handed table uids.
      MenuView.INPUTMODE inputMode = MenuView.INPUTMODE.DEFERRED_PAYMENT;
      if (!m_bDeferredMode){
         inputMode = MenuView.INPUTMODE.PRE_PAYMENT;
      }
      
      m_menuView.setData(m_orderInfoView, inputMode, m_ayHandedUid, this);
      super.onWindowFocusChanged(hasFocus);
   }

   @Override
   public void cancelDiscount() {
      showMsgBox(IUiConstants.MSG_BOX_TYPE_CANCEL_DISCOUNT, IUiConstants.MSGBOX_TYPE_YES_NO, getString(R.string.str_delete_discount),
            getString(R.string.str_must_cancel_discount_if_you_modify_the_order), getString(R.string.str_yes), getString(R.string.str_no), 0);
   }

   
   private int m_nRcvOdrNum = -1; //<--CRM 전송버전
   /**
    * -1 means no saved sale; values above 0 come from table data or an OrderManager hand-off, and
    * postpone, delete and refresh set it back to -1.
    */
   private long m_lSaleUid = -1;
   /**
    * -1 until a manager comes from table data or TableDialog.
    */
   private long m_lTblUsrId = -1;
   private String m_strTblUsrNm = "";
   /**
    * Null means no memo; saved with the order, printed for the kitchen and passed to payment and
    * discount screens.
    */
   private String m_strKitchenMemo = null; //주방으로 전달하는 메모
   
   /**
    * Set while completing an order; onPause also saves the menu file when it is true.
    */
   private boolean m_bCompleteOrder = false;

   /**
    * Assigned in clickableLink; the pre-prefixed and etc/complex buttons exist only in their own
    * mode.
    */
   private FontButton m_cardPayBtn = null;
   private FontButton m_payListBtn = null;
   private FontButton m_cashPayBtn = null;
   private FontButton m_preEtcPayBtn = null;
   private FontButton m_printOrderBtn = null;
   private FontButton m_preComplexPayBtn = null;
   
   private FontButton m_etcBtn=null;
   private FontButton m_complexPayBtn=null;
   
   /**
    * Assigned in setMSREnable.
    */
   private MSROnlyEditTextEx m_dummyMsrEdit = null;
   
   private String m_strCardExpiredYear = null;
   private String m_strCardExpiredMonth = null;
   /**
    * Filled by a card slide, cleared on every onResume and copied into the payment parcel.
    */
   private String m_strMsrText = null;    // 신용카드 입력자료
   private String m_strCardNum = null;
   
   /**
    * While true, dispatchTouchEvent swallows all touches.
    */
   private boolean m_bStartCardSlide = false;
   
   @Override
   public void readProductBarcode() {
      // Resets weight and price and opens the barcode dialog under 2000.
      if (!m_bActivityLoading)
      {
         m_bActivityLoading = true;
         m_lWeight = 0;
         m_lPrice = 0;
         Bundle bundle = new Bundle();
         bundle.putInt("BUNDLE_MSGBOX_TYPE", 2000);
         pushPageForResult(ReadBarCodeDialog.class, bundle, 2000);
      }
   }

   @Override
   public void getSelectedMenu(DPdt pdt) {
      Trace.Debug(">> pdt.getPdtTp() = " + pdt.getPdtTp());
      // Type "7" opens open price, "3" opens the set editor with the guard set here because
      // goOpenSetMenu does not check it, "8" opens the weight dialog, and any other type is added
      // directly.
      if ("7".equals(pdt.getPdtTp())){
         goOpenPrice(pdt);
      }else if ("3".equals(pdt.getPdtTp())){
         if (!m_bActivityLoading){
            m_bActivityLoading = true;
            goOpenSetMenu(pdt);
         }
      }else if ("8".equals(pdt.getPdtTp())){
         goWeightProduct(pdt);
      }else{
         m_orderInfoView.addProduct(pdt);
      }
   }

   @Override
   public void getSelectedSetMenu(ArrayList<DPdtSet> arrSetList, DPdt pdt) {
      // The chosen set components go straight to the order view.
      m_orderInfoView.addSetMenuProduct(arrSetList, pdt);
   }
      
   /**
    * Does nothing on this page.
    */
   @Override
   public void goLatestList() {
   }

   @Override
   public void onOptionMenuClick() {
      goOptionMenu();
   }

   @Override
   public void onKitchenMemoClick() {
      Bundle bundle = new Bundle();
      // Sends the current memo with memo type 3; the edited text returns under REQ_MEMO_DIALOG.
      bundle.putString("BUNDLE_MEMO", m_strKitchenMemo);
      bundle.putLong("BUNDLE_MEMO_TYPE", 3L);
      pushPageForResult(MemoDialog.class, bundle, REQ_MEMO_DIALOG);
   }
   
   @Override
   protected void setTitleBar_DeliveryIconAnimationStart(boolean startStop) {
      // Starts or stops the delivery icon on each TopView child; with no children nothing happens.
      if ( llTopView != null && llTopView.getChildCount() > 0 )
      {
         int childCount = llTopView.getChildCount();
         for ( int i=0; i < childCount; i++ )
         {
            View viewChild = llTopView.getChildAt(i);
            if ( viewChild instanceof TopView )
            {
               if (startStop)
                  ((TopView)viewChild).startCidIconAnimation();
               else
                  ((TopView)viewChild).stopCidIconAnimation();
            }
         }
      }
  
   }
   @Override
   protected void setTitleBar_BeaconIconAnimationStart() {
      // Starts the beacon icon on each TopView child.
      if ( llTopView != null && llTopView.getChildCount() > 0 )
      {
         int childCount = llTopView.getChildCount();
         for ( int i=0; i < childCount; i++ )
         {
            View viewChild = llTopView.getChildAt(i);
            if ( viewChild instanceof TopView )
            {
               ((TopView)viewChild).startBeaconIconAnimation();
            }
         }
      }
  
   }
   @Override
   protected void crmNotifyBeaconAnimate(boolean startStop) {
      // Starts or stops the CRM notify animation on each TopView child.
      if ( llTopView != null && llTopView.getChildCount() > 0 )
      {
         int childCount = llTopView.getChildCount();
         for ( int i=0; i < childCount; i++ )
         {
            View viewChild = llTopView.getChildAt(i);
            if ( viewChild instanceof TopView )
            {
               if (startStop)
                  ((TopView)viewChild).startCrmNotifyAnimation();
               else
                  ((TopView)viewChild).stopCrmNotifyAnimation();
            }
         }
      }
   }
   
   /**
    * Reused across sends and set back to null after a forced termination so the next send builds a
    * fresh state.
    */
   private OrderState m_orderState = null;
   /**
    * 오더 리스트를 CRM으로 전송한다. 
    * @param data - 전달하고자 하는 주문 정보
    */
   @Override
   public void sendOrderListToCRM ( OrderState.OrderData data )
   {
      Trace.Debug("+++++++주문이 변경되었음!!");
      // Prepaid mode with no lines and no saved sale sends a cancel instead, moving the CRM side
      // to idle.
      if(!m_bDeferredMode && (m_orderInfoView.getOrderList() == null || m_orderInfoView.getOrderList().size() == 0) && m_lSaleUid == -1){ 
         //선불이고, 주문 리스트가 없는 경우에는 이전화면으로 이동하도록 전달한다.
         Trace.Debug("++++ 선불이고, 주문 리스트가 없는 경우에는 이전화면으로 이동하도록 전달한다.");
         sendCancelToCRM();
         return;
      }
      
      if (data != null)
      {
         // A null data argument does nothing; otherwise the state is switched in, tagged with the
         // first handed table uid (or -1 in prepaid mode) and given the data.
         if (m_orderState == null)
         {
            m_orderState = new OrderState(); // 매번 새로 만들지 않고 재사용한다.
         }
         changeState(m_orderState);

         long tblUid = -1;
         if (m_bDeferredMode) tblUid = m_ayHandedUid[0];
         data.m_ltblUid = tblUid;
         
         State curState = getCurrentState();
         if (curState != null)
            curState.setQueryData(data);
      }
   }

   /**
    * 현재 주문리스트가 없는 상태의 OrderData를 전송한다.   
    */
   private void sendEmptyOrderListToCRM(){
      // Only when CRM is enabled.
      if(PosDataManager.getInstance().isCrmEnable()){
         OrderState.OrderData data = new OrderState.OrderData();
         sendOrderListToCRM(data);
      }
   }
   
   /**
    * 취소가 발생되었음을 알린다. IDLE 화면으로 이동하도록 한다.
    */
   private void sendCancelToCRM(){
      if(PosDataManager.getInstance().isCrmEnable()){
         
         // 진행 중인 OrderState를 강제 종료한다.
         State curState = getCurrentState();
         // A running OrderState is force-terminated and dropped before the switch to
         // GoToIDLEState, whose request then asks for the idle screen.
         if (curState != null && (curState instanceof OrderState)) {
            OrderState orderState = (OrderState) curState;
            orderState.setForcedTermination();
            m_orderState = null; // 강제 종료 후에는 재사용하지 않는다.
         }
         // IDLE 상태로 전환한다.
         changeState(new GoToIDLEState(this));

         curState = getCurrentState();
         
         if (curState != null)
            curState.requestToServer(); // IDLE 화면으로 이동 요청.
      }
   }

   /**
    * Empty until reply 1153 fills it for group tables, so single tables get no suffix.
    */
   private String m_strGroupTableNameList = "";
   
   /**
    * Exposes the order view and current sale uid to other classes.
    */
   public OrderInfoView getOrderInfoView() {
      return m_orderInfoView;
   }
   public long getSaleUid() {
      return m_lSaleUid;
   }
   
   private void doDownSync() {
      // Shows a loading box and starts the sync only when InterruptManager reports an update;
      // onDownSyncSuccess or onDownSyncError hides it.
      if(InterruptManager.getInstance().needUpdate()){
         String dlgTitle = getResources().getString(R.string.str_downsync_title);
         String dlgContext = getResources().getString(R.string.str_downsync_msg);
         showLoading(dlgTitle, dlgContext);
         InterruptManager.getInstance().updateSyncData();
      }
   }

   @Override
   public void onReceiveEvent(int eventType, Object data) {
      // Event type 1 triggers the sync check only on an empty prepaid order.
      if (eventType == 1) {
         if (m_orderInfoView.getOrderList().size() <= 0 && !m_bDeferredMode)
         {
            doDownSync();     //<--downsync실행
         }
      }
   }
   @Override
   public void onDownSyncSuccess() {
      // The menu list is redrawn only if the prepaid order is still empty.
      hideLoading();
      if (m_orderInfoView.getOrderList().size() <= 0 && !m_bDeferredMode)
      {
         m_menuView.refreshMenuList();
      }
   }

   @Override
   public void onDownSyncError() {
      // A failed sync hides the loading box and shows an error message.
      hideLoading();
      showMsgBox(IUiConstants.MSGBOX_ID_NORMAL, IUiConstants.MSGBOX_TYPE_OK, getResources().getString(R.string.str_downsync_title),
         getResources().getString(R.string.str_downsync_fail_msg), getResources().getString(R.string.str_ok), "", 0);
   }
}
