/*
 * Stores, replaces and drops a camouflage block held on a wheel mount's block entity through
 * CopycatWheelAccess. Two HEAD injections into useItemOn handle right-clicks on the mount's facing
 * side or bottom face, and both are skipped while sneaking. One drops and resets the camo when the
 * hand is empty or holds a tire item, then lets the original handler run. The other, for a block
 * item used on a mount holding a copycat wheel, drops any old camo, stores the new block id with
 * default rotation, scale and offset, and cancels the original. onRemove drops the stored camo
 * when the mount is replaced by a different block.
 */
package com.mirelor.copycatwheels.mixin;

import com.mirelor.copycatwheels.CopycatBlockDrops;
import com.mirelor.copycatwheels.CopycatRenderState;
import com.mirelor.copycatwheels.CopycatWheelAccess;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlock;
import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlockEntity;
import dev.ryanhcode.offroad.index.OffroadDataComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WheelMountBlock.class)
public class WheelMountBlockMixin {

    @Inject(method = "useItemOn", at = @At("HEAD"))
    private void copycatWheels$preSwitchStacks(
            ItemStack stack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hitResult,
            CallbackInfoReturnable<ItemInteractionResult> cir
    ) {
        // Shift key: explicitly skip copycat handling so other interactions keep working.
        if (player.isShiftKeyDown()) {
            return;
        }

        // The client returns without acting; only the server drops items and resets the camo
        // state.
        if (level.isClientSide) {
            return;
        }

        Direction hitDirection = hitResult.getDirection();
        Direction facing = state.getValue(WheelMountBlock.HORIZONTAL_FACING);
        // Example: on a mount facing north, a click on the north face or the bottom passes, while
        // a click on the east or top face returns here.
        if (!hitDirection.equals(facing) && hitDirection != Direction.DOWN) {
            return;
        }

        if (!(level.getBlockEntity(pos) instanceof WheelMountBlockEntity mount)) {
            return;
        }

        if (!(mount instanceof CopycatWheelAccess access)) {
            return;
        }

        // When a wheel is inserted (or a wheel item is used), Offroad code may swap the held item stack.
        // We clear copycat on any swap involving a wheel to avoid stale state.
        ResourceLocation copycat = access.copycatWheels$getCopycatBlock();
        // With no camo stored there is nothing to drop or reset.
        if (copycat == null) {
            return;
        }

        // If the player is inserting/swapping a wheel item (tire component), remove copycat.
        // If the player is using a normal block item (copycat block), keep it.
        var tireLike = stack.get(OffroadDataComponents.TIRE);
        // This injection does not cancel, so after the reset the original useItemOn still inserts,
        // swaps or removes the wheel; the defaults (rotation null, scale 1, zero offset) match
        // those set when a new camo is applied.
        if (stack.isEmpty() || tireLike != null) {
            CopycatBlockDrops.dropCopycatBlock(level, pos, copycat, player);
            access.copycatWheels$setCopycatBlock(null);
            access.copycatWheels$setCopycatRotation(null);
            access.copycatWheels$setCopycatScale(1f);
            access.copycatWheels$setCopycatOffset(0f, 0f, 0f);
        }
    }

    /**
     * Cancellable, so setting a return value below stops the original useItemOn from handling the
     * block item.
     */
    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void copycatWheels$useItemOn(
            ItemStack stack,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hitResult,
            CallbackInfoReturnable<ItemInteractionResult> cir
    ) {
        // Shift key: explicitly skip copycat handling so other interactions keep working.
        if (player.isShiftKeyDown()) {
            return;
        }

        // Non-block items fall through to the original handler untouched.
        if (!(stack.getItem() instanceof BlockItem blockItem)) {
            return;
        }

        Direction hitFace = hitResult.getDirection();
        Direction facing = state.getValue(WheelMountBlock.HORIZONTAL_FACING);
        if (!hitFace.equals(facing) && hitFace != Direction.DOWN) {
            return; // not hit direction
        }

        if (!(level.getBlockEntity(pos) instanceof WheelMountBlockEntity mount)) {
            return;
        }

        ItemStack held = mount.getHeldItem();
        // Camo can only be applied while the mount holds an item matched by
        // copycatWheels$isCopycatWheel.
        if (held.isEmpty() || !copycatWheels$isCopycatWheel(held)) {
            return; // no copycat wheel, do not modify copycat, let other logic handle it if needed
        }

        if (!(mount instanceof CopycatWheelAccess access)) {
            return;
        }

        // Returning SUCCESS on the client also cancels the original there, so the client does not
        // run the normal interaction for this click.
        if (level.isClientSide) {
            // Client only reports success; the server applies the change.
            cir.setReturnValue(ItemInteractionResult.SUCCESS);
            return;
        }

        // Overwrite: drop old copycat, set new
        ResourceLocation oldCopycat = access.copycatWheels$getCopycatBlock();
        // Dropping first keeps the old camo from being lost; reapplying the same block still drops
        // one and consumes one, e.g. stone on a stone camo.
        if (oldCopycat != null) {
            CopycatBlockDrops.dropCopycatBlock(level, pos, oldCopycat, player);
        }

        // The camo is stored as a registry id, not as a block reference.
        ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(blockItem.getBlock());

        access.copycatWheels$setCopycatBlock(blockId);
        access.copycatWheels$setCopycatRotation(null);
        access.copycatWheels$setCopycatScale(1f);
        access.copycatWheels$setCopycatOffset(0f, 0f, 0f);

        // Players with infinite materials keep their stack unchanged.
        if (!player.hasInfiniteMaterials()) {
            stack.shrink(1);
        }

        level.playSound(null, pos, SoundEvents.ITEM_FRAME_ADD_ITEM, SoundSource.PLAYERS, 0.75F, 1.0F);


        // The second argument true shows the message above the hotbar instead of in chat.
        if (CopycatRenderState.camoHintEnabled) {
            player.displayClientMessage(
                    Component.translatable("copycatwheels.msg.copycat_set", blockId.toString()),
                    true
            );
        }


        cir.setReturnValue(ItemInteractionResult.SUCCESS);

    }

    @Inject(method = "onRemove", at = @At("HEAD"))
    private void copycatWheels$onRemove(
            BlockState state,
            Level level,
            BlockPos pos,
            BlockState newState,
            boolean isMoving,
            CallbackInfo ci
    ) {
        // Same block on both sides means only the state changed, so the camo stays with the mount.
        if (state.getBlock() == newState.getBlock()) {
            return;
        }
        if (level.isClientSide) {
            return;
        }
        // Read at HEAD, before the original onRemove runs.
        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof CopycatWheelAccess access)) {
            return;
        }
        ResourceLocation copycat = access.copycatWheels$getCopycatBlock();
        if (copycat == null) {
            return;
        }
        // A null player is passed since no player is tied to the removal; the stored id itself is
        // not cleared here.
        CopycatBlockDrops.dropCopycatBlock(level, pos, copycat, null);
    }

    /**
     * Matches by registry id: namespace offroad and a path starting with copycat_wheel, so
     * copycat_wheel_mount also passes this test.
     */
    private static boolean copycatWheels$isCopycatWheel(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        return "offroad".equals(id.getNamespace()) && id.getPath().startsWith("copycat_wheel");
    }
}
