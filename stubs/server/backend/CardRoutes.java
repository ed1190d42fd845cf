// Stand-in for the app's backend (not available): the paths of the card screens. Per logged-in
// member it keeps the card box (list "cardBox.<memberId>": the ids of the members whose cards it
// holds), the uploaded phone book (list "tempCards.<memberId>") and, shared with the exchange
// paths, the messages (list "messages"): each a JSONObject {id, toMemberId, fromMemberId,
// category (0 system), type (1 exchange invitation, 2 agreed), ivtOperation (0 open, 1 agreed,
// 2 ignored), read, time (ms)}. A new invitation is also pushed (type 1) to the invitee.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static backend.Backend.fail;
import static backend.Backend.map;
import static backend.Backend.ok;

final class CardRoutes {

	static void register(Backend b) {
		// The cards in the member's box; id is the card's member, -1 would mark an offline card.
		b.route("/cardBox/show.json", c -> {
			List<JSONObject> cards = new ArrayList<>();
			for (int id : box(c.store, c.requireMember().id)) {
				cards.add(boxCard(c.store.members.get(id)));
			}
			return ok("查询成功", "cards", cards);
		});
		// id: the card (its member's id) taken out of the member's box.
		b.route("/cardBox/deleteCard", c -> {
			if (!box(c.store, c.requireMember().id).remove(Integer.valueOf(c.intParam("id", -1)))) {
				throw fail(404, "名片不存在");
			}
			return ok("删除成功");
		});
		// contacts: the phone book as a JSON array of the app's ContactBean; it replaces the one
		// uploaded before.
		b.route("/tempCard/save.json", c -> {
			Store.Member me = c.requireMember();
			JSONArray contacts = JSON.parseArray(c.param("contacts"));
			if (contacts == null) {
				throw fail(400, "通讯录为空");
			}
			List<JSONObject> book = c.store.list("tempCards." + me.id);
			book.clear();
			for (int i = 0; i < contacts.size(); i++) {
				JSONObject contact = contacts.getJSONObject(i);
				contact.put("id", c.store.nextId());
				book.add(contact);
			}
			return ok("导入成功");
		});
		// The uploaded phone book, each contact typed: 1 exchanged (in the box), 2 a member not yet
		// exchanged (tempType: invited and waiting), 3 not a member. For members id is the member's id.
		b.route("/cardBox/contacts.json", c -> {
			Store.Member me = c.requireMember();
			List<JSONObject> cards = new ArrayList<>();
			for (JSONObject contact : c.store.<JSONObject>list("tempCards." + me.id)) {
				Store.Member m = memberByNumber(c.store, contact.getString("username"), contact.getString("phoneCode"));
				JSONObject card;
				if (m == null) {
					card = map("id", contact.getIntValue("id"), "type", 3, "company", contact.getString("company"),
							"email", contact.getString("email"), "address", contact.getString("address"));
				} else if (m == me) {
					continue;
				} else {
					card = boxCard(m);
					boolean exchanged = box(c.store, me.id).contains(m.id);
					card.put("type", exchanged ? 1 : 2);
					card.put("tempType", !exchanged && invitation(c.store, me.id, m.id) != null);
				}
				card.put("name", contact.getString("displayName"));
				card.put("mobile", contact.getString("username"));
				card.put("tempCardId", contact.getIntValue("id"));
				cards.add(card);
			}
			return ok("查询成功", "cards", cards);
		});
		// username: a member's card, as the QR code of the member carries the username.
		b.route("/card/cardQuickLook.json", c -> {
			Store.Member m = c.store.memberByUsername(c.param("username"));
			if (m == null) {
				throw fail(404, "该用户不存在");
			}
			return ok("查询成功", "card", ExchangeRoutes.card(m, c.member()));
		});
		// userId: an exchange invitation from the member, kept as a message for that member.
		b.route("/InvitationShare/sendInvitationMessage", c -> {
			Store.Member me = c.requireMember();
			Store.Member to = c.store.members.get(c.intParam("userId", -1));
			if (to == null) {
				throw fail(404, "该用户不存在");
			}
			if (to == me) {
				throw fail(400, "不能和自己交换名片");
			}
			if (box(c.store, me.id).contains(to.id)) {
				throw fail(400, "你们已交换过名片");
			}
			if (invitation(c.store, me.id, to.id) == null) {
				c.store.<JSONObject>list("messages").add(map("id", c.store.nextId(), "toMemberId", to.id,
						"fromMemberId", me.id, "category", 0, "type", 1, "ivtOperation", 0, "read", false,
						"time", System.currentTimeMillis()));
				ExchangeRoutes.push(c.store, to.id, JSON.toJSONString(map("code", 200, "result", "success", "info",
						map("text", "有人想和你建立人脉关系", "type", 1))));
			}
			return ok("邀请已发送，等待对方同意");
		});
	}

	/** The ids of the members whose cards are in the member's card box. */
	static List<Integer> box(Store store, int memberId) {
		return store.list("cardBox." + memberId);
	}

	/** The open invitation from one member to another, or null. */
	static JSONObject invitation(Store store, int fromMemberId, int toMemberId) {
		for (JSONObject msg : store.<JSONObject>list("messages")) {
			if (msg.getIntValue("type") == 1 && msg.getIntValue("ivtOperation") == 0
					&& msg.getIntValue("fromMemberId") == fromMemberId && msg.getIntValue("toMemberId") == toMemberId) {
				return msg;
			}
		}
		return null;
	}

	/** A card in the fields of the app's MyCardBean. */
	private static JSONObject boxCard(Store.Member m) {
		Store.Card card = m.card;
		return map("id", m.id, "cardId", card.id, "name", card.name, "company", card.company, "title", card.title,
				"mobile", card.mobile, "email", card.email, "trade", card.trade, "address", card.address, "path",
				card.path, "cardType", String.valueOf(card.cardType));
	}

	/** The member registered with this number, with or without its calling code (e.g. "+86"). */
	private static Store.Member memberByNumber(Store store, String number, String code) {
		if (number == null) {
			return null;
		}
		Store.Member m = store.memberByUsername(number);
		if (m == null && code != null && !code.isEmpty() && number.startsWith(code)) {
			m = store.memberByUsername(number.substring(code.length()));
		}
		return m;
	}
}
