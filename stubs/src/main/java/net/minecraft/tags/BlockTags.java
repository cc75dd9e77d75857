// Stand-in for Minecraft's BlockTags: the logs tag (filled by the vanilla blocks).
package net.minecraft.tags;

import net.minecraft.resources.*;
import net.minecraft.world.level.block.*;

public final class BlockTags {
    public static final TagKey<Block> LOGS = TagKey.create(ResourceLocation.withDefaultNamespace("logs"));

    private BlockTags() {}
}
