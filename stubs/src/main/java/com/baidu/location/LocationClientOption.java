/*
 * Stand-in for the Baidu location SDK's LocationClientOption, written from the app's callers
 * (LocationFragment). The stand-in device has no GPS or network modes; the options are kept only.
 */
package com.baidu.location;

public class LocationClientOption {

	public static final int GpsFirst = 1;
	public static final int NetWorkFirst = 2;

	private boolean openGps;
	private String serviceName;
	private boolean poiExtraInfo;
	private String coorType;
	private int scanSpan;
	private String addrType;
	private int priority;
	private int poiNumber;

	public LocationClientOption() {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
		this.poiExtraInfo = poiExtraInfo;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setPoiNumber(int poiNumber) {
		this.poiNumber = poiNumber;
	}
}
