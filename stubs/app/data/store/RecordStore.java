// Stand-in for the record-store library: a named store kept as one file (the serialized map of a Record) in the host's files directory.
package app.data.store;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;

public abstract class RecordStore {
	private static File directory;
	private final String name;

	public RecordStore(String name, int type) {
		this.name = name;
	}

	/** Called by the Android host with its files directory; until then the store files go to java.io.tmpdir. */
	public static void setDirectory(File dir) {
		directory = dir;
	}

	private File file() {
		return new File(directory != null ? directory : new File(System.getProperty("java.io.tmpdir")), name);
	}

	public void save(int type) {
		Record record = new Record(new HashMap());
		onSave(type, record);
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
			out.writeObject(record.map);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A missing file loads as an empty record. */
	public void load(int type) throws StoreException {
		File f = file();
		Record record = new Record(new HashMap());
		if (f.exists()) {
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
				record = new Record((HashMap) in.readObject());
			} catch (IOException | ClassNotFoundException | ClassCastException e) {
				throw new StoreException("cannot read " + f, e);
			}
		}
		onLoad(type, record);
	}

	public void delete() {
		file().delete();
	}

	public abstract void onSave(int type, Record record);

	protected abstract void onLoad(int type, Record record);
}
