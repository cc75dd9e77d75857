// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.*;

public class IntegerArgumentType extends NumberArgumentType<Integer> {
    private IntegerArgumentType(int min, int max) { super(Integer::valueOf, min, max); }

    public static IntegerArgumentType integer() { return integer(Integer.MIN_VALUE, Integer.MAX_VALUE); }

    /**
     * Brigadier also has integer(min), which this stub lacks.
     */
    public static IntegerArgumentType integer(int min, int max) { return new IntegerArgumentType(min, max); }

    public static int getInteger(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Integer.class); }
}
