/*
 * Drives "copycatwheels debug x y z mode face delta" against a west-facing mount at 2, 0, 2 with a
 * stone camo while the remover is held. Modes are numbered 0 remove, 1 rotate, 2 scale, 3 tire
 * radius, 4 friction, 5 offset and 6 reset. Tests check the new values on the server, the client
 * copy, overlay messages and sound, clamping, tire stack replacement, and when the command is
 * refused.
 */
package com.mirelor.copycatwheels;

import static org.junit.jupiter.api.Assertions.*;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.*;
import dev.ryanhcode.offroad.index.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import org.junit.jupiter.api.*;
import standin.host.*;

class DebugCommandTest {
    private static final BlockPos POS = new BlockPos(2, 0, 2);
    private final Game game = TestWorld.game();
    private WheelMountBlockEntity mount;
    private CopycatWheelAccess acc;

    @BeforeEach
    void setUp() {
        TestWorld.reset();
        TestWorld.hold(TestWorld.stack("offroad:copycat_remover"));
        mount = TestWorld.mount(POS, Direction.WEST, true);
        acc = (CopycatWheelAccess) mount;
        acc.copycatWheels$setCopycatBlock(ResourceLocation.parse("minecraft:stone"));
        // Action messages are turned on so the overlay text can be checked. tearDown turns them
        // off again.
        CopycatConfig.HIDE_ACTION_MESSAGES.set(false);
    }

    @AfterEach
    void tearDown() {
        CopycatConfig.HIDE_ACTION_MESSAGES.set(true);
    }

    private void debug(int mode, String face, float delta) {
        // The coordinates are fixed to POS; mode, face name and delta are appended as text.
        game.command("copycatwheels debug 2 0 2 " + mode + " " + face + " " + delta);
    }

    @Test
    void scaleModeChangesTheCamoAndAnswers() {
        // Scale goes from 1.0 to 1.5 on both the server and client copies. The overlay shows it
        // with two decimals, and the rotate sound plays at a pitch equal to the new scale.
        debug(2, "up", 0.5f);
        assertEquals(1.5f, acc.copycatWheels$getCopycatScale());
        assertEquals(1.5f, TestWorld.clientAccess(POS).copycatWheels$getCopycatScale());
        assertEquals("Model scale: 1.50", game.mc.gui.getOverlayMessage().getString());
        var sound = game.level().playedSounds.get(game.level().playedSounds.size() - 1);
        assertEquals(SoundEvents.ITEM_FRAME_ROTATE_ITEM, sound.sound());
        assertEquals(1.5f, sound.pitch());
    }

    @Test
    void eachModeClampsItsValue() {
        // Scale is clamped to 0.1 to 10 and friction to 0 to 2.
        debug(2, "up", 100f);
        assertEquals(10f, acc.copycatWheels$getCopycatScale());
        debug(2, "up", -100f);
        assertEquals(0.1f, acc.copycatWheels$getCopycatScale());
        debug(4, "up", 5f);
        assertEquals(2f, acc.copycatWheels$getFrictionMultiplier());
        debug(4, "up", -5f);
        assertEquals(0f, acc.copycatWheels$getFrictionMultiplier());
        var wheel = mount.getHeldItem();
        // Tire radius is clamped to 0.05 to 5. The mount gets a new stack, and the old one keeps
        // its radius of 0.5.
        debug(3, "up", 10f);
        assertEquals(5f, mount.getHeldItem().get(OffroadDataComponents.TIRE).radius());
        assertNotSame(wheel, mount.getHeldItem());
        assertEquals(0.5f, wheel.get(OffroadDataComponents.TIRE).radius());
        debug(3, "up", -10f);
        assertEquals(0.05f, mount.getHeldItem().get(OffroadDataComponents.TIRE).radius());
        // Changing the tire under suppressed updates keeps the camo.
        assertEquals(ResourceLocation.parse("minecraft:stone"), acc.copycatWheels$getCopycatBlock());
    }

