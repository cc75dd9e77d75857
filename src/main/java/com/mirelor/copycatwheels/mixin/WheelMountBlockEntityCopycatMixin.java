/*
 * Adds per-mount copycat state to every wheel mount block entity: a camo block id, its derived
 * block state, a rotation quaternion, a scale, a friction multiplier and an x/y/z offset. Every
 * setter stores its value and then calls copycatWheels$sync, so a change made on the server is
 * marked for saving and sent on. The write and read hooks run after the mount's own save and load
 * and use the same keys for disk data and client packets. The block state is never written. Read
 * rebuilds it from the stored block id, so a material set on its own does not outlive a reload.
 */
package com.mirelor.copycatwheels.mixin;

import com.mirelor.copycatwheels.CopycatWheelAccess;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.WheelMountBlockEntity;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives every wheel mount block entity the copycat state of CopycatWheelAccess, saved and loaded
 * with the block entity's data and its client sync data.
 */
@Mixin(WheelMountBlockEntity.class)
public abstract class WheelMountBlockEntityCopycatMixin implements CopycatWheelAccess {

    /**
     * Null means no camo. The id is only written when it is non-null, and read sets it back to
     * null when the key is missing.
     */
    @Unique @Nullable private ResourceLocation copycatWheels$block;
    /**
     * Quaternion held as x, y, z, w, the order write uses for the "X", "Y", "Z", "W" keys. A
     * non-null array needs at least four elements, or write fails on the index.
     */
    @Unique @Nullable private float[] copycatWheels$rotation;
    /**
     * Starts at 1.0, the same value read falls back to when "CopycatScale" is absent.
     */
    @Unique private float copycatWheels$scale = 1.0f;
    /**
     * Starts at 1.0, the same value read falls back to when "CopycatFriction" is absent.
     */
    @Unique private float copycatWheels$frictionMultiplier = 1.0f;
    /**
     * The offsets start at 0. Read also gives 0 for a missing key, because CompoundTag.getFloat
     * returns 0 for absent entries.
     */
    @Unique private float copycatWheels$offsetX;
    @Unique private float copycatWheels$offsetY;
    @Unique private float copycatWheels$offsetZ;
    // The camo block's default state, kept for the model and colour lookups.
    @Unique @Nullable private BlockState copycatWheels$material;

    @Override
    public void copycatWheels$setCopycatBlock(@Nullable ResourceLocation blockId) {
        // Goes through applyBlock so the material always matches the new id before sync sends it.
        copycatWheels$applyBlock(blockId);
        copycatWheels$sync();
    }

    @Override
    public @Nullable ResourceLocation copycatWheels$getCopycatBlock() {
        return copycatWheels$block;
    }

    @Override
    public void copycatWheels$setCopycatRotation(@Nullable float[] quat) {
        // Keeps the caller's array itself. Changing that array later changes the stored rotation
        // without a sync.
        copycatWheels$rotation = quat;
        copycatWheels$sync();
    }

    @Override
    public @Nullable float[] copycatWheels$getCopycatRotation() {
        return copycatWheels$rotation;
    }

    @Override
    public void copycatWheels$setCopycatScale(float scale) {
        copycatWheels$scale = scale;
        copycatWheels$sync();
    }

    @Override
    public float copycatWheels$getCopycatScale() {
        return copycatWheels$scale;
    }

    @Override
    public void copycatWheels$setFrictionMultiplier(float frictionMultiplier) {
        copycatWheels$frictionMultiplier = frictionMultiplier;
        copycatWheels$sync();
    }

    @Override
    public float copycatWheels$getFrictionMultiplier() {
        return copycatWheels$frictionMultiplier;
    }

    @Override
    public void copycatWheels$setCopycatOffset(float x, float y, float z) {
        // All three axes are set before the single sync, so one update carries the whole offset.
        copycatWheels$offsetX = x;
        copycatWheels$offsetY = y;
        copycatWheels$offsetZ = z;
        copycatWheels$sync();
    }

    @Override
    public float copycatWheels$getOffsetX() {
        return copycatWheels$offsetX;
    }

    @Override
    public float copycatWheels$getOffsetY() {
        return copycatWheels$offsetY;
    }

    @Override
    public float copycatWheels$getOffsetZ() {
        return copycatWheels$offsetZ;
    }

