/*
 * Holds one serializable record: identifiers, four parallel master slots, radio, battery, network
 * and status values, local and geographic coordinates, and view state such as a selection flag and
 * an Ellipse2D shape. Nearly every member is a getter and setter that stores exactly what it is
 * given, with no range or null checks, so fields keep Java defaults (0, false, null) until set.
 * Only carcDistance and isInside compute anything; both read just localX and localY and measure
 * against a point the caller supplies, in the same units as those coordinates.
 */
package com.velnetix.rtls.client.api.vo;

import java.awt.geom.Ellipse2D;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

public class Rap implements Serializable
{
    /**
     * Fixed at 1 so serialized instances are matched by this declared value, not by an id computed
     * from the class members that would shift whenever a member is added or changed.
     */
    private static final long serialVersionUID = 1L;
    
    private int rapId;
    
    private int planId;
    
    private int deviceType;
    
    private int type;
    
    private int frameType;
    
    private int reportTerm;
    
    /**
     * Stored on its own; nothing here keeps it equal to the number of filled euidMaster slots, or
     * in step with masterRAPCount or maxRapCount.
     */
    private int masterCount;
    
    private String euidSrc;
    
    private String euidRelay;
    
    /**
     * Slot 1 of four master slots: euidMaster, masterDistance and masterStatus with the same
     * suffix (none for slot 1, then 2 to 4) belong together, and each is set separately, so
     * updating one field of a slot leaves the other two as they were.
     */
    private String euidMaster;
    
    private String euidMaster2;
    
    private String euidMaster3;
    
    private String euidMaster4;
    
    private double masterDistance;
    
    private double masterDistance2;
    
    private double masterDistance3;
    
    private double masterDistance4;
    
    private int masterStatus;
    
    private int masterStatus2;
    
    private int masterStatus3;
    
    private int masterStatus4;
    
    private int rcmMode;
    
    private int pcNumber;
    
    private int gain;
    
    private String firmwareVersion;
    
    private String version;
    
    private int batteryState;
    
    private String batteryLevel;
    
    private int alivePeriod;
    
    private String status;
    
    private String ip;
    
    /**
     * Held as a String, not a boolean, so its accessors are getIsAP and setIsAP and any text, null
     * included, is accepted.
     */
    private String isAP;
    
    private int networkType;
    
    private String direction;
    
    private double signalWeight;
    
    private String description;
    
    /**
     * localX and localY are the only coordinates the two distance methods read; localZ, latitude
     * and longitude play no part in carcDistance or isInside.
     */
    private double localX;
    
    private double localY;
    
    private double localZ;
    
    private double latitude;
    
    private double longitude;
    
    /**
     * The setter keeps the caller's Date object and the getter hands back that same object, so
     * mutating it outside this class changes the stored time.
     */
    private Date aliveTime;
    
    private int masterRAPCount;
    
    private int maxRapCount;
    
    /**
     * A short, so a caller holding an int must cast it before setRxLevel, and a value outside
     * -32768 to 32767 wraps in that cast.
     */
    private short rxLevel;
    
    private double syncClock;
    
    private double wirelessSync;
    
    private long toa;
    
    private double twr;
    
    private int control;
    
    private boolean isSelected;
    
    /**
     * Java serialization writes this field along with the rest of the object, so any Ellipse2D
     * subclass stored here must itself be serializable or writing a Rap throws
     * NotSerializableException; isInside does not use this shape.
     */
    private Ellipse2D point;
    
    private double tagDist;
    
    public int getRapId()
    {
        return rapId;
    }
    
    public void setRapId(int rapId)
    {
        this.rapId = rapId;
    }
    
    public int getPlanId()
    {
        return planId;
    }
    
    public void setPlanId(int planId)
    {
        this.planId = planId;
    }
    
    public int getDeviceType()
    {
        return deviceType;
    }
    
    public void setDeviceType(int deviceType)
    {
        this.deviceType = deviceType;
    }
    
    public int getType()
    {
        return type;
    }
    
    public void setType(int type)
    {
        this.type = type;
    }
    
    public int getFrameType()
    {
        return frameType;
    }
    
    public void setFrameType(int frameType)
    {
        this.frameType = frameType;
    }
    
    public int getReportTerm()
    {
        return reportTerm;
    }
    
    public void setReportTerm(int reportTerm)
    {
        this.reportTerm = reportTerm;
    }
    
    public int getMasterCount()
    {
        return masterCount;
    }
    
    public void setMasterCount(int masterCount)
    {
        this.masterCount = masterCount;
    }
    
    public String getEuidSrc()
    {
        return euidSrc;
    }
    
