/*
 * Holds one address record of six fields and exposes it to BaseTableModel as parallel column-name
 * and value arrays, which toString pairs by index.
 */
package com.skt.myshop.model;

public class Address extends BaseTableModel
{
    /**
     * Record key returned by getUniqID; -1 marks a record that has not been given a key.
     */
    private long m_lAddrUid;
    private String m_strZip;
    private String m_strZipSeq;
    private String m_strAddrKwrd;
    private String m_strInputAddr;
    private String m_strOtptAddr;

    public Address()
    {
        // These defaults make a fresh object convert to "-1" followed by five empty strings rather
        // than any "null" text.
        m_lAddrUid = -1;
        m_strZip = "";
        m_strZipSeq = "";
        m_strAddrKwrd = "";
        m_strInputAddr = "";
        m_strOtptAddr = "";
    }

    public long getUniqID()
	{
		return m_lAddrUid;
	}

    public void setAddrUid(long lAddrUid) {this.m_lAddrUid = lAddrUid;}
    public void setZip(String strZip) {this.m_strZip = strZip;}
    public void setZipSeq(String strZipSeq) {this.m_strZipSeq = strZipSeq;}
    public void setAddrKwrd(String strAddrKwrd) {this.m_strAddrKwrd = strAddrKwrd;}
    public void setInputAddr(String strInputAddr) {this.m_strInputAddr = strInputAddr;}
    public void setOtptAddr(String strOtptAddr) {this.m_strOtptAddr = strOtptAddr;}




    public long     getAddrUid()    {return m_lAddrUid;}
    public String   getZip()        {return m_strZip;}
    public String   getZipSeq()     {return m_strZipSeq;}
    public String   getAddrKwrd()   {return m_strAddrKwrd;}
    public String   getInputAddr()  {return m_strInputAddr;}
    public String   getOtptAddr()   {return m_strOtptAddr;}

    @Override
    public String[] convertToStringArr()
    {
        // Values come out in field order, matching getAllColumnNames index for index; a String
        // field set to null comes out as the text "null".
        return new String[]{String.valueOf(m_lAddrUid),   String.valueOf(m_strZip),          String.valueOf(m_strZipSeq),
                            String.valueOf(m_strAddrKwrd), String.valueOf(m_strInputAddr),  String.valueOf(m_strOtptAddr)};
    }

    @Override
    public String[] getColumnNames()
    {
        // Delegates to the static list so callers can get the column names without an instance.
        return getAllColumnNames();
    }

    /**
     * Six names, one per field, in the same order as convertToStringArr.
     */
    public static String[] getAllColumnNames()
    {
        return  new String[] {  "addr_uid",         "zip",
                                "zip_seq",          "addr_kwrd",    "inpt_addr",
                                "otpt_addr"};
    }
}
