// Stand-in for NeoForge's QuadTransformers: the full-bright light transformer.
package net.neoforged.neoforge.client.model;

import net.minecraft.client.renderer.*;

public final class QuadTransformers {
    private QuadTransformers() {}

    public static IQuadTransformer settingMaxEmissivity() {
        return q -> {
            for (int i = 0; i < 4; i++) q.getVertices()[i * 8 + 6] = LightTexture.FULL_BRIGHT;
        };
    }
}
