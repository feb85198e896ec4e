package com.daldalia.supermarket;

import android.view.View;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.mian.user.LoginActivity;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

/** The goods, cart, address and order tests' shared steps: signing in, an address, cart rows, dialogs. */
public abstract class ShopTestCase extends AppTestCase {

	/** Signs the seed user in on the sign-in screen (the server then knows them by the session cookie). */
	protected static void signIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.mobile_name, "13800000000");
		type(login, R.id.login_pwd, "123456");
		login.findViewById(R.id.login_but).performClick();
		await(() -> ExitApplication.getUser_id().equals("1"));
	}

	/** An address the location tab recorded for user 1, made the current one as the tab does. */
	protected static JsonObject address() {
		JsonObject h = row("id", "500", "user_id", "1", "address", "上海市黄浦区人民大道200号");
		h.addProperty("lat", 31.2304);
		h.addProperty("lng", 121.4737);
		server.store().addressHistory.add(h);
		ExitApplication.setAddress_id("500");
		return h;
	}

	/** Puts `number` of the goods in user 1's cart; returns the cart row. */
	protected static JsonObject cart(String id, String goodsId, int number) {
		JsonObject c = row("id", id, "user_id", "1", "sm_id", Store.str(goods(goodsId), "sm_id"), "commodity_id", goodsId,
				"number", String.valueOf(number));
		server.store().carts.add(c);
		return c;
	}

	protected static JsonObject goods(String id) {
		return server.store().find("goods", "id", id);
	}

	protected static JsonObject row(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
		return o;
	}

	/** The text of view `id` in the latest dialog (R.id.message in DialogUtils, R.id.content1 in DialogUtil). */
	protected static String dialogText(int id) {
		return ((TextView) dialogView(id)).getText().toString();
	}

	protected static View dialogView(int id) {
		return latestDialog().getWindow().getDecorView().findViewById(id);
	}
}
