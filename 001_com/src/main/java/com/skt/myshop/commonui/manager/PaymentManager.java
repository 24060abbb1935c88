/*
 * Coordinates payment approval and cancellation. It checks the stored store and VAN settings,
 * builds and configures a Van object for the stored VAN code, and runs card, cash-receipt and OCB
 * point transactions. It also walks a list of cancel items through local database writes, server
 * calls and receipt printing. Van and OCB objects report back through onResult, which turns each
 * reply into a PaymentResult and hands it to m_listener. During cancellation m_listener is this
 * object, so onCallBack records each outcome, notifies the ICancelOrderListListener and starts the
 * next item. The single shared instance holds the current Van, iterator, sale uid, order list and
 * sale data across these asynchronous steps.
 */
package com.skt.myshop.commonui.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.skt.mpay.api.MPayManager;
import com.skt.mpay.api.vo.ResultAuthVO;
import com.skt.mpay.api.vo.ResultCardVO;
import com.skt.mpay.api.vo.ResultCashVO;
import com.skt.mpay.api.vo.ResultPointVO;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.biz.MPayCallback;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.debug.MpDebug;
import com.skt.mpay.state.MPayAction;
import com.skt.mpay.state.MPayResult;
import com.skt.myshop.R;
import com.skt.myshop.assist.Trace;
import com.skt.myshop.assist.provider.DbCode;
import com.skt.myshop.assist.util.CrashErrorReporter;
import com.skt.myshop.assist.util.UtilStr;
import com.skt.myshop.assist.util.Utility;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commondb.request.AbstractDbRequest;
import com.skt.myshop.commondb.request.DbReqGetOdrList;
import com.skt.myshop.commondb.request.DbReqGetPointLinkStlmtUid;
import com.skt.myshop.commondb.request.DbReqGetSale;
import com.skt.myshop.commondb.request.DbReqGetStlmt;
import com.skt.myshop.commondb.request.DbReqGetStlmtByCrdtHisUid;
import com.skt.myshop.commondb.request.DbReqGetStlmtUseList;
import com.skt.myshop.commondb.request.DbReqSetDlvStlmtCnclEnd;
import com.skt.myshop.commondb.request.DbReqSetStlmtCnclEnd;
import com.skt.myshop.commondb.request.DbReqSetStlmtCnclStart;
import com.skt.myshop.commondb.response.DOdr;
import com.skt.myshop.commondb.response.DSale;
import com.skt.myshop.commondb.response.DStlmt;
import com.skt.myshop.commondb.response.DStlmtUse;
import com.skt.myshop.commondb.response.DStorePos;
import com.skt.myshop.commondevice.external.ExternalDeviceManager;
import com.skt.myshop.commondevice.external.data.CardInfoData;
import com.skt.myshop.commondevice.external.data.CashPaymentInfoData;
import com.skt.myshop.commondevice.external.data.CreditInfoData;
import com.skt.myshop.commondevice.external.data.OCBInfoData;
import com.skt.myshop.commondevice.external.data.StorePointInfoData;
import com.skt.myshop.commonsys.TimeDate;
import com.skt.myshop.commonui.interfaces.IMsgBoxListener;
import com.skt.myshop.commonui.interfaces.IUiConstants;
import com.skt.myshop.commonui.page.Page;
import com.skt.myshop.dataprotocols.DataManager;
import com.skt.myshop.dataprotocols.PosDataManager;
import com.skt.myshop.dataprotocols.interfaces.IDataTransferListener;
import com.skt.myshop.dataprotocols.myshop.data.Data;
import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerCancelData;
import com.skt.myshop.dataprotocols.myshop.data.ProdCrdtCustomerCompareData;
import com.skt.myshop.dataprotocols.myshop.data.ProdPointCancelPayData;
import com.skt.myshop.dataprotocols.myshop.data.primitive.request.CreditCompareCompletionList;
import com.skt.myshop.dataprotocols.myshop.data.primitive.response.CreditCompareList;
import com.skt.myshop.dialog.AbstractDialog;
import com.skt.myshop.dialog.CommonPopup;
import com.skt.myshop.util.HomeUtility;
import com.skt.myshop.van.ICancelOrderListListener;
import com.skt.myshop.van.IPaymentConstants;
import com.skt.myshop.van.IPaymentListener;
import com.skt.myshop.van.IResultCallBack;
import com.skt.myshop.van.OCB;
import com.skt.myshop.van.PaymentException;
import com.skt.myshop.van.Van;
import com.skt.myshop.van.vanlist.FDK;
import com.skt.myshop.van.vanlist.JTNET;
import com.skt.myshop.van.vanlist.KCP;
import com.skt.myshop.van.vanlist.KICC;
import com.skt.myshop.van.vanlist.KIS;
import com.skt.myshop.van.vanlist.BRAVETO;
import com.skt.myshop.van.vanlist.KOVAN;
import com.skt.myshop.van.vanlist.KSNET;
import com.skt.myshop.van.vanlist.NICE;
import com.skt.myshop.van.vanlist.DRANODEX;
import com.skt.myshop.van.vanlist.SPC;
import com.skt.myshop.van.vanlist.CALVILIX;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements IPaymentListener so Van and OCB objects can report through onResult. Implements
 * IResultCallBack so it can install itself as m_listener during cancel flows and receive every
 * result code in onCallBack.
 */
public class PaymentManager implements IPaymentListener, IPaymentConstants, IResultCallBack{
	
	/**
	 * Request id given to the cancel-start DB requests that create the cancellation settlement and
	 * its receipt number in cancel and cancelDlv.
	 */
	private final int REQUEST_GET_RECEIPTNUM 	= 4;
	/**
	 * Request id given to the cancel-end DB requests that finalize a cancellation record after the
	 * VAN, OCB or server step.
	 */
	private final int REQUEST_SET_CANCELRECEIPT = 5;
	private final String OCB_AFFILIATE_TEST_ID = "000000000000";
	
	/**
	 * Eagerly created single instance. Every caller shares its fields, so overlapping payment and
	 * cancel flows see the same Van, listener, iterator and sale data.
	 */
	private static PaymentManager m_paymentMgr = new PaymentManager();
	/**
	 * Replaced on every getInstance call; the most recent caller's context is used for strings,
	 * database requests and popups.
	 */
	private Context m_context 						= null;
	/**
	 * Receives each result as onCallBack(type, code, message, data). Code 0 means success; -9999
	 * means the stored settings are incomplete and -9998 means the VAN auth failed. Cancel flows
	 * overwrite it with this object.
	 */
	private IResultCallBack m_listener 	= null;
	/**
	 * Created lazily in isValidParams from the stored VAN code and then reused. authInit replaces
	 * it and sets it back to null once its init has reported.
	 */
	private Van m_van 									= null;
	private DBManager	m_objDbMgr					= null;
	private AbstractDialog m_fcDialog				= null;
	
	/**
	 * Cancellation settlement created by cancel start for a store-point cancel. It is read after
	 * the cancel end to find the receipt number, and cleared once that receipt has printed.
	 */
	private DStlmt  				m_StorePointCancelStlmt		= null;
	/**
	 * Filled asynchronously by SaleResultHandler after requestOrderList. printReceipt prints
	 * nothing while it is still null, so the load must finish before a cancel receipt can print.
	 */
	private DSale		  			m_saleData									= null;
	private ArrayList<DOdr>		m_arrOrderList 							= null;
	private ICancelOrderListListener	m_cancelOrderListener 		= null;
	/**
	 * Walks the items given to addCancelOrderList. next() advances before the asynchronous work
	 * runs, so the DB handlers read getIndex()-1 to reach the item currently being cancelled.
	 */
	private CancelOrderListIterator<CancelOrderItem> m_iterator 	= null;
	
	/**
	 * Staff user uid passed to most cancel-end DB requests; it stays -1 until setUsrUid is called.
	 */
	private long m_lUsrUid = -1;
	
	/**
	 * Sale whose order list and sale data are loaded for receipt printing. A value of 0 or less
	 * makes requestOrderList skip the load, so no receipt prints.
	 */
	private long m_lSaleUid = 0;
	public static final String ASSERT_LOG_TAG = "VAN_AUTH_FAILED";
	/**
	 * 주점포포인트 취소 데이터를 임시저장하기 위함
	 */
	private StorePointInfoData m_cancelStorePointInfo = null;
	
	/**
	 * Set by cancelDlv. While it is true, the next type 5 result in onCallBack is written with the
	 * delivery cancel-end request. It is reset there or when the receipt-number DB step fails.
	 */
	private boolean m_isCancelDlv = false; //현재 배달취소를 위해서 결제취소를 하는 것인가 플레그
	
	/**
	 * 현재 사용할 ocb 가맹점 코드 
	 */
	private String m_strOcbTpId 					= null;
	
	private boolean m_bIsSendCrm = false;
	
	/**
	 * 생성자.
	 */
	private PaymentManager(){
		
	}
	
	/**
	 * 유일한 인스턴스인 paymentManager을 리턴.
	 * @param context
	 * @return
	 */
	public static PaymentManager getInstance(Context context){
		// Rebinds the shared instance to the caller's context before returning, so a caller from a
		// new screen changes the context used by all later work.
		m_paymentMgr.setContext(context);
		return m_paymentMgr;
	}

	/**
	 * Context를 설정.
	 * @param context
	 */
	private void setContext(Context context){
		this.m_context = context;
	}
	
	/**
	 * VAN사에서 결제 승인시 콜백을 받기 위한 객체를 설정함.
	 * @param listener
	 */
	public void setListener(IResultCallBack listener){
		this.m_listener = listener;
	}
	
	/**
	 * 로그에 비밀값이 남지 않도록 가린다.
	 * @param value
	 * @return
	 */
	private static String maskSecret(String value){
		// Returns an empty string for null or empty input and a fixed four-asterisk string
		// otherwise. Logs therefore show only whether a secret is set, not its content or length.
		return TextUtils.isEmpty(value) ? "" : "****";
	}
	
