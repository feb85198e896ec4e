/*
 * Describes one discount entry, the element type of Order_Ver2's favourableInfoList: a title, an
 * id, content text and the price after discount. All four are strings stored as given.
 */
package com.daldalia.restaurants.center.bean;

//优惠项
public class favorableLi {
	
	//优惠项
	private String fiTitle;
	
	//优惠项ID
    private String fiId;
    
    //内容
    private String fiContent;
    
    //折后价格
    private String discountPrice;

	public String getFiTitle() {
		return fiTitle;
	}

	public void setFiTitle(String fiTitle) {
		this.fiTitle = fiTitle;
	}

	public String getFiId() {
		return fiId;
	}

	public void setFiId(String fiId) {
		this.fiId = fiId;
	}

	public String getFiContent() {
		return fiContent;
	}

	public void setFiContent(String fiContent) {
		this.fiContent = fiContent;
	}

	/**
	 * The discounted price is text and is never computed here. It has no link to any order total,
	 * so it must be set by whoever builds the entry.
	 */
	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	@Override
	public String toString() {
		return "favorableLi [fiTitle=" + fiTitle + ", fiId=" + fiId
				+ ", fiContent=" + fiContent + ", discountPrice="
				+ discountPrice + "]";
	}
}
