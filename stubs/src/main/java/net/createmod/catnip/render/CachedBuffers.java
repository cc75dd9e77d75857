// Stand-in for catnip's CachedBuffers: buffers over baked partial models.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.client.model.data.*;
import standin.host.*;

public interface CachedBuffers {
    static SuperByteBuffer partial(PartialModel partial, BlockState state) {
        if (partial.get() == null) throw new IllegalArgumentException("No baked model for " + partial.modelLocation());
        // Built fresh per call; catnip caches them.
        return new SuperByteBuffer(ClientRenderer.quads(partial.get(), state, ModelData.EMPTY, null), 0);
    }
}
