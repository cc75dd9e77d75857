// Stand-in for Registrate's item model provider.
package com.tterrag.registrate.providers;

import net.minecraft.resources.*;

public interface RegistrateItemModelProvider {
    Object withExistingParent(String name, ResourceLocation parent);
}
