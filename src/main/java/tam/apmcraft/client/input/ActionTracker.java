package tam.apmcraft.client.input;

import java.util.ArrayDeque;
import java.util.Deque;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_408;

import tam.apmcraft.client.screen.APMPositionScreen;

/**
 * Counts input actions over a rolling one-minute window and caches the live and peak APM for the HUD.
 */
@Environment(EnvType.CLIENT)
public final class ActionTracker {
	/**
	 * Because the window is exactly one minute, the deque size is the APM with no scaling.
	 */
	private static final long DISPLAY_WINDOW_MILLIS = 60_000L;
	private static final long HUD_UPDATE_INTERVAL_MILLIS = 2_000L;
	private static final Deque<Long> ACTION_TIMESTAMPS = new ArrayDeque<>();
	private static int cachedCurrentApm;
	private static int peakApm;
	private static long lastHudUpdateAt;

	private ActionTracker() {
	}

	/**
	 * Records a single in-game action from keyboard or mouse input.
	 */
	public static void recordAction(class_310 client) {
		if (!shouldTrack(client)) {
			return;
		}

		long now = System.currentTimeMillis();
		ACTION_TIMESTAMPS.addLast(now);
		// Pruning on every record stops the deque from growing past one minute of timestamps
		// between ticks.
		prune(now, DISPLAY_WINDOW_MILLIS);
	}

	/**
	 * Updates the cached HUD values at most once every two seconds.
	 */
	public static void tick(class_310 client) {
		// Leaving a world clears the count and the peak, so each session starts at zero.
		if (client.field_1724 == null || client.field_1687 == null) {
			reset();
			return;
		}

		long now = System.currentTimeMillis();
		prune(now, DISPLAY_WINDOW_MILLIS);

		// A zero lastHudUpdateAt, as set by reset, forces an update on the first tick; after that
		// the HUD lags by up to two seconds.
		if (lastHudUpdateAt == 0L || now - lastHudUpdateAt >= HUD_UPDATE_INTERVAL_MILLIS) {
			cachedCurrentApm = ACTION_TIMESTAMPS.size();
			// The peak only rises, and only from these sampled values.
			peakApm = Math.max(peakApm, cachedCurrentApm);
			lastHudUpdateAt = now;
		}
	}

	public static int getCurrentApm() {
		return cachedCurrentApm;
	}

	public static int getPeakApm() {
		return peakApm;
	}

	/**
	 * Returns whether the current client state should accept action input.
	 */
	private static boolean shouldTrack(class_310 client) {
		// Clicks made on APMPositionScreen, such as dragging the preview, are not counted, and
		// neither is input while class_408 is open.
		return client != null
			&& client.field_1724 != null
			&& client.field_1687 != null
			&& !(client.field_1755 instanceof APMPositionScreen)
			&& !(client.field_1755 instanceof class_408);
	}

	/**
	 * Removes timestamps that fall outside the desired rolling window.
	 */
	private static void prune(long now, long windowMillis) {
		long cutoff = now - windowMillis;
		// The strict comparison keeps a timestamp that is exactly 60 000 ms old.
		while (!ACTION_TIMESTAMPS.isEmpty() && ACTION_TIMESTAMPS.peekFirst() < cutoff) {
			ACTION_TIMESTAMPS.removeFirst();
		}
	}

	/**
	 * Clears tracked activity when gameplay is not active.
	 */
	private static void reset() {
		ACTION_TIMESTAMPS.clear();
		cachedCurrentApm = 0;
		peakApm = 0;
		lastHudUpdateAt = 0L;
	}
}
