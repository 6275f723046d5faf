// Stand-in for the record-store library: a key-value record of boxed primitives, Strings, arrays and nested records.
package app.data.store;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.HashMap;

public class Record implements Serializable {
	final HashMap map;

	Record(HashMap map) {
		this.map = map;
	}

	/** The stored value when it has the asked type, otherwise def. */
	private Object get(String key, Class type, Object def) {
		Object v = map.get(key);
		return type.isInstance(v) ? v : def;
	}

	public void putInt(String key, int value) {
		map.put(key, value);
	}

	public int getInt(String key, int def) {
		return (Integer) get(key, Integer.class, def);
	}

	public void putString(String key, String value) {
		map.put(key, value);
	}

	/** A stored null reads back as null. */
	public String getString(String key, String def) {
		return map.containsKey(key) && map.get(key) == null ? null : (String) get(key, String.class, def);
	}

	public void putBoolean(String key, boolean value) {
		map.put(key, value);
	}

	public boolean getBoolean(String key, boolean def) {
		return (Boolean) get(key, Boolean.class, def);
	}

	/** A boxed primitive, a String or an array of any depth of those (null allowed). */
	public void put(String key, Object value) {
		map.put(key, value);
	}

	public Object getObject(String key, Class type) {
		return get(key, type, null);
	}

	public long read(String key, long def) {
		return (Long) get(key, Long.class, def);
	}

	public byte read(String key, byte def) {
		return (Byte) get(key, Byte.class, def);
	}

	/** Copies the stored array into target in place (the common length, nested arrays recursively). */
	public void read(String key, Object target) {
		copy(map.get(key), target);
	}

	private static void copy(Object src, Object dst) {
		if (src == null || dst == null || !src.getClass().isArray() || !dst.getClass().isArray())
			return;
		boolean nested = dst.getClass().getComponentType().isArray();
		for (int i = Math.min(Array.getLength(src), Array.getLength(dst)) - 1; i >= 0; i--) {
			Object s = Array.get(src, i), d = Array.get(dst, i);
			if (nested && s != null && d != null)
				copy(s, d);
			else
				Array.set(dst, i, s);
		}
	}

	public void writeObject(String key, Persistable p) {
		Record record = new Record(new HashMap());
		p.writeTo(record);
		map.put(key, record);
	}

	/** A missing key returns p as it is, without calling readFrom. */
	public Persistable readObject(String key, Persistable p, Class type) throws InstantiationException, IllegalAccessException {
		Object v = map.get(key);
		if (!(v instanceof Record))
			return p;
		if (p == null)
			p = (Persistable) type.newInstance();
		p.readFrom((Record) v);
		return p;
	}

	/** Declares what DataSync.onSave catches around it. */
	public void writeArray(String key, Persistable[] arr) throws IOException, InstantiationException, IllegalAccessException {
		Record[] records = new Record[arr.length];
		for (int i = 0; i < arr.length; i++) {
			records[i] = new Record(new HashMap());
			arr[i].writeTo(records[i]);
		}
		map.put(key, records);
	}

	/** New instances of the component type, each filled by readFrom; null when the key is missing. */
	public Object[] readArray(String key, Class arrayType) throws InstantiationException, IllegalAccessException {
		Object v = map.get(key);
		if (!(v instanceof Record[]))
			return null;
		Record[] records = (Record[]) v;
		Object[] out = (Object[]) Array.newInstance(arrayType.getComponentType(), records.length);
		for (int i = 0; i < records.length; i++) {
			Persistable p = (Persistable) arrayType.getComponentType().newInstance();
			p.readFrom(records[i]);
			out[i] = p;
		}
		return out;
	}
}
