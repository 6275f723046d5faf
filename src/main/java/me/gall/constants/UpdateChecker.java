/*
 * Runs a one-shot update check: run resolves an address, calls checkUpdate on the game instance,
 * stores the answer in result and then disables itself, so later runs return at once. start runs
 * the Runnable stored in GameData.tasks[8] on a new thread.
 */
package me.gall.constants;

import java.io.DataInputStream;

import javax.microedition.enhance.MIDPHelper;

import com.game.net.ServerException;

public class UpdateChecker implements Runnable, Constants
{
	Thread thread;

	boolean enabled;

	String primaryUrl;

	String backupUrl;

	boolean result;

	public UpdateChecker(String primaryUrl, String backupUrl)
	{
		thread = null;
		// new String throws NullPointerException for a null argument, so both addresses must be
		// non-null.
		this.primaryUrl = new String(primaryUrl);
		this.backupUrl = new String(backupUrl);
		result = false;
		setEnabled(true);
	}

	public void setEnabled(boolean enable)
	{
		enabled = enable;
	}

	public void disable()
	{
		setEnabled(false);
	}

	public void start()
	{
		thread = new Thread(GameData.tasks[8]);
		thread.start();
	}

	@Override
	public void run()
	{
		if (!enabled)
			return;
		// without a primary address the check address is read from the bundled resource
		if (primaryUrl == null || primaryUrl.equals(""))
		{
			DataInputStream in = null;
			try
			{
				in = new DataInputStream(MIDPHelper.b("".getClass(), "/updateAddress"));
				backupUrl = GameData.readString(in);
				in.close();
			}
			catch (Exception e)
			{
				backupUrl = "http://version.example/gameVersion.shtml";
				e.printStackTrace();
			}
		}
		try
		{
			// The check is made against backupUrl, which the branch above may have replaced; a
			// ServerException leaves result false.
			result = IMARPGAndroid.instance.checkUpdate(backupUrl);
			disable();
		}
		catch (ServerException e)
		{
			e.printStackTrace();
			result = false;
			disable();
		}
		try
		{
			Thread.sleep(20);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
			result = false;
			disable();
		}
	}
}
