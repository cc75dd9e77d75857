// Stand-in for Sable's Pose3d: turns plot positions into world positions (orientation, then position).
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.*;
import org.joml.*;

public record Pose3d(Vector3d position, Quaterniond orientation, Vector3d rotationPoint) implements Pose3dc {
    @Override public Vec3 transformPosition(Vec3 p) {
        Vector3d v = new Vector3d(p.x, p.y, p.z).sub(rotationPoint);
        orientation.transform(v).add(position);
        return new Vec3(v.x, v.y, v.z);
    }

    @Override public Vec3 transformNormal(Vec3 n) {
        Vector3d v = orientation.transform(new Vector3d(n.x, n.y, n.z));
        return new Vec3(v.x, v.y, v.z);
    }
}
