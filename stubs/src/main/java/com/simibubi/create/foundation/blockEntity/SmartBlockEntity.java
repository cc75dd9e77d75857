// Stand-in for Create's SmartBlockEntity: write/read for saving and client sync, and sendData to the client copy.
package com.simibubi.create.foundation.blockEntity;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public abstract class SmartBlockEntity extends BlockEntity {
    protected SmartBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /**
     * Empty here. Create's write and read also save and load each of the entity's behaviours.
     */
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {}

    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {}

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { write(tag, registries, false); }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { read(tag, registries, false); }

    /**
     * Create sends a block update that reaches clients through a packet. This instead writes the
     * client-packet form and reads it at once into the SmartBlockEntity at the same position in
     * the level's client copy. With no client copy, or no SmartBlockEntity there, nothing happens.
     */
    public void sendData() {
        CompoundTag tag = new CompoundTag();
        if (level instanceof ServerLevel server && server.clientCopy != null && server.clientCopy.getBlockEntity(worldPosition) instanceof SmartBlockEntity copy) {
            write(tag, level.registryAccess(), true);
            copy.read(tag, level.registryAccess(), true);
        }
    }
}
