// Stand-in for Offroad's TireItem: an item that goes on a wheel mount.
package dev.ryanhcode.offroad.content.items.tire;

import net.minecraft.world.item.*;

public class TireItem extends Item {
    public TireItem(Properties properties) { super(properties); }
}
