// Stand-in for Minecraft's SoundEvents: the sounds the mods play.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent ITEM_FRAME_ADD_ITEM = SoundEvent.of("entity.item_frame.add_item");
    public static final SoundEvent ITEM_FRAME_REMOVE_ITEM = SoundEvent.of("entity.item_frame.remove_item");
    public static final SoundEvent ITEM_FRAME_ROTATE_ITEM = SoundEvent.of("entity.item_frame.rotate_item");

    private SoundEvents() {}
}
