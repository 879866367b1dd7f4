// Stand-in for Fabric API's HudElementRegistry: no vanilla element is drawn here, so each one follows the last.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class HudElementRegistry {
	private static final List<HudElement> ELEMENTS = new ArrayList<>();

	public static void attachElementAfter(class_2960 beforeThis, class_2960 identifier, HudElement element) {
		// Appends; Fabric API places it after beforeThis.
		ELEMENTS.add(element);
	}

	public static void render(class_332 context, class_9779 tickCounter) {
		for (HudElement element : ELEMENTS) {
			element.render(context, tickCounter);
		}
	}
}
