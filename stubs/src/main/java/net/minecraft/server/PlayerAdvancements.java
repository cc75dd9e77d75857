// Stand-in for Minecraft's PlayerAdvancements: the criteria a player has completed.
package net.minecraft.server;

import java.util.*;
import net.minecraft.advancements.*;

public class PlayerAdvancements {
    private final Map<AdvancementHolder, Set<String>> done = new HashMap<>();

    public boolean award(AdvancementHolder advancement, String criterion) {
        if (!advancement.criteria().contains(criterion)) return false;
        return done.computeIfAbsent(advancement, a -> new HashSet<>()).add(criterion);
    }

    /**
     * Needs every criterion; Minecraft's requirements may accept any one of a group.
     */
    public boolean isDone(AdvancementHolder advancement) {
        return done.getOrDefault(advancement, Set.of()).containsAll(advancement.criteria());
    }
}
