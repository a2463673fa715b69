/*
 * Screen that makes random passwords from a length and a count the player enters, and passes the
 * one the player clicks to a callback. build lays out the two number fields, a generate button, an
 * empty result container and a back button. generate reads the fields, clamps them into range and
 * fills the container with one button per password. The container and text boxes are fields shared
 * between the two methods, so generate relies on build having run first.
 */
package com.daldelia.client.gui;

import io.wispforest.owo.ui.base.BaseOwoScreen;
import io.wispforest.owo.ui.component.Components;
import io.wispforest.owo.ui.component.TextBoxComponent;
import io.wispforest.owo.ui.container.Containers;
import io.wispforest.owo.ui.container.FlowLayout;
import io.wispforest.owo.ui.core.Color;
import io.wispforest.owo.ui.core.HorizontalAlignment;
import io.wispforest.owo.ui.core.Insets;
import io.wispforest.owo.ui.core.OwoUIAdapter;
import io.wispforest.owo.ui.core.Sizing;
import io.wispforest.owo.ui.core.Surface;
import io.wispforest.owo.ui.core.VerticalAlignment;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.jetbrains.annotations.NotNull;

/**
 * Генератор паролей с использованием OWO UI
 */
public class PasswordGeneratorScreen extends BaseOwoScreen<FlowLayout> {

    /**
     * Receives the clicked password; it runs once per click, so clicking several result buttons
     * calls it several times.
     */
    private final Consumer<String> callback;
    private TextBoxComponent lengthBox;
    private TextBoxComponent countBox;
    /**
     * Result list rebuilt by each generate call.
     */
    private FlowLayout passContainer;

    public PasswordGeneratorScreen(Consumer<String> callback) {
        super(class_2561.method_43470("Генератор паролей"));
        this.callback = callback;
    }

    @Override
    protected @NotNull OwoUIAdapter<FlowLayout> createAdapter() {
        return OwoUIAdapter.create(this, Containers::verticalFlow);
    }

    @Override
    protected void build(FlowLayout root) {
        root.surface(Surface.VANILLA_TRANSLUCENT)
                .padding(Insets.of(20))
                .verticalAlignment(VerticalAlignment.CENTER)
                .horizontalAlignment(HorizontalAlignment.CENTER);

        // === Заголовок ===
        root.child(Components.label(class_2561.method_43470("⚡ Генератор паролей"))
                .shadow(true)
                .color(Color.ofArgb(0xff55ff55))
                .margins(Insets.bottom(15)));

        // === Поля ввода ===
        lengthBox = Components.textBox(Sizing.fixed(60));
        // The starting strings 16 and 5 already lie inside the ranges generate clamps to (4..64
        // and 1..15).
        lengthBox.method_1852("16");
        countBox = Components.textBox(Sizing.fixed(60));
        countBox.method_1852("5");

        root.child(Containers.horizontalFlow(Sizing.content(), Sizing.content())
                .child(Components.label(class_2561.method_43470("Длина: ")).color(Color.ofArgb(0xffaaaaaa)))
                .child(lengthBox)
                .margins(Insets.bottom(5)));
        root.child(Containers.horizontalFlow(Sizing.content(), Sizing.content())
                .child(Components.label(class_2561.method_43470("Кол-во: ")).color(Color.ofArgb(0xffaaaaaa)))
                .child(countBox)
                .margins(Insets.bottom(10)));

        // === Кнопка генерации ===
        root.child(Components.button(class_2561.method_43470("🎲 Сгенерировать"), b -> generate())
                .margins(Insets.bottom(10)));

        // === Контейнер паролей ===
        passContainer = Containers.verticalFlow(Sizing.content(), Sizing.content());
        root.child(passContainer);

        // === Кнопка назад ===
        root.child(Components.button(class_2561.method_43470("← Назад"), b -> 
                class_310.method_1551().method_1507(null))
                .margins(Insets.top(15)));
    }

    private void generate() {
        // Cleared before parsing, so earlier results vanish even when the new input turns out to
        // be invalid.
        passContainer.clearChildren();
        int length, count;
        try {
            length = Integer.parseInt(lengthBox.method_1882());
            count = Integer.parseInt(countBox.method_1882());
        } catch (NumberFormatException e) {
            // Non-numeric or empty input ends here, leaving the list empty and showing no message.
            return;
        }
        
        // Out-of-range numbers are pulled into bounds, not rejected: a length of 2 or -3 becomes 4
        // and 100 becomes 64; a count of 0 becomes 1 and 40 becomes 15.
        length = Math.clamp(length, 4, 64);
        count = Math.clamp(count, 1, 15);

        // 70 symbols (26 upper, 26 lower, 10 digits, 8 marks), so each character carries about 6.1
        // bits; the default length of 16 gives about 98 bits.
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*";
        // nextInt(bound) picks each index uniformly in 0..69, so every symbol is equally likely.
        java.security.SecureRandom rnd = new java.security.SecureRandom();
        
        for (int i = 0; i < count; i++) {
            StringBuilder sb = new StringBuilder(length);
            for (int j = 0; j < length; j++) 
                sb.append(chars.charAt(rnd.nextInt(chars.length())));
            // A fresh local on each pass, so each button's lambda captures its own password and
            // not the last one built.
            String pass = sb.toString();
            passContainer.child(Components.button(class_2561.method_43470(pass), b -> callback.accept(pass))
                    .margins(Insets.bottom(2)));
        }
    }
}
