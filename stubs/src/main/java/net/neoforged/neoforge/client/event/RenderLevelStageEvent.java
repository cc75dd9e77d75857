// Stand-in for NeoForge's RenderLevelStageEvent: fired on the game bus at each stage of drawing the level.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.*;
import net.neoforged.bus.api.*;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final Camera camera;
    private final DeltaTracker partialTick;
    private final PoseStack poseStack;

    public RenderLevelStageEvent(Stage stage, Camera camera, DeltaTracker partialTick, PoseStack poseStack) {
        this.stage = stage;
        this.camera = camera;
        this.partialTick = partialTick;
        this.poseStack = poseStack;
    }

    public Stage getStage() { return stage; }

    public Camera getCamera() { return camera; }

    public DeltaTracker getPartialTick() { return partialTick; }

    public PoseStack getPoseStack() { return poseStack; }

    /**
     * Only one stage exists in this stub, whereas NeoForge defines a stage for each step of level
     * drawing.
     */
    public enum Stage { AFTER_BLOCK_ENTITIES }
}
