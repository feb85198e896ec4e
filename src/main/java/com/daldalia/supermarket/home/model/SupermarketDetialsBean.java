/*
 * Read-only shop detail data that feeds the shop page. It includes the counts, the favourite state
 * and the coordinates used by the map screen.
 */
package com.daldalia.supermarket.home.model;

/**
 * 超市详情 (supermarket_detail 的 data).
 * collect_status "1" = 当前用户未收藏; moblie 为服务器的拼写.
 */
public class SupermarketDetialsBean {

	private String sm_id;
	private String name;
	private String img;
	private String notice;
	private String address;
	private String moblie;
	private String business_hours;
	private String body;
	/**
	 * These counts are text, shown as they are or parsed before doing arithmetic.
	 */
	private String comment_sum;
	private String consult_sum;
	/**
	 * Only "1" means the shop is not yet a favourite; any other value is treated as already added.
	 */
	private String collect_status;
	/**
	 * This value and latitude are passed on as the lo and la strings to
	 * SupermarketOneCodeActivity.
	 */
	private String longitude;
	private String latitude;

	public SupermarketDetialsBean() {
	}

	public String getSm_id() {
		return sm_id;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public String getNotice() {
		return notice;
	}

	public String getAddress() {
		return address;
	}

	public String getMoblie() {
		return moblie;
	}

	public String getBusiness_hours() {
		return business_hours;
	}

	public String getBody() {
		return body;
	}

	public String getComment_sum() {
		return comment_sum;
	}

	public String getConsult_sum() {
		return consult_sum;
	}

	public String getCollect_status() {
		return collect_status;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}
