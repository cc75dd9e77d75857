// Stand-in for Minecraft's ClientPacketListener: commands go to the integrated server as the local player.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.*;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }

    public void sendCommand(String command) {
        serverPlayer.server.getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), command);
    }
}
