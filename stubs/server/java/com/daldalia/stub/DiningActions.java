/*
 * Server stand-in (stubs/server): the dining module's actions of a stand-in for the app's back end,
 * written from their callers (restaurants.home.HomeFragment; see shared/gaps restaurants-home §4).
 * The dining screens post a JSON body to http://<host>/json/indexService_<name> (hosts vary); the
 * server dispatches on the path's last segment. Restaurants and the home page's filter options come
 * from the seed file (restaurants, districts, cuisines, themes, consumptions).
 */
package com.daldalia.stub;

import static com.daldalia.stub.ApiServer.fail;
import static com.daldalia.stub.ApiServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class DiningActions {

	/** Restaurants per page of the home list. */
	static final int PAGE_SIZE = 5;

	private DiningActions() {}

	static void register(ApiServer s) {
		// indexService_index {pageNow} -> data {index_list: the page's restaurants, district_list,
		// cuisine_list, theme_list, consumption_list: the filter options}; status 0 when the page is empty.
		s.on("indexService_index", r -> {
			List<JsonObject> all = r.store.table("restaurants");
			int page = Math.max(1, r.i("pageNow", 1));
			JsonArray rows = new JsonArray();
			for (JsonObject t : ApiServer.pageNow(r, all, PAGE_SIZE)) {
				JsonObject o = t.deepCopy();
				o.addProperty("imageName", Store.url(r.store.baseUrl, Store.str(o, "imageName")));
				rows.add(o);
			}
			if (rows.size() == 0) return fail(page == 1 ? "暂无餐厅" : "没有更多餐厅了");
			JsonObject data = new JsonObject();
			data.add("index_list", rows);
			data.add("district_list", r.store.arr("districts"));
			data.add("cuisine_list", r.store.arr("cuisines"));
			data.add("theme_list", r.store.arr("themes"));
			data.add("consumption_list", r.store.arr("consumptions"));
			return ok("获取成功", data);
		});
	}
}
