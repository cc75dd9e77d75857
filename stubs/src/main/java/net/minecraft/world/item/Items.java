// Stand-in for Minecraft's Items: air, the empty item.
package net.minecraft.world.item;

import net.minecraft.world.level.block.*;

public final class Items {
    public static final Item AIR = new Item(new Item.Properties());

    private Items() {}
}