    public void setEuidSrc(String euidSrc)
    {
        this.euidSrc = euidSrc;
    }
    
    public String getEuidRelay()
    {
        return euidRelay;
    }
    
    public void setEuidRelay(String euidRelay)
    {
        this.euidRelay = euidRelay;
    }
    
    public String getEuidMaster()
    {
        return euidMaster;
    }
    
    public void setEuidMaster(String euidMaster)
    {
        this.euidMaster = euidMaster;
    }
    
    public String getEuidMaster2()
    {
        return euidMaster2;
    }
    
    public void setEuidMaster2(String euidMaster2)
    {
        this.euidMaster2 = euidMaster2;
    }
    
    public String getEuidMaster3()
    {
        return euidMaster3;
    }
    
    public void setEuidMaster3(String euidMaster3)
    {
        this.euidMaster3 = euidMaster3;
    }
    
    public String getEuidMaster4()
    {
        return euidMaster4;
    }
    
    public void setEuidMaster4(String euidMaster4)
    {
        this.euidMaster4 = euidMaster4;
    }
    
    public double getMasterDistance()
    {
        return masterDistance;
    }
    
    public void setMasterDistance(double masterDistance)
    {
        this.masterDistance = masterDistance;
    }
    
    public double getMasterDistance2()
    {
        return masterDistance2;
    }
    
    public void setMasterDistance2(double masterDistance2)
    {
        this.masterDistance2 = masterDistance2;
    }
    
    public double getMasterDistance3()
    {
        return masterDistance3;
    }
    
    public void setMasterDistance3(double masterDistance3)
    {
        this.masterDistance3 = masterDistance3;
    }
    
    public double getMasterDistance4()
    {
        return masterDistance4;
    }
    
    public void setMasterDistance4(double masterDistance4)
    {
        this.masterDistance4 = masterDistance4;
    }
    
    public int getMasterStatus()
    {
        return masterStatus;
    }
    
    public void setMasterStatus(int masterStatus)
    {
        this.masterStatus = masterStatus;
    }
    
    public int getMasterStatus2()
    {
        return masterStatus2;
    }
    
    public void setMasterStatus2(int masterStatus2)
    {
        this.masterStatus2 = masterStatus2;
    }
    
    public int getMasterStatus3()
    {
        return masterStatus3;
    }
    
    public void setMasterStatus3(int masterStatus3)
    {
        this.masterStatus3 = masterStatus3;
    }
    
    public int getMasterStatus4()
    {
        return masterStatus4;
    }
    
    public void setMasterStatus4(int masterStatus4)
    {
        this.masterStatus4 = masterStatus4;
    }
    
    public int getRcmMode()
    {
        return rcmMode;
    }
    
    public void setRcmMode(int rcmMode)
    {
        this.rcmMode = rcmMode;
    }
    
    public int getPcNumber()
    {
        return pcNumber;
    }
    
    public void setPcNumber(int pcNumber)
    {
        this.pcNumber = pcNumber;
    }
    
    public int getGain()
    {
        return gain;
    }
    
    public void setGain(int gain)
    {
        this.gain = gain;
    }
    
    public String getFirmwareVersion()
    {
        return firmwareVersion;
    }
    
    public void setFirmwareVersion(String firmwareVersion)
    {
        this.firmwareVersion = firmwareVersion;
    }
    
    public String getVersion()
    {
        return version;
    }
    
    public void setVersion(String version)
    {
        this.version = version;
    }
    
    public int getBatteryState()
    {
        return batteryState;
    }
    
    public void setBatteryState(int batteryState)
    {
        this.batteryState = batteryState;
    }
    
    public String getBatteryLevel()
    {
        return batteryLevel;
    }
    
    public void setBatteryLevel(String batteryLevel)
    {
        this.batteryLevel = batteryLevel;
    }
    
    public int getAlivePeriod()
    {
        return alivePeriod;
    }
    
    public void setAlivePeriod(int alivePeriod)
    {
        this.alivePeriod = alivePeriod;
    }
    
    public String getStatus()
    {
        return status;
    }
    
    public void setStatus(String status)
    {
        this.status = status;
    }
    
    public String getIp()
    {
        return ip;
    }
    
    public void setIp(String ip)
    {
        this.ip = ip;
    }
    
    public String getIsAP()
    {
        return isAP;
    }
    
    public void setIsAP(String isAP)
    {
        this.isAP = isAP;
    }
    
    public int getNetworkType()
    {
        return networkType;
    }
    
    public void setNetworkType(int networkType)
    {
        this.networkType = networkType;
    }
    
    public String getDirection()
    {
        return direction;
    }
    
