// Stand-in for Minecraft's TagKey: a named tag whose members the host fills in.
package net.minecraft.tags;

import java.util.*;
import net.minecraft.resources.*;

public record TagKey<T>(ResourceLocation location, Set<T> members) {
    public static <T> TagKey<T> create(ResourceLocation location) {
        return new TagKey<>(location, Collections.newSetFromMap(new java.util.IdentityHashMap<>()));
    }
}
