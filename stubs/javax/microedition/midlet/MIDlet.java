// Stand-in for the J2ME-on-Android runtime's MIDlet: an Activity whose lifecycle calls the game's hooks.
package javax.microedition.midlet;

import android.app.Activity;
import android.os.Bundle;

import app.data.store.RecordStore;

import com.game.net.ServerException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class MIDlet extends Activity {
	/** Window focus changed. */
	public abstract void O(boolean hasFocus);

	/** Resumed. */
	public abstract void hE();

	/** Paused. */
	public abstract void hF();

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		RecordStore.setDirectory(getFilesDir());
	}

	@Override
	protected void onResume() {
		super.onResume();
		hE();
	}

	@Override
	protected void onPause() {
		super.onPause();
		hF();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		O(hasFocus);
	}

	/** Focus came back: the window is drawn again. */
	public void hG() {
		getWindow().getDecorView().postInvalidate();
	}

	/** The app is paused: sound stops until com.a.a.aj.b.ne() resumes it. */
	public void hH() {
		com.a.a.aj.b.pause();
	}

	/**
	 * Reads the version page at url (its first line is a version such as 1.2.0) and tells whether it is newer than
	 * this app's version name.
	 */
	public boolean checkUpdate(String url) throws ServerException {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(3000);
			c.setReadTimeout(3000);
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
			String latest = in.readLine();
			in.close();
			String current = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			return latest != null && compareVersions(latest.trim(), current == null ? "0" : current) > 0;
		} catch (Exception e) {
			// unreachable page, unreadable version or a page that is no version: no update known
			throw new ServerException(url + ": " + e);
		}
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q)
				return p < q ? -1 : 1;
		}
		return 0;
	}
}
