// Stand-in for Minecraft's ServerAdvancementManager: advancements loaded from data/<namespace>/advancement/*.json.
package net.minecraft.server;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.*;
import java.util.*;
import net.minecraft.advancements.*;
import net.minecraft.resources.*;
import standin.host.*;

public class ServerAdvancementManager {
    private final Map<ResourceLocation, AdvancementHolder> advancements = new HashMap<>();

    public ServerAdvancementManager() {
        Resources.list("data/", p -> p.matches("data/[^/]+/advancement/.+\\.json")).forEach((path, url) -> {
            String[] parts = path.split("/", 4);
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(parts[1], parts[3].substring(0, parts[3].length() - 5));
            try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                JsonObject display = json.getAsJsonObject("display");
                ResourceLocation icon = display == null ? null
                        : ResourceLocation.parse(display.getAsJsonObject("icon").get("id").getAsString());
                // Only the criterion names and the display icon are kept; requirements, parent,
                // rewards and the rest of the file are dropped.
                advancements.put(id, new AdvancementHolder(id, json.getAsJsonObject("criteria").keySet(), icon));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }

    public AdvancementHolder get(ResourceLocation id) { return advancements.get(id); }
}
