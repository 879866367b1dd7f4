/*
 * Hooks the start of method_1601 and reports each mouse button event whose action is GLFW_PRESS to
 * ActionTracker. ActionTracker decides whether to count it, and the original method then runs
 * unchanged.
 */
package tam.apmcraft.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tam.apmcraft.client.input.ActionTracker;

/**
 * Counts each mouse button press as one in-game action.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_312.class)
public class MouseHandlerMixin {
	/**
	 * Gives the injected code access to the target's client field, which it passes to
	 * recordAction.
	 */
	@Shadow
	@Final
	private class_310 field_1779;

	@Inject(method = "method_1601", at = @At("HEAD"))
	private void apmcraft$recordMousePress(long windowPointer, class_11910 buttonInfo, int action, CallbackInfo ci) {
		// Presses are counted and releases are ignored, so a single click counts as one action and
		// not two.
		if (action == GLFW.GLFW_PRESS) {
			ActionTracker.recordAction(this.field_1779);
		}
	}
}
