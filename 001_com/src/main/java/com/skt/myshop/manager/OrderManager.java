/*
 * Keeps the order screens' shared state in static fields: the current table, several order lists,
 * the sale uid, the table user, the kitchen memo, discount values, the last delivery lists and a
 * cached shared-store customer. Almost every member is a static setter and getter pair, so all
 * callers read and write one copy whichever instance they hold. getInstance lazily builds the one
 * instance, whose only instance field is the context, and replaces that context on every call.
 * init(Context) allocates the store-part and order lists and resets the user and sale ids. init()
 * empties those lists, sets them to null and drops the instance, so the next getInstance builds a
 * fresh object. The shared-customer methods read through the cached ExSaleCstInfo, loading it with
 * DbReqGetSaleCstInfo when it is absent and writing it back with DbReqSetSaleCstInfo.
 */
package com.skt.myshop.manager;

import android.content.Context;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.calculate.data.EmptyData;
import com.skt.myshop.commondb.request.DbReqGetSaleCstInfo;
import com.skt.myshop.commondb.request.DbReqSetSaleCstInfo;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStorePart;
import com.skt.myshop.commondb.response.DStoreTbl;
import com.skt.myshop.commondb.response.ExPPmtList;
import com.skt.myshop.commondb.response.ExSaleCstInfo;
import com.skt.myshop.commonui.state.OrderState;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.model.Delivery;
import com.skt.myshop.model.dlv.ExDeliveryOrderTable;

import java.util.ArrayList;
import java.util.Vector;

public class OrderManager {
    //====================================================================
    // member variables
    //====================================================================
    private static OrderManager m_instance = null;
    /**
     * Only instance field; each getInstance call overwrites it and both init methods reassign it.
     */
    private Context m_cxContext = null;
    private static DStoreTbl m_Table = null;
    public static ArrayList<ExPPmtList> m_ayPostponeList = null;
    public static ArrayList<DOdr> m_ayFakeOrderList = null;
    public static ArrayList<DOdr> m_groupOrderList = null;
    public static ArrayList<DOdr> m_currentTableOrderList = null;
    private static ArrayList<DOdr> m_addedKitchenOrderList = null;
    private static ArrayList<DOdr> m_canceledKitchenOrderList = null;

    private static ArrayList<DOdr> m_addedCustomerOrderList = null;
    private static ArrayList<DOdr> m_canceledCustomerOrderList = null;
    private static ArrayList<DOdr> m_originOrderList = null;

    public static ArrayList<DOdr> m_allOrderList = null;

    /**
     * Current sale uid, where -1 means no sale; setSaleUid stores it and both init methods reset
     * it to -1.
     */
    private static long m_lPreUid = -1;
    private static boolean m_bRefreshData = false;
    private static DOdr m_openSetOrder = null;
    private static DPdt m_openSetPdt = null;
    private static DOdr m_optionOrder = null;
    private static DPdt m_weightPdt = null;
    /**
     * Reset to -1 by init() but not by init(Context).
     */
    private static long m_resaleTblUid = -1;

    /**
     * Starts as an empty list, but init() sets it to null; isStoreMultiFloor handles that null,
     * while getStorePartData passes it straight to the caller.
     */
    public static ArrayList<DStorePart> m_ayFakeTablePart = new ArrayList<DStorePart>();
    /**
     * Starts as an empty list, but initReceiptData sets it to null, so getReceiptOrder returns
     * null until setReceiptOrder supplies a list.
     */
    public static ArrayList<DOdr> m_ayReceiptOrderList = new ArrayList<DOdr>();
    public static ArrayList<DOdr> m_ayRsvOrderList = new ArrayList<DOdr>();

    /**
     * Table user id, where -1 means none; set together with m_strUserName through setTlbUsrInfo.
     */
    public static long m_lUserUid = -1;
    public static String m_strUserName = "";
    public static String m_strKichinMemo = "";
    /**
     * Set through setkichin on its own; setKichinMemo stores only the text and leaves this flag
     * unchanged.
     */
    public static boolean m_bIsSetMemo = false;
    private static CustomerList mCustomerList = null;
    private static DStlmt m_UsePointStlmt = null;
    private static int m_nPreSettleMode = -1;
    private static DPdt m_openPricePdt = null;
    // 매장공유고객에서 선택한 고객 정보
    private static ExSaleCstInfo m_exSaleCstInfo = null;
    // 재판매 품목에서 결제정보.
    private static ArrayList<DStlmt> m_aySubStlmt = null;

