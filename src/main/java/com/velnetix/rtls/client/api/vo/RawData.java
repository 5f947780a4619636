/*
 * Pairs a syncMaster string with a list of RawDataRap entries; the setter keeps the caller's list
 * and the getter returns that same list, so changes made through either side show in both.
 */
package com.velnetix.rtls.client.api.vo;

import java.util.List;

public class RawData
{
    private String syncMaster;
    
    private List<RawDataRap> raps;
    
    public String getSyncMaster()
    {
        return syncMaster;
    }
    
    public void setSyncMaster(String syncMaster)
    {
        this.syncMaster = syncMaster;
    }
    
    public List<RawDataRap> getRaps()
    {
        return raps;
    }
    
    public void setRaps(List<RawDataRap> raps)
    {
        this.raps = raps;
    }
    
}
