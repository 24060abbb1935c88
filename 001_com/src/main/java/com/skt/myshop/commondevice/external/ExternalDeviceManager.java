/*
 * Acts as the single entry point for printers, the sign pad, the key pad, the card reader and IC
 * trades, and forwards device calls to one ExternalDeviceService. Each print method builds a
 * printwork from its inputs and renders it for 3-inch and usually 2-inch paper. It then picks
 * target printer uids (kitchen, bill, receipt or default receipt), sets a copy count from store
 * settings where one applies, and hands everything to a fresh PrintManager before calling
 * printExec. Kitchen printing also splits orders per kitchen printer uid, filters them by product
 * and printer settings, and sorts them by print order. The string variants of the report prints
 * parse JSON into data objects and then call their typed overloads. getInstance(Context) must
 * create the instance before getInstance() can return it, and disConnnectDevice clears it again.
 */
package com.skt.myshop.commondevice.external;

import android.content.Context;
import android.os.Handler;

import com.fendatix.printer.interfaces.datas.ICTradeData;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondevice.external.data.AcqCorpSalesData;
import com.skt.myshop.commondevice.external.data.BackOfficePdtData;
import com.skt.myshop.commondevice.external.data.BackOfficeSaleData;
import com.skt.myshop.commondevice.external.data.BackOfficeStlmtListData;
import com.skt.myshop.commondevice.external.data.BillPrintData;
import com.skt.myshop.commondevice.external.data.CalcOrderStatusData;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CloseInformData;
import com.skt.myshop.commondevice.external.data.CloseListInfoData;
import com.skt.myshop.commondevice.external.data.CommonStringData;
import com.skt.myshop.commondevice.external.data.CouponInfoData;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commondevice.external.data.DeliveryPrintData;
import com.skt.myshop.commondevice.external.data.KitchenPrintData;
import com.skt.myshop.commondevice.external.data.MoneyBoxHistoryInfo;
import com.skt.myshop.commondevice.external.data.MonthlyWorkInfoData;
import com.skt.myshop.commondevice.external.data.OCBInfoData;
import com.skt.myshop.commondevice.external.data.PartTimeInfoData;
import com.skt.myshop.commondevice.external.data.PaymentData;
import com.skt.myshop.commondevice.external.data.RcptCouponData;
import com.skt.myshop.commondevice.external.data.ReadyMoneyData;
import com.skt.myshop.commondevice.external.data.SalesListInfo;
import com.skt.myshop.commondevice.external.data.StampInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commondevice.external.data.VatStsData;
import com.skt.myshop.commondevice.external.interfaces.IJobResultCallback;
import com.skt.myshop.commondevice.external.interfaces.IPrinterResultCallback;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.printwork.AcqCorpSalesTotalPrintwork;
import com.skt.myshop.commondevice.external.printwork.BackOfficePdtListPrintWork;
import com.skt.myshop.commondevice.external.printwork.BackOfficeSaleListPrintWork;
import com.skt.myshop.commondevice.external.printwork.BackOfficeStlmtListPrintWork;
import com.skt.myshop.commondevice.external.printwork.BillDeliveryPrintwork;
import com.skt.myshop.commondevice.external.printwork.BillPrintwork;
import com.skt.myshop.commondevice.external.printwork.CalcOdrStatusPrintWork;
import com.skt.myshop.commondevice.external.printwork.CancelReceiptPrintwork;
import com.skt.myshop.commondevice.external.printwork.ClosingInfoPrintwork;
import com.skt.myshop.commondevice.external.printwork.CreditDetailPrintwork;
import com.skt.myshop.commondevice.external.printwork.CustomerDataYnReceiptPrintwork;
import com.skt.myshop.commondevice.external.printwork.DeliveryTimeHistoryPrintwork;
import com.skt.myshop.commondevice.external.printwork.DetailOrderPrintwork;
import com.skt.myshop.commondevice.external.printwork.DevidedCancelReceiptPrintwork;
import com.skt.myshop.commondevice.external.printwork.GiveReadyMoneyPrintwork;
import com.skt.myshop.commondevice.external.printwork.GroupReceiptPrintwork;
import com.skt.myshop.commondevice.external.printwork.KitchenPrintwork;
import com.skt.myshop.commondevice.external.printwork.MonthlyWorkInfoPrintwork;
import com.skt.myshop.commondevice.external.printwork.PartTimeWorkInfoPrintwork;
import com.skt.myshop.commondevice.external.printwork.RcptCouponPrintwork;
import com.skt.myshop.commondevice.external.printwork.ReceiptPrintwork;
import com.skt.myshop.commondevice.external.printwork.RedeemReceiptPrintwork;
import com.skt.myshop.commondevice.external.printwork.SimpleReceiptPrintwork;
import com.skt.myshop.commondevice.external.printwork.StampPrintwork;
import com.skt.myshop.commondevice.external.printwork.TestBarcodePrintwork;
import com.skt.myshop.commondevice.external.printwork.TestBillDeliveryPrintwork;
import com.skt.myshop.commondevice.external.printwork.TestBillPrintwork;
import com.skt.myshop.commondevice.external.printwork.TestKitchenPrintwork;
import com.skt.myshop.commondevice.external.printwork.TestPrintwork;
import com.skt.myshop.commondevice.external.printwork.TestRcptCouponPrintwork;
import com.skt.myshop.commondevice.external.printwork.TestReceiptPrintwork;
import com.skt.myshop.commondevice.external.printwork.VatStsPrintwork;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.AgreementReceiptList;
import com.skt.myshop.ui.logicbroker.LogicBrokerListener;
import com.skt.myshop.ui.logicbroker.rsv.RsvOrderLogicBroker;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExternalDeviceManager implements IPrinterResultCallback, LogicBrokerListener {

    /**
     * Prefix put in front of most log lines written here, so this class's messages can be picked
     * out of the trace output.
     */
    private static final String TAG = "[DeviceMgr]";

    /**
     * Result code that the kitchen print callback in printKitchen treats as success; any other
     * value makes it undo the reservation print mark.
     */
    static public final int PRINT_SUCCESS = 100;

    /**
     * Context passed to the first getInstance(Context) call; used to read store settings through
     * DStorePos and DStorePosCfg, to build printworks and to read the daily order number.
     */
    private Context m_context;

    /**
     * Single shared instance; it is null until getInstance(Context) runs and null again after
     * disConnnectDevice.
     */
    private static ExternalDeviceManager m_instance = null;

    /**
     * Returns the existing instance without creating one. It yields null if getInstance(Context)
     * has not run yet or disConnnectDevice has cleared it, so a caller that needs an instance must
     * use the Context overload.
     */
    public static ExternalDeviceManager getInstance() {
        Trace.Debug(TAG + ">> MGR getInstance()");
        return m_instance;
    }
    
    public static ExternalDeviceManager getInstance(Context context) {
        Trace.Debug(TAG + ">> MGR getInstance(context)");
        
        // Lazy creation on the first call only; later calls ignore their context argument and
        // return the manager built with the first one.
        if(m_instance  == null)  m_instance = new ExternalDeviceManager(context);
        
        return m_instance;
    }

    /**
     * Disconnects the devices through the service and then drops the singleton. The next
     * getInstance(Context) then builds a new manager with a new ExternalDeviceService and broker,
     * while getInstance() returns null until that happens.
     */
    public void disConnnectDevice(){
        Trace.Debug(TAG + ">> MGR disConnectDevice()");

        m_deviceService.disConnnectDevice();
        m_instance = null;
    }

    //--------------------------------------------------------------------------------------
    private Comparator<DOdr> m_DOdrComparator = new Comparator<DOdr>() {
        // Orders kitchen lines by their product's print order. Each value is zero-padded to five
        // digits before the collator compares the strings, so for values from 0 to 99999 text
        // order equals numeric order: 7 becomes 00007, 12 becomes 00012, and 00007 sorts first. If
        // either order or either product is null the result is 0, and Collections.sort, being
        // stable, leaves such items in their input order.
        private Collator m_collator = Collator.getInstance();

        public int compare(DOdr object1, DOdr object2) {
            int result = 0;

            if (object1 != null && object2 != null) {

                DPdt comparePdt1 = object1.getPdt();
                DPdt comparePdt2 = object2.getPdt();
                if (comparePdt1 != null && comparePdt2 != null) {
                    Trace.Debug(TAG + "++ object1, printNo1 = " + comparePdt1.getPrintOdr());
                    Trace.Debug(TAG + "++ object1, printNo2 = " + comparePdt2.getPrintOdr());
                    result = m_collator.compare(String.format("%05d", comparePdt1.getPrintOdr()),
                            String.format("%05d", comparePdt2.getPrintOdr()));
                }
            }

            return result;
        }
    };

    /**
     * Same padded-text comparison as m_DOdrComparator, but on the child order number in each
     * line's set data; used to sort the component lines inside an order. A null order or null set
     * data on either side yields 0.
     */
    private Comparator<DOdr> m_openSetDOdrComparator = new Comparator<DOdr>() {
        private Collator m_collator = Collator.getInstance();

        public int compare(DOdr object1, DOdr object2) {
            int result = 0;
            if (object1 != null && object2 != null && object1.getPdtSet() != null && object2.getPdtSet() != null) {

                Trace.Debug(TAG + "++ object1, printNo1 = " + object1.getPdtSet().getChdPdtOdr());
                Trace.Debug(TAG + "++ object1, printNo2 = " + object2.getPdtSet().getChdPdtOdr());
                result = m_collator.compare(String.format("%05d", object1.getPdtSet().getChdPdtOdr()),
                        String.format("%05d", object2.getPdtSet().getChdPdtOdr()));
            }

            return result;
        }
    };

    //--------------------------------------------------------------------------------------
    
    private ExternalDeviceService m_deviceService;
    /**
     * Broker used only by printKitchen, to mark a reserved sale as printed and to clear that mark
     * when the print fails.
     */
    private RsvOrderLogicBroker m_broker;
    
    /**
     * Private, so instances come only from getInstance(Context). The service is created here,
     * before any device or print call can reach it.
     */
    private ExternalDeviceManager(Context context) {
        Trace.Debug(TAG + ">> MGR ExternalDeviceManager()");
        m_context = context;
        m_deviceService = new ExternalDeviceService(context);
        m_broker = new RsvOrderLogicBroker();
        // Registering this manager as the listener routes broker messages to onHandleMsg below.
        m_broker.setLogicBrokerListener(this);
    }


    /**
     * Forwards the settings-change notice to the device service. The print methods here read
     * DStorePos or DStorePosCfg at call time instead of caching them, so they need no refresh of
     * their own.
     */
    public void notifyPosSettingUpdated() {
        Trace.Debug(TAG + ">> MGR notifyPosSettingUpdated()");
        m_deviceService.notifyPosSettingUpdated();
    }


    /**
     * Sends an already built list of print data straight to the service, without going through
     * PrintManager. It is synchronized on this manager, so concurrent calls to it run one at a
     * time; no other method here is synchronized.
     */
    public synchronized void printWithUsb(ArrayList<IAbstractPrintData> printWork) {
        Trace.Debug(TAG + ">> MGR printWithUsb()");

        m_deviceService.printWithUsb(printWork);

    }

    /**
     * The uid getters return what the service reports. The print methods use the kitchen list for
     * kitchen printing, the bill list for bills and deliveries, the receipt list for receipts and
     * reports, and the default receipt uid for the kitchen fallback copy and some test prints.
     */
    public Long[] getAvailableKitchenPrinterUids() {
        Trace.Debug(TAG + ">> MGR getAvailableKitchenPrinterUids()");
        return m_deviceService.getAvailableKitchenPrinterUids();
    }

    public Long[] getAvailableBillPrinterUids() {
        Trace.Debug(TAG + ">> MGR getAvailableBillPrinterUids()");
        return m_deviceService.getAvailableBillPrinterUids();
    }

    public Long[] getAvailableRcptPrinterUids() {
        Trace.Debug(TAG + ">> MGR getAvailableRcptPrinterUids()");
        return m_deviceService.getAvailableRcptPrinterUids();
    }

    /**
     * printKitchen unboxes this value to compare it with -1; a uid of -1 or lower counts there as
     * having no default printer when it decides whether the daily order number advances.
     */
    public Long getDefaultRcptPrinterUid() {
        Trace.Debug(TAG + ">> MGR getDefaultRcptPrinterUid()");
        return m_deviceService.getDefaultRcptPrinterUid();
    }

    public Long[] getAvailableBTPrinterUids(){
        Trace.Debug(TAG + ">> MGR getAvailableBTPrinterUids()");
        return m_deviceService.getAvailableBTPrinterUids();
    }

    /**
     * The sign pad, key pad and Bluetooth card reader calls are pure delegations with no state
     * kept here; each Handler a caller passes goes to the service unchanged.
     */
    public void loadSignPad() {
        Trace.Debug(TAG + ">> MGR loadSignPad()");

        m_deviceService.loadSignPad();
    }

    public void closeSignPad() {
        Trace.Debug(TAG + ">> MGR loadSignPad()");

        m_deviceService.closeSignPad();
    }

    /**
     * strPrice is forwarded as text; it is not parsed or checked here.
     */
    public void startSign(String strPrice ,Handler serviceHandler) {
        Trace.Debug(TAG + ">> MGR startSign()");
        m_deviceService.startSign(strPrice , serviceHandler);
    }

    public void endSign() {
        Trace.Debug(TAG + ">> MGR endSign()");
        m_deviceService.endSign();
    }

    public void inputKeyPad(Handler serviceHandler) {
        Trace.Debug(TAG + ">> MGR startSign()");
        m_deviceService.inputKeyPad(serviceHandler);
    }

    public void endKeyPad() {
        Trace.Debug(TAG + ">> MGR endKeyPad()");
        m_deviceService.endKeyPad();
    }

    public void btMSRCardReadStart(){
        Trace.Debug(TAG + ">> MGR btMSRCardReadStart()");
        m_deviceService.btMSRCardReadStart();
    }

    public void btMSRCardReadStop(){
        Trace.Debug(TAG + ">> MGR btMSRCardRedStop()");
        m_deviceService.btMSRCardReadStop();
    }

    /**
     * Printer model and port queries go to the service as they are; the type and name arguments
     * are not validated here.
     */
    public String[] getPrinterModel(int type) {
        Trace.Debug(TAG + ">> MGR getPrinterModel()");
        return m_deviceService.getPrinterModel(type);
    }

    public String getPrinterType(String printName) {
        Trace.Debug(TAG + ">> MGR getPrinterType()");
        return m_deviceService.getPrinterType(printName);
    }

    public String[] getPosPrinterModel() {
        Trace.Debug(TAG + ">> MGR getPosPrinterModel()");
        return m_deviceService.getPosPrinterModel();
    }

    public String[] getTcpPrinterModel() {
        Trace.Debug(TAG + ">> MGR getTcpPrinterModel()");
        return m_deviceService.getTcpPrinterModel();
    }

    public String[] getSerialPortList(String printName) {
        Trace.Debug(TAG + ">> MGR getSerialPortList()");
        return m_deviceService.getSerialPortList(printName);
    }

    public boolean isUseBTPrinter(){
        Trace.Debug(TAG + ">> MGR isUseBTPrinter()");
        return m_deviceService.isUseBTPrinter();
    }

    public boolean isSerialPrinter(String printerModel){
        Trace.Debug(TAG + ">> MGR isSerialPrinter()");
        return m_deviceService.isSerialPrinter(printerModel);
    }

    public boolean isBTPrinter(String printerModel){
        Trace.Debug(TAG + ">> MGR isBTPrinter()");
        return m_deviceService.isBTPrinter(printerModel);
    }

    /**
     * Sent straight to the service; no PrintManager, copy count or printer uid selection is
     * involved.
     */
    public void printKickOutDrawaer(){
        Trace.Debug(TAG + ">> MGR printKickOutDrawaer()");
        m_deviceService.printKickOutDrawaer();
    }
    //------------------------------------------------------------------------------------------------------------------
    
    static class TcpPrinterOrder {
        /**
         * Slot codes that route an order into one of the four lists below;
         * normalPrintOrderListMake and setPrintOrderListMake compare their type argument against
         * them.
         */
        static final int TYPE_ORDER = 0;
        static final int TYPE_GROUP_ORDER = 1;
        static final int TYPE_ADD_ORDER = 2;
        static final int TYPE_CANCEL_ORDER = 3;

        /**
         * Placeholder until a real printer uid is set; both builders assign it right after
         * creating the object, either from the product's uid or from the parsed map key.
         */
        long uid = -1000;
        /**
         * Per-printer order lists, filled in the order in which lines are visited; printKitchen
         * filters orderList, addOrderList and cancelOrderList before it hands them to
         * KitchenPrintwork.
         */
        ArrayList<DOdr> orderList = new ArrayList<DOdr>();
        ArrayList<DOdr> addOrderList = new ArrayList<DOdr>();
        ArrayList<DOdr> cancelOrderList = new ArrayList<DOdr>();
        ArrayList<DOdr> groupOrderList = new ArrayList<DOdr>();
    }

    //---------------------------------------------------------------------------------------------------------------------------------

    public void printKitchen(KitchenPrintData kitchenPrintData) {
        // Kitchen print with no reserved sale: -1 keeps lSaleUid at or below 0, so neither the
        // broker update nor the result callback is set up.
        printKitchen(kitchenPrintData, -1, -1);
    }
    /**
     * Prints kitchen tickets: one per kitchen printer that any line is routed to, plus a full copy
     * for the default receipt printer. When lSaleUid is positive, the reserved sale is marked as
     * printed before printing and unmarked if a printer reports anything other than PRINT_SUCCESS.
     * nRsvOdrNum goes unchanged to every KitchenPrintwork built here.
     */
    public void printKitchen(KitchenPrintData kitchenPrintData, final long lSaleUid, final int nRsvOdrNum) {
        Trace.Debug(TAG + ">> MGR printKitchen()");

        // Store settings are read at call time; the kitchen print flag and the kitchen copy count
        // below both come from this object.
        DStorePos posData = DStorePos.getInstance(m_context);

        // Nothing prints unless kitchen order printing is enabled, but a print type of
        // ORDER_RE_SEND always prints. When this gate is closed, neither the broker nor the daily
        // order number is touched.
        if (posData.isKchnOdrPrintYn() || "ORDER_RE_SEND".equals(kitchenPrintData.getPrintType())) {
            PrintManager printMgr = new PrintManager(m_deviceService);
            // The sale is marked up front; the callback below reverses the mark only on failure,
            // so a successful print needs no further broker call.
            if (lSaleUid > 0) {
                m_broker.updateRsvOrderPrint(m_context, -1, lSaleUid, true);

                printMgr.setResultCallback(new IPrinterResultCallback() {
                    @Override
                    public void sendResult(int resultCode, long printUid, ArrayList<IAbstractPrintData> printworks) {
                        // The result code is compared with PRINT_SUCCESS (100).
                        if (resultCode != PRINT_SUCCESS) {
                            // Clears the print mark for this sale when the reported code differs
                            // from PRINT_SUCCESS; on success the mark set before printing stays in
                            // place.
                            m_broker.updateRsvOrderPrint(m_context, -1, lSaleUid, false);
                        }

                        Trace.Debug(TAG + ">> MGR printKitchen() resultCode = [" + resultCode + "], id = [" + printUid + "], printwork = [" + printworks + "]");
                    }
                });
            }

            if (kitchenPrintData.isReprint()) {
                // 재인쇄시 1장만 인쇄함.
                printMgr.setPrintCount(1);
            } else {
                // Otherwise the copy count comes from the store's kitchen print count setting.
                printMgr.setPrintCount(posData.getKchnOdrPrintCnt());
            }

            // Registers the kitchen printer uids that are available now; the putPrintData calls
            // below still name their uids explicitly.
            printMgr.setAvailablePrintUids(getAvailableKitchenPrinterUids());

            // Read with false so that every ticket built in this call carries the same number; the
            // call with true further down runs only when something is going to print.
            String orderNumber = Utility.getDailyOdrSeq(m_context, false);
            boolean bAvailablePrintFlag = false;
            // TCP 프린터 distribute
            ArrayList<TcpPrinterOrder> kitchenPrinterList = makeKitchenPrinterOrderList(
                    kitchenPrintData.getAlOrderList(), kitchenPrintData.getAddOrderList(),
                    kitchenPrintData.getCancelOrderList());

            // One pass per kitchen printer uid that any line references, in first-seen order from
            // makeKitchenPrinterOrderList. Each printer's lists are filtered again through
            // getAvailableKitchenOrderPrint, which also sorts them by print order.
            for (int i = 0; i < kitchenPrinterList.size(); i++) {
                TcpPrinterOrder printerOrder = kitchenPrinterList.get(i);

                ArrayList<DOdr> tAlOrderList = getAvailableKitchenOrderPrint(printerOrder.orderList);
                ArrayList<DOdr> tAddOrderList = getAvailableKitchenOrderPrint(printerOrder.addOrderList);
                ArrayList<DOdr> tCancelOderList = getAvailableKitchenOrderPrint(printerOrder.cancelOrderList);

                //---------------------------
                int paperSize = getPrintPaperSize(m_deviceService.getPrinterModelName(printerOrder.uid));
                //---------------------------

                KitchenPrintwork kitchenWork = new KitchenPrintwork(
                        m_context,
                        kitchenPrintData.getPrintType(),
                        kitchenPrintData.getTitle(),
                        kitchenPrintData.getDate(),
                        kitchenPrintData.getMemo(),
                        kitchenPrintData.isDelivery(),
                        orderNumber,
                        tAlOrderList,
                        tAddOrderList,
                        tCancelOderList,
                        kitchenPrintData.getCstCnt(), nRsvOdrNum);


                // Rendered once, at the paper size reported for this printer's model, instead of
                // as a 2-inch and 3-inch pair. A null result means this printer has nothing to
                // print, but it is still passed to putPrintData.
                ArrayList<IAbstractPrintData> printWorkList = kitchenWork.getPrintwork(paperSize);
                // Records that at least one kitchen printer has content; this, or content for the
                // default printer, decides whether the daily order number advances.
                if (printWorkList != null) bAvailablePrintFlag = true;

                printMgr.putPrintData(printerOrder.uid, printWorkList);

            }

            // 기본 사용할 프린터 체크

            //---------------------------
            int paperSize = getPrintPaperSize(m_deviceService.getPrinterModelName((getDefaultRcptPrinterUid())));
            //---------------------------

            ArrayList<DOdr> tAlOrderList = getAvailableKitchenOrderPrint(kitchenPrintData.getAlOrderList());
            // The default receipt printer gets the full, unsplit order lists, filtered and sorted
            // the same way, and uses the paper size of its own model.
            ArrayList<DOdr> tAddOrderList = getAvailableKitchenOrderPrint(kitchenPrintData.getAddOrderList());
            ArrayList<DOdr> tCancelOderList = getAvailableKitchenOrderPrint(kitchenPrintData.getCancelOrderList());

            KitchenPrintwork kitchenWork = new KitchenPrintwork(
                    m_context,
                    kitchenPrintData.getPrintType(),
                    kitchenPrintData.getTitle(),
                    kitchenPrintData.getDate(),
                    kitchenPrintData.getMemo(),
                    kitchenPrintData.isDelivery(),
                    orderNumber,
                    tAlOrderList,
                    tAddOrderList,
                    tCancelOderList,
                    kitchenPrintData.getCstCnt(), nRsvOdrNum);

            ArrayList<IAbstractPrintData> printWorkList = kitchenWork.getPrintwork(paperSize);
            // Example: if both kitchen printers produce null and the default uid is -1, the number
            // stays the same; if either kitchen printer had content, it advances even without a
            // default printer.
            if (bAvailablePrintFlag == true || (printWorkList != null && getDefaultRcptPrinterUid() > -1)) {
                // 출력할 주문서가 있으면 일일 주문 번호를 증가시킴
                Utility.getDailyOdrSeq(m_context, true);
            }

            // Added in every case, even when printWorkList is null or the default uid is -1,
            // unlike the guarded increment above.
            printMgr.putPrintData(getDefaultRcptPrinterUid(), printWorkList);
            // Runs once, after every kitchen printer and the default printer have been queued in
            // this same PrintManager.
            printMgr.printExec();
        }
    }

        //------------------------------------------------------------------------

        public void printBill(BillPrintData billPrintData) {
            Trace.Debug(TAG + ">> MGR printBill()");

            DStorePos posData = DStorePos.getInstance(m_context);

            if (posData.isCstOdrPrintYn() || "ORDER_RE_SEND".equals(billPrintData.getPrintType())) {
                // Bill printing is gated by the customer order print setting, which ORDER_RE_SEND
                // also bypasses. The printwork is rendered at both widths up front, and both
                // results go to putPrintData together with all available bill printer uids.
                BillPrintwork billWork = new BillPrintwork(m_context, billPrintData);

                // 2 칼럼용.
                ArrayList<IAbstractPrintData> printWorkList_2in = billWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
                // 3 칼럼용.
                ArrayList<IAbstractPrintData> printWorkList_3in = billWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

                PrintManager printMgr = new PrintManager(m_deviceService);
                // This manager's sendResult only logs the outcome; nothing is retried or rolled
                // back for bills.
                printMgr.setResultCallback(this);

                if (billPrintData.isReprint()) {
                    // 재인쇄시 1장만 인쇄함.
                    printMgr.setPrintCount(1);
                } else {
                    // The copy count comes from the customer order print count setting; a reprint
                    // uses one copy instead.
                    printMgr.setPrintCount(posData.getCstOdrPrintCnt());
                }

                printMgr.putPrintData(getAvailableBillPrinterUids(), printWorkList_3in, printWorkList_2in);

                printMgr.printExec();
            }
        }

        /**
         * Prints an order detail sheet for a table on every available receipt printer. No store
         * setting gates it and no copy count is set, so PrintManager's own default count applies.
         */
        public void printDetailOrder(String tableName , ArrayList<DOdr> orderList, long totalAmt, long dcAmt , long receivedAmt, long receivableAmt, String tableUser) {
            Trace.Debug(TAG + ">> MGR printBill()");

            DetailOrderPrintwork billWork = new DetailOrderPrintwork(m_context, tableName, orderList, totalAmt , dcAmt , receivedAmt , receivableAmt, tableUser);

            // 2 칼럼용.
            ArrayList<IAbstractPrintData> printWorkList_2in = billWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            // 3 칼럼용.
            ArrayList<IAbstractPrintData> printWorkList_3in = billWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);

            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);

            printMgr.printExec();

        }

        /**
         * Delivery bill printing is gated by DStorePosCfg rather than DStorePos, and ORDER_RE_SEND
         * again forces the print. Copies come from the delivery calculation count unless this is a
         * reprint; the job targets bill printers, not receipt printers, and registers no result
         * callback.
         */
        public void printBillDelivery(DeliveryPrintData deliveryPrintdata) {

            Trace.Debug(TAG + ">> MGR printBillDelivery()");

            DStorePosCfg posCfgData = DStorePosCfg.getInstance(m_context);

            if (posCfgData.isPrntrPpsDeliveryCalc() || "ORDER_RE_SEND".equals(deliveryPrintdata.getPrintType())) {
                BillDeliveryPrintwork deliveryWork = new BillDeliveryPrintwork(m_context, deliveryPrintdata);

                // 2 칼럼용.
                ArrayList<IAbstractPrintData> printWorkList_2in = deliveryWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
                // 3 칼럼용.
                ArrayList<IAbstractPrintData> printWorkList_3in = deliveryWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

                PrintManager printMgr = new PrintManager(m_deviceService);

                if (deliveryPrintdata.isReprint()) {
                    // 재인쇄시 1장만 인쇄함.
                    printMgr.setPrintCount(1);
                } else {
                    printMgr.setPrintCount(posCfgData.getDeliveryCalcPrintCnt());
                }
                printMgr.putPrintData(getAvailableBillPrinterUids(), printWorkList_3in, printWorkList_2in);
                printMgr.printExec();
            }
        }

        /**
         * Prints a delivery time history slip for deliveryName on all receipt printers; no enable
         * setting, copy count or callback is applied.
         */
        public void printDeliveryTimeHistory(String deliveryName, String strOpenTime, String strPrintTime, PaymentData paymentData, ReadyMoneyData moneyData) {
            Trace.Debug(TAG + ">> MGR printDeliveryTimeHistory()");

            DeliveryTimeHistoryPrintwork dvlHistoryWork = new DeliveryTimeHistoryPrintwork(m_context, deliveryName, strOpenTime, strPrintTime, paymentData, moneyData);
            ArrayList<IAbstractPrintData> printWorkList_2in = dvlHistoryWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = dvlHistoryWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);
            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();

        }

        /**
         * Same ungated receipt-printer path; strReadyMoney is passed to the printwork as text and
         * is not parsed or checked here.
         */
        public void printGiveReadyMoney(String deliveryName, String strOpenTime, String strPrintTime, String strReadyMoney) {
            Trace.Debug(TAG + ">> MGR printGiveReadyMoney()");

            GiveReadyMoneyPrintwork readyMoneyWork = new GiveReadyMoneyPrintwork(m_context, deliveryName, strOpenTime, strPrintTime, strReadyMoney);

            ArrayList<IAbstractPrintData> printWorkList_2in = readyMoneyWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = readyMoneyWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);
            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();

        }

        /**
         * Ungated; nReceivePrice goes to the printwork unchanged, since this class does no
         * formatting.
         */
        public void printSimpleReceipt(String receiptNo, String strDate, long nReceivePrice) {
            Trace.Debug(TAG + ">> MGR printSimpleReceipt()");

            SimpleReceiptPrintwork simpleReceiptWork = new SimpleReceiptPrintwork(m_context, receiptNo, strDate, nReceivePrice);

            ArrayList<IAbstractPrintData> printWorkList_2in = simpleReceiptWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = simpleReceiptWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);
            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();

        }
        
        /**
         * Convenience overload that reads both settings from DStorePos. isRcptPrintYn decides
         * whether anything prints, and the negation of isRcptPdtLstXcldYn is passed as
         * isMenuNotPrint; for example, with isRcptPdtLstXcldYn true, isMenuNotPrint becomes false.
         */
        public void printReceipt(ArrayList<DOdr> alOrder, String receiptNo, CashPaymentInfoData cashData, CardInfoData cardData
                , CreditInfoData creditData, OCBInfoData ocbInfoData, StorePointInfoData storeInfo, CouponInfoData couponInfo
                , String strDate, long nTipPrice, long nReceivePrice, boolean isReRcptPrint, String tableName, int nRsvOdrNum) {
            Trace.Debug(TAG + ">> MGR printReceipt() 1");

            DStorePos posData = DStorePos.getInstance(m_context);
            boolean isPrintReceipt = posData.isRcptPrintYn();
            boolean isMenuPrint = posData.isRcptPdtLstXcldYn();
            printReceipt(isPrintReceipt, !isMenuPrint, alOrder, receiptNo, cashData, cardData
                    , creditData, ocbInfoData, storeInfo, couponInfo, strDate, nTipPrice, nReceivePrice, isReRcptPrint, tableName, nRsvOdrNum);
        }

        /**
         * Prints a receipt with at most one payment object of each kind, and does nothing when
         * isPrintReceipt is false. The copy count is 1 for a reprint; otherwise
         * getPrintCountPayment chooses it from the payment kinds that are present.
         */
        public void printReceipt(boolean isPrintReceipt, boolean isMenuNotPrint, ArrayList<DOdr> alOrder, String receiptNo, CashPaymentInfoData cashData, CardInfoData cardData
                , CreditInfoData creditData, OCBInfoData ocbInfoData, StorePointInfoData storeInfo, CouponInfoData couponInfo
                , String strDate, long nTipPrice, long nReceivePrice, boolean isReRcptPrint, String tableName, int nRsvOdrNum) {
            Trace.Debug(TAG + ">> MGR printReceipt()");

            if (isPrintReceipt) {
                DStorePos posData = DStorePos.getInstance(m_context);
                int pntCount = posData.getPrintCnt();

                // A reprint forces a single copy.
                if (isReRcptPrint) {
                    pntCount = 1;
                    nRsvOdrNum = 0;//재영수증 예약번호 XXXX->0000
                }

                // The initial getPrintCnt value only lasts until here: a reprint has already
                // replaced it with 1, and any other print replaces it with the payment-based
                // count.
                if (!isReRcptPrint){
                    pntCount = getPrintCountPayment(cashData, cardData, creditData, ocbInfoData, storeInfo);
                }

                // The flag is false here, whereas the integrated variants pass true with real
                // lists. packToArray wraps each payment object in a one-element list, so a null
                // payment arrives as a list holding one null rather than as an empty list.
                ReceiptPrintwork receiptWork = new ReceiptPrintwork(m_context, false, isMenuNotPrint, alOrder, receiptNo,
                        packToArray(cashData), packToArray(cardData), packToArray(creditData),
                        packToArray(ocbInfoData), packToArray(storeInfo), couponInfo, strDate, nReceivePrice, tableName, nRsvOdrNum);

                ArrayList<IAbstractPrintData> printWorkList_2in = receiptWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
                ArrayList<IAbstractPrintData> printWorkList_3in = receiptWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

                PrintManager printMgr = new PrintManager(m_deviceService);
                // Result codes from receipt printers only reach this manager's sendResult, which
                // logs them.
                printMgr.setResultCallback(this);
                printMgr.setPrintCount(pntCount);
                printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);

                printMgr.printExec();
            }

        }

        /**
         * Overload for receipts that combine several payments: it reads only the menu exclusion
         * setting, negates it into isMenuNotPrint and forwards. It never checks isRcptPrintYn, so
         * the integrated receipt prints whatever that setting says.
         */
        public void printIntegratedReceipt(String receiptNo, ArrayList<DOdr> alOrder, ArrayList<CashPaymentInfoData> cashDataList,
                                           ArrayList<CardInfoData> cardDataList, ArrayList<CreditInfoData> creditDataList, ArrayList<OCBInfoData> ocbInfoDataList,
                                           ArrayList<StorePointInfoData> storeInfoList, CouponInfoData couponInfo, String strDate, long nTipPrice, long nReceivePrice, String tableName, boolean isRePrint, int nRsvOdrNum){
            Trace.Debug(TAG + ">> MGR printIntegratedReceipt() with DB Setting value");

            DStorePos posData = DStorePos.getInstance(m_context);
            boolean isMenuPrint = posData.isRcptPdtLstXcldYn();
            printIntegratedReceipt(receiptNo, !isMenuPrint, alOrder, cashDataList, cardDataList, creditDataList, ocbInfoDataList, storeInfoList, couponInfo, strDate, nTipPrice, nReceivePrice,tableName,isRePrint, nRsvOdrNum);
        }

        /**
         * Builds the receipt with the true flag and the caller's payment lists as given. Copies
         * come from the general print count, or 1 for a reprint; unlike printReceipt, the count
         * does not vary with payment kind, and no result callback is registered.
         */
        public void printIntegratedReceipt(String receiptNo, boolean isMenuNotPrint, ArrayList<DOdr> alOrder, ArrayList<CashPaymentInfoData> cashDataList,
                                           ArrayList<CardInfoData> cardDataList, ArrayList<CreditInfoData> creditDataList, ArrayList<OCBInfoData> ocbInfoDataList,
                                           ArrayList<StorePointInfoData> storeInfoList, CouponInfoData couponInfo, String strDate, long nTipPrice, long nReceivePrice,
                                           String tableName, boolean isRePrint, int nRsvOdrNum){
            Trace.Debug(TAG + ">> MGR printIntegratedReceipt() with UI value");

            DStorePos posData = DStorePos.getInstance(m_context);

            ReceiptPrintwork receiptWork = new ReceiptPrintwork(m_context, true, isMenuNotPrint, alOrder, receiptNo,
                    cashDataList, cardDataList, creditDataList, ocbInfoDataList, storeInfoList, couponInfo, strDate, nReceivePrice, tableName, nRsvOdrNum);

            ArrayList<IAbstractPrintData> printWorkList_2in = receiptWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = receiptWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);

            int pntCnt = posData.getPrintCnt();

            if(isRePrint) {
                pntCnt = 1;
            }

            printMgr.setPrintCount(pntCnt);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();

        }

        /**
         * Group receipt for merged orders: isMenuPrint goes to the printwork as it is, without
         * negation. With no reprint flag, the copy count always comes from getPrintCountPayment,
         * and nothing prints when isPrintReceipt is false.
         */
        public void printGroupReceipt(boolean isPrintReceipt, boolean isMenuPrint, String receiptNo, ArrayList<DOdr> orderList, ArrayList<DOdr> groupOrderList, CashPaymentInfoData cashData, CardInfoData cardData
                , CreditInfoData creditData, OCBInfoData ocbInfoData, StorePointInfoData storeInfo, CouponInfoData couponInfo
                , String strDate, long nTipPrice, long nReceivePrice, String tableName) {
            Trace.Debug(TAG + ">> MGR printGroupReceipt()");

            if (isPrintReceipt) {
                int pntCount = getPrintCountPayment(cashData, cardData, creditData, ocbInfoData, storeInfo);

                GroupReceiptPrintwork groupReceiptWork = new GroupReceiptPrintwork(m_context, false, isMenuPrint, orderList, groupOrderList, receiptNo,
                        packToArray(cashData), packToArray(cardData), packToArray(creditData),
                        packToArray(ocbInfoData), packToArray(storeInfo), couponInfo, strDate, nReceivePrice, tableName);

                ArrayList<IAbstractPrintData> printWorkList_2in = groupReceiptWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
                ArrayList<IAbstractPrintData> printWorkList_3in = groupReceiptWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

                PrintManager printMgr = new PrintManager(m_deviceService);
                printMgr.setPrintCount(pntCount);

                printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
                printMgr.printExec();
            }

        }

        /**
         * Integrated group receipt: prints without a setting gate at the general print count,
         * combining orderList and groupOrderList with the payment lists in the true-flag form.
         */
        public void printIntegratedGroupReceipt(String receiptNo, boolean isMenuPrint, ArrayList<DOdr> orderList, ArrayList<DOdr> groupOrderList,
                                                ArrayList<CashPaymentInfoData> cashDataList, ArrayList<CardInfoData> cardDataList,
                                                ArrayList<CreditInfoData> creditDataList, ArrayList<OCBInfoData> ocbInfoDataList, ArrayList<StorePointInfoData> storeInfoList, CouponInfoData couponInfo
                , String strDate, long nTipPrice, long nReceivePrice, String tableName) {
            Trace.Debug(TAG + ">> MGR printIntegratedGroupReceipt()");

            DStorePos posData = DStorePos.getInstance(m_context);

            GroupReceiptPrintwork groupReceiptWork = new GroupReceiptPrintwork(m_context, true, isMenuPrint, orderList, groupOrderList, receiptNo,
                    cashDataList, cardDataList, creditDataList, ocbInfoDataList, storeInfoList, couponInfo, strDate, nReceivePrice, tableName);

            ArrayList<IAbstractPrintData> printWorkList_2in = groupReceiptWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = groupReceiptWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);

            printMgr.setPrintCount(posData.getPrintCnt());

            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }
        
        /**
         * Non-forced overload: passes false as isForcePrintReceipt, so the receipt print setting
         * decides, and passes the negated menu exclusion setting as isMenuNotPrint.
         */
        public void printCancelReceipt(boolean isForceCancel, ArrayList<DOdr> alOrder, String receiptNo, CashPaymentInfoData cashData, CardInfoData cardData
                , CreditInfoData creditData, OCBInfoData ocbInfoData, StorePointInfoData storeInfo, CouponInfoData couponInfo
                , String strDate, long nTipPrice, long nReceivePrice, boolean isReRcptPrint, String tableName) {
            Trace.Debug(TAG + ">> MGR printCancelReceipt() 1");

            boolean isForcePrintReceipt = false;
            DStorePos posData = DStorePos.getInstance(m_context);
            boolean isMenuPrint = posData.isRcptPdtLstXcldYn();
            printCancelReceipt(isForcePrintReceipt, isForceCancel, !isMenuPrint, alOrder, receiptNo, cashData, cardData
                    , creditData, ocbInfoData, storeInfo, couponInfo, strDate, nTipPrice, nReceivePrice, isReRcptPrint, tableName);
        }

        /**
         * Prints a cancellation receipt when forced or when receipt printing is enabled, and
         * otherwise only logs. The copy count follows printReceipt's rule: 1 on a reprint, else
         * the payment-based count. The payment objects reach this printwork as single objects, not
         * wrapped in lists.
         */
        public void printCancelReceipt(boolean isForcePrintReceipt, boolean isForceCancel, boolean isMenuNotPrint, ArrayList<DOdr> alOrder, String receiptNo, CashPaymentInfoData cashData, CardInfoData cardData
                , CreditInfoData creditData, OCBInfoData ocbInfoData, StorePointInfoData storeInfo, CouponInfoData couponInfo
                , String strDate, long nTipPrice, long nReceivePrice, boolean isReRcptPrint, String tableName) {

            Trace.Debug(TAG + ">> MGR printCancelReceipt() 2");

            DStorePos posData = DStorePos.getInstance(m_context);

            if (isForcePrintReceipt || posData.isRcptPrintYn()) {
                int pntCount = posData.getPrintCnt();

                if (isReRcptPrint) {
                    pntCount = 1;
                }
                if (!isReRcptPrint){
                    pntCount = getPrintCountPayment(cashData, cardData, creditData, ocbInfoData, storeInfo);
                }

                CancelReceiptPrintwork cancelRcpWork = new CancelReceiptPrintwork(m_context, isForcePrintReceipt, isForceCancel, isMenuNotPrint
                        , alOrder, receiptNo, cashData, cardData, creditData, ocbInfoData, storeInfo, couponInfo, strDate, nReceivePrice, tableName);

                ArrayList<IAbstractPrintData> printWorkList_2in = cancelRcpWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
                ArrayList<IAbstractPrintData> printWorkList_3in = cancelRcpWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

                PrintManager printMgr = new PrintManager(m_deviceService);
                printMgr.setPrintCount(pntCount);
                printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
                printMgr.printExec();
            } else {
                Trace.Debug(">> MGR return Rcpt Print No ");
            }

        }

        /**
         * Cancellation receipt for a split payment. The gate and copy count follow
         * printCancelReceipt, with rePrint forcing one copy, and no order lines are given to this
         * printwork.
         */
        public void printDevidedCancelReceipt(boolean isForcePrintReceipt, boolean isForceCancel, boolean isMenuPrint, String receiptNo, CashPaymentInfoData cashData, CardInfoData cardData
                , CreditInfoData creditData, OCBInfoData ocbInfoData, StorePointInfoData storeInfo, CouponInfoData couponInfo
                , String strDate, String tableName, boolean rePrint) {
            Trace.Debug(TAG + ">> MGR printDevidedCancelReceipt()");

            DStorePos posData = DStorePos.getInstance(m_context);

            if (isForcePrintReceipt || posData.isRcptPrintYn()) {
                int pntCount = posData.getPrintCnt();

                if (rePrint) {
                    pntCount = 1;
                }
                if (!rePrint){
                    pntCount = getPrintCountPayment(cashData, cardData, creditData, ocbInfoData, storeInfo);
                }

                DevidedCancelReceiptPrintwork devidedCnlRcpWork = new DevidedCancelReceiptPrintwork(m_context, isForcePrintReceipt,
                        isForceCancel, receiptNo, cashData, cardData, creditData, ocbInfoData, storeInfo, couponInfo, strDate, tableName);

                ArrayList<IAbstractPrintData> printWorkList_2in = devidedCnlRcpWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
                ArrayList<IAbstractPrintData> printWorkList_3in = devidedCnlRcpWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

                PrintManager printMgr = new PrintManager(m_deviceService);
                printMgr.setPrintCount(pntCount);
                printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
                printMgr.printExec();
            } else {
                Trace.Debug(">> MGR return Rcpt Print No ");
            }

        }

        /**
         * Redeem receipt: gated only by the receipt print setting, printed at the default copy
         * count, with cash and card each wrapped in a one-element list.
         */
        public void printRedeemReceipt(CashPaymentInfoData cashData, CardInfoData cardData, String strDate, long nReceivePrice) {
            Trace.Debug(TAG + ">> MGR printRedeemReceipt()");

            DStorePos posData = DStorePos.getInstance(m_context);
            boolean isPrintReceipt = posData.isRcptPrintYn();

            if (isPrintReceipt) {
                RedeemReceiptPrintwork redeemRctWork = new RedeemReceiptPrintwork(m_context, packToArray(cashData),
                        packToArray(cardData), strDate, nReceivePrice);

                ArrayList<IAbstractPrintData> printWorkList_2in = redeemRctWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
                ArrayList<IAbstractPrintData> printWorkList_3in = redeemRctWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

                PrintManager printMgr = new PrintManager(m_deviceService);
                printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
                printMgr.printExec();
            }

        }

        /**
         * Prints the customer data agreement slip on all receipt printers with no setting gate;
         * phoneNumber and termsDay go to the printwork as given.
         */
        public void printCustomerDataYn(String shopName, ArrayList<AgreementReceiptList> agreementReceiptList,
                                        String phoneNumber, String termsDay) {
            Trace.Debug(TAG + ">> MGR printCustomerDataYn()");

            CustomerDataYnReceiptPrintwork cstYnRctWork = new CustomerDataYnReceiptPrintwork(m_context, shopName,
                    agreementReceiptList, phoneNumber, termsDay);

            ArrayList<IAbstractPrintData> printWorkList_2in = cstYnRctWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = cstYnRctWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }

        /**
         * Parses a JSON object into PartTimeInfoData and prints it. The required keys are
         * workerName, workDate, startWeek, weekDayPay, overTimePay, holidayPay, weekDayTime,
         * overTime, holidayTime, weekDayTPay, overTimeTPay, holidayTimeTPay, totalWorkTime and
         * totalPay, plus a weekList array of objects that each have a workTime.
         */
        public void printPartTimeWorkInfo(String strPartTimeData) {
            Trace.Debug(TAG + ">> MGR printPartTimeWorkInfo()");

            String strJson = strPartTimeData;
            String workerName;
            String workdate;
            String startWeek;
            String weekDayPay;
            String overTimePay;
            String holidayPay;
            String weekDayTime;
            String overTime;
            String holidayTime;
            String weekDayTPay;
            String overTimeTPay;
            String holidayTimeTPay;
            String totalWorkTime;
            String totalPay;
            ArrayList<String> weekTimeList = new ArrayList<String>();

            JSONObject jsonObj;
            try {
                // Malformed JSON, any missing key or a weekList that is not an array throws
                // JSONException, which is logged and ends the call with nothing printed. getString
                // coerces numbers to text, so numeric JSON values are accepted as well.
                jsonObj = new JSONObject(strJson);
                workerName = jsonObj.getString("workerName");
                workdate = jsonObj.getString("workDate");
                startWeek = jsonObj.getString("startWeek");
                weekDayPay = jsonObj.getString("weekDayPay");
                overTimePay = jsonObj.getString("overTimePay");
                holidayPay = jsonObj.getString("holidayPay");
                weekDayTime = jsonObj.getString("weekDayTime");
                overTime = jsonObj.getString("overTime");
                holidayTime = jsonObj.getString("holidayTime");

                weekDayTPay = jsonObj.getString("weekDayTPay");
                overTimeTPay = jsonObj.getString("overTimeTPay");
                holidayTimeTPay = jsonObj.getString("holidayTimeTPay");

                totalWorkTime = jsonObj.getString("totalWorkTime");
                totalPay = jsonObj.getString("totalPay").toString();

                JSONArray weekList = jsonObj.getJSONArray("weekList");

                int i = 0;
                // Copies each week's workTime in array order; an empty weekList gives no work time
                // rows.
                while(i < weekList.length()) {
                    String strWeekTime = weekList.getJSONObject(i).getString("workTime").toString();
                    weekTimeList.add(strWeekTime);
                    i++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            PartTimeInfoData partData = new PartTimeInfoData();

            partData.setWorkerName(workerName);
            partData.setWorkDate(workdate);
            // The pay and week fields must be integer text within int range. A value such as 12.5
            // or 3000000000 makes Integer.parseInt throw NumberFormatException, which is not
            // caught here and reaches the caller even though the JSON parse succeeded.
            partData.setStartWeek(Integer.parseInt(startWeek));
            partData.setWeekDayPay(Integer.parseInt(weekDayPay));
            partData.setOverTimePay(Integer.parseInt(overTimePay));
            partData.setHolidayPay(Integer.parseInt(holidayPay));
            partData.setWeekDayTime(weekDayTime);
            partData.setOverTime(overTime);
            partData.setHolidayTime(holidayTime);
            partData.setWeekDayTotalPay(Integer.parseInt(weekDayTPay));
            partData.setOverTimeTotalPay(Integer.parseInt(overTimeTPay));
            partData.setHolidayTotalPay(Integer.parseInt(holidayTimeTPay));

            // Work times are added one by one in parsed order, before the totals are set.
            for(int i = 0; i < weekTimeList.size(); i++) {
                partData.addWorkTime(weekTimeList.get(i));
            }
            partData.setTotalWorkTime(totalWorkTime);
            partData.setTotalPay(Integer.parseInt(totalPay));

            // Hands the filled object to the typed overload, which does the printing.
            printPartTimeWorkInfo(partData);
        }

        /**
         * Same parsing pattern as the part-time variant, for monthly work data. The required keys
         * are workerName, workDate, startWeek, workType, monthlyWork, holidayWork, totalWork,
         * totalWorkTime and totalPay, plus weekList with workTime entries.
         */
        public void printMonthlyWorkInfo(String strMonthlyData) {
            Trace.Debug(TAG + ">> MGR printMonthlyWorkInfo()");

            String strJson = strMonthlyData;
            String workerName;
            String workdate;
            String startWeek;
            String workType;
            String monthlyWork;
            String holidayWork;
            String totalWork;
            String totalWorkTime;
            String totalPay;
            ArrayList<String> weekTimeList = new ArrayList<String>();

            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(strJson);
                workerName = jsonObj.getString("workerName");
                workdate = jsonObj.getString("workDate");
                startWeek = jsonObj.getString("startWeek");
                workType = jsonObj.getString("workType");
                monthlyWork = jsonObj.getString("monthlyWork");
                holidayWork = jsonObj.getString("holidayWork");

                totalWork = jsonObj.getString("totalWork");
                totalWorkTime = jsonObj.getString("totalWorkTime");
                totalPay = jsonObj.getString("totalPay").toString();

                JSONArray weekList = jsonObj.getJSONArray("weekList");

                int i = 0;
                while(i < weekList.length()) {
                    String strWeekTime = weekList.getJSONObject(i).getString("workTime").toString();
                    weekTimeList.add(strWeekTime);
                    i++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            MonthlyWorkInfoData monthlyData = new MonthlyWorkInfoData();

            monthlyData.setWorkerName(workerName);
            monthlyData.setWorkDate(workdate);
            // startWeek, monthlyWork, holidayWork, totalWork and totalPay must parse as int; a
            // parse failure throws out of this method uncaught.
            monthlyData.setStartWeek(Integer.parseInt(startWeek));
            monthlyData.setWorkType(workType);
            monthlyData.setMonthlyWork(Integer.parseInt(monthlyWork));
            monthlyData.setHolidayWork(Integer.parseInt(holidayWork));
            monthlyData.setTotalWork(Integer.parseInt(totalWork));
            monthlyData.setTotalWorkTime(totalWorkTime);
            monthlyData.setTotalPay(Integer.parseInt(totalPay));

            for(int i = 0; i < weekTimeList.size(); i++) {
                monthlyData.addWorkTime(weekTimeList.get(i));
            }

            printMonthlyWorkInfo(monthlyData);
        }

        /**
         * The monthly and part-time sheets are rendered only at 3 inches; the 2-inch list is
         * passed as null, so no 2-inch rendering exists for them.
         */
        public void printMonthlyWorkInfo(MonthlyWorkInfoData monthlyData) {
            Trace.Debug(TAG + ">> MGR printMonthlyWorkInfo()");

            MonthlyWorkInfoPrintwork monthlyInfoWork = new MonthlyWorkInfoPrintwork(m_context, monthlyData);

            ArrayList<IAbstractPrintData> printWorkList_2in = null;
            ArrayList<IAbstractPrintData> printWorkList_3in = monthlyInfoWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }

        public void printPartTimeWorkInfo(PartTimeInfoData partTime) {
            Trace.Debug(TAG + ">> MGR printPartTimeWorkInfo()");

            PartTimeWorkInfoPrintwork partTimeInfoWork = new PartTimeWorkInfoPrintwork(m_context, partTime);

            ArrayList<IAbstractPrintData> printWorkList_2in = null;
            ArrayList<IAbstractPrintData> printWorkList_3in = partTimeInfoWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }

        /**
         * Stamp slip printed on all receipt printers at both widths, at the default copy count.
         */
        public void printStamp(StampInfoData stampDataList) {
            Trace.Debug(TAG + ">> MGR printStamp()");

            StampPrintwork stampWork = new StampPrintwork(m_context, stampDataList);

            ArrayList<IAbstractPrintData> printWorkList_2in = stampWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = stampWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }

        /**
         * The receipt coupon uses its own copy count from DStorePosCfg, read at call time; no
         * enable setting is checked here.
         */
        public void printRcptCoupon(RcptCouponData rcptCouponData) {
            Trace.Debug(TAG + ">> MGR printCpnRcpt()");

            RcptCouponPrintwork rcptCouponWork = new RcptCouponPrintwork(m_context, rcptCouponData);

            ArrayList<IAbstractPrintData> printWorkList_2in = rcptCouponWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = rcptCouponWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.setPrintCount(DStorePosCfg.getInstance(m_context).getRcptCouponPrintCnt());
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }

        /**
         * Closing report: all the lists, together with bClosingDay and closeCnt, go straight to
         * ClosingInfoPrintwork, and the report is rendered at 3 inches only.
         */
        public void printClosingInfo(boolean bClosingDay, ArrayList<CloseInformData> dataStoreData, SalesListInfo salesInfo,
                                     ArrayList<CloseListInfoData> closingInfos, ArrayList<CloseListInfoData> dcInfos,
                                     MoneyBoxHistoryInfo moneyBoxHistoryInfo, ArrayList<CloseListInfoData> cshInOutInfos,
                                     ArrayList<CloseListInfoData> menuSalesInfos, ArrayList<CloseListInfoData> creditInfos,
                                     ArrayList<CloseListInfoData> serviceInfos, ArrayList<CloseListInfoData> cancelSalesInfos, int closeCnt) {
            Trace.Debug(TAG + ">> MGR printClosingInfo()");

            ClosingInfoPrintwork closingWork = new ClosingInfoPrintwork(m_context, bClosingDay, closeCnt, dataStoreData, salesInfo,
                    closingInfos, dcInfos, moneyBoxHistoryInfo, cshInOutInfos,
                    menuSalesInfos, creditInfos, serviceInfos, cancelSalesInfos);

            ArrayList<IAbstractPrintData> printWorkList_2in = null;
            ArrayList<IAbstractPrintData> printWorkList_3in = closingWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }

        /**
         * Prints acqCorpSalesDataList for beginDate to endDate, without a setting gate, on all
         * receipt printers at both widths.
         */
        public void printAcqCorpSalesTotal(String beginDate, String endDate, ArrayList<AcqCorpSalesData> acqCorpSalesDataList) {
            Trace.Debug(TAG + ">> MGR printAcqCorpSalesTotal()");

            AcqCorpSalesTotalPrintwork acqSaleWork = new AcqCorpSalesTotalPrintwork(m_context, beginDate, endDate, acqCorpSalesDataList);

            ArrayList<IAbstractPrintData> printWorkList_2in = acqSaleWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = acqSaleWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }

        /**
         * Prints vatList for the given range; the date strings go to the printwork as text and are
         * not checked here.
         */
        public void printVatSts(String beginDate, String endDate, ArrayList<VatStsData> vatList) {
            Trace.Debug(TAG + ">> MGR printAcqCorpSalesTotal()");

            VatStsPrintwork vatWork = new VatStsPrintwork(m_context, beginDate, endDate, vatList);

            ArrayList<IAbstractPrintData> printWorkList_2in = vatWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = vatWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }

        /**
         * One printwork covers the whole credit list and is printed on all receipt printers.
         */
        public void printCreditDetails(ArrayList<CreditInfoData> creditDataList) {
            Trace.Debug(TAG + ">> MGR printCreditDetails()");

            CreditDetailPrintwork creditWork = new CreditDetailPrintwork(m_context, creditDataList);

            ArrayList<IAbstractPrintData> printWorkList_2in = creditWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = creditWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }

        //-------------------------------------------------------------------------------------------------------
        public void reqTradeByIC(ICTradeData data, IJobResultCallback callback) {
            // IC trade requests go straight to the service; their outcome goes to the callback the
            // caller supplies, not to this manager's sendResult.
            Trace.Debug(TAG + ">> MGR reqTradeByIC(" + data + ")");

            m_deviceService.reqTradeByIC(data, callback);
        }
        //-------------------------------------------------------------------------------------------------------

        //-------------------------------------------------------------------------------------------------------
        // Test Print
        public void testPrintBarcode(String barcode) {
            // The test prints bypass every store setting and copy count and send a fixed printwork
            // to a chosen set of printers. The barcode text goes to the printwork unchanged and is
            // printed on the default receipt printer only.
            Trace.Debug(TAG + ">> MGR testPrintBarcode()");

            TestBarcodePrintwork barcodeWork = new TestBarcodePrintwork(m_context, barcode);

            ArrayList<IAbstractPrintData> printWorkList_2in = barcodeWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = barcodeWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getDefaultRcptPrinterUid(), printWorkList_3in, printWorkList_2in);

            printMgr.printExec();
        }

        public void testPrintKitchen(long uid) {
        Trace.Debug(TAG + ">> MGR testPrintKitchen()");

        TestPrintwork testWork = new TestPrintwork(m_context);

        ArrayList<IAbstractPrintData> printWorkList_2in = testWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
        ArrayList<IAbstractPrintData> printWorkList_3in = testWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

        // A uid of 0 means no printer was chosen, so the default receipt printer is used; any
        // other value targets exactly that uid, whether or not it is in the kitchen list.
        if(uid == 0) {
            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getDefaultRcptPrinterUid(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }
        else {
            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(uid, printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }

    }

        /**
         * Same test page as testPrintKitchen, always sent to the default receipt printer.
         */
        public void testPrintPOS() {
            Trace.Debug(TAG + ">> MGR testPrintPOS()");

            TestPrintwork testWork = new TestPrintwork(m_context);

            ArrayList<IAbstractPrintData> printWorkList_2in = testWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = testWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getDefaultRcptPrinterUid(), printWorkList_3in, printWorkList_2in);

            printMgr.printExec();
        }

        /**
         * Bill test page, sent to every available bill printer at both widths.
         */
        public void testPrintBill() {
            Trace.Debug(TAG + ">> MGR testPrintBill()");

            TestBillPrintwork billWork = new TestBillPrintwork(m_context);

            ArrayList<IAbstractPrintData> printWorkList_2in = billWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = billWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableBillPrinterUids(), printWorkList_3in, printWorkList_2in);

            printMgr.printExec();
        }

        /**
         * The delivery test also targets bill printers, as real delivery bills do.
         */
        public void testPrintBillDelivery() {
            Trace.Debug(TAG + ">> MGR testPrintBillDelivery()");

            TestBillDeliveryPrintwork testDvlWork = new TestBillDeliveryPrintwork(m_context);

            ArrayList<IAbstractPrintData> printWorkList_2in = testDvlWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = testDvlWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableBillPrinterUids(), printWorkList_3in, printWorkList_2in);

            printMgr.printExec();
        }

        /**
         * Kitchen test page for all kitchen printers; unlike real kitchen printing, it is rendered
         * at both fixed widths instead of at the paper size of each printer's model.
         */
        public void testPrintOrder() {
            Trace.Debug(TAG + ">> MGR testPrintOrder()");

            TestKitchenPrintwork testKchnWork = new TestKitchenPrintwork(m_context);

            ArrayList<IAbstractPrintData> printWorkList_2in = testKchnWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = testKchnWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableKitchenPrinterUids(), printWorkList_3in, printWorkList_2in);

            printMgr.printExec();
        }

        /**
         * Receipt test page for all available receipt printers.
         */
        public void testPrintRcpt() {
            Trace.Debug(TAG + ">> MGR testPrintRcpt()");

            TestReceiptPrintwork testRcptWork = new TestReceiptPrintwork(m_context);

            ArrayList<IAbstractPrintData> printWorkList_2in = testRcptWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = testRcptWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }

        /**
         * The coupon test ignores the configured coupon copy count and uses PrintManager's default
         * count.
         */
        public void testPrintRcptCoupon() {
            TestRcptCouponPrintwork testRCWork = new TestRcptCouponPrintwork(m_context);

            ArrayList<IAbstractPrintData> printWorkList_2in = testRCWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
            ArrayList<IAbstractPrintData> printWorkList_3in = testRCWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
            printMgr.printExec();
        }
        //-------------------------------------------------------------------------------------------------------


        //-------------------------------------------------------------------------------------------------------

        public ArrayList<DOdr> getAvailableKitchenOrderPrint(ArrayList<DOdr> orderList) {
            // Keeps only the lines meant for the kitchen and returns them sorted. A line qualifies
            // when its product has kitchen printing on and either receipt-printer kitchen output
            // is enabled or at least one of the product's kitchen printer uids is in use. Set
            // orders are rebuilt with only their qualifying components and are dropped if none
            // remain; lines without a product are skipped, and a null list gives an empty list.
            Trace.Debug(TAG + ">> MGR getAvailableKitchenOrderPrint()");

            ArrayList<DOdr> sortOrderList = new ArrayList<DOdr>();

            if (orderList != null) {
                // Read once per call, so the same receipt-printer kitchen flag applies to every
                // line in the list.
                DStorePos posData = DStorePos.getInstance(m_context);

                boolean isSet;
                for (DOdr order : orderList) {
                    if (order.getPdt() != null){
                        ArrayList<DOdr> setOrders = order.getOdrSetList();
                        // A set is recognised by a non-empty component list; a null or empty list
                        // makes the line count as a plain product.
                        isSet = (setOrders == null || setOrders.isEmpty() == true) ? false : true;
                        if (isSet) {
                            // The rebuilt order starts with an empty component list, so only the
                            // components accepted below end up on it. For sets, the parent
                            // product's own kitchen flag is not consulted.
                            DOdrEx workOrder = DOdrEx.createInstance(order);
                            workOrder.clearOdrSetList();

                            for (DOdr setOrder : setOrders) {
                                if (setOrder.getPdt() != null && setOrder.getPdt().isKchnPrintUseYn()) {
                                    // 영수증 프린터 주방 출력 사용 시 주방 프린터 사용 여부와 관계없이 추가
                                    if (posData.isRcptPrintKchnPrintUseYn()) {
                                        workOrder.addOdrSet(setOrder);
                                    } else {
                                        ArrayList<Long> uids = setOrder.getPdt().getPdtKchnPrintUid();
                                        // Stops at the first uid the service reports as in use.
                                        // Example: with uids [3, 5] and only 5 in use, the
                                        // component is added once, after 3 has been checked.
                                        for (long uid : uids) {
                                            if (m_deviceService.isKitchenPrinterUsed(uid)) {
                                                workOrder.addOdrSet(setOrder);
                                                break; // uid 리스트중에 사용되는 프린터가 있는지 체크 그리고 판단하면 끝남.
                                            }
                                        }
                                    }
                                }
                            }

                            // Example: a set with component A (kitchen on) and component B
                            // (kitchen off) yields one line holding only A; with both off, the set
                            // is left out.
                            if (!workOrder.getOdrSetList().isEmpty()) {
                                sortOrderList.add(workOrder);
                            }

                        } else {
                            // A plain line needs its product's kitchen flag; with the flag off,
                            // the line never prints in the kitchen, whatever the printer state.
                            if (order.getPdt().isKchnPrintUseYn()) {
                                if (posData.isRcptPrintKchnPrintUseYn()) sortOrderList.add(order);
                                else {
                                    ArrayList<Long> uids = order.getPdt().getPdtKchnPrintUid();
                                    for (long uid : uids) {
                                        if (m_deviceService.isKitchenPrinterUsed(uid)) {
                                            sortOrderList.add(order);
                                            break; // uid 리스트중에 사용되는 프린터가 있는지 체크 그리고 판단하면 끝남.
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Sorting acts on the newly built filtered list, so the top-level sort does not
            // reorder the caller's list.
            return sortingOrderList(sortOrderList);
        }

        //---------------------------------------------------------------------

            //---------------------------------------------------------------------

            private int getPrintPaperSize(String printerModel) {
                // Paper size is looked up by model name; printKitchen passes the model of each
                // target uid.
                Trace.Debug(TAG + ">> MGR getPrintPaperSize()");

                return m_deviceService.getPrintPaperSize(printerModel);
            }

            //---------------------------------------------------------------------

            private <T> ArrayList<T> packToArray(T obj) {
                // Wraps one object, null included, in a one-element list for the printworks that
                // take lists.
                ArrayList<T> list = new ArrayList<T>();
                list.add(obj);
                return list;
            }

            /**
             * Sorts the given list in place and returns the same reference; its only caller here
             * passes a freshly built list.
             */
            private ArrayList<DOdr> sortingOrderList(ArrayList<DOdr> orderList) {
                Trace.Debug(TAG + ">> MGR sortingOrderList()");

                ArrayList<DOdr> sortOrderList = orderList;

                if (sortOrderList != null) {
                    // Top-level sort by product print order; lines without a product never reach
                    // this point, because the filter drops them.
                    Collections.sort(sortOrderList, m_DOdrComparator);    // All menu first sort

                    for (DOdr order : sortOrderList) {
                        // For product type code "3", the component lines are also sorted by child
                        // order number with m_openSetDOdrComparator, in place inside the order
                        // object.
                        if ("3".equalsIgnoreCase(order.getPdtTp())) {
                            Collections.sort(order.getOdrSetList(), m_openSetDOdrComparator);

                        }
                    }
                }

                return sortOrderList;
            }


            /**
             * Groups kitchen lines by target kitchen printer uid. Ordered, added and cancelled
             * lines are visited in that sequence, and each printer's key is placed when it is
             * first seen; the LinkedHashMap keeps that order for printKitchen. Example: order A
             * routed to [1, 2] and added line B routed to [2] give printer 1 an orderList of [A],
             * and printer 2 an orderList of [A] and an addOrderList of [B].
             */
            private ArrayList<TcpPrinterOrder> makeKitchenPrinterOrderList(ArrayList<DOdr> alOrder, ArrayList<DOdr> addOrder, ArrayList<DOdr> cancelOrder) {
                Map<String, TcpPrinterOrder> mPrinterOrderList = new LinkedHashMap<String, TcpPrinterOrder>();

                boolean isSet;

                if (alOrder != null) {
                    for (DOdr order : alOrder) {
                        // Lines without a product are skipped in all three passes.
                        if (order.getPdt() == null) continue;

                        ArrayList<DOdr> setOrders = order.getOdrSetList();
                        // Same set test as getAvailableKitchenOrderPrint: a non-empty component
                        // list means a set, which is split by component printer.
                        isSet = (setOrders == null || setOrders.isEmpty() == true) ? false : true;

                        if (isSet) {
                            // 세트다
                            setPrintOrderListMake(TcpPrinterOrder.TYPE_ORDER, order, mPrinterOrderList);

                        } else {
                            normalPrintOrderListMake(TcpPrinterOrder.TYPE_ORDER, order, mPrinterOrderList);
                        }
                    }
                }

                if (addOrder != null) {
                    for (DOdr order : addOrder) {
                        if (order.getPdt() == null) continue;

                        ArrayList<DOdr> setOrders = order.getOdrSetList();
                        isSet = (setOrders == null || setOrders.isEmpty() == true) ? false : true;

                        if (isSet) {
                            // 세트다
                            setPrintOrderListMake(TcpPrinterOrder.TYPE_ADD_ORDER, order, mPrinterOrderList);

                        } else {
                            normalPrintOrderListMake(TcpPrinterOrder.TYPE_ADD_ORDER, order, mPrinterOrderList);
                        }
                    }
                }

                if (cancelOrder != null) {
                    for (DOdr order : cancelOrder) {
                        if (order.getPdt() == null) continue;

                        ArrayList<DOdr> setOrders = order.getOdrSetList();
                        isSet = (setOrders == null || setOrders.isEmpty() == true) ? false : true;

                        if (isSet) {
                            // 세트다
                            setPrintOrderListMake(TcpPrinterOrder.TYPE_CANCEL_ORDER, order, mPrinterOrderList);

                        } else {
                            normalPrintOrderListMake(TcpPrinterOrder.TYPE_CANCEL_ORDER, order, mPrinterOrderList);
                        }
                    }
                }

                // Copies the map values into a new list in insertion order. An empty result means
                // no line routes to any kitchen printer, and printKitchen then prints only the
                // default copy.
                return new ArrayList<TcpPrinterOrder>(mPrinterOrderList.values());
            }




    /**
     * Routes a plain line to every kitchen printer uid of its product, if the product's kitchen
     * flag is on. The same order reference is added to each printer's list, and a uid that appears
     * twice in the product's list adds the line twice to that printer.
     */
    private void normalPrintOrderListMake(int type, DOdr order, Map<String, TcpPrinterOrder> printerOrderList) {
        if (order.getPdt().isKchnPrintUseYn()) {
            ArrayList<Long> uids = order.getPdt().getPdtKchnPrintUid();

            for (long uid : uids) {
                // Map keys are the uid as decimal text, the same form setPrintOrderListMake uses
                // and parses back.
                TcpPrinterOrder printerOrder = printerOrderList.get(String.valueOf(uid));

                if (printerOrder == null) {
                    printerOrder = new TcpPrinterOrder();
                    printerOrder.uid = uid;
                }

                if (type == TcpPrinterOrder.TYPE_ORDER)
                    printerOrder.orderList.add(order);
                else if (type == TcpPrinterOrder.TYPE_GROUP_ORDER)
                    printerOrder.groupOrderList.add(order);
                else if (type == TcpPrinterOrder.TYPE_ADD_ORDER)
                    printerOrder.addOrderList.add(order);
                else if (type == TcpPrinterOrder.TYPE_CANCEL_ORDER)
                    printerOrder.cancelOrderList.add(order);

                // Stores new entries; putting an existing key again keeps its position in the
                // LinkedHashMap, so first-seen order is preserved.
                printerOrderList.put(String.valueOf(uid), printerOrder);
            }
        }
    }

    /**
     * Splits a set line by kitchen printer. Components are grouped by their products' printer
     * uids, and each printer gets its own rebuilt instance of the parent holding only its
     * components.
     */
    private void setPrintOrderListMake(int type, DOdr order, Map<String, TcpPrinterOrder> printerOrderList) {
        ArrayList<DOdr> setOrders = order.getOdrSetList();
        HashMap<String, ArrayList<DOdr>> mSetPdtListHash = new HashMap<String, ArrayList<DOdr>>();

        // 세트메뉴들을 Uid 별로 담기 위한 loop
        for (DOdr setOrder : setOrders) {
            // Components without a product, or with kitchen printing off, are left out of every
            // group.
            if (setOrder.getPdt() == null || setOrder.getPdt().isKchnPrintUseYn() != true) continue;

            ArrayList<Long> uids = setOrder.getPdt().getPdtKchnPrintUid();

            // Example: component X routed to [1] and component Y routed to [1, 2] give the groups
            // 1 → [X, Y] and 2 → [Y].
            for (long uid : uids) {
                ArrayList<DOdr> setPdtList = mSetPdtListHash.get(String.valueOf(uid));
                if (setPdtList == null) setPdtList = new ArrayList<DOdr>();

                setPdtList.add(setOrder);
                mSetPdtListHash.put(String.valueOf(uid), setPdtList);
            }
        }

        // HashMap iteration order is unspecified, so printers first seen in this set enter
        // printerOrderList in no fixed order among themselves; printers already present keep their
        // positions.
        Iterator<String> keySetIterator = mSetPdtListHash.keySet().iterator();
        while (keySetIterator.hasNext()) {
            String key = keySetIterator.next();

            ArrayList<DOdr> setPdtList = mSetPdtListHash.get(key);
            // A separate DOdrEx is built for each printer key, so each printer's entry holds its
            // own component list.
            DOdrEx workOrder = DOdrEx.createInstance(order);
            workOrder.clearOdrSetList();
            workOrder.addOdrSetList(setPdtList);

            TcpPrinterOrder tcpPrinter = printerOrderList.get(key);

            if (tcpPrinter == null) {
                tcpPrinter = new TcpPrinterOrder();
                // A new entry takes its uid from the decimal key.
                tcpPrinter.uid = Long.parseLong(key);
            }

            if (type == TcpPrinterOrder.TYPE_ORDER)
                tcpPrinter.orderList.add(workOrder);
            else if (type == TcpPrinterOrder.TYPE_GROUP_ORDER)
                tcpPrinter.groupOrderList.add(workOrder);
            else if (type == TcpPrinterOrder.TYPE_ADD_ORDER)
                tcpPrinter.addOrderList.add(workOrder);
            else if (type == TcpPrinterOrder.TYPE_CANCEL_ORDER)
                tcpPrinter.cancelOrderList.add(workOrder);

            printerOrderList.put(key, tcpPrinter);
        }
    }


    /**
     * Chooses the copy count from the payment kinds present, starting from the general print
     * count. A cash-only payment uses the cash receipt count and a card-only payment uses the card
     * receipt count; a point payment object counts as absent when its amount is 0. Example: cash
     * with a non-zero store point use keeps the general count, and so does cash plus card.
     */
    private int getPrintCountPayment(CashPaymentInfoData cashData, CardInfoData cardData
            , CreditInfoData creditData, OCBInfoData ocbInfoData, StorePointInfoData storeInfo) {
        DStorePos posData = DStorePos.getInstance(m_context);
        DStorePosCfg posDataCfg = DStorePosCfg.getInstance(m_context);
        int printCount = posData.getPrintCnt();

        if (cashData != null) {
            if (cardData == null && creditData == null && (ocbInfoData == null || ocbInfoData.getPaymentPoint() == 0)
                    && (storeInfo == null || storeInfo.getUsePoint() == 0)) {
                printCount = posDataCfg.getCashRcptPrintCnt();
            }
        }else if(cardData != null) {
            if (cashData == null && creditData == null && (ocbInfoData == null || ocbInfoData.getPaymentPoint() == 0)
                    && (storeInfo == null || storeInfo.getUsePoint() == 0)) {
                printCount = posDataCfg.getCardRcptPrintCnt();
            }
        }

        return printCount;
    }

    /**
     * Parses a settlement list JSON and prints it. The required keys are fromOpenTime, toOpenTime,
     * posInfo, payTimeFrom, payTimeTo and totalAmt, plus payList (approvalTime, approvalType,
     * approvalAmt) and totalPayList (totalPayType, totalPayAmt).
     */
    public void printBackOfficeStlmtList(String strStlmtData){
        Trace.Debug(TAG + ">> MGR printMonthlyWorkInfo()");

        String strJson = strStlmtData;
        String fromOpenTime;
        String toOpenTime;
        String posInfo;
        String payTimeFrom;
        String payTimeTo;
        ArrayList<CommonStringData> arrPayList = new ArrayList<CommonStringData>();
        ArrayList<CommonStringData> arrTotalPayList = new ArrayList<CommonStringData>();

        String totalAmt;

        JSONObject jsonObj;
        JSONArray jsonPayList;
        JSONArray jsonTotalPayList;

        try {
            jsonObj = new JSONObject(strJson);
            fromOpenTime = jsonObj.getString("fromOpenTime");
            toOpenTime = jsonObj.getString("toOpenTime");
            posInfo = jsonObj.getString("posInfo");
            payTimeFrom = jsonObj.getString("payTimeFrom");
            payTimeTo = jsonObj.getString("payTimeTo");
            // Every occurrence of the 원 character is removed from amount texts, so "12,000원"
            // becomes "12,000"; other characters, such as commas, are kept.
            totalAmt = jsonObj.getString("totalAmt").replace("원", "");
            jsonPayList = jsonObj.getJSONArray("payList");

            int i = 0;

            while(i < jsonPayList.length()) {
                CommonStringData payList = new CommonStringData();
                // Rows map positionally onto CommonStringData: data01 holds the time, data02 the
                // type and data03 the amount.
                payList.setData01(jsonPayList.getJSONObject(i).getString("approvalTime").toString());
                payList.setData02(jsonPayList.getJSONObject(i).getString("approvalType").toString());
                payList.setData03(jsonPayList.getJSONObject(i).getString("approvalAmt").toString().replace("원", ""));
                arrPayList.add(payList);

                i++;
            }

            jsonTotalPayList = jsonObj.getJSONArray("totalPayList");

            i = 0;

            while(i < jsonTotalPayList.length()) {
                CommonStringData totalPayList = new CommonStringData();
                totalPayList.setData01(jsonTotalPayList.getJSONObject(i).getString("totalPayType").toString());
                totalPayList.setData02(jsonTotalPayList.getJSONObject(i).getString("totalPayAmt").toString().replace("원", ""));
                arrTotalPayList.add(totalPayList);

                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        BackOfficeStlmtListData backOfficeData = new BackOfficeStlmtListData();
        // Ranges are joined as "from ~ to"; for example, opening times 09:00 and 22:00 give "09:00
        // ~ 22:00".
        backOfficeData.setOpenTime(fromOpenTime + " ~ " + toOpenTime);
        backOfficeData.setStlmtTime(payTimeFrom + " ~ " + payTimeTo);
        backOfficeData.setPosInfo(posInfo);


        for(int i = 0; i < arrPayList.size(); i++) {
            backOfficeData.addStlmtData(arrPayList.get(i));
        }

        for(int j = 0; j < arrTotalPayList.size(); j++) {
            backOfficeData.addTypeData(arrTotalPayList.get(j));
        }

        backOfficeData.setTotalAmt(totalAmt);

        printBackOfficeStlmtList(backOfficeData);

    }

    /**
     * Prints the settlement data on all receipt printers at both widths, without a setting gate.
     */
    public void printBackOfficeStlmtList(BackOfficeStlmtListData backOfficeData){
        Trace.Debug(TAG + ">> MGR printMonthlyWorkInfo()");

        BackOfficeStlmtListPrintWork stlmtListData = new BackOfficeStlmtListPrintWork(m_context, backOfficeData);

        ArrayList<IAbstractPrintData> printWorkList_2in = stlmtListData.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
        ArrayList<IAbstractPrintData> printWorkList_3in = stlmtListData.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

        PrintManager printMgr = new PrintManager(m_deviceService);
        printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
        printMgr.printExec();
    }

    /**
     * Parses the sales status JSON into BackOfficeSaleData. All seven arrays (posInfo, saleList,
     * payList, dcList, cashList, productList and categoryList) must be present, even if empty.
     * saleData is filled while parsing, so a failure partway through returns and drops the partial
     * object.
     */
    public void printBackOfficeSaleSatus(String strSaleData){
        Trace.Debug(TAG + ">> MGR printMonthlyWorkInfo()");

        String strJson = strSaleData;
        JSONObject jsonObj;
        JSONArray jsonInfoList;
        JSONArray jsonSaleList;
        JSONArray jsonPayList;
        JSONArray jsonDcList;
        JSONArray jsonCashList;
        JSONArray jsonPdtList;
        JSONArray jsonCategoryList;

        BackOfficeSaleData saleData = new BackOfficeSaleData();

        try {
            jsonObj = new JSONObject(strJson);
            jsonInfoList = jsonObj.getJSONArray("posInfo");

            int i = 0;

            while(i < jsonInfoList.length()) {
                CommonStringData posInfoList = new CommonStringData();
                // Title and content pairs go to data01 and data02 unchanged.
                posInfoList.setData01(jsonInfoList.getJSONObject(i).getString("title").toString());
                posInfoList.setData02(jsonInfoList.getJSONObject(i).getString("content").toString());
                saleData.addPosInfo(posInfoList);
                i++;
            }

            jsonSaleList = jsonObj.getJSONArray("saleList");

            i = 0;

            while(i < jsonSaleList.length()) {
                CommonStringData saleList = new CommonStringData();
                saleList.setData01(jsonSaleList.getJSONObject(i).getString("saleDvsNm").toString());
                saleList.setData02(jsonSaleList.getJSONObject(i).getString("saleDvsAmt").toString().replace("원", ""));
                saleData.addSale(saleList);
                i++;
            }

            jsonPayList = jsonObj.getJSONArray("payList");

            i = 0;

            while(i < jsonPayList.length()) {
                CommonStringData payList = new CommonStringData();
                payList.setData01(jsonPayList.getJSONObject(i).getString("payType").toString());
                // Count fields keep their text as it is; only the amount fields lose the 원
                // character.
                payList.setData02(jsonPayList.getJSONObject(i).getString("payCnt").toString());
                payList.setData03(jsonPayList.getJSONObject(i).getString("payAmt").toString().replace("원", ""));
                saleData.addStlmt(payList);
                i++;
            }

            jsonDcList = jsonObj.getJSONArray("dcList");

            i = 0;

            while(i < jsonDcList.length()) {
                CommonStringData dcList = new CommonStringData();
                dcList.setData01(jsonDcList.getJSONObject(i).getString("dcType").toString());
                dcList.setData02(jsonDcList.getJSONObject(i).getString("dcCnt").toString());
                dcList.setData03(jsonDcList.getJSONObject(i).getString("dcAmt").toString().replace("원", ""));
                saleData.addDc(dcList);
                i++;
            }

            jsonCashList = jsonObj.getJSONArray("cashList");

            i = 0;

            while(i < jsonCashList.length()) {
                CommonStringData cashList = new CommonStringData();
                cashList.setData01(jsonCashList.getJSONObject(i).getString("cashType").toString());
                cashList.setData02(jsonCashList.getJSONObject(i).getString("cashAmt").toString().replace("원", ""));
                saleData.addCash(cashList);
                i++;
            }

            jsonPdtList = jsonObj.getJSONArray("productList");

            i = 0;

            while(i < jsonPdtList.length()) {
                CommonStringData pdtList = new CommonStringData();
                pdtList.setData01(jsonPdtList.getJSONObject(i).getString("pdtNm").toString());
                pdtList.setData02(jsonPdtList.getJSONObject(i).getString("pdtCnt").toString());
                pdtList.setData03(jsonPdtList.getJSONObject(i).getString("pdtAmt").toString().replace("원", ""));
                saleData.addPdtType(pdtList);
                i++;
            }

            jsonCategoryList = jsonObj.getJSONArray("categoryList");

            i = 0;

            while(i < jsonCategoryList.length()) {
                CommonStringData categoryList = new CommonStringData();
                categoryList.setData01(jsonCategoryList.getJSONObject(i).getString("cateNm").toString());
                categoryList.setData02(jsonCategoryList.getJSONObject(i).getString("cateCnt").toString());
                categoryList.setData03(jsonCategoryList.getJSONObject(i).getString("cateAmt").toString().replace("원", ""));
                saleData.addPdtCategory(categoryList);
                i++;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        printBackOfficeSaleSatus(saleData);
    }

    /**
     * Typed variant: prints without a setting gate on all receipt printers at both widths.
     */
    public void printBackOfficeSaleSatus(BackOfficeSaleData backOfficeData){
        BackOfficeSaleListPrintWork stlmtListData = new BackOfficeSaleListPrintWork(m_context, backOfficeData);

        ArrayList<IAbstractPrintData> printWorkList_2in = stlmtListData.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
        ArrayList<IAbstractPrintData> printWorkList_3in = stlmtListData.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

        PrintManager printMgr = new PrintManager(m_deviceService);
        printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);

        printMgr.printExec();
    }

    /**
     * Parses a product list grouped by category. Each productList entry carries categoryName,
     * categoryAmt and a categoryPdtList of productName, productCnt and productAmt. openTime and
     * posInfo are read after the list, so a bad list fails before they are read.
     */
    public void printBackOfficePdtList(String strPdtData){
        Trace.Debug(TAG + ">> MGR printMonthlyWorkInfo()");

        String strJson = strPdtData;
        JSONObject jsonObj;
        JSONArray jsonInfoList;
        JSONArray jsonPdtList;
        String strCategoryName;
        String strCategoryAmt;

        BackOfficePdtData pdtData = new BackOfficePdtData();

        try {
            jsonObj = new JSONObject(strJson);
            jsonInfoList = jsonObj.getJSONArray("productList");

            int i = 0;

            while(i < jsonInfoList.length()) {
                strCategoryName = jsonInfoList.getJSONObject(i).getString("categoryName").toString();
                strCategoryAmt = jsonInfoList.getJSONObject(i).getString("categoryAmt").toString().replace("원", "");
                jsonPdtList = jsonInfoList.getJSONObject(i).getJSONArray("categoryPdtList");

                ArrayList<CommonStringData> pdtList = new ArrayList<CommonStringData>();

                for(int j = 0; j < jsonPdtList.length(); j++) {
                    CommonStringData pdtInfo = new CommonStringData();
                    pdtInfo.setData01(jsonPdtList.getJSONObject(j).getString("productName").toString());
                    pdtInfo.setData02(jsonPdtList.getJSONObject(j).getString("productCnt").toString());
                    pdtInfo.setData03(jsonPdtList.getJSONObject(j).getString("productAmt").toString().replace("원", ""));
                    pdtList.add(pdtInfo);
                }

                // Each category is added with its own freshly built product list, in array order.
                pdtData.addPdtInfo(strCategoryName, strCategoryAmt, pdtList);
                i++;
            }

            pdtData.setOpenTime(jsonObj.getString("openTime"));
            pdtData.setPosInfo(jsonObj.getString("posInfo"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        printBackOfficePdtList(pdtData);
    }

    /**
     * Typed variant: prints the grouped product list on all receipt printers at both widths.
     */
    public void printBackOfficePdtList(BackOfficePdtData backOfficeData){
        BackOfficePdtListPrintWork stlmtListData = new BackOfficePdtListPrintWork(m_context, backOfficeData);

        ArrayList<IAbstractPrintData> printWorkList_2in = stlmtListData.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
        ArrayList<IAbstractPrintData> printWorkList_3in = stlmtListData.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

        PrintManager printMgr = new PrintManager(m_deviceService);
        printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
        printMgr.printExec();
    }

    /**
     * Prints odrData through CalcOdrStatusPrintWork, passing isCancel through; there is no setting
     * gate, and the default copy count applies.
     */
    public void printCalcOdrStatus(CalcOrderStatusData odrData, boolean isCancel){
        Trace.Debug(TAG + ">> MGR printSimpleReceipt()");

        CalcOdrStatusPrintWork printWork = new CalcOdrStatusPrintWork(m_context, odrData, isCancel);

        ArrayList<IAbstractPrintData> printWorkList_2in = printWork.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
        ArrayList<IAbstractPrintData> printWorkList_3in = printWork.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);

        PrintManager printMgr = new PrintManager(m_deviceService);
        printMgr.putPrintData(getAvailableRcptPrinterUids(), printWorkList_3in, printWorkList_2in);
        printMgr.printExec();

    }

    /**
     * Receives results from the PrintManagers that registered this manager as their callback,
     * namely bills and single-payment receipts. It only logs, and it logs the list's hash code
     * rather than its contents.
     */
    @Override
    public void sendResult(int resultCode, long uid, ArrayList<IAbstractPrintData> printWork) {
        if(printWork != null) Trace.Debug(TAG + ">> PrinterCallback() : resultCode : " + resultCode + " ,uid : " + uid + ",printWork : " + printWork.hashCode());
        else 	Trace.Debug(TAG + ">> PrinterCallback() : resultCode : " + resultCode + " ,uid : " + uid );
    }

    /**
     * Broker messages arrive here and are only logged; reqId and resultCd are not acted on.
     */
    @Override
    public void onHandleMsg(int reqId, int resultCd, Object object) {
        Trace.Debug(">> onHandleMsg() : reqId : " + reqId + " ,resultCd : " + resultCd);
    }
}
