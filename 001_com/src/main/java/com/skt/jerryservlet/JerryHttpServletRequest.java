/*
 * Implements HttpServletRequest over values handed in when the request is built: the method, the
 * URI, header and parameter maps, a cookie list, a JSON body string and the JerryApplicationInfo.
 * Only a few accessors read that data: content length and type, cookies, method, headers and
 * parameters. The other interface methods print a not-supported line through _log and return null,
 * 0, false or nothing. The header and parameter getters print that line too even though they
 * return data, so the message alone does not mean a call got nothing.
 */
package com.skt.jerryservlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class JerryHttpServletRequest implements HttpServletRequest {

    /**
     * Writes to standard output, not Logcat, with an ERROR: prefix. It is called by each method
     * that reports itself as not supported.
     */
    private void _log(String s) {
        System.out.println("ERROR:" + s);
    }

    private JerryApplicationInfo _jerryApplicationInfo;
    private String _method;
    private String _requestUri;
    /**
     * Header map. Lookups use the exact key given, so whether case matters depends on the map the
     * caller supplies.
     */
    private Map<String, String> _hdrs;
    /**
     * Holds one string per name. getParameterValues and getParameterMap do not read it and return
     * null.
     */
    private Map<String, String> _params;
    private List<Cookie> _cookies;
    /**
     * Request body already held as a string. getInputStream and getReader return null, so this is
     * the only route to the body.
     */
    private String _jsonBody;

    /**
     * The maps and the cookie list are stored as given, not copied, and are not checked for null.
     * A null hdrs, params or cookies makes the accessors that read it throw NullPointerException.
     */
    public JerryHttpServletRequest(JerryApplicationInfo jerryApplicationInfo, String method, String requri, Map<String, String> hdrs, Map<String, String> params, List<Cookie> cookies, String jsonBody) {
        _jerryApplicationInfo = jerryApplicationInfo;
        _method = method;
        _requestUri = requri;
        _hdrs = hdrs;
        _params = params;
        _cookies = cookies;
        _jsonBody = jsonBody;
    }

    /**
     * Gives servlet code the JerryInfo and Context the request was created with.
     */
    public JerryApplicationInfo getApplicationInfo() {
        return _jerryApplicationInfo;
    }

    public String getJsonBody() {
        return _jsonBody;
    }

    /**
     * Attributes are not stored: setAttribute discards the value and getAttribute returns null.
     */
    @Override
    public Object getAttribute(String name) {
        _log("Not Supported Method Called - getAttribute()");
        return null;
    }

    @Override
    public Enumeration<String> getAttributeNames() {
        _log("Not Supported Method Called - getAttributeNames()");
        return null;
    }

    @Override
    public String getCharacterEncoding() {
        _log("Not Supported Method Called - getCharacterEncoding()");
        return null;
    }

    @Override
    public int getContentLength() {
        // An absent header gives 0. A non-numeric value such as "abc", or one above
        // Integer.MAX_VALUE, makes Integer.parseInt throw NumberFormatException.
        String cl = _hdrs.get("Content-Length");
        return (cl==null) ? 0 : Integer.parseInt(cl);
    }

    /**
     * Returns the raw Content-Type value, including any charset parameter; getCharacterEncoding
     * does not parse it and returns null.
     */
    @Override
    public String getContentType() {
        return _hdrs.get("Content-Type");
    }

    @Override
    public ServletInputStream getInputStream() throws IOException {
        _log("Not Supported Method Called - getInputStream()");
        return null;
    }

    @Override
    public String getLocalAddr() {
        _log("Not Supported Method Called - getLocalAddr()");
        return null;
    }

    @Override
    public String getLocalName() {
        _log("Not Supported Method Called - getLocalName()");
        return null;
    }

    @Override
    public int getLocalPort() {
        _log("Not Supported Method Called - getLocalPort()");
        return 0;
    }

    @Override
    public Locale getLocale() {
        _log("Not Supported Method Called - getLocale()");
        return null;
    }

    @Override
    public Enumeration<Locale> getLocales() {
        _log("Not Supported Method Called - getLocales()");
        return null;
    }

    /**
     * Prints the not-supported line, yet returns _params.get(name), or null when the name is
     * absent.
     */
    @Override
    public String getParameter(String name) {
        _log("Not Supported Method Called - getParameter()");
        return _params.get(name);
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        _log("Not Supported Method Called - getParameterMap()");
        return null;
    }

    @Override
    public Enumeration<String> getParameterNames() {
        _log("Not Supported Method Called - getParameterNames()");
        // The enumeration walks an iterator over the live key set, so changing _params while
        // enumerating can throw ConcurrentModificationException.
        return Collections.enumeration(_params.keySet());
    }

    @Override
    public String[] getParameterValues(String name) {
        _log("Not Supported Method Called - getParameterValues()");
        return null;
    }

    @Override
    public String getProtocol() {
        _log("Not Supported Method Called - getProtocol()");
        return null;
    }

    @Override
    public BufferedReader getReader() throws IOException {
        _log("Not Supported Method Called - getReader()");
        return null;
    }

    @Override
    public String getRealPath(String path) {
        _log("Not Supported Method Called - getRealPath()");
        return null;
    }

    @Override
    public String getRemoteAddr() {
        _log("Not Supported Method Called - getRemoteAddr()");
        return null;
    }

    @Override
    public String getRemoteHost() {
        _log("Not Supported Method Called - getRemoteHost()");
        return null;
    }

    @Override
    public int getRemotePort() {
        _log("Not Supported Method Called - getRemotePort()");
        return 0;
    }

    @Override
    public RequestDispatcher getRequestDispatcher(String path) {
        _log("Not Supported Method Called - getRequestDispatcher()");
        return null;
    }

    @Override
    public String getScheme() {
        _log("Not Supported Method Called - getScheme()");
        return null;
    }

    @Override
    public String getServerName() {
        _log("Not Supported Method Called - getServerName()");
        return null;
    }

    @Override
    public int getServerPort() {
        _log("Not Supported Method Called - getServerPort()");
        return 0;
    }

    @Override
    public boolean isSecure() {
        _log("Not Supported Method Called - isSecure()");
        return false;
    }

    @Override
    public void removeAttribute(String name) {
        _log("Not Supported Method Called - removeAttribute()");

    }

    @Override
    public void setAttribute(String name, Object value) {
        _log("Not Supported Method Called - setAttribute()");
    }

    @Override
    public void setCharacterEncoding(String encoding) throws UnsupportedEncodingException {
        _log("Not Supported Method Called - setCharacterEncoding()");
    }

    @Override
    public String getAuthType() {
        _log("Not Supported Method Called - getAuthType()");
        return null;
    }

    @Override
    public String getContextPath() {
        _log("Not Supported Method Called - getContextPath()");
        return null;
    }

    @Override
    public Cookie[] getCookies() {
        // Copies the list into a new array on each call; an empty list gives an empty array rather
        // than null.
        return _cookies.toArray(new Cookie[0]);
    }

    @Override
    public long getDateHeader(String name) {
        _log("Not Supported Method Called - getDateHeader()");
        return 0;
    }

    /**
     * Like getParameter, this logs the not-supported line but still returns the stored header, or
     * null when it is absent.
     */
    @Override
    public String getHeader(String name) {
        _log("Not Supported Method Called - getHeader()");
        return _hdrs.get(name);
    }

    @Override
    public Enumeration<String> getHeaderNames() {
        _log("Not Supported Method Called - getHeaderNames()");
        return Collections.enumeration(_hdrs.keySet());
    }

    @Override
    public Enumeration<String> getHeaders(String name) {
        _log("Not Supported Method Called - getHeaders()");
        return null;
    }

    @Override
    public int getIntHeader(String name) {
        _log("Not Supported Method Called - getIntHeader()");
        return 0;
    }

    /**
     * Returns the method string exactly as passed to the constructor, with no change of case.
     */
    @Override
    public String getMethod() {
        return _method;
    }

    @Override
    public String getPathInfo() {
        _log("Not Supported Method Called - getPathInfo()");
        return null;
    }

    @Override
    public String getPathTranslated() {
        _log("Not Supported Method Called - getPathTranslated()");
        return null;
    }

    @Override
    public String getQueryString() {
        _log("Not Supported Method Called - getQueryString()");
        return null;
    }

    @Override
    public String getRemoteUser() {
        _log("Not Supported Method Called - getRemoteUser()");
        return null;
    }

    @Override
    public String getRequestURI() {
        _log("Not Supported Method Called - getRequestURI()");
        return null;
    }

    @Override
    public StringBuffer getRequestURL() {
        _log("Not Supported Method Called - getRequestURL()");
        return null;
    }

    @Override
    public String getRequestedSessionId() {
        _log("Not Supported Method Called - getRequestedSessionId()");
        return null;
    }

    @Override
    public String getServletPath() {
        _log("Not Supported Method Called - getServletPath()");
        return null;
    }

    /**
     * No session support: both getSession forms return null, even when create is true.
     */
    @Override
    public HttpSession getSession() {
        _log("Not Supported Method Called - getSession()");
        return null;
    }

    @Override
    public HttpSession getSession(boolean create) {
        _log("Not Supported Method Called - getSession()");
        return null;
    }

    @Override
    public Principal getUserPrincipal() {
        _log("Not Supported Method Called - getUserPrincipal()");
        return null;
    }

    @Override
    public boolean isRequestedSessionIdFromCookie() {
        _log("Not Supported Method Called - isRequestedSessionIdFromCookie()");
        return false;
    }

    @Override
    public boolean isRequestedSessionIdFromURL() {
        _log("Not Supported Method Called - isRequestedSessionIdFromURL()");
        return false;
    }

    @Override
    public boolean isRequestedSessionIdFromUrl() {
        _log("Not Supported Method Called - isRequestedSessionIdFromUrl()");
        return false;
    }

    @Override
    public boolean isRequestedSessionIdValid() {
        _log("Not Supported Method Called - isRequestedSessionIdValid()");
        return false;
    }

    /**
     * Role checks never succeed: this returns false for any role.
     */
    @Override
    public boolean isUserInRole(String role) {
        _log("Not Supported Method Called - isUserInRole()");
        return false;
    }
}
