// Stand-in for the game's tracker of one player's advancements.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2985 {
	private final class_3222 field_13391;
	private final Map<class_8779, class_167> progress = new HashMap<>();

	public class_2985(class_3222 player) {
		field_13391 = player;
	}

	public class_167 method_12882(class_8779 advancement) {
		return progress.computeIfAbsent(advancement, a -> new class_167(a.criteria()));
	}

	public boolean method_12878(class_8779 advancement, String criterion) {
		class_167 advancementProgress = method_12882(advancement);
		if (!advancementProgress.remaining.remove(criterion)) {
			return false;
		}
		// Announces any completion; the game checks the display's announce setting first.
		if (advancementProgress.method_740()) {
			field_13391.method_7353(class_2561.method_43470("Made the advancement " + advancement.comp_1919()), false);
		}
		return true;
	}
}
