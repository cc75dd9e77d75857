// Stand-in host: the mod loader.
package standin.host;

import com.electronwill.nightconfig.core.*;
import com.electronwill.nightconfig.toml.*;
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
    public record LoadedMod(ModContainer container, IEventBus bus, List<String> dependencies, List<String> modClasses, List<String> subscriberClasses) {}

    private static final Map<String, LoadedMod> MODS = new LinkedHashMap<>();

    private Loader() {}

    public static Map<String, LoadedMod> mods() { return MODS; }

    public static <E extends Event> E postModBus(E event) {
        MODS.values().forEach(m -> m.bus().post(event));
        return event;
    }

    public static void load(Path dir) throws Exception {
        Blocks.bootstrap();
        Map<String, LoadedMod> found = new LinkedHashMap<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            var toml = new TomlParser().parse(url);
            var classes = scan(url);
            for (var mod : toml.<List<Config>>get("mods")) {
                String id = mod.get("modId");
                var deps = toml.<List<Config>>getOrElse(List.of("dependencies", id), List.of()).stream().map(d -> d.<String>get("modId")).toList();
                found.put(id, new LoadedMod(new ModContainer(id), BusBuilder.builder().build(), deps,
                        classes.getOrDefault("M" + id, List.of()), classes.getOrDefault("S" + id, List.of())));
            }
        }
        while (MODS.size() < found.size()) {
            for (var m : found.values()) {
                if (m.dependencies().stream().allMatch(d -> MODS.containsKey(d) || !found.containsKey(d))) MODS.putIfAbsent(m.container().getModId(), m);
            }
        }
        for (var m : MODS.values()) {
            for (var name : m.subscriberClasses()) subscribe(m, Class.forName(name));
            for (boolean client : new boolean[]{false, true}) {
                for (var name : m.modClasses()) {
                    var cls = Class.forName(name);
                    if (client == Arrays.equals(cls.getAnnotation(Mod.class).dist(), new Dist[]{Dist.CLIENT})) {
                        var ctor = cls.getConstructors()[0];
                        // Unlike FML, the constructor is always told it runs on Dist.CLIENT, and
                        // any parameter type other than a bus, a container or a Dist gets null.
                        ctor.newInstance(Arrays.stream(ctor.getParameterTypes())
                                .map(t -> t == IEventBus.class ? m.bus() : t == ModContainer.class ? m.container() : t == Dist.class ? Dist.CLIENT : null).toArray());
                    }
                }
            }
        }
        // FML fires RegisterEvent for every registry; this loader fires it only for blocks, items
        // and block entity types.
        for (var r : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE)) postModBus(new RegisterEvent(r));
        loadConfigs(dir, ModConfig.Type.CLIENT, ModConfig.Type.COMMON, ModConfig.Type.STARTUP);
    }

    public static void loadConfigs(Path dir, ModConfig.Type... types) {
        MODS.values().forEach(m -> m.container().getConfigs().stream().filter(c -> Arrays.asList(types).contains(c.getType())).forEach(c -> c.load(dir)));
    }

    public static void unloadConfigs(ModConfig.Type type) {
        MODS.values().forEach(m -> m.container().getConfigs().stream().filter(c -> c.getType() == type).forEach(ModConfig::unload));
    }

    @SuppressWarnings("unchecked")
    private static void subscribe(LoadedMod m, Class<?> cls) {
        if (!Arrays.asList(cls.getAnnotation(EventBusSubscriber.class).value()).contains(Dist.CLIENT)) return;
        for (var method : cls.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            var type = (Class<Event>) method.getParameterTypes()[0];
            method.setAccessible(true);
            (IModBusEvent.class.isAssignableFrom(type) ? m.bus() : NeoForge.EVENT_BUS).addListener(EventPriority.NORMAL, false, type, e -> {
                try {
                    method.invoke(null, e);
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex.getCause() != null ? ex.getCause() : ex);
                }
            });
        }
    }

    private static Map<String, List<String>> scan(URL url) throws Exception {
        var out = new LinkedHashMap<String, List<String>>();
        var skip = MixinAgent.mixinPackages().stream().map(p -> p.replace('.', '/') + "/").toList();
        Predicate<String> wanted = n -> n.endsWith(".class") && skip.stream().noneMatch(n::startsWith);
        Consumer<byte[]> read = bytes -> new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            String name;

            @Override public void visit(int v, int a, String name, String sig, String sup, String[] itf) { this.name = name; }

            @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                var kind = desc.equals("Lnet/neoforged/fml/common/Mod;") ? "M" : desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;") ? "S" : null;
                return kind == null ? null : new AnnotationVisitor(Opcodes.ASM9) {
                    @Override public void visit(String key, Object value) {
                        if (key.equals("value") && kind.equals("M") || key.equals("modid")) {
                            out.computeIfAbsent(kind + value, k -> new ArrayList<>()).add(name.replace('/', '.'));
                        }
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        if (url.getProtocol().equals("jar")) {
            var conn = (JarURLConnection) url.openConnection();
            conn.setUseCaches(false);
            try (var jar = conn.getJarFile()) {
                for (var e : Collections.list(jar.entries())) {
                    if (wanted.test(e.getName())) read.accept(jar.getInputStream(e).readAllBytes());
                }
            }
        } else {
            var root = Paths.get(url.toURI()).getParent().getParent();
            try (var walk = Files.walk(root)) {
                for (var p : walk.toList()) {
                    if (wanted.test(root.relativize(p).toString().replace('\\', '/'))) read.accept(Files.readAllBytes(p));
                }
            }
        }
        return out;
    }
}
