// Stand-in for the app's backend and the push service it drives (not available): the paths of the
// exchange and message screens. Per logged-in member it keeps the last position sent, the
// press-together shares, the cards sent by swiping and the recorded push devices; pushes that the
// backend would hand to the Baidu push service are kept in the list "pushes" ({channelId, userId,
// message}), where a run playing the push service takes them from. The card boxes and the messages
// are CardRoutes' (lists "cardBox.<memberId>" and "messages").
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

final class ExchangeRoutes {
	/** Metres within which positions count as near when a request names no range. */
	static final int RANGE = 100;
	/** A press-together share ends by itself when its member has not pressed again for this long (the app asks every 5 s). */
	static final long PRESS_TIMEOUT = 15000;

	/** A member's position: the last one sent (list "positions"), a press going on ("presses") or a card sent by swiping ("slideShares"). */
	static class Position {
		int memberId;
		double longitude;
		double latitude;
		long time;
	}

	/** A device recorded for pushes (list "devices"). */
	static class Device {
		int memberId;
		String userId;
		String channelId;
		int deviceType;
	}

	static void register(Backend b) {
		// longitude, latitude: the member's position.
		b.route("/userLocation/updateMyLocation", c -> {
			put(c.store.<Position>list("positions"), position(c, c.requireMember()));
			return ok("位置已更新");
		});
		// longitude, latitude, isShare, range: members whose last position lies within range; when
		// isShare is true the member's own position is kept so that others find them too.
		b.route("/NearShare/findUsersNearBy", c -> {
			Store.Member me = c.requireMember();
			Position at = position(c, me);
			if (Boolean.parseBoolean(c.param("isShare"))) {
				put(c.store.<Position>list("positions"), at);
			}
			return ok("查询成功", "cards", near(c.store, c.store.<Position>list("positions"), at, c.intParam("range", RANGE)));
		});
		// longitude, latitude, range: the member presses now; answers the others pressing near at the same time.
		b.route("/NearShare/beginNearShare", c -> {
			Position at = position(c, c.requireMember());
			List<Position> presses = c.store.list("presses");
			for (Iterator<Position> it = presses.iterator(); it.hasNext();) {
				if (at.time - it.next().time > PRESS_TIMEOUT) {
					it.remove();
				}
			}
			put(presses, at);
			return ok("查询成功", "cards", near(c.store, presses, at, c.intParam("range", RANGE)));
		});
		b.route("/NearShare/endNearShare", c -> {
			remove(c.store.<Position>list("presses"), c.requireMember().id);
			return ok("已结束");
		});
		// longitude, latitude: the member's card waits for the members near there, and is pushed
		// (type 12) to those of them with a recorded device.
		b.route("/NearShare/slideShare", c -> {
			Store.Member me = c.requireMember();
			Position at = position(c, me);
			put(c.store.<Position>list("slideShares"), at);
			put(c.store.<Position>list("positions"), at);
			String message = JSON.toJSONString(map("code", 200, "result", "success", "info",
					map("text", "收到名片", "type", 12, "slideShareNotify", card(me, null))));
			for (Position p : c.store.<Position>list("positions")) {
				if (p.memberId != me.id && distance(p, at) <= RANGE) {
					push(c.store, p.memberId, message);
				}
			}
			return ok("派发成功");
		});
		// userId: the member near a card that userId sent takes it; each card goes into the other's box.
		b.route("/NearShare/slideShareAgree", c -> {
			Store.Member me = c.requireMember();
			Position share = find(c.store.<Position>list("slideShares"), c.intParam("userId", -1));
			Position mine = find(c.store.<Position>list("positions"), me.id);
			if (share == null || mine == null || share.memberId == me.id || distance(share, mine) > RANGE) {
				throw fail(404, "名片已失效");
			}
			exchange(c.store, me, c.store.members.get(share.memberId));
			return ok("已交换名片");
		});
		// userId, channelId, deviceType: the push service's address of the member's device.
		b.route("/userDevice/recordDeviceInfo", c -> {
			Device d = new Device();
			d.memberId = c.requireMember().id;
			d.userId = c.param("userId");
			d.channelId = c.param("channelId");
			d.deviceType = c.intParam("deviceType", 0);
			List<Device> devices = c.store.list("devices");
			for (Iterator<Device> it = devices.iterator(); it.hasNext();) {
				if (it.next().memberId == d.memberId) {
					it.remove();
				}
			}
			devices.add(d);
			return ok("设备已记录");
		});
		// The member's unread messages.
		b.route("/messageBox/getMessages.json", c -> {
			int count = 0;
			for (JSONObject msg : messages(c.store, c.requireMember().id, null)) {
				count += msg.getBooleanValue("read") ? 0 : 1;
			}
			return ok("查询成功", "falt", count > 0, "newMessageCount", count);
		});
		// category: the member's messages of that category, newest first, each with its sender in jsonBody.
		b.route("/messageBox/appShow.json", c -> {
			List<JSONObject> shown = new ArrayList<>();
			for (JSONObject msg : messages(c.store, c.requireMember().id, c.param("category"))) {
				Store.Member from = c.store.members.get(msg.getIntValue("fromMemberId"));
				shown.add(0, map("id", msg.get("id"), "type", msg.get("type"), "ivtOperation", msg.get("ivtOperation"),
						"read", msg.get("read"), "jsonBody", JSON.toJSONString(map("id", from.id, "path", from.card.path,
								"name", from.card.name, "cardid", from.card.id, "username", from.username))));
			}
			JSONObject answer = ok("查询成功", "messages", shown);
			answer.put("category", c.intParam("category", 0));
			return answer;
		});
		// messageId: the member's message, now read.
		b.route("/message/readMessage", c -> {
			message(c).put("read", true);
			return ok("已读");
		});
		// messageId (id, the inviter, comes along): the invitation agreed; both cards go into both boxes and the
		// inviter gets a message that it was agreed.
		b.route("/InvitationShare/agreeAndShare", c -> {
			Store.Member me = c.requireMember();
			JSONObject msg = invitation(c);
			Store.Member from = c.store.members.get(msg.getIntValue("fromMemberId"));
			msg.put("ivtOperation", 1);
			msg.put("read", true);
			exchange(c.store, me, from);
			c.store.<JSONObject>list("messages").add(map("id", c.store.nextId(), "toMemberId", from.id,
					"fromMemberId", me.id, "category", 0, "type", 2, "ivtOperation", 0, "read", false,
					"time", System.currentTimeMillis()));
			return ok("已同意交换申请");
		});
		// messageId: the invitation ignored.
		b.route("/InvitationShare/rejectInvitation", c -> {
			JSONObject msg = invitation(c);
			msg.put("ivtOperation", 2);
			msg.put("read", true);
			return ok("已忽略");
		});
		// id: a card by its id, its mobile and email as its member's privacy setting allows.
		b.route("/card/show.json", c -> {
			Store.Member viewer = c.requireMember();
			int id = c.intParam("id", -1);
			for (Store.Member m : c.store.members.values()) {
				if (m.card.id == id) {
					return ok("查询成功", "card", card(m, viewer));
				}
			}
			throw fail(404, "名片不存在");
		});
	}

