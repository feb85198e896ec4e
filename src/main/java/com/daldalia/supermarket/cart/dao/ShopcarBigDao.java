/*
 * Builds a hard-coded sample cart of three supermarkets, ten goods and three per-market footer
 * totals, and exposes the three lists through getters and setters. The lists are linked only by
 * integer ids. Each market's super_id, each good's shopid and each footer's super_id take the
 * values 0, 1 or 2, and each list is filled in ascending id order, so a market or footer sits at
 * the index equal to its id. initDate must run before any getter, or the getters return null.
 */
package com.daldalia.supermarket.cart.dao;

import com.daldalia.supermarket.cart.model.ShopCar;
import com.daldalia.supermarket.cart.model.ShopFoot;
import com.daldalia.supermarket.cart.model.ShopcarBig;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车三个超市     假数据
 */
public class ShopcarBigDao {
	/**
	 * Public as well as reachable through its getter; after initDate it holds indices 0 to 2.
	 */
	public List<ShopcarBig> marketList;// 超市
	/**
	 * Goods from all markets share one flat list and are told apart only by shopid.
	 */
	private List<ShopCar> shopcailist;//商店中的商品
	/**
	 * Holds one footer per market, with that market's total money and total count stored as
	 * strings.
	 */
	private List<ShopFoot> shopfootlist;//超市中的底部

