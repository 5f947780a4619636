/*
 * Plain mutable data holder for one plan's chart row: a plan id and name, an int count, two long
 * time totals and a percentage, each read and written only through its own getter and setter with
 * no checks or derived values.
 */
package com.velnetix.rtls.client.api.vo;

public class PlanChart
{
    private int planId;
    
    private String planName;
    
    private int count;
    
    private long wasTime;
    
    private long sumWasTime;
    
    /**
     * Kept as text rather than a number, and nothing here computes it from wasTime or sumWasTime,
     * so whatever string the caller sets, formatted or not, is what the getter returns.
     */
    private String percent;
    
    public int getPlanId()
    {
        return planId;
    }
    
    public void setPlanId(int planId)
    {
        this.planId = planId;
    }
    
    public String getPlanName()
    {
        return planName;
    }
    
    public void setPlanName(String planName)
    {
        this.planName = planName;
    }
    
    public int getCount()
    {
        return count;
    }
    
    public void setCount(int count)
    {
        this.count = count;
    }
    
    public long getWasTime()
    {
        return wasTime;
    }
    
    public void setWasTime(long wasTime)
    {
        this.wasTime = wasTime;
    }
    
    public long getSumWasTime()
    {
        return sumWasTime;
    }
    
    public void setSumWasTime(long sumWasTime)
    {
        this.sumWasTime = sumWasTime;
    }
    
    public String getPercent()
    {
        return percent;
    }
    
    public void setPercent(String percent)
    {
        this.percent = percent;
    }
    
}
