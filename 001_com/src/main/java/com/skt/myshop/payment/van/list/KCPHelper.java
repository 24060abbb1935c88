package com.skt.myshop.payment.van.list;

import android.content.Context;

import com.skt.myshop.payment.van.VanHelper;

/*******************************************************************************
 * 전표 처리를 위한 클래스에서 VAN사별로 다른 처리를 해야할 경우 사용하도록 한다.
 * 이 클래스는 VanHelper 클래스를 상속 받아 각 VAN사 별로 다르게 처리해야할 메소드만 재정의 한다.(Override)
 ******************************************************************************/
public class KCPHelper  extends VanHelper {

	/**
	 * Overrides nothing, so every VAN-specific method falls back to the VanHelper behaviour.
	 */
	public KCPHelper(Context context) {
		super(context);
	}
}
