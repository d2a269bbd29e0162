package net.minecraft;

/** Stand-in for the game's world and its time. */
public class class_1937 {
    long time;

    public long method_8510() { return time; }
}
