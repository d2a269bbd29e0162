package net.minecraft;

/** Stand-in for the game's entity type (EntityType). */
public class class_1299<T extends class_1297> {
}
