// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): keeps what would go to the server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_634 {
    public final List<String> sent = new ArrayList<>();

    public void method_45730(String command) {
        this.sent.add("command " + command);
    }

    public void sendChatMessage(String message) {
        this.sent.add("chat " + message);
    }
}