    public void setDirection(String direction)
    {
        this.direction = direction;
    }
    
    public double getSignalWeight()
    {
        return signalWeight;
    }
    
    public void setSignalWeight(double signalWeight)
    {
        this.signalWeight = signalWeight;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public double getLocalX()
    {
        return localX;
    }
    
    public void setLocalX(double localX)
    {
        this.localX = localX;
    }
    
    public double getLocalY()
    {
        return localY;
    }
    
    public void setLocalY(double localY)
    {
        this.localY = localY;
    }
    
    public double getLocalZ()
    {
        return localZ;
    }
    
    public void setLocalZ(double localZ)
    {
        this.localZ = localZ;
    }
    
    public double getLatitude()
    {
        return latitude;
    }
    
    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }
    
    public double getLongitude()
    {
        return longitude;
    }
    
    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }
    
    public Date getAliveTime()
    {
        return aliveTime;
    }
    
    public void setAliveTime(Date aliveTime)
    {
        this.aliveTime = aliveTime;
    }
    
    public int getMasterRAPCount()
    {
        return masterRAPCount;
    }
    
    public void setMasterRAPCount(int masterRAPCount)
    {
        this.masterRAPCount = masterRAPCount;
    }
    
    public short getRxLevel()
    {
        return rxLevel;
    }
    
    public void setRxLevel(short rxLevel)
    {
        this.rxLevel = rxLevel;
    }
    
    public double getSyncClock()
    {
        return syncClock;
    }
    
    public void setSyncClock(double syncClock)
    {
        this.syncClock = syncClock;
    }
    
    public double getWirelessSync()
    {
        return wirelessSync;
    }
    
    public void setWirelessSync(double wirelessSync)
    {
        this.wirelessSync = wirelessSync;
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
    
    public int getControl()
    {
        return control;
    }
    
    public void setControl(int control)
    {
        this.control = control;
    }
    
    public boolean isSelected()
    {
        return isSelected;
    }
    
    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }
    
    public int getMaxRapCount()
    {
        return maxRapCount;
    }
    
    public void setMaxRapCount(int maxRapCount)
    {
        this.maxRapCount = maxRapCount;
    }
    
    /**
     * Public, so it can be read or written directly as well as through getChc and setChc; both
     * routes see the same field.
     */
    public String chc;
    
    public String getChc()
    {
        return chc;
    }
    
    public void setChc(String chc)
    {
        this.chc = chc;
    }
    
    public Ellipse2D getPoint()
    {
        return point;
    }
    
    public void setPoint(Ellipse2D point)
    {
        this.point = point;
    }
    
    public double getTagDist()
    {
        return tagDist;
    }
    
    public void setTagDist(double tagDist)
    {
        this.tagDist = tagDist;
    }
    
    /**
     * Returns the straight-line distance in the X-Y plane from (localX, localY) to (mouseX,
     * mouseY), rounded to at most two decimals. Example: local (0, 0) and mouse (5, 5) give
     * sqrt(50) = 7.0710..., formatted as "7.07" and returned as 7.07; local (3, 4) and mouse (0,
     * 0) give exactly 5.0, formatted as "5" and parsed back to 5.0.
     */
    public double carcDistance(double mouseX, double mouseY)
    {
        // After the sign flips, x and y hold the absolute difference along each axis.
        double x = localX - mouseX;
        if (x < 0)
        {
            x *= -1;
        }
        
        double y = localY - mouseY;
        if (y < 0)
        {
            y *= -1;
        }
        
        double distance = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        
        // Locale.ROOT fixes '.' as the decimal separator and the pattern has no grouping, so the
        // text can be read back by Double.parseDouble; with a locale that uses a comma, "7,07"
        // would make parseDouble throw NumberFormatException. DecimalFormat rounds HALF_EVEN by
        // default, and trailing zero decimals are dropped because both fraction digits are
        // optional.
        DecimalFormat df = new DecimalFormat("#########.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
        return Double.parseDouble(df.format(distance));
    }
    
    /**
     * Reports whether the integer point lies within 20 units of (localX, localY). The distance is
     * cast to int, truncating toward zero before the inclusive test, so anything under 21 passes:
     * local (0, 0) with mouse (5, 20) gives sqrt(425) = 20.6, truncated to 20, so true; mouse (15,
     * 15) gives sqrt(450) = 21.2, truncated to 21, so false.
     */
    public boolean isInside(int mouseX, int mouseY)
    {
        int d =
            (int) Math.sqrt(Math.pow(this.localX - mouseX, 2) + Math.pow(this.localY - mouseY, 2));
        return d <= 20;
    }
    
}
