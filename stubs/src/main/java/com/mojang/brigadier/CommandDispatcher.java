// Stand-in for Brigadier's CommandDispatcher: parses and runs commands for real.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.tree.*;
import java.util.*;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return (LiteralCommandNode<S>) root.getChildren().get(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> args = new HashMap<>();
        for (String token : input.split(" ", -1)) {
            CommandNode<S> next = node.getChildren().get(token);
            if (!(next instanceof LiteralCommandNode) || !next.canUse(source)) next = null;
            CommandSyntaxException error = null;
            for (CommandNode<S> child : node.getChildren().values()) {
                if (next != null) break;
                if (!(child instanceof ArgumentCommandNode) || !child.canUse(source)) continue;
                try {
                    Object value = ((ArgumentCommandNode<S, ?>) child).parse(token);
                    if (value != null) {
                        args.put(child.getName(), value);
                        next = child;
                    }
                } catch (CommandSyntaxException e) {
                    if (error == null) error = e;
                }
            }
            if (next == null) throw error != null ? error : unknown();
            node = next;
        }
        if (node.getCommand() == null) throw unknown();
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    private static CommandSyntaxException unknown() {
        return new CommandSyntaxException("Unknown or incomplete command");
    }
}
