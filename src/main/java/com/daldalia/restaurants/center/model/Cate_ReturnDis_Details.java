/*
 * Holds one detail line with image, title, price, number and type strings, plus a Bigid shared
 * with Cate_ReturnDis_Big. The shared id is the only link between the two classes. Grouping
 * details under their header is left to the code that uses them.
 */
package com.daldalia.restaurants.center.model;

/**
 * 退款明细详情
 *
 */

public class Cate_ReturnDis_Details {

	/**
	 * Equal values here and in a header's Bigid tie this line to that header, and nothing in
	 * either class enforces that such a header exists.
	 */
	private String Bigid;
	private String return_details_img;
	private String return_details_title;
	/**
	 * Price and number are both text, so a line total must be computed by the caller after
	 * parsing.
	 */
	private String return_details_price;
	private String return_details_number;
	private String return_details_type;
	
	
	public String getBigid() {
		return Bigid;
	}
	/**
	 * Needs no this. prefix because Java names are case-sensitive, so the lowercase parameter does
	 * not shadow the capitalised field.
	 */
	public void setBigid(String bigid) {
		Bigid = bigid;
	}
	public String getReturn_details_img() {
		return return_details_img;
	}
	public void setReturn_details_img(String return_details_img) {
		this.return_details_img = return_details_img;
	}
	public String getReturn_details_title() {
		return return_details_title;
	}
	public void setReturn_details_title(String return_details_title) {
		this.return_details_title = return_details_title;
	}
	public String getReturn_details_price() {
		return return_details_price;
	}
	public void setReturn_details_price(String return_details_price) {
		this.return_details_price = return_details_price;
	}
	public String getReturn_details_number() {
		return return_details_number;
	}
	public void setReturn_details_number(String return_details_number) {
		this.return_details_number = return_details_number;
	}
	public String getReturn_details_type() {
		return return_details_type;
	}
	public void setReturn_details_type(String return_details_type) {
		this.return_details_type = return_details_type;
	}
	/**
	 * Prints all six fields, so a whole detail line can be logged in one call.
	 */
	@Override
	public String toString() {
		return "Cate_ReturnDis_Details [Bigid=" + Bigid
				+ ", return_details_img=" + return_details_img
				+ ", return_details_title=" + return_details_title
				+ ", return_details_price=" + return_details_price
				+ ", return_details_number=" + return_details_number
				+ ", return_details_type=" + return_details_type + "]";
	}

}
