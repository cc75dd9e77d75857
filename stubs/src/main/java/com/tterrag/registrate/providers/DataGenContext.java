// Stand-in for Registrate's DataGenContext.
package com.tterrag.registrate.providers;

public record DataGenContext<R, E extends R>(String getName) {
}
