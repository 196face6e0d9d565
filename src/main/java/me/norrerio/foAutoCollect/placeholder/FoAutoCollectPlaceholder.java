/*
 * Registers a PlaceholderAPI expansion under the identifier foautocollect, so
 * %foautocollect_state% asks the plugin for a player's state text; persist returning true keeps it
 * registered when PlaceholderAPI reloads.
 */
package me.norrerio.foAutoCollect.placeholder;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import me.norrerio.foAutoCollect.FoAutoCollect;

import org.bukkit.entity.Player;

public class FoAutoCollectPlaceholder extends PlaceholderExpansion {

    private final FoAutoCollect plugin;

    public FoAutoCollectPlaceholder(FoAutoCollect plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "foautocollect";
    }

    @Override
    public String getAuthor() {
        return "ExampleAuthor";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    @Override
    public boolean persist() {
        return true;
    }

    /**
     * Any request without a player, or with a parameter other than state in any letter case,
     * yields an empty string.
     */
    @Override
    public String onPlaceholderRequest(Player player, String params) {
        if (player == null || params == null) {
            return "";
        }

        if (params.equalsIgnoreCase("state")) {
            return plugin.getPlaceholderState(player);
        }

        return "";
    }
}
