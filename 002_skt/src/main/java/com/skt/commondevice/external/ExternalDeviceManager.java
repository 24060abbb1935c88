/*
 * Acts as a single shared entry point for printer access and print-job building, handing simple
 * queries and setting changes straight to one ExternalDeviceService. For kitchen printing it puts
 * each order line into a bucket per kitchen printer UID, using the printer list set on the
 * product. Set orders are split so that each printer gets only the parts routed to it. Each bucket
 * is then filtered and sorted, and one slip is built per printer at that printer's paper size,
 * plus one slip holding everything for the default receipt printer. Bill, detail-order and test
 * printing build 2-inch and 3-inch work and pass it to a new PrintManager, which runs printExec
 * once per call. getInstance(Context) must create the instance before the no-argument getInstance
 * or any print call; disConnnectDevice clears it so that the next getInstance(Context) builds a
 * new one.
 */
package com.skt.commondevice.external;

import android.content.Context;

import com.skt.commondevice.external.data.BillPrintData;
import com.skt.commondevice.external.data.KitchenPrintData;
import com.skt.commondevice.external.interfaces.IPrinterResultCallback;
import com.skt.commondevice.external.printwork.BillPrintwork;
import com.skt.commondevice.external.printwork.DetailOrderPrintwork;
import com.skt.commondevice.external.printwork.KitchenPrintwork;
import com.skt.commondevice.external.printwork.TestPrintwork;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Instances come only from getInstance(Context), because the constructor is private; every public
 * query here just logs and hands off to the same m_deviceService.
 */
public class ExternalDeviceManager
{
    private static final String         TAG                        = "[DeviceMgr]";
    /**
     * Set on the first getInstance(Context) call and reset to null by disConnnectDevice; any
     * Context passed while it is non-null is ignored.
     */
    private static ExternalDeviceManager m_instance;
    
    private Context                     m_context;
    /**
     * Made once in the constructor from the first Context; every printer query and every
     * PrintManager built here goes through this one service.
     */
    private ExternalDeviceService       m_deviceService;
    
    /**
     * Only the first call, or the first after disConnnectDevice, uses the given context; later
     * calls return the existing instance unchanged.
     */
    public static ExternalDeviceManager getInstance(Context context)
    {
        Trace.Debug(TAG + ">> MGR getInstance(context)");
        if(m_instance == null)
        {
            m_instance = new ExternalDeviceManager(context);
        }
        
        return m_instance;
    }
    
    /**
     * Returns null until getInstance(Context) has run, and again after disConnnectDevice, so
     * callers must create the instance first.
     */
    public static ExternalDeviceManager getInstance()
    {
        Trace.Debug(TAG + ">> MGR getInstance()");
        return m_instance;
    }
    
    /**
     * Asks the service to disconnect and then drops the singleton; callers still holding the old
     * reference keep an instance whose service was told to disconnect, and a fresh
     * getInstance(Context) is needed to print again.
     */
    public void disConnnectDevice()
    {
        Trace.Debug(TAG + ">> MGR disConnectDevice()");
        m_deviceService.disConnnectDevice();
        m_instance = null;
    }
    
    /**
     * Builds the service from the same context stored in m_context; that context is also used
     * later for store settings, the daily order sequence and print-work building.
     */
    private ExternalDeviceManager(Context context)
    {
        Trace.Debug(TAG + ">> MGR ExternalDeviceManager()");
        m_context = context;
        m_deviceService = new ExternalDeviceService(m_context);
    }
    
    public void notifyPosSettingUpdated()
    {
        Trace.Debug(TAG + ">> MGR notifyPosSettingUpdated()");
        m_deviceService.notifyPosSettingUpdated();
    }
    
    /**
     * Passes the arrays straight on as kitchen printers first and bill printers second, so the
     * argument order must match the service's.
     */
    public void notifyPosSettingUpdatedForPpos(long[] kitchenPrinters,
            long[] billPrinters)
    {
        Trace.Debug(TAG + ">> MGR notifyPosSettingUpdated()");
        m_deviceService.notifyPosSettingUpdatedForPpos(kitchenPrinters,
                billPrinters);
    }
    
    /**
     * Usb 로 연결된 프린터에 출력을 하려주는 인터페이스를 제공한다.
     * 
     * @param printWork
     */
    public synchronized void printWithUsb(ArrayList<IAbstractPrintData> printWork)
    {
        // The only synchronized print entry point here, so concurrent callers of this method are
        // serialized on the manager instance; the list is passed on as given.
        Trace.Debug(TAG + ">> MGR printWithUsb()");
        m_deviceService.printWithUsb(printWork);
    }
    
    /**
     * (1-0) 사용되는 주방프린터의 UID 리스트를 반환한다.
     */
    public Long[] getAvailableKitchenPrinterUids()
    {
        Trace.Debug(TAG + ">> MGR getAvailableKitchenPrinterUids()");
        return m_deviceService.getAvailableKitchenPrinterUids();
    }
    
