// Stand-in for Minecraft's client main class: a client in a world, with a GUI of 427 by 240,
// that starts the mods, ticks 20 times a second and takes one command a line from standard input (see README.md).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.lwjgl.glfw.GLFW;

public final class Main {
	private static final long WINDOW = 1L;
	private static final long TICK_NANOS = 50_000_000L;
	private static final class_11910 LEFT_BUTTON = new class_11910(GLFW.GLFW_MOUSE_BUTTON_LEFT);
	private static final class_9779 TICK_COUNTER = new class_9779() {
	};

	public static void main(String[] args) throws InterruptedException {
		int gameDirIndex = List.of(args).indexOf("--gameDir");
		FabricLoader.getInstance().setGameDir(Path.of(gameDirIndex < 0 ? "." : args[gameDirIndex + 1]));
		class_310 client = new class_310();
		// The client is in a world before any mod starts, and the entrypoints run from here. In
		// Fabric, the loader starts them while the client is created, before there is any world.
		run(client, new String[] {"join"});
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try {
				new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
			} finally {
				lines.add("quit");
			}
		});
		reader.setDaemon(true);
		reader.start();

		long nextTick = System.nanoTime();
		long readAt = nextTick;
		// Unlike Minecraft's loop, nothing is drawn except on a frame command. A wait command
		// stops command reading for the given seconds while end-of-tick events keep firing.
		while (true) {
			long now = System.nanoTime();
			if (now >= nextTick) {
				ClientTickEvents.END_CLIENT_TICK.forEach(listener -> listener.onEndTick(client));
				nextTick += TICK_NANOS;
			} else if (now < readAt) {
				TimeUnit.NANOSECONDS.sleep(Math.min(nextTick, readAt) - now);
			} else {
				String line = lines.poll(nextTick - now, TimeUnit.NANOSECONDS);
				String[] words = line == null ? new String[] {""} : line.trim().split("\\s+");
				if (words[0].equals("quit")) {
					return;
				} else if (words[0].equals("wait")) {
					readAt = System.nanoTime() + (long) (Double.parseDouble(words[1]) * 1e9);
				} else {
					run(client, words);
				}
			}
		}
	}

	private static void run(class_310 client, String[] words) {
		switch (words[0]) {
			case "key" -> {
				class_11908 keyEvent = new class_11908(Integer.parseInt(words[1]));
				client.field_1774.method_1466(WINDOW, GLFW.GLFW_PRESS, keyEvent);
				client.field_1774.method_1466(WINDOW, GLFW.GLFW_RELEASE, keyEvent);
			}
			case "click" -> press(client, words[1], words[2], words[1], words[2]);
			case "drag" -> press(client, words[1], words[2], words[3], words[4]);
			case "modmenu" -> FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)
				.forEach(api -> client.method_1507(api.getModConfigScreenFactory().create(client.field_1755)));
			case "leave" -> {
				client.field_1724 = null;
				client.field_1687 = null;
			}
			case "join" -> {
				client.field_1724 = new Object();
				client.field_1687 = new Object();
			}
			case "frame" -> {
				System.out.println("frame");
				class_332 guiGraphics = new class_332();
				if (client.field_1687 != null) {
					HudElementRegistry.render(guiGraphics, TICK_COUNTER);
				}
				if (client.field_1755 != null) {
					client.field_1755.method_25394(guiGraphics, 0, 0, 0);
				}
			}
			default -> {
			}
		}
	}

	/**
	 * Presses the left button, moves and releases it.
	 */
	private static void press(class_310 client, String fromX, String fromY, String toX, String toY) {
		client.field_1729.method_1600(WINDOW, Double.parseDouble(fromX), Double.parseDouble(fromY));
		client.field_1729.method_1601(WINDOW, LEFT_BUTTON, GLFW.GLFW_PRESS);
		if (!fromX.equals(toX) || !fromY.equals(toY)) {
			client.field_1729.method_1600(WINDOW, Double.parseDouble(toX), Double.parseDouble(toY));
		}
		client.field_1729.method_1601(WINDOW, LEFT_BUTTON, GLFW.GLFW_RELEASE);
	}
}
