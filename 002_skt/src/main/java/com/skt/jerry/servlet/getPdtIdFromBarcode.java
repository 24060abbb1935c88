/*
 * Turns a scanned barcode into a product id. The store's weight-barcode settings are loaded into
 * instance fields, and parseBarCode reads those fields to pull the item code out of the barcode.
 * That code is looked up with DbReqGetPdtByBcd. The answer is either product_id or a "not
 * registered" error. Because parseBarCode reads the fields, they must be set before it runs on
 * each request.
 */
package com.skt.jerry.servlet;

import android.content.Context;
import android.text.TextUtils;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.request.DbReqGetPdtByBcd;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class getPdtIdFromBarcode extends LoginPosServlet {
	
	/**
	 * Every failure after the parameter check, whether a parse that yields nothing or an unknown
	 * item code, gets the same "not registered" error with the summary "상품 바코드".
	 */
	@Override
    protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp)
            throws IOException {
        String _requestBarcode = req.getParameter("barcode");

        // TextUtils.isEmpty already covers null, so a null or empty barcode is rejected as "Param
        // Error".
        if(_requestBarcode == null || TextUtils.isEmpty(_requestBarcode)) {
        	out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Param Error"));
    		return;
        }
        
        // 아래 코드는 로그인했고, 매장 정보 셋팅 이후이기 때문에 정상적으로 동작함
		m_strWtBcdTp = DStorePos.getInstance(context).getWtBcdTp();
		m_bIsWtBcdUseYn = DStorePos.getInstance(context).isWtBcdUseYn();

 		// Null comes back for an empty barcode, for a 13- or 18-digit barcode starting with "2"
 		// whose configured type does not fit its length, or when parsing throws.
 		BarCodeData bcd = parseBarCode(_requestBarcode);

 		if(bcd != null) {
 	        String itemCode = bcd.getItemCode(); // 상품바코드

 			// Only the extracted item code is looked up: in type 1, "2112345012340" is looked up
 			// as "12345".
 			DbReqGetPdtByBcd reqProduct
 				= new DbReqGetPdtByBcd(context, 0, itemCode, null);
    		DPdt pdt = reqProduct.execute();

    		// The response carries just the product UID; the scale, weight and price parts of the
    		// barcode are not returned here.
    		if(pdt != null) {
    			JSONObject resultJson = new JSONObject();
    			try {
    		         resultJson.put("result", ResultCodes.makeSuccessResult());
    		         resultJson.put("product_id", pdt.getPdtUid());

    		         out.write(resultJson.toString());
            	} catch (JSONException e) {
                    out.write(ResultCodes.makeErrorResult("Parsing Error"));
                }
    		}
    		else {
    			out.write(ResultCodes.makeErrorResultWithSummary(ResultCodes.RESULT_NO_EXIST_BARCODE,
    					"등록되지 않은 상품입니다.<br/>확인 후 다시 시도해 주십시오.", "상품 바코드"));
		    }
 		}
 		else {
 			out.write(ResultCodes.makeErrorResultWithSummary(ResultCodes.RESULT_NO_EXIST_BARCODE,
 					"등록되지 않은 상품입니다.<br/>확인 후 다시 시도해 주십시오.", "상품 바코드"));
 		}
    }
	
	
	/**
	 * Overwritten at the start of each doService call; the defaults of empty type and disabled
	 * mean a barcode is used whole.
	 */
	private String m_strWtBcdTp = "";	//중량바코드 유형 (1~4)
	private boolean m_bIsWtBcdUseYn = false;	//MPOS 중량바코드 사용여부

	/**
	 * Holds barcode parts as text; any part that is not parsed stays "".
	 */
	public class BarCodeData {
    	String strScaleCode = "";	// 저울코드
    	String strItemCode = "";	// 상품코드
    	String strWeight = "";		// 무게
    	String strPrice = "";		// 금액


    	/**
    	 * True when a weight was parsed or the scale code starts with "2"; parseBarCode fills the
    	 * scale code only from barcodes starting with "2".
    	 */
    	public boolean isWeight() {
    		return ( !TextUtils.isEmpty(strWeight) || (!TextUtils.isEmpty(strScaleCode) && strScaleCode.startsWith("2")) );
    	}

		public String getScaleCode() {
			return strScaleCode;
		}
		public void setScaleCode(String scaleCode) {
			this.strScaleCode = scaleCode;
		}

		public String getItemCode() {
			return strItemCode;
		}
		public void setItemCode(String itemCode) {
			this.strItemCode = itemCode;
		}

		public String getWeight() {
			return strWeight;
		}
		public void setWeight(String weight) {
			this.strWeight = weight;
		}

		public String getPrice() {
			return strPrice;
		}
		public void setPrice(String price) {
			this.strPrice = price;
		}

		@Override
		public String toString() {
			return "BarCodeData [strScaleCode=" + strScaleCode + ", strItemCode=" + strItemCode + ", strWeight="
					+ strWeight + ", strPrice=" + strPrice + "]";
		}
    }

    /**
    * Barcode 파싱 처리함
    *
    * @param strBarCode : 바코드 입력값
    */
    private BarCodeData parseBarCode(String strBarCode) {
        BarCodeData barcodeData = null;

        try {
        	// With weight barcodes disabled, any non-empty barcode is used whole as the item code.
        	if(!m_bIsWtBcdUseYn) {
	        	// 중량바코드 미사용
	        	if(!TextUtils.isEmpty(strBarCode))
	        	{
		        	barcodeData = new BarCodeData();
		        	barcodeData.setItemCode(strBarCode);
	        	}
        	} else {
        		// 중량 바코드: 13자리(유형 1, 2), 18자리(유형 3, 4)
        		if(strBarCode.length() == 13 && strBarCode.startsWith("2")) {
        			if("1".equals(m_strWtBcdTp)) {
        	        	/*--------------------------------------------------------------------------------------------------------------
        	      		   저울코드(2자리) + 상품코드(5자리) + 총구매금액(5자리) + 체크코드(1자리)= 13자리로 구성된다.
        	            ----------------------------------------------------------------------------------------------------------------*/
        	        	barcodeData = new BarCodeData();
        	            // Type 1 example: "2112345012340" gives scale "21", item "12345" and price
        	            // "01234".
        	            barcodeData.setScaleCode(strBarCode.substring(0, 2));	//저울코드
        	        	barcodeData.setItemCode(strBarCode.substring(2, 7));	//상품코드
        	        	barcodeData.setPrice(strBarCode.substring(7, 12));	//금액
        			} else if ("2".equals(m_strWtBcdTp)) {
        	        	/*--------------------------------------------------------------------------------------------------------------
        	      		   저울코드(2자리) + 상품코드(4자리) + 총구매금액(6자리) + 체크코드(1자리)= 13자리로 구성된다.
        	      		   ------------------------------------------------------------------------------------------------------------*/
        	        	barcodeData = new BarCodeData();
    		            // Type 2 example: the same "2112345012340" gives scale "21", item "1234"
    		            // and price "501234".
    		            barcodeData.setScaleCode(strBarCode.substring(0, 2));	//저울코드
    		            barcodeData.setItemCode(strBarCode.substring(2, 6));	//상품코드
    		            barcodeData.setPrice(strBarCode.substring(6, 12));	//금액
       			}
        		} else if( (strBarCode.length() == 18) && strBarCode.startsWith("2") ) {
        			// 18-digit barcodes starting with "2" are split only for types 3 and 4; under
        			// type 1 or 2 the result stays null.
        			if("3".equals(m_strWtBcdTp)) {
        	        	/*--------------------------------------------------------------------------------------------------------------
        	      		   저울코드(2자리) + 상품코드(5자리) + 중량(5자리) + 총구매금액(5자리) + 체크코드(1자리) = 18 자리로 구성된다.
        	      		  -----------------------------------------------------------------------------------------------------------------*/
        				barcodeData = new BarCodeData();
    		            // Type 3 splits into 2+5+5+5 digits, with the 18th digit left unused.
    		            barcodeData.setScaleCode(strBarCode.substring(0, 2));	//저울코드
    		            barcodeData.setItemCode(strBarCode.substring(2, 7));	//상품코드
    		            barcodeData.setWeight(strBarCode.substring(7, 12));	//중량
    		            barcodeData.setPrice(strBarCode.substring(12, 17));	//금액
        			}
        			else if("4".equals(m_strWtBcdTp)) {
        	        	/*------------------------------------------------------------------------------------------------------------
        	      		   저울코드(2자리) + 상품코드(4자리) + 중량(5자리) + 총구매금액(6자리) + 체크코드(1자리) = 18 자리로 구성된다.
        	      		   --------------------------------------------------------------------------------------------------------------*/
        				barcodeData = new BarCodeData();
    		            // Type 4 splits into 2+4+5+6 digits, with the 18th digit left unused.
    		            barcodeData.setScaleCode(strBarCode.substring(0, 2));	//저울코드
    		            barcodeData.setItemCode(strBarCode.substring(2, 6));	//상품코드
    		            barcodeData.setWeight(strBarCode.substring(6, 11));		//중량
    		            barcodeData.setPrice(strBarCode.substring(11, 17));		//금액
        			}
        		} else if(!TextUtils.isEmpty(strBarCode)) {
	            	barcodeData = new BarCodeData();
	            	barcodeData.setItemCode(strBarCode);
                }
        	}
        } catch(Exception e) {
        	// Any exception ends parsing with null, which the caller reports as an unregistered
        	// product.
        	e.printStackTrace();

        	return null;
        }

        if(barcodeData != null)	{
        	// Traces only successful parses.
        	Trace.Debug("MSROnlyEditTexEx.parseBarCode strBarCode : " + strBarCode + ", barcodeData --> " + barcodeData.toString());
        }

        return barcodeData;
    }
}
