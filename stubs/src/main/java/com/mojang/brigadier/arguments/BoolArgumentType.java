// Stand-in for Brigadier's BoolArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;

public class BoolArgumentType implements ArgumentType<Boolean> {
    public static BoolArgumentType bool() { return new BoolArgumentType(); }

    public static boolean getBool(CommandContext<?> ctx, String name) { return ctx.getArgument(name, Boolean.class); }

    @Override
    public Boolean parse(StringReader reader) throws CommandSyntaxException {
        var s = reader.read("[\\w.+-]*");
        // An empty token fails here with the invalid-boolean message. Brigadier reports an
        // expected-boolean error for it instead, and also accepts quoted input.
        if (s.matches("true|false")) return s.equals("true");
        throw new CommandSyntaxException("Invalid boolean, expected true or false but found '" + s + "'");
    }
}
