// Stand-in for the app's backend and its SMS service (not available): checking, registering,
// logging in and resetting the password of members, with the parameter names RequestMaker sends.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

final class LoginRoutes {
	private static final SecureRandom random = new SecureRandom();

	static void register(Backend b) {
		// username (one or more): whether each is a registered phone.
		b.route("/member/checkMemberExist", c -> {
			List<JSONObject> exist = new ArrayList<>();
			for (String username : c.params("username")) {
				exist.add(map("exist", c.store.memberByUsername(username) != null, "username", username));
			}
			return ok("查询成功", "existList", exist);
		});
		// mobile: a new code is kept for the phone (read from the store by tests, as the SMS would be).
		b.route("/SmsVerification/sendSmsVerification.json", c -> {
			String mobile = required(c, "mobile", "手机号不能为空");
			String code = String.format("%06d", random.nextInt(1000000));
			c.store.smsCodes.put(mobile, code);
			return ok("验证码已发送");
		});
		// mobile, code: whether the code is the one last sent to the phone.
		b.route("/SmsVerification/checkSignNumber.json", c -> {
			String code = c.store.smsCodes.get(required(c, "mobile", "手机号不能为空"));
			if (code == null || !code.equals(c.param("code"))) {
				throw fail(400, "验证码错误");
			}
			return ok("验证成功");
		});
		// username, password, mobile: a new member; a registered phone is refused.
		b.route("/member/save.json", c -> {
			String username = required(c, "username", "手机号不能为空");
			String password = required(c, "password", "密码不能为空");
			if (c.store.memberByUsername(username) != null) {
				throw fail(409, "该手机号已注册");
			}
			Store.Member m = c.store.addMember(username, password);
			if (c.param("mobile") != null) {
				m.card.mobile = c.param("mobile");
			}
			return ok("注册成功", "member", map("userId", String.valueOf(m.id), "settingId", String.valueOf(m.settingId),
					"messageBoxId", String.valueOf(m.messageBoxId), "cardBoxId", String.valueOf(m.cardBoxId), "path", m.card.path));
		});
		// j_username, j_password: on a match a session starts and the member is answered.
		b.route("/j_spring_security_check", c -> {
			Store.Member m = c.store.memberByUsername(required(c, "j_username", "用户名不能为空"));
			if (m == null || !m.password.equals(c.param("j_password"))) {
				throw fail(401, "用户名或密码错误");
			}
			c.startSession(m);
			return ok("登录成功", "member", map("id", m.id, "username", m.username, "cardId", m.card.id,
					"settingId", m.settingId, "messageBoxId", m.messageBoxId, "cardBoxId", m.cardBoxId));
		});
		// username, password, code: the registered phone's new password, with the code last sent to it.
		b.route("/member/resetPwd.json", c -> {
			String username = required(c, "username", "手机号不能为空");
			Store.Member m = c.store.memberByUsername(username);
			if (m == null) {
				throw fail(404, "该手机号未注册");
			}
			if (!required(c, "code", "验证码不能为空").equals(c.store.smsCodes.get(username))) {
				throw fail(400, "验证码错误");
			}
			c.store.smsCodes.remove(username);
			m.password = required(c, "password", "密码不能为空");
			return ok("密码重置成功");
		});
	}

	private static String required(Backend.Call c, String name, String text) {
		String v = c.param(name);
		if (v == null || v.trim().isEmpty()) {
			throw fail(400, text);
		}
		return v;
	}
}
