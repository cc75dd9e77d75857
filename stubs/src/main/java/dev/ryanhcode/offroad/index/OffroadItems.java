// Stand-in for Offroad's item index: Offroad's own items, declared through its registrate.
package dev.ryanhcode.offroad.index;

import com.tterrag.registrate.util.entry.*;
import dev.ryanhcode.offroad.*;
import dev.ryanhcode.offroad.content.components.*;
import dev.ryanhcode.offroad.content.items.tire.*;

public final class OffroadItems {
    public static final ItemEntry<TireItem> TIRE = Offroad.getRegistrate().item("tire", TireItem::new)
            .properties(p -> p.component(OffroadDataComponents.TIRE, TireLike.TIRE))
            .register();

    private OffroadItems() {}

    public static void register() {}
}
