/*
 * Holds one worker's salary summary as strings: name, date, start week, work type, monthly and
 * holiday work, and totals for work, work time and pay, plus a list of week strings. Setters store
 * values as given, and the week list is filled through the list that getWeekList returns. init
 * empties the strings, dump logs each field and week, and copy makes a new instance with equal
 * values and its own week list.
 */
package com.skt.myshop.dataprotocols.myshop.data;

import com.skt.myshop.assist.Trace;

import java.util.ArrayList;

public class ProdWorkStatusWorkSalraryData extends Data
{
    /**
     * Every field starts as an empty string, and the setters accept whatever is passed, including
     * null.
     */
    private String m_strWorkerName = "";
    private String m_strWorkdate = "";
    private String m_strStartWeek = "";
    private String m_strWorkType = "";
    private String m_strMonthlyWork = "";
    private String m_strHolidayWork = "";
    private String m_strTotalWork = "";
    private String m_strTotalWorkTime = "";
    private String m_strTotalPay = "";

    /**
     * Shared with callers by reference through getWeekList, and in this class only copy adds to a
     * week list.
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


    public String getWorkType()
    {
	return m_strWorkType;
    }


    public void setWorkType(String strWorkType)
    {
	m_strWorkType = strWorkType;
    }


    public String getMonthlyWork()
    {
	return m_strMonthlyWork;
    }


    public void setMonthlyWork(String strMonthlyWork)
    {
	m_strMonthlyWork = strMonthlyWork;
    }


    public String getHolidayWork()
    {
	return m_strHolidayWork;
    }


    public void setHolidayWork(String strHolidayWork)
    {
	m_strHolidayWork = strHolidayWork;
    }


    public String getTotalWork()
    {
	return m_strTotalWork;
    }


    public void setTotalWork(String strTotalWork)
    {
	m_strTotalWork = strTotalWork;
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
	// The week list is not cleared here, so after init it still holds any weeks added earlier.
	m_strWorkerName = "";
	m_strWorkdate = "";
	m_strStartWeek = "";
	m_strWorkType = "";
	m_strMonthlyWork = "";
	m_strHolidayWork = "";
	m_strTotalWork = "";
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
	// Bracketed values make empty strings visible, e.g. an unset work type logs as m_strWorkType =
	// [].
	Trace.Debug(">> m_strWorkerName    = [%s]", m_strWorkerName);
	Trace.Debug(">> m_strWorkdate      = [%s]", m_strWorkdate);

	Trace.Debug(">> m_strStartWeek     = [%s]", m_strStartWeek);
	Trace.Debug(">> m_strWorkType      = [%s]", m_strWorkType);
	Trace.Debug(">> m_strMonthlyWork   = [%s]", m_strMonthlyWork);
	Trace.Debug(">> m_strHolidayWork   = [%s]", m_strHolidayWork);
	Trace.Debug(">> m_strTotalWork     = [%s]", m_strTotalWork);
	Trace.Debug(">> m_strTotalWorkTime = [%s]", m_strTotalWorkTime);
	Trace.Debug(">> m_strTotalPay      = [%s]", m_strTotalPay);

	// Each week is logged with its index and value, in list order.
	for(int i = 0; i < m_arrWeekList.size(); i++) {
	    String strWeek = m_arrWeekList.get(i);
	    Trace.Debug("++ [%d] week = [%s]", i, strWeek);
	}
    }


    /**
     * @return ProdWorkStatusWorkSalraryData
     * @see com.skt.myshop.dataprotocols.myshop.data.Data#copy()
     */
    @Override
    protected ProdWorkStatusWorkSalraryData copy()
    {
	Trace.Debug("++ ProdWorkSalraryData.copy()");

	ProdWorkStatusWorkSalraryData data = new ProdWorkStatusWorkSalraryData();

	// Fields are copied one by one, so a field added to the class must also be added here, in init
	// and in dump to keep the three in step.
	data.m_strWorkerName = this.m_strWorkerName;
	data.m_strWorkdate = this.m_strWorkdate;

	data.m_strStartWeek = this.m_strStartWeek;
	data.m_strWorkType = this.m_strWorkType;
	data.m_strMonthlyWork = this.m_strMonthlyWork;
	data.m_strHolidayWork = this.m_strHolidayWork;
	data.m_strTotalWork = this.m_strTotalWork;
	data.m_strTotalWorkTime = this.m_strTotalWorkTime;
	data.m_strTotalPay = this.m_strTotalPay;

	// The copy's list is its own, filled by addAll, so the two objects share the week strings but
	// not the list.
	ArrayList<String> arrWeek = data.getWeekList();
	arrWeek.addAll(this.m_arrWeekList);

	return data;
    }

}
