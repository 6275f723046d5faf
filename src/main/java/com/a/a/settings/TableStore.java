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

	private void writeRecord(Record obs, DataTable data) {
		obs.putString(KEY_0, data.text);
		obs.putString(KEY_1, data.subText);
		obs.putInt(KEY_2, data.value);
		obs.putInt(KEY_3, data.subValue);
		obs.putBoolean(KEY_4, data.enabled);
		obs.putBoolean(KEY_5, data.selected);
		obs.putBoolean(KEY_6, data.checked);
		obs.putBoolean(KEY_7, data.hidden);
	}

	private void readRecord(Record obs, DataTable data) {
		if (data == null)
			data = new DataTable();
		data.text = obs.getString(KEY_0, null);
		data.subText = obs.getString(KEY_1, null);

		data.value = obs.getInt(KEY_2, 1);
		data.subValue = obs.getInt(KEY_3, 1);

		data.enabled = obs.getBoolean(KEY_4, false);
		data.selected = obs.getBoolean(KEY_5, false);
		data.checked = obs.getBoolean(KEY_6, false);
		data.hidden = obs.getBoolean(KEY_7, false);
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
