// Stand-in for Minecraft's Level: a small flat world of block states, block entities, entities and sounds.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.chunk.*;

public abstract class Level implements BlockAndTintGetter {
    public final boolean isClientSide;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    public final List<PlayedSound> playedSounds = new ArrayList<>();

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    @Override public BlockState getBlockState(BlockPos pos) {
        BlockState s = states.get(pos);
        if (s != null) return s;
        int y = pos.getY();
        return (y == -1 ? Blocks.GRASS_BLOCK : y < -1 && y >= -4 ? Blocks.DIRT : Blocks.AIR).defaultBlockState();
    }

    /**
     * The flags are ignored here, so no neighbour updates, client sync or onPlace hook happen,
     * unlike Minecraft.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        states.put(pos, state);
        old.onRemove(this, pos, state, false);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock eb) setBlockEntity(eb.newBlockEntity(pos, state));
        return true;
    }

    /**
     * Ignores isMoving and always writes air, where Minecraft leaves the position's fluid in
     * place.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity be) {
        if (be == null) return;
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
    }

    public void removeBlockEntity(BlockPos pos) { blockEntities.remove(pos); }

    public Map<BlockPos, BlockEntity> blockEntities() { return blockEntities; }

    public boolean isLoaded(BlockPos pos) { return true; }

    public LevelChunk getChunk(int x, int z) { return new LevelChunk(this, x, z); }

    /**
     * Fixed light: full sky light and no block light everywhere, with no light engine behind it.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) { return layer == LightLayer.SKY ? 15 : 0; }

    public HolderLookup.Provider registryAccess() { return HolderLookup.Provider.EMPTY; }

    public boolean addFreshEntity(Entity e) { return entities.add(e); }

    public Iterable<Entity> getAllEntities() { return entities; }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(pos, sound, source, volume, pitch));
    }

    public record PlayedSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
