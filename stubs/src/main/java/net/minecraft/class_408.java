// Stand-in for Minecraft's ChatScreen (class_408): the chat field, and sending what is typed.
package net.minecraft;

public class class_408 extends class_437 {
    protected class_342 field_2382;

    public class_408() {
        super(class_2561.method_43471("chat_screen.title"));
    }

    @Override
    protected void method_25426() {
        this.field_2382 = new class_342(this.field_22789 - 4);
    }

    /**
     * Unlike the game, the text is neither trimmed nor normalized, and empty text is still sent.
     */
    public void method_44056(String chatText, boolean addToHistory) {
        if (addToHistory) {
            this.field_22787.field_1705.method_1743().method_1803(chatText);
        }
        if (this.field_22787.field_1724 == null) {
            return;
        }
        class_634 networkHandler = this.field_22787.field_1724.field_3944;
        if (chatText.startsWith("/")) {
            networkHandler.method_45730(chatText.substring(1));
        } else {
            networkHandler.sendChatMessage(chatText);
        }
    }
}
