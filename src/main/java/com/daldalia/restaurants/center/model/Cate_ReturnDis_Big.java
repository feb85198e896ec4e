/*
 * Holds a group header made of the Bigid, Bigname and BigDate strings, with a toString that prints
 * all three.
 */
package com.daldalia.restaurants.center.model;

/**
 * 退款明细大标题
 *
 */
public class Cate_ReturnDis_Big {
	
	/**
	 * Matches the Bigid field in Cate_ReturnDis_Details, which lets details be grouped under a
	 * header by equal ids.
	 */
	private String Bigid;
	private String Bigname;
	private String BigDate;
	
	public String getBigid() {
		return Bigid;
	}
	public void setBigid(String bigid) {
		Bigid = bigid;
	}
	public String getBigname() {
		return Bigname;
	}
	public void setBigname(String bigname) {
		Bigname = bigname;
	}
	public String getBigDate() {
		return BigDate;
	}
	public void setBigDate(String bigDate) {
		BigDate = bigDate;
	}
	@Override
	public String toString() {
		return "Cate_ReturnDis_Big [Bigid=" + Bigid + ", Bigname=" + Bigname
				+ ", BigDate=" + BigDate + "]";
	}

}
