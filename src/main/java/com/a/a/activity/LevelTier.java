package com.a.a.activity;

/**
 * Lists the level tiers, which are parsed by exact name; the count of tiers, three, sets the
 * number of rows in the reward campaign's prize table.
 */
public enum LevelTier {
    LV10, LV30, LVMAX;

    public static LevelTier fromString(String name) {
        return Enum.valueOf(LevelTier.class, name);
    }

    public static LevelTier[] getAll() {
        return values().clone();
    }
}
