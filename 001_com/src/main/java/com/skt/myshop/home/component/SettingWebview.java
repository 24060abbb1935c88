/*
 * Base settings view that inflates a layout holding a web view, gives the web view the stored auth
 * and POS tokens, fills its parent and then calls the overridable initPage. The start URL is kept
 * in a field and is loaded only when loadInitUrl is called.
 */
package com.skt.myshop.home.component;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.skt.myshop.R;
import com.skt.myshop.commondb.DbConfig;
import com.skt.myshop.commonui.page.AbstractPage;

/**
 * 설정-웹뷰
 */
public class SettingWebview extends LinearLayout {
    protected AbstractPage m_objPage = null;
    protected MyshopWebView m_webView;

    private String m_strInitUrl = null;

    public SettingWebview(AbstractPage objPage) {
        super(objPage);
        init(objPage);
    }

    public SettingWebview(AbstractPage objPage, String strUrl) {
        super(objPage);
        // The URL is stored before init runs, so it is already set when initPage runs.
        setInitUrl(strUrl);
        init(objPage);
    }

    private void init(AbstractPage objPage) {
        m_objPage = objPage;

        LayoutInflater liInflater = LayoutInflater.from(m_objPage);
        liInflater.inflate(R.layout.comp_setting_webview, this);
        m_webView = (MyshopWebView) findViewById(R.id.WV_WEBVIEW);

        m_webView.setAuthToken(DbConfig.AppInfo.getString(m_objPage, "AUTH_TOKEN"));

        m_webView.setPosToken(DbConfig.AppInfo.getString(m_objPage, "POS_TOKEN"));

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Runs last, so subclass overrides find m_objPage and m_webView already set.
        initPage();
    }

    protected void setInitUrl(String strInitUrl) {
        m_strInitUrl = strInitUrl;
    }

    public boolean goBack() {
        return m_webView.goHistoryBack();
    }

    public void initPage() {
        m_webView.buildWebview(m_objPage);
    }

    public void finishWebView() {
        if (m_webView != null) {
            m_webView.finishWebView();
        }
    }

    /**
     * Stops any load in progress and clears the history and the view before loading the stored
     * start URL, so earlier pages drop out of the back history.
     */
    public void loadInitUrl() {
        m_webView.stopLoading();
        m_webView.clearHistory();
        m_webView.clearView();
        m_webView.loadURLWithDefaultHeader(m_strInitUrl);
    }
}
