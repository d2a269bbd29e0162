package net.minecraft;

/**
 * Stand-in for the game's world: its time, and a floor at height 0 wherever z < 1 (a ledge one
 * block in front of the spawn).
 */
public class class_1937 {
    long time;

    public long method_8510() { return time; }
    boolean isFloorUnder(class_243 pos) { return pos.field_1350 < 1 && pos.field_1351 <= 0; }
}
