// Stand-in for Minecraft's OrderedText (class_5481): the characters that a widget draws.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    String string();
}
