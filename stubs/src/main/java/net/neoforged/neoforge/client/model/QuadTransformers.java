// Stand-in for NeoForge's QuadTransformers: the full-bright light transformer.
package net.neoforged.neoforge.client.model;

import net.minecraft.client.renderer.*;

public interface QuadTransformers {
    static IQuadTransformer settingMaxEmissivity() {
        return qs -> qs.forEach(q -> {
            for (int i = 6; i < 32; i += 8) q.getVertices()[i] = LightTexture.FULL_BRIGHT;
        });
    }
}
