// Stand-in for catnip's SuperByteBuffer: a model's quads, drawn through a pose with a set light.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.texture.*;

public class SuperByteBuffer {
    private final List<BakedQuad> quads;
    private int light;

    public SuperByteBuffer(List<BakedQuad> quads) { this.quads = quads; }

    public SuperByteBuffer light(int light) {
        this.light = light;
        return this;
    }

    public void renderInto(PoseStack ms, VertexConsumer consumer) {
        for (BakedQuad q : quads) consumer.putBulkData(ms.last(), q, 1, 1, 1, 1, light, OverlayTexture.NO_OVERLAY);
    }
}
