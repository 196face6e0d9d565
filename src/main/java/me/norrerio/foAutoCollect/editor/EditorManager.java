/*
 * Shows an admin a one-row chest menu with the full-inventory mode and the sizes of the
 * disabled-blocks and disabled-mobs lists, and turns clicks in it into config edits. Clicks are
 * cancelled and handled one tick later: slot 2 steps the mode, and slots 4 and 6 open a text
 * prompt whose answer toggles a name in the matching list, after which the menu is rebuilt. The
 * editing map ties each player to the menu they have open. A close drops that entry unless
 * suppressNextInventoryClose marked the player first, so the entry survives the close a prompt
 * causes and reopen still finds it. Every change is written to config.yml at once.
 */
package me.norrerio.foAutoCollect.editor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import me.norrerio.foAutoCollect.FoAutoCollect;
import me.norrerio.foAutoCollect.FullInventoryMode;
import me.norrerio.foAutoCollect.input.InputPrompt;
import me.norrerio.foAutoCollect.util.RegistryCompatibility;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class EditorManager implements Listener {
    private static final int MODE_SLOT = 2;
    private static final int BLOCKS_SLOT = 4;
    private static final int MOBS_SLOT = 6;
    private static final int MAX_NAME_LENGTH = 64;

    private final FoAutoCollect plugin;
    /**
     * Holds the exact Inventory object of each player's current menu; onClick compares by
     * identity, so a click in any other inventory, even one with the same title, is ignored.
     */
    private final Map<UUID, Inventory> editing = new ConcurrentHashMap<>();
    /**
     * Ids whose next close must not end the editing session; each close consumes at most one mark.
     */
    private final Set<UUID> suppressedCloses = ConcurrentHashMap.newKeySet();

    public EditorManager(FoAutoCollect plugin) {
        this.plugin = plugin;
    }

    /**
     * Reads the config on every call, so the counts and mode shown always reflect the last save.
     */
    public void open(Player player) {
        FileConfiguration config = plugin.getConfig();
        Inventory menu = Bukkit.createInventory(null, 9, plugin.format("{theme}FoAutoCollect Editor"));
        menu.setItem(MODE_SLOT, item(Material.CHEST, "Full inventory mode",
                FullInventoryMode.fromConfig(config.getString("full-inventory-mode")).getDisplayName()));
        menu.setItem(BLOCKS_SLOT, item(Material.STONE, "Disabled blocks",
                config.getStringList("disabled-blocks").size() + " entries"));
        menu.setItem(MOBS_SLOT, item(Material.SPAWNER, "Disabled mobs",
                config.getStringList("disabled-mobs").size() + " entries"));
        // The map is filled after openInventory, because opening a new menu closes the previous
        // one first and that close event would otherwise remove the fresh entry.
        player.openInventory(menu);
        editing.put(player.getUniqueId(), menu);
    }

    // Keeps the player in the editor through the next inventory close, which a prompt causes.
    public boolean suppressNextInventoryClose(Player player) {
        // Returns false when the player has no menu open, telling the caller that no close will be
        // swallowed.
        if (!editing.containsKey(player.getUniqueId())) {
            return false;
        }
        suppressedCloses.add(player.getUniqueId());
        return true;
    }

    /**
     * Drops an unused mark after the delay, so that it cannot swallow some later, unrelated close.
     */
    public void clearNativeDialogCloseSuppressionLater(Player player, long ticks) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> clearNativeDialogCloseSuppression(player), ticks);
    }

    public void clearNativeDialogCloseSuppression(Player player) {
        suppressedCloses.remove(player.getUniqueId());
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Non-player clickers and clicks outside the registered menu pass through untouched.
        if (!(event.getWhoClicked() instanceof Player player) || editing.get(player.getUniqueId()) != event.getInventory()) {
            return;
        }
        // Cancelled for every slot, including empty ones, so nothing can be taken from or placed
        // into the menu.
        event.setCancelled(true);

        // Inventories must not be closed or opened inside the click event itself.
        int slot = event.getRawSlot();
        // Slots other than 2, 4 and 6 do nothing beyond the cancel.
        Bukkit.getScheduler().runTask(plugin, () -> {
            if (slot == MODE_SLOT) {
                cycleMode(player);
            } else if (slot == BLOCKS_SLOT) {
                promptEntry(player, "disabled-blocks", "block", "minecraft:stone", RegistryCompatibility::matchMaterial);
            } else if (slot == MOBS_SLOT) {
                promptEntry(player, "disabled-mobs", "mob", "minecraft:zombie", RegistryCompatibility::matchEntityType);
            }
        });
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        UUID id = event.getPlayer().getUniqueId();
        // Set.remove returns true only when a mark was present, so one mark swallows exactly one
        // close.
        if (!suppressedCloses.remove(id)) {
            editing.remove(id);
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        editing.remove(event.getPlayer().getUniqueId());
        suppressedCloses.remove(event.getPlayer().getUniqueId());
    }

    /**
     * Stores the enum name, for example BLOCK_COLLECTION, and then rebuilds the menu so the new
     * display name shows.
     */
    private void cycleMode(Player player) {
        FullInventoryMode mode = FullInventoryMode.fromConfig(plugin.getConfig().getString("full-inventory-mode")).next();
        plugin.getConfig().set("full-inventory-mode", mode.name());
        plugin.saveConfig();
        plugin.sendMessage(player, "editor-saved", "{value}", mode.getDisplayName());
        open(player);
    }

    /**
     * Submitting toggles the entry and then reopens the menu; cancelling only reopens it.
     */
    private void promptEntry(Player player, String path, String type, String example, Function<Object, ? extends Enum<?>> matcher) {
        InputPrompt prompt = new InputPrompt("search", "Search", "", "Name", "", example, "search-prompt", MAX_NAME_LENGTH,
                Map.of("{type}", type));
        plugin.getInputGuiService().openInput(player, prompt, input -> {
            toggleEntry(player, path, input, matcher);
            reopen(player);
        }, () -> reopen(player));
    }

    // Adds the matched block or mob to the list, or removes it when an entry already names it.
    private void toggleEntry(Player player, String path, String input, Function<Object, ? extends Enum<?>> matcher) {
        // A null match sends no-match and leaves the list unchanged; the caller still reopens the
        // menu.
        Enum<?> match = matcher.apply(input);
        if (match == null) {
            plugin.sendMessage(player, "no-match", "{input}", input);
            return;
        }

        // Works on a copy of the list and writes the whole list back with set.
        List<String> entries = new ArrayList<>(plugin.getConfig().getStringList(path));
        // Every entry the matcher resolves to the same constant is dropped, whatever its spelling.
        // For example, with [STONE, DIRT] the input minecraft:stone leaves [DIRT]. When nothing is
        // removed, the constant's name is appended instead.
        boolean removed = entries.removeIf(entry -> match.equals(matcher.apply(entry)));
        if (!removed) {
            entries.add(match.name());
        }
        plugin.getConfig().set(path, entries);
        plugin.saveConfig();
        plugin.sendMessage(player, removed ? "editor-removed" : "editor-added", "{entry}", match.name());
    }

    private void reopen(Player player) {
        // A quit, or an unsuppressed close during the prompt, removed the entry, so no menu is
        // forced on that player.
        if (editing.containsKey(player.getUniqueId()) && player.isOnline()) {
            open(player);
        }
    }

    private ItemStack item(Material material, String name, String value) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(plugin.format("{theme}" + name));
        meta.setLore(List.of(plugin.format("{white}" + value)));
        item.setItemMeta(meta);
        return item;
    }
}
