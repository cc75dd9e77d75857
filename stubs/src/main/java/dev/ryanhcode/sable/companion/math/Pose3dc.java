// Stand-in for Sable's Pose3dc: a read-only position and orientation.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.*;

public interface Pose3dc {
    Vec3 transformPosition(Vec3 local);

    Vec3 transformNormal(Vec3 local);
}
