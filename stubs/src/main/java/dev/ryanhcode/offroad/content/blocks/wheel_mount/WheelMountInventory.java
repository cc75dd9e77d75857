// Stand-in for Offroad's WheelMountInventory: the one wheel slot; a change is reported to the block entity.
package dev.ryanhcode.offroad.content.blocks.wheel_mount;

import net.minecraft.world.item.*;

public class WheelMountInventory {
    private final WheelMountBlockEntity be;
    public boolean suppressUpdate;
    public final Slot slot = new Slot();

    public WheelMountInventory(WheelMountBlockEntity be) { this.be = be; }

    public void setChanged() {
        if (!suppressUpdate) be.onInventoryChanged();
    }

    public class Slot {
        private ItemStack stack = ItemStack.EMPTY;

        public ItemStack getStack() { return stack; }

        public void setStack(ItemStack stack) {
            this.stack = stack;
            setChanged();
        }
    }
}
