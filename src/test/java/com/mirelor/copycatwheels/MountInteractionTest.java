/*
 * Tests how right-clicks on a copycat wheel mount set, keep or give back its camo block, and how
 * the friction multiplier reaches the mount's grip. Before every test, setUp resets the player and
 * render flags, then places a fresh mount at POS facing north with a copycat wheel fitted. The
 * mount and acc are the same block entity, seen through two types. Clicks go through
 * game.rightClick with the main hand, so whatever TestWorld.hold put there decides the outcome.
 * Results are read from acc, the client-level copy, inventory counts, item entities at POS, the
 * overlay message and the last played sound.
 */
package com.mirelor.copycatwheels;

import static org.junit.jupiter.api.Assertions.*;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.*;
import dev.ryanhcode.sable.api.sublevel.*;
import dev.ryanhcode.sable.companion.math.*;
import dev.ryanhcode.sable.sublevel.*;
import dev.ryanhcode.sable.sublevel.plot.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;
import org.joml.*;
import org.junit.jupiter.api.*;
import standin.host.*;

class MountInteractionTest {
    private static final BlockPos POS = new BlockPos(1, 0, 3);
    private static final ResourceLocation STONE = ResourceLocation.parse("minecraft:stone");
    private final Game game = TestWorld.game();
    private WheelMountBlockEntity mount;
    private CopycatWheelAccess acc;

    @BeforeEach
    void setUp() {
        // Reset runs before mount so that player, flags and sounds from an earlier test do not
        // affect this one.
        TestWorld.reset();
        mount = TestWorld.mount(POS, Direction.NORTH, true);
        // This cast throws ClassCastException if the placed block entity does not implement
        // CopycatWheelAccess.
        acc = (CopycatWheelAccess) mount;
    }

    private void click(Direction face) {
        game.rightClick(POS, face, InteractionHand.MAIN_HAND);
    }

    /**
     * Clicks the north face, the facing chosen in setUp, with one stone, then empties the hand.
     * Later steps rely on stone being the camo and on the hand being empty.
     */
    private void applyStone() {
        TestWorld.hold(TestWorld.stack("minecraft:stone"));
        click(Direction.NORTH);
        TestWorld.hold(ItemStack.EMPTY);
    }

    /**
     * BlockPos.containing floors each coordinate, so only item entities whose position falls
     * inside POS's block are collected.
     */
    private List<ItemStack> drops() {
        List<ItemStack> out = new ArrayList<>();
        game.level().getAllEntities().forEach(e -> {
            if (e instanceof ItemEntity item && BlockPos.containing(item.getX(), item.getY(), item.getZ()).equals(POS)) {
                out.add(item.getItem());
            }
        });
        return out;
    }

    @Test
    void blockItemOnTheFacingSideBecomesTheCamo() {
        // reset() turns this off. It is switched on here before the overlay message is checked
        // below.
        CopycatRenderState.camoHintEnabled = true;
        ItemStack glass = TestWorld.stack("minecraft:glass");
        glass.setCount(2);
        applyStone();
        TestWorld.hold(glass);
        // With stone already the camo, clicking with two glass is expected to make glass the camo,
        // use one glass (2 to 1) and give the stone back to the inventory.
        click(Direction.DOWN);
        assertEquals(ResourceLocation.parse("minecraft:glass"), acc.copycatWheels$getCopycatBlock());
        assertEquals(1, glass.getCount());
        assertEquals(1, TestWorld.count("minecraft:stone"));
        assertEquals("Copycat block set: minecraft:glass", game.mc.gui.getOverlayMessage().getString());
        // Takes the last recorded sound, so sounds played earlier in the test, such as by
        // applyStone, don't count.
        assertEquals(SoundEvents.ITEM_FRAME_ADD_ITEM, game.level().playedSounds.get(game.level().playedSounds.size() - 1).sound());
        // Reads the block entity in the client level, checking that the change reached it too.
        assertEquals(ResourceLocation.parse("minecraft:glass"), TestWorld.clientAccess(POS).copycatWheels$getCopycatBlock());
    }

