/*
 * Static helpers the tests use to reach the Game from Game.get(), put player, flags and render
 * state back to defaults, place a copycat wheel mount, fill the main hand, and read results from
 * the player inventory, chat and client level. Tests call reset first, in @BeforeEach, and then
 * mount, so nothing set by an earlier test carries over.
 */
package com.mirelor.copycatwheels;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import standin.host.*;

/**
 * Shared set-up for tests: the one running stand-in game, mounts and held items.
 */
final class TestWorld {
    private TestWorld() {
    }

    static Game game() {
        return Game.get();
    }

    static ItemStack stack(String id) {
        // Makes a one-item stack. Callers change the count themselves, as with glass set to 2.
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id)));
    }

    /** Player at the origin, empty inventory, default flags and tool state. */
    static void reset() {
        Game g = game();
        // Clears only the main inventory and the offhand. Armour slots are left as they are.
        Collections.fill(g.serverPlayer.getInventory().items, ItemStack.EMPTY);
        g.serverPlayer.getInventory().offhand.set(0, ItemStack.EMPTY);
        g.setShiftKeyDown(false);
        g.setCreative(false);
        g.moveTo(0.5, 0, 0.5, 0f);
        CopycatRenderState.renderBaseChannel = true;
        CopycatRenderState.renderOverrideChannel = true;
        CopycatRenderState.gunmuMode = false;
        CopycatRenderState.currentToolMode = 0;
        CopycatRenderState.camoHintEnabled = false;
        // Clears recorded sounds, so a test reading the last sound sees only sounds from its own
        // actions.
        g.level().playedSounds.clear();
    }

    static void hold(ItemStack stack) {
        game().serverPlayer.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    /** A fresh copycat wheel mount at pos, facing that way, holding a copycat wheel when asked. */
    static WheelMountBlockEntity mount(BlockPos pos, Direction facing, boolean withWheel) {
        Game g = game();
        // Removes any earlier block first, so a mount left at pos by another test, with its camo,
        // is not reused.
        g.level().removeBlock(pos, false);
        // Flag 3 combines a block update (1) with sending the change to clients (2).
        g.level().setBlock(pos, CopycatWheelsBlocks.COPYCAT_WHEEL_MOUNT.get().defaultBlockState()
                .setValue(WheelMountBlock.HORIZONTAL_FACING, facing), 3);
        WheelMountBlockEntity mount = (WheelMountBlockEntity) g.level().getBlockEntity(pos);
        if (withWheel) {
            // The wheel goes straight into the inventory slot rather than through a player click.
            mount.getInventory().slot.setStack(stack("offroad:copycat_wheel"));
        }
        return mount;
    }

    static CopycatWheelAccess access(BlockPos pos) {
        return (CopycatWheelAccess) game().level().getBlockEntity(pos);
    }

    static String lastChat() {
        var chat = game().mc.gui.getChat();
        // Gives an empty string when the chat has no lines, otherwise the text of the newest line.
        return chat.isEmpty() ? "" : chat.get(chat.size() - 1).getString();
    }

    static int count(String id) {
        // Sums counts of matching stacks in the main inventory only, leaving out the offhand and
        // armour.
        return game().serverPlayer.getInventory().items.stream()
                .filter(s -> s.is(stack(id).getItem())).mapToInt(ItemStack::getCount).sum();
    }

    static CopycatWheelAccess clientAccess(BlockPos pos) {
        return (CopycatWheelAccess) game().mc.level.getBlockEntity(pos);
    }
}
