/*
 * Client-only entry point for the same mod id. The constructor registers the config screen
 * factory, model registration and the single hint key mapping. The static client-setup handler
 * copies the camo hint flag from config into CopycatRenderState. It then queues setting the wheel
 * mount's render layer to translucent and registering its block color handler.
 */
package com.mirelor.copycatwheels;

import com.mirelor.copycatwheels.client.CopycatKeys;
import com.mirelor.copycatwheels.client.CopycatWheelsClientColors;
import com.mirelor.copycatwheels.client.CopycatWheelsModelRegistration;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = CopycatWheelsMod.MODID, dist = Dist.CLIENT)
@EventBusSubscriber(modid = CopycatWheelsMod.MODID, value = Dist.CLIENT)
public class CopycatWheelsModClient {
    public CopycatWheelsModClient(ModContainer container, IEventBus modEventBus) {
        // 注册配置界面与模型
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        // Takes the mod bus so model registration can add its own listeners, and
        // CopycatWheelsClientModelEvents later looks up its SKIN_MODEL id during baking.
        CopycatWheelsModelRegistration.register(modEventBus);

        // 注册按键 (仅一个键: 切换幽灵方块可视化)
        modEventBus.addListener((RegisterKeyMappingsEvent event) ->
                event.register(CopycatKeys.CAMO_HINT_TOGGLE)
        );
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        CopycatWheelsMod.LOGGER.info("Copycat Wheels: client setup");
        // 加载配置
        CopycatRenderState.camoHintEnabled = CopycatConfig.SHOW_CAMO_HINT.get();
        // enqueueWork moves these calls onto the main thread, because setup handlers can run on
        // parallel loading threads and both calls write into shared client-wide maps.
        event.enqueueWork(() -> {
            // 方块层
            ItemBlockRenderTypes.setRenderLayer(
                    CopycatWheelsBlocks.COPYCAT_WHEEL_MOUNT.get(),
                    RenderType.translucent()
            );
            // 注册 BlockEntity 材质染色
            CopycatWheelsClientColors.register();
        });
    }
}
