// Stand-in for Minecraft's ChatHud (class_338): keeps the chat history.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
    public final List<String> history = new ArrayList<>();

    public void method_1803(String message) {
        this.history.add(message);
    }
}
