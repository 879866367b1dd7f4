package tam.apmcraft.client.config;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Stores APMCraft HUD preferences.
 */
@Environment(EnvType.CLIENT)
public class APMConfig {
	public boolean visible = true;
	public boolean showLiveApm = true;
	public boolean showPeakApm = true;
	/**
	 * The defaults of 8 match the Reset button in APMPositionScreen.
	 */
	public int x = 8;
	public int y = 8;
	public boolean showBackground = true;

	/**
	 * Clamps the HUD position between zero and the given maximum coordinates.
	 */
	public void clamp(int maxX, int maxY) {
		// A negative maximum is raised to 0 first, so maxX -10 puts x at 0.
		this.x = Math.max(0, Math.min(this.x, Math.max(0, maxX)));
		this.y = Math.max(0, Math.min(this.y, Math.max(0, maxY)));
	}
}
