/*
 * Reports a finished payment for one customer to the CRM side in two asynchronous steps.
 * requestToServer stores the sale, customer, earned points, stamps and order-end flag, loads any
 * stored own-issued coupon strings for the sale, and requests the store's customer grade list with
 * this object as listener. When that list arrives, onResponseData keeps it and calls sendToCrm,
 * which builds the coupon lists, reads point settlement from the local DB, works out the stamp
 * count and posts the payment result. The grade list must be stored before sendToCrm runs, because
 * the grade name is looked up in it.
 */
package com.skt.myshop.commonui.page;

import android.content.Context;
import android.text.TextUtils;

import com.skt.mpay.util.StringUtil;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.DbReqGetCstStlmtInfo;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdStoreCstGrdListData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CustomerList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.StoreCstGrdList;
import com.skt.myshop.dataprotocols.myshop.protocol.Prot;
import com.skt.myshop.dataprotocols.pos.data.primitive.response.CouponList;

import java.util.ArrayList;

/**
 * 설명 : 결제 완료된 결과를 CRM에 전달하기위해 서버에 요청하고 응답받는 기능 제공
 *
 */
public class PaymentResultToCrmSender implements IDataTransferListener
{
	private	long				m_lCstUid;
	private long				m_lSaleUid;	// 거래번호
	private int					m_nSaveStpCnt;	// 적립스탬프개수
	private int 				m_nEarnPoint;	// 적립 포인트
	private String 				m_strOrderEnd;	// 전체 주문 결제 여부
	private CustomerList		m_customerData;

	// CRM에 결제정보 전송할때 자사발행쿠폰 정보 수신하여 전달해준다.
	private String  strUseCpnInfo; // 사용된 자사쿠폰
	private String  strCancelCpnInfo; // 해지된 자사쿠폰
	
	private Context				m_context;
	
	private ArrayList<StoreCstGrdList> mCustomerGradeList;
	
	public PaymentResultToCrmSender()	{
		m_lCstUid 		= -1;
		m_lSaleUid	= -1;
		m_nSaveStpCnt = 0;
		m_nEarnPoint = 0;	// 포인트적립
		m_strOrderEnd = "Y";
		m_customerData = null;
		m_context = null;
		strUseCpnInfo = null;
		strCancelCpnInfo = null;
		
		mCustomerGradeList = null;
	}
	/**
	 * Must be called first, because it sets every field that sendToCrm checks. Only the
	 * application context is kept, not the caller's context.
	 */
	public void requestToServer(Context context, long lSaleUid, long lCstUid, int nEarnPoint, CustomerList customerData, int saveStpCnt, String orderEnd)	{

		Trace.Debug("+++PaymentResultToCrmSender requestToServer");
		Trace.Debug("+++PaymentResultToCrmSender requestToServer");
		m_lSaleUid	= lSaleUid;
		m_lCstUid = lCstUid;
		m_nEarnPoint = nEarnPoint;
		m_customerData = customerData;
		m_strOrderEnd = orderEnd;
		m_nSaveStpCnt = saveStpCnt;

		m_context = context.getApplicationContext();	
		// Coupon strings are stored per sale under the sale number plus "Y" for used coupons and
		// "N" for cancelled ones, so sale 1001 uses the keys "1001Y" and "1001N".
		strUseCpnInfo = DbConfig.AppInfo.getString(m_context, m_lSaleUid+"Y");
		strCancelCpnInfo = DbConfig.AppInfo.getString(m_context, m_lSaleUid+"N");
		
		// Customer Grade 리스트를 가져와야 한다 
		DataManager.getInstance().postStoreCstGrdList(PaymentResultToCrmSender.this);
	}
	
