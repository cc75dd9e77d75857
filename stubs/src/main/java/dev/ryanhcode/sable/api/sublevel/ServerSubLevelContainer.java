// Stand-in for Sable's server container and its physics step: each actor of each sub-level acts once per step.
package dev.ryanhcode.sable.api.sublevel;

import dev.ryanhcode.sable.api.block.*;
import dev.ryanhcode.sable.sublevel.*;

public class ServerSubLevelContainer extends SubLevelContainer {
    public void physicsStep(double timeStep) {
        for (SubLevel sub : getAllSubLevels()) {
            for (BlockEntitySubLevelActor actor : sub.getPlot().getBlockEntityActors()) {
                actor.sable$physicsTick((ServerSubLevel) sub, timeStep);
            }
        }
    }
}
