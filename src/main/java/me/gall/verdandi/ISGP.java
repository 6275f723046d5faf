/*
 * Declares the game-platform backend calls: accounts, friends and requests, mail, key-value, hash,
 * set and list storage, counters, leaderboards, campaigns, gacha, check-in, saves and servers,
 * with an implementation loaded lazily through APIBridge.getSGP. Results come back as return
 * values; no method takes a listener. deliverMail, loadSave, saveProgress, getPlayer, loadPlayer
 * and listAllPlayers declare Exception, and downloadBytes declares IOException.
 */
package me.gall.verdandi;

import java.io.IOException;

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

public interface ISGP {

	public User register(String username, String password);

	public User login(String username, String password);

	/**
	 * Single-target and array overloads; invite, refuse and isMyfriend each come in both forms.
	 */
	public void invite(String playerId, String targetId);

	public void invite(String playerId, String targetIds[]);

	/**
	 * Argument order is receiver then sender here, but player then receiver in rejectRequest;
	 * check the order when switching between them.
	 */
	public void acceptRequest(String receiverId, String senderId);

	public void refuse(String requesterId, String refuserId);

	public void refuse(String requesterIds[], String refuserId);

	public void rejectRequest(String playerId, String receiverId);

	public void markMailsRead(Mail mails[]);

	public void markMailRead(Mail mail);

	/**
	 * Storage families by key: plain values, hash fields, sets and lists; reads are getValue,
	 * getHashValue, getListValue and getListByIndex.
	 */
	public void saveOrUpdateValue(String key, String value);

	/**
	 * field names the hash field under key.
	 */
	public void saveOrUpdateHashValue(String key, String field, String value);

	public void addSetValue(String key, String value);

	public void addListValue(String key, String value);

	public int countValues(String key, String filter);

	/**
	 * listTopScores takes only a count; listScores adds a page number for paging.
	 */
	public LeaderBoardScore[] listTopScores(String board, int count);

	public LeaderBoardScore[] listScores(String board, int page, int count);

	public int getRank(String board, String playerId);

	public int getScore(String board, String playerId);

	/**
	 * Counters are addressed by an int aid plus a name; add and subtract return an int, and
	 * getCounter reads one back.
	 */
	public int addToCounter(int aid, String key, int val);

	public int subtractCounter(int aid, String key, int val);

	public void setFlags(String key, boolean success, boolean failure);

	public String getValue(String key);

	/**
	 * Cached values use their own set and get calls, separate from saveOrUpdateValue and getValue.
	 */
	public void setCachedValue(String key, String value);

	public String getCachedValue(String key);

	public String[] getCachedList(String key);

	public String[] getListValue(String key);

	public String[] getListByIndex(String key, long start, long end);

	public Lottery[] listLotteries(int boxId);

	public Boss getBoss(String key);

	public String getHashValue(String key, String hashName);

	public void clearList(String key, String filter[]);

	public void removeFromList(String key, String[] filter);

	public int getCounter(int aid, String counterName);

	public int getCampaignProgress(int aid, String campaignName);

	/**
	 * Returns Object, so the caller casts to the requested service type.
	 */
	public Object getService(Class serviceClass);

	public Campaign[] getAvailableCampaigns();

	public Server getServer();

	public Server[] listServers();

	public void useTicket(Ticket ticket);

	public void grantReward(String playerName, SgpPlayer player, int type);

	public void deductReward(String playerId, SgpPlayer player, int type);

	public int addToNamedCounter(String playerId, String typeAndName,
			int add);

	/**
	 * deliverMails takes an array; deliverMail takes one mail and declares Exception.
	 */
	public void deliverMails(Mail mails[]);

	public void deliverMail(Mail mail) throws Exception;

	public void deleteMail(Mail mail);

	public void destroy();

	/**
	 * Two server lookups: by URL and key, or by group with a suffix and secret; both take a long
	 * interval.
	 */
	public Server fetchServer(String url, long interval, String key);

	public Server fetchServerWithSecret(String group, long interval,
			String suffix, String secret);

	public GachaBox[] getAvailableGachaBox();

