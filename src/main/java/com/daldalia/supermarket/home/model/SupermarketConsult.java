/*
 * Plain holder for a consultation entry: four String fields, each with a getter and a setter, and
 * a toString that names all four.
 */
package com.daldalia.supermarket.home.model;

public class SupermarketConsult {
	private String supermarketconsultnumber;
	private String supermarkettime;
	private String supermarkettitle;
	private String supermarkettitlecontext;
	
	public String getSupermarketconsultnumber() {
		return supermarketconsultnumber;
	}
	public void setSupermarketconsultnumber(String supermarketconsultnumber) {
		this.supermarketconsultnumber = supermarketconsultnumber;
	}
	public String getSupermarkettime() {
		return supermarkettime;
	}
	public void setSupermarkettime(String supermarkettime) {
		this.supermarkettime = supermarkettime;
	}
	public String getSupermarkettitle() {
		return supermarkettitle;
	}
	public void setSupermarkettitle(String supermarkettitle) {
		this.supermarkettitle = supermarkettitle;
	}
	public String getSupermarkettitlecontext() {
		return supermarkettitlecontext;
	}
	public void setSupermarkettitlecontext(String supermarkettitlecontext) {
		this.supermarkettitlecontext = supermarkettitlecontext;
	}
	/**
	 * Fields are concatenated directly, so a null field prints as the text null and no null check
	 * is needed.
	 */
	@Override
	public String toString() {
		return "SupermarketConsult [supermarketconsultnumber="
				+ supermarketconsultnumber + ", supermarkettime="
				+ supermarkettime + ", supermarkettitle=" + supermarkettitle
				+ ", supermarkettitlecontext=" + supermarkettitlecontext + "]";
	}
	
	
	
	
	
	
	
}
