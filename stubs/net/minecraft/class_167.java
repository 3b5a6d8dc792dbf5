// Stand-in for the game's progress of one player on one advancement.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_167 {
	final Set<String> remaining;

	class_167(Set<String> criteria) {
		remaining = new LinkedHashSet<>(criteria);
	}

	/**
	 * Every criterion is needed here; the game tests requirement groups instead.
	 */
	public boolean method_740() {
		return remaining.isEmpty();
	}

	public List<String> method_731() {
		return new ArrayList<>(remaining);
	}
}
