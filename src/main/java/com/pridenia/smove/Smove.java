package com.pridenia.smove;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tuning values read by the movement mixin. With accel 100 and ACCEL_SCALE 0.01, one tick may add
 * 100 × wishSpeed × 0.01, which is the whole wish speed. AIR_DRAG multiplies horizontal velocity,
 * so each airborne tick keeps 90% of it.
 */
public class Smove implements ModInitializer {
	/**
	 * Also names the logger below.
	 */
	public static final String MOD_ID = "smove";

	// This logger is used to write text to the console and the log file.
	// It is considered best practice to use your mod id as the logger's name.
	// That way, it's clear which mod wrote info, warnings, and errors.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// Ground acceleration setting (like Quake's sv_accelerate)
	public static final float GROUND_ACCEL = 100f;

	// Air acceleration setting (like Quake's sv_airaccelerate)
	public static final float AIR_ACCEL = 100f;

	// Minimum wish speed used while airborne
	public static final float AIR_WISH_SPEED = 0.05f;

	// Tick scale: converts per-second acceleration to per-tick
	public static final float ACCEL_SCALE = 0.01f;

	// Coyote time: ticks after walking off edge where jump still works
	public static final int COYOTE_TIME_TICKS = 3;

	// Air drag: factor applied to horizontal velocity while airborne
	public static final float AIR_DRAG = 0.9f;

	// Max horizontal attainable speed while airborne (Minecraft blocks/tick)
	public static final float MAX_AIR_SPEED = 0.35f;

	// Max horizontal speed while grounded (Minecraft blocks/tick)
	public static final float MAX_GROUND_SPEED = 0.6f;

	@Override
	public void onInitialize() {

		// This code runs as soon as Minecraft is in a mod-load-ready state.
		// However, some things (like resources) may still be uninitialized.
		// Proceed with mild caution.

		LOGGER.info("We are now Smoving!");
	}

}
