// Stand-in for Sable's SubLevelContainer: the sub-levels of one level.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.sublevel.*;
import java.util.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;

public class SubLevelContainer {
    private static final Map<Level, SubLevelContainer> CONTAINERS = new IdentityHashMap<>();
    private final List<SubLevel> subLevels = new ArrayList<>();

    public static ClientSubLevelContainer getContainer(ClientLevel level) {
        return (ClientSubLevelContainer) CONTAINERS.computeIfAbsent(level, l -> new ClientSubLevelContainer());
    }

    public static ServerSubLevelContainer getContainer(ServerLevel level) {
        return (ServerSubLevelContainer) CONTAINERS.computeIfAbsent(level, l -> new ServerSubLevelContainer());
    }

    public List<SubLevel> getAllSubLevels() { return subLevels; }

    public void add(SubLevel subLevel) { subLevels.add(subLevel); }
}
