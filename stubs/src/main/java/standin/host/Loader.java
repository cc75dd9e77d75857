// Part of the stand-in host: the mod loader. Finds the mods named by every META-INF/neoforge.mods.toml,
// constructs their @Mod classes, registers their @EventBusSubscriber methods and fires the lifecycle events.
package standin.host;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.toml.*;
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.core.registries.*;
import net.minecraft.world.level.block.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.config.*;
import net.neoforged.fml.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.registries.*;
import org.objectweb.asm.*;
import standin.agent.*;

public final class Loader {
    /** One loaded mod: its container, its bus, and the classes the scan found. */
    public record LoadedMod(ModContainer container, IEventBus bus, List<String> dependencies,
                            List<String> modClasses, List<String> subscriberClasses) {}

    private static final Map<String, LoadedMod> MODS = new LinkedHashMap<>();

    private Loader() {}

    public static Map<String, LoadedMod> mods() { return MODS; }

    /** Posts a mod-bus event on every mod's bus, in load order. */
    public static <E extends Event> E postModBus(E event) {
        MODS.values().forEach(m -> m.bus().post(event));
        return event;
    }

    /** Finds and constructs the mods, then fires registration, client config loading and the setup events. */
    public static void load(Path configDir) throws Exception {
        Blocks.bootstrap();
        Map<String, LoadedMod> found = new LinkedHashMap<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Config toml;
            try (InputStream in = url.openStream()) {
                toml = new TomlParser().parse(in);
            }
            Map<String, List<String>> classes = scan(url);
            List<Config> mods = toml.get("mods");
            for (Config mod : mods) {
                String id = mod.get("modId");
                List<String> deps = new ArrayList<>();
                List<Config> depList = toml.get(List.of("dependencies", id));
                if (depList != null) depList.forEach(d -> deps.add(d.get("modId")));
                found.put(id, new LoadedMod(new ModContainer(id), BusBuilder.builder().build(), deps,
                        classes.getOrDefault("M" + id, List.of()), classes.getOrDefault("S" + id, List.of())));
            }
        }
        // Dependencies first; a dependency that is not here is left out of the order.
        while (MODS.size() < found.size()) {
            for (LoadedMod m : found.values()) {
                if (!MODS.containsKey(m.container().getModId())
                        && m.dependencies().stream().allMatch(d -> MODS.containsKey(d) || !found.containsKey(d))) {
                    MODS.put(m.container().getModId(), m);
                }
            }
        }
        for (LoadedMod m : MODS.values()) {
            for (String name : m.subscriberClasses()) subscribe(m, Class.forName(name));
            for (boolean clientOnly : new boolean[]{false, true}) {
                for (String name : m.modClasses()) {
                    Class<?> cls = Class.forName(name);
                    Dist[] dists = cls.getAnnotation(Mod.class).dist();
                    if (clientOnly == (dists.length == 1 && dists[0] == Dist.CLIENT)) construct(m, cls);
                }
            }
        }
        postModBus(new RegisterEvent(BuiltInRegistries.BLOCK));
        postModBus(new RegisterEvent(BuiltInRegistries.ITEM));
        postModBus(new RegisterEvent(BuiltInRegistries.BLOCK_ENTITY_TYPE));
        loadConfigs(configDir, ModConfig.Type.CLIENT, ModConfig.Type.COMMON, ModConfig.Type.STARTUP);
    }

    /** Loads (or creates) the mods' config files of these types in the folder. */
    public static void loadConfigs(Path dir, ModConfig.Type... types) {
        for (LoadedMod m : MODS.values()) {
            for (ModConfig c : m.container().getConfigs()) {
                if (Arrays.asList(types).contains(c.getType())) c.load(dir);
            }
        }
    }

    public static void unloadConfigs(ModConfig.Type type) {
        MODS.values().forEach(m -> m.container().getConfigs().stream().filter(c -> c.getType() == type).forEach(ModConfig::unload));
    }

    private static void construct(LoadedMod m, Class<?> cls) throws Exception {
        Constructor<?> ctor = cls.getConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> t = ctor.getParameterTypes()[i];
            args[i] = t == IEventBus.class ? m.bus() : t == ModContainer.class ? m.container() : t == Dist.class ? Dist.CLIENT : null;
        }
        ctor.newInstance(args);
    }

    /** Registers each static @SubscribeEvent method on the mod bus or the game bus, by its event type. */
    @SuppressWarnings("unchecked")
    private static void subscribe(LoadedMod m, Class<?> cls) {
        if (!Arrays.asList(cls.getAnnotation(EventBusSubscriber.class).value()).contains(Dist.CLIENT)) return;
        for (Method method : cls.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<? extends Event> type = (Class<? extends Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? m.bus() : NeoForge.EVENT_BUS;
            Consumer<Event> call = e -> {
                try {
                    method.invoke(null, e);
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex.getCause() != null ? ex.getCause() : ex);
                }
            };
            bus.addListener(EventPriority.NORMAL, false, (Class<Event>) type, call);
        }
    }

    /** Reads the class files beside the mods.toml (never loading them): "M"+modid for @Mod, "S"+modid for subscribers. */
    private static Map<String, List<String>> scan(URL tomlUrl) throws Exception {
        Map<String, List<String>> out = new LinkedHashMap<>();
        List<String> skip = MixinAgent.mixinPackages().stream().map(p -> p.replace('.', '/') + "/").toList();
        Consumer<byte[]> read = bytes -> new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            String name;

            @Override public void visit(int v, int a, String name, String sig, String sup, String[] itf) { this.name = name; }

            @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                String kind = desc.equals("Lnet/neoforged/fml/common/Mod;") ? "M"
                        : desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;") ? "S" : null;
                if (kind == null) return null;
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override public void visit(String key, Object value) {
                        if (key.equals("value") && kind.equals("M") || key.equals("modid")) {
                            out.computeIfAbsent(kind + value, k -> new ArrayList<>()).add(name.replace('/', '.'));
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        if (tomlUrl.getProtocol().equals("jar")) {
            JarURLConnection conn = (JarURLConnection) tomlUrl.openConnection();
            conn.setUseCaches(false);
            try (var jar = conn.getJarFile()) {
                for (var e : Collections.list(jar.entries())) {
                    if (e.getName().endsWith(".class") && skip.stream().noneMatch(e.getName()::startsWith)) {
                        try (InputStream in = jar.getInputStream(e)) {
                            read.accept(in.readAllBytes());
                        }
                    }
                }
            }
        } else {
            Path root = Paths.get(tomlUrl.toURI()).getParent().getParent();
            try (var walk = Files.walk(root)) {
                for (Path p : walk.filter(p -> p.toString().endsWith(".class")).toList()) {
                    String rel = root.relativize(p).toString().replace('\\', '/');
                    if (skip.stream().noneMatch(rel::startsWith)) read.accept(Files.readAllBytes(p));
                }
            }
        }
        return out;
    }
}
