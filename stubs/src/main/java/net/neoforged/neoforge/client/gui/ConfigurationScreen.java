// Stand-in for NeoForge's generic ConfigurationScreen: the screen listing a mod's configs.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.*;
import net.neoforged.fml.*;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;

    /**
     * The parent is dropped here; NeoForge keeps it so the screen can return to it.
     */
    public ConfigurationScreen(ModContainer mod, Screen parent) { this.mod = mod; }
}
