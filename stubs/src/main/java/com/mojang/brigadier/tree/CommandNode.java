// Stand-in for Brigadier's CommandNode and its kinds.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.exceptions.*;
import java.util.*;
import java.util.function.*;

/**
 * One class serves as root, literal and argument node, unlike Brigadier's separate node classes. A
 * null type marks a literal matched by its name, and any other type marks an argument parsed from
 * the token.
 */
public class CommandNode<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    private Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
    }

    public Command<S> getCommand() { return command; }

    public CommandNode<S> addChild(CommandNode<S> node) {
        var old = children.putIfAbsent(node.name, node);
        if (old == null) return node;
        if (node.command != null) old.command = node.command;
        node.children.values().forEach(old::addChild);
        return old;
    }

    public CommandNode<S> match(String token, S source, Map<String, Object> args) throws CommandSyntaxException {
        var next = children.get(token);
        if (next != null && next.type == null && next.requirement.test(source)) return next;
        CommandSyntaxException error = null;
        for (var child : children.values()) {
            if (child.type == null || !child.requirement.test(source)) continue;
            try {
                var r = new StringReader(token);
                var v = child.type.parse(r);
                // A token the type reads only in part, like true! for a boolean, skips this child
                // without an error. Brigadier reports trailing data instead.
                if (v != null && !r.canRead()) {
                    args.put(child.name, v);
                    return child;
                }
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
            }
        }
        // Throws the first child's error even when several children failed. Brigadier throws a
        // recorded error only when exactly one was recorded, and otherwise reports an unknown
        // command or argument.
        if (error != null) throw error;
        return null;
    }
}
