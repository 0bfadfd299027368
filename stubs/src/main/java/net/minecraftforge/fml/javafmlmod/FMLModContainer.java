// Stand-in for Forge 47 (not the real class): only what this mod calls.
package net.minecraftforge.fml.javafmlmod;

import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.*;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

public class FMLModContainer {
    private final String modId;
    private final IEventBus modBus = new EventBus();
    final FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(this);

    private FMLModContainer(String modId) { this.modId = modId; }

    /** Host: construct the @Mod class, register its subscribers for dist, post RegisterEvent on the mod bus. */
    public static FMLModContainer load(Class<?> modClass, Dist dist) {
        FMLModContainer c = new FMLModContainer(modClass.getAnnotation(Mod.class).value());
        ModLoadingContext.get().setActiveContainer(c); // stays set: the host runs one mod
        ModList.get().add(c.modId);
        try {
            var ctor = modClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + c.modId, e.getCause() != null ? e.getCause() : e);
        }
        // Only classes under the @Mod class's package are scanned here, whereas Forge finds
        // @EventBusSubscriber classes anywhere in the mod file from its scan data.
        for (String name : scan(modClass)) {
            Class<?> cls;
            try { cls = Class.forName(name, false, modClass.getClassLoader()); } catch (ReflectiveOperationException | LinkageError e) { continue; }
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(c.modId)) && Arrays.asList(sub.value()).contains(dist))
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? c.modBus : MinecraftForge.EVENT_BUS).register(cls);
        }
        // A single RegisterEvent for every registry is posted here; Forge posts one per registry,
        // each carrying that registry's key.
        c.modBus.post(new RegisterEvent());
        return c;
    }

    /** Class names in the mod's package tree, from directories or jars. */
    private static Set<String> scan(Class<?> modClass) {
        String path = modClass.getPackageName().replace('.', '/');
        Set<String> files = new TreeSet<>(), names = new TreeSet<>();
        try {
            for (URL url : Collections.list(modClass.getClassLoader().getResources(path))) {
                if (url.getProtocol().equals("file")) {
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> s = Files.walk(root)) { s.forEach(p -> files.add(path + "/" + root.relativize(p).toString().replace('\\', '/'))); }
                } else if (url.getProtocol().equals("jar")) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) { jar.stream().forEach(e -> files.add(e.getName())); }
                }
            }
        } catch (Exception e) { throw new IllegalStateException(e); }
        for (String f : files)
            if (f.startsWith(path + "/") && f.endsWith(".class") && !f.endsWith("-info.class")) names.add(f.substring(0, f.length() - 6).replace('/', '.'));
        return names;
    }

    public String getModId() { return modId; }
    public IEventBus getEventBus() { return modBus; }
}
