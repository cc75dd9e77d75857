// Stand-in for Minecraft's RenderType: the named render layers.
package net.minecraft.client.renderer;

public enum RenderType {
    SOLID, CUTOUT, CUTOUT_MIPPED, TRANSLUCENT;

    public static RenderType cutoutMipped() { return CUTOUT_MIPPED; }

    public static RenderType translucent() { return TRANSLUCENT; }
}
