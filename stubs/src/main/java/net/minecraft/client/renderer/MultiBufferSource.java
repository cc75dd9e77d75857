// Stand-in for Minecraft's MultiBufferSource; its BufferSource records every drawn quad for a run to read.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.renderer.texture.*;
import org.joml.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    record DrawnQuad(RenderType renderType, TextureAtlasSprite sprite, int color, int light, List<Vector3f> vertices) {}

    class BufferSource implements MultiBufferSource {
        public final List<DrawnQuad> drawn = new ArrayList<>();

        @Override public VertexConsumer getBuffer(RenderType type) {
            return (pose, quad, r, g, b, a, light, overlay) -> {
                int[] v = quad.getVertices();
                List<Vector3f> pos = new ArrayList<>();
                for (int o = 0; o < 32; o += 8) {
                    pos.add(pose.pose().transformPosition(Float.intBitsToFloat(v[o]), Float.intBitsToFloat(v[o + 1]), Float.intBitsToFloat(v[o + 2]), new Vector3f()));
                    // One light per quad here; Minecraft writes it per vertex.
                    light = Integer.max(light & 0xFFFF, v[o + 6] & 0xFFFF) | Integer.max(light >>> 16, v[o + 6] >>> 16) << 16;
                }
                drawn.add(new DrawnQuad(type, quad.getSprite(), (int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255), light, pos));
            };
        }

        /**
         * Draws nothing; Minecraft's endBatch submits the buffered vertices.
         */
        public void endBatch() {}
    }
}