	public GachaBox getGachaBoxByName(String name);

	public Ticket[] listTickets(String playerId, int gachaAid, int maxAmount,
			int useLimit);

	public Announcement getAnnouncement(int aid);

	/**
	 * Campaigns are listed either as currently available or by a long start and end range.
	 */
	public Campaign[] listCampaigns(long start, long end);

	public CampaignDetail getCampaignDetail(int aid);

	public String encodeBytes(byte[] src);

	public User getUserByToken(String userToken,
			String routeGroup, String cmds);

	/**
	 * Mail listing is either since a long time value or paged by page, limit and type.
	 */
	public Mail[] listMailSince(SgpPlayer player, long since);

	public Mail[] listMailPage(SgpPlayer player, int page, int limit,
			int type);

	/**
	 * draw with one pId returns a String; with an int array of leastQualities it returns a String
	 * array.
	 */
	public String draw(String playerId, int boxId, int pId);

	public String[] draw(String playerId, int boxId, int[] leastQualities);

	public long getLastCheckinTime(String playerId,
			String boxType);

	public byte[] downloadBytes(String url) throws IOException;

	public long getCurrentTimestamp();

	public boolean hasBlacklisted(String playerId, String targetId);

	public boolean addPlayerIntoBlacklist(String playerId, String targetId);

	public boolean isBlacklisted(String header, String targetId);

	public void sendMailTo(String playerId, String targetId, Mail mail);

	public void sendMailToMany(String playerId, String targetIds[],
			Mail mail);

	public int getFrindsCount(String playerId);

	/**
	 * This board id is a long, while the other leaderboard calls take a String key.
	 */
	public SgpPlayer[] listPlayersByRank(long boardId, int startRank, int count);

	public SgpPlayer[] listOnlinePlayers(String takePlatform);

	public CheckinBox getCheckinBox(String boxType);

	public Save loadSave(SgpPlayer player) throws Exception;

	public Save saveProgress(SgpPlayer player, Save save) throws Exception;

	public SgpPlayer getPlayer() throws Exception;

	public SgpPlayer loadPlayer(SgpPlayer player) throws Exception;

	public SgpPlayer refreshPlayer(SgpPlayer player);

	public SgpPlayer getSgpPlayerById(String playerId);

	public SgpPlayer getPlayerByName(String playerName);

	public SgpPlayer getPlayerByIndex(int index);

	public SgpPlayer[] searchPlayersByName(String name, int start, int count);

	public SgpPlayer[] searchPlayers(int page, int number,
			String userNameLike);

	public SgpPlayer[] listFriends(String playerId, int start, int count);

	public SgpPlayer[] listAllPlayers() throws Exception;

	public SgpPlayer[] listPlayersInGroup(String group);

	/**
	 * By a day count, or by a long since value with a start offset and user groups.
	 */
	public SgpPlayer[] searchPlayersByLastLogin(int days);

	public SgpPlayer[] searchPlayersByLastLogin(long since, int startOffset,
			String[] userGroups);

	public void deleteSgpPlayerByPlayerId(String playerId);

	public boolean isMyfriend(String playerId, String targetId);

	public boolean[] isMyfriend(String playerId, String targetIds[]);

	/**
	 * currentUser and getUser both return a User.
	 */
	public User currentUser();

	public User getUser();

	public LeaderBoard getLeaderBoard(String boardKey);

	public LeaderBoardScore getLeaderBoardScore(String boardKey,
			SgpPlayer player);

	public SgpPlayer createPlayer(SgpPlayer player);

	public void saveScore(String board, SgpPlayer player, int score);

	/**
	 * Keeps the higher of the stored and the given score.
	 */
	public void saveMaxScore(String board, SgpPlayer player, int score);

	/**
	 * Returns the streak of consecutive days after checking in, or 0 when already checked in today.
	 */
	public int checkin(String playerId, String boxType);

	public int getCheckinDays(String playerId, String boxType);

	/**
	 * Claims the campaign with this id.
	 */
	public void db(int aid);

	/**
	 * Reverses encodeBytes.
	 */
	public byte[] decodeSave(String content);
}
