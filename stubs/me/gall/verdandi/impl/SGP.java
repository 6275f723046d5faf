// Stand-in for the game server client: an in-process server that keeps its state in memory.
package me.gall.verdandi.impl;

import java.io.InputStream;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import com.game.net.ServerException;

import me.gall.sgp.sdk.entity.Server;
import me.gall.sgp.sdk.entity.User;
import me.gall.sgp.sdk.entity.app.Announcement;
import me.gall.sgp.sdk.entity.app.Boss;
import me.gall.sgp.sdk.entity.app.Campaign;
import me.gall.sgp.sdk.entity.app.CampaignDetail;
import me.gall.sgp.sdk.entity.app.CheckinBox;
import me.gall.sgp.sdk.entity.app.GachaBox;
import me.gall.sgp.sdk.entity.app.LeaderBoard;
import me.gall.sgp.sdk.entity.app.LeaderBoardScore;
import me.gall.sgp.sdk.entity.app.Lottery;
import me.gall.sgp.sdk.entity.app.Mail;
import me.gall.sgp.sdk.entity.app.Save;
import me.gall.sgp.sdk.entity.app.SgpPlayer;
import me.gall.sgp.sdk.entity.app.Ticket;
import me.gall.verdandi.ISGP;

/**
 * Content (campaigns, bosses, gacha boxes, check-in boxes, announcements, mails) is read from
 * /sgp-content.json; players, saves, counters, scores, check-ins and mail copies are static, so
 * every instance sees one server until reset(). Beans are built fresh on each answer, so a
 * caller's edits never reach the stored state. APIBridge keeps one instance, whose lock guards
 * the state.
 */
public class SGP implements ISGP {
	private static final Random random = new Random();
	private static JSONObject content;
	/** Campaign start and end in the content are offsets from this moment. */
	private static long loadedAt;
	private static String sessionKey;
	private static ArrayList<SgpPlayer> players;
	private static HashMap<String, Save> saves;
	/** Keyed "aid/key". */
	private static HashMap<String, Integer> counters;
	/** Board name to player id to score, in first-submit order (ties keep it). */
	private static HashMap<String, LinkedHashMap<String, Integer>> boards;
	/** Keyed "playerId/boxType": {last check-in time, streak}. */
	private static HashMap<String, long[]> checkins;
	/** Player id to that player's mails: {mail id, index in content mails, status}. */
	private static HashMap<String, ArrayList<int[]>> mails;
	private static int mailSeq;

	static {
		reset();
	}

