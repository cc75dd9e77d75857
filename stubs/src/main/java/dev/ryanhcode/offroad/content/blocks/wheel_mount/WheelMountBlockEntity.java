// Stand-in for Offroad's WheelMountBlockEntity: the held wheel, its lerped suspension pose and its ground grip.
package dev.ryanhcode.offroad.content.blocks.wheel_mount;

import com.simibubi.create.foundation.blockEntity.*;
import dev.qwxon.tracks.mixin_interface.*;
import dev.ryanhcode.sable.api.block.*;
import dev.ryanhcode.sable.sublevel.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.util.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class WheelMountBlockEntity extends SmartBlockEntity implements BlockEntitySubLevelActor, WheelMountOffsetAccess {
    private final WheelMountInventory inventory = new WheelMountInventory(this);
    private double extension, prevExtension, yaw, prevYaw;
    private float angle, prevAngle;
    private double grip;
    private final double[] tracksOffsets = new double[3];

    public WheelMountBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    public ItemStack getHeldItem() { return inventory.slot.getStack(); }

    public WheelMountInventory getInventory() { return inventory; }

    void onInventoryChanged() {
        setChanged();
        sendData();
    }

    public void setMotion(double extension, float angle, double yaw) {
        prevExtension = this.extension;
        prevAngle = this.angle;
        prevYaw = this.yaw;
        this.extension = extension;
        this.angle = angle;
        this.yaw = yaw;
    }

    public double getLerpedExtension(float partialTick) { return Mth.lerp(partialTick, prevExtension, extension); }

    public float getLerpedAngle(float partialTick) { return (float) Mth.lerp(partialTick, prevAngle, angle); }

    private double getLerpedYaw(double partialTick) { return Mth.lerp(partialTick, prevYaw, yaw); }

    public static double fudgeFriction(double blockFriction) { return Mth.clamp(1.5 - blockFriction, 0.0, 1.0); }

    @Override public void sable$physicsTick(ServerSubLevel subLevel, double timeStep) {
        BlockPos ground = worldPosition.below();
        for (int i = 0; i < 4 && level.getBlockState(ground).isAir(); i++) ground = ground.below();
        grip = getHeldItem().isEmpty() ? 0.0 : fudgeFriction(level.getBlockState(ground).getBlock().getFriction());
    }

    public double getGrip() { return grip; }

    @Override protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        if (!getHeldItem().isEmpty()) tag.put("Wheel", getHeldItem().save(registries));
        tag.putDouble("Extension", extension);
        tag.putFloat("Angle", angle);
        tag.putDouble("Yaw", yaw);
    }

    @Override protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        inventory.suppressUpdate = true;
        inventory.slot.setStack(ItemStack.parseOptional(registries, tag.getCompound("Wheel")));
        inventory.suppressUpdate = false;
        extension = prevExtension = tag.getDouble("Extension");
        angle = prevAngle = tag.getFloat("Angle");
        yaw = prevYaw = tag.getDouble("Yaw");
    }

    @Override public double tracks$getLerpedLateralOffset(float partialTick) { return tracksOffsets[0]; }

    @Override public double tracks$getLerpedLongitudinalOffset(float partialTick) { return tracksOffsets[1]; }

    @Override public double tracks$getLerpedHeightOffset(float partialTick) { return tracksOffsets[2]; }

    @Override public void tracks$setOffsets(double lateral, double longitudinal, double height) {
        tracksOffsets[0] = lateral;
        tracksOffsets[1] = longitudinal;
        tracksOffsets[2] = height;
    }
}
