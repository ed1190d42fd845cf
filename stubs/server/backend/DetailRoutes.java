// Stand-in for the app's backend (not available): the paths of the detail screens. A teacher's or
// lesson's detail from the catalogue with the logged-in member's collection; reviews, reports and
// collections stored per member in the named lists "comments", "reports", "teacherCollects" and
// "lessonCollects". A rated teacher's or lesson's avgScore, starNum and commentsCount follow from its
// reviews: the catalogue's own figures count as its earlier reviews, each stored review adds to them.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

final class DetailRoutes {

	static void register(Backend b) {
		// id: the teacher with its lessons, other services and the member's teacherCollectId ("" when none).
		b.route("/teacher/show.json", c -> {
			JSONObject t = teacher(c, c.param("id"));
			List<JSONObject> lessons = new ArrayList<>();
			for (JSONObject l : c.store.lessons()) {
				if (l.getIntValue("teacherId") == t.getIntValue("id")) {
					lessons.add(map("lessonId", l.getString("id"), "lessonName", l.getString("lessonName")));
				}
			}
			List<JSONObject> services = new ArrayList<>();
			for (JSONObject s : c.store.objects("otherServices")) {
				if (s.getIntValue("teacherId") == t.getIntValue("id")) {
					services.add(map("price", s.getString("price"), "desc", s.getString("desc")));
				}
			}
			JSONObject info = map("lessons", lessons, "otherServices", services,
					"teacherCollectId", collectId(c, "teacherCollects", "teacherId", t.getIntValue("id")));
			for (String key : new String[] { "name", "actor", "avatarPath", "city", "teacherType", "professionalDirection", "experience",
					"jobExperience", "teachingExperience", "price", "avgScore", "starNum", "commentsCount", "viewCount", "kefuMobile", "serviceId" }) {
				info.put(key, t.getString(key));
			}
			return ok("专家资料", "teacherInstance", info);
		});
		// id: the lesson with its teacher, consulting contacts and the member's lessonCollectId ("" when none).
		b.route("/lesson/show.json", c -> {
			JSONObject l = lesson(c, c.param("id"));
			JSONObject t = c.store.teacher(l.getIntValue("teacherId"));
			JSONObject info = map("lessonName", l.getString("lessonName"), "pic", l.getJSONArray("pic"), "avgScore", l.getString("avgScore"),
					"starNum", l.getString("starNum"), "commentscount", l.getString("commentsCount"),
					"lessionDuration", l.getString("lessionDuration"), "crowd", l.getString("crowd"), "lessonType", l.getString("lessonType"),
					"lessonIntroduction", l.getString("lessonIntroduction"), "professionalDirection", l.getString("professionalDirection"),
					"teacherId", t.getString("id"), "teacherName", t.getString("name"), "serviceId", t.getString("serviceId"),
					"kefuMobile", t.getString("kefuMobile"), "lessonCollectId", collectId(c, "lessonCollects", "lessonId", l.getIntValue("id")));
			return ok("课程详情", "lessonInstance", info);
		});
		// teacherId / lessonId, max, offset: its reviews, newest first.
		b.route("/Comments/teacherCommentList.json", c -> commentList(c, "teacherId", teacher(c, c.param("teacherId"))));
		b.route("/Comments/lessonCommentList.json", c -> commentList(c, "lessonId", lesson(c, c.param("lessonId"))));
		// type ("1" a teacher by teacherId, else a lesson by lessonId), level (stars), content, isName ("true": anonymous).
		b.route("/Comments/save.json", c -> {
			Store.Member m = c.requireMember();
			boolean forTeacher = "1".equals(c.param("type"));
			String key = forTeacher ? "teacherId" : "lessonId";
			JSONObject rated = forTeacher ? teacher(c, c.param(key)) : lesson(c, c.param(key));
			float level;
			try {
				level = Float.parseFloat(c.param("level"));
			} catch (RuntimeException e) {
				throw fail(400, "评分有误");
			}
			if (level < 0 || level > 5) {
				throw fail(400, "评分有误");
			}
			String content = c.param("content");
			if (content == null || content.trim().isEmpty()) {
				throw fail(400, "评价内容不能为空");
			}
			JSONObject comment = map("id", c.store.nextId(), "memberId", m.id, key, rated.getIntValue("id"), "level", String.valueOf(level),
					"content", content.trim(), "anonymous", "true".equals(c.param("isName")), "commentTime", now());
			c.store.list("comments").add(comment);
			rescore(c.store, key, rated);
			return ok("评价成功", "id", comment.getString("id"));
		});
		// id (a review's), content: the member's report of that review.
		b.route("/comments/toReport.json", c -> {
			Store.Member m = c.requireMember();
			JSONObject comment = null;
			for (JSONObject o : c.store.<JSONObject>list("comments")) {
				if (o.getString("id").equals(c.param("id"))) {
					comment = o;
				}
			}
			if (comment == null) {
				throw fail(404, "评价不存在");
			}
			String content = c.param("content");
			if (content == null || content.trim().isEmpty()) {
				throw fail(400, "请输入举报原因");
			}
			c.store.list("reports").add(map("id", c.store.nextId(), "memberId", m.id, "commentId", comment.getIntValue("id"),
					"content", content.trim(), "reportTime", now()));
			return ok("，我们会尽快处理");
		});
		b.route("/TeacherCollect/save.json", c -> collect(c, "teacherCollects", "teacherId", teacher(c, c.param("teacherId"))));
		b.route("/LessonCollect/save.json", c -> collect(c, "lessonCollects", "lessonId", lesson(c, c.param("lessonId"))));
		b.route("/TeacherCollect/delete.json", c -> uncollect(c, "teacherCollects", "teacherId"));
		b.route("/LessonCollect/delete.json", c -> uncollect(c, "lessonCollects", "lessonId"));
	}

