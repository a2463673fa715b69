// Stand-in for Minecraft's ChatScreen.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String originalChatText) { super(class_2561.method_43470("Chat")); }

    /**
     * Adds no widgets, while Minecraft's ChatScreen creates its chat input field here.
     */
    @Override
    protected void init() {}
}
