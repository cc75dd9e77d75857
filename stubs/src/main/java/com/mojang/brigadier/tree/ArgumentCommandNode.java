// Stand-in for Brigadier's ArgumentCommandNode: matches a token its argument type parses.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.exceptions.*;
import java.util.function.*;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Predicate<S> requirement, Command<S> command) {
        super(name, requirement, command);
        this.type = type;
    }

    public ArgumentType<T> getType() {
        return type;
    }

    public T parse(String token) throws CommandSyntaxException {
        StringReader reader = new StringReader(token);
        T value = type.parse(reader);
        return reader.canRead() ? null : value;
    }
}
