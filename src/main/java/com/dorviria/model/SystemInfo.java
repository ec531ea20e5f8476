/*
 * Plain holder of device details that is not Serializable. os is fixed at "android" with no
 * setter, and osVer, cellnum and hardware start as null.
 */
package com.dorviria.model;

public class SystemInfo
{
    private String os="android";
    private String osVer;
    private String cellnum;
    private String hardware;
    private String other ="";
    
    public String getOs()
    {
        return os;
    }
    public void setOsVer(String osVer)
    {
        this.osVer = osVer;
    }
    public String getOsVer()
    {
        return osVer;
    }
	public void setCellnum(String cellnum) {
		this.cellnum = cellnum;
	}
	public String getCellnum() {
		return cellnum;
	}
	public void setHardware(String hardware) {
		this.hardware = hardware;
	}
	public String getHardware() {
		return hardware;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getOther() {
		return other;
	}
	
	
    /**
     * Labels osVer as os_ver, and unset fields print as the text null.
     */
    @Override
    public String toString()
    {
        return "SystemInfo [os=" + os + ", os_ver=" + osVer + ", cellnum=" + cellnum + ", hardware=" + hardware + ", other="
                + other + "]";
    }
}
