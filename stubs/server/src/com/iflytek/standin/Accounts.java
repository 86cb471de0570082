package com.iflytek.standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.standin.StandInServer.Call;
import com.iflytek.standin.StandInServer.Refused;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Part of the stand-in server (stubs/server): accounts (SMS codes, register, login, passwords, recommend codes),
 * users' works with their synthesis, pay orders, recharges and coins. Billing answers unpaid: an order or a
 * recharge is paid only by markPaid (tests) or, for an order, by coins; coins come from paid recharges
 * (and the recommend awards, which the server books as gift recharges).
 * Money is in fen; one coin (声币) is worth 100 fen.
 */
class Accounts {
	private final StandInServer server;
	private final Random random = new Random();
	private final Map<String, JSONObject> usersByPhone = new LinkedHashMap<>();
	private final Map<String, JSONObject> usersById = new LinkedHashMap<>();
	private final Map<String, String> smsCodes = new LinkedHashMap<>();
	private final Map<String, Set<String>> subscriptions = new LinkedHashMap<>();
	private final Map<String, JSONObject> tempWorks = new LinkedHashMap<>();
	/** User works by id, newest last; each keeps its owner and, once paid, its synthesis start (_paid_at). */
	private final Map<String, JSONObject> works = new LinkedHashMap<>();
	private final Map<String, JSONObject> orders = new LinkedHashMap<>();
	private final Map<String, JSONObject> recharges = new LinkedHashMap<>();
	private int next = 1000;

	Accounts(StandInServer server) {
		this.server = server;
	}

