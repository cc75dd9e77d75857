// Stand-in for Mojang's InputConstants: key codes and which keys the host holds down.
package com.mojang.blaze3d.platform;

import java.util.*;

public final class InputConstants {
    public static final int KEY_H = 72;
    public static final int KEY_LALT = 342;
    public static final int KEY_RALT = 346;
    private static final Set<Integer> DOWN = new HashSet<>();

    private InputConstants() {}

    /**
     * Reads setKeyDown state, not GLFW.
     */
    public static boolean isKeyDown(int key) { return DOWN.contains(key); }

    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key);
        else DOWN.remove(key);
    }

    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
