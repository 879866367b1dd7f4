// Stand-in for Minecraft's mouse input (MouseInput): the button, 0 for the left one.
package net.minecraft;

public record class_11910(int comp_4801) {
}
