/*
 * Declares the copycat state a wheel mount carries: block id, a rotation quaternion as a float
 * array, scale, friction multiplier, a three-axis offset and a cached material. The debug command
 * casts a WheelMountBlockEntity to this interface to read and change that state.
 */
package com.mirelor.copycatwheels;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public interface CopycatWheelAccess {
    void copycatWheels$setCopycatBlock(@Nullable ResourceLocation blockId);

    @Nullable ResourceLocation copycatWheels$getCopycatBlock();

    /**
     * The array is read as x, y, z, w; null is treated as identity rotation by the debug command.
     */
    void copycatWheels$setCopycatRotation(@Nullable float[] quat);

    @Nullable float[] copycatWheels$getCopycatRotation();

    void copycatWheels$setCopycatScale(float scale);

    float copycatWheels$getCopycatScale();

    // Friction multiplier; 1 is the default.
    void copycatWheels$setFrictionMultiplier(float frictionMultiplier);

    float copycatWheels$getFrictionMultiplier();

    // Additional per-axis offset of the copycat model.
    void copycatWheels$setCopycatOffset(float x, float y, float z);

    float copycatWheels$getOffsetX();

    float copycatWheels$getOffsetY();

    float copycatWheels$getOffsetZ();

    // Cached source block state for replicating model/display.
    void copycatWheels$setMaterial(@Nullable BlockState material);

    @Nullable BlockState copycatWheels$getMaterial();
}