	public static synchronized void reset() {
		try (InputStream in = SGP.class.getResourceAsStream("/sgp-content.json")) {
			content = new JSONObject(new String(in.readAllBytes(), "UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException("cannot read /sgp-content.json", e);
		}
		loadedAt = System.currentTimeMillis();
		sessionKey = null;
		players = new ArrayList<SgpPlayer>();
		saves = new HashMap<String, Save>();
		counters = new HashMap<String, Integer>();
		boards = new HashMap<String, LinkedHashMap<String, Integer>>();
		checkins = new HashMap<String, long[]>();
		mails = new HashMap<String, ArrayList<int[]>>();
		mailSeq = 0;
	}

	private static void online() {
		if ("true".equals(System.getProperty("sgp.offline"))) {
			throw new RuntimeException(new ServerException("offline"));
		}
	}

	/** The first entry of content list whose field reads as value, or null. */
	private static JSONObject find(String list, String field, String value) {
		JSONArray a = content.optJSONArray(list);
		for (int i = 0; i < a.length(); i++) {
			if (value.equals(a.optJSONObject(i).optString(field))) {
				return a.optJSONObject(i);
			}
		}
		return null;
	}

	/** Entries of page (0-based) with size entries per page; empty before the first or past the last. */
	private static <T> List<T> page(List<T> all, int page, int size) {
		int from = page * size;
		return page < 0 || from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	// Session

	public synchronized void setFlags(String key, boolean success, boolean failure) {
		online();
		sessionKey = key;
	}

	public synchronized User currentUser() {
		online();
		if (sessionKey == null) {
			return null;
		}
		User user = new User();
		user.setName(sessionKey);
		return user;
	}

	/**
	 * Ends the session; the instance stays usable. Unlike every other method it works offline, as
	 * ending a local session needs no server (GameService calls it in a finally block).
	 */
	public synchronized void destroy() {
		sessionKey = null;
	}

	public synchronized Server fetchServerWithSecret(String group, long interval, String suffix, String secret) {
		online();
		Server server = new Server();
		server.setAddress(System.getProperty("sgp.address", "http://localhost:8080/sgp") + "/" + group);
		return server;
	}

	public synchronized long getCurrentTimestamp() {
		online();
		return System.currentTimeMillis();
	}

	// Players and saves

	private static SgpPlayer copy(SgpPlayer from, SgpPlayer to) {
		to.setId(from.getId());
		to.setCustomId(from.getCustomId());
		to.setName(from.getName());
		to.setType(from.getType());
		to.setLevel(from.getLevel());
		to.setVip(from.getVip());
		return to;
	}

	private static SgpPlayer stored(String playerId) {
		for (SgpPlayer p : players) {
			if (p.getId().equals(playerId)) {
				return p;
			}
		}
		throw new IllegalArgumentException("no player " + playerId);
	}

	public synchronized SgpPlayer createPlayer(SgpPlayer player) {
		online();
		SgpPlayer stored = copy(player, new SgpPlayer());
		stored.setId(String.valueOf(players.size() + 1));
		players.add(stored);
		return copy(stored, new SgpPlayer());
	}

	public synchronized SgpPlayer[] listAllPlayers() {
		online();
		SgpPlayer[] out = new SgpPlayer[players.size()];
		for (int i = 0; i < out.length; i++) {
			out[i] = copy(players.get(i), new SgpPlayer());
		}
		return out;
	}

	public synchronized SgpPlayer refreshPlayer(SgpPlayer player) {
		online();
		return copy(copy(player, stored(player.getId())), new SgpPlayer());
	}

	public synchronized Save saveProgress(SgpPlayer player, Save save) {
		online();
		Save stored = new Save();
		stored.setContent(save.getContent());
		stored.setLastUploadTime(System.currentTimeMillis());
		saves.put(stored(player.getId()).getId(), stored);
		return loadSave(player);
	}

	public synchronized Save loadSave(SgpPlayer player) {
		online();
		Save stored = saves.get(player.getId());
		if (stored == null) {
			return null;
		}
		Save save = new Save();
		save.setContent(stored.getContent());
		save.setLastUploadTime(stored.getLastUploadTime());
		return save;
	}

	public synchronized String encodeBytes(byte[] src) {
		online();
		return Base64.getEncoder().encodeToString(src);
	}

	public synchronized byte[] decodeSave(String content) {
		online();
		return Base64.getDecoder().decode(content);
	}

	// Counters: a boss's counter starts at its HP

	public synchronized int getCounter(int aid, String counterName) {
		online();
		Integer value = counters.get(aid + "/" + counterName);
		if (value != null) {
			return value.intValue();
		}
		JSONObject boss = find("bosses", "id", String.valueOf(aid));
		return boss == null ? 0 : boss.optInt("hp");
	}

	public synchronized int subtractCounter(int aid, String key, int val) {
		int value = Math.max(0, getCounter(aid, key) - val);
		counters.put(aid + "/" + key, value);
		return value;
	}

	// Leaderboards: rank is the 0-based position by score, highest first

	private static LinkedHashMap<String, Integer> scores(String board) {
		LinkedHashMap<String, Integer> scores = boards.get(board);
		if (scores == null) {
			scores = new LinkedHashMap<String, Integer>();
			boards.put(board, scores);
		}
		return scores;
	}

	private static List<Map.Entry<String, Integer>> ranked(String board) {
		List<Map.Entry<String, Integer>> list = new ArrayList<Map.Entry<String, Integer>>(scores(board).entrySet());
		list.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
		return list;
	}

	private static LeaderBoardScore entry(int index, int score) {
		LeaderBoardScore entry = new LeaderBoardScore();
		entry.setIndex(index);
		entry.setScore(score);
		return entry;
	}

	public synchronized void saveScore(String board, SgpPlayer player, int score) {
		online();
		scores(board).put(player.getId(), score);
	}

	public synchronized void saveMaxScore(String board, SgpPlayer player, int score) {
		online();
		scores(board).merge(player.getId(), score, Math::max);
	}

	/** The player's 0-based rank on board, or -1 without a score. */
	public synchronized int getRank(String board, String playerId) {
		online();
		List<Map.Entry<String, Integer>> list = ranked(board);
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getKey().equals(playerId)) {
				return i;
			}
		}
		return -1;
	}

	/** The player's score on board, or -1 without one. */
	public synchronized int getScore(String board, String playerId) {
		online();
		Integer score = scores(board).get(playerId);
		return score == null ? -1 : score.intValue();
	}

	public synchronized LeaderBoardScore getLeaderBoardScore(String boardKey, SgpPlayer player) {
		int rank = getRank(boardKey, player.getId());
		return rank < 0 ? null : entry(rank, getScore(boardKey, player.getId()));
	}

	public synchronized LeaderBoardScore[] listScores(String board, int page, int count) {
		online();
		List<Map.Entry<String, Integer>> list = ranked(board);
		ArrayList<LeaderBoardScore> all = new ArrayList<LeaderBoardScore>();
		for (int i = 0; i < list.size(); i++) {
			all.add(entry(i, list.get(i).getValue()));
		}
		return page(all, page, count).toArray(new LeaderBoardScore[0]);
	}

	public synchronized LeaderBoardScore[] listTopScores(String board, int count) {
		return listScores(board, 0, count);
	}

	public synchronized LeaderBoard getLeaderBoard(String boardKey) {
		online();
		LeaderBoard board = new LeaderBoard();
		board.setKey(boardKey);
		return board;
	}

	// Check-in, by calendar day in the default time zone

	private static LocalDate day(long time) {
		return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public synchronized CheckinBox getCheckinBox(String boxType) {
		online();
		JSONObject o = find("checkinBoxes", "type", boxType);
		if (o == null) {
			return null;
		}
		CheckinBox box = new CheckinBox();
		box.setMaxCheckinTimes(o.optInt("maxCheckinTimes"));
		box.setReward(o.optString("reward"));
		return box;
	}

	/** 0 when already checked in today; otherwise the streak of getCheckinDays grows by one. */
	public synchronized int checkin(String playerId, String boxType) {
		online();
		long[] last = checkins.get(playerId + "/" + boxType);
		if (last != null && day(last[0]).equals(day(System.currentTimeMillis()))) {
			return 0;
		}
		int streak = getCheckinDays(playerId, boxType) + 1;
		checkins.put(playerId + "/" + boxType, new long[] { System.currentTimeMillis(), streak });
		return streak;
	}

	/**
	 * The streak a check-in today goes on from: the last one's while that was today, or yesterday
	 * short of the box's maxCheckinTimes (a full box starts over at 1), else 0.
	 */
	public synchronized int getCheckinDays(String playerId, String boxType) {
		CheckinBox box = getCheckinBox(boxType);
		if (box == null) {
			throw new IllegalArgumentException("no check-in box " + boxType);
		}
		long[] last = checkins.get(playerId + "/" + boxType);
		LocalDate today = day(System.currentTimeMillis());
		return last != null && (day(last[0]).equals(today) || day(last[0]).plusDays(1).equals(today)
				&& last[1] < box.getMaxCheckinTimes()) ? (int) last[1] : 0;
	}

	public synchronized long getLastCheckinTime(String playerId, String boxType) {
		online();
		long[] last = checkins.get(playerId + "/" + boxType);
		return last == null ? 0L : last[0];
	}

	// Mail: each player gets a copy of every content mail on first asking

	private static ArrayList<int[]> mailsOf(SgpPlayer player) {
		ArrayList<int[]> list = mails.get(player.getId());
		if (list == null) {
			list = new ArrayList<int[]>();
			for (int i = 0; i < content.optJSONArray("mails").length(); i++) {
				list.add(new int[] { ++mailSeq, i, 0 });
			}
			mails.put(player.getId(), list);
		}
		return list;
	}

	private static int[] stored(Mail mail) {
		for (ArrayList<int[]> list : mails.values()) {
			for (int[] m : list) {
				if (m[0] == mail.getId()) {
					return m;
				}
			}
		}
		throw new IllegalArgumentException("no mail " + mail.getId());
	}

	public synchronized Mail[] listMailPage(SgpPlayer player, int page, int limit, int type) {
		online();
		ArrayList<Mail> all = new ArrayList<Mail>();
		for (int[] m : mailsOf(player)) {
			JSONObject o = content.optJSONArray("mails").optJSONObject(m[1]);
			if (o.optInt("type") == type) {
				Mail mail = new Mail();
				mail.setId(m[0]);
				mail.setType(type);
				mail.setStatus(m[2]);
				mail.setTitle(o.optString("title"));
				mail.setContent(o.optString("content"));
				mail.setAttachment(o.optString("attachment"));
				all.add(mail);
			}
		}
		return page(all, page, limit).toArray(new Mail[0]);
	}

	public synchronized void markMailRead(Mail mail) {
		online();
		stored(mail)[2] = 1;
	}

	public synchronized void deleteMail(Mail mail) {
		online();
		int[] stored = stored(mail);
		for (ArrayList<int[]> list : mails.values()) {
			list.remove(stored);
		}
	}

	// Campaigns and the boss

	public synchronized Campaign[] getAvailableCampaigns() {
		online();
		long now = System.currentTimeMillis();
		JSONArray a = content.optJSONArray("campaigns");
		ArrayList<Campaign> out = new ArrayList<Campaign>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			Campaign c = new Campaign();
			c.setId(o.optInt("id"));
			c.setType(o.optString("type"));
			c.setTitle(o.optString("title"));
			c.setBrief(o.optString("brief"));
			c.setIcon(o.optString("icon"));
			c.setLeaderboardIds(o.optString("leaderboardIds"));
			c.setBossIds(o.optString("bossIds"));
			c.setStartTime(loadedAt + o.optLong("start"));
			c.setEndTime(loadedAt + o.optLong("end"));
			JSONArray rewards = o.optJSONArray("rewardContent");
			if (rewards != null) {
				c.setRewardContent(new String[rewards.length()]);
				for (int j = 0; j < rewards.length(); j++) {
					c.getRewardContent()[j] = rewards.optString(j);
				}
			}
			if (c.getStartTime() <= now && now <= c.getEndTime()) {
				out.add(c);
			}
		}
		return out.toArray(new Campaign[0]);
	}

	public synchronized CampaignDetail getCampaignDetail(int aid) {
		online();
		JSONObject o = find("campaigns", "id", String.valueOf(aid));
		if (o == null) {
			return null;
		}
		CampaignDetail detail = new CampaignDetail();
		detail.setDescription(o.optString("description"));
		detail.setScript(o.optString("script"));
		return detail;
	}

	/** key is a campaign's bossIds. */
	public synchronized Boss getBoss(String key) {
		online();
		JSONObject o = find("bosses", "key", key);
		if (o == null) {
			return null;
		}
		Boss boss = new Boss();
		boss.setId(o.optInt("id"));
		boss.setHp(o.optInt("hp"));
		boss.setRewards(o.optString("rewards"));
		return boss;
	}

	// Gacha

	private static GachaBox box(JSONObject o) {
		GachaBox box = new GachaBox();
		box.setId(o.optInt("id"));
		box.setType(o.optString("type"));
		box.setName(o.optString("name"));
		box.setDescription(o.optString("description"));
		box.setPrice(o.optInt("price"));
		return box;
	}

	private static JSONArray lotteriesOf(int boxId) {
		JSONObject o = find("gachaBoxes", "id", String.valueOf(boxId));
		if (o == null) {
			throw new IllegalArgumentException("no gacha box " + boxId);
		}
		return o.optJSONArray("lotteries");
	}

	/** One prize drawn by weight among lotteries of quality least or more (all when none is). */
	private static String drawOne(JSONArray lotteries, int least) {
		ArrayList<JSONObject> pool = new ArrayList<JSONObject>();
		for (int i = 0; i < lotteries.length(); i++) {
			if (lotteries.optJSONObject(i).optJSONObject("prize").optInt("qu") >= least) {
				pool.add(lotteries.optJSONObject(i));
			}
		}
		if (pool.isEmpty() && least > Integer.MIN_VALUE) {
			return drawOne(lotteries, Integer.MIN_VALUE);
		}
		int total = 0;
		for (JSONObject l : pool) {
			total += l.optInt("weight");
		}
		int r = random.nextInt(total);
		JSONObject pick = null;
		for (int i = 0; r >= 0; i++) {
			pick = pool.get(i);
			r -= pick.optInt("weight");
		}
		return pick.optString("prize");
	}

	/** The boxes without their lotteries. */
	public synchronized GachaBox[] getAvailableGachaBox() {
		online();
		JSONArray a = content.optJSONArray("gachaBoxes");
		GachaBox[] out = new GachaBox[a.length()];
		for (int i = 0; i < out.length; i++) {
			out[i] = box(a.optJSONObject(i));
		}
		return out;
	}

	public synchronized Lottery[] listLotteries(int boxId) {
		online();
		JSONArray a = lotteriesOf(boxId);
		Lottery[] out = new Lottery[a.length()];
		for (int i = 0; i < out.length; i++) {
			out[i] = new Lottery();
			out[i].setPrize(a.optJSONObject(i).optString("prize"));
			out[i].setWeight(a.optJSONObject(i).optInt("weight"));
		}
		return out;
	}

	/** One prize whatever pId asks. */
	public synchronized String draw(String playerId, int boxId, int pId) {
		online();
		return drawOne(lotteriesOf(boxId), Integer.MIN_VALUE);
	}

	/** One prize per leastQualities entry, of at least that quality. */
	public synchronized String[] draw(String playerId, int boxId, int[] leastQualities) {
		online();
		JSONArray lotteries = lotteriesOf(boxId);
		String[] out = new String[leastQualities.length];
		for (int j = 0; j < leastQualities.length; j++) {
			out[j] = drawOne(lotteries, leastQualities[j]);
		}
		return out;
	}

	// Announcements

	/** The announcement with id aid, or the first one. */
	public synchronized Announcement getAnnouncement(int aid) {
		online();
		JSONObject o = find("announcements", "id", String.valueOf(aid));
		if (o == null) {
			o = content.optJSONArray("announcements").optJSONObject(0);
		}
		if (o == null) {
			return null;
		}
		Announcement announcement = new Announcement();
		announcement.setTitle(o.optString("title"));
		announcement.setContent(o.optString("content"));
		return announcement;
	}

	// Not served: nothing in the project calls these

	public User register(String username, String password) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public User login(String username, String password) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void invite(String playerId, String targetId) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void invite(String playerId, String targetIds[]) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void acceptRequest(String receiverId, String senderId) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void refuse(String requesterId, String refuserId) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void refuse(String requesterIds[], String refuserId) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void rejectRequest(String playerId, String receiverId) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void markMailsRead(Mail mails[]) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void saveOrUpdateValue(String key, String value) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void saveOrUpdateHashValue(String key, String filed, String value) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void addSetValue(String key, String value) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void addListValue(String key, String value) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public int countValues(String key, String filter) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public String getValue(String key) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void setCachedValue(String key, String value) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public String getCachedValue(String key) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public String[] getCachedList(String key) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public String[] getListValue(String key) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public String[] getListByIndex(String key, long start, long end) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public String getHashValue(String key, String hashName) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void clearList(String key, String filter[]) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void removeFromList(String key, String[] filter) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public int getCampaignProgress(int aid, String campaignName) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public int addToCounter(int aid, String key, int val) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public GachaBox getGachaBoxByName(String name) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void db(int aid) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public Object getService(Class Clazz) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public Server getServer() { throw new UnsupportedOperationException("not served by the stand-in"); }
	public Server[] listServers() { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void useTicket(Ticket ticket) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void grantReward(String playerName, SgpPlayer player, int type) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void deductReward(String playerId, SgpPlayer player, int type) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public int addToNamedCounter(String playerId, String typeAndName, int add) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void deliverMails(Mail mails[]) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void deliverMail(Mail mail) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public Server fetchServer(String url, long interval, String key) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public Ticket[] listTickets(String playerId, int gachaAid, int maxAmount, int useLimit) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public Campaign[] listCampaigns(long start, long end) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public User getUserByToken(String userToken, String routeGroup, String cmds) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public Mail[] listMailSince(SgpPlayer player, long since) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public byte[] downloadBytes(String url) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public boolean hasBlacklisted(String playerId, String targetId) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public boolean addPlayerIntoBlacklist(String playerId, String targetId) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public boolean isBlacklisted(String header, String targetId) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void sendMailTo(String playerId, String targetId, Mail mail) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void sendMailToMany(String playerId, String targetIds[], Mail mail) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public int getFrindsCount(String playerId) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer[] listPlayersByRank(long boardId, int startRank, int count) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer[] listOnlinePlayers(String takePlatform) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer getPlayer() { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer loadPlayer(SgpPlayer player) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer getSgpPlayerById(String playerId) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer getPlayerByName(String playerName) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer getPlayerByIndex(int index) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer[] searchPlayersByName(String name, int start, int count) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer[] searchPlayers(int page, int number, String userNameLike) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer[] listFriends(String playerId, int start, int count) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer[] listPlayersInGroup(String group) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer[] searchPlayersByLastLogin(int days) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public SgpPlayer[] searchPlayersByLastLogin(long since, int startOffset, String[] userGroups) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void deleteSgpPlayerByPlayerId(String playerId) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public boolean isMyfriend(String playerId, String targetId) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public boolean[] isMyfriend(String playerId, String targetIds[]) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public User getUser() { throw new UnsupportedOperationException("not served by the stand-in"); }
}
