// Stand-in for Minecraft's OverlayTexture: the no-overlay value.
package net.minecraft.client.renderer.texture;

public interface OverlayTexture {
    int NO_OVERLAY = 10 << 16;
}
