/*
 * Checks in one pass that the mod's block, block entity type, items, registrate sections, config
 * files and config screen are all registered. It then places the mount block with its item to
 * confirm that the placed block entity is the copycat type and carries the copycat access.
 */
package com.mirelor.copycatwheels;

import static org.junit.jupiter.api.Assertions.*;

import dev.ryanhcode.offroad.*;
import dev.ryanhcode.offroad.content.blocks.wheel_mount.*;
import dev.ryanhcode.offroad.content.components.*;
import dev.ryanhcode.offroad.content.items.tire.*;
import dev.ryanhcode.offroad.index.*;
import dev.simulated_team.simulated.registrate.*;
import java.lang.reflect.*;
import java.nio.file.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.*;
import net.neoforged.neoforge.client.gui.*;
import org.junit.jupiter.api.*;
import standin.host.*;

class LoadingTest {

    @BeforeEach
    void setUp() {
        TestWorld.reset();
    }

    @Test
    void modLoadsItsBlockEntityTypeItemsAndConfigs() throws Exception {
        Game game = TestWorld.game();
        // The copycat mount block has gray map colour, does not occlude, does not conduct
        // redstone, uses the stone sound and has a destroy time of 2.0.
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse("copycatwheels:copycat_wheel_mount"));
        assertInstanceOf(CopycatWheelMountBlock.class, block);
        assertSame(MapColor.COLOR_GRAY, block.defaultMapColor());
        assertFalse(block.defaultBlockState().canOcclude());
        assertFalse(block.defaultBlockState().isRedstoneConductor(game.level(), new BlockPos(0, 0, 0)));
        assertSame(SoundType.STONE, block.defaultBlockState().getSoundType());
        assertEquals(2.0f, block.defaultDestroyTime());

        var type = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.parse("copycatwheels:copycat_wheel_mount"));
        // The registry entry must be the same object the mod's holder returns.
        assertSame(CopycatWheelsBlockEntityTypes.COPYCAT_WHEEL_MOUNT.get(), type);

        // The items are registered under the offroad namespace. The wheel is a TireItem with the
        // default TIRE component, the remover stacks to 1, and the gunmu icon item exists.
        BlockItem mountItem = assertInstanceOf(BlockItem.class, TestWorld.stack("offroad:copycat_wheel_mount").getItem());
        assertSame(block, mountItem.getBlock());
        var wheel = TestWorld.stack("offroad:copycat_wheel");
        assertInstanceOf(TireItem.class, wheel.getItem());
        assertEquals(TireLike.TIRE, wheel.get(OffroadDataComponents.TIRE));
        assertEquals(1, TestWorld.stack("offroad:copycat_remover").getMaxStackSize());
        assertFalse(TestWorld.stack("copycatwheels:gunmu_icon").isEmpty());

        // Offroad's registrate is back in its own section once the copycat items are declared.
        SimulatedRegistrate registrate = Offroad.getRegistrate();
        // currentSection is private, so it is read by reflection.
        Field section = SimulatedRegistrate.class.getDeclaredField("currentSection");
        section.setAccessible(true);
        assertEquals(ResourceLocation.parse("offroad:main"), section.get(registrate));
        // The copycat wheel item is filed in the copycatwheels section, not in offroad:main.
        assertEquals(ResourceLocation.parse("copycatwheels:copycat_wheels"),
                registrate.getSection(ResourceLocation.parse("offroad:copycat_wheel")));

        // The client and server config files are written with their keys, and the mod has a config
        // screen factory.
        assertTrue(Files.readString(game.gameDir.resolve("config/copycatwheels-client.toml")).contains("showCamoHint"));
        assertTrue(Files.readString(game.gameDir.resolve("saves/world/serverconfig/copycatwheels-server.toml")).contains("roll"));
        assertTrue(Loader.mods().get("copycatwheels").container().getCustomExtension(IConfigScreenFactory.class).isPresent());

        // The mount item places the block, facing away from the player, with its block entity.
        BlockPos ground = new BlockPos(0, -1, 3);
        TestWorld.hold(TestWorld.stack("offroad:copycat_wheel_mount"));
        // Clicking the top face of 0, -1, 3 places the mount at 0, 0, 3 facing north.
        game.rightClick(ground, Direction.UP, InteractionHand.MAIN_HAND);
        var placed = game.level().getBlockState(ground.above());
        assertSame(block, placed.getBlock());
        assertEquals(Direction.NORTH, placed.getValue(BlockStateProperties.HORIZONTAL_FACING));
        var be = assertInstanceOf(WheelMountBlockEntity.class, game.level().getBlockEntity(ground.above()));
        assertSame(type, be.getType());
        // The cast succeeds only if the mixin gave the placed block entity the copycat access.
        assertNotNull((CopycatWheelAccess) be);
    }
}
