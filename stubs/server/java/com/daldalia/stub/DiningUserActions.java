/*
 * Server stand-in (stubs/server): the dining module's sign-in, registration, password, member,
 * daily sign-in and message actions of a stand-in for the app's back end, written from their
 * callers (restaurants/center: Cate_Center_Login/Register/ForgetPwd(_Two)/Account(_Update),
 * CenterFragment, Cate_Center_Message, MessageDetailsActivity). The dining users are the shop's
 * (Store.users; the register's name is kept as cnname). Tables: dining_points (coin and point
 * changes), letters (messages; a seed row without userId is copied once to every user who lists).
 */
package com.daldalia.stub;

import static com.daldalia.stub.ApiServer.fail;
import static com.daldalia.stub.ApiServer.ok;

import com.daldalia.stub.ApiServer.Req;
import com.daldalia.stub.Store.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class DiningUserActions {

	/** The coins and points a daily sign-in gives. */
	static final int SIGN_IN_COINS = 5, SIGN_IN_POINTS = 5;

	private DiningUserActions() {}

	static void register(ApiServer s) {
		// userService_login {name (user name or mobile), password} -> user{id}
		s.on("userService_login", r -> {
			User u = byName(r, r.s("name"));
			if (u == null || !u.password.equals(r.s("password"))) return fail("用户名或密码错误");
			JsonObject user = new JsonObject();
			user.addProperty("id", u.id);
			JsonObject o = ok("登录成功");
			o.add("user", user);
			return o;
		});

		// userService_getCode {mobilePhone, interfaceId "0" register / "1" reset} -> mobilePhone, code
		// (no SMS gateway: the code comes back in the reply)
		s.on("userService_getCode", r -> {
			String mobile = r.s("mobilePhone");
			if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
			boolean known = r.store.userByMobile(mobile) != null;
			if ("1".equals(r.s("interfaceId"))) {
				if (!known) return fail("该手机号未注册");
			} else if (known) {
				return fail("该手机号已注册");
			}
			JsonObject o = ok("验证码已发送");
			o.addProperty("mobilePhone", mobile);
			o.addProperty("code", r.store.newSmsCode(mobile));
			return o;
		});

		// userService_register {name, password, mobilePhone, code}
		s.on("userService_register", r -> {
			String name = r.s("name"), pwd = r.s("password"), mobile = r.s("mobilePhone");
			if (name.isEmpty() || pwd.isEmpty()) return fail("用户名和密码不能为空");
			if (r.store.userByMobile(mobile) != null) return fail("该手机号已注册");
			if (byName(r, name) != null) return fail("该用户名已被注册");
			if (r.s("code").isEmpty() || !r.s("code").equals(r.store.smsCodes.get(mobile))) return fail("验证码错误");
			r.store.smsCodes.remove(mobile);
			r.store.addUser(mobile, pwd).cnname = name;
			return ok("注册成功");
		});

		// userService_resetPassword {mobilePhone, password}: only after a code was sent to the phone
		s.on("userService_resetPassword", r -> {
			String mobile = r.s("mobilePhone");
			User u = r.store.userByMobile(mobile);
			if (u == null) return fail("该手机号未注册");
			if (r.store.smsCodes.remove(mobile) == null) return fail("请先获取验证码");
			if (r.s("password").isEmpty()) return fail("请输入新密码");
			u.password = r.s("password");
			return ok("密码重置成功");
		});

		// userService_updatePassword {id, password (old), newPassword}
		s.on("userService_updatePassword", r -> {
			User u = r.store.userById(r.s("id"));
			if (u == null) return fail("用户不存在");
			if (!u.password.equals(r.s("password"))) return fail("原密码错误");
			if (r.s("newPassword").isEmpty()) return fail("请输入新密码");
			u.password = r.s("newPassword");
			return ok("修改成功，请重新登录");
		});

		// userService_offline {id}: the app forgets the user id; nothing is kept here
		s.on("userService_offline", r -> r.store.userById(r.s("id")) == null ? fail("用户不存在") : ok("退出成功"));

		// userService_member {id} -> member{imageName, coin, points, userName, mobilePhone, sex, birthday}
		// (the centre reads the first four, the personal info screen the rest)
		s.on("userService_member", r -> {
			User u = r.store.userById(r.s("id"));
			if (u == null) return fail("用户不存在");
			JsonObject o = ok("获取成功");
			o.add("member", member(r, u));
			return o;
		});

		// userService_collectCoins {id}: once a day adds the day's coins and points (a dining_points
		// row) -> collectCoins{coin, points, userName}; status 0 when already done today
		s.on("userService_collectCoins", r -> {
			User u = r.store.userById(r.s("id"));
			if (u == null) return fail("用户不存在");
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			for (JsonObject p : r.store.table("dining_points"))
				if (u.id.equals(Store.str(p, "userId")) && "每日签到".equals(Store.str(p, "purpose"))
						&& Store.str(p, "changeTime").startsWith(today)) return fail("今天已经签到过了，明天再来吧");
			JsonObject p = new JsonObject();
			p.addProperty("id", r.store.newId());
			p.addProperty("userId", u.id);
			p.addProperty("coin", String.valueOf(SIGN_IN_COINS));
			p.addProperty("changepoint", String.valueOf(SIGN_IN_POINTS));
			p.addProperty("changeTime", Store.now());
			p.addProperty("purpose", "每日签到");
			r.store.table("dining_points").add(p);
			u.integral += SIGN_IN_POINTS;
			JsonObject o = ok("签到成功，获得" + SIGN_IN_COINS + "金币、" + SIGN_IN_POINTS + "积分");
			o.add("collectCoins", member(r, u));
			return o;
		});

		// userService_insideLetter {userId, pageNow} -> messages[{messageId, title, readStatus,
		// readNumber, messageDate}], 10 a page, newest first; status 0 when the page is empty
		s.on("userService_insideLetter", r -> {
			User u = r.store.userById(r.s("userId"));
			if (u == null) return fail("用户不存在");
			List<JsonObject> letters = r.store.table("letters");
			for (JsonObject t : new ArrayList<JsonObject>(letters)) {
				if (!Store.str(t, "userId").isEmpty()) continue;
				if (!t.has("deliveredTo")) t.add("deliveredTo", new JsonArray());
				JsonArray to = t.getAsJsonArray("deliveredTo");
				if (to.contains(new JsonPrimitive(u.id))) continue;
				to.add(u.id);
				JsonObject c = new JsonObject();
				c.addProperty("messageId", r.store.newId());
				c.addProperty("userId", u.id);
				for (String k : new String[] { "title", "content", "messageDate" }) c.addProperty(k, Store.str(t, k));
				c.addProperty("readStatus", "未读");
				c.addProperty("readNumber", "0");
				letters.add(c);
			}
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonObject l : letters) if (u.id.equals(Store.str(l, "userId"))) mine.add(l);
			mine.sort((a, b) -> Store.str(b, "messageDate").compareTo(Store.str(a, "messageDate")));
			int page = Math.max(1, r.i("pageNow", 1));
			JsonArray rows = new JsonArray();
			for (JsonObject l : ApiServer.pageNow(r, mine, 10)) {
				JsonObject row = new JsonObject();
				for (String f : new String[] { "messageId", "title", "readStatus", "readNumber", "messageDate" })
					row.addProperty(f, Store.str(l, f));
				rows.add(row);
			}
			if (rows.size() == 0) return fail(page == 1 ? "暂无站内信" : "没有更多站内信了");
			JsonObject o = ok("获取成功");
			o.add("messages", rows);
			return o;
		});

		// userService_insideLetterDetail {messageId, readStatus} -> title, readNumber, content,
		// messageDate (top level); marks the message read and counts the reading
		s.on("userService_insideLetterDetail", r -> {
			JsonObject l = letter(r);
			if (l == null) return fail("站内信不存在");
			l.addProperty("readStatus", "已读");
			l.addProperty("readNumber", String.valueOf(Integer.parseInt(Store.str(l, "readNumber")) + 1));
			JsonObject o = ok("获取成功");
			for (String f : new String[] { "title", "readNumber", "content", "messageDate" }) o.addProperty(f, Store.str(l, f));
			return o;
		});

		// userService_deleteInsideLetter {messageId}
		s.on("userService_deleteInsideLetter", r -> {
			JsonObject l = letter(r);
			if (l == null) return fail("站内信不存在");
			r.store.table("letters").remove(l);
			return ok("删除成功");
		});
	}

	/** The user whose user name (cnname) or mobile is `name`, or null. */
	private static User byName(Req r, String name) {
		if (name.isEmpty()) return null;
		for (User u : r.store.users) if (name.equals(u.cnname) || name.equals(u.mobile)) return u;
		return null;
	}

	/**
	 * {imageName, coin, points, userName, mobilePhone, sex, birthday}: coins are the sum of the
	 * user's dining_points rows.
	 */
	private static JsonObject member(Req r, User u) {
		int coin = 0;
		for (JsonObject p : r.store.table("dining_points"))
			if (u.id.equals(Store.str(p, "userId")) && !Store.str(p, "coin").isEmpty()) coin += Integer.parseInt(Store.str(p, "coin"));
		JsonObject m = new JsonObject();
		m.addProperty("imageName", Store.url(r.store.baseUrl, u.img));
		m.addProperty("coin", String.valueOf(coin));
		m.addProperty("points", String.valueOf(u.integral));
		m.addProperty("userName", u.cnname.isEmpty() ? u.mobile : u.cnname);
		m.addProperty("mobilePhone", u.mobile);
		m.addProperty("sex", u.sex);
		m.addProperty("birthday", u.birthdate);
		return m;
	}

	/** The user's own letter `messageId` (not a seed row for everyone), or null. */
	private static JsonObject letter(Req r) {
		for (JsonObject l : r.store.table("letters"))
			if (!Store.str(l, "userId").isEmpty() && r.s("messageId").equals(Store.str(l, "messageId"))) return l;
		return null;
	}
}
