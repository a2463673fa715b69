// Stand-in for Minecraft's ClientPlayerEntity: the player's name and network handler.
package net.minecraft;

public class class_746 {
    public final class_634 field_3944;
    private final class_2561 name;

    public class_746(class_2561 name, class_634 networkHandler) {
        this.name = name;
        this.field_3944 = networkHandler;
    }

    public class_2561 method_5477() { return name; }
}
