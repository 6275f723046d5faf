/*
 * Maps string keys to strings loaded from bundled resources or from text. loadLines and loadSplit
 * make a new table and store lines under the keys "0", "1" and so on, numbered from count.
 * loadProperties adds trimmed key:value pairs to the table already present, get looks up a key
 * with a fallback, and toArray rebuilds the numbered lines. count is reset only by clear, so call
 * clear before reloading to number from "0" again.
 */
package me.gall.constants;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Hashtable;

import javax.microedition.enhance.MIDPHelper;

public class StringTable
{

	private Hashtable entries;

	int count = 0;

	public StringTable()
	{
		entries = null;
	}

	/**
	 * The key must occur in body and a newline must follow it. Example: body "ver=12\n" with key
	 * "ver=" gives "12".
	 */
	static String valueAfter(String body, String key)
	{
		int valueOffset = body.indexOf(key) + key.length();
		int valueEnd = body.indexOf('\n', valueOffset);
		return body.substring(valueOffset, valueEnd);
	}

	static String readUtf8Resource(String path) throws IOException
	{
		// The bytes are decoded once at the end, so a character split between reads stays whole.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = null;
		try
		{
			in = MIDPHelper.b(IMARPGAndroid.gameLoop.getClass(), path);
			byte[] buf = new byte[255];
			while (true)
			{
				int n = in.read(buf);
				if (n <= 0)
					break;
				body.write(buf, 0, n);
			}
		}
		finally
		{
			if (in != null)
				in.close();
		}
		return new String(body.toByteArray(), "UTF-8");
	}

	// reads one line without its line break, the last one also without; null at the end of the
	// stream
	private static String readLine(InputStream r)
	{
		String s = null;
		try
		{
			int i = 0;
			byte[] b = new byte[1024];
			int read;
			do
			{
				read = r.read();
				byte c = (byte) read;
				if (i == b.length)
					b = Arrays.copyOf(b, i * 2);
				if (read != -1 && c != '\r' && c != '\n')
					b[i++] = c;
				// An empty line returns "", and a read error also returns null, which ends the
				// callers' loops.
				if (read == '\n' || (read == -1 && i > 0))
				{
					s = new String(b, 0, i, "UTF-8");
					break;
				}
			}
			while (read != -1);

		}
		catch (Exception e)
		{
		}
		return s;
	}

	public String get(String key, String defaultValue)
	{
		String value = (String) entries.get(key);
		return value != null ? value : defaultValue;
	}

	public void loadLines(String path)
	{
		// The table is replaced before reading, so a missing resource leaves it empty rather than
		// null.
		entries = new Hashtable();

		// The stream is closed on leaving the try, after an error too.
		try (DataInputStream in = new DataInputStream(MIDPHelper.b("".getClass(), path)))
		{

			readLine(in); // just skip first line
			String line;
			while ((line = readLine(in)) != null)
			{
				entries.put(count + "", line);
				count++;
			}
		}
		catch (Exception exception)
		{
		}
	}

	public void loadSplit(String text)
	{

		if (text == null || text.length() <= 0) return;

		entries = new Hashtable();
		// split drops trailing empty strings, so "a\nb\n" gives only the keys "0" and "1".
		final String lines[] = text.split("\n");
		try
		{
			for (int i = 0; i < lines.length; i++)
			{
				entries.put(count + "", lines[i]);
				count++;
			}
		}
		catch (Exception exception)
		{
		}
	}

	/**
	 * entries must already exist from loadLines or loadSplit; otherwise the first put throws
	 * inside the try and nothing is stored.
	 */
	public void loadProperties(String path)
	{
		try (DataInputStream in = new DataInputStream(MIDPHelper.b("".getClass(), path)))
		{
			String line = "";
			while ((line = readLine(in)) != null)
			{
				// lines starting with '/' are comments; entries are "key:value"
				if (line.length() > 2 && line.charAt(0) != '/')
				{
					// Lines of two characters or fewer are skipped, and a later duplicate key
					// replaces the earlier value. Example: " hp : 10" stores the key "hp" with the
					// value "10".
					final int split = line.indexOf(":");
					if (split != -1)
					{
						String key = line.substring(0, split);
						String value = line.substring(split + 1, line.length());
						key = key.trim();
						value = value.trim();
						entries.put(key, value);
					}
				}
			}

		}
		catch (Exception exception)
		{
		}
	}

	public void clear()
	{
		this.count = 0;
		if (this.entries != null)
		{
			this.entries.clear();
			this.entries = null;
		}
	}

	public String[] toArray()
	{
		final String lines[] = new String[count];
		for (int i = 0; i < count; i++)
		{
			// A missing number comes back as a single space.
			lines[i] = get(i + "", " ");
		}
		return lines;
	}

}
