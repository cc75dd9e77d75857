/*
 * After model baking, replaces every baked model whose id is copycatwheels:copycat_wheel_mount,
 * whatever its variant, with a CopycatWheelMountModel. Each replacement wraps the original model
 * and the standalone skin model. The skin is looked up once and shared by every wrapper; if it is
 * missing, a warning is logged and null is passed in its place.
 */
package com.mirelor.copycatwheels.client;

import com.mirelor.copycatwheels.CopycatWheelsMod;
import com.mirelor.copycatwheels.client.model.CopycatWheelMountModel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ModelEvent;

/**
 * 把 copycat_wheel_mount 方块各 block state 的烘焙模型包成 CopycatWheelMountModel,
 * 并附上单独注册的 skin 模型.
 */
@EventBusSubscriber(modid = CopycatWheelsMod.MODID, value = Dist.CLIENT)
public class CopycatWheelsClientModelEvents {

    @SubscribeEvent
    public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
        var models = event.getModels();

        // 查找 skin BakedModel
        ModelResourceLocation skinKey = ModelResourceLocation.standalone(CopycatWheelsModelRegistration.SKIN_MODEL);
        BakedModel skinModel = models.get(skinKey);
        if (skinModel == null) {
            CopycatWheelsMod.LOGGER.warn("[CW-MODEL] skin model not found: {}", skinKey);
        }

        // 遍历所有 wheel_mount 方块 state, wrap 之
        List<ModelResourceLocation> targets = new ArrayList<>();
        for (var key : models.keySet()) {
            // Matches on id only, ignoring the variant string, so every key carrying this id is
            // wrapped.
            if (key.id().getNamespace().equals(CopycatWheelsMod.MODID)
                    && key.id().getPath().equals("copycat_wheel_mount")) {
                targets.add(key);
            }
        }
        for (var key : targets) {
            BakedModel original = models.get(key);
            if (original == null) continue;
            models.put(key, new CopycatWheelMountModel(original, skinModel));
            CopycatWheelsMod.LOGGER.info("[CW-MODEL] wrapped {} (skin={})", key, skinModel != null);
        }
    }
}
