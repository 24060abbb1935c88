/*
 * Builds a JSON list of printers for a logged-in POS client. The receipt printer comes first,
 * filled from the store POS settings. After it comes one entry for each kitchen printer row read
 * from the database. Every entry has the same keys, and string fields that are null are sent as
 * empty strings. The printer array is sent with a success result, and a JSONException replaces the
 * whole reply with a parsing-error result.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetKchnPrintList;
import com.skt.myshop.commondb.response.DKchnPrint;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getPrinterList extends LoginPosServlet {

	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		JSONObject resultJson = new JSONObject();
		try {
			JSONArray printerList = new JSONArray();
			DStorePos storePos = DStorePos.getInstance(context);
			DStorePosCfg storePosCfg = DStorePosCfg.getInstance(context);
			JSONObject billPrinterInfoJson = new JSONObject();
			// The receipt printer entry always has uid 0 and always comes first in the array, so
			// it is listed even when no kitchen printers exist.
			billPrinterInfoJson.put("uid", 0);
			billPrinterInfoJson.put("name", "영수증프린터");
			// getRcptPrintCd() decides both model and type: with a code set, the model is that
			// code and the type is "U"; with null, both are empty strings.
			billPrinterInfoJson.put("model", storePos.getRcptPrintCd() != null? storePos.getRcptPrintCd() : "");
			billPrinterInfoJson.put("type", storePos.getRcptPrintCd() != null? "U" : "");
			billPrinterInfoJson.put("ip", "");
			billPrinterInfoJson.put("port", "");
			billPrinterInfoJson.put("com", "");
			// The flags come from two settings objects: is_kitchen_printer from the POS settings
			// and is_bill_printer from the POS configuration.
			billPrinterInfoJson.put("is_kitchen_printer", storePos.isRcptPrintKchnPrintUseYn());
			billPrinterInfoJson.put("is_bill_printer", storePosCfg.isPrntrPpsCalc());
			printerList.put(billPrinterInfoJson);
			
			// execute() may return null, and the check below then leaves the array holding only
			// the receipt printer entry.
			DbReqGetKchnPrintList dbReqGetKchnPrintList = new DbReqGetKchnPrintList(context, 0, null);
			ArrayList<DKchnPrint> kitchenPrinterInfos = dbReqGetKchnPrintList.execute();

			if ( kitchenPrinterInfos != null ) {
				for ( DKchnPrint printerInfo : kitchenPrinterInfos ) {
					JSONObject kitchenPrinterInfoJson = new JSONObject();
					// Kitchen entries use their own database uid, with null text fields turned
					// into empty strings as for the receipt printer.
					kitchenPrinterInfoJson.put("uid", printerInfo.getKchnPrintUid());
					kitchenPrinterInfoJson.put("name", printerInfo.getKchnPrintNm() != null? printerInfo.getKchnPrintNm() : "");
					kitchenPrinterInfoJson.put("model", printerInfo.getKchnPrintMdl() != null? printerInfo.getKchnPrintMdl() : "");
					kitchenPrinterInfoJson.put("type", printerInfo.getPosLnkTp() != null? printerInfo.getPosLnkTp() : "");
					kitchenPrinterInfoJson.put("ip", printerInfo.getKchnPrintIp() != null? printerInfo.getKchnPrintIp() : "");
					kitchenPrinterInfoJson.put("port", printerInfo.getKchnPrintPort());
					kitchenPrinterInfoJson.put("com", printerInfo.getKchnPrintCom() != null? printerInfo.getKchnPrintCom() : "");
					// For kitchen printers, is_kitchen_printer reflects whether the row is in use,
					// and is_bill_printer reflects the row's bill-print flag.
					kitchenPrinterInfoJson.put("is_kitchen_printer", printerInfo.isUseYn());
					kitchenPrinterInfoJson.put("is_bill_printer", printerInfo.isBillPrintYn());
					printerList.put(kitchenPrinterInfoJson);
				}
			}
			// "printers" holds the receipt printer first and then the kitchen printers in the
			// order the query returned them.
			resultJson.put("printers", printerList);
			resultJson.put("result", ResultCodes.makeSuccessResult());
			C.printLog("response writed: " + resultJson.toString() );
			out.write(resultJson.toString());
			
		} catch (JSONException e) {
			out.write(ResultCodes.makeErrorResult("Parsing Error" ));
		}
	}	
}
