// Stand-in for the host (Paper/Bukkit API), not part of the plug-in: only the members that FoAutoCollect calls.
// A player is also the stand-in for its game client: it prints what it is shown and acts on console lines.
package org.bukkit.entity;

import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogRegistryEntry;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.PlainMessageDialogBody;
import io.papermc.paper.registry.data.dialog.input.TextDialogInput;
import io.papermc.paper.registry.data.dialog.type.ConfirmationType;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.dialog.DialogLike;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender implements HumanEntity, Audience {
    private final UUID uniqueId;
    private volatile boolean online = true;
    private Inventory openInventory;
    private DialogRegistryEntry dialog;

    public Player(Server server, String name, boolean op) {
        super(server, name, op);
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean isOnline() {
        return online;
    }

    public void quit() {
        online = false;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        sendMessage("inventory: " + inventory.getTitle());
        ItemStack[] items = inventory.getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                sendMessage("  slot " + slot + ": " + items[slot].getType() + " " + items[slot].getItemMeta().getDisplayName()
                        + " (" + String.join(" | ", items[slot].getItemMeta().getLore()) + ")");
            }
        }
    }

    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            server.getPluginManager().callEvent(new InventoryCloseEvent(this));
        }
    }

    public void click(int rawSlot) {
        if (openInventory == null) {
            sendMessage("no inventory is open");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(this, rawSlot);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            sendMessage("takes the item in slot " + rawSlot);
        }
    }

    @Override
    public void showDialog(DialogLike dialog) {
        this.dialog = (DialogRegistryEntry) dialog;
        sendMessage("dialog: " + legacy(this.dialog.base().title()));
        this.dialog.base().body().forEach(body -> legacy(((PlainMessageDialogBody) body).contents()).lines()
                .forEach(line -> sendMessage("  " + line)));
        TextDialogInput input = input(this.dialog);
        sendMessage("  input: " + legacy(input.label()) + " [" + input.initial() + "]");
        List<ActionButton> buttons = buttons(this.dialog);
        for (int i = 0; i < buttons.size(); i++) {
            sendMessage("  button " + (i + 1) + ": " + legacy(buttons.get(i).label()));
        }
    }

    // Presses a button of the shown dialog with what was typed into its input; the dialog closes after it.
    public void press(int button, String typed) {
        DialogRegistryEntry shown = dialog;
        if (shown == null || button < 1 || button > buttons(shown).size()) {
            sendMessage("no such dialog button");
            return;
        }
        dialog = null;
        TextDialogInput input = input(shown);
        String text = typed.substring(0, Math.min(typed.length(), input.maxLength()));
        DialogAction.CustomClickAction action = (DialogAction.CustomClickAction) buttons(shown).get(button - 1).action();
        action.callback().accept(key -> key.equals(input.key()) ? text : null, this);
    }

    private static TextDialogInput input(DialogRegistryEntry dialog) {
        return (TextDialogInput) dialog.base().inputs().get(0);
    }

    private static List<ActionButton> buttons(DialogRegistryEntry dialog) {
        ConfirmationType type = (ConfirmationType) dialog.type();
        return List.of(type.yesButton(), type.noButton());
    }

    private static String legacy(Component component) {
        return LegacyComponentSerializer.legacySection().serialize(component);
    }
}
