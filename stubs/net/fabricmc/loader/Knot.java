package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;

/** Stand-in for Fabric Loader, as the system class loader: it applies the mixins to the game and the mod. */
public class Knot extends ClassLoader {
    public Knot(ClassLoader parent) { super(parent); }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith("net.minecraft.") && !name.startsWith("com.pridenia.")) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                // Not in the constructor, as Mixin needs the system class loader
                if (KnotMixinService.transformer == null) bootstrap();
                byte[] bytes = KnotMixinService.transformer.transformClassBytes(name, name, in.readAllBytes());
                return defineClass(name, bytes, 0, bytes.length);
            } catch (Exception e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    private static void bootstrap() throws ReflectiveOperationException {
        MixinBootstrap.init();
        for (JsonElement config : manifest().getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, Phase.INIT);
        gotoPhase.invoke(null, Phase.DEFAULT);
    }

    private static JsonObject manifest() {
        return new JsonParser().parse(new InputStreamReader(getSystemResourceAsStream("fabric.mod.json"))).getAsJsonObject();
    }

    public static <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        // Entries are read as plain class-name strings from one fabric.mod.json, and a new
        // instance is made on each call; Fabric Loader gathers every mod's entrypoints, also
        // accepts object entries with an adapter, and reuses the instances it creates.
        for (JsonElement name : manifest().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
            entrypoints.add(type.cast(getSystemClassLoader().loadClass(name.getAsString()).getConstructor().newInstance()));
        }
        return entrypoints;
    }
}
