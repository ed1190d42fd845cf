// Stand-in for the app's backend data (not available): the members with their cards and settings,
// sessions, SMS codes, the catalogue read from catalogue.json, and named lists that later areas
// keep their records in. reset() brings it back to the data file's state.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

	/** A member; the card holds the name (the nick name) and the head image (path). */
	public static class Member {
		public int id;
		/** The phone number the member registered with. */
		public String username;
		/** As the app sends it. */
		public String password;
		public int settingId;
		public int messageBoxId;
		public int cardBoxId;
		public final Card card = new Card();
	}

	/** A business card, with the fields of the app's PersonInfoResponse.Info.CardInfo. */
	public static class Card {
		public int id;
		public int userId;
		public int cardType;
		public String name;
		public String company;
		public String trade;
		public String title;
		public String zipCode;
		public String address;
		public String web;
		public String path;
		public String mobile;
		public String email;
		public String telephone;
		public String fax;
		public String descContent;
		/** The member's privacy setting: whether the card's details are open to all. */
		public boolean allowPrivacyOpen = true;
	}

	public final Map<Integer, Member> members = new LinkedHashMap<>();
	/** Session id (the JSESSIONID cookie) to member id. */
	public final Map<String, Integer> sessions = new HashMap<>();
	/** Phone to the last SMS code sent to it. */
	public final Map<String, String> smsCodes = new HashMap<>();
	/** catalogue.json: teachers, lessons, directions, cities, ads, recommendations, trades, hotSearch. */
	public JSONObject catalogue;
	private final Map<String, List<?>> lists = new HashMap<>();
	private int lastId;

	Store() {
		reset();
	}

	public synchronized void reset() {
		members.clear();
		sessions.clear();
		smsCodes.clear();
		lists.clear();
		lastId = 1000;
		try (InputStream in = Store.class.getResourceAsStream("/catalogue.json")) {
			if (in == null) {
				throw new IllegalStateException("catalogue.json is not on the classpath");
			}
			catalogue = JSON.parseObject(new String(Backend.Call.readAll(in), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A new id, unique across everything the store makes (above the catalogue's ids). */
	public int nextId() {
		return ++lastId;
	}

	/** A named list of records that lives until reset(), made empty on first use. */
	@SuppressWarnings("unchecked")
	public <T> List<T> list(String name) {
		return (List<T>) lists.computeIfAbsent(name, k -> new ArrayList<T>());
	}

	public Member addMember(String username, String password) {
		Member m = new Member();
		m.id = nextId();
		m.username = username;
		m.password = password;
		m.settingId = nextId();
		m.messageBoxId = nextId();
		m.cardBoxId = nextId();
		m.card.id = nextId();
		m.card.userId = m.id;
		m.card.name = username;
		m.card.mobile = username;
		members.put(m.id, m);
		return m;
	}

	public Member memberByUsername(String username) {
		for (Member m : members.values()) {
			if (m.username.equals(username)) {
				return m;
			}
		}
		return null;
	}

	public List<JSONObject> teachers() {
		return objects("teachers");
	}

	public List<JSONObject> lessons() {
		return objects("lessons");
	}

	public JSONObject teacher(int id) {
		return byId(teachers(), id);
	}

	public JSONObject lesson(int id) {
		return byId(lessons(), id);
	}

	/** The catalogue's array of that name, as its (mutable) objects. */
	public List<JSONObject> objects(String name) {
		JSONArray array = catalogue.getJSONArray(name);
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; i < array.size(); i++) {
			out.add(array.getJSONObject(i));
		}
		return out;
	}

	private static JSONObject byId(List<JSONObject> list, int id) {
		for (JSONObject o : list) {
			if (o.getIntValue("id") == id) {
				return o;
			}
		}
		return null;
	}
}
