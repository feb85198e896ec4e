/*
 * Server stand-in (stubs/server): the start, account and personal-centre actions of a stand-in for
 * the app's back end, written from their callers (MainActivity, mian/user/*, CenterFragment,
 * center/Activity/Account*, UpdatePwd*, Tixian*).
 */
package com.daldalia.stub;

import static com.daldalia.stub.ApiServer.fail;
import static com.daldalia.stub.ApiServer.ok;

import com.daldalia.stub.ApiServer.Req;
import com.daldalia.stub.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Base64;

final class UserActions {

	private UserActions() {}

	static void register(ApiServer s) {
		s.on("indexService_homePictures", r -> {
			JsonObject o = ok("获取成功");
			JsonArray list = new JsonArray();
			for (String pic : r.store.pictures) {
				JsonObject i = new JsonObject();
				i.addProperty("imageName", Store.url(r.store.baseUrl, pic));
				list.add(i);
			}
			o.add("list", list);
			return o;
		});

		// agreement -> msg = the HTML; status 0 when none is set
		s.on("agreement", r -> r.store.agreement.isEmpty() ? fail("暂无用户协议") : ok(r.store.agreement));

		s.on("about_phone", r -> {
			JsonObject o = ok("获取成功");
			o.addProperty("phone", r.store.phone);
			return o;
		});

		// login {username (the mobile), password, addressid}
		s.on("login", r -> {
			User u = r.store.userByMobile(r.s("username"));
			if (u == null || !u.password.equals(r.s("password"))) return fail("用户名或密码错误");
			r.login(u);
			return ok("登录成功", u.toJson(r.store.baseUrl));
		});

		// register_smscode {mobile} -> code (no SMS gateway: the code comes back in the reply)
		s.on("register_smscode", r -> {
			String mobile = r.s("mobile");
			if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
			if (r.store.userByMobile(mobile) != null) return fail("该手机号已注册");
			JsonObject o = ok("验证码已发送");
			o.addProperty("code", r.store.newSmsCode(mobile));
			return o;
		});

		// register_mobile {mobile, password}
		s.on("register_mobile", r -> {
			String mobile = r.s("mobile"), pwd = r.s("password");
			if (mobile.isEmpty() || pwd.isEmpty()) return fail("手机号和密码不能为空");
			if (r.store.userByMobile(mobile) != null) return fail("该手机号已注册");
			User u = r.store.addUser(mobile, pwd);
			JsonObject o = ok("注册成功");
			o.addProperty("user_id", u.id);
			return o;
		});

		// find_password_code {mobile} -> user_id, code
		s.on("find_password_code", r -> {
			User u = r.store.userByMobile(r.s("mobile"));
			if (u == null) return fail("该手机号未注册");
			JsonObject o = ok("验证码已发送");
			o.addProperty("user_id", u.id);
			o.addProperty("code", r.store.newSmsCode(u.mobile));
			return o;
		});

		// find_password_edit {user_id, password_new}
		s.on("find_password_edit", r -> {
			User u = r.store.userById(r.s("user_id"));
			if (u == null) return fail("用户不存在");
			if (r.s("password_new").isEmpty()) return fail("请输入新密码");
			u.password = r.s("password_new");
			return ok("密码重置成功");
		});

		// userinfo {user_id}: the callers read data before status, so data is always there
		s.on("userinfo", r -> {
			User u = r.store.userById(r.s("user_id"));
			if (u == null) {
				JsonObject o = fail("用户不存在");
				o.add("data", new JsonObject());
				return o;
			}
			return ok("获取成功", u.toJson(r.store.baseUrl));
		});

		// userinfo_edit {user_id, cnname, sex, birthday, img (base64 JPEG or "")}
		s.on("userinfo_edit", r -> {
			User u = r.store.userById(r.s("user_id"));
			if (u == null) return fail("用户不存在");
			String img = r.s("img");
			if (!img.isEmpty()) {
				byte[] b;
				try {
					b = Base64.getMimeDecoder().decode(img);
				} catch (IllegalArgumentException e) {
					return fail("头像格式错误");
				}
				String name = "u" + u.id + "_" + r.store.newId() + ".jpg";
				r.store.uploads.put(name, b);
				u.img = "/upload/" + name;
			}
			u.cnname = r.s("cnname");
			u.sex = r.s("sex");
			u.birthdate = r.s("birthday");
			return ok("修改成功");
		});

		// password_edit {user_id, password_old, password_new}
		s.on("password_edit", r -> {
			User u = r.store.userById(r.s("user_id"));
			if (u == null) return fail("用户不存在");
			if (!u.password.equals(r.s("password_old"))) return fail("原密码错误");
			if (r.s("password_new").isEmpty()) return fail("请输入新密码");
			u.password = r.s("password_new");
			return ok("修改成功");
		});

		// order_count {user_id}: orders by status (1 awaiting shipment, 3 shipped, 4 to review,
		// 6 reviewed, 5 returns), in the order of CenterFragment's dingdan1..5
		s.on("order_count", r -> {
			int[] n = new int[7];
			for (JsonObject o : r.store.ordersOf(r.s("user_id"))) {
				try {
					int st = Integer.parseInt(Store.str(o, "status"));
					if (st >= 0 && st < n.length) n[st]++;
				} catch (NumberFormatException ignored) {
				}
			}
			JsonObject d = new JsonObject();
			d.addProperty("first_order_sum", String.valueOf(n[1]));
			d.addProperty("make_order_sum", String.valueOf(n[3]));
			d.addProperty("success_order_sum", String.valueOf(n[4]));
			d.addProperty("evaluate_order_sum", String.valueOf(n[6]));
			d.addProperty("cancelled_order_sum", String.valueOf(n[5]));
			return ok("获取成功", d);
		});

		// withdrawal {userid, money, remark (Alipay account)}: the amount is taken off the balance
		// at once and the request waits (state 1)
		s.on("withdrawal", r -> {
			User u = r.store.userById(r.s("userid"));
			if (u == null) return fail("用户不存在");
			BigDecimal m;
			try {
				m = new BigDecimal(r.s("money"));
			} catch (NumberFormatException e) {
				return fail("请输入正确的提现金额");
			}
			if (m.signum() <= 0) return fail("提现金额不能小于等于0");
			if (m.compareTo(u.remaining) > 0) return fail("提现金额不能大于当前余额");
			if (r.s("remark").isEmpty()) return fail("请输入支付宝账号");
			u.remaining = u.remaining.subtract(m);
			Store.Withdrawal w = new Store.Withdrawal();
			w.id = r.store.newId(); w.userId = u.id; w.money = Store.money(m); w.remark = r.s("remark");
			w.time = Store.now();
			r.store.withdrawals.add(w);
			return ok("提现申请已提交");
		});

		// withdrawal_list {user_id, page, page_size} -> data[{time, money, state}], newest first
		s.on("withdrawal_list", r -> ApiServer.page(r, r.store.withdrawalsOf(r.s("user_id")), w -> {
			JsonObject o = new JsonObject();
			o.addProperty("id", w.id);
			o.addProperty("time", w.time);
			o.addProperty("money", w.money);
			o.addProperty("state", w.state);
			return o;
		}, "暂无提现记录"));
	}
}
