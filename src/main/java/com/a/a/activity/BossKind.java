/*
 * Lists the boss categories, which are parsed by exact constant name; the count returned by getAll
 * sets the number of rows in the special table.
 */
package com.a.a.activity;

public enum BossKind {
    NORMAL,
    BOSS,
    NIAN;

    /**
     * The name must match exactly, so "boss" is rejected and "BOSS" is accepted.
     */
    public static BossKind fromString(String name) {
        return Enum.valueOf(BossKind.class, name);
    }

    public static BossKind[] getAll() {
        return values().clone();
    }
}
