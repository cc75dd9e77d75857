package com.mirelor.copycatwheels;

/**
 * Shared static flags; the render channel and gunmu flags are set by commands.
 */
public class CopycatRenderState {

    /**
     * Both flags start true; the render command flips them at runtime and nothing persists them.
     */
    public static boolean renderBaseChannel = true;
    public static boolean renderOverrideChannel = true;

    /**
     * Debug toggle for Gunmu mode. Command-only; not persisted.
     */
    public static boolean gunmuMode = false;

    /**
     * Current tool mode for copycat applicator.
     */
    public static int currentToolMode = 0;

    /**
     * Preference for showing the camo material hint. Stored only in memory;
     * off by default.
     */
    public static boolean camoHintEnabled = false;

}
