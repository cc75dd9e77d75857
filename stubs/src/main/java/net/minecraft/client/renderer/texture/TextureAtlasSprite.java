// Stand-in for Minecraft's TextureAtlasSprite: a named texture and its UV rectangle in the atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.*;

public record TextureAtlasSprite(ResourceLocation getName, float getU0, float getU1, float getV0, float getV1) {}
