// Stand-in for Minecraft's input utilities (InputUtil): the key type only.
package net.minecraft;

public final class class_3675 {
	public enum class_307 {
		field_1668
	}
}
