// Stand-in for Minecraft's Gui: the action-bar overlay and the chat, as shown to the player.
package net.minecraft.client;

import java.util.*;
import java.util.function.*;
import net.minecraft.network.chat.*;

public class Gui {
    private Component overlayMessage;
    private final List<Component> chat = new ArrayList<>();
    public Consumer<String> display = s -> {};

    /**
     * animateColor ignored; Minecraft cycles the colour.
     */
    public void setOverlayMessage(Component message, boolean animateColor) {
        overlayMessage = message;
        display.accept("[action bar] " + message.getString());
    }

    public Component getOverlayMessage() { return overlayMessage; }

    public void addChat(Component message) {
        chat.add(message);
        display.accept("[chat] " + message.getString());
    }

    public List<Component> getChat() { return chat; }
}
