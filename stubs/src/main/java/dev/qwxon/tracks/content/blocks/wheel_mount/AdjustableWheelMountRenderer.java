// Stand-in for Create: Tracks' AdjustableWheelMountRenderer: the wheel mount renderer Tracks uses.
package dev.qwxon.tracks.content.blocks.wheel_mount;

import dev.ryanhcode.offroad.content.blocks.wheel_mount.*;
import net.minecraft.client.renderer.blockentity.*;

public class AdjustableWheelMountRenderer extends WheelMountRenderer {
    public AdjustableWheelMountRenderer(BlockEntityRendererProvider.Context context) { super(context); }
}
