// Stand-in for Minecraft's ButtonWidget, its press action and its builder.
package net.minecraft;

public class class_4185 {
    public final class_2561 message;
    private final class_4241 onPress;
    private int x, y, width, height;

    protected class_4185(class_2561 message, class_4241 onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    /**
     * A button built without method_46434 keeps 0 for position and size, while Minecraft's builder
     * defaults to 150 by 20.
     */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(new class_4185(message, onPress)); }

    public void method_25306() { onPress.onPress(this); }

    @Override
    public String toString() { return "button " + message.getString() + " at " + x + "," + y + " " + width + "x" + height; }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public record class_7840(class_4185 button) {
        public class_7840 method_46434(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }

        public class_4185 method_46431() { return button; }
    }
}
