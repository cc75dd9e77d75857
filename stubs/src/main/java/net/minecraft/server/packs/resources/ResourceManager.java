// Stand-in for Minecraft's ResourceManager: the assets/<ns>/... files on the classpath.
package net.minecraft.server.packs.resources;

import java.net.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.resources.*;
import standin.host.*;

public class ResourceManager {
    public Map<ResourceLocation, URL> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, URL> out = new TreeMap<>();
        Resources.list("assets/", n -> true).forEach((name, url) -> {
            String[] p = name.split("/", 3);
            if (p.length == 3 && p[2].startsWith(folder + "/") && filter.test(ResourceLocation.fromNamespaceAndPath(p[1], p[2]))) out.put(ResourceLocation.fromNamespaceAndPath(p[1], p[2]), url);
        });
        return out;
    }

    public Optional<URL> getResource(ResourceLocation id) {
        return Optional.ofNullable(ClassLoader.getSystemClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath()));
    }
}
