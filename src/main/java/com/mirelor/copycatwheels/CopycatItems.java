package com.mirelor.copycatwheels;

import com.tterrag.registrate.util.entry.ItemEntry;

/**
 * Static item entry handles; null until they are assigned.
 */
public class CopycatItems {

    /**
     * Handles that stay null until assigned; readers must check for null before calling get().
     */
    public static ItemEntry<?> COPYCAT_WHEEL_MOUNT;
    public static ItemEntry<?> COPYCAT_WHEEL;
    public static ItemEntry<?> COPYCAT_REMOVER;
}
