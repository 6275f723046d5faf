/*
 * Builds prizes from server JSON. parseAll makes one prize per array element, and loadFromJson
 * reads the item code, quality and count. init then resolves the code to an itemTable row, setting
 * id, itemId and the icon fields. init must run before apply, which adds amount of item id to the
 * player.
 */
package me.gall.constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A prize from the server, written as {"id": item id, "qu": quality, "n": count}. init turns the item id into
 * its itemTable row.
 */
public class Prize extends Item implements Constants {
	public Integer itemId;
	/** Quality; prizes sort by it. */
	public Integer sortValue;
	public int type;
	public Integer amount;
	public int iconGroup;
	public int iconIndex;
	int code;

	public Prize() {
	}

	/**
	 * This constructor does not call init, so id stays 0 until init runs.
	 */
	public Prize(Integer code, Integer quality, int count) {
		this.code = code.intValue();
		this.sortValue = quality;
		this.type = quality.intValue();
		this.amount = Integer.valueOf(count);
	}

	public void init() {
		id = GameData.indexOf(code, GameData.itemTable, 35);
		itemId = Integer.valueOf(id);
		iconGroup = GameData.itemTable[id][1];
		iconIndex = id;
	}

	public void loadFromJson(JSONObject json) throws JSONException {
		code = json.getInt("id");
		// A missing qu or n defaults to 1, while a missing id throws JSONException.
		type = json.optInt("qu", 1);
		sortValue = Integer.valueOf(type);
		amount = Integer.valueOf(json.optInt("n", 1));
		init();
	}

	/**
	 * A JSON array of prizes; null when the text is not one.
	 */
	public static Prize[] parseAll(String text) {
		try {
			JSONArray array = new JSONArray(text);
			Prize[] prizes = new Prize[array.length()];
			for (int i = 0; i < prizes.length; i++) {
				prizes[i] = new Prize();
				prizes[i].loadFromJson(array.getJSONObject(i));
			}
			return prizes;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Puts the prize into the player's items.
	 */
	public void apply() {
		GameData.addItem(id, amount.intValue());
	}
}
