/*
 * Keeps saved passwords in memory as a map from server key to nickname to encrypted record,
 * mirrored to reg/passwords.json under the Fabric config directory. init() must run first so
 * load() fills the map; until then every lookup finds nothing. Passwords pass through
 * PasswordEncryption on the way in and out, and each change rewrites the whole file through
 * save(). A file that exists but cannot be read sets loadFailed, after which every save throws
 * instead of overwriting it, while the in-memory map still changes.
 */
package com.daldelia.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.daldelia.RegMod;
import com.daldelia.security.PasswordEncryption;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class PasswordStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(
            FabricLoader.getInstance().getConfigDir().toFile(), "reg/passwords.json");

    // данные в памяти: сервер -> ник -> запись
    private static Map<String, Map<String, ServerPasswordData>> data = new HashMap<>();
    // файл есть, но не прочитан: save() не пишет поверх него
    private static boolean loadFailed = false;

    public static void init() {
        load();
    }

    /**
     * The encrypted value goes into memory before saving, so if save() throws the entry stays
     * usable for this session but is not on disk; a repeated nickname replaces its earlier record.
     */
    public static void savePassword(String serverIp, String nickname, String password) throws Exception {
        String encrypted = PasswordEncryption.encrypt(password);
        data.computeIfAbsent(serverIp, k -> new HashMap<>())
                .put(nickname, new ServerPasswordData(encrypted));
        save();
    }

    /**
     * Returns null when either the server or the nickname is absent; decryption errors propagate
     * to the caller.
     */
    public static String getPassword(String serverIp, String nickname) throws Exception {
        Map<String, ServerPasswordData> srv = data.get(serverIp);
        if (srv == null) return null;
        ServerPasswordData spd = srv.get(nickname);
        if (spd == null) return null;
        return PasswordEncryption.decrypt(spd.encryptedPassword());
    }

    /**
     * Drops the server entry once its last nickname goes, so no empty maps get written; saves
     * whenever the server exists, even if the nickname was not there.
     */
    public static void deletePassword(String serverIp, String nickname) throws Exception {
        Map<String, ServerPasswordData> srv = data.get(serverIp);
        if (srv != null) {
            srv.remove(nickname);
            if (srv.isEmpty()) data.remove(serverIp);
            save();
        }
    }

    public static Map<String, Map<String, ServerPasswordData>> getAllPasswords() {
        // Copies only the outer map; the inner per-server maps are the same objects the store
        // itself uses.
        return new HashMap<>(data);
    }

    private static void load() {
        if (!FILE.exists()) return;
        try (FileReader r = new FileReader(FILE)) {
            Type t = new TypeToken<Map<String, Map<String, ServerPasswordData>>>(){}.getType();
            Map<String, Map<String, ServerPasswordData>> loaded = GSON.fromJson(r, t);
            // Gson returns null for an empty file, and in that case the current map is kept.
            if (loaded != null) data = loaded;
        } catch (Exception e) {
            RegMod.LOGGER.error("Failed to load passwords", e);
            loadFailed = true;
        }
    }

    private static void save() throws Exception {
        try {
            if (loadFailed) throw new IllegalStateException("Passwords file could not be read, not writing over it");
            // Creates the reg subdirectory on the first save.
            FILE.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(FILE)) {
                GSON.toJson(data, w);
            }
        } catch (Exception e) {
            RegMod.LOGGER.error("Failed to save passwords", e);
            // Logs and rethrows, so savePassword and deletePassword callers see the failure.
            throw e;
        }
    }
}