    /**
     * (1-1) 사용되는 계산서프린터의 UID 리스트를 반환한다.
     */
    public Long[] getAvailableBillPrinterUids()
    {
        Trace.Debug(TAG + ">> MGR getAvailableBillPrinterUids()");
        return m_deviceService.getAvailableBillPrinterUids();
    }
    
    /**
     * 영수증프린터의 UID 리스트를 반환한다.
     */
    public Long[] getAvailableRcptPrinterUids()
    {
        Trace.Debug(TAG + ">> MGR getAvailableRcptPrinterUids()");
        return m_deviceService.getAvailableRcptPrinterUids();
    }
    
    /**
     * 기본 영수증프린터의 UID 를 반환한다.
     * 
     * 기본값이 반환되기 때문에 사용 여부에 대한 처리를 해야 한다.
     */
    public Long getDefaultRcptPrinterUid()
    {
        Trace.Debug(TAG + ">> MGR getDefaultRcptPrinterUid()");
        // printKitchen treats a value above -1 as a real default receipt printer when deciding
        // whether to advance the daily order sequence, so callers should make the same check
        // before printing to it.
        return m_deviceService.getDefaultRcptPrinterUid();
    }
    
    public Long[] getAvailableBTPrinterUids()
    {
        Trace.Debug(TAG + ">> MGR getAvailableBTPrinterUids()");
        return m_deviceService.getAvailableBTPrinterUids();
    }
    
    public String[] getPrinterModel(int type)
    {
        Trace.Debug(TAG + ">> MGR getPrinterModel()");
        return m_deviceService.getPrinterModel(type);
    }
    
    public String getPrinterType(String modelName)
    {
        Trace.Debug(TAG + ">> MGR getPrinterType()");
        return m_deviceService.getPrinterType(modelName);
    }
    
    public String[] getPosPrinterModel()
    {
        Trace.Debug(TAG + ">> MGR getPosPrinterModel()");
        return m_deviceService.getPosPrinterModel();
    }
    
    public String[] getTcpPrinterModel()
    {
        Trace.Debug(TAG + ">> MGR getTcpPrinterModel()");
        return m_deviceService.getTcpPrinterModel();
    }
    
    public String[] getSerialPortList(String printerModel)
    {
        Trace.Debug(TAG + ">> MGR getSerialPortList()");
        return m_deviceService.getSerialPortList(printerModel);
    }
    
    public boolean isUseBTPrinter()
    {
        Trace.Debug(TAG + ">> MGR isUseBTPrinter()");
        return m_deviceService.isUseBTPrinter();
    }
    
    public boolean isSerialPrinter(String printerModel)
    {
        Trace.Debug(TAG + ">> MGR isSerialPrinter()");
        return m_deviceService.isSerialPrinter(printerModel);
    }
    
    public boolean isBTPrinter(String printerModel)
    {
        Trace.Debug(TAG + ">> MGR isBTPrinter()");
        return m_deviceService.isBTPrinter(printerModel);
    }
    
