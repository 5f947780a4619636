/*
 * Holds one entry of a RawData list as five independent fields with plain accessors and no checks.
 * The toa, twr and rxLevel fields use the same long, double and short types as the matching fields
 * on Rap, so values move between the two without conversion; rxLevel must be narrowed to a short
 * by the caller.
 */
package com.velnetix.rtls.client.api.vo;

public class RawDataRap
{
    private String euid;
    
    private long toa;
    
    private double twr;
    
    private short rxLevel;
    
    private double nr;
    
    public String getEuid()
    {
        return euid;
    }
    
    public void setEuid(String euid)
    {
        this.euid = euid;
    }
    
    public long getToa()
    {
        return toa;
    }
    
    public void setToa(long toa)
    {
        this.toa = toa;
    }
    
    public double getTwr()
    {
        return twr;
    }
    
    public void setTwr(double twr)
    {
        this.twr = twr;
    }
    
    public short getRxLevel()
    {
        return rxLevel;
    }
    
    public void setRxLevel(short rxLevel)
    {
        this.rxLevel = rxLevel;
    }
    
    public double getNr()
    {
        return nr;
    }
    
    public void setNr(double nr)
    {
        this.nr = nr;
    }
    
}