    @Override
    public void copycatWheels$setMaterial(@Nullable BlockState material) {
        // Changes only the material and leaves the block id alone. Write does not save the
        // material, so the next read replaces it with the default state of the stored block.
        copycatWheels$material = material;
        copycatWheels$sync();
    }

    @Override
    public @Nullable BlockState copycatWheels$getMaterial() {
        return copycatWheels$material;
    }

    /**
     * Stores the block and takes its default state as the material; an unknown id leaves no
     * material.
     */
    @Unique
    private void copycatWheels$applyBlock(@Nullable ResourceLocation blockId) {
        // An id that is not registered is still kept and saved; only the material comes out null.
        // For example, a parsed id with no block behind it gives block set and material null.
        copycatWheels$block = blockId;
        copycatWheels$material = blockId != null && BuiltInRegistries.BLOCK.containsKey(blockId)
                ? BuiltInRegistries.BLOCK.get(blockId).defaultBlockState()
                : null;
    }

    /**
     * On the server a change is saved and sent, so the client copy follows.
     */
    @Unique
    private void copycatWheels$sync() {
        // The double cast through Object lets the mixin reach the block entity it is merged into.
        WheelMountBlockEntity self = (WheelMountBlockEntity) (Object) this;
        // The level is null before the block entity is placed. On the client nothing is saved or
        // sent, so client-side changes stay local.
        if (self.getLevel() != null && !self.getLevel().isClientSide) {
            self.setChanged();
            self.sendData();
        }
    }

    /**
     * Runs at the end of write and ignores clientPacket, so saves and sync packets carry the same
     * copycat keys.
     */
    @Inject(method = "write", at = @At("TAIL"))
    private void copycatWheels$write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
        if (copycatWheels$block != null) {
            tag.putString("CopycatBlock", copycatWheels$block.toString());
        }
        if (copycatWheels$rotation != null) {
            CompoundTag rot = new CompoundTag();
            rot.putFloat("X", copycatWheels$rotation[0]);
            rot.putFloat("Y", copycatWheels$rotation[1]);
            rot.putFloat("Z", copycatWheels$rotation[2]);
            rot.putFloat("W", copycatWheels$rotation[3]);
            tag.put("CopycatRotation", rot);
        }
        // The scale, friction and offsets are always written, even at their defaults, so a reader
        // never has to fall back for data this hook produced.
        tag.putFloat("CopycatScale", copycatWheels$scale);
        tag.putFloat("CopycatFriction", copycatWheels$frictionMultiplier);
        tag.putFloat("CopycatOffsetX", copycatWheels$offsetX);
        tag.putFloat("CopycatOffsetY", copycatWheels$offsetY);
        tag.putFloat("CopycatOffsetZ", copycatWheels$offsetZ);
    }

    /**
     * Runs after the mount's own read, for disk loads and client packets alike. Every field is
     * overwritten, so a missing key clears or resets the old value instead of keeping it.
     */
    @Inject(method = "read", at = @At("TAIL"))
    private void copycatWheels$read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
        // A missing key passes null, which clears both the block and the material.
        copycatWheels$applyBlock(tag.contains("CopycatBlock") ? ResourceLocation.parse(tag.getString("CopycatBlock")) : null);
        if (tag.contains("CopycatRotation")) {
            CompoundTag rot = tag.getCompound("CopycatRotation");
            copycatWheels$rotation = new float[]{rot.getFloat("X"), rot.getFloat("Y"), rot.getFloat("Z"), rot.getFloat("W")};
        } else {
            // A tag without rotation drops any rotation held before.
            copycatWheels$rotation = null;
        }
        // A missing scale or friction key falls back to 1.0, the same as the field starting
        // values.
        copycatWheels$scale = tag.contains("CopycatScale") ? tag.getFloat("CopycatScale") : 1.0f;
        copycatWheels$frictionMultiplier = tag.contains("CopycatFriction") ? tag.getFloat("CopycatFriction") : 1.0f;
        copycatWheels$offsetX = tag.getFloat("CopycatOffsetX");
        copycatWheels$offsetY = tag.getFloat("CopycatOffsetY");
        copycatWheels$offsetZ = tag.getFloat("CopycatOffsetZ");
    }
}
