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
	private static final String EMPTY_KEY_1 = "14";
	private static final String EMPTY_KEY_2 = "15";
	private static final String EMPTY_KEY_3 = "16";
	private static final String EMPTY_KEY_4 = "17";
	private static final String EMPTY_KEY_5 = "18";

	public static ProfileStore INSTANCE = new ProfileStore();

	private PoolNode data;

	public ProfileStore() {
		this.data = null;
	}

	public ProfileStore(PoolNode data) {
		this.data = data;
	}

	private void writeRecord(Record obs, PoolNode data) {
		obs.putString(KEY_0, data.valueText);
		obs.putInt(KEY_1, data.key);
		obs.put(KEY_2, data.kind);
		obs.putInt(KEY_3, data.baseValue);
		obs.putInt(KEY_4, data.group);
		obs.putInt(KEY_5, data.attack);
		obs.putInt(KEY_6, data.defense);
		obs.putInt(KEY_7, data.tier);
		obs.putInt(KEY_8, data.id);
		obs.putBoolean(KEY_9, data.active);
		obs.putInt(KEY_10, data.rank);
		obs.put(KEY_11, data.getNameValues());
		obs.put(KEY_12, data.params);

		obs.put(KEY_13, data.getStats());
		obs.put(EMPTY_KEY_1, data.getExtras());
		obs.putInt(EMPTY_KEY_2, data.getLife());
		obs.putInt(EMPTY_KEY_3, data.getCost());
		obs.put(EMPTY_KEY_4, data.getEndTime());
		obs.put(EMPTY_KEY_5, data.getStartTime());
	}

	private void readRecord(Record obs, PoolNode data) {

		if (data == null)
			data = PoolNode.acquire();
		data.valueText = obs.getString(KEY_0, "0");
		data.key = obs.getInt(KEY_1, 0);
		data.kind = obs.read(KEY_2, (byte) 0);
		data.baseValue = obs.getInt(KEY_3, 0);
		data.group = obs.getInt(KEY_4, 0);
		data.attack = obs.getInt(KEY_5, 0);
		data.defense = obs.getInt(KEY_6, 0);
		data.tier = obs.getInt(KEY_7, 0);
		data.id = obs.getInt(KEY_8, 0);
		data.active = obs.getBoolean(KEY_9, false);
		data.rank = obs.getInt(KEY_10, 0);
		data.setNameValues((int[]) obs.getObject(KEY_11, int[].class));
		data.setStatTexts((int[]) obs.getObject(KEY_13, int[].class));
		data.params = (String[]) obs.getObject(KEY_12, String[].class);
		data.setExtraTexts((int[]) obs.getObject(EMPTY_KEY_1, int[].class));
		data.setLife(obs.getInt(EMPTY_KEY_2, 0));
		data.setCost(obs.getInt(EMPTY_KEY_3, 5));
		data.setEndTime(obs.read(EMPTY_KEY_4, 0L));
		data.setStartTime(obs.read(EMPTY_KEY_5, 0L));
		// groups 200000..299999 take their key from the group table
		if (data.group >= 200000 && data.group < 300000) {
			data.key = GameData.indexOf(data.group, GameData.petTable, 48);
		}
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
