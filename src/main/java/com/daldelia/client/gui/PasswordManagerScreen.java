/*
 * Screen for keeping passwords per server address and nickname. Three text fields, with the
 * address and nick fields given autoIp and autoNick, feed savePassword, which stores the entry
 * through PasswordStorage. build also lists every saved server and nick pair from
 * PasswordStorage.getAllPasswords, each with a delete button. rebuild clears the root and runs
 * build again, so the list is redrawn after each successful save or delete. The generate button
 * opens PasswordGeneratorScreen, whose callback puts the chosen password into passBox and switches
 * back to this same screen instance.
 */
package com.daldelia.client.gui;

import com.daldelia.RegMod;
import com.daldelia.config.PasswordStorage;
import com.daldelia.config.ServerPasswordData;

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

import java.net.SocketAddress;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.jetbrains.annotations.NotNull;

/**
 * Менеджер паролей: сохранение, генерация и удаление паролей по серверу и нику.
 */
public class PasswordManagerScreen extends BaseOwoScreen<FlowLayout> {

    private TextBoxComponent ipBox;
    private TextBoxComponent nickBox;
    private TextBoxComponent passBox;
    /**
     * Read once in the constructor; because build creates new text boxes, every rebuild seeds the
     * address and nick fields from these values again, not from what the player typed.
     */
    private final String autoIp;
    private final String autoNick;

    public PasswordManagerScreen() {
        super(class_2561.method_43470("Менеджер паролей"));
        var mc = class_310.method_1551();
        // The nickname falls back to the empty string when field_1724 is null.
        this.autoNick = mc.field_1724 != null ? mc.field_1724.method_5477().getString() : "";
        this.autoIp = getServerIp(mc);
    }

    @Override
    protected @NotNull OwoUIAdapter<FlowLayout> createAdapter() {
        return OwoUIAdapter.create(this, Containers::verticalFlow);
    }

