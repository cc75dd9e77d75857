// Stand-in for NeoForge's ChunkRenderTypeSet: the render layers a model draws in.
package net.neoforged.neoforge.client;

import java.util.*;
import net.minecraft.client.renderer.*;

public record ChunkRenderTypeSet(List<RenderType> types) implements Iterable<RenderType> {
    /**
     * Duplicates are kept here; NeoForge's set holds each render type once.
     */
    public static ChunkRenderTypeSet of(RenderType... types) { return new ChunkRenderTypeSet(List.of(types)); }

    @Override public Iterator<RenderType> iterator() { return types.iterator(); }
}