	synchronized JSONObject call(Call c, JSONObject body) {
		switch (String.valueOf(c.api)) {
			case "user_send_sms": {
				String phone = phone(c.s("phone"));
				boolean known = usersByPhone.containsKey(phone);
				if ("1".equals(c.s("type")) && known) {
					throw new Refused("该手机号已注册");
				}
				if ("2".equals(c.s("type")) && !known) {
					throw new Refused("该手机号未注册");
				}
				String code = String.format("%06d", random.nextInt(1000000));
				smsCodes.put(phone + "/" + c.s("type"), code);
				smsCodes.put(phone, code);
				StandInServer.log("短信验证码 " + phone + ": " + code);
				return body;
			}
			case "user_register": {
				String phone = phone(c.s("phone"));
				checkCode(phone, "1", c.s("validate_code"));
				if (usersByPhone.containsKey(phone)) {
					throw new Refused("该手机号已注册");
				}
				JSONObject u = new JSONObject();
				u.put("user_id", "u" + (++next));
				u.put("phone", phone);
				u.put("user_name", phone.substring(0, 3) + "****" + phone.substring(7));
				u.put("poster", server.root() + "media/speaker.png");
				u.put("recommend_code", Integer.toString(next * 7919, 36).toUpperCase());
				u.put("recommend_qrcode_url", server.root() + "media/qrcode.png");
				u.put("_password", password(c.s("pass_word")));
				u.put("_create_at", System.currentTimeMillis());
				usersByPhone.put(phone, u);
				usersById.put(u.getString("user_id"), u);
				body.put("userInfo", info(u));
				return body;
			}
			case "user_login": {
				JSONObject u = usersByPhone.get(c.s("phone"));
				if (u == null || !u.getString("_password").equals(c.s("pass_word"))) {
					throw new Refused("手机号或密码错误");
				}
				body.put("userInfo", info(u));
				return body;
			}
			case "user_reset_pwd": {
				String phone = phone(c.s("phone"));
				checkCode(phone, "2", c.s("validate_code"));
				JSONObject u = usersByPhone.get(phone);
				if (u == null) {
					throw new Refused("该手机号未注册");
				}
				u.put("_password", password(c.s("pass_word")));
				return body;
			}
			case "user_update_pwd": {
				JSONObject u = user(c);
				if (!u.getString("_password").equals(c.s("source_pwd"))) {
					throw new Refused("原密码错误");
				}
				u.put("_password", password(c.s("new_pwd")));
				return body;
			}
			case "user_detail_qry":
				body.put("userInfo", info(user(c)));
				return body;
			case "user_bind_recommender":
				return bindRecommender(c, body);
			case "recharge_recommend_list": {
				JSONObject u = user(c);
				List<JSONObject> rewards = new ArrayList<>();
				int total = 0;
				Set<String> people = new LinkedHashSet<>();
				for (JSONObject r : recharges.values()) {
					if (r.getString("_user_id").equals(u.getString("user_id")) && r.containsKey("_recommended_phone") && paid(r)) {
						JSONObject item = new JSONObject();
						item.put("recommending_user_award_amount", r.getString("pay_amount"));
						item.put("recommended_user_phone", r.getString("_recommended_phone"));
						item.put("recommended_time", r.getLongValue("pay_time"));
						rewards.add(0, item);
						total += r.getIntValue("pay_amount");
						people.add(r.getString("_recommended_phone"));
					}
				}
				c.page(body, "rechargeRecommends", rewards);
				body.put("total_coin_amount", total);
				body.put("total_user_count", people.size());
				return body;
			}
			case "pub_account_subscribe": {
				String account = c.s("account_id");
				JSONObject a = c.need(server.find("accounts", "account_id", account), "公众号不存在");
				if (subscriptions(c).add(account)) {
					a.put("sub_times", a.getIntValue("sub_times") + 1);
				}
				return body;
			}
			case "works_synth_add": {
				String id = "tw" + (++next);
				JSONObject temp = (JSONObject) c.param.clone();
				temp.put("_user_id", c.userId());
				tempWorks.put(id, temp);
				body.put("temp_works_id", id);
				return body;
			}
			case "pay_order_gen":
				return orderGen(c, body);
			case "pay_order_detail":
				body.put("payOrder", order(c));
				return body;
			case "pay_order_coins_confirm": {
				JSONObject o = order(c);
				if (!paid(o)) {
					int need = (o.getIntValue("pay_amount") + 99) / 100;
					if (coins(o.getString("_user_id")) < need) {
						throw new Refused("声币余额不足");
					}
					o.put("pay_type", 3);
					o.put("_coins", need);
					pay(o);
				}
				body.put("payOrder", o);
				return body;
			}
			case "pay_order_list":
				return c.page(body, "payOrders", mine(orders, user(c), true));
			case "user_works_save": {
				// a shared clip is kept without a session, under the user id given (empty when logged out)
				String uid = userId(c);
				JSONObject w = new JSONObject();
				w.put("id", "uw" + (++next));
				w.put("works_type", 1);
				w.put("user_id", uid == null ? "" : uid);
				w.put("works_name", c.s("works_name"));
				w.put("works_text", c.s("works_content"));
				w.put("audio_url", c.s("audio_url"));
				w.put("audio_duration", c.s("audio_duration"));
				w.put("speaker_no", c.s("speaker_no"));
				w.put("speaker_name", c.s("speaker_name"));
				w.put("speaker_url", c.s("speaker_url"));
				w.put("bgmusic_no", c.s("bgmusic_no"));
				w.put("bgmusic_name", c.s("bgmusic_name"));
				w.put("bgmusic_url", c.s("bgmusic_url"));
				w.put("synth_stauts", 1);
				w.put("fee_status", 1);
				w.put("create_at", System.currentTimeMillis());
				works.put(w.getString("id"), w);
				body.put("works_id", w.getString("id"));
				return body;
			}
			case "user_works_qry_list": {
				List<JSONObject> mine = new ArrayList<>();
				for (JSONObject w : mine(works, user(c), false)) {
					mine.add(progress(w));
				}
				c.page(body, "userWorksList", mine);
				return body;
			}
			case "user_works_qry_single": {
				JSONObject w = works.get(c.s("works_id"));
				if (w == null || !w.getString("user_id").equals(user(c).getString("user_id"))) {
					throw new Refused("作品不存在");
				}
				progress(w);
				body.put("user_works", w);
				body.put("percent", w.getIntValue("percent"));
				body.put("remaining_time", w.getIntValue("_remaining"));
				return body;
			}
			case "user_works_delete": {
				String user = user(c).getString("user_id");
				for (Object id : c.array("works_ids")) {
					JSONObject w = works.get(String.valueOf(id));
					if (w != null && w.getString("user_id").equals(user)) {
						works.remove(String.valueOf(id));
					}
				}
				return body;
			}
			case "recharge_template_list":
				return c.page(body, "rechargeTemplates", server.list("recharge_templates"));
			case "recharge_order_gen": {
				JSONObject u = user(c);
				JSONObject t = c.need(server.find("recharge_templates", "id", c.s("template_id")), "充值套餐不存在");
				JSONObject r = new JSONObject();
				r.put("id", "ro" + (++next));
				r.put("recharge_no", "R" + System.currentTimeMillis() + next);
				r.put("pay_type", c.i("pay_type", 1));
				r.put("recharge_status", 0);
				r.put("create_at", System.currentTimeMillis());
				r.put("coins", t.getString("coins"));
				r.put("pay_amount", t.getString("real_amount"));
				r.put("_user_id", u.getString("user_id"));
				recharges.put(r.getString("id"), r);
				body.put("rechargeOrder", r);
				return body;
			}
			case "recharge_order_detail":
				body.put("rechargeOrder", c.need(recharges.get(c.s("recharge_order_id")), "充值订单不存在"));
				return body;
			case "recharge_order_list":
				return c.page(body, "rechargeOrders", mine(recharges, user(c), true));
			case "recharge_order_total_coins":
				body.put("total", coins(user(c).getString("user_id")));
				return body;
			case "app_alipay_no": {
				// The order string the Alipay SDK takes; the payment itself stays unpaid.
				String no = c.need(c.s("account_id"), "订单号不能为空");
				body.put("app_alipay_no", "partner=\"stand-in\"&out_trade_no=\"" + no + "\"&subject=\"" + c.s("account_subject")
						+ "\"&body=\"" + c.s("account_meal") + "\"&total_fee=\"" + amountOf(no) + "\"");
				return body;
			}
			case "app_weixin_prepay":
				c.need(amountOf(c.s("order_id")), "订单不存在");
				return body;
			case "app_weixin_pry_info": {
				c.need(amountOf(c.s("order_id")), "订单不存在");
				JSONObject info = new JSONObject();
				info.put("app_id", "wxstandin");
				info.put("partner_id", "1900000109");
				info.put("prepay_id", "wx" + StandInServer.md5(c.s("order_id").getBytes()).substring(0, 20));
				info.put("nonce", Integer.toHexString(random.nextInt()));
				info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
				info.put("package_string", "Sign=WXPay");
				info.put("signature", StandInServer.md5((info.getString("prepay_id") + info.getString("nonce")).getBytes()));
				body.put("appWeiXinPayInfo", info);
				return body;
			}
			case "pay_status_qry":
				// The app reports that a payment platform finished; the server still waits for the platform.
				c.need(amountOf(c.s("order_no")), "订单不存在");
				return body;
			default:
				throw new Refused("9", "未知接口 " + c.api);
		}
	}

