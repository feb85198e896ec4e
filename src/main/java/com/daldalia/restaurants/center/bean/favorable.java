/*
 * Pairs a discount id with its content text. Only the setters fill it, and toString prints both
 * values, showing null for any that are unset.
 */
package com.daldalia.restaurants.center.bean;

//优惠项
public class favorable {
	
	//优惠Id
	private String id;
	
	//优惠内容
	private String disCountContent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDisCountContent() {
		return disCountContent;
	}

	public void setDisCountContent(String disCountContent) {
		this.disCountContent = disCountContent;
	}

    @Override
    public String toString() {
        return "favorable [id=" + id + ", disCountContent=" + disCountContent
                + "]";
    }
}
