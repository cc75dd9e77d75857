// Stand-in for Registrate's item model provider: data generation, which the game never runs.
package com.tterrag.registrate.providers;

import net.minecraft.resources.*;

public interface RegistrateItemModelProvider {
    Object withExistingParent(String name, ResourceLocation parent);
}