	// ---------------------------------------------------------------- accounts

	private String phone(String phone) {
		if (phone == null || !phone.matches("1\\d{10}")) {
			throw new Refused("手机号码格式不正确");
		}
		return phone;
	}

	private static String password(String password) {
		if (password == null || password.length() < 6) {
			throw new Refused("密码至少6位");
		}
		return password;
	}

	private void checkCode(String phone, String type, String code) {
		if (code == null || !code.equals(smsCodes.get(phone + "/" + type))) {
			throw new Refused("验证码错误");
		}
		smsCodes.remove(phone + "/" + type);
	}

	synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** The session's user id, else the one the call gives. */
	private static String userId(Call c) {
		return c.userId() != null && !c.userId().isEmpty() ? c.userId() : c.s("user_id");
	}

	/** The calling user, or a refusal when nobody is logged in. */
	private JSONObject user(Call c) {
		String id = userId(c);
		JSONObject u = id == null ? null : usersById.get(id);
		if (u == null) {
			throw new Refused("2", "请先登录");
		}
		return u;
	}

	private static JSONObject info(JSONObject u) {
		JSONObject info = new JSONObject();
		for (Map.Entry<String, Object> e : u.entrySet()) {
			if (!e.getKey().startsWith("_")) {
				info.put(e.getKey(), e.getValue());
			}
		}
		return info;
	}

