// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;

import java.util.*;

public record CommandContext<S>(S getSource, Map<String, Object> args) {
    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        if (!args.containsKey(name)) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        // No type check here. Brigadier throws IllegalArgumentException when the stored value is
        // not of clazz, while this unchecked cast fails only where the value is used.
        return (V) args.get(name);
    }
}
