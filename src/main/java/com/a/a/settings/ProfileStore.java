/*
 * Saves and restores a single PoolNode through the Persistable writeTo/readFrom pair, mapping its
 * fields to the string keys "0" to "18" in a Record. writeTo hands the held node to writeRecord.
 * readFrom hands it to readRecord, which fills that node or a newly acquired one and then keeps
 * the result as the held node, so getData returns what was last loaded. The shared INSTANCE starts
 * with no node.
 */
package com.a.a.settings;

import app.data.store.Persistable;
import app.data.store.Record;

import me.gall.constants.Constants;
import me.gall.constants.GameData;
import me.gall.constants.PoolNode;

public class ProfileStore implements Persistable, Constants {

	private static final String KEY_0 = "0";
	private static final String KEY_1 = "1";
	private static final String KEY_2 = "2";
	private static final String KEY_3 = "3";
	private static final String KEY_4 = "4";
	private static final String KEY_5 = "5";
	private static final String KEY_6 = "6";
	private static final String KEY_7 = "7";
	private static final String KEY_8 = "8";
	private static final String KEY_9 = "9";

	private static final String KEY_10 = "10";
	private static final String KEY_11 = "11";
	private static final String KEY_12 = "12";
	private static final String KEY_13 = "13";
	private static final String KEY_14 = "14";
	private static final String KEY_15 = "15";
	private static final String KEY_16 = "16";
	private static final String KEY_17 = "17";
	private static final String KEY_18 = "18";

	/**
	 * Shared instance created with a null node; writeTo on it needs a node from setData or an
	 * earlier readFrom, because writeRecord reads the node's fields directly.
	 */
	public static ProfileStore INSTANCE = new ProfileStore();

	private PoolNode data;

	public ProfileStore() {
		this.data = null;
	}

	public ProfileStore(PoolNode data) {
		this.data = data;
	}

	/**
	 * Each key here must match the key readRecord uses for the same field, since the Record tells
	 * values apart only by these strings.
	 */
	private void writeRecord(Record record, PoolNode data) {
		record.putString(KEY_0, data.valueText);
		record.putInt(KEY_1, data.key);
		record.put(KEY_2, data.kind);
		record.putInt(KEY_3, data.baseValue);
		record.putInt(KEY_4, data.group);
		record.putInt(KEY_5, data.attack);
		record.putInt(KEY_6, data.defense);
		record.putInt(KEY_7, data.tier);
		record.putInt(KEY_8, data.id);
		record.putBoolean(KEY_9, data.active);
		record.putInt(KEY_10, data.rank);
		record.put(KEY_11, data.getNameValues());
		record.put(KEY_12, data.params);

		record.put(KEY_13, data.getStats());
		record.put(KEY_14, data.getExtras());
		record.putInt(KEY_15, data.getLife());
		record.putInt(KEY_16, data.getCost());
		record.put(KEY_17, data.getEndTime());
		record.put(KEY_18, data.getStartTime());
	}

	private void readRecord(Record record, PoolNode data) {

		// A null node is replaced by one from PoolNode.acquire, so readFrom also works on a store
		// built with no node.
		if (data == null)
			data = PoolNode.acquire();
		// Absent keys fall back to defaults: the text to "0", the cost to 5, both times to 0L, the
		// active flag to false and the other numbers to 0.
		data.valueText = record.getString(KEY_0, "0");
		data.key = record.getInt(KEY_1, 0);
		data.kind = record.read(KEY_2, (byte) 0);
		data.baseValue = record.getInt(KEY_3, 0);
		data.group = record.getInt(KEY_4, 0);
		data.attack = record.getInt(KEY_5, 0);
		data.defense = record.getInt(KEY_6, 0);
		data.tier = record.getInt(KEY_7, 0);
		data.id = record.getInt(KEY_8, 0);
		data.active = record.getBoolean(KEY_9, false);
		data.rank = record.getInt(KEY_10, 0);
		data.setNameValues((int[]) record.getObject(KEY_11, int[].class));
		data.setStatTexts((int[]) record.getObject(KEY_13, int[].class));
		data.params = (String[]) record.getObject(KEY_12, String[].class);
		data.setExtraTexts((int[]) record.getObject(KEY_14, int[].class));
		data.setLife(record.getInt(KEY_15, 0));
		data.setCost(record.getInt(KEY_16, 5));
		data.setEndTime(record.read(KEY_17, 0L));
		data.setStartTime(record.read(KEY_18, 0L));
		// groups 200000..299999 take their key from the pet table
		if (data.group >= 200000 && data.group < 300000) {
			// This runs after the key was read from KEY_1, so for these groups the stored key is
			// overwritten by the index GameData.indexOf finds in the pet table.
			data.key = GameData.indexOf(data.group, GameData.petTable, 48);
		}
		// Keeping the filled node lets getData return it afterwards, including a node acquired
		// above.
		this.data = data;
	}

	/**
	 * save the custom data.
	 * 
	 * @param record
	 *            the record to write to.
	 */
	@Override
	public void writeTo(Record record) {
		this.writeRecord(record, this.data);
	}

	/**
	 * load the custom data.
	 * 
	 * @param record
	 *            the record to read from.
	 */
	@Override
	public void readFrom(Record record) {
		this.readRecord(record, this.data);
	}

	public void setData(PoolNode val) {
		this.data = val;
	}

	public void clearData() {
		this.data = null;
	}

	public PoolNode getData() {
		return this.data;
	}
}