	synchronized Set<String> subscriptions(Call c) {
		String id = c.s("user_id") != null ? c.s("user_id") : String.valueOf(c.userId());
		return subscriptions.computeIfAbsent(id, k -> new LinkedHashSet<>());
	}

	private JSONObject bindRecommender(Call c, JSONObject body) {
		// The app sends its user id as phone_no; a phone number is taken as well.
		JSONObject u = c.userId() != null ? usersById.get(c.userId()) : null;
		if (u == null) {
			String who = c.s("phone_no");
			u = usersById.containsKey(who) ? usersById.get(who) : usersByPhone.get(who);
		}
		if (u == null) {
			throw new Refused("2", "请先登录");
		}
		JSONObject recommender = null;
		for (JSONObject r : usersById.values()) {
			if (r.getString("recommend_code").equalsIgnoreCase(String.valueOf(c.s("recommender_code")).trim())) {
				recommender = r;
			}
		}
		if (recommender == null) {
			throw new Refused("推荐码不存在");
		}
		if (recommender == u) {
			throw new Refused("不能填写自己的推荐码");
		}
		if (u.containsKey("recommender_phone")) {
			throw new Refused("已经填写过推荐码");
		}
		u.put("recommender_phone", recommender.getString("phone"));
		JSONObject award = server.seed.getJSONObject("award");
		gift(u, 4, award.getIntValue("recommended"), null);
		gift(recommender, 5, award.getIntValue("recommending"), u.getString("phone"));
		body.put("recommended_award_amount", award.getIntValue("recommended"));
		body.put("recommending_award_amount", award.getIntValue("recommending"));
		return body;
	}

	/** Books an award as a paid gift recharge (pay types 4 to 6). */
	private void gift(JSONObject to, int payType, int fen, String recommendedPhone) {
		JSONObject r = new JSONObject();
		r.put("id", "ro" + (++next));
		r.put("recharge_no", "G" + System.currentTimeMillis() + next);
		r.put("pay_type", payType);
		r.put("recharge_status", 1);
		r.put("create_at", System.currentTimeMillis());
		r.put("pay_time", System.currentTimeMillis());
		r.put("coins", String.valueOf(fen / 100));
		r.put("pay_amount", String.valueOf(fen));
		r.put("_user_id", to.getString("user_id"));
		if (recommendedPhone != null) {
			r.put("_recommended_phone", recommendedPhone.substring(0, 3) + "****" + recommendedPhone.substring(7));
		}
		recharges.put(r.getString("id"), r);
	}

	// ---------------------------------------------------------------- orders, coins, works

