// Stand-in for Minecraft's DataComponentType: a named key for item stack data.
package net.minecraft.core.component;

public record DataComponentType<T>(String name) {
}
