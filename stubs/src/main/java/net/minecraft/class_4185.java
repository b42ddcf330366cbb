// Stand-in for Minecraft's ButtonWidget (class_4185) and its builder: label, bounds and press action.
package net.minecraft;

public class class_4185 {
    private final PressAction action;
    private class_2561 message;
    private String bounds = "";

    private class_4185(class_2561 message, PressAction action) {
        this.message = message;
        this.action = action;
    }

    public static Builder method_46430(class_2561 message, PressAction action) {
        return new Builder(new class_4185(message, action));
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void onPress() {
        this.action.onPress(this);
    }

    @Override
    public String toString() {
        return "[" + this.message + "] " + this.bounds;
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public record Builder(class_4185 button) {
        public Builder method_46434(int x, int y, int width, int height) {
            this.button.bounds = "at " + x + "," + y + " size " + width + "x" + height;
            return this;
        }

        /**
         * The game's builder makes a new button on each call; this returns the one instance every
         * time.
         */
        public class_4185 method_46431() {
            return this.button;
        }
    }
}
