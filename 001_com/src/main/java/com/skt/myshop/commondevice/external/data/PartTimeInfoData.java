/*
 * Carries one part-time worker's pay figures in three groups, weekday, overtime and holiday, each
 * with an integer pay value, a time string and an integer total, plus overall time, overall pay
 * and a list of time strings. Every setter overwrites one field, while addWorkTime appends, so
 * calling it twice adds two entries. No field is computed from another; every value is stored
 * exactly as the caller passes it.
 */
package com.skt.myshop.commondevice.external.data;

import java.util.ArrayList;

public class PartTimeInfoData {
    private String m_workerName = "";
    private String m_workDate = "";
    /**
     * Start week defaults to 1, every integer amount to 0 and every string to empty.
     */
    private int m_startWeek = 1;
    private int m_weekDayPay = 0;
    private int m_overTimePay = 0;
    private int m_holidayPay = 0;
    private String m_weekDayTime = "";
    private String m_overTime = "";
    private String m_holidayTime = "";
    /**
     * Nothing here sums the three group totals, so m_totalPay changes only through setTotalPay.
     */
    private int m_weekDayTotalPay = 0;
    private int m_overTimeTotalPay = 0;
    private int m_holidayTotalPay = 0;
    private String m_totalWorkTime = "";
    private int m_totalPay = 0;
    /**
     * Created once and never reassigned; getWorkTime hands out this same list, so edits made
     * through it change this object.
     */
    private ArrayList<String> m_workTime = new ArrayList<>();

    public PartTimeInfoData() {
    }

    public void setWorkerName(String workerName){ m_workerName = workerName; }
    public void setWorkDate(String workDate){ m_workDate = workDate; }
    public void setStartWeek(int startWeek){ m_startWeek = startWeek; }
    public void setWeekDayPay(int weekDayPay){ m_weekDayPay = weekDayPay; }
    public void setOverTimePay(int overTimePay){ m_overTimePay = overTimePay; }
    public void setHolidayPay(int holidayPay){ m_holidayPay = holidayPay; }
    public void setWeekDayTime(String weekDayTime){ m_weekDayTime = weekDayTime; }
    public void setOverTime(String overTime){ m_overTime = overTime; }
    public void setHolidayTime(String holidayTime){ m_holidayTime = holidayTime; }
    public void setWeekDayTotalPay(int weekDayTotalPay){ m_weekDayTotalPay = weekDayTotalPay; }
    public void setOverTimeTotalPay(int overTimeTotalPay){ m_overTimeTotalPay = overTimeTotalPay; }
    public void setHolidayTotalPay(int holidayTotalPay){ m_holidayTotalPay = holidayTotalPay; }
    public void addWorkTime(String workTime){ m_workTime.add(workTime); }
    public void setTotalWorkTime(String totalWorkTime){ m_totalWorkTime = totalWorkTime; }
    public void setTotalPay(int totalPay){ m_totalPay = totalPay; }

    public String getWorkerName(){ return m_workerName; }
    public String getWorkDate(){ return m_workDate; }
    public int getStartWeek(){ return m_startWeek; }
    public int getWeekDayPay(){ return m_weekDayPay; }
    public int getOverTimePay(){ return m_overTimePay; }
    public int getHolidayPay(){ return m_holidayPay; }
    public String getWeekDayTime(){ return m_weekDayTime; }
    public String getOverTime(){ return m_overTime; }
    public String getHolidayTime(){ return m_holidayTime; }
    public int getWeekDayTotalPay(){ return m_weekDayTotalPay; }
    public int getOverTimeTotalPay(){ return m_overTimeTotalPay; }
    public int getHolidayTotalPay(){ return m_holidayTotalPay; }
    public ArrayList<String> getWorkTime(){ return m_workTime; }
    public String getTotalWorkTime(){ return m_totalWorkTime; }
    public int getTotalPay(){ return m_totalPay; }

}
