/*
 * Two modes with display labels that cycle in declaration order and are parsed leniently from
 * config text.
 */
package me.norrerio.foAutoCollect;

import java.util.Locale;

public enum FullInventoryMode {
    DROP_OVERFLOW("Drop Overflow"),
    BLOCK_COLLECTION("Block Collection");

    private final String displayName;

    FullInventoryMode(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public FullInventoryMode next() {
        FullInventoryMode[] values = values();
        // Wraps around: BLOCK_COLLECTION has ordinal 1, and (1 + 1) % 2 = 0 gives DROP_OVERFLOW.
        return values[(ordinal() + 1) % values.length];
    }

    public static FullInventoryMode fromConfig(String raw) {
        if (raw == null || raw.isBlank()) {
            return DROP_OVERFLOW;
        }
        // So "block-collection" or " Block Collection " both become BLOCK_COLLECTION; unmatched
        // text falls back below.
        String normalized = raw.trim().replace('-', '_').replace(' ', '_').toUpperCase(Locale.ROOT);
        for (FullInventoryMode mode : values()) {
            if (mode.name().equals(normalized)) {
                return mode;
            }
        }
        return DROP_OVERFLOW;
    }
}
