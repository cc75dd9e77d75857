/*
 * Picks the renderer for the copycat wheel mount block entity type when renderers are registered.
 * If the Tracks renderer class loads, the returned provider constructs it reflectively for each
 * context and falls back to WheelMountRenderer if construction throws. If the class is absent,
 * WheelMountRenderer's constructor is used directly.
 */
package com.mirelor.copycatwheels.client;

import com.mirelor.copycatwheels.CopycatWheelsBlockEntityTypes;
import com.mirelor.copycatwheels.CopycatWheelsMod;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlockEntity;
import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountRenderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * Registers the renderer for the copycat wheel mount: Create: Tracks' AdjustableWheelMountRenderer
 * when Tracks is present, otherwise offroad's WheelMountRenderer.
 */
@EventBusSubscriber(modid = CopycatWheelsMod.MODID, value = Dist.CLIENT)
public class CopycatWheelsClientRendererRegistration {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The raw cast lets the provider, which is typed for WheelMountBlockEntity, be registered
        // against the mod's own block entity type.
        event.registerBlockEntityRenderer(
            (BlockEntityType) CopycatWheelsBlockEntityTypes.COPYCAT_WHEEL_MOUNT.get(),
            copycatWheels$createProvider()
        );
    }

    private static BlockEntityRendererProvider<WheelMountBlockEntity> copycatWheels$createProvider() {
        try {
            // Class.forName runs once, when the provider is built, while the constructor is looked
            // up again on each call of the provider.
            Class<?> cls = Class.forName("dev.qwxon.tracks.content.blocks.wheel_mount.AdjustableWheelMountRenderer");
            return ctx -> {
                try {
                    return (BlockEntityRenderer<WheelMountBlockEntity>)
                        cls.getConstructor(BlockEntityRendererProvider.Context.class).newInstance(ctx);
                } catch (Throwable t) {
                    CopycatWheelsMod.LOGGER.warn("[CW-RENDER] failed to instantiate AdjustableWheelMountRenderer, fallback", t);
                    return new WheelMountRenderer(ctx);
                }
            };
        } catch (ClassNotFoundException e) {
            CopycatWheelsMod.LOGGER.info("[CW-RENDER] Create: Tracks not present, using WheelMountRenderer for copycat mount");
            // Reached only when the Tracks class is not found.
            return WheelMountRenderer::new;
        }
    }
}
