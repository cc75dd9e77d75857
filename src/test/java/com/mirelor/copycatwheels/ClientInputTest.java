/*
 * Tests the client input for the copycat remover: the camo hint toggle key, the mode overlay shown
 * while Alt is held, scroll cycling through modes, and right clicks that change the camo. Each
 * test starts from TestWorld.reset with the remover in hand and left Alt down. The tool mode and
 * hint flag are static fields read and written directly through the static import of
 * CopycatRenderState.
 */
package com.mirelor.copycatwheels;

import static com.mirelor.copycatwheels.CopycatRenderState.*;
import static com.mojang.blaze3d.platform.InputConstants.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mirelor.copycatwheels.client.*;
import dev.ryanhcode.offroad.content.blocks.wheel_mount.*;
import dev.ryanhcode.offroad.index.*;
import java.nio.file.*;
import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;
import org.junit.jupiter.api.*;
import standin.host.*;

class ClientInputTest {
    /**
     * Mount position for camoMount. The player stands at 100.5, 0, 101.5, one block south of the
     * mount centre.
     */
    private static final BlockPos POS = new BlockPos(100, 0, 100);
    private final Game g = TestWorld.game();

    @BeforeEach
    void setUp() {
        TestWorld.reset();
        TestWorld.hold(TestWorld.stack("offroad:copycat_remover"));
        // Alt is held by default because both the overlay and the scroll handling need it; tests
        // that check the Alt-less case release it themselves.
        g.setKeyDown(KEY_LALT, true);
        // The overlay is blanked so overlay() only shows what the next tick writes.
        g.mc.gui.setOverlayMessage(Component.literal(""), false);
    }

    @AfterEach
    void tearDown() {
        // Releases Alt so the key state does not leak into later tests on the shared game.
        g.setKeyDown(KEY_LALT, false);
    }

    private String overlay() {
        // One tick lets the client handler update the overlay before it is read.
        g.tick();
        return g.mc.gui.getOverlayMessage().getString();
    }

    private WheelMountBlockEntity camoMount() {
        g.moveTo(100.5, 0, 101.5, 0);
        var m = TestWorld.mount(POS, Direction.NORTH, true);
        ((CopycatWheelAccess) m).copycatWheels$setCopycatBlock(ResourceLocation.parse("minecraft:stone"));
        return m;
    }

    @Test
    void hintKeyFlipsSavesAndAnnounces() throws Exception {
        var key = CopycatKeys.CAMO_HINT_TOGGLE;
        assertTrue(g.keyMappings.contains(key));
        assertEquals(KEY_H, key.getDefaultKey());
        assertEquals("key.categories.copycatwheels", key.getCategory());
        // Two presses: the first turns the hint on, the second off. Each press must flip the flag,
        // write "showCamoHint = <value>" to the client config file, and post "Camo hint: on" or
        // "Camo hint: off" as the newest chat line.
        for (boolean on : new boolean[]{true, false}) {
            g.pressKey(key);
            g.tick();
            assertEquals(on, camoHintEnabled);
            assertTrue(Files.readString(g.gameDir.resolve("config/copycatwheels-client.toml")).contains("showCamoHint = " + on));
            var chat = g.mc.gui.getChat();
            assertEquals("Camo hint: " + (on ? "on" : "off"), chat.get(chat.size() - 1).getString());
        }
        // Client setup loads the saved value.
        CopycatConfig.SHOW_CAMO_HINT.set(true);
        // The value is set to true and then client setup is posted, proving setup copies the
        // config into camoHintEnabled. The value is then set back to false.
        Loader.postModBus(new FMLClientSetupEvent());
        assertTrue(camoHintEnabled);
        CopycatConfig.SHOW_CAMO_HINT.set(false);
    }

    @Test
    void altShowsTheModeAndScrollCyclesIt() {
        // Mode 0 is shown as Remove. One scroll step up moves to mode 1, Rotate.
        assertEquals("Mode: Remove (Alt + scroll to change)", overlay());
        assertTrue(g.scroll(1));
        assertEquals("Mode: Rotate (Alt + scroll to change)", overlay());
    }

    @Test
    void scrollWrapsBothWaysAndNeedsAltAndTheRemover() {
        // From 0, scrolling down wraps to 6, the last mode, and scrolling up wraps back to 0. A
        // scroll of 0 is not consumed and leaves the mode as it is.
        assertTrue(g.scroll(-1));
        assertEquals(6, currentToolMode);
        assertTrue(g.scroll(1));
        assertFalse(g.scroll(0));
        assertEquals(0, currentToolMode);
        // Without Alt, or without the remover in hand, no overlay is drawn and scrolls are not
        // consumed, so the mode stays at 0.
        g.setKeyDown(KEY_LALT, false);
        assertEquals("", overlay());
        assertFalse(g.scroll(1));
        g.setKeyDown(KEY_LALT, true);
        TestWorld.hold(ItemStack.EMPTY);
        assertEquals("", overlay());
        assertFalse(g.scroll(1));
        assertEquals(0, currentToolMode);
    }

    @Test
    void removerClickSendsTheDebugCommand() {
        var acc = (CopycatWheelAccess) camoMount();
        // Mode 2 is scale. The click is cancelled with SUCCESS and the scale goes from 1.0 to 1.1,
        // the same 0.1 step used in the table below.
        currentToolMode = 2;
        var e = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(g.player, InteractionHand.MAIN_HAND, POS, Direction.UP));
        assertTrue(e.isCanceled());
        assertEquals(InteractionResult.SUCCESS, e.getCancellationResult());
        assertEquals(1.1f, acc.copycatWheels$getCopycatScale(), 1e-5);
    }

    @Test
    void deltaFollowsTheModeAndShiftNegatesIt() {
        var m = camoMount();
        var a = (CopycatWheelAccess) m;
        // Expected change per mode, indexed by mode; index 0 is unused. A rotate click sets the
        // quaternion's y part to about sqrt(0.5), i.e. a quarter turn from null. The next entries
        // are scale +0.1, tire radius +0.05, friction +0.1 and offset y +0.05.
        float[] step = {0, 0.70711f, 0.1f, 0.05f, 0.1f, 0.05f};
        for (currentToolMode = 1; currentToolMode < 6; currentToolMode++) {
            int mode = currentToolMode;
            // Reads the value that the current mode changes. A null rotation reads as 0, and mode
            // 3 reads the radius from the held tire's TIRE component.
            java.util.function.DoubleSupplier v = () -> switch (mode) {
                case 1 -> a.copycatWheels$getCopycatRotation() == null ? 0 : a.copycatWheels$getCopycatRotation()[1];
                case 2 -> a.copycatWheels$getCopycatScale();
                case 3 -> m.getHeldItem().get(OffroadDataComponents.TIRE).radius();
                case 4 -> a.copycatWheels$getFrictionMultiplier();
                default -> a.copycatWheels$getOffsetY();
            };
            double before = v.getAsDouble();
            // The plain click must add the step. The shift click must take it off again, landing
            // back on the value from before.
            for (boolean shift : new boolean[]{false, true}) {
                g.setShiftKeyDown(shift);
                g.rightClick(POS, Direction.UP, InteractionHand.MAIN_HAND);
                assertEquals(shift ? before : before + step[mode], v.getAsDouble(), 1e-4, "mode " + mode);
            }
        }
    }
}
