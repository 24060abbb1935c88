/*
 * Carries one worker's monthly work figures: text for name, date, work type and total time,
 * integer counts and pay, and a growing list of time strings. Each setter overwrites its field,
 * while addWorkTime appends, so entries keep call order and repeats are kept.
 */
package com.skt.myshop.commondevice.external.data;

import java.util.ArrayList;

public class MonthlyWorkInfoData {
    private String m_workerName = "";
    private String m_workDate = "";
    /**
     * Start week defaults to 1 rather than 0 when its setter is never called.
     */
    private int m_startWeek = 1;
    private String m_workType = "";
    private int m_monthlyWork = 0;
    private int m_holidayWork = 0;
    private int m_totalWork = 0;
    private String m_totalWorkTime = "";
    private int m_totalPay = 0;
    /**
     * The list is created here and never reassigned, so addWorkTime never meets null; getWorkTime
     * returns this same list, so edits made through it change this object.
     */
    private ArrayList<String> m_workTime = new ArrayList<>();

    public MonthlyWorkInfoData() {
    }

    public void setWorkerName(String workerName){ m_workerName = workerName; }
    public void setWorkDate(String workDate){ m_workDate = workDate; }
    public void setStartWeek(int startWeek){ m_startWeek = startWeek; }
    public void setWorkType(String workType){ m_workType = workType; }
    public void setMonthlyWork(int monthlyWork){ m_monthlyWork = monthlyWork; }
    public void setHolidayWork(int holidayWork){ m_holidayWork = holidayWork; }
    public void setTotalWork(int totalWork){ m_totalWork = totalWork; }
    public void addWorkTime(String workTime){ m_workTime.add(workTime); }
    public void setTotalWorkTime(String totalWorkTime){ m_totalWorkTime = totalWorkTime; }
    public void setTotalPay(int totalPay){ m_totalPay = totalPay; }

    public String getWorkerName(){ return m_workerName; }
    public String getWorkDate(){ return m_workDate; }
    public int getStartWeek(){ return m_startWeek; }
    public String getWorkType(){ return m_workType; }
    public int getMonthlyWork(){ return m_monthlyWork; }
    public int getHolidayWork(){ return m_holidayWork; }
    public int getTotalWork(){ return m_totalWork; }
    public ArrayList<String> getWorkTime(){ return m_workTime; }
    public String getTotalWorkTime(){ return m_totalWorkTime; }
    public int getTotalPay(){ return m_totalPay; }

}
