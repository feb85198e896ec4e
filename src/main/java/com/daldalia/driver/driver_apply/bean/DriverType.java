/*
 * Plain holder for one driver-type string, with a getter, a setter and a toString that shows its
 * value.
 */
package com.daldalia.driver.driver_apply.bean;

public class DriverType {
	private String drivertype;

	public String getDrivertype() {
		return drivertype;
	}

	public void setDrivertype(String drivertype) {
		this.drivertype = drivertype;
	}

	@Override
	public String toString() {
		return "DriverType [drivertype=" + drivertype + "]";
	}

	
}
