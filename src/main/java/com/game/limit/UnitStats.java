package com.game.limit;

import me.gall.constants.GameData;

// Every value is held in encoded form and decoded on each read.
public class UnitStats
{

    /**
     * Every field gets an encoded value here so no getter ever decodes an unset field; level
     * starts at 1, all other stats at 0.
     */
    public UnitStats()
    {
        setAttack(0);
        setHealth(0);
        setDefense(0);
        setSpeed(0);
        setRange(0);
        setCost(0);
        setLevel(1);
    }

    public void setLevel(int i)
    {
        level = GameData.encodeInt(i);
    }

    public void setSpeed(int i)
    {
        speed = GameData.encodeInt(i);
    }

    public void setRange(int i)
    {
        range = GameData.encodeInt(i);
    }

    public void setCost(int i)
    {
        cost = GameData.encodeInt(i);
    }

    public void setHealth(int i)
    {
        health = GameData.encodeInt(i);
    }

    public void setAttack(int i)
    {
        attack = GameData.encodeInt(i);
    }

    public void setDefense(int i)
    {
        defense = GameData.encodeInt(i);
    }

    public int getLevel()
    {
        return GameData.decodeInt(level);
    }

    public int getAttack()
    {
        return GameData.decodeInt(attack);
    }

    public int getDefense()
    {
        return GameData.decodeInt(defense);
    }

    public int getSpeed()
    {
        return GameData.decodeInt(speed);
    }

    public int getRange()
    {
        return GameData.decodeInt(range);
    }

    public int getCost()
    {
        return GameData.decodeInt(cost);
    }

    public int getHealth()
    {
        return GameData.decodeInt(health);
    }

    public void levelUp()
    {
        // Increments the stored level through applyOperation on the encoded string, with no decode
        // and re-encode in this class.
        level = GameData.applyOperator(level, "++");
    }

    /**
     * Nulls every encoded field; later getters or levelUp then hand null to GameData, so call this
     * only once the object is no longer read.
     */
    public void release()
    {
        defense = null;
        speed = null;
        range = null;
        cost = null;
        attack = null;
        health = null;
        level = null;
    }

    public static final int TIER_SMALL = 3;
    public static final int TIER_LARGE = 5;
    private String defense;
    private String speed;
    private String range;
    private String cost;
    private String attack;
    private String health;
    private String level;
}
