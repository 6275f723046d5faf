// Stand-in for the J2ME-on-Android runtime's resource helper.
package javax.microedition.enhance;

import java.io.InputStream;

public class MIDPHelper {
	/** The bundled resource at path (class path root), or null. */
	public static InputStream b(Class cls, String path) {
		return MIDPHelper.class.getResourceAsStream(path);
	}
}
