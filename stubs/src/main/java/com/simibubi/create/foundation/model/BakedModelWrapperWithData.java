// Stand-in for Create's BakedModelWrapperWithData: a wrapper whose model data is gathered by the subclass.
package com.simibubi.create.foundation.model;

import net.minecraft.client.resources.model.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.client.model.*;
import net.neoforged.neoforge.client.model.data.*;

public abstract class BakedModelWrapperWithData extends BakedModelWrapper<BakedModel> {
    protected BakedModelWrapperWithData(BakedModel originalModel) { super(originalModel); }

    /**
     * Only this wrapper's own gatherModelData runs here, and the method is not final. Create's
     * version first gathers data from a wrapped model that is itself a BakedModelWrapperWithData,
     * so a nested wrapper's data is lost in this stub.
     */
    @Override public ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData blockEntityData) {
        return gatherModelData(ModelData.builder(), level, pos, state, blockEntityData).build();
    }

    protected abstract ModelData.Builder gatherModelData(ModelData.Builder builder, BlockAndTintGetter level, BlockPos pos,
                                                         BlockState state, ModelData blockEntityData);
}
