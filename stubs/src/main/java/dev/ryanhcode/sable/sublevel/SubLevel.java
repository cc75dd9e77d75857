// Stand-in for Sable's SubLevel: a moving piece of world kept in a plot, with its pose.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.*;
import dev.ryanhcode.sable.sublevel.plot.*;

public class SubLevel {
    private final LevelPlot plot;
    protected Pose3dc pose;

    public SubLevel(LevelPlot plot, Pose3dc pose) {
        this.plot = plot;
        this.pose = pose;
    }

    public LevelPlot getPlot() { return plot; }

    public Pose3dc logicalPose() { return pose; }
}