    /**
     * 주방프린터로 출력을 하기 위해, 출력할 주방 프린터를 파악하여 출력 작업에 할당한다.
     * 
     * 프린터별로 할당된 작업과 기본 영수증 프린터용 작업을 출력한다.
     * 
     * @param kitchenPrintData 주방 출력 정보
     */
    public void printKitchen(KitchenPrintData kitchenPrintData)
    {
        // Same flow as the callback overload below, without a result callback; the per-printer
        // slips and the default receipt slip all go into one PrintManager and print in a single
        // printExec.
        Trace.Debug(TAG + ">> MGR printKitchen()");
        DStorePos dStorePos = DStorePos.getInstance(m_context);
        // Skips all printing unless the store setting turns on kitchen order printing; a print
        // type of exactly "ORDER_RE_SEND" bypasses that setting, while a null print type does not.
        if(!dStorePos.isKchnOdrPrintYn() && !"ORDER_RE_SEND".equals(kitchenPrintData.getPrintType()))
        {
            return;
        }
        
        // A fresh PrintManager per call holds the copy count and the kitchen printer UIDs that are
        // in use, read before any work is queued.
        PrintManager printMgr = new PrintManager(m_deviceService);
        printMgr.setPrintCount(dStorePos.getKchnOdrPrintCnt());
        printMgr.setAvailablePrintUids(getAvailableKitchenPrinterUids());
        
        boolean isAvailablePrint = false;
        // Called with false here and with true further down only when something printable was
        // produced; this same orderNum string goes on every slip of this call.
        String orderNum = Utility.getDailyOdrSeq(m_context, false);
        ArrayList<DOdr> sortOrderList;
        ArrayList<DOdr> sortAddOrderList;
        ArrayList<DOdr> sortCancelOrderList;
        
        // 주방 프린터 사용 시
        ArrayList<TcpPrinterOrder> printerList = makeKitchenPrinterOrderList(
                kitchenPrintData.getAlOrderList(),
                kitchenPrintData.getAddOrderList(),
                kitchenPrintData.getCancelOrderList());
        
        for(int i = 0; i < printerList.size(); ++i)
        {
            // Each bucket's order, add and cancel lists are filtered and sorted on their own, and
            // the paper size comes from that bucket's printer model, so printers of different
            // widths get matching layouts.
            TcpPrinterOrder printerOrder = printerList.get(i);
            // 정렬
            sortOrderList = getAvailableKitchenOrderPrint(printerOrder.orderList);
            // 추가
            sortAddOrderList = getAvailableKitchenOrderPrint(printerOrder.addOrderList);
            // 취소
            sortCancelOrderList = getAvailableKitchenOrderPrint(printerOrder.cancelOrderList);
            
            // paperSize
            int paperSize = getPrintPaperSize(m_deviceService.getPrinterModelName(printerOrder.uid));
            
            KitchenPrintwork printData = new KitchenPrintwork(m_context,
                    kitchenPrintData.getPrintType(),
                    kitchenPrintData.getTitle(),
                    kitchenPrintData.getDate(),
                    kitchenPrintData.getMemo(),
                    kitchenPrintData.isDelivery(),
                    orderNum,
                    sortOrderList,
                    sortAddOrderList,
                    sortCancelOrderList,
                    kitchenPrintData.getCstCnt());
            
            ArrayList<IAbstractPrintData> printWork = printData.getPrintwork(paperSize);
            // A non-null work from any kitchen printer is enough to advance the daily sequence
            // later, even if the receipt printer has nothing.
            if(printWork != null)
            {
                isAvailablePrint = true;
            }
            
            // Queued even when null; what PrintManager does with a null work for a UID is up to
            // it.
            printMgr.putPrintData(printerOrder.uid, printWork);
        }
        
        // 영수증 프린터 사용 시
        int paperSize = getPrintPaperSize(m_deviceService.getPrinterModelName(getDefaultRcptPrinterUid()));
        
        // 정렬
        sortOrderList = getAvailableKitchenOrderPrint(kitchenPrintData.getAlOrderList());
        // 추가
        sortAddOrderList = getAvailableKitchenOrderPrint(kitchenPrintData.getAddOrderList());
        // 취소
        sortCancelOrderList = getAvailableKitchenOrderPrint(kitchenPrintData.getCancelOrderList());
        
        KitchenPrintwork printData = new KitchenPrintwork(m_context,
                kitchenPrintData.getPrintType(),
                kitchenPrintData.getTitle(),
                kitchenPrintData.getDate(),
                kitchenPrintData.getMemo(),
                kitchenPrintData.isDelivery(),
                orderNum,
                sortOrderList,
                sortAddOrderList,
                sortCancelOrderList,
                kitchenPrintData.getCstCnt());
        
        ArrayList<IAbstractPrintData> printWork = printData.getPrintwork(paperSize);
        // Example: no kitchen slip was built, the receipt slip is non-null and the default UID is
        // 0, so the sequence is advanced; with default UID -1 it is not, and the number read
        // earlier is printed without advancing.
        if(isAvailablePrint || (printWork != null && getDefaultRcptPrinterUid() > -1))
        {
            Utility.getDailyOdrSeq(m_context, true);
        }
        
        // Queued after the sequence decision and regardless of the UID value; printExec then sends
        // every queued job in one go.
        printMgr.putPrintData(getDefaultRcptPrinterUid(), printWork);
        printMgr.printExec();
    }
    
