// Stand-in for the game's dedicated server, run with one player.
package net.minecraft.server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_8779;

public class MinecraftServer {
	private static final Pattern ADVANCEMENT_FILE = Pattern.compile("([^/]+)/advancement/(.+)\\.json");

	private final class_2989 advancements = new class_2989();

	public class_2989 method_3851() {
		return advancements;
	}

	public void method_3735() throws Exception {
		Path data = Path.of(MinecraftServer.class.getResource("/data").toURI());
		try (Stream<Path> files = Files.walk(data)) {
			for (Path file : files.toList()) {
				Matcher matcher = ADVANCEMENT_FILE.matcher(data.relativize(file).toString());
				if (matcher.matches()) {
					class_2960 id = class_2960.method_60655(matcher.group(1), matcher.group(2));
					// Keeps only the criteria names, so every criterion is required; the game
					// honours an advancement's requirements groups.
					advancements.byId.put(id, new class_8779(id, JsonParser.parseString(Files.readString(file))
							.getAsJsonObject().getAsJsonObject("criteria").keySet()));
				}
			}
		}
	}

	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer();
		server.method_3735();
		ServerLifecycleEvents.SERVER_STARTED.listeners.forEach(listener -> listener.onServerStarted(server));
		class_3222 player = new class_3222(server);
		// Passes null as the packet sender, where Fabric API passes a real one.
		ServerPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(new class_3244(player), null, server));
		for (String arg : args) {
			String[] id = arg.split(":");
			class_8779 advancement = server.advancements.method_12896(class_2960.method_60655(id[0], id[1]));
			for (String criterion : advancement.criteria()) {
				player.method_14236().method_12878(advancement, criterion);
			}
		}
	}
}
