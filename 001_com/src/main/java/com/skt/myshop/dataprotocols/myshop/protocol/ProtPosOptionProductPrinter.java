/*
 * Sends the kitchen printer settings to "/pos/option/productPrinter" as an isAll flag plus one
 * JSON object per printer. No response data object is made, so parseJSONBody only checks the
 * result and nothing is read back into this class.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import com.skt.myshop.dataprotocols.myshop.data.primitive.request.KitchenPrinterList;

import java.security.PublicKey;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtPosOptionProductPrinter extends ProtBase {
		
	/**
	 * The vector is held by reference: the setter stores the caller's vector and the getter
	 * returns it, so changes the caller makes after setting still show up in the body.
	 */
	private Vector<KitchenPrinterList> m_vecKitchenPrinterList; // 출력 프린터 설정
	private boolean m_isAll; // 전체
	
	public ProtPosOptionProductPrinter() {
		super("/pos/option/productPrinter");	
		this.m_vecKitchenPrinterList = new Vector<KitchenPrinterList>();		
		this.m_objResponseData = null;	
		this.m_isAll = false;
	}		
	
	public void setKitchenPrinterListVec(Vector<KitchenPrinterList> vecKitchenPrinterList){
		this.m_vecKitchenPrinterList = vecKitchenPrinterList;
	}
	
	public Vector<KitchenPrinterList> getKitchenPrinterListVec(){
		return this.m_vecKitchenPrinterList;
	}
	
	public boolean isAll() {
		return m_isAll;
	}

	public void setAll(boolean isAll) {
		this.m_isAll = isAll;
	}
	
	@Override
	protected JSONObject toJSONBody() throws JSONException {
		JSONObject jsonPrinter = new JSONObject();
		JSONArray  arrJson = new JSONArray();
		// The flag is sent as the string "1" or "0", not as a JSON boolean. The array is attached
		// before it is filled, and the later puts into arrJson land in that same array.
		jsonPrinter.put("isAll",this.isAll() ? "1":"0");
		jsonPrinter.put("kitchenPrinterList",arrJson);
		
		if(this.m_vecKitchenPrinterList != null){
			for (int i = 0; i < this.m_vecKitchenPrinterList.size(); i++ )
			{	
				JSONObject json = new JSONObject();

				// Null entries are skipped, so the array can be shorter than the vector; a null
				// vector gives an empty kitchenPrinterList.
				if(this.m_vecKitchenPrinterList.get(i)!=null){

					KitchenPrinterList objPrinter = this.m_vecKitchenPrinterList.get(i);

					try {
						json.put("crud", objPrinter.getCrud());
						json.put("kchnPrintUid", objPrinter.getKchnPrintUid());
						json.put("basicPrintYn", objPrinter.getBasicPrintYn());
						json.put("kchnPrintNm", objPrinter.getKchnPrintNm());
						json.put("kchnPrintMdl", objPrinter.getKchnPrintMdl());
						json.put("kchnPrintIp", objPrinter.getKchnPrintIp());			
						json.put("kchnPrintPort", objPrinter.getKchnPrintPort());	
						json.put("useYn", objPrinter.getUseYn());	
						json.put("billPrintYn", objPrinter.getBillPrintYn());
						json.put("kchnPrintCom", objPrinter.getKchnPrintCom());
						json.put("rcptPrintYn", objPrinter.getRcptPrintYn());
						json.put("posLnkTp", objPrinter.getPosLnkTp());
					} catch (JSONException e1) {
						e1.printStackTrace();
					}	
					arrJson.put(json);
				}	
			}
		}

		return jsonPrinter;
	}
	
	@Override
	protected void parseJSONBody(String strJsonData, PublicKey serverPublicKey) throws JSONException {
		JSONObject jObj = new JSONObject(strJsonData);
		this.parseResult(jObj);
	}
	
}
