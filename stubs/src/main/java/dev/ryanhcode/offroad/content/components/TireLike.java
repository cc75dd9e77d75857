// Stand-in for Offroad's TireLike component: a tire's radius, model rotation and offset, and optional model.
package dev.ryanhcode.offroad.content.components;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.world.phys.*;

public record TireLike(float radius, Vec3 rotation, Vec3 offset, Optional<ResourceLocation> model) {
    public static final TireLike TIRE = new TireLike(0.5f, Vec3.ZERO, Vec3.ZERO, (ResourceLocation) null);

    public TireLike(float radius, Vec3 rotation, Vec3 offset, ResourceLocation model) {
        this(radius, rotation, offset, Optional.ofNullable(model));
    }
}
