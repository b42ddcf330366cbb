// Stand-in for Minecraft's MinecraftClient (class_310): the player, the HUD and the open screen.
package net.minecraft;

public class class_310 {
    public class_746 field_1724 = new class_746();
    public final class_329 field_1705 = new class_329();
    public class_437 currentScreen;

    public void method_1507(class_437 screen) {
        this.currentScreen = screen;
        if (screen != null) {
            screen.init(this, 427, 240);
        }
    }
}
