// Stand-in for Minecraft's BlockBehaviour: block properties and the overridable block hooks.
package net.minecraft.world.level.block.state;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.*;
import net.minecraft.world.phys.*;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public Properties properties() { return properties; }

    public MapColor defaultMapColor() { return properties.mapColor; }

    public float defaultDestroyTime() { return properties.destroyTime; }

    public float getFriction() { return properties.friction; }

    public ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                           InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) {
            level.removeBlockEntity(pos);
        }
    }

    @FunctionalInterface
    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    public static class Properties {
        MapColor mapColor = MapColor.NONE;
        boolean canOcclude = true;
        /**
         * Tests occlusion here; Minecraft's default checks whether the collision shape is a full
         * block.
         */
        StatePredicate isRedstoneConductor = (s, l, p) -> s.getBlock().properties.canOcclude;
        SoundType soundType = SoundType.STONE;
        float destroyTime;
        float friction = 0.6f;
        ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties of() { return new Properties(); }

        public Properties mapColor(MapColor c) { mapColor = c; return this; }

        public Properties noOcclusion() { canOcclude = false; return this; }

        public Properties isRedstoneConductor(StatePredicate p) { isRedstoneConductor = p; return this; }

        public Properties sound(SoundType s) { soundType = s; return this; }

        /**
         * Sets only the destroy time; Minecraft's one-argument strength also sets explosion
         * resistance to the same value.
         */
        public Properties strength(float s) { destroyTime = s; return this; }

        public Properties friction(float f) { friction = f; return this; }

        public Properties lightLevel(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
    }
}
