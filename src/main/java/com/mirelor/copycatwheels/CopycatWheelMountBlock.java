package com.mirelor.copycatwheels;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlock;
import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Offroad wheel mount whose block entity is the copycat wheel mount type, so it carries the
 * copycat state added to WheelMountBlockEntity.
 */
public class CopycatWheelMountBlock extends WheelMountBlock {
    public CopycatWheelMountBlock(Properties properties) {
        super(properties);
    }

    /**
     * Overridden so this block creates the copycat wheel mount type rather than Offroad's own, so
     * every mount of it is keyed to the copycat renderer and model.
     */
    @Override
    public BlockEntityType<? extends WheelMountBlockEntity> getBlockEntityType() {
        return CopycatWheelsBlockEntityTypes.COPYCAT_WHEEL_MOUNT.get();
    }
}
