/*
 * Parses a JSON list of records from a string offset into GameRecord objects and buckets them by
 * their gp grade. It then hands each non-empty bucket to GameData.setRecordGroup, so grades with
 * no records in the input keep their earlier groups. An error while reading any record is printed,
 * and no group is replaced.
 */
package me.gall.constants;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads back the records written by GameRecord.appendFields: {c:[{md:..,te:'..',gp:..,tp:..,cc:'..',ep:..,
 * im:[[a,b],..]},..]}. Each record goes to the group named by its gp (1 to 17).
 */
public class Texts {
	/**
	 * Parses json from offset start and replaces the groups that it holds records for. A record without items
	 * ends in a comma ("ep:0,}"), which org.json does not take: it is dropped first.
	 */
	public static void load(String json, int start) {
		try {
			JSONArray records = new JSONObject(json.substring(start).replace(",}", "}")).getJSONArray("c");
			// The grade is used directly as the index, so a gp outside 0 to 17 throws and abandons
			// the whole load. Grade 0 records are collected but never passed on, because the loop
			// below starts at 1.
			GameRecord[][] groups = new GameRecord[18][0];
			for (int i = 0; i < records.length(); i++) {
				JSONObject o = records.getJSONObject(i);
				GameRecord r = new GameRecord();
				r.mode = o.optInt("md");
				// A missing te or cc leaves the field null rather than an empty string.
				r.title = o.optString("te", null);
				r.grade = o.optInt("gp");
				r.type = o.optInt("tp");
				r.content = o.optString("cc", null);
				r.endPos = o.optInt("ep");
				JSONArray im = o.optJSONArray("im");
				if (im != null) {
					// allocItems must size the items array before the pairs are written; each im
					// entry [a,b] goes to items[m][0] and items[m][1].
					r.allocItems(im.length());
					for (int m = 0; m < im.length(); m++) {
						r.items[m][0] = im.getJSONArray(m).getInt(0);
						r.items[m][1] = im.getJSONArray(m).getInt(1);
					}
				}
				GameRecord[] group = groups[r.grade];
				// The bucket grows by one per record, so records keep their input order within a
				// grade.
				groups[r.grade] = new GameRecord[group.length + 1];
				System.arraycopy(group, 0, groups[r.grade], 0, group.length);
				groups[r.grade][group.length] = r;
			}
			for (int g = 1; g < groups.length; g++) {
				if (groups[g].length > 0)
					GameData.setRecordGroup(g, groups[g]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
