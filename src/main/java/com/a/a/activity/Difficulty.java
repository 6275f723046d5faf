package com.a.a.activity;

/**
 * Lists the difficulty levels, which are parsed by exact constant name; the count of levels sets
 * the second dimension of both reward campaign tables.
 */
public enum Difficulty {
    EASY,
    NORMAL,
    HARD;

    public static Difficulty fromString(String name) {
        return Enum.valueOf(Difficulty.class, name);
    }

    public static Difficulty[] getAll() {
        return values().clone();
    }
}
