/*
 * Hooks the start of method_1466 and reports each key event whose action is GLFW_PRESS to
 * ActionTracker. ActionTracker decides whether to count it, and the original method then runs
 * unchanged.
 */
package tam.apmcraft.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import tam.apmcraft.client.input.ActionTracker;

/**
 * Counts each newly pressed key as one in-game action.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_309.class)
public class KeyboardHandlerMixin {
	/**
	 * Gives the injected code access to the target's client field, which it passes to
	 * recordAction.
	 */
	@Shadow
	@Final
	private class_310 field_1678;

	@Inject(method = "method_1466", at = @At("HEAD"))
	private void apmcraft$recordKeyPress(long windowPointer, int action, class_11908 keyEvent, CallbackInfo ci) {
		// Only GLFW_PRESS is counted. A held key that produces GLFW_REPEAT events, and any
		// release, adds no actions.
		if (action == GLFW.GLFW_PRESS) {
			ActionTracker.recordAction(this.field_1678);
		}
	}
}
