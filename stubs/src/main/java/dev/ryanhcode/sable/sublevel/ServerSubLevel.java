// Stand-in for Sable's ServerSubLevel.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.*;
import dev.ryanhcode.sable.sublevel.plot.*;

public class ServerSubLevel extends SubLevel {
    public ServerSubLevel(LevelPlot plot, Pose3dc pose) { super(plot, pose); }
}
