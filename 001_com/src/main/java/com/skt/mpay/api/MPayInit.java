/*
 * Lazily creates one shared instance that holds the application context. vanInit builds a new
 * MPayAuthVan with that context and returns its reqVanInit result. The other init methods do no
 * work and return true.
 */
package com.skt.mpay.api;

import android.content.Context;

import com.skt.mpay.api.vo.ResultVanAuthVO;
import com.skt.mpay.api.vo.VanInitVO;
import com.skt.mpay.auth.type.MPayAuthVan;

public class MPayInit {

	private static volatile MPayInit instance;
	protected Context mContext;

	private MPayInit(Context aContext) {
		mContext = aContext;
	}

	public static MPayInit getInstance(Context context) {

		if (instance == null) {
			synchronized (MPayInit.class) {
				if (instance == null) {
					instance = new MPayInit(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public boolean initAll() {
		return true;
	}

	public boolean mPointInit() {
		return true;
	}

	public boolean mticInit() {
		return true;
	}

	public boolean ocbInit() {
		return true;
	}

	public ResultVanAuthVO vanInit(final VanInitVO vanInitInfo) {
		return new MPayAuthVan(mContext).reqVanInit(vanInitInfo); // 초기화
	}
}
