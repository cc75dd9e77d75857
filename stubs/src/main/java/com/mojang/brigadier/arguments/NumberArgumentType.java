// Base of Brigadier's number argument stand-ins.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.*;
import java.util.*;
import java.util.function.*;

abstract class NumberArgumentType<T extends Number> implements ArgumentType<T> {
    private final Function<String, T> parser;
    private final T min, max;

    NumberArgumentType(Function<String, T> parser, T min, T max) {
        this.parser = parser;
        this.min = min;
        this.max = max;
    }

    @Override
    public T parse(StringReader reader) throws CommandSyntaxException {
        var kind = min.getClass().getSimpleName();
        T v;
        try {
            v = parser.apply(reader.read("[0-9.-]*"));
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected " + kind.toLowerCase(Locale.ROOT));
        }
        if (v.doubleValue() < min.doubleValue()) throw new CommandSyntaxException(kind + " must not be less than " + min + ", found " + v);
        if (v.doubleValue() > max.doubleValue()) throw new CommandSyntaxException(kind + " must not be more than " + max + ", found " + v);
        return v;
    }
}
