// Stand-in for Minecraft's Screen: only the modifier key checks.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.*;

public class Screen {
    public static boolean hasAltDown() {
        return InputConstants.isKeyDown(InputConstants.KEY_LALT) || InputConstants.isKeyDown(InputConstants.KEY_RALT);
    }
}