	private JSONObject orderGen(Call c, JSONObject body) {
		JSONObject u = user(c);
		JSONObject temp = c.need(tempWorks.get(c.s("temp_works_id")), "作品不存在，请重新提交");
		JSONArray speakers = c.array("payOrderSpeakers");
		if (speakers.isEmpty()) {
			throw new Refused("请选择主播");
		}
		int amount = 0;
		StringBuilder text = new StringBuilder();
		JSONArray portions = new JSONArray();
		JSONArray group = new JSONArray();
		for (int i = 0; i < speakers.size(); i++) {
			JSONObject s = speakers.getJSONObject(i);
			String content = s.getString("content") == null ? "" : s.getString("content");
			int words = content.replaceAll("\\[(?:p|dd)\\d+\\]", "").replaceAll("\\s", "").length();
			s.put("total_words", String.valueOf(words));
			amount += server.price(s.getString("speaker_id"), words);
			text.append(content);
			JSONObject portion = new JSONObject();
			portion.put("portion_index", i);
			portion.put("speaker_no", s.getString("speaker_id"));
			portion.put("text_content", content);
			portions.add(portion);
			JSONObject simple = new JSONObject();
			simple.put("speaker_no", s.getString("speaker_id"));
			simple.put("speaker_name", s.getString("speaker_name"));
			simple.put("img_url", s.getString("speaker_poster"));
			group.add(simple);
		}
		JSONObject first = speakers.getJSONObject(0);
		JSONObject w = new JSONObject();
		w.put("id", "uw" + (++next));
		w.put("works_type", 1);
		w.put("user_id", u.getString("user_id"));
		w.put("works_name", c.s("works_name"));
		w.put("works_text", text.toString());
		w.put("speaker_no", first.getString("speaker_id"));
		w.put("speaker_name", first.getString("speaker_name"));
		w.put("speaker_url", first.getString("speaker_poster"));
		w.put("speaker_rate", first.getIntValue("speed"));
		w.put("speaker_volumn", 50);
		JSONObject music = server.find("bgmusics", "music_id", String.valueOf(first.getString("bg_music_id")));
		if (music != null) {
			w.put("bgmusic_no", music.getString("music_id"));
			w.put("bgmusic_name", music.getString("music_name"));
			w.put("bgmusic_url", music.getString("audio_url"));
		}
		w.put("has_multi_speaker", speakers.size() > 1 ? "1" : "0");
		w.put("speaker_group", group);
		w.put("works_text_portion", portions);
		w.put("synth_stauts", 2);
		w.put("fee_status", 0);
		w.put("export_status", 0);
		w.put("percent", 0);
		w.put("create_at", System.currentTimeMillis());
		w.put("_temp_works_id", c.s("temp_works_id"));
		works.put(w.getString("id"), w);

		JSONObject o = new JSONObject();
		o.put("id", "po" + (++next));
		o.put("order_no", "P" + System.currentTimeMillis() + next);
		o.put("order_name", c.s("works_name"));
		o.put("works_id", w.getString("id"));
		o.put("pay_type", 0);
		o.put("pay_status", 0);
		o.put("pay_amount", String.valueOf(amount));
		o.put("real_amount", String.valueOf(amount));
		o.put("create_at", System.currentTimeMillis());
		o.put("_user_id", u.getString("user_id"));
		orders.put(o.getString("id"), o);
		w.put("order_id", o.getString("id"));
		tempWorks.remove(c.s("temp_works_id"));

		JSONArray discounts = new JSONArray();
		for (int type = 1; type <= 3; type++) {
			JSONObject d = new JSONObject();
			d.put("pay_type", type);
			d.put("pay_amount", String.valueOf(amount));
			d.put("desc_info", type == 3 ? "声币支付" : "");
			discounts.add(d);
		}
		body.put("payOrder", o);
		body.put("payOrderSpeakers", speakers);
		body.put("payDiscounts", discounts);
		return body;
	}

	private JSONObject order(Call c) {
		JSONObject o = orders.get(c.s("pay_order_id"));
		if (o == null || !o.getString("_user_id").equals(user(c).getString("user_id"))) {
			throw new Refused("订单不存在");
		}
		return o;
	}

	/** The amount in fen of the pay order or recharge with this id or number, or null. */
	private String amountOf(String idOrNo) {
		JSONObject o = findOrder(idOrNo);
		return o == null ? null : o.getString("pay_amount");
	}

