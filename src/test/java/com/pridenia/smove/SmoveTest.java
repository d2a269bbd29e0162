/*
 * Drives the stub game start with one argument per tick, captures its output, and checks the last
 * printed tick line for position, velocity and ground state. Speed caps and the movement of a
 * non-player entity are tested by calling travel directly on entities built in the test.
 */
package com.pridenia.smove;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.loader.Knot;
import net.minecraft.Main;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class SmoveTest {
    // Runs the game's start, one argument a tick, and returns what it printed and logged
    static String start(String... ticks) throws Exception {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        // System.out is already the capturing stream at this point, so errors and log output land
        // in the same buffer as the tick lines.
        System.setErr(System.out);
        try {
            Main.main(ticks);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return printed.toString();
    }

    /**
     * The greedy match keeps only the last line, so "log\na\nb\n" becomes "b"; this needs at least
     * one earlier line, such as the mod's log line.
     */
    static String lastTick(String ticks) throws Exception {
        return start(ticks.split(" ")).replaceAll("(?s).*\n(.+)\n", "$1");
    }

    @Test
    void modLoadLogs() throws Exception {
        assertTrue(start().contains("[main] INFO smove - We are now Smoving!"));
    }

    @Test
    void dataGenerationCallsTheGeneratorAndEnds() throws Exception {
        assertEquals(SmoveDataGenerator.class, Knot.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class).get(0).getClass());
        System.setProperty("fabric-api.datagen", "true");
        try {
            // With the property set, main runs only the data generator entrypoints and returns
            // before the tick, so nothing is printed.
            assertEquals("", start("W"));
        } finally {
            System.clearProperty("fabric-api.datagen");
        }
    }

    @Test
    void playerAccelerates() throws Exception {
        assertEquals("W: pos 0.000 0.000 0.100, velocity 0.000 -0.080 0.100, on ground true", lastTick("W"));
        // Off the ledge the air drag keeps 90% a tick, with input or none
        assertEquals("-: pos 0.000 -0.480 1.171, velocity 0.000 -0.320 0.081, on ground false", lastTick("W ".repeat(11) + "-"));
        assertEquals("WA@90: pos -0.071 0.000 0.071, velocity -0.071 -0.080 0.071, on ground true", lastTick("WA@90"));
    }

    @Test
    void speedCaps() {
        class_1657 player = new class_1657(new class_1937());
        player.method_18799(new class_243(1, 1, 0));
        player.method_6091(class_243.field_1353);
        assertEquals(Smove.MAX_GROUND_SPEED, player.method_18798().field_1352, 1e-6);
        // The first call's upward velocity of 1 lifted the player off the floor, so this call gets
        // the air cap.
        player.method_18799(new class_243(10, 0, 0));
        player.method_6091(class_243.field_1353);
        assertEquals(Smove.MAX_AIR_SPEED, player.method_18798().field_1352, 1e-6);
    }

    @Test
    void holdingJumpCountsAsAirborne() throws Exception {
        // Forward speed is 0.050 rather than a ground tick's 0.100, and y velocity is the jump's
        // 0.42 less gravity's 0.08.
        assertEquals("WJ: pos 0.000 0.420 0.050, velocity 0.000 0.340 0.050, on ground false", lastTick("WJ"));
    }

    @Test
    void coyoteTime() throws Exception {
        assertTrue(lastTick("W ".repeat(11) + "WJ").contains("velocity 0.000 0.340"));
        // The window has passed; a jump empties it
        assertTrue(lastTick("W ".repeat(12) + "WJ").contains("velocity 0.000 -0.400"));
        // The second WJ finds no window left after the first jump, so velocity only falls by
        // gravity, from 0.340 to 0.260.
        assertTrue(lastTick("W ".repeat(10) + "WJ WJ").contains("velocity 0.000 0.260"));
    }

    @Test
    void otherLivingEntitiesMoveAsTheGameHasIt() {
        class_1309 entity = new class_1309(new class_1299<>(), new class_1937());
        entity.method_6091(new class_243(0, 0, 1));
        entity.method_6091(new class_243(0, 0, 1));
        // Each call on the floor adds 0.1 with no cap or drag, so two calls give 0.2.
        assertEquals(0.2, entity.method_18798().field_1350, 1e-6);
    }
}
