// Stand-in for the app's backend (not available): the home screen's paths, computed from the
// catalogue (recommended teachers and lessons, the advertising carousel).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.Backend.map;
import static backend.Backend.ok;

final class HomeRoutes {

	static void register(Backend b) {
		b.route("/RecommendItem/recommendList.json", c -> {
			List<JSONObject> items = new ArrayList<>();
			for (JSONObject r : c.store.objects("recommendations")) {
				boolean teacher = "讲师".equals(r.getString("type"));
				JSONObject item = map("index", r.getString("index"), "type", r.getString("type"), "id", r.getString("ref"));
				if (teacher) {
					JSONObject t = c.store.teacher(r.getIntValue("ref"));
					item.putAll(map("pic", t.getString("avatarPath"), "name", t.getString("name"), "title", t.getString("actor"),
							"tag", String.join(" ", t.getJSONArray("teacherTag").toJavaList(String.class))));
					putScore(item, t);
				} else {
					// A lesson card shows the lesson as its title and its teacher as the name.
					JSONObject l = c.store.lesson(r.getIntValue("ref"));
					JSONObject t = c.store.teacher(l.getIntValue("teacherId"));
					item.putAll(map("pic", l.getJSONArray("pic").getString(0), "name", t.getString("name"),
							"title", l.getString("lessonName"), "tag", l.getString("lessonType")));
					putScore(item, l);
				}
				items.add(item);
			}
			items.sort(Comparator.comparingInt(i -> i.getIntValue("index")));
			return ok("推荐", "recommendItems", items);
		});
		b.route("/advertising/advertisingList.json", c -> {
			List<JSONObject> ads = c.store.objects("ads");
			ads.sort(Comparator.comparingInt(a -> a.getIntValue("order")));
			return ok("广告", "advertisingsCount", String.valueOf(ads.size()), "advertisings", ads);
		});
	}

	private static void putScore(JSONObject item, JSONObject rated) {
		item.put("avgScore", rated.getString("avgScore"));
		item.put("starNum", rated.getString("starNum"));
		item.put("commentsCount", rated.getString("commentsCount"));
	}
}
