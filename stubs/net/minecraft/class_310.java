// Stand-in for Minecraft's client: the player, the server entry, the current screen, and the client's executor,
// which runs a task while it holds the client, as the host's event loop does for each event.
package net.minecraft;

import java.util.concurrent.Executor;

public class class_310 implements Executor {
    private static class_310 instance;
    private final class_642 serverEntry;
    public class_746 field_1724;
    public class_437 field_1755;

    public class_310(class_642 serverEntry) {
        this.serverEntry = serverEntry;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public class_642 method_1558() { return serverEntry; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 427, 240);
    }

    @Override
    public synchronized void execute(Runnable task) { task.run(); }
}