	/**
	 * Does nothing unless the sale number and customer uid are positive and the customer data and
	 * context are set. The constructor defaults are -1 and null, so a call before requestToServer
	 * has no effect.
	 */
	private void sendToCrm() {
		if (m_lSaleUid > 0 &&  m_lCstUid > 0 && m_customerData != null && m_context != null) {
			ArrayList<CouponList> useCouponList = null;
			ArrayList<CouponList> cancelCopuonList = null;
			String[] arrCpnInfo = null;
			// The string is split on "|" into customer uid, coupon number, name, discount, expiry
			// date and discount code. It is used only when the first field matches this customer,
			// as in "77|..." for customer 77.
			if ( !StringUtil.isEmpty(strUseCpnInfo) ) {
				arrCpnInfo = strUseCpnInfo.split("\\|");
				if ( arrCpnInfo != null && arrCpnInfo[0].equalsIgnoreCase(String.valueOf(m_lCstUid)) ) {
					useCouponList = new ArrayList<CouponList>();
					CouponList couponList = new CouponList();
					couponList.setCouponNum(arrCpnInfo[1]); // 쿠폰번호
					couponList.setCouponName(arrCpnInfo[2]);
					couponList.setDcBenefit(arrCpnInfo[3]); // 할인율
					couponList.setCouponVldDate(arrCpnInfo[4]); // 만료일자
					couponList.setCouponDcCd(arrCpnInfo[5]); // 할인구분코드
					useCouponList.add(couponList);
				}
			}
			if ( !StringUtil.isEmpty(strCancelCpnInfo) ) {
				arrCpnInfo = strCancelCpnInfo.split("\\|");
				if ( arrCpnInfo != null && arrCpnInfo[0].equalsIgnoreCase(String.valueOf(m_lCstUid)) ) {
					cancelCopuonList = new ArrayList<CouponList>();
					CouponList couponList = new CouponList();
					couponList.setCouponNum(arrCpnInfo[1]); // 쿠폰번호
					couponList.setCouponName(arrCpnInfo[2]);
					couponList.setDcBenefit(arrCpnInfo[3]); // 할인율
					couponList.setCouponVldDate(arrCpnInfo[4]); // 만료일자
					couponList.setCouponDcCd(arrCpnInfo[5]); // 할인구분코드
					cancelCopuonList.add(couponList);
				}
			}

			// A settlement counts as points used only when its method code is PNT_STLMT; in every
			// other case usePoint stays 0.
			DStlmt pointStlmt = new DbReqGetCstStlmtInfo(m_context, -1, m_lSaleUid, m_lCstUid, null).execute();
			int usePoint = 0;
			if (pointStlmt != null && "PNT_STLMT".equals(pointStlmt.getStlmtMtdCd())) {
				usePoint = (int)pointStlmt.getStlmtAmt();
			}

			String earnVisitPointYN = "N";
			if (DbConfig.AppInfo.getBoolean(m_context, "STORE_INFO_USE_VISIT_POINT")) {
				earnVisitPointYN = "N"; // 방문금적립기능 사용 안함
			}
			
			int nAccStpCnt = (int)m_customerData.getStpAccCnt();
			// The stamp count wraps once the total passes the customer's stamp save count. With 3
			// accumulated, 2 new and a save count of 4, the total 5 exceeds 4, so 1 is sent. With
			// a save count of 10, 5 is sent.
			if ( (m_nSaveStpCnt+nAccStpCnt) > m_customerData.getStpSaveCnt() )
				nAccStpCnt = ((m_nSaveStpCnt + nAccStpCnt)-(int)m_customerData.getStpSaveCnt() );
			else
				// 이전 스탬프에 신규적립건수 더해주어야함
				nAccStpCnt += m_nSaveStpCnt;
			
			// The current point total is the customer's stored points plus the points just earned.
			// This object is the listener again, so the reply falls into the default branches of
			// onResponseData and onResponseError.
			PosDataManager.getInstance().postPosToCrm_Payment_Result(m_customerData.getCstNm(), m_customerData.getCstMb(), getCustomerGradeView(m_customerData.getStoreCstGrdUid()), (int)m_customerData.getStoreCstPnt()+m_nEarnPoint /*int cstPnt*/, (int)m_customerData.getStoreVstCstPnt()/*int visitPnt*/, nAccStpCnt/*int orgSavePoint*/, (int)m_customerData.getStpSaveCnt() /*int savePoint*/, m_nEarnPoint /*int rwdPoint*/, 0 /*int evnPnt*/, m_nSaveStpCnt /*int orgambCnt*/, earnVisitPointYN /*String visitPyamentYN*/, usePoint /*int usePoint*/, useCouponList /*ArrayList rtnCouponList*/,0 /* int baseRwdPnt */, 0 /* int visitRwdPnt*/, cancelCopuonList /* ArrayList cancelCouponList */, m_strOrderEnd/*String payFinalEncd || endOrderYn*/, this);
			
			// 자사발행쿠폰 전송 후 초기화
			if (useCouponList != null) 		
				DbConfig.AppInfo.removeKey(m_context, m_lSaleUid+"Y");
			// A key is removed only when its coupon list was built and sent, so a string that
			// belongs to another customer stays stored.
			if (cancelCopuonList != null) 	
				DbConfig.AppInfo.removeKey(m_context, m_lSaleUid+"N");
		}
	}
	
	/*
	 * 서버로부터 예상치 못한 에러가 발생했을때
	 */
	@Override
	public void onFatalError(int nError, String strErrorMsg)	{
	}

	
	@Override
	public void onResponseData(int nDataID, Data objResponseData) {
		switch (nDataID)	{
			// Only the grade list response triggers the send. The CRM payment result response
			// matches no case here.
			case Prot.ID_STORECSTGRD_LIST:
			{
				ProdStoreCstGrdListData resultGrd = (ProdStoreCstGrdListData)objResponseData;
				mCustomerGradeList = resultGrd.getStoreCstGrdList();
				
				sendToCrm();
			}
			break;
				
			default:
				break;
		}
	}

	@Override
	public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
		switch (nDataID)	{
			case Prot.ID_STORECSTGRD_LIST:
				Trace.Debug("PaymentResultToCrmSender 서버 요청응답에 실패했다." );
				break;

			default:
				Trace.Debug("PaymentResultToCrmSender CRM 요청응답에 실패했다." );
				break;
		}
	}
	
	/**
	 * Returns the name of the first grade whose uid equals lGrade and whose name is not empty, or
	 * "" when no grade matches.
	 */
	private String getCustomerGradeView(long lGrade) {
		String strName = "";

		for (int i = 0; i < mCustomerGradeList.size(); i++) {
			if (mCustomerGradeList.get(i).getStoreCstGrdUid().longValue() == lGrade) {
				strName = mCustomerGradeList.get(i).getStoreCstGrdNm();
				if (!TextUtils.isEmpty(strName)) {
					return strName;
				}
			}
		}
		return "";
	}
}
