/*
 * Service-side binder for IMRUpgrade that forwards both calls to the object returned by
 * UpgradeService.getServiceApp() and passes its result back unchanged.
 */
package com.skt.myshop.dlservice.stub;

import com.skt.myshop.assist.Trace;
import com.skt.myshop.dlservice.UpgradeService;
import com.skt.myshop.dlservice.interfaces.IMRUpgrade;

public class UpgradeStub extends IMRUpgrade.Stub {
	
	private static UpgradeStub m_instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards, so every caller
	 * shares it.
	 */
	public static UpgradeStub getInstance(){
		if(m_instance == null){
			m_instance = new UpgradeStub();
		}
		return m_instance;
	}

	@Override
	public boolean requestUpgradeApp(String strPackageName, int nAppType,
			String strUrl) {
		Trace.Debug("++ UpgradeStub.requestUpgradeApp("+nAppType+","+strUrl+")");
		boolean bRet = UpgradeService.getServiceApp().requestUpgradeApp(strPackageName, nAppType, strUrl);
		Trace.Debug("-- UpgradeStub.requestUpgradeApp() return");
		return bRet;
	}

	@Override
	public void initUpgrader() {
		Trace.Debug("++ UpgradeStub.initUpgrader()");
		UpgradeService.getServiceApp().initUpgrader();
		Trace.Debug("-- UpgradeStubinitUpgrader()return");
	}

}
