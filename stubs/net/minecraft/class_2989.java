// Stand-in for the game's loaded advancements by id.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class class_2989 {
	public final Map<class_2960, class_8779> byId = new HashMap<>();

	public class_8779 method_12896(class_2960 id) {
		return byId.get(id);
	}

	public Collection<class_8779> method_12893() {
		return byId.values();
	}
}
