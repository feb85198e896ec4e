/*
 * Serializable pair of String fields, an id and a name, with plain accessors and a toString that
 * prints both.
 */
package com.daldalia.restaurants.home.bean;

import java.io.Serializable;

/**
 * A lower-case class name is legal Java, but every reference must match it exactly, as in
 * List<consumption>.
 */
public class consumption implements Serializable{
	private String consumptionId;
	private String consumptionName;
	public String getConsumptionId() {
		return consumptionId;
	}
	public void setConsumptionId(String consumptionId) {
		this.consumptionId = consumptionId;
	}
	public String getConsumptionName() {
		return consumptionName;
	}
	public void setConsumptionName(String consumptionName) {
		this.consumptionName = consumptionName;
	}
	@Override
	public String toString() {
		return "consumption [consumptionId=" + consumptionId
				+ ", consumptionName=" + consumptionName + "]";
	}
	
}
