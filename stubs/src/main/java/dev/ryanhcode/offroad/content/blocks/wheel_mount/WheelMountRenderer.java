// Stand-in for Offroad's WheelMountRenderer: draws the mount's skeleton lowered by the suspension extension.
package dev.ryanhcode.offroad.content.blocks.wheel_mount;

import com.mojang.blaze3d.vertex.*;
import com.simibubi.create.foundation.blockEntity.renderer.*;
import dev.engine_room.flywheel.lib.model.baked.*;
import net.createmod.catnip.render.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.blockentity.*;
import net.minecraft.resources.*;

public class WheelMountRenderer extends SafeBlockEntityRenderer<WheelMountBlockEntity> {
    private static final PartialModel SKELETON = PartialModel.of(ResourceLocation.parse("offroad:block/copycat_wheel_mount/copycat_wheel_mount_skeleton"));

    public WheelMountRenderer(BlockEntityRendererProvider.Context context) {}

    @Override protected void renderSafe(WheelMountBlockEntity be, float partialTicks, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        ms.pushPose();
        ms.translate(0, -be.getLerpedExtension(partialTicks), 0);
        if (SKELETON.get() != null) CachedBuffers.partial(SKELETON, be.getBlockState()).light(light).renderInto(ms, buffer.getBuffer(RenderType.cutoutMipped()));
        ms.popPose();
    }
}
