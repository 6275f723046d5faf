/*
 * Saves and restores one DataTable through Persistable, using keys "0" to "7" for its two texts,
 * two numbers and four flags. readFrom fills the held table or a new one and keeps it, so getData
 * returns the last loaded table. writeTo needs a held table, because writeRecord reads its fields
 * directly.
 */
package com.a.a.settings;

import app.data.store.Persistable;
import app.data.store.Record;

import me.gall.constants.DataTable;

public class TableStore implements Persistable {

	private static final String KEY_0 = "0";
	private static final String KEY_1 = "1";
	private static final String KEY_2 = "2";
	private static final String KEY_3 = "3";
	private static final String KEY_4 = "4";
	private static final String KEY_5 = "5";
	private static final String KEY_6 = "6";
	private static final String KEY_7 = "7";

	private DataTable data;

	public TableStore() {
		this.data = null;
	}

	public TableStore(DataTable data) {
		this.data = data;
	}

	private void writeRecord(Record record, DataTable data) {
		record.putString(KEY_0, data.text);
		record.putString(KEY_1, data.subText);
		record.putInt(KEY_2, data.value);
		record.putInt(KEY_3, data.subValue);
		record.putBoolean(KEY_4, data.enabled);
		record.putBoolean(KEY_5, data.selected);
		record.putBoolean(KEY_6, data.checked);
		record.putBoolean(KEY_7, data.hidden);
	}

	private void readRecord(Record record, DataTable data) {
		// A null table is replaced by a new DataTable. Missing texts load as null, both numbers as
		// 1 and the flags as false.
		if (data == null)
			data = new DataTable();
		data.text = record.getString(KEY_0, null);
		data.subText = record.getString(KEY_1, null);

		data.value = record.getInt(KEY_2, 1);
		data.subValue = record.getInt(KEY_3, 1);

		data.enabled = record.getBoolean(KEY_4, false);
		data.selected = record.getBoolean(KEY_5, false);
		data.checked = record.getBoolean(KEY_6, false);
		data.hidden = record.getBoolean(KEY_7, false);
		// Keeping the filled table lets getData return a table created here.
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

	public DataTable getData() {
		return this.data;
	}
}
