// Stand-in for Minecraft's ClientPlayerEntity (class_746): the player's network handler.
package net.minecraft;

public class class_746 {
    public final class_634 field_3944 = new class_634();
}
