/*
 * Resolves a scanned barcode to a product. Besides the product id, it returns the barcode's item
 * code, weight and price as numbers. Store weight-barcode settings are copied into instance fields
 * before parseBarCode reads them. The extracted item code is looked up with DbReqGetPdtByBcd. For
 * products of type "7" or "8" the barcode length is then checked against the configured barcode
 * type before any result is built.
 */
package com.skt.jerry.servlet;

import android.content.Context;
import android.text.TextUtils;

import com.skt.jerry.assist.ResultCodes;
import com.skt.jerryservlet.JerryHttpServletRequest;
import com.skt.jerryservlet.JerryHttpServletResponse;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.commondb.request.DbReqGetPdtByBcd;
import com.skt.myshop.commondb.response.DPdt;
import com.skt.myshop.commondb.response.DStorePos;

import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class getPdtInfoFromBarcode extends LoginPosServlet {
	
	/**
	 * Every rejection after the parameter check uses the same "not registered" error, including a
	 * weight product scanned with a barcode of the wrong length.
	 */
	@Override
    protected void doService(Context context, PrintWriter out, JerryHttpServletRequest req, JerryHttpServletResponse resp)
            throws IOException {
        String _requestBarcode = req.getParameter("barcode");

        // TextUtils.isEmpty already covers null, so a null or empty barcode gets "Param Error".
        if(_requestBarcode == null || TextUtils.isEmpty(_requestBarcode)) { 
        	out.write(ResultCodes.makeErrorResult(ResultCodes.RESULT_BAD_REQUEST, "Param Error"));
    		return;
        }
        // 아래 코드는 로그인했고, 매장 정보 셋팅 이후이기 때문에 정상적으로 동작함
		m_strWtBcdTp = DStorePos.getInstance(context).getWtBcdTp();
		m_bIsWtBcdUseYn = DStorePos.getInstance(context).isWtBcdUseYn();
		
 		BarCodeData bcd = parseBarCode(_requestBarcode);
 		
 		if(bcd != null) {
 	        String itemCode = bcd.getItemCode(); // 상품바코드

 			DbReqGetPdtByBcd reqProduct
 				= new DbReqGetPdtByBcd(context, 0, itemCode, null);
    		// The lookup uses only the extracted item code, not the whole barcode.
    		DPdt pdt = reqProduct.execute();
    		
    		if(pdt != null) {
    			// 무게별 상품일 때는 바코드 유효성 검사함
    			if("7".equals(pdt.getPdtTp()) || "8".equals(pdt.getPdtTp())) {
    				boolean isValid = true;
    				if("1".equals(m_strWtBcdTp) || "2".equals(m_strWtBcdTp)) {
    					// 금액으로 들어오는 무게 바코드는 항상 13자리임
    					if(_requestBarcode.length()!=13) {
    						isValid = false;
    					}
    				} else if("3".equals(m_strWtBcdTp) || "4".equals(m_strWtBcdTp)) {
    					// 무게,금액으로 들어오는 무게바코드는 항상 18자리임
    					if(_requestBarcode.length()!=18) {
    		                isValid = false;
    		            }
	                }
					if(!isValid) {
						out.write(ResultCodes.makeErrorResultWithSummary(ResultCodes.RESULT_NO_EXIST_BARCODE,
		    					"등록되지 않은 상품입니다.<br/>확인 후 다시 시도해 주십시오.", "상품 바코드"));
						return;
					}
				}

    			JSONObject resultJson = new JSONObject();
    			try {
    		         resultJson.put("result", ResultCodes.makeSuccessResult());
    		         // Empty parts become 0; otherwise Long.parseLong drops leading zeros, so
    		         // price "01234" is sent as 1234.
    		         resultJson.put("product_bcd_id", UtilStr.isEmpty(bcd.getItemCode())?0:Long.parseLong(bcd.getItemCode())); // 상품바코드번호
    		         resultJson.put("weight", UtilStr.isEmpty(bcd.getWeight())?0:Long.parseLong(bcd.getWeight())); // 중량
    		         resultJson.put("price", UtilStr.isEmpty(bcd.getPrice())?0:Long.parseLong(bcd.getPrice()));  // 총구매금액
    		         resultJson.put("product_id", pdt.getPdtUid()); // 상품번호

    		        out.write(resultJson.toString());
            	} catch (JSONException e) {
                    out.write(ResultCodes.makeErrorResult("Parsing Error"));
                } catch (NumberFormatException e) {
                    out.write(ResultCodes.makeErrorResult("Parsing Error"));
                }
    		}
    		else {
    			out.write(ResultCodes.makeErrorResultWithSummary(ResultCodes.RESULT_NO_EXIST_BARCODE,
    					"등록되지 않은 상품입니다.<br/>확인 후 다시 시도해 주십시오.", "상품 바코드"));
		    }
 		} else {
 			out.write(ResultCodes.makeErrorResultWithSummary(ResultCodes.RESULT_NO_EXIST_BARCODE,
 					"등록되지 않은 상품입니다.<br/>확인 후 다시 시도해 주십시오.", "상품 바코드"));
 		}
    }
	
	
	/**
	 * Reset from DStorePos at the start of each request; the defaults mean the barcode is used
	 * whole.
	 */
	private String m_strWtBcdTp = "";	//중량바코드 유형 (1~4)
	private boolean m_bIsWtBcdUseYn = false;	//MPOS 중량바코드 사용여부
	
	/**
	 * Keeps barcode parts as strings; unparsed parts stay "", and doService turns those into 0.
	 */
	public class BarCodeData {
    	String strScaleCode = "";	// 저울코드
    	String strItemCode = "";	// 상품코드
    	String strWeight = "";		// 무게
    	String strPrice = "";		// 금액
    	
    	
    	/**
    	 * True when a weight was parsed or the scale code starts with "2"; types 1 and 2 set only
    	 * the scale code.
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
        	// With weight barcodes disabled, the whole non-empty barcode becomes the item code,
        	// and weight and price stay empty.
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
        	            // Type 1: "2112345012340" gives scale "21", item "12345" and price
        	            // "01234", sent as 12345 and 1234.
        	            barcodeData.setScaleCode(strBarCode.substring(0, 2));	//저울코드
        	        	barcodeData.setItemCode(strBarCode.substring(2, 7));	//상품코드
        	        	barcodeData.setPrice(strBarCode.substring(7, 12));	//금액
        			} else if ("2".equals(m_strWtBcdTp)) {
        	        	/*--------------------------------------------------------------------------------------------------------------
        	      		   저울코드(2자리) + 상품코드(4자리) + 총구매금액(6자리) + 체크코드(1자리)= 13자리로 구성된다.
        	      		   ------------------------------------------------------------------------------------------------------------*/
        	        	barcodeData = new BarCodeData();
    		            // Type 2: the same barcode gives item "1234" and price "501234", with no
    		            // weight.
    		            barcodeData.setScaleCode(strBarCode.substring(0, 2));	//저울코드
    		            barcodeData.setItemCode(strBarCode.substring(2, 6));	//상품코드
    		            barcodeData.setPrice(strBarCode.substring(6, 12));	//금액
       			}
        		} else if( (strBarCode.length() == 18) && strBarCode.startsWith("2") ) {
        			// 18 digits starting with "2" are split only for types 3 and 4; under type 1
        			// or 2 the result stays null.
        			if("3".equals(m_strWtBcdTp)) {
        	        	/*--------------------------------------------------------------------------------------------------------------
        	      		   저울코드(2자리) + 상품코드(5자리) + 중량(5자리) + 총구매금액(5자리) + 체크코드(1자리) = 18 자리로 구성된다.
        	      		  -----------------------------------------------------------------------------------------------------------------*/
        				barcodeData = new BarCodeData();
    		            // Type 3 splits into 2+5+5+5 digits, so weight is characters 7 to 11 and
    		            // price is 12 to 16.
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
    		            // Type 4 splits into 2+4+5+6 digits, so weight is characters 6 to 10 and
    		            // price is 11 to 16.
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
        	// Any exception turns into a null result, which doService reports as an unregistered
        	// product.
        	e.printStackTrace();
        	
        	return null;
        }
        
        if(barcodeData != null)	{
        	// Only successful parses are traced.
        	Trace.Debug("MSROnlyEditTexEx.parseBarCode strBarCode : " + strBarCode + ", barcodeData --> " + barcodeData.toString());
        }
        
        return barcodeData;
    }
}