	/**
	 * VanAuth정보가 정상적인지 체크.
	 * @param reqType
	 * @return
	 */
	private boolean isCheckParams(int reqType){
		// Turns the PaymentException from isValidParams into a callback with code -9999 and the
		// exception's message. Callers only start the transaction when this returns true.
		boolean ret = true;
		Trace.Debug("++ isCheckParams");
		try{
			isValidParams(reqType);
		}catch(PaymentException e){
			if(m_listener != null){
				m_listener.onCallBack( reqType, -9999, e.getMessage(), null);
			}
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Throws PaymentException when a needed store setting is missing. Every request needs the
	 * business number. Card and cash requests also need a device number and VAN code and get a
	 * configured m_van. Point requests 101 to 105 instead need an OCB entry in the payment-method
	 * list.
	 */
	private void isValidParams(int reqType) throws PaymentException{
		Trace.Debug("++ isValidParams");
		DStorePos db = DStorePos.getInstance(m_context);
		String vanName = db.getVanCd();
		MpDebug.Info("INIT", "++ isValidParams db Van사 이름=" + vanName);
		String licenseNum = db.getBrn();
		MpDebug.Info("INIT", "++ isValidParams db 사업자번호 =" +licenseNum);
		String deviceNum = db.getVanMbrStoreNum();
		MpDebug.Info("INIT", "++ isValidParams db 단말기 번호=" +deviceNum);
		String vanPwd = db.getVanPw();
		MpDebug.Info("INIT", "++ isValidParams db 인증번호=" +maskSecret(vanPwd));
		if(TextUtils.isEmpty(licenseNum)){
			throw new PaymentException(m_context.getString(R.string.str_van_auth_error2));
		}
		
		// Request types 101 to 105 are the OCB point requests issued by the OCB methods below.
		// They skip every VAN check and m_van is left untouched.
		if(reqType != 103 
				&& reqType != 102
				&& reqType != 101
				&& reqType != 104
				&& reqType != 105 ){
			if(TextUtils.isEmpty(deviceNum)){
				throw new PaymentException(m_context.getString(R.string.str_van_auth_error2));
			}
			if(TextUtils.isEmpty(vanName)){
				throw new PaymentException(m_context.getString(R.string.str_van_auth_error2));
			}
			
			// Snapshot written by updateData after the last successful init through checkVanAuth
			// or searchCheck. Comparing against it gives the Van its change flag.
			String prevVanName = DbConfig.AppInfo.getString(m_context, "PREV_VANNAME");
			String prevDeviceNum = DbConfig.AppInfo.getString(m_context, "PREV_DEVICE_NUM");
			String prevVanPwd = DbConfig.AppInfo.getString(m_context, "PREV_VAN_PASSWORD");
			String prevLicenseNum = DbConfig.AppInfo.getString(m_context, "PREV_LICENSE_NUM");
			
			MpDebug.Info("INIT", "++ isValidParams SharedPreference 이전 Van사명 =" +prevVanName);
			MpDebug.Info("INIT", "++ isValidParams SharedPreference 이전  단말기 번호 =" +prevDeviceNum);
			MpDebug.Info("INIT", "++ isValidParams SharedPreference 이전 인증번호 =" +maskSecret(prevVanPwd));
			MpDebug.Info("INIT", "++ isValidParams SharedPreference 이전 사업자번호 =" +prevLicenseNum);
			
			// bChanged becomes true when any saved VAN code, device or license is missing or
			// differs, or when the passwords differ. Example: all equal but the password went from
			// set to empty gives true. Both passwords empty with the rest equal gives false.
			boolean bChanged = false;
			if(!TextUtils.isEmpty(prevVanName) && !TextUtils.isEmpty(prevDeviceNum) && !TextUtils.isEmpty(prevLicenseNum)){             
				if(vanName.equals(prevVanName) && deviceNum.equals(prevDeviceNum) && licenseNum.equals(prevLicenseNum)){
					if(TextUtils.isEmpty(vanPwd) && TextUtils.isEmpty(prevVanPwd)){
						bChanged = false;
					}else if(TextUtils.isEmpty(vanPwd)  && !TextUtils.isEmpty(prevVanPwd)
								|| !TextUtils.isEmpty(vanPwd)  && TextUtils.isEmpty(prevVanPwd)
								|| !vanPwd.equals(prevVanPwd)){
						bChanged = true;
					}
					
				}else{
					bChanged = true;
				}
			}else{
				bChanged = true;
			}
			
			if(bChanged){
				MpDebug.Info("INIT", "POS 환경 설정 변경되었음");
			}
			
			
			// An existing m_van is reused as is; getVan is only consulted when none exists yet,
			// for example after authInit cleared it.
			if(m_van == null){
				m_van = getVan(vanName);
			}
			
			if(m_van == null){
				throw new PaymentException(m_context.getString(R.string.str_van_auth_error2));
			}else{
				// Each call pushes the current settings, change flag, listener and request type
				// into the Van. The Van's later onResult call carries this request type.
				MpDebug.Info("INIT", "++ isValidParams Van ClassName=" +m_van.getClass().getName());
				m_van.setVanName(vanName);
				m_van.setLicenseNum(licenseNum);
				m_van.setDeviceNum(deviceNum);
				m_van.setChangeYN(bChanged);
				m_van.setListener(this);
				m_van.setAuthNum(vanPwd);
				m_van.setReqType(reqType);
				m_van.setContext(m_context);
				MpDebug.Info("INIT", "New POS ", "vanName="+vanName , "deviceNum="+ deviceNum , "authNum" +maskSecret(vanPwd));
			}
		}else{
			// VAN사 정보 필요없다.
			//OCB STORE ID가 있는지 체크를 한다.
			ArrayList<DStlmtUse> stlmtUseList = new DbReqGetStlmtUseList(m_context, 0, null).execute();
			
			// For point requests only the OCB merchant id matters. The first payment-method entry
			// whose type is OCB supplies it, and an empty id on that entry fails at once. The
			// field is cleared first so an id left from an earlier call cannot pass the check
			// below when the list has no OCB entry.
			m_strOcbTpId	= null; 
			for(DStlmtUse stlmtUse : stlmtUseList){
				if( "OCB".equals(stlmtUse.getStlmtMtdTpCd())){
					String strOcbTpId = stlmtUse.getStlmtMtdTpId();
					if(TextUtils.isEmpty(strOcbTpId)){
						throw new PaymentException(m_context.getString(R.string.str_van_auth_error2));
					}
					m_strOcbTpId = strOcbTpId;
					break;
				}
			}
			//Ocb가 할당이 안된경우.
			if(TextUtils.isEmpty(m_strOcbTpId)){
				throw new PaymentException(m_context.getString(R.string.str_van_auth_error2));
			}
		}
	}
	
	/**
	 * Van name에 따라 Van 객체 생성.
	 * @param vanName VAN사 명
	 * @return 생성된 VAN 객체
	 */
	private Van getVan(String vanName){
		Trace.Debug("++ getVan() =" +vanName);
		// Matches the code exactly and case-sensitively against the known VAN classes. Any other
		// code gives null, which isValidParams turns into a -9999 callback and authInit into a
		// type 8 callback. vanName must be non-null because equals is called on it.
		return vanName.equals("NICE") 		? new NICE(m_context) 		: 
					 vanName.equals("FDK") 		? new FDK(m_context) 			:
					 vanName.equals("KCP") 			? new KCP(m_context) 			: 
					 vanName.equals("KIS") 		? new KIS(m_context) 		: 
					 vanName.equals("BRAVETO") 		? new BRAVETO(m_context) 		: 
					 vanName.equals("KOVAN") 		? new KOVAN(m_context) 		: 
					 vanName.equals("JTNET") 		? new JTNET(m_context) 		: 
					 vanName.equals("DRANODEX")? new DRANODEX(m_context)	: 
					 vanName.equals("KSNET")		? new KSNET(m_context) 		: 
					 vanName.equals("KICC") 		? new KICC(m_context) 		: 
					 vanName.equals("SPC") 			? new SPC(m_context)  		:
					 vanName.equals("CALVILIX")	? new CALVILIX(m_context)		:
					 null;
	}
	
	/**
	 * Van사 데이터베이스 업데이트.
	 * 변경할 인증번호를 StorePos DB에 업데이트 하고 SharedPreference에 이전 DB정보를 임시 저장함.
	 * @param authNum 업데이트한 인증번호
	 */
	private void updateData(final String authNum){
		Trace.Debug("++ updateData authNum="+ maskSecret(authNum));
		MpDebug.Info("INIT", "++ updateData authNum="+ maskSecret(authNum));
		DStorePos db = DStorePos.getInstance(m_context);
		// Only a non-empty new terminal key is written to the POS settings and to the Van. An
		// empty one keeps the stored password, but the snapshot below is still refreshed.
		if(!TextUtils.isEmpty(authNum)){
			db.setVanPw(authNum);
			db.commit(m_context);
			m_van.setAuthNum(authNum);
		}
		String vanName = db.getVanCd();
		String licenseNum = db.getBrn();
		String deviceNum = db.getVanMbrStoreNum();
		String vanPwd = db.getVanPw();
		
		// UtilStr.checkNull keeps null values out of the stored snapshot. isValidParams treats the
		// snapshot as usable only when VAN code, device and license are all non-empty.
		DbConfig.AppInfo.setString(m_context, "PREV_VANNAME", UtilStr.checkNull(vanName)) ;
		DbConfig.AppInfo.setString(m_context, "PREV_DEVICE_NUM", UtilStr.checkNull(deviceNum));
		DbConfig.AppInfo.setString(m_context, "PREV_VAN_PASSWORD", UtilStr.checkNull(vanPwd));
		DbConfig.AppInfo.setString(m_context, "PREV_LICENSE_NUM", UtilStr.checkNull(licenseNum));
		
		// Stores a boolean flag in app settings once an init has completed through this path.
		DbConfig.AppInfo.setBoolean(m_context, "VAN_AUTH_ONCE_212H3", true);
		
		// Tells the Van its settings now match the saved snapshot. This matches the value
		// isValidParams would compute on the next call with unchanged settings.
		m_van.setChangeYN(false);
	}
	
	/**
	 * VAN사 INIT.
	 * @param vanName
	 * @param deviceNum
	 * @param licenseNum
	 * @param authNum
	 */
	public void authInit(String vanName, String deviceNum, String licenseNum, final String authNum){
		// Registers with caller-supplied values under request type 8 rather than the stored ones.
		// A missing VAN code, device or license number reports -9999 as type 8 without contacting
		// any VAN.
		if(TextUtils.isEmpty(vanName) || TextUtils.isEmpty(deviceNum) || TextUtils.isEmpty(licenseNum)){
			if(m_listener != null){
				m_listener.onCallBack(8, -9999, m_context.getString(R.string.str_van_auth_error2), null);
			}
		}else{
			// This branch always builds a new Van for the given code, replacing any configured
			// one; an unknown code reports -9999 as type 8.
			m_van = getVan(vanName);
			if(m_van == null){
				if(m_listener != null){
					m_listener.onCallBack( 8, -9999, m_context.getString(R.string.str_van_auth_error2), null);
				}
			}else{
				Trace.Debug("++ isValidParams Van ClassName=" +m_van.getClass().getName());
				m_van.setVanName(vanName);
				m_van.setLicenseNum(licenseNum);
				m_van.setDeviceNum(deviceNum);
				// Marked as changed here, whereas isValidParams computes the flag from the saved
				// snapshot.
				m_van.setChangeYN(true);
				m_van.setListener(this);
				m_van.setAuthNum(authNum);
				m_van.setReqType(8);
				m_van.setContext(m_context);
				VanInitVO vanInit = m_van.makeVanInitVO();
				
				// The outcome arrives asynchronously through the MPayCallback below. Success
				// reports code 0 with the terminal key, and failure reports -9998 with a message
				// to m_listener.
				MPayManager.getInstance(m_context).runAsyncAuthInit(vanInit, new MPayCallback<ResultVanAuthVO>(){
	
					@Override
					public void onResulted(ResultVanAuthVO result) {
						if(result != null){
							if(result.getPayResult() == MPayResult.SUCCESS){
								Trace.Debug("인증 성공 !!");
								if(m_listener != null){
									if(m_van != null){
										// The terminal key from the VAN goes to the listener as
										// the data object. This path does not call updateData, so
										// nothing here stores the key in the POS settings.
										m_listener.onCallBack(m_van.getReqType(), 0, null, result.getTmKey());
									}else{
										Trace.Error("m_van NULL 발생");
										m_listener.onCallBack(8, 0, null, result.getTmKey());
									}
								}
								
								// Clearing m_van makes the next isValidParams build a fresh Van
								// from the stored settings instead of reusing the one configured
								// with caller values.
								m_van = null;
							}else{
								// Failure details for the crash reporter include the VAN code,
								// license and device numbers, but only the masked auth number.
								StringBuffer errMsg = new StringBuffer();
								errMsg.append("승인대행사  : " + m_van.getVanName() + "\n");
								errMsg.append("사업자번호  : " + m_van.getLicenseNum() + "\n");
								errMsg.append("단말기번호  : " + m_van.getDeviceNum() + "\n");
								errMsg.append("인증번호    : " + maskSecret(m_van.getAuthNum())  + "\n");
								CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, result.getErrMsg() + "\n" + errMsg.toString());
								
								if(m_listener != null){
									if(m_van != null){
										m_listener.onCallBack( m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error, result.getErrMsg()), null);
									}else{
										Trace.Error("m_van NULL 발생");
										m_listener.onCallBack( 8, -9998, m_context.getString(R.string.str_van_auth_error, result.getErrMsg()), null);
									}
								}
								m_van = null;
							}
						}
					}
	
					@Override
					public void exceptionOccured(Exception e) {
						if(e instanceof MPException)
						{
							MPException ex = (MPException) e;
							Trace.Debug("ErrorCode: " + ex.getErrCode());
							ex.printStackTrace();
							if(ex.isExp())
							{
								// An MPException flagged by isExp carries a displayable message,
								// falling back to its error code's message. Other exceptions show
								// the generic settings error. The MPException branches log the
								// message with its MPE code to the crash reporter.
								String errMsg = TextUtils.isEmpty(ex.getMessage())?ex.getErrCode().getMsg():ex.getMessage();
								String strErrorLog = errMsg + "(MPE" + ex.getErrCode().getCode()+")";
								if(m_listener != null){
									if(m_van != null){
										m_listener.onCallBack( m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error, errMsg), null);
									}else{
										Trace.Error("m_van NULL 발생");
										m_listener.onCallBack( 8, -9998, m_context.getString(R.string.str_van_auth_error, errMsg), null);
									}
								}
								CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, strErrorLog);
								m_van = null;
							}
							else
							{
								String strMsg = "(MPE" + ex.getErrCode().getCode()+")";
								String strErrorLog = TextUtils.isEmpty(ex.getErrCode().getMsg())?"":ex.getErrCode().getMsg() + "(MPE" + ex.getErrCode().getCode()+")";
								if(m_listener != null){
									if(m_van != null){
										m_listener.onCallBack( m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error2),null);
									}else{
										Trace.Error("m_van NULL 발생");
										m_listener.onCallBack( 8, -9998, m_context.getString(R.string.str_van_auth_error2),null);
									}
								}
								CrashErrorReporter.getInstance().assertLog(ASSERT_LOG_TAG, strErrorLog);
								m_van = null;
							}
						}
						else
						{
							e.printStackTrace();
							if(m_listener != null){
								if(m_van != null){
									m_listener.onCallBack( m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error2),null);
								}else{
									Trace.Error("m_van NULL 발생");
									m_listener.onCallBack( 8, -9998, m_context.getString(R.string.str_van_auth_error2), null);
								}
							}
							m_van = null;
						}
						
					}

					// An abort reports -9998 with the VAN's message and leaves m_van set.
					@Override
					public void onAborted(ResultVanAuthVO result) {
						if(m_listener != null){
							if(m_van != null){
								m_listener.onCallBack( m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error,result.getErrMsg()), null);
							}else{
								Trace.Error("m_van NULL 발생");
								m_listener.onCallBack( 8, -9998, m_context.getString(R.string.str_van_auth_error, result.getErrMsg()), null);
							}
						}
						
					}
					
				});
			}
		}
	}
	
	/**
	 * ReqType에 따라 거래 요청.
	 * @param obj
	 */
	private void processVan(Object obj){
		// Dispatches on the request type isValidParams stored in the Van: 1 card payment, 2 cash
		// receipt, 3 code payment, 4 card cancel, 5 cash receipt cancel. obj must be the parameter
		// class for that type or the cast throws ClassCastException; other types do nothing.
		switch(m_van.getReqType()){
		case 1:
			m_van.payCard((CardInputParam) obj);
			break;
		case 2:
			m_van.payCashReceipt((CashReceiptInputParam) obj);
			break;
		case 3:
			m_van.payCode((CodeInputParam) obj);
			break;
		case 4:
			m_van.cancelCard((CardInputParam) obj);
			break;
		case 5:
			m_van.cancelCashReceipt((CashReceiptInputParam) obj);
			break;
		default :
			break;
		}
	}

	/**
	 * VAN사 Data 확인 InitVO 객체 생성 및 포스데이터 업데이트
	 */
	private void checkVanAuth(final Object obj){
		// If the Van reports a confirmed auth, the transaction runs immediately. Otherwise a VAN
		// init runs first, and the transaction is sent only after it succeeds.
		if (m_van.isConfirmAuth()	)
		{
			processVan(obj);
		}
		else 
		{
			
			VanInitVO vanInit = m_van.makeVanInitVO();
			
			MPayManager.getInstance(m_context).runAsyncAuthInit(vanInit, new MPayCallback<ResultVanAuthVO>(){
	
				@Override
				public void onResulted(ResultVanAuthVO result) {
					if(result != null){
						// On success updateData runs before processVan, so the Van sends the
						// transaction with the new terminal key and the saved snapshot already
						// matches the current settings.
						if(result.getPayResult() == MPayResult.SUCCESS){
							//업데이트 데이터.
							updateData(result.getTmKey());
							processVan(obj);
						}
						else
						{
							// A failed init ends the request: m_listener gets -9998 under the
							// original request type and the transaction is never sent.
							if(m_listener != null)
							{
								m_listener.onCallBack(	m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error, result.getErrMsg()), null);
							}
						}
					}
				}
	
				@Override
				public void exceptionOccured(Exception e) {
					if(e instanceof MPException)
					{
						MPException ex = (MPException) e;
						Trace.Debug("ErrorCode: " + ex.getErrCode());
						ex.printStackTrace();
						if(ex.isExp())
						{
							String errMsg = TextUtils.isEmpty(ex.getMessage())?ex.getErrCode().getMsg():ex.getMessage();
							if(m_listener != null)
							{
								m_listener.onCallBack( m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error, errMsg), null);
							}
						}
						else
						{
							if(m_listener != null)
							{
								m_listener.onCallBack(m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error2), null);
							}
						}
					}
					else
					{
						e.printStackTrace();
						if(m_listener != null)
						{
							m_listener.onCallBack(m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error2), null);
						}
					}
					
				}

				@Override
				public void onAborted(ResultVanAuthVO result) {
					if(m_listener != null)
					{
						m_listener.onCallBack(m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error, result.getErrMsg()), null);
					}
				}
				
			});
		
		} // end of else
	}
	
	/**
	 * 신용카드 결제.
	 * @param cardData cardData
	 * 			  {@link com.skt.myshop.van.IPaymentConstants#CardInputParam}
	 */
	public void payCard(CardInputParam cardData) {
		Trace.Debug("++ payCard");
		// Type 1 goes through validation, then checkVanAuth, then the VAN. The result returns
		// through onResult as type 1 with a PaymentResult on success.
		if(isCheckParams(1)) {
			checkVanAuth(cardData);
		}
	}

	/**
	 * 현금영수증 결제.
	 * @param cashReceiptData cashReceiptData
	 * 			  {@link com.skt.myshop.van.IPaymentConstants#CashReceiptInputParam}
	 */
	public void payCashReceipt(CashReceiptInputParam cashReceiptData) {
		Trace.Debug("++ payCashReceipt");
		// Type 2 follows the same validate, auth and dispatch path as payCard.
		if(isCheckParams(2)){
			checkVanAuth(cashReceiptData);
		}
	}

	/**
	 * 코드 결제.
	 * @param codeData codeData
	 * 			  {@link com.skt.myshop.van.IPaymentConstants#CodeInputParam}
	 * 			     
	 */
	public void payCode(CodeInputParam codeData) {
		// Type 3 uses the same path; processVan sends it to the Van's payCode.
		if(isCheckParams(3)){
			checkVanAuth(codeData);
		}
	}

	/**
	 * 신용카드 결제 취소.
	 * @param cardData cardData
	 * 			  {@link com.skt.myshop.van.IPaymentConstants#CardInputParam}
	 */
	public void cancelCard(CardInputParam cardData) {
		Trace.Debug("++ cancelCard");
		// Type 4. During a cancel run its result reaches onCallBack, which writes it as the cancel
		// end of the current item.
		if(isCheckParams(4)){
			checkVanAuth(cardData);
		}
	}

	/**
	 * 현금영수증 결제 취소.
	 * @param cashReceiptData cashReceiptData
	 * 			  {@link com.skt.myshop.van.IPaymentConstants#CashReceiptInputParam}
	 */
	public void cancelCashReceipt(CashReceiptInputParam cashReceiptData) {
		Trace.Debug("++ cancelCashReceipt");
		// Type 5 serves both ordinary cash-receipt cancels and delivery cancels; onCallBack tells
		// them apart through m_isCancelDlv.
		if(isCheckParams(5)){
			checkVanAuth(cashReceiptData);
		}
	}

	/**
	 * OCB 사용 가능 포인트 조회.
	 * @param pointData pointData
	 * 			  {@link com.skt.myshop.van.IPaymentConstants#PointInputParam}
	 */
	public void queryOCBPoint(PointInputParam pointData) {
		Trace.Debug("++ queryOCBPoint");
		// Type 103 passes isValidParams only when an OCB merchant id was found. That id is sent as
		// the OCB device number with the store's business number. A new OCB object is made per
		// request and reports back to onResult.
		if(isCheckParams(103)){
			DStorePos db = DStorePos.getInstance(m_context);
			String licenseNum = db.getBrn();
			
			String ocbTpId = m_strOcbTpId;
			Trace.Debug(">> licenseNum : " + licenseNum);
			Trace.Debug(">> ocbTpId : " + ocbTpId);
			
			OCB ocb = new OCB(m_context);
			ocb.setListener(this);
			ocb.setDeviceNum(ocbTpId);
			ocb.setLicenseNum(licenseNum);
			ocb.setReqType(103);
			ocb.queryPoint(pointData);
		}

	}

	/**
	 * OCB 포인트 사용.
	 * @param pointData pointData
	 * 			  {@link com.skt.myshop.van.IPaymentConstants#PointInputParam}
	 */
	public void payOCBPoint(PointInputParam pointData) {
		// Type 101 uses the same OCB setup as queryOCBPoint and sends a point payment.
		if(isCheckParams(101)){
			DStorePos db = DStorePos.getInstance(m_context);
			String licenseNum = db.getBrn();
			
			String ocbTpId = m_strOcbTpId;
			Trace.Debug(">> licenseNum : " + licenseNum);
			Trace.Debug(">> ocbTpId : " + ocbTpId);
						
			OCB ocb = new OCB(m_context);
			ocb.setListener(this);
			ocb.setDeviceNum(ocbTpId);
			ocb.setLicenseNum(licenseNum);
			ocb.setReqType(101);
			ocb.payPoint(pointData);
		}
	}
	
	/**
	 * OCB/캐쉬백 Point 적립.
	 * @param pointData pointData
	 * 			  {@link com.skt.myshop.van.IPaymentConstants#PointInputParam}
	 */
	public void saveOCBPoint(PointInputParam pointData){
		Trace.Debug("++ savePoint");
		// Type 102 uses the same OCB setup and sends a point-saving request.
		if(isCheckParams(102)){
			DStorePos db = DStorePos.getInstance(m_context);
			String licenseNum = db.getBrn();
			
			String ocbTpId = m_strOcbTpId;
			Trace.Debug(">> licenseNum : " + licenseNum);
			Trace.Debug(">> ocbTpId : " + ocbTpId);
			
			OCB ocb = new OCB(m_context);
			ocb.setListener(this);
			ocb.setDeviceNum(ocbTpId);
			ocb.setLicenseNum(licenseNum);
			ocb.setReqType(102);
			ocb.savePoint(pointData);
		}
	}

	public void cancelOCBPayPoint(PointInputParam pointData) {
		Trace.Debug("++ cancelPayPoint");
		// Type 105 cancels a point payment with MP_CANCEL; cancel chooses this for original
		// settlements coded OCB_STLMT.
		if(isCheckParams(105)){
			DStorePos db = DStorePos.getInstance(m_context);
			String licenseNum = db.getBrn();
			
			String ocbTpId = m_strOcbTpId;
			Trace.Debug(">> licenseNum : " + licenseNum);
			Trace.Debug(">> ocbTpId : " + ocbTpId);
			
			OCB ocb = new OCB(m_context);
			ocb.setListener(this);
			ocb.setDeviceNum(ocbTpId);
			ocb.setLicenseNum(licenseNum);
			ocb.setReqType(105);
			ocb.cancelPoint(pointData, MPayAction.MP_CANCEL);
		}
	}

	public void cancelOCBSavePoint(PointInputParam pointData) {
		Trace.Debug("++ cancelSavePoint");
		// Type 104 cancels saved points with MP_CANCEL_SAVE and is chosen for OCB_SAVE. onCallBack
		// uses the type to build the point string stored on the cancel record.
		if(isCheckParams(104)){
			DStorePos db = DStorePos.getInstance(m_context);
			String licenseNum = db.getBrn();
			
			String ocbTpId = m_strOcbTpId;
			Trace.Debug(">> licenseNum : " + licenseNum);
			Trace.Debug(">> ocbTpId : " + ocbTpId);
			OCB ocb = new OCB(m_context);
			ocb.setListener(this);
			ocb.setDeviceNum(ocbTpId);
			ocb.setLicenseNum(licenseNum);
			ocb.setReqType(104);
			ocb.cancelPoint(pointData, MPayAction.MP_CANCEL_SAVE);
		}
	}
	
	/**
	 * [전문] 결제취소 시작.
	 * @param dStlmt dStlmt
	 * 			  {@link com.skt.myshop.commondb.response.DStlmt}
	 */
	public void cancelDcStlmtStart(final DStlmt dStlmt, boolean isSendCrm) {
		Trace.Debug("++ cancelStlmtStart");
		// Starts cancelling a coupon or store-point settlement. The sale uid is stored and its
		// order list requested first, so receipt data loads while the cancel record is being
		// created.
		m_bIsSendCrm = isSendCrm;
		// Must be set before requestOrderList, which skips the load when the uid is not positive.
		m_lSaleUid = dStlmt.getSaleUid();
		requestOrderList();
		AbstractDbRequest req = null;
		// 결제방법 결제취소시.
		 req = new DbReqSetStlmtCnclStart(m_context, 0, dStlmt.getStlmtUid(), null, new Handler(){
			 @Override
			public void handleMessage(Message msg) {
				if (msg.arg1 < 0){
					Trace.Debug("OrderInfoView ##############COUPON 영수증 번호 생성 실패 db 에러  arg0="+msg.arg1+" arg1="+msg.arg2);

				}else{
					if("CPN_USE".equalsIgnoreCase(dStlmt.getStlmtMtdCd()))
					{
						CancelCoupon((DStlmt)msg.obj, dStlmt);
					}
					if("PNT_STLMT".equalsIgnoreCase(dStlmt.getStlmtMtdCd()))
					{
						// Kept so the receipt for this point cancel can be found after
						// cancelDCStlmtEnd reports type 14.
						m_StorePointCancelStlmt = (DStlmt) msg.obj;
						CancelPoint((DStlmt)msg.obj, dStlmt);
					}
					if("FREE_PDT".equalsIgnoreCase(dStlmt.getStlmtMtdCd()))
					{
						CancelCoupon((DStlmt)msg.obj, dStlmt);
					}
					if("1PLUS1".equalsIgnoreCase(dStlmt.getStlmtMtdCd()))
					{
						CancelCoupon((DStlmt)msg.obj, dStlmt);
					}
				 }
			 }
		});
		// Assigned before the request is queued; the nested handlers and receipt steps reuse this
		// manager.
		m_objDbMgr = DBManager.getInstance(m_context);
		m_objDbMgr.requestDBData(req);
		Trace.Debug("-- cancelStlmtStart");
	}
	
	/**
	 * Cancels a store-point payment on the server. The original return message is comma-separated:
	 * entry 0 is used as the customer number, and entries 2 and 3 are passed as userNm and UserPn.
	 * The message therefore needs at least four entries.
	 */
	private void CancelPoint(final DStlmt newStlmt, final DStlmt oldStlmt )
	{
		Trace.Debug("++ CancelPoint");
		// call DC/FC API
		long lStlmtUid = oldStlmt.getStlmtUid();
		long lCstUid = oldStlmt.getCstUid();
		String strPointApprNo = oldStlmt.getStlmtAprvNum();
		final String[] rtnMsgs = oldStlmt.getStlmtRtnMsg().split(",");
		
		// When the customer and approval number link to two or more settlements, the first uid
		// returned is cancelled on the server instead of the original's own uid. With fewer than
		// two, the original uid is kept.
		Long arrStlmtUidList[] = new DbReqGetPointLinkStlmtUid(m_context, 0, lCstUid, strPointApprNo, null).execute();

		if ( arrStlmtUidList != null && arrStlmtUidList.length >= 2 )  
			lStlmtUid = arrStlmtUidList[0];
		
		Trace.Debug(  ">> lCstUid : " + lCstUid);
		
		DataManager.getInstance().postPointCancelPay( lCstUid,  lStlmtUid,  
			new IDataTransferListener(){				
				@Override
				public void onResponseError(int id, int nError, String strErrorMsg, Data objData) {
					// A server error does not finish the cancel; showFoceCancelCoupon lets the
					// operator force it or record it as failed.
					showFoceCancelCoupon(newStlmt,oldStlmt , nError, strErrorMsg);
					
				}
				
				@Override
				public void onResponseData(int id, Data objResponseData) {
					// Passing the response as obj makes cancelDCStlmtEnd build the return message
					// from the remaining points and take its date and time from the server. The
					// saved StorePointInfoData masks the customer number and negates the paid
					// points, for example 500 paid becomes -500; printCancelReceipt prints it
					// later and the field is cleared.
					ProdPointCancelPayData d = (ProdPointCancelPayData) objResponseData;
					
					//DC 결제 end
					cancelDCStlmtEnd(true, true, newStlmt, d.getApprNo(), 0, "", d, rtnMsgs[0], rtnMsgs[2], rtnMsgs[3] );
					
					// 주점포 포인트 취소 영수증 출력 시 이용
					m_cancelStorePointInfo = new StorePointInfoData(HomeUtility.getMaskedCardNumberString(getCustomerNum(oldStlmt.getStlmtRtnMsg())), d.getApprNo(), 0L, (d.getPayedPoint()*-1L), d.getRemainPoint(), rtnMsgs[2], null);
					
				}

				// A fatal transfer error shows a single-button popup whose confirm exits the app;
				// the other server calls here use the same handling.
				@Override
				public void onFatalError(int errCode, String errMsg) {
					// 비정상 종료에 대한 POPUP 처리.
					CommonPopup dialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener(){
						@Override
						public void onMsgBoxResult(int nMsgBoxID,
								int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
							Page.exitApp();
						}
					});	
					dialog.setTitleText(m_context.getString(R.string.str_popup_service_info_title));
					dialog.setMessage(errMsg);
					dialog.setLeftOKBtnText(m_context.getString(R.string.str_ok));
					dialog.uiDrawMsgBox();
					dialog.show();
				}
			}); 
		
		Trace.Debug("-- CancelPoint");
	}
	private String getCustomerNum(String msg)
	{
		String strRet = null;
		// Returns the first comma-separated field of the return message, the same field
		// CancelPoint reads as rtnMsgs[0].
		String[] splitStrs = msg.split(","); 
		if(splitStrs!= null)
		{
			
			strRet = splitStrs[0];
		}
		return strRet;
	}
	
	private void CancelCoupon(final DStlmt newStlmt, final DStlmt oldStlmt )
	{
		Trace.Debug("++ CancelCoupon");
		// call DC/FC API
		long lApproveNum = Long.parseLong(oldStlmt.getStlmtAprvNum());
	
		
		// The original approval number must be all digits, because Long.parseLong before this call
		// throws NumberFormatException otherwise.
		DataManager.getInstance().postCouponCancel( lApproveNum, 
												new IDataTransferListener(){				
											@Override
											public void onResponseError(int id, int nError, String strErrorMsg, Data objData) {
												// Both listed error codes and all others end in the
												// force-cancel dialog; only the listed ones are also
												// written to the error log.
												switch(nError)
												{
												case 13021: 
													Trace.Error(strErrorMsg);
													break;
												case 13022:
													Trace.Error(strErrorMsg);
													break;
												default:
													break;
												}
												showFoceCancelCoupon(newStlmt,oldStlmt , nError, strErrorMsg);
												
											}
											
											@Override
											public void onResponseData(int id, Data data) {
												// Coupon cancels pass no extra data object.
												// cancelDCStlmtEnd therefore stores an empty return
												// message and the current date and time.
												cancelDCStlmtEnd(true, true, newStlmt, oldStlmt.getStlmtAprvNum(), 0, "" , null, "");
											
												if(m_bIsSendCrm){
												}
											}
			
											@Override
											public void onFatalError(int errCode, String errMsg) {
												// 비정상 종료에 대한 POPUP 처리.
												CommonPopup dialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener(){
													@Override
													public void onMsgBoxResult(int nMsgBoxID,
															int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
														Page.exitApp();
													}
												});	
												dialog.setTitleText(m_context.getString(R.string.str_popup_service_info_title));
												dialog.setMessage(errMsg);
												dialog.setLeftOKBtnText(m_context.getString(R.string.str_ok));
												dialog.uiDrawMsgBox();
												dialog.show();
											}
				}); 
		
		Trace.Debug("-- CancelCoupon");
	}
	
	/**
	 * Shorthand that leaves the customer name and phone fields null.
	 */
	private void cancelDCStlmtEnd(final boolean bNormal, final boolean bSucess, final DStlmt newStlmt, final String strApprNo, int errCode, String errMsg,Object obj, String cardNum ) {
		cancelDCStlmtEnd(bNormal, bSucess, newStlmt, strApprNo, errCode, errMsg,obj, cardNum, null, null);
	}

	/**
	 * Writes the cancel-end record for coupon and point cancels, then reports the outcome. bNormal
	 * false marks a forced cancel from showFoceCancelCoupon, and bSucess false records a declined
	 * one. The result type comes from the new settlement's method code: 14 for points, 10 for free
	 * product, 11 for one-plus-one, 9 otherwise.
	 */
	private void cancelDCStlmtEnd(final boolean bNormal, final boolean bSucess, final DStlmt newStlmt, String strApprNo, int errCode, String errMsg,Object obj, String cardNum, String userNm, String UserPn ) {
		Trace.Debug("++ cancelStlmtEnd");
		String strYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
		String strHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
		
		String strCardNum = cardNum;
		String strRtnMsg = "";
		
		//점포 포인트의 경우 별도 처리가 필요하다.
		if(obj != null){
			// Point cancel data gives a message of cardNum,remainPoint followed by userNm and
			// UserPn when present. For example, customer 1234 with 800 points left and a name only
			// gives 1234,800,name. An original DStlmt, from a forced cancel, supplies its own
			// return message and approval number. A null obj leaves the message empty.
			if(obj instanceof ProdPointCancelPayData ){
				ProdPointCancelPayData prodPointCancelPayData = (ProdPointCancelPayData) obj;
				strRtnMsg = cardNum + "," + String.valueOf(prodPointCancelPayData.getRemainPoint());
				if(userNm != null){
					strRtnMsg += "," + userNm;
				}
				if(UserPn != null){
					strRtnMsg += "," + UserPn;
				}
				// The server result date is split after 8 characters: the first 8 become the date
				// part and the rest the time part, so a 14-character value splits 8 and 6.
				String resultDate  = prodPointCancelPayData.getResultDate();
				strYmd = resultDate.substring(0, 8);
				strHms = resultDate.substring(8, resultDate.length());
			}else if( obj instanceof DStlmt){
				//결제 취소 확인 버튼 처리시.
				DStlmt oldStlmt = (DStlmt) obj;

				strRtnMsg =  oldStlmt.getStlmtRtnMsg();
				strApprNo = oldStlmt.getStlmtAprvNum();
			}
		}
		// A missing login uid becomes -1, so Long.parseLong below gets a numeric value.
		String strLoginNameUid = DbConfig.AppInfo.getString(m_context, "LOGIN_UID");
		if(TextUtils.isEmpty(strLoginNameUid)){
			strLoginNameUid = "-1";
		}
		Trace.Debug(">> strYmd strHms = " + strYmd + ", " + strHms + ", newStlmt.getStlmtMtdCd() : " + newStlmt.getStlmtMtdCd());
		DbReqSetStlmtCnclEnd req = new DbReqSetStlmtCnclEnd(m_context, 0, newStlmt.getStlmtUid(), bSucess, 
				strCardNum, null, strApprNo, 
				strYmd, strHms, strRtnMsg, 
				null, null, null,null, null, null, 
				Long.parseLong(strLoginNameUid), -1L, bNormal, getUsrUid(),
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.arg1 < 0)
						{
							Trace.Debug("OrderInfoView ############## onCallBack 쿠폰 취소 db 에러  arg0="+msg.arg1+" arg1="+msg.arg2);
						}
						else 
						{
							// Switches the listener to this object, so the result codes below
							// reach onCallBack, which forwards them to the cancel-order listener
							// when one is set.
							m_listener = m_paymentMgr;
							if (bSucess) {
								// 포인트 취소/강제포인트 취소, 강제쿠폰 취소 결과 처리
								if("PNT_STLMT_CNCL".equals(newStlmt.getStlmtMtdCd()) || "PNT_STLMT_FCNCL".equals(newStlmt.getStlmtMtdCd()) )
								{
									// For point cancels msg.obj is a DSale, and its uid goes out
									// with code 14. The receipt number is then read and the cancel
									// receipt printed through requestDStlmt.
									long lSaleUid = ((DSale)msg.obj).getSaleUid(); 
									m_listener.onCallBack(14, 0, "포인트 취소 완료", lSaleUid);
									
									String strReceiptNum = getReceiptNum(m_StorePointCancelStlmt);
									requestDStlmt(m_StorePointCancelStlmt.getStlmtUid(),strReceiptNum);
								}
								else if( "FREE_PDT_CNCL".equalsIgnoreCase(newStlmt.getStlmtMtdCd()) || "FREE_PDT_FCNCL".equalsIgnoreCase(newStlmt.getStlmtMtdCd()) )
								{
									m_listener.onCallBack(10, 0, "쿠폰 취소 완료", null);
								}
								else if("1PLUS1_CNCL".equalsIgnoreCase(newStlmt.getStlmtMtdCd())|| "1PLUS1_FCNCL".equalsIgnoreCase(newStlmt.getStlmtMtdCd()) )
								{
									m_listener.onCallBack(11, 0, "쿠폰 취소 완료", null);
								}
								else
								{
									m_listener.onCallBack(9, 0, "쿠폰 취소 완료", null);
								}
							} else {
								// 포인트 취소/강제포인트 취소, 강제쿠폰 취소 결과 처리
								if("PNT_STLMT_CNCL".equals(newStlmt.getStlmtMtdCd()) || "PNT_STLMT_FCNCL".equals(newStlmt.getStlmtMtdCd()) )
								{
									// Failures report the caller's errCode and errMsg under 14 for
									// point codes and 9 for everything else.
									m_listener.onCallBack(14, errCode, errMsg, null);
								}
								else
								{
									m_listener.onCallBack(9, errCode, errMsg, null);
								}
							}
						}
					}
		}
	);
		
		m_objDbMgr = DBManager.getInstance(m_context);
		m_objDbMgr.requestDBData(req);
		Trace.Debug("-- cancelStlmtEnd");
	}
	
	
	
	
	/**
	 * [전문] 백업 단말기에서 발행한 결제를 자체정산 하기 위한 결제취소 시작.
	 * @param dStlmt dStlmt
	 * 			  {@link com.skt.myshop.commondb.response.DStlmt}
	 */
	public void cancelBackupDivPayment(final DStlmt dStlmt) {
		Trace.Debug("++ cancelStlmtStart");
		// Results go to onCallBack, which forwards type 12 unchanged to the cancel-order listener
		// when one is set.
		setListener(this);
		// Two chained DB steps with no VAN call. Cancel start creates the new settlement; its
		// handler then writes a successful cancel end copying the original's card, approval,
		// corporation, store and slip fields.
		AbstractDbRequest req = null;
		// 결제방법 결제취소시.
		 req = new DbReqSetStlmtCnclStart(m_context, 0, dStlmt.getStlmtUid(), null, new Handler(){
			 @Override
			public void handleMessage(Message msg) {
				if (msg.arg1 < 0){
					Trace.Debug("OrderInfoView ##############COUPON 영수증 번호 생성 실패 db 에러  arg0="+msg.arg1+" arg1="+msg.arg2);
				}else{
					//결제 취소 성공.
					DStlmt newStlmt  = (DStlmt) msg.obj;
					String strLoginNameUid = DbConfig.AppInfo.getString(m_context, "LOGIN_UID");
					if(TextUtils.isEmpty(strLoginNameUid)){
						strLoginNameUid = "-1";
					}
					String strYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
					String strHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
					Trace.Debug(">> strYmd strHms = " + strYmd + ", " + strHms);
					// m_objDbMgr is assigned at the end of the outer method before the start
					// request is queued, so it is set by the time this handler runs.
					DbReqSetStlmtCnclEnd req = new DbReqSetStlmtCnclEnd(m_context, 0, newStlmt.getStlmtUid(), true,
							dStlmt.getEncStlmtMtdId(), dStlmt.getStlmtRsltCd(), dStlmt.getStlmtAprvNum(),
							strYmd, strHms, dStlmt.getStlmtRtnMsg(),
							dStlmt.getCdCorp() , dStlmt.getAcqCorp(), dStlmt.getCdCorpCd(), dStlmt.getAcqCorpCd(), dStlmt.getMbrStoreNum(), dStlmt.getSlipNum(),
							Long.parseLong(strLoginNameUid), -1L, true, 
							getUsrUid(),
							new DBHandler(){
								@Override
								public void onDatabaseError(int reqId,int errCode) {
									Trace.Debug("paymentManager ##########백업 단말기 결제 취소 실패시 db 에러  arg0="+reqId+" arg1="+errCode);
									if(m_listener != null) {
										// A failed cancel-end write reports type 12 with -1.
										m_listener.onCallBack(12, -1, "결제 취소 실패", -1);
									}
								}
								

								@Override
								public void onDatabaseResult(int reqId, Object result) {
									Trace.Debug("paymentManager +++++++++++++++ 백업 단말기 결제 취소 db 저장 성공");
									
									String type = getPaymentType(dStlmt.getStlmtMtdCd());
									// Formats the amount with grouping and up to two decimals, so
									// 15000 becomes 15,000. It is joined with the method label
									// from getPaymentType into the cancellation message.
									DecimalFormat df= new DecimalFormat("#,##0.##");
									String totalAmt = df.format(dStlmt.getStlmtAmt());
									StringBuilder builder = new StringBuilder();	// builder 초기화.
									
									builder.append(type);
									builder.append("결제 ");
									builder.append(totalAmt);
									builder.append("원이 매출취소 되었습니다.");
									
									// The sale uid goes to the listener when the DB returns a
									// DSale, otherwise 0.
									long lSaleUid = 0;
									if(result != null){
										lSaleUid = ((DSale)result).getSaleUid(); 
									}
									
									if(m_listener != null) {
										m_listener.onCallBack(12, 0, builder.toString(),lSaleUid);
									}									
								}
					});
					
					//결제 처리 DB 업데이트 부분.
					m_objDbMgr.requestDBData(req);
				 }
			 }
		});
		m_objDbMgr = DBManager.getInstance(m_context);
		m_objDbMgr.requestDBData(req);
		Trace.Debug("-- cancelStlmtStart");
	}
	
	/**
	 * [전문] 배달 화면에서 백업 단말기로 발행한 결제를 취소한다.
	 * @param dStlmt dStlmt
	 * 			  {@link com.skt.myshop.commondb.response.DStlmt}
	 */
	public void cancelDlvBackupDivPayment(final DStlmt dStlmt) {
		Trace.Debug("++ cancelStlmtStart");
		// Same steps as cancelBackupDivPayment, but the cancel end uses the delivery request
		// DbReqSetDlvStlmtCnclEnd.
		setListener(this);
		AbstractDbRequest req = null;
		// 결제방법 결제취소시.
		 req = new DbReqSetStlmtCnclStart(m_context, 0, dStlmt.getStlmtUid(), null, new Handler(){
			 @Override
			public void handleMessage(Message msg) {
				if (msg.arg1 < 0){
					Trace.Debug("OrderInfoView ##############COUPON 영수증 번호 생성 실패 db 에러  arg0="+msg.arg1+" arg1="+msg.arg2);
				}else{
					//결제 취소 성공.
					DStlmt newStlmt  = (DStlmt) msg.obj;
					String strLoginNameUid = DbConfig.AppInfo.getString(m_context, "LOGIN_UID");
					if(TextUtils.isEmpty(strLoginNameUid)){
						strLoginNameUid = "-1";
					}
					String strYmd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
					String strHms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
					Trace.Debug(">> strYmd strHms = " + strYmd + ", " + strHms);
					DbReqSetDlvStlmtCnclEnd req = new DbReqSetDlvStlmtCnclEnd(m_context, 0, newStlmt.getStlmtUid(), true,
							dStlmt.getEncStlmtMtdId(), dStlmt.getStlmtRsltCd(), dStlmt.getStlmtAprvNum(),
							strYmd, strHms, dStlmt.getStlmtRtnMsg(),
							dStlmt.getCdCorp() , dStlmt.getAcqCorp(), dStlmt.getCdCorpCd(), dStlmt.getAcqCorpCd(), dStlmt.getMbrStoreNum(), dStlmt.getSlipNum(),
							Long.parseLong(strLoginNameUid), -1L, true, 
							getUsrUid(),new DBHandler(){
								@Override
								public void onDatabaseError(int reqId, int errCode) {
									Trace.Debug("paymentManager ##########백업 단말기 결제 취소 실패시 db 에러  arg0="+reqId+" arg1="+errCode);
									if(m_listener != null) {
										m_listener.onCallBack(12, -1, "결제 취소 실패", -1);
									}
								}

								@Override
								public void onDatabaseResult(int reqId, Object result) {
									Trace.Debug("paymentManager +++++++++++++++ 백업 단말기 결제 취소 db 저장 성공");
									
									String type = getPaymentType(dStlmt.getStlmtMtdCd());
									DecimalFormat df= new DecimalFormat("#,##0.##");
									String totalAmt = df.format(dStlmt.getStlmtAmt());
									StringBuilder builder = new StringBuilder();	// builder 초기화.
									
									builder.append(type);
									builder.append("결제 ");
									builder.append(totalAmt);
									builder.append("원이 매출취소 되었습니다.");
									long lSaleUid = 0;
									if(result != null){
										lSaleUid = ((DSale)result).getSaleUid(); 
									}
									
									if(m_listener != null) {
										m_listener.onCallBack(12, 0, builder.toString(),lSaleUid);
									}									
								}
					});
					
					//결제 처리 DB 업데이트 부분.
					m_objDbMgr.requestDBData(req);
				 }
			 }
		});
		m_objDbMgr = DBManager.getInstance(m_context);
		m_objDbMgr.requestDBData(req);
		Trace.Debug("-- cancelStlmtStart");
	}
	
	
	
	/**
	 * Splits a DB result message: a negative arg1 calls onDatabaseError with what and arg1,
	 * otherwise onDatabaseResult with what and obj. The anonymous subclasses override only the
	 * methods they need; the defaults do nothing.
	 */
	private class DBHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			if(msg.arg1 < 0){
				onDatabaseError(msg.what, msg.arg1);
			}else{
				onDatabaseResult(msg.what, msg.obj);
			}
		}
		
		public void onDatabaseError(int reqId, int code){
			
		}
		
		public void onDatabaseResult(int reqId, Object obj){
			
		}
	}
	
	/**
	 * 수표 조회.
	 * @param checkData checkData
	 * 			  {@link com.skt.myshop.van.IPaymentConstants#CheckInputParam}
	 */
	public void searchCheck(CheckInputParam checkData) {
		Trace.Debug("++ searchCheck");
		// Check lookup uses type 13 and the same init-then-run pattern as checkVanAuth. It calls
		// searchCheck directly because processVan has no case for type 13.
		if(isCheckParams(13)){
			// For the two VAN codes named in this condition the request is refused with -9992 and
			// no VAN call is made.
			if(m_van.getVanName().equals("FDK") || m_van.getVanName().equals("KOVAN")){
				//VAN사에서 서비스를 제공하지 않음.
				m_listener.onCallBack(m_van.getReqType(), -9992, "수표조회를 지원하지 않는 VAN사 입니다.", null);
			}else{
				if (m_van.isConfirmAuth() ){
					m_van.searchCheck(checkData);
				}else{
					VanInitVO vanInit = m_van.makeVanInitVO();
					final CheckInputParam param = checkData;
					MPayManager.getInstance(m_context).runAsyncAuthInit(vanInit, new MPayCallback<ResultVanAuthVO>(){
						
						@Override
						public void onResulted(ResultVanAuthVO result) {
							if(result != null){
								if(result.getPayResult() == MPayResult.SUCCESS){
									// The new terminal key is saved before the lookup is sent, as
									// in checkVanAuth.
									updateData(result.getTmKey());
									m_van.searchCheck(param);
								}else{
									if(m_listener != null){
										m_listener.onCallBack(m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error, result.getErrMsg()), null);
									}
								}
							}
						}

						@Override
						public void exceptionOccured(Exception e) {
							if(e instanceof MPException)
							{
								MPException ex = (MPException) e;
								Trace.Debug("ErrorCode: " + ex.getErrCode());
								ex.printStackTrace();
								if(ex.isExp())
								{
									String errMsg = TextUtils.isEmpty(ex.getMessage())?ex.getErrCode().getMsg():ex.getMessage();
									if(m_listener != null){
										m_listener.onCallBack(m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error, errMsg), null);
									}
								}
								else
								{
									if(m_listener != null){
										m_listener.onCallBack(m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error2), null);
									}
								}
							}
							else
							{
								e.printStackTrace();
								if(m_listener != null){
									m_listener.onCallBack(m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error2), null);
								}
							}
							
						}

						@Override
						public void onAborted(ResultVanAuthVO result) {
							if(m_listener != null){
								m_listener.onCallBack(m_van.getReqType(), -9998, m_context.getString(R.string.str_van_auth_error,result.getErrMsg()), null);
							}
						}
						
					});
				}
			}
		}
	}

	/**
	 * 코드조회.
	 * @param codeData codeData
	 * 			  {@link com.skt.myshop.van.IPaymentConstants#CodeInputParam}
	 */
	public void queryCode(CodeInputParam codeData) {
		Trace.Debug("++ queryCode");
		if(isCheckParams(6)){
			//VAN사 QUERY_CODE 없음.
		}
	}
	
	/**
	 * ResultAuthVO 데이터를 factorization하여 PaymentResult 객체 생성.
	 * @param authInfo
	 * @return PaymentResult
	 */
	private PaymentResult getResult(ResultAuthVO authInfo){
		// Copies the approval date, time and number and the authorizing department and name, which
		// card, cash and point results share. Callers then add their type-specific fields.
		PaymentResult ret = new PaymentResult();
		ret.setApprDate(authInfo.getAuthDate());
		ret.setAuthDptId(authInfo.getAuthDptId());
		ret.setAuthName(authInfo.getAuthName());
		ret.setApprNum(authInfo.getAuthNum());
		ret.setApprTime(authInfo.getAuthTime());
		return ret;
	}
	

	/**
	 * 결제 결과 콜백 함수
	 */
	@Override
	public void onResult(int type, MPayResult errorcode, String errorMsg,
			Object obj) {
		Trace.Debug("++ PaymentManager.onResult");
		
		// Called by the Van or OCB object with the request type. On success each type's result
		// object becomes a PaymentResult and the message becomes empty. Types outside the switch
		// get no PaymentResult.
		int error = errorcode.getValue();
		String msg = errorMsg;
		Object o = null;
		switch(type){
		case 1:
		{
			if(error == MPayResult.SUCCESS.getValue()) {
				error = 0;
				msg = "";
				if(obj != null && obj instanceof ResultCardVO){				
					ResultCardVO cardInfo = (ResultCardVO) obj;
					PaymentResult result = getResult(cardInfo.getResultAuth());
					// Card results set card company and card corp code from the acquirer fields,
					// and card name and acquirer corp code from the issuer fields. The store id
					// and slip number are added as well.
					result.setCardComp(cardInfo.getAcqComp());
					result.setCardName(cardInfo.getIssComp());
					result.setCardCorpCode(cardInfo.getAcqCode());
					result.setAcqCorpCode(cardInfo.getIssCode());
					result.setMbrStoreNum(cardInfo.getStoreId());
					result.setSlipNum(cardInfo.getStateNo());
					o = result;
				}
				
			}
		}
		break;
		case 2:
		{
			if(error == MPayResult.SUCCESS.getValue()) {
				error = 0;
				msg = "";
				if(obj != null && obj instanceof ResultCashVO){			
					ResultCashVO cashInfo = (ResultCashVO) obj;
					PaymentResult result = getResult(cashInfo.getResultAuth());
					// Cash receipt results have no store or slip number, so both are set to empty
					// strings.
					result.setCardComp(cashInfo.getCashComp());
					result.setCardName(cashInfo.getCashName());
					result.setMbrStoreNum("");
					result.setSlipNum("");
					o = result;
				}
			}
			
		}
		break;
		case 4:
		{
			if(error == MPayResult.SUCCESS.getValue()) {
				error = 0;
				msg = "";
				if(obj != null &&  obj instanceof ResultCardVO){				
					ResultCardVO cardInfo = (ResultCardVO) obj;
					PaymentResult result = getResult(cardInfo.getResultAuth());
					result.setCardComp(cardInfo.getAcqComp());
					result.setCardName(cardInfo.getIssComp());
					result.setCardCorpCode(cardInfo.getAcqCode());
					result.setAcqCorpCode(cardInfo.getIssCode());
					result.setMbrStoreNum(cardInfo.getStoreId());
					result.setSlipNum(cardInfo.getStateNo());
					o = result;
				}
					
			}
		}
		break;
		case 5:
		{
			if(error == MPayResult.SUCCESS.getValue()) {
				error = 0;
				msg = "";
				if(obj != null && obj instanceof ResultCashVO){			
					ResultCashVO cashInfo = (ResultCashVO) obj;
					PaymentResult result = getResult(cashInfo.getResultAuth());
					result.setCardComp(cashInfo.getCashComp());
					result.setCardName(cashInfo.getCashName());
					result.setMbrStoreNum("");
					result.setSlipNum("");
					o = result;
				}
			}
		}
		break;
		// All five point request types share one conversion that adds the added, saved and usable
		// point values.
		case 101:
		case 102:
		case 103:
		case 104:
		case 105:
		{
			if(error == MPayResult.SUCCESS.getValue()) {
				error = 0;
				msg = "";
				if(obj != null && obj instanceof ResultPointVO){			
					ResultPointVO pointInfo = (ResultPointVO) obj;
					PaymentResult result = getResult(pointInfo.getResultAuth());
					result.setAddedPoint(pointInfo.getAddedPoint());
					result.setSavedPoint(pointInfo.getSavedPoint());
					result.setUsablePoint(pointInfo.getUsablePoint());
					o = result;
				}
			}
		}
		break;
		default:
			break;
		
		}
		//실패일 경우 처리.
		if(error != MPayResult.SUCCESS.getValue()) {
			// Both rollback outcomes, successful or failed, are reported as -8000. On any failure
			// the original result object is passed on so makeErrorMsg can read its response code.
			if(error == MPayResult.VAN_ROLLBACK_FAILED.getValue() || error == MPayResult.VAN_ROLLBACK_SUCCESS.getValue())
			{
				error = -8000;
			}
			//실패내역에 대한 정보는 obj로 전달한다.
			o = obj;
		}
		
		if(m_listener != null){
			m_listener.onCallBack(type, error, msg, o);
		}
	}
	
	/**
	 * 영수증 결제 취소 리스너 설정
	 */
	public void setCancelOrderListListener(ICancelOrderListListener listener){
		m_cancelOrderListener = listener;
	}
	
	/**
	 * 결제 취소 리스트 및 saleUid 설정
	 * @param arr
	 * @param saleUid
	 */
	public void addCancelOrderList(ArrayList<CancelOrderItem> arr, long saleUid){
		Trace.Debug("paymentManager addCancelOrderList");
		// Starts a new walk at index 0 over the given list. The sale uid is stored so the order
		// list can be loaded for the cancel receipts.
		m_iterator = new CancelOrderListIterator<CancelOrderItem>(arr);
		m_lSaleUid = saleUid;
		Trace.Debug("PaymentManager addCancelOrderList m_lSaleUid : " + m_lSaleUid);
	}

	/**
	 * Returns true only when the original is a credit payment (CRDT_CRT). In that case cancel(obj)
	 * runs later from the server callbacks, and server errors report type 15. For any other method
	 * it returns false and does nothing.
	 */
	private boolean startCrdtCompare(DStlmt	orgStlmt, final CancelOrderItem obj)
	{
		setListener(this);
		boolean ret = false;
		// 외상결제여부 확인, 외상결제인 경우에만 외상대조 완료 API 호출
		if ("CRDT_CRT".equals(orgStlmt.getStlmtMtdCd()))
		{
			final long lcstUid = orgStlmt.getCstUid();
			DataManager.getInstance().postCrdtCustomerCompare(lcstUid,  new IDataTransferListener(){				
						@Override
						public void onResponseError(int id, int nError, String strErrorMsg, Data objData) {
							// A server error ends this item with type 15 and no cancel is
							// attempted.
							if(m_listener != null){
								m_listener.onCallBack(15, nError, strErrorMsg, null);
							}
						}
						
						@Override
						public void onResponseData(int id, Data data) {
							ProdCrdtCustomerCompareData compareData = (ProdCrdtCustomerCompareData) data;
							// No comparison data, or an empty list, means nothing to reconcile, so
							// the cancel goes ahead straight away.
							if ( compareData == null ) {
								Trace.Debug("postCrdtCustomerCompare NO COMPAREDATA");
								// 결제 취소 수행.
								cancel(obj);
							} else {
								ArrayList<CreditCompareList>  compareList = compareData.getCreditCompareList();
								if (compareList == null || compareList.isEmpty() ) {
									Trace.Debug("postCrdtCustomerCompare NO COMPARELIST");
									// 결제 취소 수행.
									cancel(obj);
								} else {
									ArrayList<CreditCompareCompletionList> list = new ArrayList<CreditCompareCompletionList>();
									DStlmt stlmt = null;
									CreditCompareCompletionList item = null;
									for ( CreditCompareList comp : compareList ) {
										// Each server entry is matched to a local settlement by
										// credit history uid. A match reports status 2 with its
										// settlement uid; no match reports status 0 with uid -1.
										// For example, three entries with one local match give one
										// status-2 and two status-0 items.
										stlmt  = new DbReqGetStlmtByCrdtHisUid(m_context, -1,  comp.getCrdtHisUid(), null ).execute();
										item = new CreditCompareCompletionList();
										if ( stlmt != null ) {
											item.setCrdtHisUid( comp.getCrdtHisUid() );
											item.setStlmtUid( stlmt.getStlmtUid() );
											item.setStsTp("2");
											list.add(item);
										} else {
											item.setCrdtHisUid( comp.getCrdtHisUid() );
											item.setStlmtUid( -1L );
											item.setStsTp("0");
											list.add(item);
										}
										
										Trace.Debug("++postCrdtCustomerCompare item getCrdtHisUid : " + item.getCrdtHisUid() 
												+ ", getStlmtUid : " + item.getStlmtUid()
												+ ", getStsTp : " + item.getStsTp());
									}
									// The cancel starts only after the server accepts the
									// completion list.
									DataManager.getInstance().postCrdtCustomerCompareCompletion(lcstUid, list, new IDataTransferListener(){				
										@Override
										public void onResponseError(int id, int nError, String strErrorMsg,Data objData) {
											if(m_listener != null){
												m_listener.onCallBack(15, nError, strErrorMsg, null);
											}
										}
										
										@Override
										public void onResponseData(int id, Data data) {
											// 결제 취소 수행.
											cancel(obj);
										}
				
										@Override
										public void onFatalError(int errCode, String errMsg) {
											// 비정상 종료에 대한 POPUP 처리.
											CommonPopup dialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener(){
												@Override
												public void onMsgBoxResult(int nMsgBoxID,
														int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
													Page.exitApp();
												}
											});	
											dialog.setTitleText(m_context.getString(R.string.str_popup_service_info_title));
											dialog.setMessage(errMsg);
											dialog.setLeftOKBtnText(m_context.getString(R.string.str_ok));
											dialog.uiDrawMsgBox();
											dialog.show();
										}
									});
								}
							}
						}
						
						@Override
						public void onFatalError(int errCode, String errMsg) {
							// 비정상 종료에 대한 POPUP 처리.
							CommonPopup dialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener(){
								@Override
								public void onMsgBoxResult(int nMsgBoxID,
										int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
									Page.exitApp();
								}
							});	
							dialog.setTitleText(m_context.getString(R.string.str_popup_service_info_title));
							dialog.setMessage(errMsg);
							dialog.setLeftOKBtnText(m_context.getString(R.string.str_ok));
							dialog.uiDrawMsgBox();
							dialog.show();
						}
					 }); 
			//결제취소 진행 대기
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 저장되어 있는 결제 취소 리스트의 cancel 수행.
	 */
	public boolean cancelAllStart(){
		boolean ret = false;
		Trace.Debug("paymentManager cancelStart");
		// Needs a cancel-order listener, and m_iterator must already exist from
		// addCancelOrderList. Only the first item goes through credit comparison; later items are
		// started from onCallBack with cancel directly.
		if(m_cancelOrderListener != null && m_iterator.hasNext()){
			//먼저 주문리스트를 취득
			requestOrderList();
			
			CancelOrderItem obj = m_iterator.next();
			DStlmt orgStlmt = obj.getOrgDstlmt();
			// false means the item is not a credit payment, so it is cancelled at once.
			boolean isCompare = startCrdtCompare(orgStlmt, obj);
			if ( isCompare == false  ) {
				cancel(obj);
			}
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * 결제 취소
	 * @param obj
	 */
	private void cancel(final CancelOrderItem obj){
		// Cancels one item according to its original method code. Most branches first create a
		// cancel-start settlement that supplies the receipt number. They then either send a VAN or
		// OCB cancel, whose result arrives in onCallBack, or write the cancel end themselves and
		// report type 7 for cash or 15 for credit.
		m_objDbMgr = DBManager.getInstance(m_context);
		// Installing this object as listener routes VAN results and the codes sent below into
		// onCallBack.
		setListener(this);
		Trace.Debug("paymentManager cancel");
		Bitmap signBmp = obj.getSignBmp();
		int signBgColor = obj.getBgColor();
		final DStlmt orgData=  obj.getOrgDstlmt();
		String cardNum = obj.getCardNum();
		String cardWccType = obj.getCardWccType();
		final String stlmtMtdCd = orgData.getStlmtMtdCd();
		boolean isCatYN =  orgData.getCatUseYn(); //true cat 사용
		final long lCstUid = obj.getCstUid();
		AbstractDbRequest req = null;
		
		Trace.Debug("PaymentManager cancel m_lSaleUid : " + m_lSaleUid);
		Trace.Debug("PaymentManager cancel orgData orgData.getSaleUid() : " + orgData.getSaleUid());
		Trace.Debug("PaymentManager cancel orgData orgData.getEncStlmtMtdId() : " + orgData.getEncStlmtMtdId());
		
		// Methods other than cash and credit need a card number; without one, or for any other
		// case, the item reports -9997.
		if(!TextUtils.isEmpty(cardNum) || stlmtMtdCd.equals("CSH_STLMT") || stlmtMtdCd.equals("CRDT_CRT")) {
			// An item already marked cancelled reports -9994; onCallBack then forwards it and
			// moves on to the next item.
			if(obj.getIsCancel()){
				Trace.Debug("paymentManager 이미 취소처리 되어서 리턴" );
				if(m_listener != null){
					m_listener.onCallBack(7,-9994, null, null);
				}
			}else{
				// Payments made on a backup device are not cancelled here and report -9993 with an
				// explanatory string. cancelBackupDivPayment is the separate path for them.
				if(isCatYN){
					Trace.Debug("paymentManager 백업단말기라서  리턴" );
					if(m_listener != null){
						m_listener.onCallBack(7,-9993, m_context.getString(R.string.str_receipt_backup_device_content), null);
					}
				}
				else{
					if(stlmtMtdCd.equals("CD_STLMT")) {
						//신용카드 취소 시 영수증 번호 생성 후 카드 취소
						Trace.Debug("paymentManager cancel  신용카드 인 경우" );
						// Without a signature image the code -9996 is sent. onCallBack treats it
						// as a request for a signature: the item stays uncancelled and the run
						// stops.
						if(obj.getSignBmp() == null){
							
							if(m_listener != null){
								m_listener.onCallBack(7,-9996, null, null);
							}
						}else{
							// 결제방법 결제취소시.
							Trace.Debug("paymentManager ++++++++++++ 카드 영수증 번호 생성한다.");
							// Creating the cancel settlement first is what yields the receipt
							// number the VAN cancel needs.
							req = new DbReqSetStlmtCnclStart(m_context, REQUEST_GET_RECEIPTNUM, orgData.getStlmtUid(), obj.getReasonCancel(), new DBHandler(){
								@Override
								public void onDatabaseError(int reqId,int errCode) {
									Trace.Debug("paymentManager ########## 카드 영수증 번호 생성 실패 db 에러  arg0="+reqId+" arg1="+errCode);
									if(m_listener != null){
										// If the cancel settlement cannot be created, the item
										// reports -9995 and no VAN request is sent.
										m_listener.onCallBack(7,-9995, "영수증번호 생성에 실패하였습니다.", null);
									}
								}

								@Override
								public void onDatabaseResult(int reqId, Object obj) {
									Trace.Debug("paymentManager ++++++++++++++카드 영수증 번호 생성 성공");
									
									if(obj != null){
										DStlmt stlmt = (DStlmt) obj;
										// next() has already advanced, so index-1 is the item
										// being cancelled. The new settlement is attached so
										// onCallBack can write its cancel end.
										int index = m_iterator.getIndex();
										CancelOrderItem data = m_iterator.getItem(index-1);
										data.setNewDstlmt(stlmt);
										
										CardInputParam  param = new CardInputParam();
										param.setApprDate(orgData.getStlmtAprvYmd());
										Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());
										param.setApprNum(orgData.getStlmtAprvNum());
										Trace.Debug("paymentManager 승인번호:" + param.getApprNum());
										param.setApprTime(orgData.getStlmtAprvHms());
										Trace.Debug("paymentManager 승인시간:" + param.getApprTime());
										param.setCardNum(cardNum);
										Trace.Debug("paymentManager 카드번호:" + param.getCardNum());
										param.setCardWcc(cardWccType);
										Trace.Debug("paymentManager WCC TYPE=" +param.getCardWcc());
										// The receipt number, tip and VAT come from the new cancel
										// settlement, with tip and VAT sent as absolute values.
										// The total comes from the original amount.
										param.setReceiptNum(stlmt.getReqAprvNum());
										Trace.Debug("paymentManager 영수증번호:" + param.getReceiptNum());
										param.setServiceCharge(Long.toString(Math.abs(stlmt.getTipAmt())));
										Trace.Debug("paymentManager 봉사료:" + param.getServiceCharge());
										param.setTotalAmount(Long.toString(orgData.getStlmtAmt()));
										Trace.Debug("paymentManager 결제금액:" + param.getTotalAmount());
										param.setValueAddedTax(Long.toString(Math.abs(stlmt.getVatAmt())));
										Trace.Debug("paymentManager 부가세:" + param.getValueAddedTax());
										param.setSignBmp(signBmp);
										
										Trace.Debug("paymentManager 사인 이미지:" + param.getSignBmp().getClass().getName());
										param.setBgColor(signBgColor);
										Trace.Debug("paymentManager 사인 이미지 배경색:" + param.getBgColor());
										// A stored installment count of 1 is sent as 0, so 1
										// becomes "0" while 3 stays "3".
										int payMonth = orgData.getInstlmtNum();
										if(payMonth == 1) {
											payMonth = 0;
										}
										param.setPayMonth(String.valueOf(payMonth));
										Trace.Debug("paymentManager 할부 개월수:" + param.getPayMonth());
										// Goes through the VAN validation and auth path as type 4;
										// the VAN's answer arrives in onCallBack.
										cancelCard(param);
									}
								}
								
							});
							m_objDbMgr.requestDBData(req);
						}
					}else if(stlmtMtdCd.equals("CSH_STLMT")) {
						//결제의 영수증 번호 생성
						Trace.Debug("paymentManager 현금 결제의 영수증 번호 생성한다.");
						//구분을 위해 코드를 지정해둔다.
						req = new DbReqSetStlmtCnclStart(m_context, REQUEST_GET_RECEIPTNUM, orgData.getStlmtUid(), obj.getReasonCancel(), new DBHandler(){
							@Override
							public void onDatabaseError(int reqId,int errCode) {
								Trace.Debug("paymentManager #############현금 결제 영수증 번호 생성 실패 db 에러  arg0="+reqId+" arg1="+errCode);
								if(m_listener != null){
									m_listener.onCallBack(7,-9995, "영수증번호 생성에 실패하였습니다.", null);
								}
							}

							@Override
							public void onDatabaseResult(int reqId, Object obj) {
								if(obj != null){
									DStlmt resultData = (DStlmt)obj;
									int index = m_iterator.getIndex();
									CancelOrderItem data = m_iterator.getItem(index-1);
									data.setNewDstlmt(resultData);
									long totalAmt = orgData.getStlmtAmt();
									String strLoginNameUid = DbConfig.AppInfo.getString(m_context, "LOGIN_UID");
									if(TextUtils.isEmpty(strLoginNameUid)){
										strLoginNameUid = "-1";
									}
									String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
									// Cash needs no external call: the cancel end is written at
									// once as successful, with the current time and no card data.
									String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
									//성공시
									DbReqSetStlmtCnclEnd req = new DbReqSetStlmtCnclEnd(m_context, REQUEST_SET_CANCELRECEIPT,  
											resultData.getStlmtUid(), true, 
											null, null, null, 
											ymd, hms, null,
											 null, null, null,
											 null, null, null,
											 Long.parseLong(strLoginNameUid), -1L, getUsrUid(), new DBHandler(){
										@Override
										public void onDatabaseError(int reqId,int errCode) {
											Trace.Debug("paymentManager ##########현금 결제 실패시 db 에러  arg0="+reqId+" arg1="+errCode);
											if(m_listener != null) {
												m_listener.onCallBack(7, -1, "결제 취소 실패", -1);
											}
										}

										@Override
										public void onDatabaseResult(int reqId, Object sale) {
											//결과값을 전달받고 영수증 발행.
											Trace.Debug("paymentManager +++++++++++++++ 현금 결제 취소 db 저장 성공");
											
											String type = getPaymentType(orgData.getStlmtMtdCd());
											DecimalFormat df= new DecimalFormat("#,##0.##");
											String totalAmt = df.format(orgData.getStlmtAmt());
											StringBuilder builder = new StringBuilder();	// builder 초기화.
											
											builder.append(type);
											builder.append("결제 ");
											builder.append(totalAmt);
											builder.append("원이 매출취소 되었습니다.");
										
											long lSaleUid = 0;
											if(sale != null){
												lSaleUid = ((DSale)sale).getSaleUid(); 
											}
											
											if(m_listener != null) {
												// Reports type 7 with the formatted message and sale
												// uid, then reads the receipt number and prints the
												// cancel receipt.
												m_listener.onCallBack(7, 0, builder.toString(),lSaleUid);
											}
											
											String strReceiptNum = getReceiptNum(resultData);
											requestDStlmt(resultData.getStlmtUid(), strReceiptNum);
										}
										
									});

									m_objDbMgr.requestDBData(req);									
								}
								
							}
							
						});
						m_objDbMgr.requestDBData(req);
						
					}else if( "CRDT_CRT".equals(stlmtMtdCd)) {

						//결제의 영수증 번호 생성
						Trace.Debug("paymentManager 외상 결제의 영수증 번호 생성한다.");
						req = new DbReqSetStlmtCnclStart(m_context, REQUEST_GET_RECEIPTNUM, orgData.getStlmtUid(), obj.getReasonCancel(), new DBHandler(){
							@Override
							public void onDatabaseError(int reqId,int errCode) {
								Trace.Debug("paymentManager ############# 외상 결제 취소 영수증 번호 생성 실패 db 에러  arg0="+reqId+" arg1="+errCode);
								if(m_listener != null){
									// Credit items report this failure as type 15 instead of 7.
									m_listener.onCallBack(15, -9995, "영수증번호 생성에 실패하였습니다.", null);
								}
							}

							@Override
							public void onDatabaseResult(int reqId, Object obj) {
								if(obj != null){
									DStlmt resultData = (DStlmt)obj;
									int index = m_iterator.getIndex();
									CancelOrderItem data = m_iterator.getItem(index-1);
									data.setNewDstlmt(resultData);
									String strLoginNameUid = !TextUtils.isEmpty(DbConfig.AppInfo.getString(m_context, "LOGIN_UID"))?DbConfig.AppInfo.getString(m_context, "LOGIN_UID"):"-1";
									String ymd = TimeDate.getCurTime(TimeDate.FORMAT_YYYYMMDD);
									String hms = TimeDate.getCurTime(TimeDate.FORMAT_HHMMSS);
									//성공시
								
									long lCrdtHistUid = orgData.getCrdtHisUid();
									// Sends the credit cancel to the server with the credit
									// history, customer and new settlement uids, the current date
									// and the CRDT_CRT_CNCL code.
									final String strLoginUid = strLoginNameUid;
									DataManager.getInstance().postCrdtCustomerCancel(lCrdtHistUid,lCstUid,resultData.getStlmtUid(), ymd, "CRDT_CRT_CNCL", new IDataTransferListener(){
										 @Override
										public void onResponseError(int id, int nError, String strErrorMsg, Data objData) {
											// When the server refuses, the cancel end is still
											// written, marked unsuccessful. The server's code and
											// message then go out as type 15 whether or not that
											// DB write succeeds.
											final int nDataError = nError;
											final String strDataErrMsg = strErrorMsg;
											DbReqSetStlmtCnclEnd req = new DbReqSetStlmtCnclEnd(m_context, REQUEST_SET_CANCELRECEIPT,  
													resultData.getStlmtUid(), false, 
													orgData.getEncStlmtMtdId(), null, null, 
													ymd, hms, orgData.getStlmtRtnMsg(),
													 null, null, null,
													 null, null, null,
													 Long.parseLong(strLoginNameUid), -1L, getUsrUid(), new DBHandler(){
														@Override
														public void onDatabaseError(int reqId,
																int errCode) {
															if(m_listener != null){
																m_listener.onCallBack(15, nDataError, strDataErrMsg, null);
															}
														}

														@Override
														public void onDatabaseResult(
																int reqId, Object result) {
															if(m_listener != null){
																m_listener.onCallBack(15, nDataError, strDataErrMsg, null);
															}
														}
													 });

													 m_objDbMgr.requestDBData(req);	
										 }
										 
										 @Override
										public void onResponseData(int id, Data data) {
											//성공시
											long lCrdtHistUid = ((ProdCrdtCustomerCancelData)data).getCrdtHisUid();
											Trace.Debug(">> postCrdtCustomerCancel lCrdtHistUid : " + lCrdtHistUid);
											
											// Stores the credit history uid returned by the server
											// with the successful cancel end.
											DbReqSetStlmtCnclEnd req = new DbReqSetStlmtCnclEnd(m_context, REQUEST_SET_CANCELRECEIPT,  
													resultData.getStlmtUid(), true, 
													orgData.getEncStlmtMtdId(), null, null, 
													ymd, hms, orgData.getStlmtRtnMsg(),
													 null, null, null,
													 null, null, null,
													 Long.parseLong(strLoginUid), lCrdtHistUid, getUsrUid(), new DBHandler(){
													@Override
													public void onDatabaseError(int reqId,
															int errCode) {
														Trace.Debug("paymentManager ##########외상 결제 취소 실패시 db 에러  arg0="+reqId+" arg1="+errCode);
														if(m_listener != null) {
															m_listener.onCallBack(15, -1, "결제 취소 실패", null);
														}
													}

													@Override
													public void onDatabaseResult(int reqId, Object sale) {
														//결과값을 전달받고 영수증 발행.
														Trace.Debug("paymentManager +++++++++++++++ 외상 결제 취소 db 저장 성공");
														
														String type = getPaymentType(orgData.getStlmtMtdCd());
														DecimalFormat df= new DecimalFormat("#,##0.##");
														String totalAmt = df.format(orgData.getStlmtAmt());
														StringBuilder builder = new StringBuilder();	// builder 초기화.
														
														builder.append(type);
														builder.append("결제 ");
														builder.append(totalAmt);
														builder.append("원이 매출취소 되었습니다.");
													
														long lSaleUid = 0;
														if(sale != null){
															lSaleUid = ((DSale)sale).getSaleUid(); 
														}
														
														// The receipt is requested before the type 15
														// success callback is sent.
														String strReceiptNum = getReceiptNum(resultData);
														requestDStlmt(resultData.getStlmtUid(), strReceiptNum);
														
														Trace.Debug("PaymentManager cancel 성공 m_lSaleUid : " + m_lSaleUid);
														Trace.Debug("PaymentManager cancel 성공 orgData.getSaleUid() : " + orgData.getSaleUid());
														Trace.Debug("PaymentManager cancel 성공 New lSaleUid : " + lSaleUid);
														Trace.Debug("PaymentManager cancel 성공 New orgData.getEncStlmtMtdId() : " + orgData.getEncStlmtMtdId());
														
														
														if(m_listener != null) {
															m_listener.onCallBack(15, 0, builder.toString(),lSaleUid);
														}
														
													}
													
												});

												m_objDbMgr.requestDBData(req);											
										 }
										 
										 @Override
										public void onFatalError(int errCode, String errMsg) {
												// 비정상 종료에 대한 POPUP 처리.
												CommonPopup dialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener(){
													@Override
													public void onMsgBoxResult(int nMsgBoxID,
															int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
														Page.exitApp();
													}
												});	
												dialog.setTitleText(m_context.getString(R.string.str_popup_service_info_title));
												dialog.setMessage(errMsg);
												dialog.setLeftOKBtnText(m_context.getString(R.string.str_ok));
												dialog.uiDrawMsgBox();
												dialog.show();
										}
									}); 
								}
								
							}
							
						});
						m_objDbMgr.requestDBData(req);
						
					} else if( stlmtMtdCd.equals("CSH_CORP_STLMT") || stlmtMtdCd.equals("CSH_PRIV_STLMT") ) {
						//결제의 영수증 번호 생성
						Trace.Debug("paymentManager 현금 영수증의 영수증번호 생성한다.");
						// Business cancels (CSH_CORP_STLMT) and personal ones differ only in the
						// cash type label sent to the VAN.
						String temp = stlmtMtdCd.equals("CSH_CORP_STLMT") ? "사업자지출증빙" : "현금영수증";
						final String cashType = temp;
						req = new DbReqSetStlmtCnclStart(m_context, REQUEST_GET_RECEIPTNUM, orgData.getStlmtUid(), obj.getReasonCancel(), new DBHandler(){
							@Override
							public void onDatabaseError(int reqId,int errCode) {
								Trace.Debug("paymentManager ##############현금 영수증 번호 생성 실패 db 에러  arg0="+reqId+" arg1="+errCode);
								if(m_listener != null){
									m_listener.onCallBack(7,-9995, "영수증번호 생성에 실패하였습니다.", null);
								}
							}

							@Override
							public void onDatabaseResult(int reqId, Object obj) {
								if(obj != null){
									Trace.Debug("paymentManager ++++++++++++현금 영수증 번호 생성 성공");
									DStlmt stlmt = (DStlmt) obj;
									int index = m_iterator.getIndex();
									CancelOrderItem data = m_iterator.getItem(index-1);
									data.setNewDstlmt(stlmt);
									
									CashReceiptInputParam  param = new CashReceiptInputParam();
									param.setApprDate(orgData.getStlmtAprvYmd());
									Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());
									param.setApprNum(orgData.getStlmtAprvNum());
									Trace.Debug("paymentManager 승인번호:" + param.getApprNum());
									param.setApprTime(orgData.getStlmtAprvHms());
									Trace.Debug("paymentManager 승인시간:" + param.getApprTime());
									param.setCashNum(cardNum);
									Trace.Debug("paymentManager 현금 카드번호:" + param.getCashNum());
									param.setCashType(cashType);
									Trace.Debug("paymentManager 현금 영수증 종류:" + param.getCashType());
									param.setReceiptNum(stlmt.getReqAprvNum());
									Trace.Debug("paymentManager 현금 영수증 번호:" + param.getReceiptNum());
									param.setTotalAmount(Long.toString(orgData.getStlmtAmt()));
									Trace.Debug("paymentManager 결제금액:" + param.getTotalAmount());
									param.setCashWcc(cardWccType);
									Trace.Debug("paymentManager WCC TYPE:" + param.getCashWcc());
									param.setValueAddedTax(Long.toString(Math.abs(stlmt.getVatAmt())));
									Trace.Debug("paymentManager 부가세:" + param.getValueAddedTax());
									param.setServiceCharge(Long.toString(Math.abs(stlmt.getTipAmt())));
									Trace.Debug("paymentManager 봉사료:" + param.getServiceCharge());
									
									// Goes through the VAN path as type 5; because m_isCancelDlv
									// is false here, onCallBack uses the normal cancel-end
									// request.
									cancelCashReceipt(param);
								}
							}
							
						});
						m_objDbMgr.requestDBData(req);
					}else if( stlmtMtdCd.equals("OCB_STLMT") || stlmtMtdCd.equals("OCB_SAVE")){				
						int temp = 0;
						// 0 for OCB_STLMT and 1 for OCB_SAVE; the value picks request type 105 or
						// 104 below.
						if ( !stlmtMtdCd.equals("OCB_STLMT") )
							temp = 1;
						final int type = temp;
						
						//OCB 적립/결제의 영수증 번호 생성
						req = new DbReqSetStlmtCnclStart(m_context, REQUEST_GET_RECEIPTNUM, orgData.getStlmtUid(), obj.getReasonCancel(), new DBHandler(){
							@Override
							public void onDatabaseError(int reqId,int errCode) {
								Trace.Debug("paymentManager ##############OCB 영수증 번호 생성 실패 db 에러  arg0="+reqId+" arg1="+errCode);
								if(m_listener != null){
									m_listener.onCallBack(7,-9995, "영수증번호 생성에 실패하였습니다.", null);
								}
							}

							@Override
							public void onDatabaseResult(int reqId, Object obj) {
								if(obj != null){
									Trace.Debug("paymentManager ++++++++++++OCB 영수증 번호 생성 성공");
									DStlmt stlmt = (DStlmt) obj;
									int index = m_iterator.getIndex();
									CancelOrderItem data = m_iterator.getItem(index-1);
									data.setNewDstlmt(stlmt);
									
									PointInputParam  param = new PointInputParam();
									param.setAmount(Long.toString(orgData.getStlmtAmt()));
									Trace.Debug("paymentManager 결제금액:" + param.getAmount());
									param.setApprDate(orgData.getStlmtAprvYmd());
									Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());
									param.setApprNum(orgData.getStlmtAprvNum());
									Trace.Debug("paymentManager 승인번호:" + param.getApprNum());
									param.setApprTime(orgData.getStlmtAprvHms());
									Trace.Debug("paymentManager 승인시간:" + param.getApprTime());
									param.setPointNum(cardNum);
									Trace.Debug("paymentManager 포인트 카드번호:" + param.getPointNum());
									param.setReceiptNum(stlmt.getReqAprvNum());
									Trace.Debug("paymentManager 현금 영수증 번호:" + param.getReceiptNum());
									
									if(type == 0){ // OCB 결제 취소
										cancelOCBPayPoint(param);
									}else{
										cancelOCBSavePoint(param);
									}
	
								}
							}
							
						});
						m_objDbMgr.requestDBData(req);
					}
					else if(stlmtMtdCd.equals("GFTCN_STLMT") || stlmtMtdCd.equals("PNT_STLMT")
							|| stlmtMtdCd.equals("CSHCN_STLMT") || stlmtMtdCd.equals("WNGCPN_STLMT")
							)
					{
						
					}
					else if(stlmtMtdCd.equals("BTNG_STLMT"))
					{
					}
				}
			}
		}
		else
		{
			// Reached when there is no card number and the method is neither cash nor credit.
			if(m_listener != null){
				m_listener.onCallBack(7,-9997, null, null);
			}
		}
	}
	
	/**
	 * 저장되어 있는 결제 취소 리스트의 배달 결제 취소 수행.
	 */
	public boolean cancelDlvStart(){
		boolean ret = false;
		// Like cancelAllStart, but each item is cancelled as a cash receipt through cancelDlv,
		// without credit comparison.
		if(m_cancelOrderListener != null && m_iterator.hasNext()){
			//먼저 주문리스트를 취득
			requestOrderList();
			
			CancelOrderItem obj = m_iterator.next();
			cancelDlv(obj);
			ret = true;
		}
		
		return ret;
	}
	
	/**
	 * 배달 결제 취소 (현금영수증 취소로 처리)
	 * @param obj
	 */
	private void cancelDlv(final CancelOrderItem obj){
		Trace.Debug("paymentManager cancel");
		// Set before any work so the type 5 result is written with the delivery cancel-end
		// request.
		m_isCancelDlv = true;
		m_objDbMgr = DBManager.getInstance(m_context);
		setListener(this);
		obj.getSignBmp();
		obj.getBgColor();
		final DStlmt orgData=  obj.getOrgDstlmt();
		String cardNum = obj.getCardNum();
		String cardWccType = obj.getCardWccType();
		final String stlmtMtdCd = orgData.getStlmtMtdCd();
		orgData.getCatUseYn();
		obj.getCstUid();
		
		if(obj.getIsCancel()){
			Trace.Debug("paymentManager 이미 취소처리 되어서 리턴" );
			if(m_listener != null){
				m_listener.onCallBack(7,-9994, null, null);
			}
		}else{
			// Every delivery cancel is sent as a cash receipt cancel. CSH_CORP_STLMT gets the
			// business label and all other codes the personal one.
			String temp = stlmtMtdCd.equals("CSH_CORP_STLMT") ? "사업자지출증빙" : "현금영수증";
			final String cashType = temp;
			DbReqSetStlmtCnclStart req = new DbReqSetStlmtCnclStart(m_context, REQUEST_GET_RECEIPTNUM, orgData.getStlmtUid(), obj.getReasonCancel(), new DBHandler(){
				@Override
				public void onDatabaseError(int reqId,int errCode) {
					Trace.Debug("paymentManager ##############현금 영수증 번호 생성 실패 db 에러  arg0="+reqId+" arg1="+errCode);
					// Reset because no VAN result will arrive for this item.
					m_isCancelDlv = false;
					if(m_listener != null){
						m_listener.onCallBack(7,-9995, "영수증번호 생성에 실패하였습니다.", null);
					}
				}

				@Override
				public void onDatabaseResult(int reqId, Object obj) {
					if(obj != null){
						Trace.Debug("paymentManager ++++++++++++현금 영수증 번호 생성 성공");
						DStlmt stlmt = (DStlmt) obj;
						int index = m_iterator.getIndex();
						CancelOrderItem data = m_iterator.getItem(index-1);
						data.setNewDstlmt(stlmt);
						
						CashReceiptInputParam  param = new CashReceiptInputParam();
						param.setApprDate(orgData.getStlmtAprvYmd());
						Trace.Debug("paymentManager 승인 날짜:" + param.getApprDate());
						param.setApprNum(orgData.getStlmtAprvNum());
						Trace.Debug("paymentManager 승인번호:" + param.getApprNum());
						param.setApprTime(orgData.getStlmtAprvHms());
						Trace.Debug("paymentManager 승인시간:" + param.getApprTime());
						param.setCashNum(cardNum);
						Trace.Debug("paymentManager 현금 카드번호:" + param.getCashNum());
						param.setCashType(cashType);
						Trace.Debug("paymentManager 현금 영수증 종류:" + param.getCashType());
						param.setReceiptNum(stlmt.getReqAprvNum());
						Trace.Debug("paymentManager 현금 영수증 번호:" + param.getReceiptNum());
						param.setTotalAmount(Long.toString(orgData.getStlmtAmt()));
						Trace.Debug("paymentManager 결제금액:" + param.getTotalAmount());
						param.setCashWcc(cardWccType);
						Trace.Debug("paymentManager WCC TYPE:" + param.getCashWcc());
						param.setValueAddedTax(Long.toString(Math.abs(stlmt.getVatAmt())));
						Trace.Debug("paymentManager 부가세:" + param.getValueAddedTax());
						param.setServiceCharge(Long.toString(Math.abs(stlmt.getTipAmt())));
						Trace.Debug("paymentManager 봉사료:" + param.getServiceCharge());
						
						// The VAN's type 5 answer reaches onCallBack, which sees m_isCancelDlv and
						// clears it.
						cancelCashReceipt(param);
					}
				}
				
			});
			m_objDbMgr.requestDBData(req);
		}
	}
	
	/**
	 * 결제 방법 Return
	 * @param mtdCode
	 * @return
	 */
	private String getPaymentType(String mtdCode) {
		// Maps original method codes to the label used in cancellation messages; PNT_STLMT shares
		// the card label. Null or unknown codes give an empty string, so the message begins
		// directly with the word for payment.
		String strSaleSeperate = "";
		if(mtdCode != null){
			if(mtdCode.equals("CD_STLMT")) {
				strSaleSeperate = "카드";
			}else if(mtdCode.equals("CSH_STLMT")) {
				strSaleSeperate = "현금";
			}else if(mtdCode.equals("CSH_CORP_STLMT")) {
				strSaleSeperate = "현금영수증 (사업자)";
			}else if(mtdCode.equals("CSH_PRIV_STLMT")) {
				strSaleSeperate = "현금영수증 (개인)";
			}else if(mtdCode.equals("OCB_STLMT")) {
				strSaleSeperate = "OK 캐쉬백(결제)";
			}else if(mtdCode.equals("OCB_SAVE")) {
				strSaleSeperate = "OK 캐쉬백(적립)";
			}else if(mtdCode.equals("GFTCN_STLMT")) {
				strSaleSeperate = "기프티콘";
			}else if(mtdCode.equals("PNT_STLMT")) {
				strSaleSeperate = "카드";
			}else if(mtdCode.equals("CSHCN_STLMT")) {
				strSaleSeperate = "캐쉬콘";
			}else if(mtdCode.equals("WNGCPN_STLMT")) {
				strSaleSeperate = "윙쿠폰";
			}else if(mtdCode.equals("BTNG_STLMT")) {
				strSaleSeperate = "바통결제";
			}
		}
		return strSaleSeperate;
	}
	private void requestOrderList() {
		Trace.Debug("paymentManager ++++++++ requestOrderList");
		// First step of the receipt data chain. The order list load triggers requestSaleItem,
		// whose handler sets m_saleData. Both must arrive before printReceipt can print.
		if(m_lSaleUid > 0){ // 0 은 에러.
			Trace.Debug("paymentManager ++++++++ saleUid가 있어서 order 리스트를 요청한다.");
			AbstractDbRequest reqMenuList = new DbReqGetOdrList(m_context, 0, m_lSaleUid, new OdrListResultHandler());
			m_objDbMgr = DBManager.getInstance(m_context);
			m_objDbMgr.requestDBData(reqMenuList);
		}else{
			Trace.Debug("paymentManager ++++++++ saleUid가 없어서 영수증 출력 못한다.");
		}
	}

	private void requestSaleItem() {
		Trace.Debug("paymentManager ++++++++ requestSaleItem");
		AbstractDbRequest reqCancelOrderInfo = new DbReqGetSale(m_context, 0, m_lSaleUid, new SaleResultHandler());
		// Uses m_objDbMgr as assigned by requestOrderList.
		m_objDbMgr.requestDBData(reqCancelOrderInfo);
	}
	
	/**
	 * Runs synchronously: rereads the settlement, then its sale, and returns the sale's receipt
	 * number. Returns an empty string when the settlement is no longer found.
	 */
	private String getReceiptNum(DStlmt stlmt){
		DStlmt newStlmt = refreshStlmt(stlmt);
		String ret = null;
		if(newStlmt == null){
			ret = "";
		}else{
			DSale sale = new DbReqGetSale(m_context, 0, newStlmt.getSaleUid(), null).execute();
			ret = sale.getRcptNum();
		}
		return ret;
	}
	
	private DStlmt refreshStlmt(DStlmt stlmt){
		DStlmt newStlmt = new DbReqGetStlmt(m_context, 0, stlmt.getStlmtUid(), null).execute();
		
		return newStlmt;
	}
	
	private void requestDStlmt(long stlmtUid, final String strReciptNum) {
		// Reads the settlement asynchronously and prints its cancel receipt.
		// m_StorePointCancelStlmt is then cleared because the point-cancel path is done with it.
		AbstractDbRequest reqDStlmtInfo = new DbReqGetStlmt(m_context, 0, stlmtUid, new Handler() {
			@Override
	    	public void handleMessage(Message msg) {
				if (msg.arg1 >= 0) {
					if(msg.obj != null){
						Trace.Debug("paymentManager ++++++++ saleUid에 따른 DSale데이터를  받아왔다.");
						printReceipt((DStlmt) msg.obj, strReciptNum);
						m_StorePointCancelStlmt = null;
					}
				}
			}
		});
		
		m_objDbMgr.requestDBData(reqDStlmtInfo);	
	}
	
	private void printReceipt(DStlmt data, String strReceiptNum) {
		Trace.Error("", "++++++++++ printReceipt");
		
		// Prints only once the sale data has loaded and a sale uid is set. The settlement's cancel
		// method code picks one receipt section: card, cash refund, cash receipt, credit or OCB.
		if (m_saleData != null && m_lSaleUid > 0) {
			Trace.Error("", "++++++++++ printReceipt 데이터가 있어서 처리한다.");
			CashPaymentInfoData cashinfo = null;
			CardInfoData cardData = null;
			OCBInfoData ocbData = null;
			String strEncStlmtMtdId = data.getEncStlmtMtdId();
			CreditInfoData creditData = null;

			String strDateNTime = Utility.parseDateNTimeS(data.getStlmtAprvYmd() + data.getStlmtAprvHms());
			if(DbCode.isCardCncl(data.getStlmtMtdCd())){
				cardData = new CardInfoData(strEncStlmtMtdId, data.getAcqCorp(), data.getStlmtAprvNum(),data.getMbrStoreNum(),	data.getSlipNum(),	data.getInstlmtNum(),	data.getStlmtAmt());
				cardData.setSignPrint(true);
			}else if( data.getStlmtMtdCd().equals("CSH_RTN") ){
				//현금 환불에 대한 데이터.
				cashinfo = new CashPaymentInfoData(data.getStlmtAmt());
			}else if( DbCode.isCshRcptCnclStlmt(data.getStlmtMtdCd()) ){
				//현금영수증
				if ( strEncStlmtMtdId.equals("0100001234") ) {
					// This literal id uses a different CashPaymentInfoData constructor; every
					// other id records whether the receipt is personal or business.
					cashinfo = new CashPaymentInfoData(true, strEncStlmtMtdId, data.getStlmtAprvNum(), data.getStlmtAmt(), data.getStlmtAmt(), 2 );
				}else{
					boolean isPersonal = true;
				
					
					// Only the two business cancel codes mark the receipt as business; everything
					// else stays personal.
					if ( "CSH_CORP_CNCL".equals(data.getStlmtMtdCd()) || "CSH_CORP_FCNCL".equals(data.getStlmtMtdCd()) )
						isPersonal = false;
					
					cashinfo = new CashPaymentInfoData(true, strEncStlmtMtdId, data.getStlmtAprvNum(), isPersonal, data.getStlmtAmt(), data.getStlmtAmt());
					
				}				
			}else if ("CRDT_CRT_CNCL".equals(data.getStlmtMtdCd()) )
			{
				creditData = new CreditInfoData("", data.getEncStlmtMtdId(), data.getStlmtAmt() );
				// Splits the return message on the vertical bar. The first field becomes the
				// customer name only when there are at least two fields; a message without a bar
				// leaves the name unset.
				String strRtnMsg[] = data.getStlmtRtnMsg().split("\\|");
				if ( strRtnMsg != null &&  strRtnMsg.length >1 ) {
					creditData.setCustomerName( strRtnMsg[0] );
				}
			}else if(DbCode.isOCBCncl(data.getStlmtMtdCd()) || DbCode.isOCBSaveCncl(data.getStlmtMtdCd())){
				String strMaskedCardNum = "";
				
				if(!TextUtils.isEmpty(strEncStlmtMtdId)){
					strMaskedCardNum = HomeUtility.getMaskedCardNumberString(strEncStlmtMtdId);
				}
				
				long lAddedPoint = 0;
				long lAvailablePoint = 0;
				
				//포인트 취소 결과를 파싱한다.
				String strPoint = data.getStlmtRtnMsg();
				
				// The stored message is either added and available points joined by a vertical
				// bar, or a single added value. For example, 300|1200 gives added 300 and
				// available 1200, while 300 alone gives added 300 and available 0. Every part must
				// be numeric for Long.parseLong.
				if ( strPoint != null ) {
					if ( strPoint.contains("|") ) {
						String addedPointAndAvailablePoint[] = strPoint.split("\\|");
						
						lAddedPoint = Long.parseLong(addedPointAndAvailablePoint[0]);
						lAvailablePoint = Long.parseLong(addedPointAndAvailablePoint[1]);						
					}
					else { // 값이 하나뿐이면 적립 포인트
						lAddedPoint = Long.parseLong( strPoint );
					}
				}
				

				boolean isParamForCancelSaved = false;
				long lUsedPoint = 0;
				// For a point payment cancel, the used amount is the settlement amount and the
				// added points become its absolute value. For a saved-point cancel the added
				// points are made negative, so 300 or -300 both become -300.
				if(DbCode.isOCBCncl(data.getStlmtMtdCd())){
					//OCB 결제 취소...
					
					lUsedPoint = data.getStlmtAmt();
					lAddedPoint = Math.abs(lUsedPoint);
				}else{
					//OCB 적립 취소...
					isParamForCancelSaved = true;
					lAddedPoint = Math.abs(lAddedPoint) * -1;
				}
				ocbData = new OCBInfoData(isParamForCancelSaved, strMaskedCardNum, data.getStlmtAprvNum(), lAddedPoint, lAvailablePoint, lUsedPoint);
				
				// Saved-point cancels print with printReceipt and return early, so
				// m_cancelStorePointInfo is neither printed nor cleared on this path.
				if(DbCode.isOCBSaveCncl(data.getStlmtMtdCd())){
					//적립취소에 대한 영수증 처리를 한다.
					ExternalDeviceManager.getInstance(m_context).printReceipt(m_arrOrderList, strReceiptNum, cashinfo, cardData, creditData, ocbData, null, null, strDateNTime, m_saleData.getTipAmt(),m_saleData.getSaleAmt() , false, "", -1);
					return;
				}
			}
			
			boolean isForceCancel = false;
			
			String strMtdCd = data.getStlmtMtdCd();
			// Any method code containing FCNCL is printed as a forced cancel.
			if ( !TextUtils.isEmpty(strMtdCd) && strMtdCd.contains("FCNCL") ) {
				isForceCancel = true;
			}
			
			//주점포 포인트 정보 추가.
			ExternalDeviceManager.getInstance(m_context).printCancelReceipt(isForceCancel, m_arrOrderList, strReceiptNum, cashinfo, cardData, creditData, ocbData, m_cancelStorePointInfo, null, strDateNTime, m_saleData.getTipAmt(), m_saleData.getSaleAmt(), false, "");
			// Cleared after use so a later cancel receipt does not repeat the store-point section.
			m_cancelStorePointInfo = null;
			
		}
	}
	
	/**
	 * Stores the sale loaded by requestSaleItem. Errors and null results leave the previous
	 * m_saleData in place.
	 */
	private class SaleResultHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			if(msg.arg1 >= 0){
				if(msg.obj != null){
					Trace.Debug("paymentManager ++++++++ saleUid에 따른 DSale데이터를  받아왔다.");
					m_saleData = (DSale) msg.obj;
				}
			}
		}
		
	}
	
	/**
	 * Stores the order list and only then requests the sale, so the sale is loaded only after
	 * orders arrive.
	 */
	private class OdrListResultHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			if(msg.arg1 >= 0){
				if(msg.obj != null){
					m_arrOrderList = (ArrayList<DOdr>)msg.obj;
					Trace.Debug("paymentManager ++++++++ saleUid에 따른 order 리스트를 받아왔다.");
					
					requestSaleItem();
				}
			}
		}
		
	}
	
	/**
	 * Handles each result while this object is the listener; with no cancel-order listener it does
	 * nothing. Otherwise it marks the current item cancelled and writes the cancel end for VAN
	 * results (types 4 and 5) and OCB results (types 104 and 105). Other types are forwarded
	 * directly, and the next item starts if one remained when the call began.
	 */
	@Override
	public void onCallBack(int type, int errorcode, String msg, Object obj) {
		Trace.Debug("paymentManager onCallBack  결제 취소 콜백이 왔다.");
		if(m_cancelOrderListener == null){
			// 호출이 필요 없다.
		}else{
			CancelOrderItem item = null;
			boolean ret = false;
			int index = 0;
			if(m_iterator != null){
				// ret is captured before any work, so the next item is cancelled right after this
				// item's DB request is queued rather than after it completes.
				ret = m_iterator.hasNext();
				index = m_iterator.getIndex();
				item = m_iterator.getItem(index-1);
				item.setIsCancel(true);
			}
			
			boolean bCancelSucess = true; 
			
			// -9996 (missing signature, from cancel) undoes the mark and stops the automatic run
			// so the caller can obtain a signature.
			if(errorcode == -9996){
				// 서명 얻기 결과.
				if(item != null){
					item.setIsCancel(false);
				}
				ret = false; // 서명 이미지 얻기일 경우는 자동으로 처리하지 않도록 한다.
			}
			
			// Success needs code 0 and a data object; code 0 with null data is recorded as a
			// failed cancel.
			if(errorcode == 0 && obj != null ) {
				bCancelSucess = true;
			}else{
				bCancelSucess = false;
			}
			long lSaleUid = 0;
			if(obj != null){
				try
				{
					// Only Long or Integer data is read as a sale uid, as sent by the type 7, 12
					// and 15 callbacks. PaymentResult data leaves it 0.
					if(obj instanceof Long || obj instanceof Integer){
						lSaleUid = ((Number) obj).longValue();
					}
					
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}

			
			Trace.Debug("PaymentManager onCallBack lSaleUid : " + lSaleUid);
			if(type == 4 || type == 5){
				Trace.Debug("$$$$$$$$$$$$$$paymentManager onCallBack  RESULT_SUCCESS");
				//카드 결제 처리 취소 부분.
				String apprNum 			= null;
				String apprDate 		= null;
				String apprTime 		= null;
				String cardName 		= null;
				String cardComp			= null;
				String cardCorpCode = null;
				String acqCorpCode	= null;
				String mbrStoreNum 	= null;
				String slipNum 			= null;
				
				// These fields stay null when the VAN failed, so the cancel end is written without
				// approval data.
				if(obj != null && obj instanceof PaymentResult){
					PaymentResult result = (PaymentResult) obj;
					apprNum 			= result.getApprNum();
					apprDate 		= result.getApprDate();
					apprTime 		= result.getApprTime();
					cardName 		= result.getCardName();
					cardComp		= result.getCardComp();
					cardCorpCode = result.getCardCorpCode();
					acqCorpCode	= result.getAcqCorpCode();
					mbrStoreNum 	= result.getMbrStoreNum();
					slipNum 			= result.getSlipNum();
					Trace.Debug("paymentManager ++++++++취소시 승인번호: " + apprNum + "승인날짜:"+ apprDate + "승인시간:"+apprTime+ "전표:"+slipNum);
					Trace.Debug("paymentManager ++++++++취소시 카드발급사: " + cardName + "매입사:"+cardComp + "가맹점번호" +mbrStoreNum);
					Trace.Debug("paymentManager ++++++++취소시 카드발급사코드: " + cardCorpCode + "매입사코드:"+acqCorpCode);
				}
				
				String cardNum = item.getCardNum();
				// Card numbers are masked before storing, except the one literal id compared here,
				// which is stored unchanged.
				if(!item.getCardNum().equals("0100001234")){
					cardNum = HomeUtility.getMaskedCardNumberString(item.getCardNum());
				} 
				
				final DStlmt newItem =  item.getNewDstlmt();
				final DStlmt oldItem = item.getOrgDstlmt();
				
				
				final boolean sucess = bCancelSucess;
				long totalAmt = oldItem.getStlmtAmt();
				if(errorcode == 0 ) {
					totalAmt = (new Long(totalAmt)).longValue() * (-1);
				}else{
					totalAmt = -1L;
				}
				Trace.Debug("paymentManager !!!!! onCallBack  RESULT_SUCCESS 취소할 금액:" + totalAmt);

				String strLoginNameUid = DbConfig.AppInfo.getString(m_context, "LOGIN_UID");
				if(TextUtils.isEmpty(strLoginNameUid)){
					strLoginNameUid = "-1";
				}
				
				// 배달 취소중에 있는가?						
				if(m_isCancelDlv == true){
					// Delivery cancels use DbReqSetDlvStlmtCnclEnd and pass -1 where the normal
					// path passes getUsrUid(). The flag is cleared here so the next card or cash
					// result takes the normal path.
					m_isCancelDlv = false;
					DbReqSetDlvStlmtCnclEnd req = new DbReqSetDlvStlmtCnclEnd(m_context, REQUEST_SET_CANCELRECEIPT, newItem.getStlmtUid(), sucess, 
							cardNum, null, apprNum,
							apprDate, apprTime, null,
							cardName, cardComp, cardCorpCode,
							acqCorpCode, mbrStoreNum, slipNum, Long.parseLong(strLoginNameUid), -1L, -1L, new DBHandler(){
						@Override
						public void onDatabaseError(int reqId, int errCode) {
							Trace.Debug("paymentManager ############## onCallBack 카드/현금 영수증 결제  취소 db 에러  arg0="+reqId+" arg1="+errCode);
							
						}

						@Override
						public void onDatabaseResult(int reqId, Object sale) {
							Trace.Debug("paymentManager +++++++++ onCallBack 카드/현금 영수증 결제 취소 db 저장 성공");
							
							String strMsg = msg;
							
							// Only a successful cancel replaces the message with the formatted
							// amount text and prints a receipt; failures pass the VAN message
							// through.
							if(errorcode == 0) {
								String strPaymentType = getPaymentType(oldItem.getStlmtMtdCd());
								DecimalFormat df= new DecimalFormat("#,##0.##");
								String totalAmt = df.format(oldItem.getStlmtAmt());
								strMsg = strPaymentType + "결제 " + totalAmt + "원이 매출취소 되었습니다.";
								
								String strReceiptNum = getReceiptNum(newItem);
								requestDStlmt(newItem.getStlmtUid(), strReceiptNum);									
							}
							
							
							if(m_cancelOrderListener != null){
								long lSaleUid = 0;
								if(sale != null){
									lSaleUid = ((DSale)sale).getSaleUid(); 
								}

								int i = 0;
								if(m_iterator != null){
									i = m_iterator.getIndex(); 
								}	
								// Reports the index of the item just processed, read when the DB
								// write returns.
								m_cancelOrderListener.onCancelCallback(type, errorcode, strMsg, i-1,false, lSaleUid);
							}
							
						}
			
					});
								
					m_objDbMgr.requestDBData(req);										
				}else{

					DbReqSetStlmtCnclEnd req = new DbReqSetStlmtCnclEnd(m_context, REQUEST_SET_CANCELRECEIPT, newItem.getStlmtUid(), sucess, 
							cardNum, null, apprNum,
							apprDate, apprTime, null,
							cardName, cardComp, cardCorpCode,
							acqCorpCode, mbrStoreNum, slipNum, 
							Long.parseLong(strLoginNameUid), -1L, getUsrUid(), new DBHandler(){
						@Override
						public void onDatabaseError(int reqId, int errCode) {
							Trace.Debug("paymentManager ############## onCallBack 카드/현금 영수증 결제  취소 db 에러  arg0="+reqId+" arg1="+errCode);
							
						}

						@Override
						public void onDatabaseResult(int reqId, Object sale) {
							Trace.Debug("paymentManager +++++++++ onCallBack 카드/현금 영수증 결제 취소 db 저장 성공");
							
							String strMsg = msg;
							
							if(errorcode == 0) {
								String strPaymentType = getPaymentType(oldItem.getStlmtMtdCd());
								DecimalFormat df= new DecimalFormat("#,##0.##");
								String totalAmt = df.format(oldItem.getStlmtAmt());
								strMsg = strPaymentType + "결제 " + totalAmt + "원이 매출취소 되었습니다.";
								
								String strReceiptNum = getReceiptNum(newItem);
								requestDStlmt(newItem.getStlmtUid(), strReceiptNum);									
							}
							
							
							if(m_cancelOrderListener != null){
								long lSaleUid = 0;
								if(sale != null){
									lSaleUid = ((DSale)sale).getSaleUid(); 
								}

								int i = 0;
								if(m_iterator != null){
									i = m_iterator.getIndex(); 
								}	
								m_cancelOrderListener.onCancelCallback(type, errorcode, strMsg, i-1,false, lSaleUid);
							}
							
						}
			
					});
								
					m_objDbMgr.requestDBData(req);
				}
				
			}
			// OCB 처리 부분.
			else if(type == 105 || type == 104){
				String apprNum 			= null;
				String apprDate 		= null;
				String apprTime 		= null;
				String availablePoint 		= null;
				
				if(obj != null && obj instanceof PaymentResult){
					PaymentResult result = (PaymentResult) obj;
					apprNum 			= result.getApprNum();
					apprDate 		= result.getApprDate();
					apprTime 		= result.getApprTime();
					availablePoint = result.getUsablePoint();
					Trace.Debug("paymentManager ++++++++취소시 승인번호: " + apprNum + "승인날짜:"+ apprDate + "승인시간:"+apprTime);
				}
				
				// OCB card numbers are masked with no exceptions.
				String cardNum = HomeUtility.getMaskedCardNumberString(item.getCardNum());
				final DStlmt newItem =  item.getNewDstlmt();				
				final DStlmt oldItem = item.getOrgDstlmt();
				
				
				final boolean sucess = bCancelSucess;
				long totalAmt = oldItem.getStlmtAmt();
				if(errorcode == 0 ) {
					totalAmt = (new Long(totalAmt)).longValue() * (-1);
				}else{
					totalAmt = -1L;
				}
				Trace.Debug("paymentManager !!!!! onCallBack  RESULT_SUCCESS 취소할 금액:" + totalAmt);

				String strLoginNameUid = DbConfig.AppInfo.getString(m_context, "LOGIN_UID");
				if(TextUtils.isEmpty(strLoginNameUid)){
					strLoginNameUid = "-1";
				}
				DbReqSetStlmtCnclEnd req = null;
				//OCB 취소시 포인트 정산을 위해서 영수증 정보를 수정
				String strAddedPointAndAvailablePoint = "0";
				
				// The cancel record stores added and available points joined by a vertical bar. A
				// point payment cancel adds nothing, so it stores 0 with the usable points from
				// the OCB result. A saved-point cancel negates the original added points: an
				// original 300|1200 with usable 900 gives -300|900. An empty original first field
				// leaves 0.
				if ( type == 105 ) {//OCB 결제 취소
					strAddedPointAndAvailablePoint = "0"+"|"+ availablePoint;	//취소이므로 적립은 0 "적립포인트|가용포인트"
					
				} else { // OCB 적립 취소
					
					String strAddedPoint = "0";
					
					String strOldAddedPointAndAvailablePoint = oldItem.getStlmtRtnMsg();
					
					if ( strOldAddedPointAndAvailablePoint != null ) {
						
						String oldAddedPointAndAvailablePoint[] = strOldAddedPointAndAvailablePoint.split("\\|");
						
						if ( UtilStr.isEmpty(oldAddedPointAndAvailablePoint[0]) == false )
							
							strAddedPoint = "-"+	oldAddedPointAndAvailablePoint [0];//원래 적립 포인트를 음수로 처리
					}								
					
					strAddedPointAndAvailablePoint =  strAddedPoint + "|"+ availablePoint; 
					
					
				}
				
				
				req = new DbReqSetStlmtCnclEnd(m_context, REQUEST_SET_CANCELRECEIPT, newItem.getStlmtUid(), sucess, 
										cardNum, null, apprNum,
										apprDate, apprTime, strAddedPointAndAvailablePoint,
										null, null, null,
										null, null, null, 
										Long.parseLong(strLoginNameUid), -1L, getUsrUid(), new DBHandler(){
										@Override
										public void onDatabaseError(int reqId, int errCode) {
											Trace.Debug("paymentManager ############## onCallBack OCB 적립/결제 취소 db 에러  arg0="+reqId+" arg1="+errCode);
											
											if(m_cancelOrderListener != null){
												int i = 0;
												if(m_iterator != null){ 
													i = m_iterator.getIndex();
												}
												// A DB failure is reported to the cancel-order
												// listener as -1 with sale uid -1.
												m_cancelOrderListener.onCancelCallback(type, -1, "취소를 실패하였습니다.",i-1,false, -1L);
											}
											
										}

										@Override
										public void onDatabaseResult(int reqId, Object sale) {
											Trace.Debug("paymentManager +++++++++ onCallBack 카드/현금 영수증 결제 취소 db 저장 성공");
											
											String strMsg = msg;
											
											if(errorcode == 0) {
												String strPaymentType = getPaymentType(oldItem.getStlmtMtdCd());
												DecimalFormat df= new DecimalFormat("#,##0.##");
												String totalAmt = df.format(oldItem.getStlmtAmt());
												strMsg = strPaymentType + "결제 " + totalAmt + "원이 매출취소 되었습니다.";
												
												String strReceiptNum = getReceiptNum(newItem);
												requestDStlmt(newItem.getStlmtUid(), strReceiptNum);									
											}
											
											
											if(m_cancelOrderListener != null){
												long lSaleUid = 0;
												if(sale != null){
													lSaleUid = ((DSale)sale).getSaleUid(); 
												}
												
												int i = 0;
												if(m_iterator != null){
													i = m_iterator.getIndex(); 
												}	
												m_cancelOrderListener.onCancelCallback(type, errorcode, strMsg,i-1,false, lSaleUid);
											}
											
										}
			
					});
									
				m_objDbMgr.requestDBData(req);			
			}
			else{
				// Other types, such as 7, 12 and 15 from the cash, backup and credit paths, are
				// forwarded with the sale uid read above.
				m_cancelOrderListener.onCancelCallback(type, errorcode, msg, index - 1, false, lSaleUid);
			}
			
			Trace.Debug("paymentManager onCancelCallback 리스너에게 리턴 ");
			// Continues with the next item through cancel; credit comparison is not repeated for
			// it.
			if(ret){
				Trace.Debug("paymentManager onCancelCallback 다음 결제 취소항목이 존재하여 cancel 호출!! ");
				cancel(m_iterator.next());
			}
		}
	}
	
	/**
	 * 강제 쿠폰 메시지 띄우는 부분.
	 */
	public void showFoceCancelCoupon(final DStlmt newStlmt, final DStlmt oldStlmt, int nError, String strErrMsg){	
		// Only one force-cancel dialog exists at a time: an open one is closed before the new one
		// is built.
		if(m_fcDialog != null){
			if(m_fcDialog.isShowing()){
				m_fcDialog.close(-1);
			}
			
			m_fcDialog = null;
		}
		
		// Splits the original return message on commas. A forced point cancel reads fields 0, 2
		// and 3, and other methods read fields 0 and 1, so the message needs that many fields.
		final String[] rtnMsgs = oldStlmt.getStlmtRtnMsg().split(",");
		
		
		//  Show DirectCancelDlg
		m_fcDialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_YES_NO, new IMsgBoxListener(){
			@Override
			public void onMsgBoxResult(int nMsgBoxID, int nResultCode,	String strData, int nSelectedItemIndex, Object objTag) {
				// Yes (result 0) writes the cancel end as forced (bNormal false) and successful.
				// No writes it as unsuccessful with the server error, which cancelDCStlmtEnd then
				// reports.
				if(nResultCode == 0 ) 
				{
					Trace.Debug(">> OrderInfoView showFoceCancelCoupon OK");
					//포인트 예외 처리
					if("PNT_STLMT".equalsIgnoreCase(oldStlmt.getStlmtMtdCd()))
					{
						cancelDCStlmtEnd(false, true, newStlmt, oldStlmt.getStlmtAprvNum(), 0, "" , oldStlmt, rtnMsgs[0], rtnMsgs[2], rtnMsgs[3] );
					}
					else
					{
						cancelDCStlmtEnd(false, true, newStlmt, oldStlmt.getStlmtAprvNum(), 0, "" , oldStlmt, rtnMsgs[0], rtnMsgs[1], "" );
					}
				}
				else
				{
					Trace.Debug(">> OrderInfoView showFoceCancelCoupon NO");
					cancelDCStlmtEnd(false, false, newStlmt, oldStlmt.getStlmtAprvNum(), nError, strErrMsg, oldStlmt, "" );
				}
				
			}
		});
		m_fcDialog.setMsgBoxID(IUiConstants.MSGBOX_ID_NONE);
		m_fcDialog.setMsgBoxAutoClose(0);
		m_fcDialog.setTitleText(m_context.getResources().getString(R.string.str_direct_coupon_cancel));
		// The coupon-type codes share one message, while PNT_STLMT also changes the title. An
		// empty server message is replaced with a network-error text.
		if("CPN_USE".equalsIgnoreCase(oldStlmt.getStlmtMtdCd()))
		{
			if(strErrMsg == null || strErrMsg.length() == 0)
			{
				m_fcDialog.setMessage(m_context.getResources().getString(R.string.str_fail_cancel_coupon,"네트워크 오류") );
			}
			else
			{
				m_fcDialog.setMessage(m_context.getResources().getString(R.string.str_fail_cancel_coupon, strErrMsg) );
			}
		}
		if("PNT_STLMT".equalsIgnoreCase(oldStlmt.getStlmtMtdCd()))
		{
			m_fcDialog.setTitleText(m_context.getResources().getString(R.string.str_direct_ponit_cancel_error));
			if(strErrMsg == null || strErrMsg.length() == 0)
			{
				m_fcDialog.setMessage(m_context.getResources().getString(R.string.str_fail_cancel_point,"네트워크 오류") );
			}
			else
			{
				m_fcDialog.setMessage(m_context.getResources().getString(R.string.str_fail_cancel_point, strErrMsg) );
			}
		}
		
		if("FREE_PDT".equalsIgnoreCase(oldStlmt.getStlmtMtdCd()))
		{			
			if(strErrMsg == null || strErrMsg.length() == 0)
			{
				m_fcDialog.setMessage(m_context.getResources().getString(R.string.str_fail_cancel_coupon,"네트워크 오류") );
			}
			else
			{
				m_fcDialog.setMessage(m_context.getResources().getString(R.string.str_fail_cancel_coupon, strErrMsg) );
			}
		}
		
		if("1PLUS1".equalsIgnoreCase(oldStlmt.getStlmtMtdCd()))
		{			
			if(strErrMsg == null || strErrMsg.length() == 0)
			{
				m_fcDialog.setMessage(m_context.getResources().getString(R.string.str_fail_cancel_coupon,"네트워크 오류") );
			}
			else
			{
				m_fcDialog.setMessage(m_context.getResources().getString(R.string.str_fail_cancel_coupon, strErrMsg) );
			}
		}
		
		m_fcDialog.setLeftOKBtnText(m_context.getResources().getString(R.string.str_yes));
	    m_fcDialog.setRightCancleBtnText(m_context.getResources().getString(R.string.str_no));
	    m_fcDialog.uiDrawMsgBox();
	    m_fcDialog.show();
	}
	
	// 결제 오류 메시지 생성
	public String makeErrorMsg(Object obj, String msg, int resultcode){
		// Appends the result code, plus the response code for card or cash result objects that
		// have one. For example, message Declined, code -1 and response 05 give "Declined
		// (-1:05)"; without a response code it is "Declined (-1)".
		if(obj != null){
			if(obj instanceof ResultCardVO){
				String errorCode = ((ResultCardVO)obj).getResultAuth().getRespCode();
				
				if(TextUtils.isEmpty(errorCode)){
					return msg + " (" + resultcode+")";
				}else{
					return msg + " (" + resultcode+":" +errorCode+")";
				}
			}else if(obj instanceof ResultCashVO){
				String errorCode = ((ResultCashVO)obj).getResultAuth().getRespCode();
				
				if(TextUtils.isEmpty(errorCode)){
					return msg + " (" + resultcode+")";
				}else{
					return msg + " (" + resultcode+":" +errorCode+")";
				}
			}
		}
		return msg + " (" + resultcode+")";
		
	}
	
	/**
	 * m_index is the position of the next item: next() returns it and then advances, so
	 * getItem(getIndex()-1) is the item last returned. A null list has no items and next() returns
	 * null.
	 */
	private class CancelOrderListIterator<E> implements Iterator<E>{
		private ArrayList<E> m_arrList = null;
		
		private int m_index = 0;
		
		public CancelOrderListIterator(ArrayList<E> arr){
			m_arrList = arr;
		}
		
		public int getIndex(){
			return m_index;
		}
		
		public E getItem(int index){
			E item = null;
			if(m_arrList != null){
				// The index must be inside the list. Before the first next(), getIndex()-1 is -1
				// and get throws IndexOutOfBoundsException.
				item = m_arrList.get(index);
			}
			return item;
		}
		
		@Override
		public boolean hasNext() {
			// True while items remain, so once every item has been handed out the cancel run
			// stops.
			return m_arrList != null && m_index < m_arrList.size();
		}

		@Override
		public E next() {
			E ret = null;
			if(m_arrList != null ){
				ret = m_arrList.get(m_index);
				m_index++;
			}
			return ret;
		}

		@Override
		public void remove() {
			
		}
	}

	public long getUsrUid() {
		return m_lUsrUid;
	}

	/**
	 * Set by the caller before a cancel run so the cancel-end records carry the staff uid.
	 */
	public void setUsrUid(long usrUid) {
		m_lUsrUid = usrUid;
	}
	
	private void notiToCrmCouponCancel(final DStlmt cpnStlmt){
		
		//CRM 사용이 가능하면
		if (PosDataManager.getInstance().isCrmEnable()) 
		{
			//쿠폰 사용 취소 날림
			final String cpnNumName[] = cpnStlmt.getStlmtRtnMsg().split(",");
			
			PosDataManager.getInstance().postPostToCrm_Coupon_CancelUse("","",cpnNumName[0],cpnNumName[1],"N", new IDataTransferListener() {
								
				@Override
				public void onResponseData(int nDataID, Data objResponseData) {
					//쿠폰 취소 결과 응답
				}
				
				@Override
				public void onResponseError(int nDataID, int nError, String strErrorMsg, Data objData) {
					if(!TextUtils.isEmpty(strErrorMsg))
					{
						Trace.Error("postPostToCrm_Coupon_CancelUse : "+ strErrorMsg);
					}
				}
				
				@Override
				public void onFatalError(int nError, String strErrorMsg) {
					CommonPopup dialog = new CommonPopup(m_context, IUiConstants.MSGBOX_TYPE_OK, new IMsgBoxListener(){
						@Override
						public void onMsgBoxResult(int nMsgBoxID,
								int nResultCode, String strData, int nSelectedItemIndex, Object objTag) {
							Page.exitApp();
						}
					});	
					dialog.setTitleText(m_context.getString(R.string.str_popup_service_info_title));
					dialog.setMessage(strErrorMsg);
					dialog.setLeftOKBtnText(m_context.getString(R.string.str_ok));
					dialog.uiDrawMsgBox();
					dialog.show();
				}
			});
			
			//해당 매출의 CRM 쿠폰 정보를 삭제한다.
			DbConfig.AppInfo.removeKey(m_context, String.valueOf(cpnStlmt.getSaleUid()));
		
			
		}// end of if (PosDataManager.getInstance().isCrmEnable()) 
	}

}
