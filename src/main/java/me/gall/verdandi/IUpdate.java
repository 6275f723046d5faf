/*
 * Declares update steps: check, prompt, download, install and start.
 */
package me.gall.verdandi;

public interface IUpdate {
	boolean hasUpdate();
	void showUpdateDialog();
	void downloadUpdate();
	void installUpdate();
	void start();
}
