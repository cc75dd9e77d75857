package com.mirelor.copycatwheels;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Gives a camo block back as one item.
 */
public final class CopycatBlockDrops {

    private CopycatBlockDrops() {
    }

    /**
     * One item of the block goes to the player; without a player, or when it does not fit, it
     * drops at the position. An id that is not a block with an item drops nothing.
     */
    public static void dropCopycatBlock(Level level, BlockPos pos, ResourceLocation blockId, @Nullable Player player) {
        // An unregistered id drops nothing; checking first avoids taking whatever the registry
        // gives for a missing key.
        if (!BuiltInRegistries.BLOCK.containsKey(blockId)) {
            return;
        }
        Item item = BuiltInRegistries.BLOCK.get(blockId).asItem();
        // A block with no item gives AIR from asItem, which would make an empty stack.
        if (item == Items.AIR) {
            return;
        }
        ItemStack stack = new ItemStack(item);
        // The item drops only when there is no player or the inventory refuses it.
        if (player != null && player.getInventory().add(stack)) {
            return;
        }
        // The 0.5 offsets spawn the item at the block's centre, not its corner.
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }
}
