// Stand-in for the app's backend (not available): the paths of the personal screens, per logged-in
// member: my card and head image (the uploaded picture is kept in the named list "photos" and served
// at /MemberMng/photo?id=), the trade categories from the catalogue, my collections and reviews (the
// records DetailRoutes keeps in "teacherCollects", "lessonCollects" and "comments"), teacher
// applications ("teacherApplications"), privacy setting, password change and feedback ("feedbacks").
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

final class PersonalRoutes {
	private static final String PHOTO_PATH = "/MemberMng/photo";

	static void register(Backend b) {
		b.route("/card/showMyCard.json", c -> ok("我的名片", "card", c.requireMember().card));
		// id (my card's), name, trade, address, company, title, mobile, email.
		b.route("/card/update.json", c -> {
			Store.Card card = c.requireMember().card;
			if (c.intParam("id", -1) != card.id) {
				throw fail(403, "只能修改自己的名片");
			}
			if (c.param("name") == null || c.param("name").trim().isEmpty()) {
				throw fail(400, "姓名不能为空");
			}
			card.name = c.param("name");
			card.trade = c.param("trade");
			card.address = c.param("address");
			card.company = c.param("company");
			card.title = c.param("title");
			card.mobile = c.param("mobile");
			card.email = c.param("email");
			return ok("保存成功");
		});
		// file: the new head image; its path becomes the card's path.
		b.route("/MemberMng/updatePoto.json", c -> {
			Store.Member m = c.requireMember();
			Backend.Call.Part file = c.file("file");
			if (file == null || file.bytes.length == 0) {
				throw fail(400, "请选择图片");
			}
			int id = c.store.nextId();
			c.store.list("photos").add(map("id", id, "memberId", m.id, "bytes", file.bytes));
			m.card.path = PHOTO_PATH + "?id=" + id;
			return ok("上传成功", "filepath", m.card.path);
		});
		b.route(PHOTO_PATH, c -> {
			for (JSONObject photo : c.store.<JSONObject>list("photos")) {
				if (photo.getIntValue("id") == c.intParam("id", -1)) {
					return photo.get("bytes");
				}
			}
			throw fail(404, "图片不存在");
		});
		b.route("/profile/showImage.json", c -> ok("我的头像", "image", c.requireMember().card.path));
		b.route("/CommonTag/tradeCatgory.json", c -> {
			List<JSONObject> types = new ArrayList<>();
			for (JSONObject t : c.store.objects("trades")) {
				List<JSONObject> children = new ArrayList<>();
				for (String name : t.getJSONArray("childTypes").toJavaList(String.class)) {
					children.add(map("childTypeName", name));
				}
				types.add(map("parentsTypeName", t.getString("parentsTypeName"), "childTypes", children));
			}
			return ok("行业分类", "types", types);
		});
		// max, offset: my collected teachers, newest first.
		b.route("/TeacherCollect/index.json", c -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : mine(c, "teacherCollects")) {
				JSONObject t = c.store.teacher(o.getIntValue("teacherId"));
				rows.add(map("id", o.getIntValue("id"), "teacherId", t.getString("id"), "teacherName", t.getString("name"),
						"actor", t.getString("actor"), "commentsCount", t.getIntValue("commentsCount"),
						"professionalDirection", t.getString("professionalDirection"), "level", t.getDoubleValue("starNum"),
						"pic", t.getString("avatarPath"), "avgScore", t.getDoubleValue("avgScore"),
						"teacherTag", String.join(",", t.getJSONArray("teacherTag").toJavaList(String.class))));
			}
			return ok("收藏的专家", "teacherCollectsCount", rows.size(), "teacherCollects", c.page(rows));
		});
		// max, offset: my collected lessons, newest first.
		b.route("/LessonCollect/index.json", c -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : mine(c, "lessonCollects")) {
				JSONObject l = c.store.lesson(o.getIntValue("lessonId"));
				JSONObject t = c.store.teacher(l.getIntValue("teacherId"));
				rows.add(map("id", o.getIntValue("id"), "lessonId", l.getString("id"), "lessonName", l.getString("lessonName"),
						"teacherName", t.getString("name"), "teacherActor", t.getString("actor"), "pic", l.getJSONArray("pic").getString(0),
						"commentsCount", l.getIntValue("commentsCount"), "level", l.getDoubleValue("starNum"),
						"avgScore", l.getDoubleValue("avgScore")));
			}
			return ok("收藏的课程", "lessonCollectsCount", rows.size(), "lessonCollects", c.page(rows));
		});
		// max, offset: the reviews I wrote, newest first.
		b.route("/Comments/myCommentsList.json", c -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : mine(c, "comments")) {
				boolean lesson = o.containsKey("lessonId");
				JSONObject rated = lesson ? c.store.lesson(o.getIntValue("lessonId")) : c.store.teacher(o.getIntValue("teacherId"));
				rows.add(map("id", o.getIntValue("id"), "type", lesson ? "课程" : "讲师",
						"name", rated.getString(lesson ? "lessonName" : "name"), "content", o.getString("content"),
						"commentTime", o.getString("commentTime"), "score", Math.round(o.getFloatValue("level")),
						"level", Math.round(o.getFloatValue("level"))));
			}
			return ok("我的评价", "commentsCount", rows.size(), "comments", c.page(rows));
		});
		// ids: a JSON array of my reviews' ids to remove; the rated teachers' and lessons' scores follow.
		b.route("/comments/delete", c -> {
			Store.Member m = c.requireMember();
			List<Integer> ids = JSON.parseArray(c.param("ids") == null ? "[]" : c.param("ids"), Integer.class);
			if (ids.isEmpty()) {
				throw fail(400, "请选择要删除的评价");
			}
			List<JSONObject> removed = new ArrayList<>();
			for (Iterator<JSONObject> it = c.store.<JSONObject>list("comments").iterator(); it.hasNext();) {
				JSONObject o = it.next();
				if (o.getIntValue("memberId") == m.id && ids.contains(o.getIntValue("id"))) {
					it.remove();
					removed.add(o);
				}
			}
			for (JSONObject o : removed) {
				boolean lesson = o.containsKey("lessonId");
				DetailRoutes.rescore(c.store, lesson ? "lessonId" : "teacherId",
						lesson ? c.store.lesson(o.getIntValue("lessonId")) : c.store.teacher(o.getIntValue("teacherId")));
			}
			return ok("已删除" + removed.size() + "条评价");
		});
		// name, mobile, field, introduce: my application to become a teacher.
		b.route("/tempTeacher/applyTeacher.json", c -> {
			Store.Member m = c.requireMember();
			JSONObject apply = map("id", c.store.nextId(), "memberId", m.id);
			for (String key : new String[] { "name", "mobile", "field", "introduce" }) {
				if (c.param(key) == null || c.param(key).trim().isEmpty()) {
					throw fail(400, "请填写完整的申请信息");
				}
				apply.put(key, c.param(key).trim());
			}
			c.store.list("teacherApplications").add(apply);
			return ok("申请已提交，请等待审核");
		});
		b.route("/setting/getMySetting.json", c -> {
			Store.Member m = c.requireMember();
			return ok("我的设置", "setting", map("id", m.settingId, "allowPrivacyOpen", m.card.allowPrivacyOpen));
		});
		// allowPrivacyOpen: "true" (all see my card's details) or "false".
		b.route("/setting/changeShow.json", c -> {
			Store.Member m = c.requireMember();
			String open = c.param("allowPrivacyOpen");
			if (!"true".equals(open) && !"false".equals(open)) {
				throw fail(400, "设置有误");
			}
			m.card.allowPrivacyOpen = Boolean.parseBoolean(open);
			return ok("设置成功");
		});
		// username, oldPassword, password: the logged-in member's new password, the old one checked.
		b.route("/member/changePwd.json", c -> {
			Store.Member m = c.requireMember();
			if (!m.username.equals(c.param("username")) || !m.password.equals(c.param("oldPassword"))) {
				throw fail(400, "旧密码错误");
			}
			if (c.param("password") == null || c.param("password").isEmpty()) {
				throw fail(400, "新密码不能为空");
			}
			m.password = c.param("password");
			return ok("密码修改成功");
		});
		// content: my feedback.
		b.route("/about/aboutSave", c -> {
			Store.Member m = c.member();
			String content = c.param("content");
			if (content == null || content.trim().isEmpty()) {
				throw fail(400, "反馈意见不能为空");
			}
			c.store.list("feedbacks").add(map("id", c.store.nextId(), "memberId", m == null ? null : m.id, "content", content.trim()));
			return ok("感谢您的反馈");
		});
	}

	/** The logged-in member's records in that named list, newest first. */
	private static List<JSONObject> mine(Backend.Call c, String list) {
		Store.Member m = c.requireMember();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : c.store.<JSONObject>list(list)) {
			if (o.getIntValue("memberId") == m.id) {
				out.add(0, o);
			}
		}
		return out;
	}
}
