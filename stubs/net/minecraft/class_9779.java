// Stand-in for Minecraft's render tick counter (RenderTickCounter); the mod only receives it.
package net.minecraft;

public interface class_9779 {
}