    // 상품 판매 정보
    private static Vector<EmptyData> m_productOrderData = null;
    /**
     * Default discount is type 0 with value 0; neither init method resets these two fields, so a
     * discount stays set until setDcType and setDcValue overwrite it.
     */
    private static int m_nDcType = Integer.parseInt("0");
    private static long m_lDcValue = 0;
    private static ArrayList<ExDeliveryOrderTable> m_arrLastDeliveryOdrList;
    private static ArrayList<Delivery> m_arrLastDlvAddrList;
    private static OrderState.OrderData m_lastSendCrmOrderdata = null;


    //====================================================================
    // methods
    //====================================================================
    public void init() {
        // Each list is cleared before its reference is dropped, so any caller still holding the
        // same list object also sees it empty. Afterwards getStorePartData and getOrderList return
        // null until init(Context) or their setters run. The other order lists, the table and the
        // discount fields are left unchanged.
        Trace.Debug(">> OrderManager.init()");

        // release store part data
        if(m_ayFakeTablePart != null) {
            m_ayFakeTablePart.clear();
            m_ayFakeTablePart = null;
        }
        // release order list
        if(m_ayFakeOrderList != null) {
            m_ayFakeOrderList.clear();
            m_ayFakeOrderList = null;
        }
        m_instance = null;
        m_cxContext = null;
        m_strKichinMemo = "";
        m_strUserName = "";
        m_lUserUid = -1;
        m_lPreUid = -1;
        m_resaleTblUid = -1;
    }

    /**
     * Empties and nulls only the receipt list; all other state is left as it was.
     */
    public void initReceiptData() {

        // release receipt order list
        if(m_ayReceiptOrderList != null) {
            m_ayReceiptOrderList.clear();
            m_ayReceiptOrderList = null;
        }
    }

    /**
     * Allocates new, empty store-part and order lists instead of clearing the old ones, so a
     * caller still holding an old list keeps its contents. Unlike init(), it leaves m_resaleTblUid
     * and m_instance unchanged.
     */
    public void init(Context app) {
        Trace.Debug(">> OrderManager.init()");
        m_cxContext = app;
        m_ayFakeTablePart = new ArrayList<DStorePart>();
        m_ayFakeOrderList = new ArrayList<DOdr>();
        m_strKichinMemo = "";
        m_strUserName = "";
        m_lUserUid = -1;
        m_lPreUid = -1;
    }

    /**
     * The instance is created on the first call only; every call, including the first, stores the
     * given context on it.
     */
    public static OrderManager getInstance(Context context) {
        if (m_instance == null) {
            m_instance = new OrderManager();
        }

        m_instance.m_cxContext = context;
        return m_instance;
    }

    public static void setTable(DStoreTbl table) {
        m_Table = table;
    }

    public static final DStoreTbl getTable() {
        return m_Table;
    }


    public static final ArrayList<ExPPmtList> getPostponeList() {
        return m_ayPostponeList;
    }

    public static void setPostponeList(ArrayList<ExPPmtList> ayPostpone) {
        m_ayPostponeList = ayPostpone;
    }

    public static final ArrayList<DOdr> getOrderList() {
        return m_ayFakeOrderList;
    }

    public static void setOrderList(ArrayList<DOdr> ayOrder) {
        m_ayFakeOrderList = ayOrder;
    }

    public static final ArrayList<DOdr> getCurrentTableOrderList() {
        return m_currentTableOrderList;
    }

    public static void setCurrentTableOrderList(ArrayList<DOdr> ayOrder) {
        m_currentTableOrderList = ayOrder;
    }

    public static final ArrayList<DOdr> getGroupOrderList() {
        return m_groupOrderList;
    }

    public static void setAddedKitchenOrderList(ArrayList<DOdr> ayOrder) {
        m_addedKitchenOrderList = ayOrder;
    }

    public static final ArrayList<DOdr> getAddedKitchenOrderList() {
        return m_addedKitchenOrderList;
    }

    public static void setCanceledKitchenOrderList(ArrayList<DOdr> ayOrder) {
        m_canceledKitchenOrderList = ayOrder;
    }

    public static final ArrayList<DOdr> getCanceledKitchenOrderList() {
        return m_canceledKitchenOrderList;
    }


    public static void setAddedCustomerOrderList(ArrayList<DOdr> ayOrder) {
        m_addedCustomerOrderList = ayOrder;
    }

    public static final ArrayList<DOdr> getAddedCustomerOrderList() {
        return m_addedCustomerOrderList;
    }

