// Stand-in for Minecraft's ResourceManager: the assets/<ns>/... files on the classpath.
package net.minecraft.server.packs.resources;

import java.net.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.resources.*;
import standin.host.*;

public class ResourceManager {
    public Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> out = new TreeMap<>();
        Resources.list("assets/", n -> true).forEach((name, url) -> {
            String[] p = name.split("/", 3);
            if (p.length < 3 || !p[2].startsWith(folder + "/")) return;
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(p[1], p[2]);
            if (filter.test(id)) out.put(id, new Resource(url));
        });
        return out;
    }

    public Optional<Resource> getResource(ResourceLocation id) {
        URL url = ClassLoader.getSystemClassLoader().getResource("assets/" + id.getNamespace() + "/" + id.getPath());
        return Optional.ofNullable(url).map(Resource::new);
    }
}
