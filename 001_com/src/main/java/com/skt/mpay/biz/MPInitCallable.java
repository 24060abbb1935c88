/*
 * Runs one VAN initialization as a Callable. It first checks connectivity and then delegates the
 * work to the MPayInit singleton, returning that call's ResultVanAuthVO.
 */
package com.skt.mpay.biz;

import android.content.Context;

import com.skt.mpay.api.MPayInit;
import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.debug.CommonCode;
import com.skt.mpay.debug.MPException;
import com.skt.mpay.util.NetworkUtil;

import java.util.concurrent.Callable;

/**
 * <pre>
 * mPAY VAN 인증 수행을 위한 Worker
 * </pre>
 * 
 */
public class MPInitCallable implements Callable<ResultVanAuthVO> {
	
	Context context;

	public MPInitCallable(Context context, VanInitVO vanInitInfo) {
		this.context = context;
		this.vanInitInfo = vanInitInfo;
	}
	
	private VanInitVO vanInitInfo;


	/**
	 * <pre>
	 * 네트워크 연결을 확인한 후
	 * VAN 초기화(인증)를 수행 
	 * </pre>
	 */
	@Override
	public ResultVanAuthVO call() {
		
		ResultVanAuthVO result = null;
		
		// When there is no connection, it throws before MPayInit is touched.
		if(!NetworkUtil.isConnected(context)) {
			throw new MPException(CommonCode.NETWORK_UNREACHEABLE, "네트워크 연결을 확인 해주세요.", true);
		}
		
		result = new ResultVanAuthVO();
		
		// Any exception from vanInit propagates out of call() unchanged.
		result = MPayInit.getInstance(context).vanInit(vanInitInfo);
		return result;
	}
}
