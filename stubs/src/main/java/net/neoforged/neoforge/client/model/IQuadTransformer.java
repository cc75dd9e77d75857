// Stand-in for NeoForge's IQuadTransformer: edits baked quads' vertex data.
package net.neoforged.neoforge.client.model;

import java.util.*;
import net.minecraft.client.renderer.block.model.*;

public interface IQuadTransformer {
    void processInPlace(List<BakedQuad> quads);
}
