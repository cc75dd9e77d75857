// Stand-in for Offroad's data components: the TIRE component on tire items.
package dev.ryanhcode.offroad.index;

import dev.ryanhcode.offroad.content.components.*;
import net.minecraft.core.component.*;

public final class OffroadDataComponents {
    public static final DataComponentType<TireLike> TIRE = new DataComponentType<>("offroad:tire");

    private OffroadDataComponents() {}
}
