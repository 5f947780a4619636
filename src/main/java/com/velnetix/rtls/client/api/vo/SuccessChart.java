/*
 * Holds success statistics for one euid: total, success and fail counts, an overall percent, and
 * nine numbered error counters, each paired with an errorPercent of the same number. Every field
 * is stored exactly as set, and nothing here computes one value from another, so the counts, the
 * overall percent and the per-case percents stay consistent only if the caller sets them together.
 */
package com.velnetix.rtls.client.api.vo;

public class SuccessChart
{
    private String euid;
    
    /**
     * Not checked against successCount plus failCount; the object accepts any combination, and
     * leaving it at 0 means any ratio a caller derives from it must guard against dividing by
     * zero.
     */
    private int totalCount;
    
    private int successCount;
    
    private int failCount;
    
    /**
     * A double, unlike the String percent in PlanChart and ZoneChart, so it carries full precision
     * and no formatting; the scale (0 to 1 or 0 to 100) is whatever the caller chose.
     */
    private double percent;
    
    /**
     * First of nine error counters numbered 1 to 9; nothing here enforces that their sum equals
     * failCount or that each one matches its errorPercent.
     */
    private int errorCase1;
    
    private int errorCase2;
    
    private int errorCase3;
    
    private int errorCase4;
    
    private int errorCase5;
    
    private int errorCase6;
    
    private int errorCase7;
    
    private int errorCase8;
    
    private int errorCase9;
    
    /**
     * Set separately from errorCase1: with errorCase1 = 3 and totalCount = 12, the caller must
     * store 25.0 or 0.25 itself, depending on the scale it uses, since no setter here derives it.
     */
    private double errorPercent1;
    
    private double errorPercent2;
    
    private double errorPercent3;
    
    private double errorPercent4;
    
    private double errorPercent5;
    
    private double errorPercent6;
    
    private double errorPercent7;
    
    private double errorPercent8;
    
    private double errorPercent9;
    
    public String getEuid()
    {
        return euid;
    }
    
    public void setEuid(String euid)
    {
        this.euid = euid;
    }
    
    public int getTotalCount()
    {
        return totalCount;
    }
    
    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }
    
    public int getSuccessCount()
    {
        return successCount;
    }
    
    public void setSuccessCount(int successCount)
    {
        this.successCount = successCount;
    }
    
    public int getFailCount()
    {
        return failCount;
    }
    
    public void setFailCount(int failCount)
    {
        this.failCount = failCount;
    }
    
    public double getPercent()
    {
        return percent;
    }
    
    public void setPercent(double percent)
    {
        this.percent = percent;
    }
    
    public int getErrorCase1()
    {
        return errorCase1;
    }
    
    public void setErrorCase1(int errorCase1)
    {
        this.errorCase1 = errorCase1;
    }
    
    public int getErrorCase2()
    {
        return errorCase2;
    }
    
    public void setErrorCase2(int errorCase2)
    {
        this.errorCase2 = errorCase2;
    }
    
    public int getErrorCase3()
    {
        return errorCase3;
    }
    
    public void setErrorCase3(int errorCase3)
    {
        this.errorCase3 = errorCase3;
    }
    
    public int getErrorCase4()
    {
        return errorCase4;
    }
    
    public void setErrorCase4(int errorCase4)
    {
        this.errorCase4 = errorCase4;
    }
    
    public int getErrorCase5()
    {
        return errorCase5;
    }
    
    public void setErrorCase5(int errorCase5)
    {
        this.errorCase5 = errorCase5;
    }
    
    public int getErrorCase6()
    {
        return errorCase6;
    }
    
    public void setErrorCase6(int errorCase6)
    {
        this.errorCase6 = errorCase6;
    }
    
    public int getErrorCase7()
    {
        return errorCase7;
    }
    
    public void setErrorCase7(int errorCase7)
    {
        this.errorCase7 = errorCase7;
    }
    
    public int getErrorCase8()
    {
        return errorCase8;
    }
    
    public void setErrorCase8(int errorCase8)
    {
        this.errorCase8 = errorCase8;
    }
    
    public int getErrorCase9()
    {
        return errorCase9;
    }
    
    public void setErrorCase9(int errorCase9)
    {
        this.errorCase9 = errorCase9;
    }
    
    public double getErrorPercent1()
    {
        return errorPercent1;
    }
    
    public void setErrorPercent1(double errorPercent1)
    {
        this.errorPercent1 = errorPercent1;
    }
    
    public double getErrorPercent2()
    {
        return errorPercent2;
    }
    
    public void setErrorPercent2(double errorPercent2)
    {
        this.errorPercent2 = errorPercent2;
    }
    
    public double getErrorPercent3()
    {
        return errorPercent3;
    }
    
    public void setErrorPercent3(double errorPercent3)
    {
        this.errorPercent3 = errorPercent3;
    }
    
    public double getErrorPercent4()
    {
        return errorPercent4;
    }
    
    public void setErrorPercent4(double errorPercent4)
    {
        this.errorPercent4 = errorPercent4;
    }
    
    public double getErrorPercent5()
    {
        return errorPercent5;
    }
    
    public void setErrorPercent5(double errorPercent5)
    {
        this.errorPercent5 = errorPercent5;
    }
    
    public double getErrorPercent6()
    {
        return errorPercent6;
    }
    
    public void setErrorPercent6(double errorPercent6)
    {
        this.errorPercent6 = errorPercent6;
    }
    
    public double getErrorPercent7()
    {
        return errorPercent7;
    }
    
    public void setErrorPercent7(double errorPercent7)
    {
        this.errorPercent7 = errorPercent7;
    }
    
    public double getErrorPercent8()
    {
        return errorPercent8;
    }
    
    public void setErrorPercent8(double errorPercent8)
    {
        this.errorPercent8 = errorPercent8;
    }
    
    public double getErrorPercent9()
    {
        return errorPercent9;
    }
    
    /**
     * errorPercent9 closes the nine numbered pairs; they are separate fields with no array behind
     * them, so an added error case needs its own field and accessor pair.
     */
    public void setErrorPercent9(double errorPercent9)
    {
        this.errorPercent9 = errorPercent9;
    }
    
}