    public static void setCanceledCustomerOrderList(ArrayList<DOdr> ayOrder) {
        m_canceledCustomerOrderList = ayOrder;
    }

    public static final ArrayList<DOdr> getCanceledCustomerOrderList() {
        return m_canceledCustomerOrderList;
    }


    public static void setGroupOrderList(ArrayList<DOdr> ayOrder) {
        m_groupOrderList = ayOrder;
    }

    public static ArrayList<DOdr> getOriginOrderList() {
        return m_originOrderList;
    }

    public static void setOriginOrderList(ArrayList<DOdr> originOrderList) {
        m_originOrderList = originOrderList;
    }

    public static void setRefreshDataYN(boolean refreshYN) {
        m_bRefreshData = refreshYN;
    }

    public static boolean isRefreshDataYN() {
        return m_bRefreshData;
    }

    public static void setOpenSetOrder(DOdr order) {
        m_openSetOrder = order;
    }

    public static DOdr getOpenSetOrder() {
        return m_openSetOrder;
    }

    public static void setOpenSetPdt(DPdt pdt) {
        m_openSetPdt = pdt;
    }

    public static DPdt getOpenSetPdt() {
        return m_openSetPdt;
    }

    public static void setWeightPdt(DPdt pdt) {
        m_weightPdt = pdt;
    }

    public static DPdt getWeightPdt() {
        return m_weightPdt;
    }

    public static void setOptionOrder(DOdr odr) {
        m_optionOrder = odr;
    }

    public static DOdr getOptionOrder() {
        return m_optionOrder;
    }

    public static ArrayList<DStorePart> getStorePartData(){
        return m_ayFakeTablePart;
    }

    /**
     * Returns true only when more than one store part is held. For example, a null list or a list
     * of 0 or 1 parts gives false, and 2 parts gives true.
     */
    public static boolean isStoreMultiFloor() {
        if (m_ayFakeTablePart == null) return false;

        if (m_ayFakeTablePart.size() <= 1) return false;

        return true;
    }

    public static ArrayList<DOdr> getReceiptOrder(){
        return m_ayReceiptOrderList;
    }

    public static void setStorePartData(ArrayList<DStorePart> ayTablePart) {
        m_ayFakeTablePart = ayTablePart;
    }

    public static ArrayList<DOdr> getRsvOrderList(){
        return  m_ayRsvOrderList;
    }

    /**
     * The parameter has the same name as the field, so the field is written through the class
     * name.
     */
    public static void setRsvOrderList(ArrayList<DOdr> m_ayRsvOrderList) {
        OrderManager.m_ayRsvOrderList = m_ayRsvOrderList;
    }

    public static void setSaleUid(long lUid) {
        Trace.Error("setSaleUid : " + lUid);
        m_lPreUid = lUid;
    }

    public static final long getSaleUid() {
        return m_lPreUid;
    }

    public static void setReceiptOrder(ArrayList<DOdr> ayOrder){
        m_ayReceiptOrderList = ayOrder;
    }

    /**
     * Sets the id and the name together so they stay paired.
     */
    public static void setTlbUsrInfo(long lUid, String strNm){
        m_lUserUid = lUid;
        m_strUserName = strNm;
    }

    public static long getTlbUsrId() {return m_lUserUid;}

    public static String getTlbUsrNm() {return m_strUserName;}

    public static void setKichinMemo(String strKichinMemo){
        m_strKichinMemo = strKichinMemo;
    }

    public static void setkichin(boolean bSetMemo) {
        m_bIsSetMemo = bSetMemo;
    }

    public static boolean isSetKichin() {
        return  m_bIsSetMemo;
    }

    public static String getkichinMemo(){
        return m_strKichinMemo;
    }

    public static void setCustomerData(CustomerList customerList){
        mCustomerList = customerList;
    }

    public static CustomerList getCustomerData() {
        return mCustomerList;
    }

    public static void setPreSettleMode(int Mode) { m_nPreSettleMode = Mode;}

    public static int getPreSettleMode() { return m_nPreSettleMode;}

    public static DStlmt getUsePointStlmt(){return m_UsePointStlmt;}

    public static void setUsePointStlmt(DStlmt usePointStlmt){m_UsePointStlmt = usePointStlmt;}

    public static void setOpenPricePdt(DPdt openPricePdt) { m_openPricePdt = openPricePdt;}

    public static DPdt getOpenPricePdt(){ return m_openPricePdt;}


    public static final ArrayList<DOdr> getAllOrderList() {
        return m_allOrderList;
    }

