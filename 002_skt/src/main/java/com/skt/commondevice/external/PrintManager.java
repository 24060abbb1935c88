package com.skt.commondevice.external;

import android.os.AsyncTask;

import com.skt.commondevice.external.interfaces.IPrinterResultCallback;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 출력할 데이터를 프린터 링크 타입(USB, Serial, TCP, BT)별로 모아 출력하는 모듈.
 */
public class PrintManager {

    /** 작업할 출력 정보 데이터를 담아두기 위한 변수  */
    private Map<Long, ArrayList<IAbstractPrintData>> USB_PRINT_DATA = new HashMap<Long, ArrayList<IAbstractPrintData>>();
    /**
     * Each map is keyed by printer uid, so putting the same uid twice keeps only the latest data.
     * Entries are never removed, so a second printExec prints them again.
     */
    private Map<Long, ArrayList<IAbstractPrintData>> SERIAL_PRINT_DATA = new HashMap<Long, ArrayList<IAbstractPrintData>>();
    private Map<Long, ArrayList<IAbstractPrintData>> BT_PRINT_DATA = new HashMap<Long, ArrayList<IAbstractPrintData>>();
    private Map<Long, ArrayList<IAbstractPrintData>> TCP_PRINT_DATA = new HashMap<Long, ArrayList<IAbstractPrintData>>();
    /** 프린트 반복횟수 :  원하는 횟수만큼 같은 내용을 출력할때	 */
    private int mPrintCount = 0;

    /** 프린터 실행 결과값을 받아야할때 필요하다. */
    private IPrinterResultCallback mPrinterResultCallback = null;

    /** 사용하는 프린터 목록이 있을경우 설정 */
    private ArrayList<Long> AVAILABLE_UIDS;

    private ExternalDeviceService mDeviceService;

    /** 생성자. 출력 데이터 초기화, 반복횟수 1회 */
    public PrintManager(ExternalDeviceService service) {
        mDeviceService = service;
        USB_PRINT_DATA.clear();
        SERIAL_PRINT_DATA.clear();
        BT_PRINT_DATA.clear();
        TCP_PRINT_DATA.clear();
        // Default of one copy per printer.
        mPrintCount = 1;
    }

    // ===========================================================================================
    // 이 부분은 선택사항이다.
    // ===========================================================================================
    /**
     * 출력 결과를 받아야 할 경우 콜백을 설정한다.
     * @param resultCallback 결과를 받아야할경우
     */
    public void setResultCallback(IPrinterResultCallback resultCallback) {
        mPrinterResultCallback = resultCallback;
    }

    /**
     * 반복 출력횟수,
     * 같은 내용을 출력할때 기본단위 1번을 2번3번으로 반복해야하는 상황에서 쓰면 되겠다.
     * @param count
     */
    public void setPrintCount(int count) {
        // Zero or a negative count makes printExecute print nothing. With 3, each printer's data
        // is sent three times in a row before moving to the next printer.
        mPrintCount = count;
    }

    /**
     * 가지고 있는 프린트 중 이 모듈에 허용된 목록이 있을경우 이곳에 추가할 수 있다.
     * @param uids 허용된 프린트 아이디들
     */
    public void setAvailablePrintUids(Long[] uids) {
        // Copied into a new list, so later changes to the array do not affect filtering. An empty
        // array blocks every uid; a null array throws NullPointerException.
        AVAILABLE_UIDS = new ArrayList<Long>(Arrays.asList(uids));
    }

    /**
     * 단말프린터와 BT가 포함된 형태에 필요한 프린트정보 취합
     * @param uid : 사용할 프린트 아이디
     * @param printData : 공통데이터(BT 형태에 열려있어도 TEXT를 사용하게끔 하고싶을경우)
     */
    public PrintManager putPrintData(Long uid, ArrayList<IAbstractPrintData> printData) {
        // The same list serves both non-BT and BT printers.
        putPrintData(uid, printData, printData);
        return this;
    }

    /**
     * 단말프린터와 BT가 포함된 형태에 필요한 프린트정보 취합
     * @param uid : 사용할 프린트
     * @param printData : 이 프린트가 단말프린터 일경우 사용할 데이터
     * @param printDataBT : 이 프린트가 BT방식 일경우 사용할 데이터
     */
    public PrintManager putPrintData(Long uid, ArrayList<IAbstractPrintData> printData, ArrayList<IAbstractPrintData> printDataBT) {

        // uid 가 -1 이거나 허용된 프린터 목록에 없으면 처리하지 않는다.
        if(uid == -1 || (AVAILABLE_UIDS != null && !AVAILABLE_UIDS.contains(uid))) {
            return this;
        }

        // 링크타입을 찾지 못하면 msdm 용에서 한번 더 검색한다.
        String linkType = mDeviceService.getPrintLinkType(uid);
        if(linkType == null)
            linkType = mDeviceService.getPrintLinkTypeFromMsdm(uid);

        // Printers whose link type is unknown in both lookups are ignored.
        if(linkType == null)
            return this;

        // A null printData or printDataBT for the matching link type is skipped, leaving any
        // earlier entry for this uid in place. An unrecognised link type is dropped silently.
        if (linkType.equals(PrntCode.TYPE_LINK_USB)) {
            /** USB Print Open */
            if(printData != null)
                USB_PRINT_DATA.put(uid, printData);
        } else if (linkType.equals(PrntCode.TYPE_LINK_SERIAL)) {
            /** Serial Print Open */
            if(printData != null)
                SERIAL_PRINT_DATA.put(uid, printData);
        } else if (linkType.equals(PrntCode.TYPE_LINK_TCP)) {
            /** TCP/IP Print Open */
            if(printData != null)
                TCP_PRINT_DATA.put(uid, printData);
        } else if (linkType.equals(PrntCode.TYPE_LINK_BT)) {
            /** BT Print Open */
            if(printDataBT != null)
                BT_PRINT_DATA.put(uid, printDataBT);
        }

        return this;
    }

