/*
 * Holds one printer's settings in a mutable bean: name, network address and port, serial port,
 * model, UID, a connection way, several flags, and a list of the connection ways the printer can
 * use. Strings start empty and flags start false, so a field that was never set reads as an empty
 * string or false instead of null, unless a setter stored null.
 */
package com.skt.myshop.home.component;

import java.util.ArrayList;

public class KitchenItemData {
    /**
     * Selection flag, kept apart from the printer's own settings.
     */
    private boolean m_isSel = false;
    private String m_strPrinterName = "";
    private String m_strPrinterIP = "";
    private String m_strPrinterPort = "";
    private String m_strComPort = "";
    private boolean m_isMainPrinter = false;
    private boolean m_isUsingPrinter = false;
    private boolean m_isBillPrint = false;
    private String m_strPrinterUID = "";
    private String m_strPrinterModel = "";
    private boolean m_isReceitpPrint = false;
    private String m_strPrinterNetWay = "";
    /**
     * Created in the constructor, so adding, clearing and reading never meet a null list.
     */
    private ArrayList<String> m_arrUsableNetWays = null;

    public KitchenItemData() {
        m_arrUsableNetWays = new ArrayList<String>();
    }

    public void setIsSelect(boolean isSel) {
        m_isSel = isSel;
    }

    public boolean isSelect() {
        return m_isSel;
    }

    public void setPrinterName(String strPrinterName) {
        m_strPrinterName = strPrinterName;
    }

    public String getPrinterName() {
        return m_strPrinterName;
    }

    public void setPrinterIP(String strPrinterIP) {
        m_strPrinterIP = strPrinterIP;
    }

    public String getPrinterIP() {
        return m_strPrinterIP;
    }

    public void setPrinterPort(String strPrinterPort) {
        m_strPrinterPort = strPrinterPort;
    }

    public String getPrinterPort() {
        return m_strPrinterPort;
    }

    public void setComPort(String strComPort) {
        m_strComPort = strComPort;
    }

    public String getComPort() {
        return m_strComPort;
    }

    public void setIsMainPrinter(boolean isMain) {
        m_isMainPrinter = isMain;
    }

    public boolean isMainPrinter() {
        return m_isMainPrinter;
    }

    public void setIsUsingPrinter(boolean isUsingPrinter) {
        m_isUsingPrinter = isUsingPrinter;
    }

    public boolean isUsingPrinter() {
        return m_isUsingPrinter;
    }

    public void setIsBillPrint(boolean isBillPrint) {
        m_isBillPrint = isBillPrint;
    }

    public boolean isBillPrint() {
        return m_isBillPrint;
    }

    public void setPrinterUID(String strPrinterUID) {
        m_strPrinterUID = strPrinterUID;
    }

    public String getPrinterUID() {
        return m_strPrinterUID;
    }

    public String getPrinterModel() {
        return m_strPrinterModel;
    }

    public void setPrinterModel(String strPrinterModel) {
        m_strPrinterModel = strPrinterModel;
    }

    public boolean isReceitpPrint() {
        return m_isReceitpPrint;
    }

    public void setIsReceitpPrint(boolean isReceitpPrint) {
        m_isReceitpPrint = isReceitpPrint;
    }

    public String getPrinterNetWay() {
        return m_strPrinterNetWay;
    }

    public void setPrinterNetWay(String strPrinterNetWay) {
        m_strPrinterNetWay = strPrinterNetWay;
    }

    /**
     * Duplicates are kept, and entries stay in the order they were added.
     */
    public void addUsableNetWay(String netWay) {
        m_arrUsableNetWays.add(netWay);
    }

    public void removeAllUsableNetWay() {
        m_arrUsableNetWays.clear();
    }

    /**
     * Returns null for an index at or past the end; for example, index 2 of a two-entry list gives
     * null. A negative index still throws from ArrayList.get.
     */
    public String getUsableNetWay(int nIndex) {
        return (nIndex >= m_arrUsableNetWays.size()) ? null :m_arrUsableNetWays.get(nIndex);
    }
}
