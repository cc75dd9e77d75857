// Stand-in for Flywheel's PartialModel: a standalone model by location.
package dev.engine_room.flywheel.lib.model.baked;

import net.minecraft.client.resources.model.*;
import net.minecraft.resources.*;
import standin.host.*;

public record PartialModel(ResourceLocation modelLocation) {
    public static PartialModel of(ResourceLocation modelLocation) { return new PartialModel(modelLocation); }

    /**
     * Looked up each call; Flywheel caches it.
     */
    public BakedModel get() { return ClientRenderer.models().get(ModelResourceLocation.standalone(modelLocation)); }
}
