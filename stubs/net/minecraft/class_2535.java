// Stand-in for Minecraft's ClientConnection: its remote address.
package net.minecraft;

import java.net.SocketAddress;

public record class_2535(SocketAddress method_10755) {
}
