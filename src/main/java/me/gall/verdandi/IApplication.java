/*
 * Declares version, package, channel and key lookups plus install and running checks.
 */
package me.gall.verdandi;

public interface IApplication {
	int getVersionCode();

	String getVersionName();

	String getPackageName();

	boolean isInstalled(String packageName);

	boolean isRunning(String packageName);

	String getChannelId();

	String getAppKey();
}
