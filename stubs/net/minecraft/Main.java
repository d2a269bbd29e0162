package net.minecraft;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.Knot;

/** Stand-in for the game's start: the mod's entrypoints, then a player's ticks, one an argument (see README). */
public class Main {
    /**
     * Each argument is one tick of player input, not a command-line option as for the game's main,
     * and no world or server is started.
     */
    public static void main(String[] args) throws Exception {
        if (Boolean.getBoolean("fabric-api.datagen")) {
            for (DataGeneratorEntrypoint entrypoint : Knot.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) entrypoint.onInitializeDataGenerator(new FabricDataGenerator());
            return;
        }
        for (ModInitializer entrypoint : Knot.getEntrypoints("main", ModInitializer.class)) entrypoint.onInitialize();
        class_1657 player = new class_1657(new class_1937());
        for (String tick : args) {
            String keys = tick.replaceAll("@.*", "");
            if (!keys.equals(tick)) player.yaw = Float.parseFloat(tick.substring(keys.length() + 1));
            player.input = new class_243(held(keys, 'A') - held(keys, 'D'), 0, held(keys, 'W') - held(keys, 'S'));
            player.field_6282 = keys.contains("J");
            player.method_6007();
            player.world.time++;
            class_243 pos = player.pos, velocity = player.velocity;
            System.out.printf("%s: pos %.3f %.3f %.3f, velocity %.3f %.3f %.3f, on ground %b%n", tick, pos.field_1352, pos.field_1351,
                    pos.field_1350, velocity.field_1352, velocity.field_1351, velocity.field_1350, player.onGround);
        }
    }

    private static int held(String keys, char key) { return keys.indexOf(key) < 0 ? 0 : 1; }
}
