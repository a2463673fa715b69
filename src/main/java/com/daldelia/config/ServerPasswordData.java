/*
 * Single-field record holding the ciphertext PasswordStorage keeps per nickname.
 */
package com.daldelia.config;

public record ServerPasswordData(String encryptedPassword) {

}