	/**
	 * Sets the rated teacher's or lesson's commentsCount, avgScore (one decimal) and starNum (to half a
	 * star) from its reviews in "comments" (key "teacherId" or "lessonId"), counting the catalogue's
	 * first figures as its earlier reviews. Call it again after removing a review.
	 */
	static void rescore(Store store, String key, JSONObject rated) {
		if (!rated.containsKey("baseCommentsCount")) {
			rated.put("baseCommentsCount", rated.getIntValue("commentsCount"));
			rated.put("baseAvgScore", rated.getDoubleValue("avgScore"));
		}
		int count = rated.getIntValue("baseCommentsCount");
		double sum = rated.getDoubleValue("baseAvgScore") * count;
		for (JSONObject o : store.<JSONObject>list("comments")) {
			if (o.getIntValue(key) == rated.getIntValue("id") && o.containsKey(key)) {
				sum += o.getDoubleValue("level");
				count++;
			}
		}
		double avg = count == 0 ? 0 : Math.round(sum / count * 10) / 10.0;
		rated.put("commentsCount", count);
		rated.put("avgScore", avg);
		rated.put("starNum", Math.round(avg * 2) / 2.0);
	}

	private static Object commentList(Backend.Call c, String key, JSONObject rated) {
		List<JSONObject> found = new ArrayList<>();
		List<JSONObject> comments = c.store.list("comments");
		for (int i = comments.size() - 1; i >= 0; i--) {
			JSONObject o = comments.get(i);
			if (o.containsKey(key) && o.getIntValue(key) == rated.getIntValue("id")) {
				found.add(o);
			}
		}
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject o : c.page(found)) {
			Store.Member m = c.store.members.get(o.getIntValue("memberId"));
			boolean anonymous = o.getBooleanValue("anonymous");
			rows.add(map("id", o.getString("id"), "username", anonymous ? "匿名用户" : m.card.name, "level", o.getString("level"),
					"content", o.getString("content"), "commentTime", o.getString("commentTime"),
					"userPhoto", anonymous ? "" : m.card.path, "userId", anonymous ? "" : String.valueOf(m.id)));
		}
		return ok("评价列表", "totalCount", String.valueOf(found.size()), "commentsList", rows);
	}

	/** The member's collection of the teacher or lesson in that list: an existing one is kept. */
	private static Object collect(Backend.Call c, String list, String key, JSONObject rated) {
		Store.Member m = c.requireMember();
		String id = collectId(c, list, key, rated.getIntValue("id"));
		if (id.isEmpty()) {
			JSONObject record = map("id", c.store.nextId(), "memberId", m.id, key, rated.getIntValue("id"), "collectTime", now());
			c.store.list(list).add(record);
			id = record.getString("id");
		}
		return ok("收藏成功", key.replace("Id", "CollectId"), id);
	}

	/** id: the member's collection record to remove. */
	private static Object uncollect(Backend.Call c, String list, String key) {
		Store.Member m = c.requireMember();
		List<JSONObject> records = c.store.list(list);
		for (JSONObject o : records) {
			if (o.getString("id").equals(c.param("id")) && o.getIntValue("memberId") == m.id) {
				records.remove(o);
				return ok("已取消收藏", key, o.getString(key));
			}
		}
		throw fail(404, "收藏不存在");
	}

	/** The logged-in member's collection record id for the teacher or lesson, "" when none (or logged out). */
	private static String collectId(Backend.Call c, String list, String key, int ratedId) {
		Store.Member m = c.member();
		if (m != null) {
			for (JSONObject o : c.store.<JSONObject>list(list)) {
				if (o.getIntValue("memberId") == m.id && o.getIntValue(key) == ratedId) {
					return o.getString("id");
				}
			}
		}
		return "";
	}

	private static JSONObject teacher(Backend.Call c, String id) {
		JSONObject t = id == null || !id.matches("\\d+") ? null : c.store.teacher(Integer.parseInt(id));
		if (t == null) {
			throw fail(404, "专家不存在");
		}
		return t;
	}

	private static JSONObject lesson(Backend.Call c, String id) {
		JSONObject l = id == null || !id.matches("\\d+") ? null : c.store.lesson(Integer.parseInt(id));
		if (l == null) {
			throw fail(404, "课程不存在");
		}
		return l;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