    @Test
    void rotationTurnsAboutTheHitFaceInMountSpace() {
        // A west-facing mount has a yaw of 90 degrees, so world east is local south.
        debug(1, "east", 90f);
        // A quarter turn gives the quaternion 0, 0, sqrt(0.5), sqrt(0.5). An unknown face name
        // leaves the rotation unchanged.
        float h = (float) Math.sqrt(0.5);
        assertArrayEquals(new float[]{0f, 0f, h, h}, acc.copycatWheels$getCopycatRotation(), 1e-5f);
        debug(1, "sideways", 90f);
        assertArrayEquals(new float[]{0f, 0f, h, h}, acc.copycatWheels$getCopycatRotation(), 1e-5f);
    }

    @Test
    void offsetMovesAlongTheFace() {
        // Moving 0.25 toward "down" sets offset y to -0.25, and 0.5 toward "east" sets offset x to
        // 0.5. An unknown face changes nothing.
        debug(5, "down", 0.25f);
        debug(5, "east", 0.5f);
        assertEquals(0.5f, acc.copycatWheels$getOffsetX());
        assertEquals(-0.25f, acc.copycatWheels$getOffsetY());
        assertEquals("Offset: 0.50, -0.25, 0.00", game.mc.gui.getOverlayMessage().getString());
        debug(5, "nowhere", 0.5f);
        assertEquals(0.5f, acc.copycatWheels$getOffsetX());
    }

    @Test
    void resetKeepsATireWithTheDefaultRadius() {
        debug(2, "up", 1f);
        debug(4, "up", 0.5f);
        var wheel = mount.getHeldItem();
        // Reset sets scale and friction back to 1. It keeps the very same tire stack when the
        // radius is already the default.
        debug(6, "up", 0f);
        assertEquals(1f, acc.copycatWheels$getCopycatScale());
        assertEquals(1f, acc.copycatWheels$getFrictionMultiplier());
        assertSame(wheel, mount.getHeldItem());
        debug(3, "up", 1f);
        // After the radius is raised to 1.5, reset puts it back to 0.5.
        debug(6, "up", 0f);
        assertEquals(0.5f, mount.getHeldItem().get(OffroadDataComponents.TIRE).radius());
    }

    @Test
    void removeGivesTheCamoBackAndKeepsFriction() {
        debug(4, "up", 0.5f);
        // Remove clears the block and gives one stone back, but friction stays at the 1.5 set
        // before.
        debug(0, "up", 0f);
        assertNull(acc.copycatWheels$getCopycatBlock());
        assertEquals(1, TestWorld.count("minecraft:stone"));
        assertEquals(1.5f, acc.copycatWheels$getFrictionMultiplier());
        assertEquals("Copycat block removed", game.mc.gui.getOverlayMessage().getString());
        // With no camo left, scale mode answers with the no-copycat message and the scale stays 1.
        debug(2, "up", 1f);
        assertEquals("No copycat block on this wheel", game.mc.gui.getOverlayMessage().getString());
        assertEquals(1f, acc.copycatWheels$getCopycatScale());
    }

    @Test
    void debugNeedsTheRemoverAndReach() {
        // At 20.5, 0, 20.5 the mount is out of reach and the scale stays 1. A remover in the
        // offhand alone is enough.
        game.moveTo(20.5, 0, 20.5, 0f);
        debug(2, "up", 1f);
        assertEquals(1f, acc.copycatWheels$getCopycatScale());
        game.moveTo(0.5, 0, 0.5, 0f);
        TestWorld.hold(TestWorld.stack("minecraft:stone"));
        game.serverPlayer.getInventory().offhand.set(0, TestWorld.stack("offroad:copycat_remover"));
        debug(2, "up", 1f);
        assertEquals(2f, acc.copycatWheels$getCopycatScale());
        game.serverPlayer.getInventory().offhand.set(0, TestWorld.stack("minecraft:stone"));
        debug(2, "up", 1f);
        // With no remover in either hand the command is reported as unknown, and the scale stays
        // 2.
        assertEquals("Unknown or incomplete command", TestWorld.lastChat());
        assertEquals(2f, acc.copycatWheels$getCopycatScale());
    }
}