    /**
     * 단말프린터와 BT가 포함된 형태에 필요한 프린트 정보 취합
     * @param uids : 사용할 프린트 아이디들
     * @param printData : 이 프린트가 단말프린터 일경우 사용할 데이터
     * @param printDataBT : 이 프린트가 BT방식 일경우 사용할 데이터
     */
    public PrintManager putPrintData(Long[] uids, ArrayList<IAbstractPrintData> printData, ArrayList<IAbstractPrintData> printDataBT) {
        // Each Long is unboxed, so a null element throws NullPointerException.
        for(long uid : uids){
            putPrintData(uid, printData, printDataBT);
        }
        return this;
    }

    /**
     * Printer 출력처리 메인로직
     */
    public void printExec(){

        // AsyncTask.execute runs tasks one after another on a shared background thread by default,
        // so printing proceeds TCP, USB, Serial, then BT. printExecute is also synchronized.
        new printAsyncExecute().execute(PrntCode.TYPE_LINK_TCP);
        new printAsyncExecute().execute(PrntCode.TYPE_LINK_USB);
        new printAsyncExecute().execute(PrntCode.TYPE_LINK_SERIAL);
        new printAsyncExecute().execute(PrntCode.TYPE_LINK_BT);
    }

    /**
     * PrintAsync
     *
     */
    private class printAsyncExecute extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... arg) {

            // Only the first argument is read.
            String strValue = arg[0];

            if (strValue.equals(PrntCode.TYPE_LINK_USB)) { /**  USB Print */

                printExecute(strValue, USB_PRINT_DATA);

            } else if (strValue.equals(PrntCode.TYPE_LINK_SERIAL)) { /**  Serial Print */

                printExecute(strValue, SERIAL_PRINT_DATA);

            }else if (strValue.equals(PrntCode.TYPE_LINK_TCP)) { /**  TCP Print */
                
                printExecute(strValue, TCP_PRINT_DATA);

            } else if (strValue.equals(PrntCode.TYPE_LINK_BT)) { /**  BT Print */

                printExecute(strValue, BT_PRINT_DATA);
            }

            return 0;
        }
    }

    private synchronized void printExecute(String linkType, Map<Long, ArrayList<IAbstractPrintData>> PRINT_DATAS) {

        Set<Map.Entry<Long, ArrayList<IAbstractPrintData>>> setPrint = PRINT_DATAS.entrySet();
        Iterator<Map.Entry<Long, ArrayList<IAbstractPrintData>>> printIter = setPrint.iterator();

        while (printIter.hasNext()) {

            Map.Entry<Long, ArrayList<IAbstractPrintData>> entry = printIter.next();
            if (entry == null) {
                continue;
            }

            Long UID = entry.getKey();
            ArrayList<IAbstractPrintData> printWork = entry.getValue();
            if (printWork == null) {
                continue;
            }

            // All copies for one printer are sent before the next printer starts.
            for (int i = 0; i < mPrintCount; i++) {

                if (linkType.equals(PrntCode.TYPE_LINK_USB)) { /**  USB Print */
                    if(mPrinterResultCallback != null) {
                        mDeviceService.printWithUsb(UID.longValue(), printWork, mPrinterResultCallback);
                    } else {
                        mDeviceService.printWithUsb(UID.longValue(), printWork);
                    }
                } else if (linkType.equals(PrntCode.TYPE_LINK_SERIAL)) { /**  Serial Print */
                    if(mPrinterResultCallback != null) {
                        mDeviceService.printWithUsb(1, UID.longValue(), printWork, mPrinterResultCallback);
                    } else {
                        mDeviceService.printWithUsb(1, UID.longValue(), printWork);
                    }
                }else if (linkType.equals(PrntCode.TYPE_LINK_TCP)) { /**  TCP Print */
                    if(mPrinterResultCallback != null) {
                        mDeviceService.printWithTcp(UID.longValue(), printWork, true, mPrinterResultCallback);
                    } else {
                        mDeviceService.printWithTcp(UID.longValue(), printWork, true);
                    }
                } else if (linkType.equals(PrntCode.TYPE_LINK_BT)) { /**  BT Print */
                    // BT printing takes no result callback, so mPrinterResultCallback is not
                    // applied here.
                    mDeviceService.printWithBT(UID, printWork);
                }
            }
        }
    }

}
