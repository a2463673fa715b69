/*
 * Runs the mod end to end inside the JVM. Each test calls Knot.main with a fresh @TempDir game
 * directory and feeds client commands (join, chat, press N, type N text, system message) through a
 * replaced System.in. It then checks everything printed to System.out. Screens print as a "==
 * title ==" line followed by widgets with bracketed indices, and lastScreen, GENERATED and the
 * string checks all depend on that layout. Launches within one test share the directory, so the
 * config and saved passwords from one launch are read by the next.
 */
package com.daldelia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import net.fabricmc.loader.impl.Knot;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each job as a user runs it: the stand-in client started with the mod on a new game directory, fed typed lines. */
class RegJobsTest {
    /**
     * SAVE opens chat, presses the chat button [0], types hunter2 into the password box [2] and
     * presses [4] to save. It then presses [6], which is the back button once one saved row holds
     * [5]. SERVER ends in a space because start joins it straight onto the rest of the arguments.
     */
    private static final String SERVER = "--server play.example.net ", SAVE = "chat\npress 0\ntype 2 hunter2\npress 4\npress 6\n";
    /**
     * Matches a generated-password button on its own line. Group 1 is the password, so its length
     * is the generated length.
     */
    private static final Pattern GENERATED = Pattern.compile("^\\[\\d+] button ([A-Za-z0-9!@#$%^&*]+)$", Pattern.MULTILINE);

    @TempDir
    Path dir;

    private String client(String input) throws Exception {
        return start(SERVER, input);
    }