    @Test
    void otherFacesShiftAndTheClientSideLeaveTheCamo() {
        TestWorld.hold(TestWorld.stack("minecraft:stone"));
        click(Direction.EAST);
        game.setShiftKeyDown(true);
        click(Direction.NORTH);
        game.setShiftKeyDown(false);
        // Neither the east-face click nor the shift-click on the facing side may set a camo.
        assertNull(acc.copycatWheels$getCopycatBlock());

        // Calls useItemOn directly with mc.level instead of using rightClick. SUCCESS is expected,
        // while the client camo stays null and the single stone is not used.
        var state = game.mc.level.getBlockState(POS);
        var result = state.getBlock().useItemOn(game.player.getMainHandItem(), state, game.mc.level, POS, game.player,
                InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(POS), Direction.NORTH, POS, false));
        assertEquals(ItemInteractionResult.SUCCESS, result);
        assertNull(TestWorld.clientAccess(POS).copycatWheels$getCopycatBlock());
        assertEquals(1, game.player.getMainHandItem().getCount());
    }

    @Test
    void takingOrSwappingTheWheelDropsTheCamo() {
        applyStone();
        acc.copycatWheels$setCopycatScale(3f);
        // With an empty hand, this facing-side click is expected to take the wheel out, clear the
        // camo, reset scale 3 to 1 and return the stone.
        click(Direction.NORTH);
        assertTrue(mount.getHeldItem().isEmpty());
        assertNull(acc.copycatWheels$getCopycatBlock());
        assertEquals(1f, acc.copycatWheels$getCopycatScale());
        assertEquals(1, TestWorld.count("minecraft:stone"));

        // Refits a wheel straight into the slot, so the second half starts from a fitted mount
        // again.
        mount.getInventory().slot.setStack(TestWorld.stack("offroad:copycat_wheel"));
        applyStone();
        TestWorld.hold(TestWorld.stack("offroad:tire"));
        // Counts stones first, since the first half already returned one. Swapping in a tire from
        // the down face must add exactly one more.
        int stones = TestWorld.count("minecraft:stone");
        click(Direction.DOWN);
        assertNull(acc.copycatWheels$getCopycatBlock());
        assertEquals(stones + 1, TestWorld.count("minecraft:stone"));
    }

    @Test
    void breakingTheMountDropsItsCamo() {
        applyStone();
        // The stone camo is expected to show up as an item entity inside POS's block.
        game.level().removeBlock(POS, false);
        assertTrue(drops().stream().anyMatch(s -> s.is(TestWorld.stack("minecraft:stone").getItem())));
    }

    @Test
    void slotChangesClearTheCamoUnlessSuppressed() {
        applyStone();
        var inv = mount.getInventory();
        // While suppressUpdate is set, the slot change to a tire keeps the stone camo. Once it is
        // cleared, emptying the slot clears the camo.
        inv.suppressUpdate = true;
        inv.slot.setStack(TestWorld.stack("offroad:tire"));
        inv.suppressUpdate = false;
        assertEquals(STONE, acc.copycatWheels$getCopycatBlock());
        inv.slot.setStack(ItemStack.EMPTY);
        assertNull(acc.copycatWheels$getCopycatBlock());
        // Unlike taking the wheel out by hand, a direct slot change clears the camo without giving
        // the stone to the player or dropping it.
        assertEquals(0, TestWorld.count("minecraft:stone"));
        assertTrue(drops().isEmpty());
    }

    @Test
    void physicsFrictionIsScaledByTheMultiplierAndClamped() {
        // Puts a sub-level whose plot spans only POS, with zero position and identity rotation,
        // into the container, so the mount lies in a sub-level when physicsStep runs.
        SubLevelContainer.getContainer(game.level()).add(new ServerSubLevel(new LevelPlot(game.level(), POS, POS),
                new Pose3d(new Vector3d(), new Quaterniond(), new Vector3d())));
        acc.copycatWheels$setFrictionMultiplier(0.5f);
        game.physicsStep();
        // If grip is a base value times the multiplier, 0.45 at 0.5 means a base of 0.9. Then 1.5
        // would give 1.35, which is expected to be capped at 1.0.
        assertEquals(0.45, mount.getGrip(), 1e-6);
        acc.copycatWheels$setFrictionMultiplier(1.5f);
        game.physicsStep();
        assertEquals(1.0, mount.getGrip(), 1e-6);
    }
}
