/*
 * Mutable data holder for one zone's chart row: a zone id, an int count, two long time totals, a
 * percentage, and the zone's name, type and color, each exposed only through a getter and setter
 * with no checks. It has the same count, time and percent fields as PlanChart, with zone fields in
 * place of the plan ones.
 */
package com.velnetix.rtls.client.api.vo;

public class ZoneChart
{
    private int zoneId;
    
    private int count;
    
    private long wasTime;
    
    private long sumWasTime;
    
    /**
     * Kept as text and never computed from wasTime or sumWasTime here, so the caller decides its
     * rounding and format.
     */
    private String percent;
    
    private String zoneName;
    
    private String zoneType;
    
    /**
     * Held as a plain String with no format check, so any text, null included, is stored and
     * returned unchanged.
     */
    private String zoneColor;
    
    public int getZoneId()
    {
        return zoneId;
    }
    
    public void setZoneId(int zoneId)
    {
        this.zoneId = zoneId;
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
    
    public String getZoneName()
    {
        return zoneName;
    }
    
    public void setZoneName(String zoneName)
    {
        this.zoneName = zoneName;
    }
    
    public String getZoneType()
    {
        return zoneType;
    }
    
    public void setZoneType(String zoneType)
    {
        this.zoneType = zoneType;
    }
    
    public String getZoneColor()
    {
        return zoneColor;
    }
    
    public void setZoneColor(String zoneColor)
    {
        this.zoneColor = zoneColor;
    }
    
}
