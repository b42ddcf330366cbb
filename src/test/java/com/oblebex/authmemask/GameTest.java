package com.oblebex.authmemask;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.Main;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GameTest {
    private static final class_746 PLAYER = Main.CLIENT.field_1724;
    private static final List<String> SENT = PLAYER.field_3944.sent;
    private static final List<String> HISTORY = Main.CLIENT.field_1705.method_1743().history;

    @TempDir
    Path gameDir;

    @BeforeEach
    void startFresh() {
        // The stub loader reads this property on every getConfigDir call, so each test gets its
        // own empty config folder.
        System.setProperty("fabric.gameDir", this.gameDir.toString());
        // Restores the player in case an earlier test left it null.
        Main.CLIENT.field_1724 = PLAYER;
        AuthMeMaskClient.config().setEnabled(true);
    }

    @Test
    void clientStartLoadsTheStoredStateAndElseMasks() throws Exception {
        Main.start();
        assertTrue(AuthMeMaskClient.config().enabled());
        Path file = Files.createDirectories(this.gameDir.resolve("config")).resolve("authmemask.json");
        Files.writeString(file, "{\"enabled\":");
        Main.start();
        assertTrue(AuthMeMaskClient.config().enabled());
        Files.writeString(file, "{\"enabled\":false}");
        Main.start();
        assertFalse(AuthMeMaskClient.config().enabled());
    }

    @Test
    void settingsScreenTogglesAndSavesMasking() {
        assertEquals("screen: AuthMe Login Mask\n  button 1: [Masking: ON] at 113,110 size 200x20"
                + "\n  button 2: [Done] at 113,140 size 200x20", Main.act("mods"));
        assertTrue(Main.act("click 1").contains("button 1: [Masking: OFF] at 113,110 size 200x20"));
        MaskConfig saved = new MaskConfig();
        saved.load();
        assertFalse(saved.enabled());
        assertEquals("no screen open", Main.act("click 2"));
    }

    @Test
    void chatFieldDrawsPasswordsStarred() {
        assertEquals("chat field: /login *******", Main.act("chat /login hunter2"));
        // The field shows the last 70 characters.
        assertEquals("chat field: " + "*".repeat(65) + " tail", Main.act("chat /l " + "p".repeat(80) + " tail"));
        AuthMeMaskClient.config().setEnabled(false);
        assertEquals("chat field: /login hunter2", Main.act("chat /login hunter2"));
    }

    @Test
    void listedCommandGoesToHistoryStarredAndToTheServerReal() {
        // Both entries come back without the leading space, and the server gets the command
        // without its slash.
        send(" /register pw1 pw1");
        assertEquals(List.of("command register pw1 pw1", "/register *** ***"), last());
    }

    @Test
    void otherTextMaskingOffAndNoPlayerTakeTheGamesOwnPath() {
        send("hello");
        assertEquals(List.of("chat hello", "hello"), last());
        AuthMeMaskClient.config().setEnabled(false);
        send("/login pw");
        assertEquals(List.of("command login pw", "/login pw"), last());
        AuthMeMaskClient.config().setEnabled(true);
        Main.CLIENT.field_1724 = null;
        send("/login pw2");
        // With no player the stub returns after adding to history, so the newest server entry is
        // still the earlier /login pw while history gets the text unstarred.
        assertEquals(List.of("command login pw", "/login pw2"), last());
    }

    private static void send(String text) {
        Main.act("chat " + text);
        Main.act("enter");
    }

    private static List<String> last() {
        return List.of(SENT.get(SENT.size() - 1), HISTORY.get(HISTORY.size() - 1));
    }
}
