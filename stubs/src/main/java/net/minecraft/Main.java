// Stand-in for the game program: plays the player's actions read from standard input, one a line (chat TEXT,
// enter, mods, click N), and prints what the screen shows.
package net.minecraft;

import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class Main {
    public static final class_310 CLIENT = new class_310();
    private static final class_634 SERVER = CLIENT.field_1724.field_3944;

    public static void main(String[] args) throws IOException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println(act(line));
        }
    }

    public static void start() {
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
    }

    public static String act(String line) {
        String[] words = line.split(" ", 2);
        switch (words[0]) {
            case "chat" -> {
                class_408 chat = new class_408();
                CLIENT.method_1507(chat);
                chat.field_2382.setText(words.length > 1 ? words[1] : "");
                return "chat field: " + chat.field_2382.render();
            }
            case "enter" -> {
                if (CLIENT.currentScreen instanceof class_408 chat) {
                    chat.method_44056(chat.field_2382.method_1882(), true);
                    CLIENT.method_1507(null);
                }
                return "server got: " + SERVER.sent + "\nchat history: " + CLIENT.field_1705.method_1743().history;
            }
            case "mods" -> {
                ModMenuApi mod = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
                CLIENT.method_1507(mod.getModConfigScreenFactory().create(CLIENT.currentScreen));
                return screen();
            }
            case "click" -> {
                CLIENT.currentScreen.buttons.get(Integer.parseInt(words[1]) - 1).onPress();
                return screen();
            }
        }
        return "unknown action: " + line;
    }

    private static String screen() {
        class_437 screen = CLIENT.currentScreen;
        if (screen == null) {
            return "no screen open";
        }
        StringBuilder out = new StringBuilder("screen: " + screen.title);
        for (int i = 0; i < screen.buttons.size(); i++) {
            out.append("\n  button ").append(i + 1).append(": ").append(screen.buttons.get(i));
        }
        return out.toString();
    }
}
