package com.mirelor.copycatwheels.mixin;

import com.mirelor.copycatwheels.CopycatWheelAccess;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlockEntity;
import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountInventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When the wheel stack is changed by *any* external logic (includes other mods), we must clear copycat camo.
 *
 * WheelMountInventory#setChanged() is used as the central hook for "inventory changed".
 */
@Mixin(WheelMountInventory.class)
public abstract class WheelMountInventoryMixin {

    /**
     * Owning block entity; may be null, which is checked before use.
     */
    @Shadow private WheelMountBlockEntity be;
    @Shadow public boolean suppressUpdate;

    @Inject(method = "setChanged", at = @At("HEAD"))
    private void copycatWheels$onStackChange(CallbackInfo ci) {
        // Changes made while suppressUpdate is set do not clear the camo.
        if (this.suppressUpdate) {
            return;
        }
        if (this.be == null) {
            return;
        }
        if (!(this.be instanceof CopycatWheelAccess access)) {
            return;
        }

        // Resets to the same defaults as the interaction handlers so the stored state stays
        // consistent: no block, no rotation, scale 1, zero offset.
        if (access.copycatWheels$getCopycatBlock() != null) {
            // Only clear; the camo block is not dropped here.
            access.copycatWheels$setCopycatBlock(null);
            access.copycatWheels$setCopycatRotation(null);
            access.copycatWheels$setCopycatScale(1f);
            access.copycatWheels$setCopycatOffset(0f, 0f, 0f);
        }
    }
}
