/*
 * Keeps a unit's level, four stat bonuses and two gem counts as strings produced by
 * GameData.encodeInt. Each setter encodes its argument, each getter decodes the matching field,
 * and levelUp changes the stored level through GameData.applyOperator. The constructor gives every
 * field a starting value, and release clears them all.
 */
package com.game.limit;

import me.gall.constants.GameData;

// Every value is held in encoded form and decoded on each read.
public class UnitStats
{

    /**
     * Fresh stats start with zero for every bonus and gem count and with level 1, so a new unit
     * reads as first level with nothing earned.
     */
    public UnitStats()
    {
        setGemsEarned(0);
        setGemsLeft(0);
        setHpBonus(0);
        setPowerBonus(0);
        setSkillBonus(0);
        setSpeedBonus(0);
        setLevel(1);
    }

    /**
     * No range check is done; zero or negative levels are stored as given.
     */
    public void setLevel(int value)
    {
        level = GameData.encodeInt(value);
    }

    public void setPowerBonus(int value)
    {
        powerBonus = GameData.encodeInt(value);
    }

    public void setSkillBonus(int value)
    {
        skillBonus = GameData.encodeInt(value);
    }

    public void setSpeedBonus(int value)
    {
        speedBonus = GameData.encodeInt(value);
    }

    public void setGemsLeft(int value)
    {
        gemsLeft = GameData.encodeInt(value);
    }

    public void setGemsEarned(int value)
    {
        gemsEarned = GameData.encodeInt(value);
    }

    public void setHpBonus(int value)
    {
        hpBonus = GameData.encodeInt(value);
    }

    public int getLevel()
    {
        return GameData.decodeInt(level);
    }

    public int getGemsEarned()
    {
        return GameData.decodeInt(gemsEarned);
    }

    public int getHpBonus()
    {
        return GameData.decodeInt(hpBonus);
    }

    public int getPowerBonus()
    {
        return GameData.decodeInt(powerBonus);
    }

    public int getSkillBonus()
    {
        return GameData.decodeInt(skillBonus);
    }

    public int getSpeedBonus()
    {
        return GameData.decodeInt(speedBonus);
    }

    public int getGemsLeft()
    {
        return GameData.decodeInt(gemsLeft);
    }

    public void levelUp()
    {
        // Increments the stored level through applyOperator on the encoded string, with no decode
        // and re-encode in this class.
        level = GameData.applyOperator(level, "++");
    }

    /**
     * Each field becomes null, so getters and levelUp hand null to GameData until a setter stores
     * a value again.
     */
    public void release()
    {
        hpBonus = null;
        powerBonus = null;
        skillBonus = null;
        speedBonus = null;
        gemsEarned = null;
        gemsLeft = null;
        level = null;
    }

    public static final int TIER_SMALL = 3;
    public static final int TIER_LARGE = 5;
    /**
     * Each field holds encodeInt output, never the raw number.
     */
    private String hpBonus;
    private String powerBonus;
    private String skillBonus;
    private String speedBonus;
    private String gemsEarned;
    private String gemsLeft;
    private String level;
}
