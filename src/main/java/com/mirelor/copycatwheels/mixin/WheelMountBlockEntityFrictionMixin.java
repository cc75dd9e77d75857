package com.mirelor.copycatwheels.mixin;

import com.mirelor.copycatwheels.CopycatWheelAccess;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Redirects the {@code fudgeFriction(...)} call in the wheel mount physics tick and scales
 * its result by the mount's copycat friction multiplier.
 */
@Mixin(WheelMountBlockEntity.class)
public abstract class WheelMountBlockEntityFrictionMixin {

    /**
     * With require = 0 a missing target leaves friction unmodified rather than failing mixin
     * application.
     */
    @Redirect(
            method = "sable$physicsTick",
            at = @At(value = "INVOKE", target = "Ldev/ryanhcode/offroad/content/blocks/wheel_mount/WheelMountBlockEntity;fudgeFriction(D)D"),
            require = 0
    )
    private double copycatWheels$modifyFriction(double realValue) {
        // Calls the original static fudge first so the multiplier scales its output, for example
        // 0.8 base times 1.5 gives 1.2, clamped to 1.0.
        double base = WheelMountBlockEntity.fudgeFriction(realValue);
        float mult = ((CopycatWheelAccess) this).copycatWheels$getFrictionMultiplier();

        // Apply multiplier after the original fudge.
        // Clamp to [0,1].
        return Math.max(0.0, Math.min(1.0, base * mult));
    }
}
