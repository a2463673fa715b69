// Stand-in for Minecraft's client main: connected to --server as --username, it reads one host event a line (join,
// system TEXT, chat, press N, type N TEXT) and prints the current screen after each, in place of the renderer.
package net.minecraft.client.main;

import io.wispforest.owo.ui.component.LabelComponent;
import io.wispforest.owo.ui.component.TextBoxComponent;
import io.wispforest.owo.ui.container.FlowLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_2535;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_4185;
import net.minecraft.class_634;
import net.minecraft.class_642;
import net.minecraft.class_7439;
import net.minecraft.class_746;

public class Main {
    private static final List<Object> widgets = new ArrayList<>();

    public static void main(String[] args) throws InterruptedException {
        // The client's own group: end of input waits for the threads started in it.
        Thread client = new Thread(new ThreadGroup("client"), () -> run(List.of(args)), "Render thread");
        client.start();
        client.join();
    }

    private static void run(List<String> args) {
        String username = arg(args, "--username", "Player"), server = arg(args, "--server", null);
        class_310 mc = new class_310(server == null ? null : new class_642(server));
        // Minecraft's client takes the port from a separate --port option, but this stub ignores
        // any such option, always uses port 25565 and leaves the host unresolved.
        class_634 handler = new class_634(new class_2535(server == null ? null : InetSocketAddress.createUnresolved(server, 25565)));
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] word = line.split(" ", 3);
                synchronized (mc) {
                    try {
                        switch (word[0]) {
                            case "join" -> mc.field_1724 = new class_746(class_2561.method_43470(username), handler);
                            case "system" -> handler.handleSystemChat(new class_7439(class_2561.method_43470(line.substring(line.indexOf(' ') + 1))));
                            case "chat" -> mc.method_1507(new class_408(""));
                            case "press" -> ((class_4185) widgets.get(Integer.parseInt(word[1]))).method_25306();
                            case "type" -> ((TextBoxComponent) widgets.get(Integer.parseInt(word[1]))).method_1852(word.length > 2 ? word[2] : "");
                            default -> System.out.println("unknown event: " + line);
                        }
                    } catch (RuntimeException e) {
                        System.out.println("can't do '" + line + "': " + e);
                    }
                    widgets.clear();
                    System.out.println(mc.field_1755 == null ? "== no screen ==" : "== " + mc.field_1755.field_22785.getString()
                            + " ==\n" + show(mc.field_1755.widgets, false));
                }
            }
            ThreadGroup threads = Thread.currentThread().getThreadGroup();
            for (Thread[] started = new Thread[16]; threads.activeCount() > 1; )
                for (int i = threads.enumerate(started) - 1; i >= 0; i--)
                    if (started[i] != Thread.currentThread()) started[i].join();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One line a child, a horizontal flow's children on one line; text boxes and buttons numbered. */
    private static String show(List<?> elements, boolean horizontal) {
        return elements.stream().map(element -> {
            if (element instanceof FlowLayout flow) return show(flow.children, flow.horizontal);
            if (element instanceof LabelComponent) return element.toString();
            widgets.add(element);
            return "[" + (widgets.size() - 1) + "] " + element;
        }).filter(text -> !text.isEmpty()).collect(Collectors.joining(horizontal ? " " : "\n"));
    }

    private static String arg(List<String> args, String name, String otherwise) {
        int at = args.indexOf(name);
        return at < 0 ? otherwise : args.get(at + 1);
    }
}
