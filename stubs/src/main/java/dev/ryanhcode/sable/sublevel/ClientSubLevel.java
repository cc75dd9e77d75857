// Stand-in for Sable's ClientSubLevel: its render pose (no interpolation in this stand-in).
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.*;
import dev.ryanhcode.sable.sublevel.plot.*;

public class ClientSubLevel extends SubLevel {
    public ClientSubLevel(LevelPlot plot, Pose3dc pose) { super(plot, pose); }

    public Pose3dc renderPose(float partialTick) { return pose; }
}
