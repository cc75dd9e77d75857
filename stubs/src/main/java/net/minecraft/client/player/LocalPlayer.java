// Stand-in for Minecraft's LocalPlayer: the client's player, whose messages the Gui shows.
package net.minecraft.client.player;

import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.player.*;

public class LocalPlayer extends Player {
    private final Gui gui;

    public LocalPlayer(ClientLevel level, Gui gui) {
        super(level);
        this.gui = gui;
    }

    @Override public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) gui.setOverlayMessage(message, false);
        else gui.addChat(message);
    }
}
