package com.daldalia.restaurants.home.bean;

import java.util.List;

/**
 * 座位 (seat_list of seatStatus): the hall or room, its state and its table sizes.
 */
public class Seat {
	private String seatName;
	private String seatStatus;
	private List<Numbe> number_list;

	public String getSeatName() {
		return seatName;
	}

	public String getSeatStatus() {
		return seatStatus;
	}

	public List<Numbe> getNumber_list() {
		return number_list;
	}
}
