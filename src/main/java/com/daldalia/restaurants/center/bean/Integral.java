/*
 * Pairs the user's point total with its itemised records. The list field has no default, so it is
 * null until filled.
 */
package com.daldalia.restaurants.center.bean;

import java.util.List;

//我的积分 (userService_integral)
public class Integral {

	//积分
	private String points;

	//积分明细
	private List<RecordPoints> recordPoints;

	public String getPoints() {
		return points;
	}

	public List<RecordPoints> getRecordPoints() {
		return recordPoints;
	}
}
