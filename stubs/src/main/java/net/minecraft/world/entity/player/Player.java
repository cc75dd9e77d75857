// Stand-in for Minecraft's Player: hands, inventory, sneaking, creative mode and block reach.
package net.minecraft.world.entity.player;

import net.minecraft.core.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class Player extends Entity {
    private Inventory inventory = new Inventory();
    private boolean shiftKeyDown;
    private boolean creative;

    protected Player(Level level) { super(level); }

    public Inventory getInventory() { return inventory; }

    public void setInventory(Inventory inventory) { this.inventory = inventory; }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.items.set(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public void setCreative(boolean creative) { this.creative = creative; }

    public boolean hasInfiniteMaterials() { return creative; }

    /**
     * Fixed at 1.62 here, even while sneaking; Minecraft lowers the eye height for the crouching
     * pose.
     */
    @Override public float getEyeHeight() { return 1.62f; }

    /**
     * Fixed at 4.5 here, even in creative; Minecraft reads this from the block interaction range
     * attribute.
     */
    public double blockInteractionRange() { return 4.5; }

    public boolean canInteractWithBlock(BlockPos pos, double margin) {
        Vec3 eye = getEyePosition();
        double dx = Math.max(Math.max(pos.getX() - eye.x, 0), eye.x - (pos.getX() + 1));
        double dy = Math.max(Math.max(pos.getY() - eye.y, 0), eye.y - (pos.getY() + 1));
        double dz = Math.max(Math.max(pos.getZ() - eye.z, 0), eye.z - (pos.getZ() + 1));
        double reach = blockInteractionRange() + margin;
        return dx * dx + dy * dy + dz * dz < reach * reach;
    }

    public boolean mayInteract(Level level, BlockPos pos) { return true; }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // No throw motion or pickup delay is set on the spawned item, unlike Minecraft's drop.
        ItemEntity e = new ItemEntity(level(), getX(), getEyePosition().y - 0.3, getZ(), stack);
        level().addFreshEntity(e);
        return e;
    }

    public abstract void displayClientMessage(Component message, boolean actionBar);
}
