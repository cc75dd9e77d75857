// Stand-in for Brigadier's FloatArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.*;

public class FloatArgumentType extends NumberArgumentType<Float> {
    private FloatArgumentType() { super(Float::valueOf, -Float.MAX_VALUE, Float.MAX_VALUE); }

    /**
     * Only the unbounded factory exists here. Brigadier also offers floatArg(min) and
     * floatArg(min, max).
     */
    public static FloatArgumentType floatArg() { return new FloatArgumentType(); }

    public static float getFloat(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Float.class); }
}
