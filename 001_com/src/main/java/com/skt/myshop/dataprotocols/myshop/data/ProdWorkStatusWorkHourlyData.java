/*
 * Holds one worker's hourly work summary as strings: name, date and start week, then pay, time and
 * a TPay value for each of weekday, overtime and holiday, then work time and totals, plus a list
 * of week strings. Values are set one by one through setters, and the week list is filled through
 * the list that getWeekList returns. init empties the strings, dump logs every field and week, and
 * copy builds a new instance with the same values.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

public class ProdWorkStatusWorkHourlyData extends Data
{

    /**
     * All fields default to empty strings until a setter stores something else, and setters store
     * whatever they are given, null included.
     */
    private String m_strWorkerName = "";
    private String m_strWorkdate = "";

    /**
     * Pay and time values are kept as received, with no parsing or arithmetic here, so any numeric
     * meaning is up to the caller.
     */
    private String m_strStartWeek = "";
    private String m_strWeekDayPay = "";
    private String m_strOverTimePay = "";
    private String m_strHolidayPay = "";
    private String m_strWeekDayTime = "";
    private String m_strOverTime = "";
    private String m_strHolidayTime = "";
    private String m_strWeekDayTPay = "";
    private String m_strOverTimeTPay = "";
    private String m_strHolidayTimeTPay = "";
    private String m_strWorkTime = "";
    private String m_strTotalWorkTime = "";
    private String m_strTotalPay = "";

    /**
     * Week list, returned by reference from getWeekList, so callers add entries to this same list.
     */
    private ArrayList<String> m_arrWeekList = new ArrayList<String>();


    public String getWorkerName()
    {
	return m_strWorkerName;
    }


    public void setWorkerName(String strWorkerName)
    {
	m_strWorkerName = strWorkerName;
    }


    public String getWorkdate()
    {
	return m_strWorkdate;
    }


    public void setWorkdate(String strWorkdate)
    {
	m_strWorkdate = strWorkdate;
    }


    public String getStartWeek()
    {
	return m_strStartWeek;
    }


    public void setStartWeek(String strStartWeek)
    {
	m_strStartWeek = strStartWeek;
    }


    public String getWeekDayPay()
    {
	return m_strWeekDayPay;
    }


    public void setWeekDayPay(String strWeekDayPay)
    {
	m_strWeekDayPay = strWeekDayPay;
    }


    public String getOverTimePay()
    {
	return m_strOverTimePay;
    }


    public void setOverTimePay(String strOverTimePay)
    {
	m_strOverTimePay = strOverTimePay;
    }


    public String getHolidayPay()
    {
	return m_strHolidayPay;
    }


    public void setHolidayPay(String strHolidayPay)
    {
	m_strHolidayPay = strHolidayPay;
    }


    public String getWeekDayTime()
    {
	return m_strWeekDayTime;
    }


    public void setWeekDayTime(String strWeekDayTime)
    {
	m_strWeekDayTime = strWeekDayTime;
    }


    public String getOverTime()
    {
	return m_strOverTime;
    }


    public void setOverTime(String strOverTime)
    {
	m_strOverTime = strOverTime;
    }


    public String getHolidayTime()
    {
	return m_strHolidayTime;
    }


    public void setHolidayTime(String strHolidayTime)
    {
	m_strHolidayTime = strHolidayTime;
    }


    public String getWeekDayTPay()
    {
	return m_strWeekDayTPay;
    }


    public void setWeekDayTPay(String strWeekDayTPay)
    {
	m_strWeekDayTPay = strWeekDayTPay;
    }


    public String getOverTimeTPay()
    {
	return m_strOverTimeTPay;
    }


    public void setOverTimeTPay(String strOverTimeTPay)
    {
	m_strOverTimeTPay = strOverTimeTPay;
    }


    public String getHolidayTimeTPay()
    {
	return m_strHolidayTimeTPay;
    }


    public void setHolidayTimeTPay(String strHolidayTimeTPay)
    {
	m_strHolidayTimeTPay = strHolidayTimeTPay;
    }


    public String getWorkTime()
    {
	return m_strWorkTime;
    }


    public void setWorkTime(String strWorkTime)
    {
	m_strWorkTime = strWorkTime;
    }


    public String getTotalWorkTime()
    {
	return m_strTotalWorkTime;
    }


    public void setTotalWorkTime(String strTotalWorkTime)
    {
	m_strTotalWorkTime = strTotalWorkTime;
    }


    public String getTotalPay()
    {
	return m_strTotalPay;
    }


    public void setTotalPay(String strTotalPay)
    {
	m_strTotalPay = strTotalPay;
    }


    /**
     * Returns the live list, not a copy, so changes made by the caller show up in dump and copy.
     */
    public ArrayList<String> getWeekList()
    {
	return m_arrWeekList;
    }


    /**
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#init()
     */
    @Override
    public void init()
    {
	// Only the string fields are reset, and m_arrWeekList is left as it is, so weeks added before
	// init still appear in later dump and copy calls.
	m_strWorkerName = "";
	m_strWorkdate = "";
	m_strStartWeek = "";
	m_strWeekDayPay = "";
	m_strOverTimePay = "";
	m_strHolidayPay = "";
	m_strWeekDayTime = "";
	m_strOverTime = "";
	m_strHolidayTime = "";
	m_strWeekDayTPay = "";
	m_strOverTimeTPay = "";
	m_strHolidayTimeTPay = "";
	m_strWorkTime = "";
	m_strTotalWorkTime = "";
	m_strTotalPay = "";
    }


    /**
     * @param strTab A string for indentation
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#dump(java.lang.String)
     */
    @Override
    public void dump(String strTab)
    {
	// Each value is wrapped in brackets, so an empty field prints as [] and stays visible in the
	// log.
	Trace.Debug(">> m_strWorkerName    = [%s]", m_strWorkerName);
	Trace.Debug(">> m_strWorkdate      = [%s]", m_strWorkdate);

	Trace.Debug(">> m_strStartWeek     = [%s]", m_strStartWeek);
	Trace.Debug(">> m_strWeekDayPay    = [%s]", m_strWeekDayPay);
	Trace.Debug(">> m_strOverTimePay   = [%s]", m_strOverTimePay);
	Trace.Debug(">> m_strHolidayPay    = [%s]", m_strHolidayPay);
	Trace.Debug(">> m_strWeekDayTime   = [%s]", m_strWeekDayTime);
	Trace.Debug(">> m_strOverTime      = [%s]", m_strOverTime);
	Trace.Debug(">> m_strHolidayTime   = [%s]", m_strHolidayTime);
	Trace.Debug(">> m_strWeekDayTPay   = [%s]", m_strWeekDayTPay);
	Trace.Debug(">> m_strOverTimeTPay  = [%s]", m_strOverTimeTPay);
	Trace.Debug(">> m_strHolidayTimeTPay = [%s]", m_strHolidayTimeTPay);
	Trace.Debug(">> m_strWorkTime      = [%s]", m_strWorkTime);
	Trace.Debug(">> m_strTotalWorkTime = [%s]", m_strTotalWorkTime);
	Trace.Debug(">> m_strTotalPay      = [%s]", m_strTotalPay);

	// Weeks are printed with their index, e.g. a list of two weeks gives lines for [0] and [1].
	for(int i = 0; i < m_arrWeekList.size(); i++) {
	    String strWeek = m_arrWeekList.get(i);
	    Trace.Debug("++ [%d] week = [%s]", i, strWeek);
	}
    }


    /**
     * @return ProdWorkStatusWorkHourlyData
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#copy()
     */
    @Override
    protected ProdWorkStatusWorkHourlyData copy()
    {
	Trace.Debug("++ ProdWorkHourlyData.copy()");

	// A fresh instance starts with its own empty week list, which the addAll below then fills.
	ProdWorkStatusWorkHourlyData data = new ProdWorkStatusWorkHourlyData();

	// Strings are copied by reference, which keeps the copy independent because they are
	// immutable.
	data.m_strWorkerName = this.m_strWorkerName;
	data.m_strWorkdate = this.m_strWorkdate;

	data.m_strStartWeek = this.m_strStartWeek;
	data.m_strWeekDayPay = this.m_strWeekDayPay;
	data.m_strOverTimePay = this.m_strOverTimePay;
	data.m_strHolidayPay = this.m_strHolidayPay;
	data.m_strWeekDayTime = this.m_strWeekDayTime;
	data.m_strOverTime = this.m_strOverTime;
	data.m_strHolidayTime = this.m_strHolidayTime;
	data.m_strWeekDayTPay = this.m_strWeekDayTPay;
	data.m_strOverTimeTPay = this.m_strOverTimeTPay;
	data.m_strHolidayTimeTPay = this.m_strHolidayTimeTPay;
	data.m_strWorkTime = this.m_strWorkTime;
	data.m_strTotalWorkTime = this.m_strTotalWorkTime;
	data.m_strTotalPay = this.m_strTotalPay;

	// addAll copies the references into the new object's own list, so later adds or removes on
	// either list do not affect the other, while the week strings themselves are shared.
	ArrayList<String> arrWeek = data.getWeekList();
	arrWeek.addAll(this.m_arrWeekList);

	return data;
    }

}
