/*
 * Registers a block color handler for the copycat wheel mount. It passes each tint lookup on to
 * the color handler of the material stored in the mount's block entity, so tinted faces take the
 * material's color. Every early exit and any thrown error return opaque white, which leaves the
 * texture untinted.
 */
package com.mirelor.copycatwheels.client;

import com.mirelor.copycatwheels.CopycatWheelAccess;
import com.mirelor.copycatwheels.CopycatWheelsBlocks;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColor;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * 注册方块色染色提供器: 轮毂方块使用其伪装材质的方块颜色,
 * 无材质或出错时返回白色 (0xFFFFFFFF).
 * 现在只处理方块, 物品栏渲染非目标.
 */
public final class CopycatWheelsClientColors {

    private CopycatWheelsClientColors() {}

    /**
     * Needs the block registered and the main thread, which CopycatWheelsModClient provides by
     * calling this inside enqueueWork during client setup.
     */
    public static void register() {
        var colors = Minecraft.getInstance().getBlockColors();
        // 直接调 BlockColors.register 注册方块色
        colors.register(WrappedBlockColor.INSTANCE, CopycatWheelsBlocks.COPYCAT_WHEEL_MOUNT.get());
    }

    private static class WrappedBlockColor implements BlockColor {
        static final WrappedBlockColor INSTANCE = new WrappedBlockColor();
        @Override public int getColor(BlockState state, @Nullable BlockAndTintGetter level,
                                      @Nullable BlockPos pos, int tintIndex) {
            // Lookups without a world context pass a null level or pos, and then there is no block
            // entity to read.
            if (level == null || pos == null) return 0xFFFFFFFF;
            try {
                var be = level.getBlockEntity(pos);
                if (!(be instanceof WheelMountBlockEntity mount)) return 0xFFFFFFFF;
                // The material accessor exists only when the mount also implements
                // CopycatWheelAccess.
                if (!(mount instanceof CopycatWheelAccess access)) return 0xFFFFFFFF;
                var material = access.copycatWheels$getMaterial();
                if (material == null || material.isAir()) return 0xFFFFFFFF;
                // Passing the same level, pos and tintIndex lets position-dependent tints of the
                // material, such as biome-based ones, resolve at the mount's position.
                return Minecraft.getInstance().getBlockColors().getColor(material, level, pos, tintIndex);
            } catch (Throwable t) {
                return 0xFFFFFFFF;
            }
        }
    }
}
