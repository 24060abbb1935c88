/*
 * Base for web view pages that show terms, with no title, a JavaScript bridge named TermsScript,
 * and history without hash enabled; subclasses supply the bridge implementing nextPage.
 */
package com.skt.myshop.home.page;

public abstract class TermsPage extends WebviewPage {
	
	private static final String JS_INTERFACE_NAME = "TermsScript";
	
	@Override
	protected String getTitleString() {
		return null;
	}

	@Override
	protected String getJavascriptBridgeName() {
		return JS_INTERFACE_NAME;
	}
	

	@Override
	protected boolean isUseHistoryWithoutHash() {
		return true;
	}

	
	public abstract class TermsJavascriptBridge {
		protected TermsJavascriptBridge() {}

		public abstract void nextPage();
	};
}