    /**
     * Restores System.out and System.in in finally, so a launch that throws leaves no later code
     * writing into this buffer. The argument string is split on single spaces, so args must be
     * empty or end with a space.
     */
    private String start(String args, String input) throws Exception {
        PrintStream out = System.out;
        InputStream in = System.in;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
        try {
            Knot.main((args + "--username Steve --gameDir " + dir).split(" "));
        } finally {
            System.setOut(out);
            System.setIn(in);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private void config(String json5) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/reg.json5"), json5);
    }

    /**
     * Everything from the last "== " title on, which is the screen printed last. If no title was
     * printed, lastIndexOf gives -1 and substring throws.
     */
    private static String lastScreen(String out) {
        return out.substring(out.lastIndexOf("== "));
    }

    @Test
    void modLoadsWritesDefaultConfigAndUsesEditedValues() throws Exception {
        assertTrue(client("").contains("Reg mod initialized"));
        String written = Files.readString(dir.resolve("config/reg.json5"));
        // The first launch writes the defaults -85, 0 and 800, tab-indented, in that order.
        assertTrue(written.contains("\"buttonXOffset\": -85,\n\t\"buttonYOffset\": 0,\n\t\"autoLoginDelayMs\": 800"), written);

        config("{ buttonXOffset: -100, buttonYOffset: 7 }");
        // The button's x is the screen width plus the offset: 427 - 100 = 327 here, and 427 - 85 =
        // 342 with the default in the next test. Its y is the offset, 7.
        assertTrue(client("chat").contains("[0] button 🔐 Пароли at 327,7 80x20"));
    }

    @Test
    void chatButtonOpensPasswordManager() throws Exception {
        String out = client("join\nchat\npress 0");
        assertTrue(out.contains("== Chat ==\n[0] button 🔐 Пароли at 342,0 80x20\n== Менеджер паролей =="), out);
    }

    @Test
    void managerIsPrefilledAndBackClosesIt() throws Exception {
        String out = client("join\nchat\npress 0\npress 5");
        // The manager opens filled with the --server host and the username Steve, and with an
        // empty password.
        assertTrue(out.contains("IP:  [0] text box [play.example.net]\nНик:  [1] text box [Steve]\nПароль:  [2] text box []"), out);
        // With nothing saved, [5] is the back button, and pressing it leaves no screen open.
        assertTrue(out.endsWith("== no screen ==\n"), out);

        // Without --server, the IP box reads singleplayer.
        assertTrue(start("", "join\nchat\npress 0").contains("IP:  [0] text box [singleplayer]"));
    }

    @Test
    void savedPasswordIsEncryptedAndSurvivesRestart() throws Exception {
        Path file = dir.resolve("config/reg/passwords.json");
        client("join\nchat\npress 0\npress 4");
        assertFalse(Files.exists(file), "an empty password field saves nothing");

        String out = client("join\n" + SAVE);
        // After saving, the password box is empty again and the row shows server and nick but not
        // the password.
        assertTrue(out.contains("Пароль:  [2] text box []\n[3] button 🎲 Сгенерировать [4] button 💾 Сохранить\n"
                + "Сохранённые пароли:\nplay.example.net | Steve [5] button ❌"), out);
        assertTrue(Files.readString(file).contains("\"Steve\""));
        assertFalse(Files.readString(file).contains("hunter2"));

        // A new launch on the same directory lists the row again, read back from the file.
        assertTrue(client("chat\npress 0").contains("play.example.net | Steve [5] button ❌"));

        // With truncated JSON in the file, the next save must fail, keep the typed values on
        // screen and leave the file exactly as it was.
        Files.writeString(file, "{\n  \"play.example.net\": {");
        out = client("join\nchat\npress 0\ntype 1 Alex\ntype 2 b\npress 4");
        assertTrue(lastScreen(out).contains("[2] text box [b]"), "a failed save is not shown as saved: " + out);
        assertEquals("{\n  \"play.example.net\": {", Files.readString(file), "an unreadable file is not written over");
    }

    @Test
    void deleteRemovesOnlyThatRowAndTheServerWithItsLastNick() throws Exception {
        Path file = dir.resolve("config/reg/passwords.json");
        // Saves a for Steve and b for Alex on the same server, then presses [5], which removes
        // only Alex's row.
        String out = client("join\nchat\npress 0\ntype 2 a\npress 4\ntype 1 Alex\ntype 2 b\npress 4\npress 5");
        assertTrue(lastScreen(out).contains("Сохранённые пароли:\nplay.example.net | Steve [5] button ❌\n[6]"), out);
        assertTrue(Files.readString(file).contains("Steve") && !Files.readString(file).contains("Alex"));

        // Deleting the last nick also drops the server from the file, and with no rows left the
        // back button moves to [5].
        out = client("chat\npress 0\npress 5");
        assertTrue(lastScreen(out).contains("Сохранённые пароли:\n[5] button ← Назад"), out);
        assertFalse(Files.readString(file).contains("play.example.net"));
    }

    @Test
    void generatorListsClampedPasswordsAndFillsTheSameManager() throws Exception {
        config("{ autoLoginDelayMs: 10 }");
        String out = client("join\nchat\npress 0\npress 3\ntype 0 8\ntype 1 3\npress 2");
        // Length 8 and count 3 list three passwords of 8 characters each.
        assertEquals("[8, 8, 8]", GENERATED.matcher(lastScreen(out)).results().map(r -> r.group(1).length()).toList().toString());
        // Length 100 and count 0 are clamped into range, which gives one password of 64
        // characters.
        out = client("join\nchat\npress 0\npress 3\ntype 0 100\ntype 1 0\npress 2");
        assertEquals("[64]", GENERATED.matcher(lastScreen(out)).results().map(r -> r.group(1).length()).toList().toString());
        // The first list, made with the fields as they stand, is not kept once count x is given.
        out = client("join\nchat\npress 0\npress 3\npress 2\ntype 1 x\npress 2");
        assertFalse(GENERATED.matcher(lastScreen(out)).find(), "a non-number lists none");

        out = client("join\nchat\npress 0\npress 3\ntype 1 1\npress 2\npress 3\npress 4\npress 6\nsystem /login");
        // reduce keeps the last match in the whole output, which is the password listed in this
        // launch.
        String chosen = GENERATED.matcher(out).results().reduce((a, b) -> b).orElseThrow().group(1);
        assertTrue(out.contains("Пароль:  [2] text box [" + chosen + "]"), "the same manager, filled: " + out);
        assertTrue(out.contains("-> /login " + chosen), out);
    }

    @Test
    void answersLoginAndRegisterPromptsWithTheSavedPassword() throws Exception {
        // A 10 ms delay keeps these launches short; commandWaitsForAutoLoginDelay checks the delay
        // itself.
        config("{ autoLoginDelayMs: 10 }");
        String out = client("join\nsystem Please /login <password>");
        assertFalse(out.contains("-> "), "no saved password sends nothing");
        assertTrue(out.contains("No saved password found for Steve @ play.example.net"), out);

        out = client("join\n" + SAVE + "system Please /login <password>\nsystem Please /login <password>");
        // Limit -1 keeps trailing empty pieces, so the piece count minus one counts the sent
        // commands even when one ends the output. Two prompts must give one answer.
        assertEquals(1, out.split("-> /login hunter2", -1).length - 1, "a prompt within 5 s is ignored: " + out);
        // A register prompt sends the saved password twice.
        assertTrue(client("join\nsystem Please /register <password> <password>").contains("-> /register hunter2 hunter2"));
        // A prompt that arrives before join is answered once the player joins.
        assertTrue(client("system Пожалуйста, авторизуйтесь\njoin").contains("-> /login hunter2"), "answered after join");
        // A system message without a prompt sends nothing.
        assertFalse(client("join\nsystem Welcome").contains("-> "));
    }

    @Test
    void commandWaitsForAutoLoginDelay() throws Exception {
        // Saves hunter2 under the default delay first, then sets 1000 ms for the timed launch.
        client("join\n" + SAVE);
        config("{ autoLoginDelayMs: 1000 }");
        long started = System.nanoTime();
        String out = client("join\nsystem Please /login\nchat");
        assertTrue(System.nanoTime() - started >= 1_000_000_000L);
        // The chat screen, typed after the prompt, prints before the command, so the wait does not
        // hold up later input.
        assertTrue(out.indexOf("== Chat ==") < out.indexOf("-> /login hunter2"), out);
    }
}
