/*
 * Gathers the store's static layout and settings for a POS client. It reads every store part and
 * runs one table query per part, then adds table and menu layout types, default category display,
 * whether customer count is used, whether the daily status is open, and the sale type code. Parts
 * and tables go into two flat arrays linked by part_id. Null lists and null elements are skipped.
 */
package com.skt.jerry.servlet;

import android.content.Context;

import com.skt.jerry.assist.C;
import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.commondb.request.DbReqGetStorePartList;
import com.skt.myshop.commondb.request.DbReqGetStoreTblList;
import com.skt.myshop.commondb.request.DbReqIsStoreDailyStsOpen;
import com.skt.myshop.commondb.response.DStoreCfg;
import com.skt.myshop.commondb.response.DStorePart;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondb.response.DStorePosCfg;
import com.skt.myshop.commondb.response.DStoreTbl;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getStoreStaticInfo extends EveryonePosServlet {

	@Override
	protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp) throws IOException {
		JSONObject resultJson = new JSONObject();

		try{
			DbReqGetStorePartList get_store_part = new DbReqGetStorePartList(context, 0, null);
			ArrayList<DStorePart> partExs = get_store_part.execute();

			JSONArray partJsonList = new JSONArray();
			JSONArray tableJsonList = new JSONArray();

			DStorePos _storePos = DStorePos.getInstance(context);
			DStorePosCfg dStorePosCfg = DStorePosCfg.getInstance(context);
			DStoreCfg _storeCfg = DStoreCfg.getInstance(context);

			// Table Size
			String ServerTblSzTp = _storePos.getTblSzTp();
			// The server table-size type is inverted: "1" becomes "0" and any other non-empty
			// value becomes "1". When the value is null or empty, tblSzTp stays empty and neither
			// table key is sent.
			String tblSzTp = "";
			if(ServerTblSzTp != null && ServerTblSzTp.length()>0){
				if("1".equals(ServerTblSzTp)){
					tblSzTp="0";
				} else{
					tblSzTp="1";
				}

			}
			// Menu display 
			String pdtDspTp = _storeCfg.getPdtDspTp();	//상품보기타입

			String dtf_ctg_dsp = dStorePosCfg.getDftCtgDsp();

			//매장 파트정보 
			if(partExs != null) {
				for(DStorePart partEx : partExs) {
					if(partEx == null)continue;

					JSONObject partJson = new JSONObject();
					partJson.put("part_id", partEx.getStorePartUid()); 	//파트 Uid
					partJson.put("part_name", partEx.getPartNm()); 		//파트명
					partJson.put("use_flag", partEx.isUseYn());			//사용여부 
					partJsonList.put(partJson);

					// 해당 파트의 테이블 정보를 불러온다
					Long partId = partEx.getStorePartUid();

					// There is one query per part, and each table repeats its part's uid as
					// part_id so the client can regroup the flat table list.
					DbReqGetStoreTblList get_store_tbl_list = new DbReqGetStoreTblList(context, -1, partId, null);
					ArrayList<DStoreTbl> tables = get_store_tbl_list.execute();

					if(tables != null) {
						for(DStoreTbl table : tables ) {
							if(table == null)continue;

							JSONObject tableJson = new JSONObject();					
							tableJson.put("table_id", table.getTblUid());	//테이블 Uid
							tableJson.put("part_id", partEx.getStorePartUid());	//파트 Uid
							tableJson.put("table_name", table.getTblNm()); 	//테이블명
							tableJson.put("seat_cnt", table.getTblCapa()); 	//인원수
							tableJson.put("use_flag", table.isUseYn());		//사용여부
							tableJsonList.put(tableJson);
						}
					}
				}
			}

			// Customer count is enabled unless the type is exactly "0"; null or any other value
			// keeps it enabled.
			boolean cstCntUseYn = true;
			String cstDisType = DStorePos.getInstance(context).getCstCntUseTp();
			if ("0".equals(cstDisType)) {
				cstCntUseYn = false;
			}
			JSONObject storeSettingsJson = new JSONObject();
			storeSettingsJson.put("enable_customer_cnt", cstCntUseYn);
			resultJson.put("store_settings", storeSettingsJson);

			// The VAT rate is a fixed 10 rather than a value read from the settings.
			resultJson.put("vat_rate", 10); 	//부가세
			if(tblSzTp.length()>0){
				// The raw server value and its inverted form are both sent as integers.
				resultJson.put("tblsztp", Integer.parseInt(ServerTblSzTp));
				resultJson.put("use_small_layout_table", Integer.parseInt(tblSzTp));
			}
			// The menu display type and the default category display are stored as strings and
			// sent as integers.
			resultJson.put("use_small_layout_menu", Integer.parseInt(pdtDspTp));
			resultJson.put("dft_ctg_dsp", Integer.parseInt(dtf_ctg_dsp));
			resultJson.put("part_info_list", partJsonList);
			resultJson.put("table_info_list", tableJsonList);
			// 매장 일마감 오픈 여부
			DbReqIsStoreDailyStsOpen isStoreDailyStsOpen = new DbReqIsStoreDailyStsOpen(context, -1, null);
			// The Boolean returned by execute() is unboxed into a primitive boolean for the
			// response.
			boolean IsStoreDailyStsOpen = (Boolean)isStoreDailyStsOpen.execute();
			resultJson.put("is_store_daily_sts_open", IsStoreDailyStsOpen);	//boolean
			
			// 서버 정산 타입 코드
			int iSale_tp_code = 0;						// 1 : PPMT[선불정산] 0 : DPMT[후불정산]
			// Comparing with the literal first means a null sale type goes to the else branch and
			// gets C.SALE_TP_CODE_DLV instead of throwing; the same holds for any value other than
			// DPMT, PPMT or CAT.
			if ("DPMT".equals(_storePos.getSaleTpCd())) {
				iSale_tp_code = C.SALE_TP_CODE_DPMT;	
			} else if ("PPMT".equals(_storePos.getSaleTpCd())) {
				iSale_tp_code = C.SALE_TP_CODE_PPMT;	
			} else if ("CAT".equals(_storePos.getSaleTpCd())) {
				iSale_tp_code = C.SALE_TP_CODE_CAT;	
			} else {
				iSale_tp_code = C.SALE_TP_CODE_DLV;	
			}
			resultJson.put("sale_tp_code", iSale_tp_code);
			
			// The success result is added last, after every field it reports on has been put.
			resultJson.put("result", ResultCodes.makeSuccessResult());

			C.printLog("response writed: " + resultJson.toString() );
			out.write(resultJson.toString());

		}catch(JSONException e){
			out.write(ResultCodes.makeErrorResult("Parsing Error" ));
		}
	}
}
