// Stand-in for Minecraft's client: the local player, its level, the Gui, the connection and the renderer's parts.
package net.minecraft.client;

import net.minecraft.client.color.block.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.*;
import net.minecraft.server.packs.resources.*;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public final Gui gui = new Gui();
    private ClientPacketListener connection;
    private final BlockColors blockColors = new BlockColors();
    private final ResourceManager resourceManager = new ResourceManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(blockColors);
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    /**
     * Returns the set field; Minecraft's reads the player's connection, null without a player.
     */
    public ClientPacketListener getConnection() { return connection; }

    public void setConnection(ClientPacketListener connection) { this.connection = connection; }

    public BlockColors getBlockColors() { return blockColors; }

    public ResourceManager getResourceManager() { return resourceManager; }

    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }

    public RenderBuffers renderBuffers() { return renderBuffers; }
}
