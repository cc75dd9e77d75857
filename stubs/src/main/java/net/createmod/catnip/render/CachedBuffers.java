// Stand-in for catnip's CachedBuffers: buffers over baked partial models.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.client.model.data.*;
import standin.host.*;

public final class CachedBuffers {
    private CachedBuffers() {}

    public static SuperByteBuffer partial(PartialModel partial, BlockState state) {
        BakedModel model = partial.get();
        if (model == null) throw new IllegalArgumentException("No baked model for " + partial.modelLocation());
        return new SuperByteBuffer(ClientRenderer.quads(model, state, ModelData.EMPTY, null));
    }
}
