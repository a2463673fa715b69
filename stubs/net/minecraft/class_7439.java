// Stand-in for Minecraft's SystemMessageS2CPacket: a system chat message from the server.
package net.minecraft;

public record class_7439(class_2561 comp_763) {
}
