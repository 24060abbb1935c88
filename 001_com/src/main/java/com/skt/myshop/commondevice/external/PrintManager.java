/*
 * Collects print jobs per printer UID, sorts them into four maps by link type (USB, serial, TCP,
 * Bluetooth), then sends each job through ExternalDeviceService. Callers chain putPrintData calls
 * and then call printExec; the link type is looked up from the service when a job is stored, not
 * when it prints. printExec starts one background task per link type, and the synchronized
 * printExecute lets only one of them walk its map at a time. The maps are never cleared after
 * printing, so another printExec call resends every stored job.
 */
package com.skt.myshop.commondevice.external;

import android.os.AsyncTask;

import com.skt.myshop.commondevice.external.interfaces.IPrinterResultCallback;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PrintManager {

    /**
     * Each map is keyed by printer UID; storing the same UID again replaces its earlier list, so
     * each printer holds one job list per manager.
     */
    private Map<Long, ArrayList<IAbstractPrintData>> USB_PRINT_DATA = new HashMap<Long, ArrayList<IAbstractPrintData>>();
    private Map<Long, ArrayList<IAbstractPrintData>> SERIAL_PRINT_DATA = new HashMap<Long, ArrayList<IAbstractPrintData>>();
    private Map<Long, ArrayList<IAbstractPrintData>> BT_PRINT_DATA = new HashMap<Long, ArrayList<IAbstractPrintData>>();
    private Map<Long, ArrayList<IAbstractPrintData>> TCP_PRINT_DATA = new HashMap<Long, ArrayList<IAbstractPrintData>>();
    
    
    /**
     * When this is null, printExecute uses the service overloads that take no result callback.
     */
    private IPrinterResultCallback mPrinterResultCallback = null;
    
    /**
     * Number of times each stored list is sent; the constructor sets 1, and 0 or less sends
     * nothing.
     */
    private int mPrintCount = 0;
    /**
     * Optional allow-list of UIDs; while it is null, putPrintData accepts any UID other than -1.
     */
    private ArrayList<Long> AVAILABLE_UIDS;

    private ExternalDeviceService mDeviceService;

    public PrintManager(ExternalDeviceService service) {
        mDeviceService = service;
        USB_PRINT_DATA.clear();
        SERIAL_PRINT_DATA.clear();
        BT_PRINT_DATA.clear();
        TCP_PRINT_DATA.clear();
        mPrintCount = 1;
    }
    
    public void setResultCallback(IPrinterResultCallback printerResultCallback) {
    	mPrinterResultCallback = printerResultCallback;
    }

    public void setPrintCount(int printCount) {
        mPrintCount = printCount;
    }

    /**
     * Replaces any earlier allow-list, and later puts for UIDs outside it are ignored without
     * notice; a null array makes Arrays.asList throw NullPointerException.
     */
    public void setAvailablePrintUids(Long[] uids) {
        AVAILABLE_UIDS = new ArrayList<Long>(Arrays.asList(uids));
    }

    /**
     * One list fills both the normal and the Bluetooth slot, so the same jobs go out whatever link
     * type the UID resolves to.
     */
    public PrintManager putPrintData(Long uid, ArrayList<IAbstractPrintData> printWorkList) {
    	putPrintData(uid, printWorkList, printWorkList);
        return this;
    }
    
    public PrintManager putPrintData(Long uid, ArrayList<IAbstractPrintData> printWorkNormalList, ArrayList<IAbstractPrintData> printWorkBTList) {
        
    	// -1 is rejected before any lookup; comparing the Long with an int unboxes it, so a null
    	// uid throws NullPointerException.
    	if (uid == -1 ) return this;

        if (AVAILABLE_UIDS != null && !AVAILABLE_UIDS.contains(uid)) {
            return this;
        }        
        // 프린터 타입이 NULL 로 넘어올경우 프린터 정보를 가져옴.(프린터의 UID값은 고유값이기 때문에 다른 출력데이터와 차이가 없음.)
        String strType = mDeviceService.getPrintLinkType(uid);
        // If the first lookup finds no link type, the second service lookup is tried; if both
        // return null, the job is dropped.
        if(strType == null) {
        	strType = mDeviceService.getPrintLinkTypeFromMsdm(uid);
        } 
        
        if (strType == null) return this;
        // Only the Bluetooth branch takes printWorkBTList, while USB, serial and TCP store
        // printWorkNormalList; a null list leaves any earlier entry in place, and an unknown type
        // string is ignored.
        if (strType.equals(PrntCode.TYPE_LINK_USB)) {

        	if(printWorkNormalList != null) {
        		USB_PRINT_DATA.put(uid, printWorkNormalList);
        	}
        } else if (strType.equals(PrntCode.TYPE_LINK_SERIAL)) {

        	if(printWorkNormalList != null) {
        		SERIAL_PRINT_DATA.put(uid, printWorkNormalList);
        	}
        } else if (strType.equals(PrntCode.TYPE_LINK_TCP)) {
        	
        	if(printWorkNormalList != null) {
        		TCP_PRINT_DATA.put(uid, printWorkNormalList);
        	}
        } else if(strType.equals(PrntCode.TYPE_LINK_BT)) {
        	
        	if(printWorkBTList != null) {
        		BT_PRINT_DATA.put(uid, printWorkBTList);
        	}
        }
        
        return this;
    }


    public PrintManager putPrintData(Long[] uids, ArrayList<IAbstractPrintData> printWorkNormalList, ArrayList<IAbstractPrintData> printWorkBTList) {
    
    	// Each UID is unboxed, so a null element throws; every UID receives the same two list
    	// references.
    	for (long uid : uids) {
    		putPrintData(uid, printWorkNormalList, printWorkBTList); 
    	}

        return this;
    }

    /**
     * Tasks start in TCP, USB, serial, Bluetooth order and the call returns at once; printing runs
     * off the calling thread, so results reach the caller only through the result callback.
     */
    public void printExec() {
    	new printAsyncExecute().execute(PrntCode.TYPE_LINK_TCP);
    	new printAsyncExecute().execute(PrntCode.TYPE_LINK_USB);
    	new printAsyncExecute().execute(PrntCode.TYPE_LINK_SERIAL);
    	new printAsyncExecute().execute(PrntCode.TYPE_LINK_BT);

    }

    /**
     * Maps a link type string to its map and hands both to printExecute; an unmatched string does
     * nothing, and the task always returns 0.
     */
    private class printAsyncExecute extends AsyncTask<String, Integer, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			String strType = params[0];

	        if (strType.equals(PrntCode.TYPE_LINK_USB)) {     
	        	printExecute(strType, USB_PRINT_DATA);
	        } else if (strType.equals(PrntCode.TYPE_LINK_SERIAL)) {
	        	printExecute(strType, SERIAL_PRINT_DATA);
	        } else if (strType.equals(PrntCode.TYPE_LINK_TCP)) {
	        	printExecute(strType, TCP_PRINT_DATA);
	        } else if(strType.equals(PrntCode.TYPE_LINK_BT)) {
	        	printExecute(strType, BT_PRINT_DATA);
	        }
			return 0;
		}
    	
    }
    
    /**
     * Synchronized on the manager, so tasks for different link types run one after another even if
     * the executor runs them in parallel. Each UID's list is sent mPrintCount times; for example,
     * with a count of 2 and two USB UIDs stored, printWithUsb is called four times.
     */
    private synchronized void printExecute(String strType, Map<Long, ArrayList<IAbstractPrintData>> PRINT_DATA){
        Set<Map.Entry<Long, ArrayList<IAbstractPrintData>>> usbPrintSet = PRINT_DATA.entrySet();
        Iterator<Map.Entry<Long, ArrayList<IAbstractPrintData>>> usbPrintIterator = usbPrintSet.iterator();

        while (usbPrintIterator.hasNext()) {
            Map.Entry<Long, ArrayList<IAbstractPrintData>> usbPrintIterEntry = usbPrintIterator.next();
            if (usbPrintIterEntry != null) {

                Long uid = usbPrintIterEntry.getKey();
                ArrayList<IAbstractPrintData> printWork = usbPrintIterEntry.getValue();
                if (printWork != null) {

                    for (int i = 0; i < mPrintCount; i++) {

                        if (strType.equals(PrntCode.TYPE_LINK_USB)) {
                        	if(mPrinterResultCallback != null) {
                        		mDeviceService.printWithUsb(uid.longValue(), printWork, mPrinterResultCallback);
                        	} else {
                        		mDeviceService.printWithUsb(uid.longValue(), printWork);
                        	}
                        	
                        } else if (strType.equals(PrntCode.TYPE_LINK_SERIAL)) {

                        	if(mPrinterResultCallback != null) {
                        		// Serial jobs use the printWithUsb overload that takes an extra
                        		// leading argument of 1.
                        		mDeviceService.printWithUsb(1, uid.longValue(), printWork, mPrinterResultCallback);
                        	} else {
                        		mDeviceService.printWithUsb(1, uid.longValue(), printWork);
                        	}

                        } else if (strType.equals(PrntCode.TYPE_LINK_TCP)) {
                        	if(mPrinterResultCallback != null) {
                        		// TCP sends always pass true as the third argument.
                        		mDeviceService.printWithTcp(uid.longValue(), printWork, true, mPrinterResultCallback);
                        	} else {
                        		mDeviceService.printWithTcp(uid.longValue(), printWork, true);
                        	}
                        	
                        } else if (strType.equals(PrntCode.TYPE_LINK_BT)) {
                        	if(mPrinterResultCallback != null) {
                        		mDeviceService.printWithBT(uid.longValue(), printWork, mPrinterResultCallback);
                        	} else {
                        		mDeviceService.printWithBT(uid.longValue(), printWork);
                        	}

                        }
                    }
                }

            }
        }
    }
}
