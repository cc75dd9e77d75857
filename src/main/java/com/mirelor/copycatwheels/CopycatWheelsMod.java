/*
 * Main mod entry point. It creates the block and item deferred registers and registers one plain
 * icon item. In the constructor it wires the item register, the block and block-entity-type
 * registers, the server and client config specs, a common-setup listener and a command listener
 * onto the mod and game event buses.
 */
package com.mirelor.copycatwheels;

import com.mojang.logging.LogUtils;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

@Mod(CopycatWheelsMod.MODID)
public class CopycatWheelsMod {
    public static final String MODID = "copycatwheels";

    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);

    /**
     * The supplier runs only when ITEMS fires its registry event, after ITEMS is attached to the
     * mod bus in the constructor, so no Item is built when the class loads.
     */
    public static final DeferredItem<Item> GUNMU_ICON = ITEMS.register("gunmu_icon",
            () -> new Item(new Item.Properties()));

    public CopycatWheelsMod(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        // Registering the instance lets the @SubscribeEvent method onServerStarting receive
        // game-bus events, while commonSetup is added separately on the mod bus.
        NeoForge.EVENT_BUS.register(this);

        ITEMS.register(modEventBus);

        CopycatWheelsBlocks.register(modEventBus);
        CopycatWheelsBlockEntityTypes.register(modEventBus);

        // The client spec is also saved from the client tick handler whenever the hint key is
        // toggled.
        modContainer.registerConfig(ModConfig.Type.SERVER, CopycatConfig.SERVER_SPEC);
        modContainer.registerConfig(ModConfig.Type.CLIENT, CopycatConfig.CLIENT_SPEC);

        // RegisterCommandsEvent fires on the game bus, not the mod bus, each time a command
        // dispatcher is built, and CopycatWheelsCommands receives that dispatcher.
        NeoForge.EVENT_BUS.addListener(this::registerCommands);
    }

    void registerCommands(RegisterCommandsEvent event) {
        CopycatWheelsCommands.register(event.getDispatcher());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }
}
