// Stand-in for the app's backend (not available): the paths of the find and search screens, computed
// from the catalogue (teachers and lessons paged by max/offset, sorted and filtered; cities,
// professional directions, hot searches; search by name or tags).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.map;
import static backend.Backend.ok;

final class FindRoutes {

	/** The expert sort orders by the app's sort codes 1..6: 评分最高, 价格最低, 经验值最高, 人气最高, 评价最多, 咨询最多. */
	private static final String[] TEACHER_SORT = { "avgScore", "-price", "experience", "viewCount", "commentsCount", "consultCount" };
	/** The course sort orders by the codes 1..4: 人气最高, 评价最多, 评分最高, 咨询最多. */
	private static final String[] LESSON_SORT = { "viewCount", "commentsCount", "avgScore", "consultCount" };

	static void register(Backend b) {
		b.route("/teacher/teachers.json", c -> {
			List<JSONObject> found = new ArrayList<>();
			String type = given(c.param("teacherType"));
			for (JSONObject t : c.store.teachers()) {
				boolean typeOk = type == null || type.equals(t.getString("teacherType"))
						|| "有视频介绍".equals(type) && t.getBooleanValue("video") || "无视频介绍".equals(type) && !t.getBooleanValue("video");
				if (typeOk && matches(c, "professionalDirection", t) && matches(c, "city", t)) {
					found.add(t);
				}
			}
			sort(found, TEACHER_SORT, c.intParam("sort", 0));
			return ok("专家", "teachers", teacherRows(c.store, c.page(found)));
		});
		b.route("/lesson/lessons.json", c -> {
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject l : c.store.lessons()) {
				if (matches(c, "lessonType", l) && matches(c, "professionalDirection", l)) {
					found.add(l);
				}
			}
			sort(found, LESSON_SORT, c.intParam("sort", 0));
			return ok("课程", "lessonsCount", String.valueOf(found.size()), "lessons", lessonRows(c.store, c.page(found)));
		});
		b.route("/CommonTag/serviceCitys.json", c -> {
			List<JSONObject> citys = new ArrayList<>();
			for (Object city : c.store.catalogue.getJSONArray("cities")) {
				citys.add(map("city", city));
			}
			return ok("城市", "citys", citys);
		});
		b.route("/CommonTag/professionalDirections.json", c -> {
			List<JSONObject> types = new ArrayList<>();
			for (JSONObject d : c.store.objects("directions")) {
				List<JSONObject> children = new ArrayList<>();
				for (Object child : d.getJSONArray("childTypes")) {
					children.add(map("childTypeName", child));
				}
				types.add(map("parentsTypeName", d.getString("parentsTypeName"), "childTypes", children));
			}
			return ok("专业方向", "types", types);
		});
		b.route("/CommonTag/serviceHotSearch.json", c -> {
			List<JSONObject> hot = new ArrayList<>();
			for (Object name : c.store.catalogue.getJSONArray("hotSearch")) {
				hot.add(map("name", name));
			}
			return ok("热门搜索", "hotServices", hot);
		});
		// searchType "1" searches teachers (by name and teacherTag), any other lessons (by name, type
		// and direction); every word of searchContent must be held by the name or a tag.
		b.route("/teacher/search.json", c -> {
			String content = c.param("searchContent");
			String[] words = (content == null ? "" : content).trim().split("\\s+");
			boolean teachers = "1".equals(c.param("searchType"));
			List<JSONObject> found = new ArrayList<>();
			for (JSONObject o : teachers ? c.store.teachers() : c.store.lessons()) {
				List<String> texts = new ArrayList<>();
				if (teachers) {
					texts.add(o.getString("name"));
					texts.addAll(o.getJSONArray("teacherTag").toJavaList(String.class));
				} else {
					texts.add(o.getString("lessonName"));
					texts.add(o.getString("lessonType"));
					texts.add(o.getString("professionalDirection"));
				}
				if (holdsAll(texts, words)) {
					found.add(o);
				}
			}
			if (teachers) {
				return ok("搜索", "teachers", teacherRows(c.store, found));
			}
			return ok("搜索", "lessonsCount", String.valueOf(found.size()), "lessons", lessonRows(c.store, found));
		});
	}

	/** A parameter the app sent with a value (it sends an unchosen filter as an empty one). */
	private static String given(String value) {
		return value == null || value.isEmpty() || "null".equals(value) ? null : value;
	}

	private static boolean matches(Backend.Call c, String key, JSONObject o) {
		String wanted = given(c.param(key));
		return wanted == null || wanted.equals(o.getString(key));
	}

	/** Sorts by the order's key (a leading "-" for ascending, else descending); code 0 or unknown keeps the catalogue's order. */
	private static void sort(List<JSONObject> list, String[] orders, int code) {
		if (code < 1 || code > orders.length) {
			return;
		}
		String key = orders[code - 1].replace("-", "");
		Comparator<JSONObject> byKey = Comparator.comparingDouble(o -> o.getDoubleValue(key));
		list.sort(orders[code - 1].startsWith("-") ? byKey : byKey.reversed());
	}

	private static boolean holdsAll(List<String> texts, String[] words) {
		for (String w : words) {
			boolean held = false;
			for (String t : texts) {
				held |= t != null && t.contains(w);
			}
			if (!held) {
				return false;
			}
		}
		return true;
	}

	/** Teachers in the shape of the app's GetFindExperts, with their lessons. */
	private static List<JSONObject> teacherRows(Store store, List<JSONObject> teachers) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject t : teachers) {
			JSONArray lessons = new JSONArray();
			for (JSONObject l : store.lessons()) {
				if (l.getIntValue("teacherId") == t.getIntValue("id")) {
					lessons.add(map("lessonId", l.getString("id"), "lessonName", l.getString("lessonName")));
				}
			}
			rows.add(map("id", t.getString("id"), "teacherName", t.getString("name"), "actor", t.getString("actor"),
					"avgScore", t.getString("avgScore"), "starNum", t.getString("starNum"), "commentsCounts", t.getString("commentsCount"),
					"teacherTag", t.getJSONArray("teacherTag"), "avatarPath", t.getString("avatarPath"),
					"teacherType", t.getString("teacherType"), "professionalDirection", t.getString("professionalDirection"),
					"experience", t.getString("experience"), "jobExperience", t.getString("jobExperience"),
					"teachingExperience", t.getString("teachingExperience"), "lessons", lessons));
		}
		return rows;
	}

	/** Lessons in the shape of the app's GetFindCourses / GetSearchs, with their teacher. */
	private static List<JSONObject> lessonRows(Store store, List<JSONObject> lessons) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject l : lessons) {
			JSONObject t = store.teacher(l.getIntValue("teacherId"));
			rows.add(map("lessonId", l.getString("id"), "lessonName", l.getString("lessonName"),
					"pic", l.getJSONArray("pic").getString(0), "commentsCount", l.getString("commentsCount"),
					"avgScore", l.getString("avgScore"), "starNum", l.getString("starNum"),
					"teacherName", t.getString("name"), "actor", t.getString("actor")));
		}
		return rows;
	}
}
