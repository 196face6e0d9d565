// Stand-in for the host.
// It stands in for the game client too: prints what it is shown, acts on console lines.
package org.bukkit.entity;

import io.papermc.paper.registry.data.dialog.*;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.PlainMessageDialogBody;
import io.papermc.paper.registry.data.dialog.input.TextDialogInput;
import io.papermc.paper.registry.data.dialog.type.ConfirmationType;
import java.util.*;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.dialog.DialogLike;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;

public class Player extends CommandSender implements HumanEntity, Audience {
    private final UUID uniqueId;
    private volatile boolean online = true;
    private Inventory openInventory;
    private DialogRegistryEntry dialog;

    public Player(Server server, String name, boolean op) {
        super(server, name, op);
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    @Override
    public UUID getUniqueId() { return uniqueId; }

    public boolean isOnline() { return online; }

    public void quit() { online = false; }

    /**
     * Unlike Bukkit, which shows the window to the client and returns an InventoryView, this
     * prints the title and each filled slot to the console.
     */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        sendMessage("inventory: " + inventory.getTitle());
        ItemStack[] items = inventory.getContents();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                sendMessage("  slot " + slot + ": " + items[slot].getItemMeta().getDisplayName()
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
        InventoryClickEvent event = new InventoryClickEvent(this, Objects.requireNonNullElse(openInventory, new Inventory(5, "Crafting")), rawSlot);
        server.getPluginManager().callEvent(event);
        // Bukkit prints nothing here; this line lets tests see an uncancelled click.
        if (!event.isCancelled()) {
            sendMessage("takes what is in slot " + rawSlot);
        }
    }

    @Override
    public void showDialog(DialogLike dialog) {
        this.dialog = (DialogRegistryEntry) dialog;
        sendMessage("dialog: " + legacy(this.dialog.base().title()));
        this.dialog.base().body().forEach(body -> legacy(((PlainMessageDialogBody) body).contents()).lines()
                .forEach(line -> sendMessage("  " + line)));
        TextDialogInput input = (TextDialogInput) this.dialog.base().inputs().get(0);
        sendMessage("  input: " + legacy(input.label()) + " [" + input.initial() + "]");
        List<ActionButton> buttons = buttons();
        for (int i = 0; i < buttons.size(); i++) {
            sendMessage("  button " + (i + 1) + ": " + legacy(buttons.get(i).label()));
        }
    }

    // Presses a button of the shown dialog with the text typed into its input.
    public void press(int button, String typed) {
        if (dialog == null || button < 1 || button > buttons().size()) {
            sendMessage("has no such dialog button");
            return;
        }
        TextDialogInput input = (TextDialogInput) dialog.base().inputs().get(0);
        // Acts as the client: typed text is cut to the input's maximum length, and the dialog is
        // cleared before the callback runs.
        String text = typed.substring(0, Math.min(typed.length(), input.maxLength()));
        DialogAction.CustomClickAction action = (DialogAction.CustomClickAction) buttons().get(button - 1).action();
        dialog = null;
        action.callback().accept(key -> key.equals(input.key()) ? text : null, this);
    }

    private List<ActionButton> buttons() {
        ConfirmationType type = (ConfirmationType) dialog.type();
        return List.of(type.yesButton(), type.noButton());
    }

    private static String legacy(Component component) { return LegacyComponentSerializer.legacySection().serialize(component); }
}
