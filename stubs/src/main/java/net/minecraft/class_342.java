// Stand-in for Minecraft's TextFieldWidget (class_342): draws the visible end of its text, 6 pixels a character.
package net.minecraft;

import java.util.function.BiFunction;

public class class_342 {
    private final int width;
    private String text = "";
    private BiFunction<String, Integer, class_5481> field_2099 = (visibleText, firstCharacterIndex) -> () -> visibleText;

    public class_342(int width) {
        this.width = width;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String method_1882() {
        return this.text;
    }

    public void method_1854(BiFunction<String, Integer, class_5481> renderTextProvider) {
        this.field_2099 = renderTextProvider;
    }

    public String render() {
        // The game measures glyph widths with its text renderer instead of a fixed width / 6.
        int firstCharacterIndex = Math.max(0, this.text.length() - this.width / 6);
        return this.field_2099.apply(this.text.substring(firstCharacterIndex), firstCharacterIndex).string();
    }
}
