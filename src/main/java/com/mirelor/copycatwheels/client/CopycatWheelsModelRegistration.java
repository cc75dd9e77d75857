/*
 * Registers extra standalone models with the client model loader when NeoForge fires its
 * additional-model event. register attaches onRegisterAdditional to the mod event bus. The handler
 * first adds the fixed skeleton and skin models of the offroad wheel mount. When a client instance
 * exists, it then scans the resource manager for JSON files under the override directory in the
 * "offroad" namespace and registers each one under the model path taken from its file path.
 */
package com.mirelor.copycatwheels.client;

import com.mirelor.copycatwheels.CopycatWheelsMod;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ModelEvent;

public final class CopycatWheelsModelRegistration {
    /**
     * Searched relative to each namespace root, so the paths it returns still begin with
     * "models/", which the loop below strips.
     */
    private static final String OVERRIDE_DIR = "models/block/overrides";

    public static final ResourceLocation SKELETON_MODEL = ResourceLocation.fromNamespaceAndPath(
            "offroad", "block/copycat_wheel_mount/copycat_wheel_mount_skeleton");
    public static final ResourceLocation SKIN_MODEL = ResourceLocation.fromNamespaceAndPath(
            "offroad", "block/copycat_wheel_mount/copycat_wheel_mount_skin");

    private CopycatWheelsModelRegistration() {
    }

    /**
     * The handler only runs if this is called on the mod bus before the additional-model event
     * fires.
     */
    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(CopycatWheelsModelRegistration::onRegisterAdditional);
    }

    private static void onRegisterAdditional(ModelEvent.RegisterAdditional event) {
        event.register(ModelResourceLocation.standalone(SKELETON_MODEL));
        event.register(ModelResourceLocation.standalone(SKIN_MODEL));

        Minecraft mc = Minecraft.getInstance();
        // Returning here still leaves the two fixed models registered, because they are added
        // before any client access.
        if (mc == null) return;

        // Register every override model JSON found in the offroad namespace as a standalone model
        Map<ResourceLocation, ?> resources;
        try {
            resources = mc.getResourceManager().listResources(OVERRIDE_DIR,
                    loc -> loc.getNamespace().equals("offroad") && loc.getPath().endsWith(".json"));
        } catch (Throwable t) {
            // A failed scan skips only the override models; the fixed models are already
            // registered.
            CopycatWheelsMod.LOGGER.warn("[CW-REG] failed to scan override models", t);
            return;
        }

        for (ResourceLocation rl : resources.keySet()) {
            String path = rl.getPath();
            // The resource filter only checks the namespace and the suffix, so this prefix check
            // is what keeps the substring below in range.
            if (!path.startsWith("models/") || !path.endsWith(".json")) continue;
            // For example "models/block/overrides/tread.json" becomes "block/overrides/tread", the
            // form a model location uses.
            String modelPath = path.substring("models/".length(), path.length() - ".json".length());
            ResourceLocation modelLoc = ResourceLocation.fromNamespaceAndPath(rl.getNamespace(), modelPath);
            event.register(ModelResourceLocation.standalone(modelLoc));
        }

    }
}