    public static void setAllOrderList(ArrayList<DOdr> ayOrder) {
        m_allOrderList = ayOrder;
    }

    // 매장공유고객이 활성화 되어있으면 선택한 고객을 사용한다
    public static ExSaleCstInfo getSharedCustomerInfo(Context context, long lSaleUid) {

        ExSaleCstInfo exSaleCstInfo = null;
        if (m_exSaleCstInfo != null) {
            exSaleCstInfo = m_exSaleCstInfo;
        } else if (lSaleUid > 0) {
            m_exSaleCstInfo = new DbReqGetSaleCstInfo(context, -1, lSaleUid, null).execute();
            if (m_exSaleCstInfo != null) {
                exSaleCstInfo = m_exSaleCstInfo;
            }
        }
        return exSaleCstInfo;
    }

    /**
     * Writes only when the sale uid is positive and the cached customer has a positive default
     * customer uid; otherwise nothing happens. The request's result is not used.
     */
    public static void setSharedCustomerInfo(Context context, long lSaleUid) {
        if ((lSaleUid > 0) && (m_exSaleCstInfo != null) && (m_exSaleCstInfo.getDftCstUid() > 0)) {
            new DbReqSetSaleCstInfo(context, -1, lSaleUid, m_exSaleCstInfo.getDftCstUid(), m_exSaleCstInfo.getDftCstAuthYn(), null).execute();
        }
    }

    /**
     * Creates the cache entry on demand, so the uid and the auth flag can be set in either order
     * onto the same object that getSharedCustomerInfo later returns.
     */
    public static void setDftCstUid(long lDftCstUid) {
        if (m_exSaleCstInfo == null) m_exSaleCstInfo = new ExSaleCstInfo();
        m_exSaleCstInfo.setDftCstUid(lDftCstUid);
    }

    public static void setDftCstAuthYn(boolean bDftCstAuthYn) {
        if (m_exSaleCstInfo == null) m_exSaleCstInfo = new ExSaleCstInfo();
        m_exSaleCstInfo.setDftCstAuthYn(bDftCstAuthYn);
    }

    /**
     * Dropping the cache makes the next getSharedCustomerInfo with a positive sale uid read from
     * the database again.
     */
    public static void clearCustomerInfo() {
        m_exSaleCstInfo = null;
    }

    public static void setSubDstlmtList(ArrayList<DStlmt> subDStlmtList) {
        m_aySubStlmt = subDStlmtList;
    }

    public static ArrayList<DStlmt> getSubDStlmtList() {
        return m_aySubStlmt;
    }

    public static void setResaleTblUid(long uid) {
        m_resaleTblUid = uid;
    }

    public static long getResaleTblUid() {
        return m_resaleTblUid;
    }

    public static void setProductOdrData(Vector<EmptyData> odrData) {
        m_productOrderData = odrData;
    }

    public static Vector<EmptyData> getProductOdrData() {
        return m_productOrderData;
    }

    /**
     * Only this data is reset; the discount type and value stay as they are.
     */
    public static void initProductOdrData() {
        m_productOrderData = null;
    }


    public static void setDcType(int nDcType) {
        m_nDcType = nDcType;
    }

    public static int getDcType() {
        return m_nDcType;
    }

    public static void setDcValue(long lDcValue) {
        m_lDcValue = lDcValue;
    }

    public static long getDcValue() {
        return m_lDcValue;
    }

    public static ArrayList<ExDeliveryOrderTable> getM_arrLastDeliveryOdrList() {
        return m_arrLastDeliveryOdrList;
    }

    /**
     * The parameter has the same name as the field, so the field is written through the class
     * name.
     */
    public static void setM_arrLastDeliveryOdrList(ArrayList<ExDeliveryOrderTable> m_arrLastDeliveryOdrList) {
        OrderManager.m_arrLastDeliveryOdrList = m_arrLastDeliveryOdrList;
    }

    public static ArrayList<Delivery> getLastDlvAddrList() {
        return m_arrLastDlvAddrList;
    }

    /**
     * The parameter is assigned through the class name, as in the delivery-order setter above.
     */
    public static void setLastDlvAddrList(ArrayList<Delivery> arrLastDlvAddrList) {
        OrderManager.m_arrLastDlvAddrList = arrLastDlvAddrList;
    }

    public  static OrderState.OrderData getLastSendCrmOrderData() {
        return m_lastSendCrmOrderdata;
    }

    public static void setLastSendCrmOrderData(OrderState.OrderData data) {
        m_lastSendCrmOrderdata = data;
    }

}
