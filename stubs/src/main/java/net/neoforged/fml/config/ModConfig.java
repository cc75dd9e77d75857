// Stand-in for FML's ModConfig.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.*;
import com.electronwill.nightconfig.toml.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.neoforged.neoforge.common.*;

public class ModConfig {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }

    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;
    private CommentedFileConfig config;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() { return type; }

    public void load(Path folder) {
        unload();
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        var file = folder.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        var c = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        c.load();
        spec.bind(this, c);
        c.save();
        config = c;
    }

    public void save() {
        if (config != null) config.save();
    }

    public void unload() {
        if (config == null) return;
        spec.bind(null, null);
        config.close();
        config = null;
    }
}
