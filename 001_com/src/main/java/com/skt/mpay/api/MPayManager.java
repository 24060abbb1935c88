/*
 * Public entry point for payment calls. Each operation wraps the shared application context in a
 * callable: MPInitCallable for VAN init, or MPProcessCallable with an MPayAction (pay, cancel,
 * inquiry or save) plus the payment and trade info. Sync methods run that callable on the caller's
 * thread and return its result. Async methods pass it with the callback to a new MPayExecutor. The
 * first getInstance call fixes the context; later calls ignore their argument.
 */
package com.skt.mpay.api;

import android.content.Context;

import com.skt.mpay.api.vo.PaymentInfoVO;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.ReturnInfoVO;
import com.skt.mpay.api.vo.TradeInfoVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.biz.MPInitCallable;
import com.skt.mpay.biz.MPProcessCallable;
import com.skt.mpay.biz.MPayCallback;
import com.skt.mpay.biz.MPayExecutor;
import com.skt.mpay.state.MPayAction;
import com.skt.mpay.util.SystemUtil;

/**
 * 결제를 호출하는 외부 API 클래스
 */
public class MPayManager {
	private static MPayManager instance = null;
	private Context context;

	/**
	 * Private Class Constructor
	 * 
	 * @param aContext
	 */
	private MPayManager(Context aContext) {
		context = aContext;
		// SystemUtil.getInstance is given the context before any operation can run. Its return
		// value is not kept.
		SystemUtil.getInstance(context);
	}

	/**
	 * 초기화 시 사용하는 Context의 Manager 객체를 가져오는 Interface
	 * 
	 * @param aContext
	 * @return
	 */
	public static MPayManager getInstance(Context aContext) {
		if (instance == null) {
			synchronized (MPayManager.class) {
				if (instance == null) {
					// Storing the application context rather than the caller's keeps the singleton
					// from holding a short-lived context.
					instance = new MPayManager(aContext.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Async Init Method
	 * 
	 * @param aVanInfo
	 * @param callback
	 */
	public void runAsyncAuthInit(final VanInitVO aVanInfo,
			final MPayCallback<ResultVanAuthVO> callback) {
		// A null argument returns at once without calling the callback, so the caller gets no
		// notification.
		if (aVanInfo == null || callback == null) {
			return;
		}

		MPInitCallable call = new MPInitCallable(context, aVanInfo);
		new MPayExecutor<ResultVanAuthVO>().setCallable(call)
				.setCallback(callback).execute();
	}

	/**
	 * Async Pay Method
	 * 
	 * @param aPamentInfo
	 * @param aTradeInfo
	 * @param callback
	 */
	public void runAsyncCancelPayment(final PaymentInfoVO aPamentInfo,
			final TradeInfoVO aTradeInfo, final MPayCallback<ReturnInfoVO> callback) {
		// Unlike the init methods, the async and sync payment methods do not check their
		// arguments; they pass them straight to the callable.
		MPProcessCallable call = new MPProcessCallable(context, MPayAction.MP_CANCEL, aPamentInfo, aTradeInfo);
		new MPayExecutor<ReturnInfoVO>().setCallable(call)
				.setCallback(callback).execute();
	}

	/**
	 * Async Pay Method
	 * 
	 * @param aPamentInfo
	 * @param aTradeInfo
	 * @param callback
	 */
	public void runAsyncInquiryPayment(final PaymentInfoVO aPamentInfo,
			final TradeInfoVO aTradeInfo,
			final MPayCallback<ReturnInfoVO> callback) {
		MPProcessCallable call = new MPProcessCallable(context, MPayAction.MP_INQUIRY, aPamentInfo, aTradeInfo);
		new MPayExecutor<ReturnInfoVO>().setCallable(call)
				.setCallback(callback).execute();
	}

	/**
	 * Async Pay Method
	 * 
	 * @param aPamentInfo
	 * @param aTradeInfo
	 * @param callback
	 */
	public void runAsyncSavePayment(final PaymentInfoVO aPamentInfo,
			final TradeInfoVO aTradeInfo, final MPayCallback<ReturnInfoVO> callback) {
		MPProcessCallable call = new MPProcessCallable(context, MPayAction.MP_SAVE, aPamentInfo, aTradeInfo);
		new MPayExecutor<ReturnInfoVO>().setCallable(call)
				.setCallback(callback).execute();
	}

	/**
	 * Async Pay Method
	 * 
	 * @param aPamentInfo
	 * @param aTradeInfo
	 * @param callback
	 */
	public void runAsyncStartPayment(final PaymentInfoVO aPamentInfo,
			final TradeInfoVO aTradeInfo, final MPayCallback<ReturnInfoVO> callback) {
		MPProcessCallable call = new MPProcessCallable(context, MPayAction.MP_PAY, aPamentInfo, aTradeInfo);
		new MPayExecutor<ReturnInfoVO>().setCallable(call)
				.setCallback(callback).execute();
	}

	/**
	 * Sync Init Method
	 * 
	 * @param aVanInfo
	 * @return
	 */
	public ResultVanAuthVO runSyncAuthInit(final VanInitVO aVanInfo) {
		// A missing VAN info gives null instead of a result object.
		if (aVanInfo == null) {
			return null;
		}

		MPInitCallable call = new MPInitCallable(context, aVanInfo);
		// call() runs on the current thread and blocks until init finishes.
		ResultVanAuthVO result = call.call();

		return result;
	}

	/**
	 * 결제처리 sync
	 */
	public ReturnInfoVO runSyncCancelPayment(final PaymentInfoVO aPamentInfo,
			final TradeInfoVO aTradeInfo) {
        MPProcessCallable call = new MPProcessCallable(context, MPayAction.MP_CANCEL, aPamentInfo, aTradeInfo);
		// The four sync payment methods differ only in the MPayAction they pass.
		ReturnInfoVO result = call.call();

		return result;
	}

	/**
	 * 결제처리 sync
	 */
	public ReturnInfoVO runSyncInquiryPayment(final PaymentInfoVO aPamentInfo,
			final TradeInfoVO aTradeInfo) {
        MPProcessCallable call = new MPProcessCallable(context, MPayAction.MP_INQUIRY, aPamentInfo, aTradeInfo);
		ReturnInfoVO result = call.call();

		return result;
	}

	/**
	 * 결제처리 sync
	 */
	public ReturnInfoVO runSyncSavePayment(final PaymentInfoVO aPamentInfo,
			final TradeInfoVO aTradeInfo) {
        MPProcessCallable call = new MPProcessCallable(context, MPayAction.MP_SAVE, aPamentInfo, aTradeInfo);
		ReturnInfoVO result = call.call();

		return result;
	}

	/**
	 * 결제처리 sync
	 */
	public ReturnInfoVO runSyncStartPayment(final PaymentInfoVO aPamentInfo,
			final TradeInfoVO aTradeInfo) {
        MPProcessCallable call = new MPProcessCallable(context, MPayAction.MP_PAY, aPamentInfo, aTradeInfo);
		ReturnInfoVO result = call.call();

		return result;
	}

}
