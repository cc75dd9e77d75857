// Stand-in for Create: Tracks' WheelMountOffsetAccess: a wheel mount's lateral, longitudinal and height offsets.
package dev.qwxon.tracks.mixin_interface;

public interface WheelMountOffsetAccess {
    double tracks$getLerpedLateralOffset(float partialTick);

    double tracks$getLerpedLongitudinalOffset(float partialTick);

    double tracks$getLerpedHeightOffset(float partialTick);

    void tracks$setOffsets(double lateral, double longitudinal, double height);
}
