// Stand-in for the game's loaded advancement: its id and its criteria's names.
package net.minecraft;

import java.util.Set;

public record class_8779(class_2960 comp_1919, Set<String> criteria) {
}