    /**
     * 주방프린터로 출력을 하기 위해, 출력할 주방 프린터를 파악하여 출력 작업에 할당한다.
     * 
     * 프린터별로 할당된 작업과 기본 영수증 프린터용 작업을 출력한다.
     * 
     * @param kitchenPrintData 주방 출력 정보
     * @param callback 출력 결과 콜백
     */
    public void printKitchen(KitchenPrintData kitchenPrintData,
            IPrinterResultCallback callback)
    {
        // Same as the overload above, except that the callback is handed to PrintManager before
        // any work is queued, so results of this call's jobs can reach it.
        Trace.Debug(TAG + ">> MGR printKitchen()");
        
        DStorePos dStorePos = DStorePos.getInstance(m_context);
        // Same gate as above: kitchen printing must be on in the store settings, unless the print
        // type is "ORDER_RE_SEND".
        if(!dStorePos.isKchnOdrPrintYn() && !"ORDER_RE_SEND".equals(kitchenPrintData.getPrintType()))
        {
            return;
        }
        
        PrintManager printMgr = new PrintManager(m_deviceService);
        // Set before the counts and jobs, so the callback is already in place when printExec runs
        // at the end.
        printMgr.setResultCallback(callback);
        printMgr.setPrintCount(dStorePos.getKchnOdrPrintCnt());
        printMgr.setAvailablePrintUids(getAvailableKitchenPrinterUids());
        
        // Read with false, then called again with true only if the check near the end passes;
        // every slip in this call carries this value.
        String orderNum = Utility.getDailyOdrSeq(m_context, false);
        
        ArrayList<DOdr> sortOrderList;
        ArrayList<DOdr> sortAddOrderList;
        ArrayList<DOdr> sortCancelOrderList;
        
        // 주방 프린터 사용 시
        ArrayList<TcpPrinterOrder> printerList = makeKitchenPrinterOrderList(
                kitchenPrintData.getAlOrderList(),
                kitchenPrintData.getAddOrderList(),
                kitchenPrintData.getCancelOrderList());
        
        // Becomes true as soon as one kitchen printer bucket yields non-null work; it feeds the
        // sequence-advance check after the loop.
        boolean isAvailablePrint = false;
        for(int i = 0; i < printerList.size(); ++i)
        {
            // Each bucket's three lists go through the same filter-and-sort as the receipt slip,
            // but only over the lines routed to this printer.
            TcpPrinterOrder printerOrder = printerList.get(i);
            // 정렬
            sortOrderList = getAvailableKitchenOrderPrint(printerOrder.orderList);
            // 추가
            sortAddOrderList = getAvailableKitchenOrderPrint(printerOrder.addOrderList);
            // 취소
            sortCancelOrderList = getAvailableKitchenOrderPrint(printerOrder.cancelOrderList);
            
            // paperSize
            int paperSize = getPrintPaperSize(m_deviceService.getPrinterModelName(printerOrder.uid));
            
            KitchenPrintwork printData = new KitchenPrintwork(m_context,
                    kitchenPrintData.getPrintType(),
                    kitchenPrintData.getTitle(),
                    kitchenPrintData.getDate(),
                    kitchenPrintData.getMemo(),
                    kitchenPrintData.isDelivery(),
                    orderNum,
                    sortOrderList,
                    sortAddOrderList,
                    sortCancelOrderList,
                    kitchenPrintData.getCstCnt());
            
            ArrayList<IAbstractPrintData> printWork = printData.getPrintwork(
                    paperSize);
            
            if(printWork != null)
            {
                isAvailablePrint = true;
            }
            // Queued even when null, under the bucket's printer UID.
            printMgr.putPrintData(printerOrder.uid, printWork);
        }
        
        // 영수증 프린터 사용 시
        int paperSize = getPrintPaperSize(
                m_deviceService.getPrinterModelName(getDefaultRcptPrinterUid()));
        
        // 정렬
        sortOrderList = getAvailableKitchenOrderPrint(kitchenPrintData.getAlOrderList());
        // 추가
        sortAddOrderList = getAvailableKitchenOrderPrint(kitchenPrintData.getAddOrderList());
        // 취소
        sortCancelOrderList = getAvailableKitchenOrderPrint(
                kitchenPrintData.getCancelOrderList());
        
        KitchenPrintwork printData = new KitchenPrintwork(m_context,
                kitchenPrintData.getPrintType(),
                kitchenPrintData.getTitle(),
                kitchenPrintData.getDate(),
                kitchenPrintData.getMemo(),
                kitchenPrintData.isDelivery(),
                orderNum,
                sortOrderList,
                sortAddOrderList,
                sortCancelOrderList,
                kitchenPrintData.getCstCnt());
        
        ArrayList<IAbstractPrintData> printWork = printData.getPrintwork(paperSize);
        // Example: if one kitchen bucket printed, the sequence advances even when the default UID
        // is -1; if none did, it advances only when the receipt work is non-null and the default
        // UID is 0 or more.
        if(isAvailablePrint || (printWork != null && getDefaultRcptPrinterUid() > -1))
        {
            Utility.getDailyOdrSeq(m_context, true);
        }
        
        // Queued after the sequence decision; printExec sends the per-printer and receipt jobs
        // together.
        printMgr.putPrintData(getDefaultRcptPrinterUid(), printWork);
        printMgr.printExec();
    }
    
    /**
     * 계산서프린터로 출력을 하기 위해, 출력할 계산서 프린터를 파악하여 출력 작업에 할당한다.
     * 
     * @param billPrintData 계산서 출력 정보
     */
    public void printBill(BillPrintData billPrintData)
    {
        // Sends the same bill to every available bill printer, with the copy count taken from the
        // store's customer order print count.
        Trace.Debug(TAG + ">> MGR printBill()");
        
        DStorePos dStorePos = DStorePos.getInstance(m_context);
        // Skips printing unless customer order printing is on in the store settings; the print
        // type "ORDER_RE_SEND" bypasses that setting, as in printKitchen.
        if(!dStorePos.isCstOdrPrintYn() && !"ORDER_RE_SEND".equals(billPrintData.getPrintType()))
        {
            return;
        }
        
        BillPrintwork printBill = new BillPrintwork(m_context, billPrintData);
        
        // Both widths are built up front so that work of either width is ready for each UID in the
        // list; the 3-inch work is passed to PrintManager before the 2-inch work.
        ArrayList<IAbstractPrintData> printWork_2in = printBill.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
        ArrayList<IAbstractPrintData> printWork_3in = printBill.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);
        
