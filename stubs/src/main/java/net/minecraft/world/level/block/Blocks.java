// Stand-in for Minecraft's Blocks: the few vanilla blocks the runs use, registered with their items.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = new Block(Properties.of().noOcclusion());
    public static final Block STONE = new Block(Properties.of().strength(1.5f));
    /**
     * Uses the grass sound here; Minecraft's dirt uses the gravel sound.
     */
    public static final Block DIRT = new Block(Properties.of().strength(0.5f).sound(SoundType.GRASS));
    public static final Block GRASS_BLOCK = new Block(Properties.of().strength(0.6f).sound(SoundType.GRASS));
    /**
     * A plain block with no axis property, unlike Minecraft's oak log, which is placed along an
     * axis.
     */
    public static final Block OAK_LOG = new Block(Properties.of().strength(2f).sound(SoundType.WOOD));
    public static final Block OAK_PLANKS = new Block(Properties.of().strength(2f).sound(SoundType.WOOD));
    public static final Block GLASS = new Block(Properties.of().strength(0.3f).sound(SoundType.GLASS).noOcclusion());
    public static final Block WHITE_STAINED_GLASS = new Block(Properties.of().strength(0.3f).sound(SoundType.GLASS).noOcclusion());
    public static final Block GLOWSTONE = new Block(Properties.of().strength(0.3f).sound(SoundType.GLASS).lightLevel(s -> 15));
    /**
     * Still occludes here, while Minecraft marks ice as no-occlusion.
     */
    public static final Block ICE = new Block(Properties.of().strength(0.5f).friction(0.98f).sound(SoundType.GLASS));
    private static boolean done;

    private Blocks() {}

    public static void bootstrap() {
        if (done) return;
        done = true;
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace("air"), AIR);
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("air"), Items.AIR);
        register("stone", STONE);
        register("dirt", DIRT);
        register("grass_block", GRASS_BLOCK);
        register("oak_log", OAK_LOG);
        register("oak_planks", OAK_PLANKS);
        register("glass", GLASS);
        register("white_stained_glass", WHITE_STAINED_GLASS);
        register("glowstone", GLOWSTONE);
        register("ice", ICE);
        BlockTags.LOGS.members().add(OAK_LOG);
    }

    private static void register(String name, Block block) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        BuiltInRegistries.BLOCK.register(id, block);
        BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties()));
    }
}
