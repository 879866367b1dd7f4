// Stand-in for Minecraft's game options (GameOptions): the hidden-HUD flag only.
package net.minecraft;

public class class_315 {
	public boolean field_1842;
}
