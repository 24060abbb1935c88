/*
 * Prints a header and body sent by the caller on the USB receipt printer. checkParams must run
 * first to store parameters 0 and 1; query then turns them into print entries for
 * ExternalDeviceManager and returns a default result cursor. Code "5000" means the manager was
 * unavailable. "2000" is returned otherwise, including when both texts are empty and nothing is
 * printed.
 */
package com.skt.myshop.api.ver1;

import android.database.Cursor;

import com.skt.myshop.api.ApiC;
import com.skt.myshop.api.ApiInternalException;
import com.skt.myshop.api.BaseRequest;
import com.skt.myshop.api.utils.StringUtils;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.interfaces.data.IAbstractPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.ICutPaperMsdmPrintData;
import com.skt.myshop.commondevice.external.interfaces.data.INormalMsdmPrintData;

import java.util.ArrayList;

public class PrintToReceiptPrinter extends BaseRequest {
	private String mHeader;
	private String mBody;
	/**
	 * Only the first two parameters are read here, but at least four must be present for
	 * checkParams to pass.
	 */
	private static final int PARAM_LENGTH = 4;
	
	@Override
	public Cursor query(String[] params, String whereClause, String orderBy) throws ApiInternalException {
		Cursor c;
		
		ExternalDeviceManager manager = ExternalDeviceManager.getInstance(mContext);
		if(manager == null) {
			c = ApiC.makeDefaultResult("5000", "ExternalDeviceManager is not ready.");
		} else {
			ArrayList<IAbstractPrintData> printArrayList = new ArrayList<IAbstractPrintData>();
			boolean printArrayListEmpty = true;
			
			if(!StringUtils.isEmpty(mHeader)) {
        		printArrayList.add(new INormalMsdmPrintData(mHeader+"\n", 1, 1));
        		printArrayListEmpty = false;
        	}
			
			 if(!StringUtils.isEmpty(mBody)) {
	        	// Each body line becomes its own entry with its newline restored: "a\nb" gives
	        	// "a\n" and "b\n". Trailing empty lines are dropped by String.split.
	        	String[] bodys = mBody.split("\n");
	        	for(String body : bodys) {
	        		printArrayList.add(new INormalMsdmPrintData(body+"\n", 0, 0));
	        	}
	        	printArrayListEmpty = false;
	        }			 
			 
			 // The paper cut is added only after real content, so an empty request sends nothing
			 // to the printer.
			 if(!printArrayListEmpty) {
				 printArrayList.add(new ICutPaperMsdmPrintData(1));
				 manager.printWithUsb(printArrayList);
			 }
			 
			 c = ApiC.makeDefaultResult("2000", "OK");
		}
		
		return c;
	}

	@Override
	public boolean checkParams(String[] params) throws ApiInternalException {
		if(params == null || params.length < PARAM_LENGTH){
			return false;
		}else{
			mHeader = ApiC.getParam(params, 0);
			mBody = ApiC.getParam(params, 1);
			return true;
		}
	}
}
