// Stand-in for Offroad's WheelMountBlock: faces away from the placer; inserts and takes back wheels; drops its wheel when removed.
package dev.ryanhcode.offroad.content.blocks.wheel_mount;

import dev.ryanhcode.offroad.index.*;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.phys.*;

public abstract class WheelMountBlock extends Block implements EntityBlock {
    public static final DirectionProperty HORIZONTAL_FACING = BlockStateProperties.HORIZONTAL_FACING;

    protected WheelMountBlock(Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, new java.util.LinkedHashMap<>(java.util.Map.of(HORIZONTAL_FACING, net.minecraft.core.Direction.NORTH))));
    }

    public abstract BlockEntityType<? extends WheelMountBlockEntity> getBlockEntityType();

    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return getBlockEntityType().create(pos, state); }

    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(HORIZONTAL_FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                                     InteractionHand hand, BlockHitResult hitResult) {
        if (!(level.getBlockEntity(pos) instanceof WheelMountBlockEntity mount)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        ItemStack held = mount.getHeldItem();
        if (held.isEmpty() && stack.get(OffroadDataComponents.TIRE) != null) {
            if (!level.isClientSide) {
                mount.getInventory().slot.setStack(stack.copyWithCount(1));
                if (!player.hasInfiniteMaterials()) stack.shrink(1);
            }
            return ItemInteractionResult.SUCCESS;
        }
        if (!held.isEmpty() && stack.isEmpty()) {
            if (!level.isClientSide) {
                mount.getInventory().slot.setStack(ItemStack.EMPTY);
                if (!player.getInventory().add(held)) player.drop(held, false);
            }
            return ItemInteractionResult.SUCCESS;
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    @Override public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!level.isClientSide && !state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof WheelMountBlockEntity mount && !mount.getHeldItem().isEmpty()) {
            level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, mount.getHeldItem()));
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
