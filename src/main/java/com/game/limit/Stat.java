package com.game.limit;

/**
 * The four upgradable unit stats: HP, POW, DEX, SPD.
 */
enum Stat {
    HP, POW, DEX, SPD;

    public static Stat fromName(String name) {
        return valueOf(name);
    }

    /**
     * Returns a new array each call, so callers may change it freely.
     */
    public static Stat[] copyOfValues() {
        return values().clone();
    }
}