	/** Queues the message for each device recorded for the member. */
	static void push(Store store, int memberId, String message) {
		for (Device d : store.<Device>list("devices")) {
			if (d.memberId == memberId) {
				store.<JSONObject>list("pushes").add(map("channelId", d.channelId, "userId", d.userId, "message", message));
			}
		}
	}

	/** The member's card as the viewer may see it: mobile and email only when open, or to the member. */
	static JSONObject card(Store.Member m, Store.Member viewer) {
		Store.Card card = m.card;
		boolean open = card.allowPrivacyOpen || m == viewer;
		return map("id", card.id, "cardId", card.id, "userId", m.id, "cardType", card.cardType, "name", card.name,
				"company", card.company, "trade", card.trade, "title", card.title, "zipCode", card.zipCode,
				"address", card.address, "web", card.web, "path", card.path, "mobile", open ? card.mobile : null,
				"email", open ? card.email : null, "telephone", open ? card.telephone : null, "fax", card.fax,
				"descContent", card.descContent, "allowPrivacyOpen", card.allowPrivacyOpen);
	}

	/** Puts each member's card into the other's card box. */
	static void exchange(Store store, Store.Member a, Store.Member b) {
		if (!CardRoutes.box(store, a.id).contains(b.id)) {
			CardRoutes.box(store, a.id).add(b.id);
		}
		if (!CardRoutes.box(store, b.id).contains(a.id)) {
			CardRoutes.box(store, b.id).add(a.id);
		}
	}

	/** The member's messages (CardRoutes keeps them in the list "messages"), of the category when one is given. */
	private static List<JSONObject> messages(Store store, int memberId, String category) {
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject msg : store.<JSONObject>list("messages")) {
			if (msg.getIntValue("toMemberId") == memberId
					&& (category == null || msg.getIntValue("category") == Integer.parseInt(category))) {
				mine.add(msg);
			}
		}
		return mine;
	}

	/** The logged-in member's message named by messageId. */
	private static JSONObject message(Backend.Call c) {
		int id = c.intParam("messageId", -1);
		for (JSONObject msg : messages(c.store, c.requireMember().id, null)) {
			if (msg.getIntValue("id") == id) {
				return msg;
			}
		}
		throw fail(404, "消息不存在");
	}

	/** The logged-in member's exchange invitation named by messageId, not yet answered. */
	private static JSONObject invitation(Backend.Call c) {
		JSONObject msg = message(c);
		if (msg.getIntValue("type") != 1 || msg.getIntValue("ivtOperation") != 0) {
			throw fail(400, "该申请已处理");
		}
		return msg;
	}

	private static List<JSONObject> near(Store store, List<Position> positions, Position at, int range) {
		List<JSONObject> cards = new ArrayList<>();
		Store.Member viewer = store.members.get(at.memberId);
		for (Position p : positions) {
			if (p.memberId != at.memberId && distance(p, at) <= range) {
				cards.add(card(store.members.get(p.memberId), viewer));
			}
		}
		return cards;
	}

	private static Position position(Backend.Call c, Store.Member m) {
		Position p = new Position();
		p.memberId = m.id;
		p.longitude = Double.parseDouble(c.param("longitude"));
		p.latitude = Double.parseDouble(c.param("latitude"));
		p.time = System.currentTimeMillis();
		return p;
	}

	/** Keeps p as its member's one entry in the list. */
	private static void put(List<Position> list, Position p) {
		remove(list, p.memberId);
		list.add(p);
	}

	private static void remove(List<Position> list, int memberId) {
		for (Iterator<Position> it = list.iterator(); it.hasNext();) {
			if (it.next().memberId == memberId) {
				it.remove();
			}
		}
	}

	private static Position find(List<Position> list, int memberId) {
		for (Position p : list) {
			if (p.memberId == memberId) {
				return p;
			}
		}
		return null;
	}

	/** Metres between two positions on the earth's surface (haversine). */
	static double distance(Position a, Position b) {
		double lat1 = Math.toRadians(a.latitude);
		double lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}
}
