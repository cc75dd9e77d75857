// Stand-in for Minecraft's BlockRenderDispatcher: a block state's baked model, drawn into a buffer.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.color.block.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.util.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.client.model.data.*;
import standin.host.*;

public record BlockRenderDispatcher(BlockColors blockColors) {
    public BakedModel getBlockModel(BlockState state) { return ClientRenderer.blockModel(state); }

    /**
     * Ignores the render shape; Minecraft skips invisible blocks and draws animated-entity shapes
     * through another renderer.
     */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        BakedModel model = getBlockModel(state);
        for (RenderType type : model.getRenderTypes(state, RandomSource.create(), ModelData.EMPTY)) {
            for (BakedQuad q : ClientRenderer.quads(model, state, ModelData.EMPTY, type)) {
                int c = q.getTintIndex() < 0 ? -1 : blockColors.getColor(state, null, null, q.getTintIndex());
                buffer.getBuffer(type).putBulkData(poseStack.last(), q, (c >> 16 & 255) / 255f, (c >> 8 & 255) / 255f, (c & 255) / 255f, 1, light, overlay);
            }
        }
    }
}
