package net.minecraft;

/** Stand-in for the game's math helper (MathHelper). */
public class class_3532 {
    /**
     * Exact here; the game's sine uses a lookup table.
     */
    public static float method_15374(float f) { return (float) Math.sin(f); }
    public static float method_15362(float f) { return (float) Math.cos(f); }
}