	/**
	 * Each call builds new lists and new objects, so a repeated call drops any changed state on
	 * the old ones, such as check states.
	 */
	public void initDate() {
		marketList = new ArrayList<ShopcarBig>();
		shopcailist = new ArrayList<ShopCar>();
		shopfootlist = new ArrayList<ShopFoot>();
		//超市
		ShopcarBig bigshopcar_big1, bigshopcar_big2, bigshopcar_big3;
		//购物车：超市
		bigshopcar_big1 = new ShopcarBig();
		// The ids 0, 1 and 2 are the keys that goods and footers use to refer to a market.
		bigshopcar_big1.setSuper_id(0);
		bigshopcar_big1.setBigshopcar_supermarketname("华联超市");
		bigshopcar_big1.setCar_checkstate(false);
		bigshopcar_big2 = new ShopcarBig();
		bigshopcar_big2.setSuper_id(1);
		bigshopcar_big2.setBigshopcar_supermarketname("吉买盛");
		bigshopcar_big2.setCar_checkstate(false);
		bigshopcar_big3 = new ShopcarBig();
		bigshopcar_big3.setSuper_id(2);
		bigshopcar_big3.setBigshopcar_supermarketname("大润发");
		bigshopcar_big3.setCar_checkstate(false);

		marketList.add(bigshopcar_big1);
		marketList.add(bigshopcar_big2);
		marketList.add(bigshopcar_big3);

		//底部
		ShopFoot shopfoot1_1, shopfoot1_2, shopfoot1_3;
		shopfoot1_1 = new ShopFoot();
		shopfoot1_1.setSuper_id(0);
		// Totals start at "0" for both money and quantity, and anything computed from the goods
		// must be stored back as a string.
		shopfoot1_1.setAllmoney("0");
		shopfoot1_1.setAllshuliang("0");

		shopfoot1_2 = new ShopFoot();
		shopfoot1_2.setSuper_id(1);
		shopfoot1_2.setAllmoney("0");
		shopfoot1_2.setAllshuliang("0");

		shopfoot1_3 = new ShopFoot();
		shopfoot1_3.setSuper_id(2);
		shopfoot1_3.setAllmoney("0");
		shopfoot1_3.setAllshuliang("0");


		//商店
		ShopCar cmdata_shoplist1_1, cmdata_shoplist1_2, cmdata_shoplist1_3;
		ShopCar cmdata_shoplist2_1, cmdata_shoplist2_2, cmdata_shoplist2_3;
		// The four goods with shopid 0 belong to the first market; they share a name and differ
		// only in price: 14.9, 11.3, 12.5 and 12.5.
		cmdata_shoplist1_1 = new ShopCar();
		cmdata_shoplist1_1.setShopid(0);
		cmdata_shoplist1_1.setCar_shopname("旺旺仙贝520g年货零食香脆可口米饼零食大礼包");
		// Unit price and count are strings, for example price "14.9" with count "1".
		cmdata_shoplist1_1.setCar_danjiamoney("14.9");
		cmdata_shoplist1_1.setCar_shopnumber("1");
		cmdata_shoplist1_1.setCar_supermarketimg("d");
		cmdata_shoplist1_1.setCar_checkstate(false);
		cmdata_shoplist1_2 = new ShopCar();
		cmdata_shoplist1_2.setShopid(0);
		cmdata_shoplist1_2.setCar_shopname("旺旺仙贝520g年货零食香脆可口米饼零食大礼包");
		cmdata_shoplist1_2.setCar_danjiamoney("11.3");
		cmdata_shoplist1_2.setCar_shopnumber("1");
		cmdata_shoplist1_2.setCar_supermarketimg("d");
		cmdata_shoplist1_2.setCar_checkstate(false);
		cmdata_shoplist1_3 = new ShopCar();
		cmdata_shoplist1_3.setShopid(0);
		cmdata_shoplist1_3.setCar_shopname("旺旺仙贝520g年货零食香脆可口米饼零食大礼包");
		cmdata_shoplist1_3.setCar_danjiamoney("12.5");
		cmdata_shoplist1_3.setCar_shopnumber("1");
		cmdata_shoplist1_3.setCar_supermarketimg("d");
		cmdata_shoplist1_3.setCar_checkstate(false);
		ShopCar cmdata_shoplist1_4 = new ShopCar();
		cmdata_shoplist1_4.setShopid(0);
		cmdata_shoplist1_4.setCar_shopname("旺旺仙贝520g年货零食香脆可口米饼零食大礼包");
		cmdata_shoplist1_4.setCar_danjiamoney("12.5");
		cmdata_shoplist1_4.setCar_shopnumber("1");
		cmdata_shoplist1_4.setCar_supermarketimg("d");
		cmdata_shoplist1_4.setCar_checkstate(false);

		ShopCar cmdata_shoplist1_5;
		cmdata_shoplist1_5 = new ShopCar();
		// The fifth to seventh goods have shopid 1 and belong to the second market.
		cmdata_shoplist1_5.setShopid(1);
		cmdata_shoplist1_5.setCar_shopname("米饼520g年货零食香脆可口米饼零食大礼包");
		cmdata_shoplist1_5.setCar_danjiamoney("14.9");
		cmdata_shoplist1_5.setCar_shopnumber("1");
		cmdata_shoplist1_5.setCar_supermarketimg("d");
		cmdata_shoplist1_5.setCar_checkstate(false);
		cmdata_shoplist2_2 = new ShopCar();
		cmdata_shoplist2_2.setShopid(1);
		cmdata_shoplist2_2.setCar_shopname("油条520g年货零食香脆可口米饼零食大礼包");
		cmdata_shoplist2_2.setCar_danjiamoney("11.3");
		cmdata_shoplist2_2.setCar_shopnumber("1");
		cmdata_shoplist2_2.setCar_supermarketimg("d");
		cmdata_shoplist2_2.setCar_checkstate(false);
		cmdata_shoplist2_3 = new ShopCar();
		cmdata_shoplist2_3.setShopid(1);
		cmdata_shoplist2_3.setCar_shopname("豆浆520g年货零食香脆可口米饼零食大礼包");
		cmdata_shoplist2_3.setCar_danjiamoney("12.5");
		cmdata_shoplist2_3.setCar_shopnumber("1");
		cmdata_shoplist2_3.setCar_supermarketimg("d");
		cmdata_shoplist2_3.setCar_checkstate(false);

		ShopCar cmdata_shoplist2_1_1, cmdata_shoplist2_1_2, cmdata_shoplist2_1_3;
		cmdata_shoplist2_1_1 = new ShopCar();
		// The last three goods have shopid 2 and belong to the third market.
		cmdata_shoplist2_1_1.setShopid(2);
		cmdata_shoplist2_1_1.setCar_shopname("旺旺仙贝米饼零食大礼包");
		cmdata_shoplist2_1_1.setCar_danjiamoney("14.9");
		cmdata_shoplist2_1_1.setCar_shopnumber("1");
		cmdata_shoplist2_1_1.setCar_supermarketimg("d");
		cmdata_shoplist2_1_1.setCar_checkstate(false);
		cmdata_shoplist2_1_2 = new ShopCar();
		cmdata_shoplist2_1_2.setShopid(2);
		cmdata_shoplist2_1_2.setCar_shopname("年货零食香脆可口米饼零食大礼包");
		cmdata_shoplist2_1_2.setCar_danjiamoney("11.3");
		cmdata_shoplist2_1_2.setCar_shopnumber("1");
		cmdata_shoplist2_1_2.setCar_supermarketimg("d");
		cmdata_shoplist2_1_2.setCar_checkstate(false);
		cmdata_shoplist2_1_3 = new ShopCar();
		cmdata_shoplist2_1_3.setShopid(2);
		cmdata_shoplist2_1_3.setCar_shopname("旺旺仙贝");
		cmdata_shoplist2_1_3.setCar_danjiamoney("12.5");
		cmdata_shoplist2_1_3.setCar_shopnumber("1");
		cmdata_shoplist2_1_3.setCar_supermarketimg("d");
		cmdata_shoplist2_1_3.setCar_checkstate(false);

		// Goods are added grouped by shopid: indices 0 to 3 hold id 0, indices 4 to 6 hold id 1,
		// and indices 7 to 9 hold id 2.
		shopcailist.add(cmdata_shoplist1_1);
		shopcailist.add(cmdata_shoplist1_2);
		shopcailist.add(cmdata_shoplist1_3);
		shopcailist.add(cmdata_shoplist1_4);
		shopcailist.add(cmdata_shoplist1_5);
		shopcailist.add(cmdata_shoplist2_2);
		shopcailist.add(cmdata_shoplist2_3);
		shopcailist.add(cmdata_shoplist2_1_1);
		shopcailist.add(cmdata_shoplist2_1_2);
		shopcailist.add(cmdata_shoplist2_1_3);
		//底部
		shopfootlist.add(shopfoot1_1);
		shopfootlist.add(shopfoot1_2);
		shopfootlist.add(shopfoot1_3);
	}

	public List<ShopcarBig> getMarketList() {
		return marketList;
	}

	/**
	 * Setters replace the whole list reference, so later getters return the caller's list instead
	 * of the sample.
	 */
	public void setMarketList(List<ShopcarBig> marketList) {
		this.marketList = marketList;
	}

	public List<ShopCar> getShopcailist() {
		return shopcailist;
	}

	public void setShopcailist(List<ShopCar> shopcailist) {
		this.shopcailist = shopcailist;
	}

	public List<ShopFoot> getShopfootlist() {
		return shopfootlist;
	}

	public void setShopfootlist(List<ShopFoot> shopfootlist) {
		this.shopfootlist = shopfootlist;
	}
}
