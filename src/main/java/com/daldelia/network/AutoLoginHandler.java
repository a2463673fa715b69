/*
 * Watches system chat for login or registration prompts and answers them with the password saved
 * for the current server and nickname. onChatMessage filters by keywords and a shared five-second
 * cooldown, then either calls tryAutoLogin directly or, if the player object is not set yet, polls
 * for it on a background thread. tryAutoLogin reads the password through PasswordStorage and sends
 * the command from another thread after the configured delay, handing the send to the client's
 * executor. getServerIp supplies the storage key.
 */
package com.daldelia.network;

import com.daldelia.RegMod;
import com.daldelia.config.PasswordStorage;

import java.net.SocketAddress;

import net.minecraft.class_310;
import net.minecraft.class_642;
import net.minecraft.class_7472;

public class AutoLoginHandler {
    /**
     * Shared by all prompts and set before the player check, so a queued attempt also starts the
     * cooldown.
     */
    private static long lastAuthTime = 0;
    private static final long COOLDOWN_MS = 5000;

    public static void init() {
    }

    public static void onChatMessage(String raw) {
        // Lower-casing lets the English keywords match in any case, e.g. "Please LOG IN" matches
        // "log in".
        String text = raw.toLowerCase();

        boolean isLogin = text.contains("/login")
                || text.contains("авторизуйтесь") || text.contains("log in");
        boolean isReg   = text.contains("/register") || text.contains("зарегистрируйтесь")
                || text.contains("sign up");

        if (!isLogin && !isReg) return;

        long now = System.currentTimeMillis();
        // Example: a prompt at 10000 ms sets lastAuthTime; a second at 13000 ms gives 3000 < 5000
        // and is dropped, while one at 15000 ms passes.
        if (now - lastAuthTime < COOLDOWN_MS) {
            RegMod.LOGGER.debug("[Reg] Auth request ignored (cooldown)");
            return;
        }
        lastAuthTime = now;

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null) {
            RegMod.LOGGER.info("[Reg] Auth detected but player not ready yet, queuing...");
            queueAuth(isReg);
            return;
        }

        String ip  = getServerIp(mc);
        String nick = mc.field_1724.method_5477().getString();

        RegMod.LOGGER.info("[Reg] Auth request detected! isLogin={}, isReg={}, ip={}, nick={}",
                isLogin, isReg, ip, nick);

        // When a message matches both keyword sets, isReg wins inside tryAutoLogin and the
        // register command goes out.
        tryAutoLogin(mc, ip, nick, isReg);
    }

    // если плеер ещё не загружен - пробуем до 50 раз через 100мс
    private static void queueAuth(boolean isReg) {
        // Polling runs off the calling thread; after 50 failed checks, about five seconds, it ends
        // without logging anything.
        new Thread(() -> {
            for (int i = 0; i < 50; i++) {
                try {
                    Thread.sleep(100);
                    class_310 mc = class_310.method_1551();
                    if (mc.field_1724 != null) {
                        // The lookup and the send are moved onto the client's executor rather than
                        // done from the polling thread.
                        mc.execute(() -> {
                            String ip = getServerIp(mc);
                            String nick = mc.field_1724.method_5477().getString();
                            tryAutoLogin(mc, ip, nick, isReg);
                        });
                        return;
                    }
                } catch (InterruptedException ignored) {}
            }
        }).start();
    }

    private static void tryAutoLogin(class_310 mc, String ip, String nick, boolean isReg) {
        try {
            String pass = PasswordStorage.getPassword(ip, nick);
            // Nothing is sent when no password is stored for this exact ip and nickname pair.
            if (pass == null) {
                RegMod.LOGGER.warn("[Reg] No saved password found for {} @ {}", nick, ip);
                return;
            }

            // Registration repeats the password as its confirmation argument, e.g. "register abc
            // abc", while login sends "login abc"; no leading slash is included.
            String cmd = isReg
                    ? "register " + pass + " " + pass
                    : "login " + pass;

            // Only the command name is logged, never the password.
            RegMod.LOGGER.info("[Reg] Sending command: /{}", isReg ? "register" : "login");
            // autoLoginDelayMs: the command waits on its own thread, then goes out through the client's executor
            new Thread(() -> {
                try { Thread.sleep(RegMod.CONFIG.autoLoginDelayMs()); } catch (InterruptedException ignored) {}
                mc.execute(() -> mc.field_1724.field_3944.method_52787(new class_7472(cmd)));
            }).start();

        } catch (Exception e) {
            RegMod.LOGGER.error("[Reg] Auto-login failed", e);
        }
    }

    /**
     * Prefers the current server entry's field_3761; otherwise falls back to the connection's
     * remote address text, and to "singleplayer" when neither is available or reading the address
     * throws. Saved passwords are found only under the same string.
     */
    private static String getServerIp(class_310 mc) {
        class_642 srv = mc.method_1558();
        if (srv != null && srv.field_3761 != null) return srv.field_3761;

        if (mc.field_1724 != null && mc.field_1724.field_3944 != null) {
            try {
                SocketAddress addr = mc.field_1724.field_3944.method_48296().method_10755();
                if (addr == null) return "singleplayer";
                return addr.toString();
            } catch (Exception ignored) {}
        }
        return "singleplayer";
    }
}
