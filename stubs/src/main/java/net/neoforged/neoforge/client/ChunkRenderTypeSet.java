// Stand-in for NeoForge's ChunkRenderTypeSet: the render layers a model draws in.
package net.neoforged.neoforge.client;

import java.util.*;
import net.minecraft.client.renderer.*;

public final class ChunkRenderTypeSet implements Iterable<RenderType> {
    private final List<RenderType> types;

    private ChunkRenderTypeSet(List<RenderType> types) { this.types = types; }

    public static ChunkRenderTypeSet of(RenderType... types) { return new ChunkRenderTypeSet(List.of(types)); }

    public boolean contains(RenderType type) { return types.contains(type); }

    public List<RenderType> asList() { return types; }

    @Override public Iterator<RenderType> iterator() { return types.iterator(); }
}
