// Stand-in for the game's player on the server, whose messages go to standard output.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 {
	private final MinecraftServer server;
	private final class_2985 tracker = new class_2985(this);

	public class_3222(MinecraftServer server) {
		this.server = server;
	}

	public MinecraftServer method_5682() {
		return server;
	}

	public class_2985 method_14236() {
		return tracker;
	}

	public void method_7353(class_2561 text, boolean overlay) {
		System.out.println((overlay ? "[action bar] " : "[chat] ") + text.text());
	}
}
