// Stand-in for catnip's SuperByteBuffer: a model's quads, drawn through a pose with a set light.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.*;

public record SuperByteBuffer(List<BakedQuad> quads, int light) {
    public SuperByteBuffer light(int light) { return new SuperByteBuffer(quads, light); }

    public void renderInto(PoseStack ms, VertexConsumer consumer) {
        for (BakedQuad q : quads) consumer.putBulkData(ms.last(), q, 1, 1, 1, 1, light, OverlayTexture.NO_OVERLAY);
    }
}
