// Stand-in for the game's client, which a dedicated server never starts.
package net.minecraft;

public class class_310 {
}