    @Override
    protected void build(FlowLayout root) {
        // === Рут контейнер с прозрачным фоном ===
        root.surface(Surface.VANILLA_TRANSLUCENT)
                .padding(Insets.of(20))
                .verticalAlignment(VerticalAlignment.CENTER)
                .horizontalAlignment(HorizontalAlignment.CENTER);

        // === Заголовок ===
        root.child(Components.label(class_2561.method_43470("🔐 Менеджер паролей"))
                .shadow(true)
                .color(Color.ofArgb(0xff00ffff))
                .margins(Insets.bottom(15)));

        // === Поля ввода ===
        ipBox = Components.textBox(Sizing.fixed(200));
        ipBox.method_1852(autoIp);
        ipBox.margins(Insets.bottom(5));

        nickBox = Components.textBox(Sizing.fixed(200));
        nickBox.method_1852(autoNick);
        nickBox.margins(Insets.bottom(5));

        passBox = Components.textBox(Sizing.fixed(200));
        passBox.margins(Insets.bottom(10));

        root.child(Containers.horizontalFlow(Sizing.content(), Sizing.content())
                .child(Components.label(class_2561.method_43470("IP: ")).color(Color.ofArgb(0xffaaaaaa)))
                .child(ipBox)
                .margins(Insets.bottom(5)));
        root.child(Containers.horizontalFlow(Sizing.content(), Sizing.content())
                .child(Components.label(class_2561.method_43470("Ник: ")).color(Color.ofArgb(0xffaaaaaa)))
                .child(nickBox)
                .margins(Insets.bottom(5)));
        root.child(Containers.horizontalFlow(Sizing.content(), Sizing.content())
                .child(Components.label(class_2561.method_43470("Пароль: ")).color(Color.ofArgb(0xffaaaaaa)))
                .child(passBox)
                .margins(Insets.bottom(10)));

        // === Кнопки ===
        root.child(Containers.horizontalFlow(Sizing.content(), Sizing.content())
                .child(Components.button(class_2561.method_43470("🎲 Сгенерировать"), b -> 
                        class_310.method_1551().method_1507(new PasswordGeneratorScreen(pass -> {
                            // The lambda reads the passBox field when it runs, so after a rebuild
                            // it writes into the newest text box.
                            passBox.method_1852(pass);
                            class_310.method_1551().method_1507(this);
                        })))
                        .margins(Insets.right(5)))
                .child(Components.button(class_2561.method_43470("💾 Сохранить"), b -> savePassword()))
                .margins(Insets.bottom(15)));

        // === Список сохранённых паролей ===
        root.child(Components.label(class_2561.method_43470("Сохранённые пароли:"))
                .color(Color.ofArgb(0xff55ff55))
                .margins(Insets.bottom(5)));

        // Заполняем список паролей
        Map<String, Map<String, ServerPasswordData>> data = PasswordStorage.getAllPasswords();
        // The outer loop runs over server keys and the inner loop over nicknames, giving one row
        // per pair in the map's iteration order.
        for (var srv : data.entrySet())
            for (var nick : srv.getValue().entrySet()) {
                // Copied into per-row locals so each delete button removes only its own pair; if
                // deletePassword throws, rebuild is skipped and the error is logged.
                String ip = srv.getKey(), name = nick.getKey();
                root.child(Containers.horizontalFlow(Sizing.content(), Sizing.content())
                        .child(Components.label(class_2561.method_43470("§e" + ip + " §7| §b" + name))
                                .color(Color.ofArgb(0xffffffff)))
                        .child(Components.button(class_2561.method_43470("❌"), b -> 
                                { try { PasswordStorage.deletePassword(ip, name); rebuild(); }
                                catch (Exception e) { RegMod.LOGGER.error("Failed to delete password", e); } }).margins(Insets.left(5)))
                        .margins(Insets.bottom(2)));
            }

        // === Кнопка назад ===
        root.child(Components.button(class_2561.method_43470("← Назад"), b -> 
                class_310.method_1551().method_1507(null))
                .margins(Insets.top(15)));
    }

    private void savePassword() {
        // Address and nick are trimmed, but the password is kept exactly as typed, so leading or
        // trailing spaces become part of it.
        String ip = ipBox.method_1882().trim(), nick = nickBox.method_1882().trim(), pass = passBox.method_1882();
        // Any empty field aborts without feedback; an address or nick of only spaces counts as
        // empty after trimming.
        if (ip.isEmpty() || nick.isEmpty() || pass.isEmpty()) return;
        // Fields are cleared and the layout rebuilt only after storing succeeds; if it throws, the
        // typed values stay for another try.
        try { PasswordStorage.savePassword(ip, nick, pass); ipBox.method_1852(""); nickBox.method_1852(""); passBox.method_1852(""); rebuild(); }
        catch (Exception e) { RegMod.LOGGER.error("Failed to save password", e); }
    }

    /**
     * Drops every component and calls build again, which reassigns ipBox, nickBox and passBox to
     * new text boxes.
     */
    private void rebuild() {
        this.uiAdapter.rootComponent.clearChildren();
        this.build(this.uiAdapter.rootComponent);
    }

    /**
     * Tries sources in order: field_3761 of method_1558() when both are non-null, then the text of
     * the connection's remote SocketAddress, and otherwise the literal "singleplayer", which is
     * also returned when reading the address throws or yields null.
     */
    private static String getServerIp(class_310 mc) {
        if (mc.method_1558() != null && mc.method_1558().field_3761 != null) 
            return mc.method_1558().field_3761;
        if (mc.field_1724 != null && mc.field_1724.field_3944 != null)
            try { SocketAddress a = mc.field_1724.field_3944.method_48296().method_10755(); return a != null ? a.toString() : "singleplayer"; }
            catch (Exception e) { return "singleplayer"; }
        return "singleplayer";
    }
}
