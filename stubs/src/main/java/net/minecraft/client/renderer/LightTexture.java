// Stand-in for Minecraft's LightTexture: packed block and sky light.
package net.minecraft.client.renderer;

public interface LightTexture {
    int FULL_BRIGHT = 0xF000F0;

    static int pack(int block, int sky) { return block << 4 | sky << 20; }
}
