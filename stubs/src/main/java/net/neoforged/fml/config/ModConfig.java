// Stand-in for FML's ModConfig: one mod's TOML config file, bound to its ModConfigSpec.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.file.*;
import com.electronwill.nightconfig.toml.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import net.neoforged.neoforge.common.*;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;
    private CommentedFileConfig config;
    private Path fullPath;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public String getModId() {
        return modId;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getFileName() {
        return modId + "-" + type.extension() + ".toml";
    }

    public Path getFullPath() {
        return fullPath;
    }

    public void load(Path folder) {
        unload();
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Path file = folder.resolve(getFileName());
        CommentedFileConfig c = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
        c.load();
        spec.bind(this, c);
        c.save();
        config = c;
        fullPath = file;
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
