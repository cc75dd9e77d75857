// Stand-in for Minecraft's MultiBufferSource; its BufferSource records every drawn quad for a run to read.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    /** One drawn quad: its layer, sprite, ARGB tint, light and the 4 vertices in camera space. */
    record DrawnQuad(RenderType renderType, BakedQuad quad, TextureAtlasSprite sprite, int color, int light, List<Vector3f> vertices) {}

    class BufferSource implements MultiBufferSource {
        public final List<DrawnQuad> drawn = new ArrayList<>();

        @Override public VertexConsumer getBuffer(RenderType type) {
            return (pose, quad, r, g, b, a, light, overlay) -> {
                int[] v = quad.getVertices();
                List<Vector3f> pos = new ArrayList<>(4);
                for (int i = 0; i < 4; i++) {
                    int o = i * 8, vl = v[o + 6];
                    pos.add(pose.pose().transformPosition(Float.intBitsToFloat(v[o]), Float.intBitsToFloat(v[o + 1]), Float.intBitsToFloat(v[o + 2]), new Vector3f()));
                    // a vertex's own light raises the light passed in, per channel
                    if (vl != 0) light = Math.max(light & 0xFFFF, vl & 0xFFFF) | Math.max(light >>> 16, vl >>> 16) << 16;
                }
                int color = (int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255);
                drawn.add(new DrawnQuad(type, quad, quad.getSprite(), color, light, pos));
            };
        }

        public void endBatch() {}
    }
}
