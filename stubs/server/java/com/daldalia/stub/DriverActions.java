/*
 * Server stand-in (stubs/server): the driver sign-up action of a stand-in for the app's back end,
 * written from its caller (driver/driver_apply/activity/FillApplyActivity).
 */
package com.daldalia.stub;

import static com.daldalia.stub.ApiServer.fail;
import static com.daldalia.stub.ApiServer.ok;

import com.google.gson.JsonObject;

final class DriverActions {

	private DriverActions() {}

	static void register(ApiServer s) {
		// user_verify_email {myprivince, mycity, ..., mymobile, ..., mydriving_type_List: [{mydriving_type}]}:
		// records the application as sent; one application per mobile
		s.on("user_verify_email", r -> {
			String mobile = r.s("mymobile");
			for (JsonObject a : r.store.driverApplications)
				if (Store.str(a, "mymobile").equals(mobile)) return fail("该手机号已提交过申请");
			JsonObject a = r.p.deepCopy();
			a.remove("action");
			a.addProperty("id", r.store.newId());
			r.store.driverApplications.add(a);
			return ok("申请已提交，请等待审核");
		});
	}
}
