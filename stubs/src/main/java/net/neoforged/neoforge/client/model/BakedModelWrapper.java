// Stand-in for NeoForge's BakedModelWrapper: a baked model over the model it wraps.
package net.neoforged.neoforge.client.model;

import net.minecraft.client.resources.model.*;

public abstract class BakedModelWrapper<T extends BakedModel> implements BakedModel {
    protected final T originalModel;

    protected BakedModelWrapper(T originalModel) { this.originalModel = originalModel; }

    /**
     * Only this method is forwarded here; NeoForge's wrapper forwards every model method.
     */
    @Override public boolean useAmbientOcclusion() { return originalModel.useAmbientOcclusion(); }
}
