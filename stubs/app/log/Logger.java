// Stand-in for the log library: log lines go to standard output.
package app.log;

public class Logger {
	public static void log(String message) {
		System.out.println(message);
	}
}
