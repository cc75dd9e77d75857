// Stand-in for Minecraft's Language: every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.*;
import java.util.*;
import standin.host.*;

public final class Language {
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    /**
     * Reads only en_us, once; Minecraft loads the chosen language on top of en_us and reloads it
     * with resource packs.
     */
    public static Language getInstance() {
        if (instance == null) {
            Language lang = new Language();
            Resources.list("assets/", p -> p.endsWith("/lang/en_us.json")).forEach((path, url) -> {
                try (var in = new java.io.InputStreamReader(url.openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(in).getAsJsonObject().entrySet()
                            .forEach(e -> lang.entries.put(e.getKey(), e.getValue().getAsString()));
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            });
            instance = lang;
        }
        return instance;
    }

    public String getOrDefault(String key) { return entries.getOrDefault(key, key); }

    public boolean has(String key) { return entries.containsKey(key); }
}