        PrintManager printMgr = new PrintManager(m_deviceService);
        printMgr.setPrintCount(dStorePos.getCstOdrPrintCnt());
        // All available bill printer UIDs are queued in one call, together with both widths of
        // work.
        printMgr.putPrintData(getAvailableBillPrinterUids(), printWork_3in,
                printWork_2in);
        printMgr.printExec();
    }
    
    /**
     * 주문 상세 내역을 사용 가능한 영수증 프린터로 출력한다.
     */
    public void printDetailOrder(String tableName,
            ArrayList<DOdr> orderList,
            long totalAmt,
            long dcAmt,
            long receivedAmt,
            long receivableAmt,
            String tableUser)
    {
        // Unlike printBill, no store setting is checked and no copy count is set, so printing
        // depends only on the available receipt printers and PrintManager's defaults.
        Trace.Debug(TAG + ">> MGR printBill()");
        DetailOrderPrintwork printBill = new DetailOrderPrintwork(m_context,
                tableName,
                orderList,
                totalAmt,
                dcAmt,
                receivedAmt,
                receivableAmt,
                tableUser);
        
        // Both widths are built from the same DetailOrderPrintwork, so every receipt printer in
        // the list gets identical content in the width it needs.
        ArrayList<IAbstractPrintData> printWork_2in = printBill.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
        ArrayList<IAbstractPrintData> printWork_3in = printBill.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);
        
        PrintManager printMgr = new PrintManager(m_deviceService);
        // Queued once for every UID returned by getAvailableRcptPrinterUids, with 3-inch work
        // before 2-inch work.
        printMgr.putPrintData(getAvailableRcptPrinterUids(), printWork_3in,
                printWork_2in);
        printMgr.printExec();
    }
    
    /**
     * 테스트 페이지를 출력한다.
     * 
     * printerUid 가 0 이면 기본 영수증 프린터로 출력한다.
     * 
     * @param printerUid 출력할 프린터 UID
     */
    public void testPrintKitchen(long printerUid)
    {
        // Example: testPrintKitchen(0) prints to the default receipt printer, and
        // testPrintKitchen(12) prints to the printer with UID 12; no store setting is checked on
        // either path.
        Trace.Debug(TAG + ">> MGR testPrintKitchen()");
        
        TestPrintwork printBill = new TestPrintwork(m_context);
        ArrayList<IAbstractPrintData> printWork_2in = printBill.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
        ArrayList<IAbstractPrintData> printWork_3in = printBill.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);
        
        // UID 0 is the only value redirected; any other value, including a negative one, goes to
        // PrintManager as given.
        if(printerUid == 0)
        {
            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(getDefaultRcptPrinterUid(), printWork_3in,
                    printWork_2in);
            printMgr.printExec();
        }
        else
        {
            PrintManager printMgr = new PrintManager(m_deviceService);
            printMgr.putPrintData(printerUid, printWork_3in, printWork_2in);
            printMgr.printExec();
        }
    }
    
    /**
     * 기본 영수증 프린터로 테스트 페이지를 출력한다.
     */
    public void testPrintPOS()
    {
        // Same as testPrintKitchen(0): builds both widths of the test page and queues them for the
        // default receipt printer only.
        Trace.Debug(TAG + ">> MGR testPrintPOS()");
        
        TestPrintwork printBill = new TestPrintwork(m_context);
        ArrayList<IAbstractPrintData> printWork_2in = printBill.getPrintwork(PrntCode.PRINT_SIZE_2_INCH);
        ArrayList<IAbstractPrintData> printWork_3in = printBill.getPrintwork(PrntCode.PRINT_SIZE_3_INCH);
        
        PrintManager printMgr = new PrintManager(m_deviceService);
        printMgr.putPrintData(getDefaultRcptPrinterUid(), printWork_3in, printWork_2in);
        printMgr.printExec();
        
    }
    
    /**
     * 주방프린트 하기 위해서 상품 주문 리스트를 가져온다.
     * 
     * 상품 주문 리스트에서 상품내역이 없다면, 삭제하여 프린트하지 않는다.
     * 
     * @param orderList
     */
    public ArrayList<DOdr> getAvailableKitchenOrderPrint(ArrayList<DOdr> orderList)
    {
        // Returns a new list and never null; a null input gives an empty list, and lines without a
        // product are dropped.
        Trace.Debug(TAG + ">> MGR getAvailableKitchenOrderPrint()");
        ArrayList<DOdr> sortOrderList = new ArrayList<DOdr>();
        
        if(orderList != null)
        {
            for(DOdr order : orderList)
            {
                if(order.getPdt() == null)
                {
                    continue;
                }
                
                // A line counts as a set order only if its set list exists and is not empty; the
                // parent product's own kitchen flag is not checked on this path.
                boolean isSet = false;
                ArrayList<DOdr> odrSetList = order.getOdrSetList();
                if(odrSetList != null && !odrSetList.isEmpty())
                {
                    isSet = true;
                }
                
                if(isSet)
                {
                    // The copy from DOdrEx.createInstance has its set list cleared and then
                    // refilled with only the parts that pass, so a set whose parts are all dropped
                    // is left out completely.
                    DOdrEx odr = DOdrEx.createInstance(order);
                    odr.clearOdrSetList();
                    
                    for(DOdr setorder : odrSetList)
                    {
                        if(setorder.getPdt() == null)
                        {
                            continue;
                        }
                        
                        // A part passes if its product allows kitchen printing and either the
                        // receipt printer handles kitchen output, or at least one of its
                        // configured kitchen printer UIDs is in use.
                        if(setorder.getPdt().isKchnPrintUseYn())
                        {
                            // 영수증프린터에서 주방출력을 사용하면 모두 출력한다
                            if(m_deviceService.isRcptPrintKchnPrintUseYn())
                            {
                                odr.addOdrSet(setorder);
                            }
                            else
                            {
                                ArrayList<Long> kchnPrintList = setorder.getPdt()
                                        .getPdtKchnPrintUid();
                                for(long kitchenUid : kchnPrintList)
                                {
                                    if(m_deviceService.isKitchenPrinterUsed(kitchenUid))
                                    {
                                        odr.addOdrSet(setorder);
                                        // Stops at the first kitchen printer in use so the part is
                                        // added once, even when several of its printers are in
                                        // use.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    
                    if(!odr.getOdrSetList().isEmpty())
                    {
                        sortOrderList.add(odr);
                    }
                }
                else
                {
                    // Plain lines follow the same rule as set parts. Example: a product with
                    // kitchen printing on and printer UIDs [3, 5], where only 5 is in use and
                    // receipt kitchen printing is off, is kept once.
                    if(order.getPdt().isKchnPrintUseYn())
                    {
                        if(m_deviceService.isRcptPrintKchnPrintUseYn())
                        {
                            sortOrderList.add(order);
                        }
                        else
                        {
                            ArrayList<Long> kchnPrintList = order.getPdt()
                                    .getPdtKchnPrintUid();
                            for(long kitchenUid : kchnPrintList)
                            {
                                if(m_deviceService.isKitchenPrinterUsed(kitchenUid))
                                {
                                    sortOrderList.add(order);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // Sorting works on this new list itself, so the returned list is the one built above, now
        // in print order.
        return sortingOrderList(sortOrderList);
    }
    
    private int getPrintPaperSize(String printerModel)
    {
        Trace.Debug(TAG + ">> MGR getPrintPaperSize()");
        // Takes a model name; callers first turn a printer UID into its model through the service.
        return m_deviceService.getPrintPaperSize(printerModel);
    }
    
    private ArrayList<DOdr> sortingOrderList(ArrayList<DOdr> orderList)
    {
        // Returns null for null input; otherwise sorts the given list in place and returns the
        // same reference.
        Trace.Debug(TAG + ">> MGR sortingOrderList()");
        
        ArrayList<DOdr> sortOrderList = orderList;
        if(sortOrderList != null)
        {
            // 리스트를 상품의 출력순서에 맞게 정렬한다
            Collections.sort(sortOrderList, m_DOdrComparator);
            
            // 상품유형 3 의 구성상품을 구성순서에 맞게 정렬한다
            for(DOdr order : sortOrderList)
            {
                if("3".equalsIgnoreCase(order.getPdtTp()))
                {
                    // Only lines whose product type is "3" have their set parts reordered; other
                    // set lines keep their parts in input order.
                    Collections.sort(order.getOdrSetList(), m_openSetDOdrComparator);
                }
            }
        }
        
        return sortOrderList;
    }
    
    /**
     * Orders lines by their product's print order. Each value is zero-padded to five digits and
     * then compared as text, so 7 ("00007") sorts before 12 ("00012"); a null line or product
     * compares as equal, and Collections.sort keeps such lines in their input order.
     */
    private Comparator<DOdr> m_DOdrComparator = new Comparator<DOdr>()
                                              {
                                                  // Made once per manager and reused for every compare
                                                  // call of this comparator.
                                                  private Collator m_collator = Collator.getInstance();
                                                  
                                                  @Override
                                                  public int compare(DOdr object1,
                                                          DOdr object2)
                                                  {
                                                      int ret = 0;
                                                      
                                                      if(object1 != null && object2 != null)
                                                      {
                                                          DPdt pdt1 = object1.getPdt();
                                                          DPdt pdt2 = object2.getPdt();
                                                          if(pdt1 != null && pdt2 != null)
                                                          {
                                                              String printNo1 = String.format(
                                                                      "%05d",
                                                                      pdt1.getPrintOdr());
                                                              String printNo2 = String.format(
                                                                      "%05d",
                                                                      pdt2.getPrintOdr());
                                                              
                                                              Trace.Debug(TAG
                                                                      + "++ object1, printNo1 = "
                                                                      + pdt1.getPrintOdr());
                                                              Trace.Debug(TAG
                                                                      + "++ object1, printNo2 = "
                                                                      + pdt2.getPrintOdr());
                                                              ret = m_collator.compare(
                                                                      printNo1,
                                                                      printNo2);
                                                          }
                                                      }
                                                      
                                                      return ret;
                                                  }
                                              };
    
    /**
     * Orders set parts by the child order stored on each part's set definition, padded to five
     * digits as in m_DOdrComparator; a part with no set definition compares as equal to any other
     * part.
     */
    private Comparator<DOdr> m_openSetDOdrComparator = new Comparator<DOdr>()
                                                     {
                                                         private Collator m_collator = Collator.getInstance();
                                                         
                                                         @Override
                                                         public int compare(DOdr odr1,
                                                                 DOdr odr2)
                                                         {
                                                             int ret = 0;
                                                             
                                                             if(odr1 != null
                                                                     && odr2 != null
                                                                     && odr1.getPdtSet() != null
                                                                     && odr2.getPdtSet() != null)
                                                             {
                                                                 String printNo1 = String.format(
                                                                         "%05d",
                                                                         odr1.getPdtSet()
                                                                                 .getChdPdtOdr());
                                                                 String printNo2 = String.format(
                                                                         "%05d",
                                                                         odr2.getPdtSet()
                                                                                 .getChdPdtOdr());
                                                                 
                                                                 Trace.Debug(TAG
                                                                         + "++ object1, printNo1 = "
                                                                         + odr1.getPdtSet()
                                                                                 .getChdPdtOdr());
                                                                 Trace.Debug(TAG
                                                                         + "++ object1, printNo2 = "
                                                                         + odr2.getPdtSet()
                                                                                 .getChdPdtOdr());
                                                                 ret = m_collator.compare(
                                                                         printNo1,
                                                                         printNo2);
                                                             }
                                                             
                                                             return ret;
                                                         }
                                                     };
    
    /**
     * One bucket per kitchen printer UID, built by makeKitchenPrinterOrderList; printKitchen reads
     * uid and the order, add and cancel lists.
     */
    static class TcpPrinterOrder
    {
        static final int     TYPE_ORDER        = 0;
        static final int     TYPE_GROUP_ORDER  = 1;
        static final int     TYPE_ADD_ORDER    = 2;
        static final int     TYPE_CANCEL_ORDER = 3;
        
        /**
         * The -1000 default is always replaced: both builders set uid right after creating a
         * bucket.
         */
        long                 uid               = -1000;
        ArrayList<DOdr>      orderList         = new ArrayList<DOdr>();
        ArrayList<DOdr>      addOrderList      = new ArrayList<DOdr>();
        ArrayList<DOdr>      cancelOrderList   = new ArrayList<DOdr>();
        ArrayList<DOdr>      groupOrderList    = new ArrayList<DOdr>();
    }
    
    /**
     * Buckets sit in a LinkedHashMap keyed by the UID as a string, so they come out in the order
     * each printer is first seen: orders first, then adds, then cancels. Example: order A routed
     * to [1, 2] and added line B routed to [2] give bucket 1 with orders [A] and bucket 2 with
     * orders [A] and adds [B].
     */
    private ArrayList<TcpPrinterOrder> makeKitchenPrinterOrderList(ArrayList<DOdr> orderList,
            ArrayList<DOdr> addOrderList,
            ArrayList<DOdr> cancelOrderList)
    {
        Map<String, TcpPrinterOrder> printerList = new LinkedHashMap<String, TcpPrinterOrder>();
        
        // 주문
        if(orderList != null)
        {
            for(DOdr order : orderList)
            {
                // Lines without a product are skipped here, so the later helpers can call getPdt()
                // without a null check.
                if(order.getPdt() == null)
                {
                    continue;
                }
                
                boolean bSet = false;
                ArrayList<DOdr> odrSetList = order.getOdrSetList();
                // A non-empty set list sends the line to the set splitter; otherwise the whole
                // line goes to each of its configured printers.
                if(odrSetList != null && !odrSetList.isEmpty())
                {
                    bSet = true;
                }
                
                if(bSet)
                {
                    setPrintOrderListMake(TcpPrinterOrder.TYPE_ORDER, order,
                            printerList);
                }
                else
                {
                    normalPrintOrderListMake(TcpPrinterOrder.TYPE_ORDER, order,
                            printerList);
                }
            }
        }
        
        // 추가
        if(addOrderList != null)
        {
            for(DOdr order : addOrderList)
            {
                if(order.getPdt() == null)
                {
                    continue;
                }
                
                boolean bSet = false;
                ArrayList<DOdr> odrSetList = order.getOdrSetList();
                if(odrSetList != null && !odrSetList.isEmpty())
                {
                    bSet = true;
                }
                
                if(bSet)
                {
                    setPrintOrderListMake(TcpPrinterOrder.TYPE_ADD_ORDER, order,
                            printerList);
                }
                else
                {
                    normalPrintOrderListMake(TcpPrinterOrder.TYPE_ADD_ORDER,
                            order, printerList);
                }
            }
        }
        
        // 취소
        if(cancelOrderList != null)
        {
            for(DOdr order : cancelOrderList)
            {
                if(order.getPdt() == null)
                {
                    continue;
                }
                
                boolean bSet = false;
                ArrayList<DOdr> odrSetList = order.getOdrSetList();
                if(odrSetList != null && !odrSetList.isEmpty())
                {
                    bSet = true;
                }
                
                if(bSet)
                {
                    setPrintOrderListMake(TcpPrinterOrder.TYPE_CANCEL_ORDER,
                            order, printerList);
                }
                else
                {
                    normalPrintOrderListMake(TcpPrinterOrder.TYPE_CANCEL_ORDER,
                            order, printerList);
                }
            }
        }
        
        // The result copies the map's values in insertion order; an empty list means no line was
        // routed to any kitchen printer.
        return new ArrayList<TcpPrinterOrder>(printerList.values());
    }
    
    private void normalPrintOrderListMake(int printType,
            DOdr order,
            Map<String, TcpPrinterOrder> printerList)
    {
        // Lines whose product has kitchen printing off are not placed in any bucket; otherwise the
        // same order object is added to every printer in the product's list.
        if(order.getPdt().isKchnPrintUseYn())
        {
            ArrayList<Long> kchnPrintList = order.getPdt().getPdtKchnPrintUid();
            for(long kitchenUid : kchnPrintList)
            {
                TcpPrinterOrder printer = printerList.get(String.valueOf(kitchenUid));
                if(printer == null)
                {
                    printer = new TcpPrinterOrder();
                    printer.uid = kitchenUid;
                }
                
                if(printType == TcpPrinterOrder.TYPE_ORDER)
                {
                    printer.orderList.add(order);
                }
                else if(printType == TcpPrinterOrder.TYPE_GROUP_ORDER)
                {
                    printer.groupOrderList.add(order);
                }
                else if(printType == TcpPrinterOrder.TYPE_ADD_ORDER)
                {
                    printer.addOrderList.add(order);
                }
                else if(printType == TcpPrinterOrder.TYPE_CANCEL_ORDER)
                {
                    printer.cancelOrderList.add(order);
                }
                
                // Putting the bucket back is what stores a newly created one; for an existing
                // bucket it just replaces it with itself.
                printerList.put(String.valueOf(kitchenUid), printer);
            }
        }
    }
    
    /**
     * Splits one set line by printer. Example: part X routed to [1] and part Y routed to [1, 2]
     * give printer 1 a copy of the parent holding X and Y, and printer 2 a copy holding only Y.
     */
    private void setPrintOrderListMake(int printType,
            DOdr order,
            Map<String, TcpPrinterOrder> printerList)
    {
        ArrayList<DOdr> odrSetList = order.getOdrSetList();
        // A HashMap has no set order, so printers first seen in this method enter the shared map
        // in an order that is not defined.
        HashMap<String, ArrayList<DOdr>> setPdtListHash = new HashMap<String, ArrayList<DOdr>>();
        
        for(DOdr setorder : odrSetList)
        {
            if(setorder.getPdt() == null)
            {
                continue;
            }
            
            if(setorder.getPdt().isKchnPrintUseYn())
            {
                ArrayList<Long> kchnPrintList = setorder.getPdt()
                        .getPdtKchnPrintUid();
                for(long kitchenUid : kchnPrintList)
                {
                    // 프린터 사용 여부와 관계없이 DB 에 설정된 주방프린터별로 구성상품을 모은다
                    ArrayList<DOdr> setPdtUidList = setPdtListHash
                            .get(String.valueOf(kitchenUid));
                    if(setPdtUidList == null)
                    {
                        setPdtUidList = new ArrayList<DOdr>();
                    }
                    
                    setPdtUidList.add(setorder);
                    setPdtListHash.put(String.valueOf(kitchenUid),
                            setPdtUidList);
                }
            }
        }
        
        // Each printer gets its own DOdrEx copy of the parent with only its parts, so the buckets
        // never share one set list.
        Iterator<String> keySetIterator = setPdtListHash.keySet().iterator();
        while(keySetIterator.hasNext())
        {
            String key = keySetIterator.next();
            ArrayList<DOdr> setPdtUidList = setPdtListHash.get(key);
            
            DOdrEx workOdr = DOdrEx.createInstance(order);
            workOdr.clearOdrSetList();
            workOdr.addOdrSetList(setPdtUidList);
            
            TcpPrinterOrder printer = printerList.get(key);
            if(printer == null)
            {
                printer = new TcpPrinterOrder();
                // Turns the key made by String.valueOf back into the numeric UID, which is then
                // passed to PrintManager.
                printer.uid = Long.parseLong(key);
            }
            
            if(printType == TcpPrinterOrder.TYPE_ORDER)
            {
                printer.orderList.add(workOdr);
            }
            else if(printType == TcpPrinterOrder.TYPE_GROUP_ORDER)
            {
                printer.groupOrderList.add(workOdr);
            }
            else if(printType == TcpPrinterOrder.TYPE_ADD_ORDER)
            {
                printer.addOrderList.add(workOdr);
            }
            else if(printType == TcpPrinterOrder.TYPE_CANCEL_ORDER)
            {
                printer.cancelOrderList.add(workOdr);
            }
            
            // Stores the bucket under the same string key that normalPrintOrderListMake uses, so
            // plain and split lines routed to one printer end up in the same bucket.
            printerList.put(key, printer);
        }
    }
}
