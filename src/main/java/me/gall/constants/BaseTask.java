/*
 * Base of background work run on GameData.taskRunner. Subclasses put their work in runTask. run
 * holds GameData.lock for the whole call, the same lock the frame loop, input and paint hold, so a
 * frame never sees a task's changes half-done. Any Throwable, errors included, is printed before
 * the callback is offered it. A callback returning true suppresses the built-in dialog.
 */
package me.gall.constants;

/**
 * Work run on GameData.taskRunner. A failure goes to the callback; without one, or when the callback leaves it,
 * the network message 7206 is shown. Tasks run one at a time, between frames.
 */
public abstract class BaseTask implements Runnable, Constants {
	protected final UiContext dialogs;
	final TaskCallback callback;

	public BaseTask(UiContext current) {
		this(current, null);
	}

	public BaseTask(UiContext current, TaskCallback callback) {
		this.dialogs = current;
		this.callback = callback;
	}

	public abstract void runTask() throws Exception;

	@Override
	public void run() {
		synchronized (GameData.lock) {
			try {
				runTask();
			} catch (Throwable t) {
				t.printStackTrace();
				if (callback == null || !callback.handle()) {
					dialogs.showMessage(118, 7206);
					dialogs.showDialog(-1, GameData.dialogArgs[0], GameData.dialogArgs[1]);
				}
			}
		}
	}
}
