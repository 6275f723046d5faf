// Stand-in for the record-store library: an object that writes itself into a Record and reads itself back.
package app.data.store;

public interface Persistable {
	void writeTo(Record record);

	void readFrom(Record record);
}
