// Stand-in for Minecraft's AdvancementHolder: an advancement's id, criteria and icon.
package net.minecraft.advancements;

import java.util.*;
import net.minecraft.resources.*;

/**
 * Minecraft's holds an id and an Advancement instead.
 */
public record AdvancementHolder(ResourceLocation id, Set<String> criteria, ResourceLocation icon) {
}
