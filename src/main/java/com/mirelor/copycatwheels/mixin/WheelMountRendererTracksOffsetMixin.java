/*
 * Redirects the renderer's lerped-extension call and adds a height offset taken from an optional
 * interface, loaded by class name at runtime. The class and method lookup runs once and its result
 * is cached in two static fields. When the lookup failed, the method returns false-free original
 * values, and any failure during a call also falls back to the original extension.
 */
package com.mirelor.copycatwheels.mixin;

import com.mirelor.copycatwheels.CopycatWheelsMod;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlockEntity;
import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountRenderer;

import java.lang.reflect.Method;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * If the tracks mod is present (looked up by reflection), add its dynamic height offset on top of Offroad's lerped extension.
 * This stays soft-dependent (no compile dependency) and is applied as a redirect on the virtual call.
 */
@Mixin(WheelMountRenderer.class)
public class WheelMountRendererTracksOffsetMixin {

    /**
     * Set before the lookup so a failed lookup is never retried on later frames.
     */
    private static boolean copycatWheels$tracksChecked = false;
    /**
     * Null means the offset method is unavailable.
     */
    private static Method copycatWheels$heightMethod = null;

    /**
     * require = 0 lets the mixin apply without error if renderSafe no longer makes this call.
     */
    @Redirect(
            method = "renderSafe",
            at = @At(value = "INVOKE", target = "Ldev/ryanhcode/offroad/content/blocks/wheel_mount/WheelMountBlockEntity;getLerpedExtension(F)D"),
            require = 0
    )
    private double copycatWheels$addTracksHeight(WheelMountBlockEntity be, float partialTicks) {
        double original = be.getLerpedExtension(partialTicks);

        copycatWheels$ensureTracksMethods();
        if (copycatWheels$heightMethod == null) {
            return original;
        }

        try {
            // Invoked on the block entity itself, which must implement the looked-up interface;
            // otherwise invoke throws and the original is returned.
            double height = (double) copycatWheels$heightMethod.invoke(be, partialTicks);
            // Example: original 0.5 and height 0.25 give 0.75; a height of exactly 0.0 returns the
            // original unchanged.
            return height == 0.0 ? original : (original + height);
        } catch (Throwable t) {

            return original;
        }
    }

    private static void copycatWheels$ensureTracksMethods() {
        if (copycatWheels$tracksChecked) {
            return;
        }
        copycatWheels$tracksChecked = true;
        try {
            Class<?> offsetAccess = Class.forName("dev.qwxon.tracks.mixin_interface.WheelMountOffsetAccess");
            // getMethod finds only a public method taking a single float.
            copycatWheels$heightMethod = offsetAccess.getMethod("tracks$getLerpedHeightOffset", float.class);
            copycatWheels$heightMethod.setAccessible(true);
            CopycatWheelsMod.LOGGER.info("[CW-TRACKS-RENDER] resolved tracks height method");
        } catch (Throwable t) {
            copycatWheels$heightMethod = null;
        }
    }
}
