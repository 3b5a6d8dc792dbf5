// Stand-in for the game's dedicated server.
package net.minecraft.server;

import net.minecraft.class_2989;

public class MinecraftServer {
	private final class_2989 advancements = new class_2989();

	public class_2989 method_3851() {
		return advancements;
	}

	public void method_3735() {
	}
}
