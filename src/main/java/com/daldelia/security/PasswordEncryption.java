/*
 * Seals a string with AES-GCM under one 256-bit key and opens it again. Both directions get the
 * key from key(), which generates and writes it on the first call and reads it from the file after
 * that. A value therefore decrypts only while that key file stays unchanged.
 */
package com.daldelia.security;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.fabricmc.loader.api.FabricLoader;

/**
 * AES-GCM: ключ создаётся при первом использовании и лежит рядом с паролями (reg/secret.key),
 * на выходе Base64 от IV и шифротекста.
 */
public class PasswordEncryption {

    public static String encrypt(String password) throws Exception {
        // A new random 12-byte IV is made for every call, and decrypt finds it again as the first
        // 12 bytes.
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
        // For hunter2, 7 bytes seal with a 16-byte tag to 23, so 12 + 23 = 35 bytes, which is 48
        // Base64 characters.
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + sealed.length).put(iv).put(sealed).array());
    }

    public static String decrypt(String encrypted) throws Exception {
        byte[] data = Base64.getDecoder().decode(encrypted);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, data, 0, 12));
        return new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8);
    }

    /**
     * Synchronized so that two first calls cannot each write a different key.
     */
    private static synchronized SecretKey key() throws Exception {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("reg/secret.key");
        if (!Files.exists(file)) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            Files.createDirectories(file.getParent());
            Files.write(file, generator.generateKey().getEncoded());
        }
        return new SecretKeySpec(Files.readAllBytes(file), "AES");
    }
}
