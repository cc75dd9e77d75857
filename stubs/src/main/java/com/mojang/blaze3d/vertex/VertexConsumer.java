// Stand-in for Minecraft's VertexConsumer: takes whole baked quads through a pose.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.*;

public interface VertexConsumer {
    void putBulkData(PoseStack.Pose pose, BakedQuad quad, float r, float g, float b, float a, int light, int overlay);
}
