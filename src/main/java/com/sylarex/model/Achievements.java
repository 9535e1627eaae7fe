package com.sylarex.model;

/**
 * Points of the current run and the medals they have reached.
 */
public class Achievements {
    public int points;
    public boolean achievement_bronze;
    public boolean achievement_silver;
    public boolean achievement_gold;
}
