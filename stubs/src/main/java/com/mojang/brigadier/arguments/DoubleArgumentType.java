// Stand-in for Brigadier's DoubleArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.*;

public class DoubleArgumentType extends NumberArgumentType<Double> {
    private DoubleArgumentType(double min, double max) { super(Double::valueOf, min, max); }

    /**
     * This is the only factory here. Brigadier's DoubleArgumentType also has doubleArg() and
     * doubleArg(min).
     */
    public static DoubleArgumentType doubleArg(double min, double max) { return new DoubleArgumentType(min, max); }

    public static double getDouble(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Double.class); }
}