	private JSONObject findOrder(String idOrNo) {
		for (Map<String, JSONObject> m : java.util.Arrays.asList(orders, recharges)) {
			for (JSONObject o : m.values()) {
				if (o.getString("id").equals(idOrNo) || idOrNo != null && idOrNo.equals(o.getString("order_no"))
						|| idOrNo != null && idOrNo.equals(o.getString("recharge_no"))) {
					return o;
				}
			}
		}
		return null;
	}

	private static boolean paid(JSONObject o) {
		return o.getIntValue("pay_status") == 1 || o.getIntValue("recharge_status") == 1;
	}

	synchronized boolean markPaid(String idOrNo) {
		JSONObject o = findOrder(idOrNo);
		if (o == null || paid(o)) {
			return false;
		}
		pay(o);
		return true;
	}

	private void pay(JSONObject o) {
		o.put("pay_time", System.currentTimeMillis());
		if (o.containsKey("recharge_no")) {
			o.put("recharge_status", 1);
			// A recommended user's recharge earns the recommender a share.
			JSONObject u = usersById.get(o.getString("_user_id"));
			String by = u.getString("recommender_phone");
			if (by != null) {
				int percent = server.seed.getJSONObject("award").getIntValue("recharge_percent");
				gift(usersByPhone.get(by), 6, o.getIntValue("pay_amount") * percent / 100, u.getString("phone"));
			}
		} else {
			o.put("pay_status", 1);
			JSONObject w = works.get(o.getString("works_id"));
			if (w != null) {
				w.put("fee_status", 1);
				w.put("_paid_at", System.currentTimeMillis());
			}
		}
		StandInServer.log("paid " + o.getString("id"));
	}

	/** Coins of paid recharges less the coins paid for orders. */
	private int coins(String userId) {
		int coins = 0;
		for (JSONObject r : recharges.values()) {
			if (r.getString("_user_id").equals(userId) && paid(r)) {
				coins += r.getIntValue("coins");
			}
		}
		for (JSONObject o : orders.values()) {
			if (o.getString("_user_id").equals(userId) && paid(o)) {
				coins -= o.getIntValue("_coins");
			}
		}
		return coins;
	}

	/** A user's items, newest first; only the paid ones when asked (the records of orders and recharges). */
	private List<JSONObject> mine(Map<String, JSONObject> items, JSONObject u, boolean paidOnly) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject o : items.values()) {
			String owner = o.containsKey("_user_id") ? o.getString("_user_id") : o.getString("user_id");
			if (owner.equals(u.getString("user_id")) && (!paidOnly || paid(o))) {
				found.add(0, o);
			}
		}
		return found;
	}

	/**
	 * Advances a work's synthesis from the time it was paid: about as long as speaking its text takes, at
	 * ten times speed, at least 3 s. Unpaid works stay at 0.
	 */
	private JSONObject progress(JSONObject w) {
		if (w.getIntValue("synth_stauts") != 2 || !w.containsKey("_paid_at")) {
			return w;
		}
		long ms = Math.max(3000, Mp3.speakingMs(w.getString("works_text"), w.getIntValue("speaker_rate")) / 10);
		long done = System.currentTimeMillis() - w.getLongValue("_paid_at");
		int percent = (int) Math.min(100, done * 100 / ms);
		w.put("percent", percent);
		w.put("_remaining", Math.max(0, (ms - done + 999) / 1000));
		if (percent >= 100) {
			String path = "media/user_works_" + w.getString("id") + ".mp3";
			w.put("audio_url", server.speak(path, w.getString("works_text")));
			w.put("audio_duration", Mp3.speakingMs(w.getString("works_text"), w.getIntValue("speaker_rate")));
			w.put("auido_size", server.files.get(path).length);
			w.put("synth_stauts", 1);
		}
		return w;
	}
}
