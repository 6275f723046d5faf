// Stand-in for the social and sign-in service: records what is shared; nothing else is served.
package me.gall.verdandi.impl;

import java.util.Vector;

import me.gall.verdandi.ISocial;

public class Social implements ISocial {
	/** "title: content" of every share, oldest first. */
	public static final Vector shared = new Vector();

	public void shareContent(String title, String content, String url) {
		shared.addElement(title + ": " + content);
	}

	public void setShareTargetMask(int mask) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void setShareTargetOrder(int order) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void enableShareTarget(int target) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void disableShareTarget(int target) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void showToast(String toast, int length) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void launch() { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void scheduleNotification(String message, String title, String tag, String appKey, long delay) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void scheduleNotificationRepeat(String message, String title, String tag, String appKey, long repeat, int limit) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void openForum(String uri) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void openNews(String uri) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void openGift(String uri) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void openRank(String uri) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void showLogin() { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void showLogout() { throw new UnsupportedOperationException("not served by the stand-in"); }
	public String getUserToken() { throw new UnsupportedOperationException("not served by the stand-in"); }
	public String getUserId() { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void purchaseItem(String billingOption, String product, int count, BillingResultListener listener) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void setUserData(String key, String data) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public void reportScore(String boardId, String playerName, int score) { throw new UnsupportedOperationException("not served by the stand-in"); }
	public String encryptString(String original, String cipherExchangeKey) { throw new UnsupportedOperationException("not served by the stand-in"); }
}
