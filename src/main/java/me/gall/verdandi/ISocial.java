/*
 * Declares sharing, notifications, community pages, login, purchases, score reporting and string
 * encryption, with an implementation loaded lazily by APIBridge.getSocial.
 */
package me.gall.verdandi;

public interface ISocial {

	/**
	 * Share targets are distinct powers of two, so they combine by OR into a mask, e.g. SINA |
	 * WEIXIN = 2 | 8 = 10.
	 */
	int SHARE_TARGET_ALL = 1;
	int SHARE_TARGET_SINA = 2;
	int SHARE_TARGET_UC = 4;
	int SHARE_TARGET_WEIXIN = 8;
	int SHARE_TARGET_TENCENT = 16;
	int SHARE_TARGET_RENREN = 32;
	int SHARE_TARGET_KAIXIN = 64;
	int SHARE_TARGET_FACEBOOK = 128;
	int SHARE_TARGET_TWITTER = 256;
	int SHARE_TARGET_GOOGLEPLUS = 512;

	/**
	 * Interval constants in seconds: EVERYHOUR 3600, EVERYDAY 86400, EVERYWEEK 604800; NEVER is
	 * -1.
	 */
	long NEVER = -1L;
	long EVERYDAY = 24 * 60 * 60L;
	long EVERYHOUR = 60 * 60L;
	long EVERYWEEK = 7 * EVERYDAY;

	int CMCC_LAUNCH_GAMECOMMUNITY = 0;
	int CMCC_LAUNCH_GAMERECOMMEND = 1;

	void setShareTargetMask(int mask);

	void setShareTargetOrder(int order);

	void enableShareTarget(int target);

	void disableShareTarget(int target);

	void shareContent(String title, String content, String url);

	void showToast(String toast, int length);

	void launch();

	void scheduleNotification(String message, String title, String tag,
			String appKey, long delay);

	public void scheduleNotificationRepeat(String message, String title,
			String tag, String appKey, long repeat, int limit);

	public void openForum(String uri);

	public void openNews(String uri);

	public void openGift(String uri);

	public void openRank(String uri);
	
	public void showLogin();
	public void showLogout();
	
	public String getUserToken();
	public String getUserId();
	
	public void purchaseItem(String billingOption, String product, int count,
			BillingResultListener listener);
	
	public void setUserData(String key, String data);
	
	public void reportScore(String boardId, String playerName, int score);

	/**
	 * Receives the outcome of purchaseItem: a token on success, or a bare cancel or failure call.
	 */
	public interface BillingResultListener {
		public void onSuccess(String token);

		public void onCancel();

		public void onFailure();
	}
	
	String encryptString(String original ,String cipherExchangeKey);
}
