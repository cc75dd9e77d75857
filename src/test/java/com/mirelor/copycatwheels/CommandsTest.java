/*
 * Runs the server commands for config values, render channels and gunmu mode, both as the game's
 * own player and as a separate plain player. It checks that a config change is written to the
 * world's server config file, survives a restart, and stays within its bounds, and that the plain
 * player gets no command at all.
 */
package com.mirelor.copycatwheels;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;
import org.junit.jupiter.api.*;
import standin.host.*;

class CommandsTest {
    private final Game game = TestWorld.game();

    @BeforeEach
    void setUp() {
        TestWorld.reset();
    }

    @AfterEach
    void restoreRoll() {
        // Sets roll back to 0.1, because the value is saved to the config file and the refusal
        // test expects 0.1.
        game.command("/copycat config set roll 0.1");
    }

    @Test
    void configSetIsSavedAndReadBackAfterRestart() throws Exception {
        game.command("/copycat config set roll 2.5");
        assertEquals("Roll updated to 2.5", TestWorld.lastChat());
        assertTrue(Files.readString(game.gameDir.resolve("saves/world/serverconfig/copycatwheels-server.toml")).contains("roll = 2.5"));
        game.restartServer(4);
        game.command("/copycat config get roll");
        assertEquals("Roll = 2.5", TestWorld.lastChat());

        // 100.5 is refused with the range message for an upper bound of 100.0, and roll stays at
        // 2.5.
        game.command("/copycat config set roll 100.5");
        assertEquals("Double must not be more than 100.0, found 100.5", TestWorld.lastChat());
        assertEquals(2.5, CopycatConfig.ROLL.get());
    }

    @Test
    void renderCommandsFlipTheChannels() {
        game.command("/copycatwheels render base false");
        assertEquals("Base channel: OFF", TestWorld.lastChat());
        game.command("/copycatwheels render override false");
        assertFalse(CopycatRenderState.renderBaseChannel);
        assertFalse(CopycatRenderState.renderOverrideChannel);
    }

    @Test
    void gunmuOnGrantsTheAdvancement() {
        var gunmu = game.server.getAdvancements().get(ResourceLocation.parse("copycatwheels:gunmu"));
        assertEquals(ResourceLocation.parse("copycatwheels:gunmu_icon"), gunmu.icon());
        // Gunmu off does not grant the advancement; gunmu on sets the flag and grants it.
        game.command("/copycatwheels gunmu false");
        assertFalse(game.serverPlayer.getAdvancements().isDone(gunmu));
        game.command("/copycatwheels gunmu true");
        assertTrue(CopycatRenderState.gunmuMode);
        assertTrue(game.serverPlayer.getAdvancements().isDone(gunmu));
    }

    @Test
    void plainPlayerIsRefusedTheOperatorCommands() {
        ServerPlayer plain = new ServerPlayer(game.server, game.level(), 0);
        List<String> seen = new ArrayList<>();
        // Captures every message sent to this player so the refusals can be compared.
        plain.messages = (c, actionBar) -> seen.add(c.getString());
        ClientPacketListener connection = new ClientPacketListener(plain);
        connection.sendCommand("copycat config set roll 3");
        connection.sendCommand("copycatwheels render base false");
        connection.sendCommand("copycatwheels gunmu true");
        // All three commands answer as unknown to this player, and roll, the base channel and
        // gunmu keep their starting values.
        assertEquals(List.of("Unknown or incomplete command", "Unknown or incomplete command", "Unknown or incomplete command"), seen);
        assertEquals(0.1, CopycatConfig.ROLL.get());
        assertTrue(CopycatRenderState.renderBaseChannel);
        assertFalse(CopycatRenderState.gunmuMode);
    }
}
