/*
 * Uploads a product Excel file as a multipart request to /pdt/excelSave. It parses the reply only
 * so parseResult can evaluate the result, and stores no data of its own.
 */
package com.skt.myshop.dataprotocols.myshop.protocol;

import java.security.PublicKey;

import org.json.JSONException;
import org.json.JSONObject;

// 상품 엑셀 저장 /pdt/excelSave

public class ProtMultiPdtExcelSave extends ProtBaseMultipart {

	// constructors
	public ProtMultiPdtExcelSave() {
		super("/pdt/excelSave");
		
	}
	

	
    @Override
    protected void parseJSONBody(String strJSONBody, PublicKey serverPublicKey) throws JSONException {
            
            // A body that is not valid JSON throws JSONException before parseResult runs.
            JSONObject jObj = new JSONObject(strJSONBody);
            
            if (parseResult(jObj) == true) {
            }
    }

}
