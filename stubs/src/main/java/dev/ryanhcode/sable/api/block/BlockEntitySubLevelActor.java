// Stand-in for Sable's BlockEntitySubLevelActor: a block entity that acts on each physics step of its sub-level.
package dev.ryanhcode.sable.api.block;

import dev.ryanhcode.sable.sublevel.*;

public interface BlockEntitySubLevelActor {
    default void sable$physicsTick(ServerSubLevel subLevel, double timeStep) {}
}
