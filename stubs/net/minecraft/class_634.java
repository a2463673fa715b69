// Stand-in for Minecraft's ClientPlayNetworkHandler: shows system chat and prints what is sent to the server.
package net.minecraft;

public class class_634 {
    private final class_2535 connection;

    public class_634(class_2535 connection) { this.connection = connection; }

    public class_2535 method_48296() { return connection; }

    public void handleSystemChat(class_7439 packet) { System.out.println("[chat] " + packet.comp_763().getString()); }

    public void method_52787(class_7472 packet) { System.out.println("-> /" + packet.command()); }
}
