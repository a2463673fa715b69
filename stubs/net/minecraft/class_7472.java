// Stand-in for Minecraft's ChatCommandC2SPacket: a command (without its slash) sent to the server.
package net.minecraft;

public record class_7472(String command) {
}
