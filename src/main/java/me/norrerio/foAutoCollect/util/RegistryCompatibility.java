/*
 * Turns loosely written names, such as config text or enum constants, into Bukkit Material and
 * EntityType values, and returns null instead of throwing when nothing matches. matchMaterial
 * tries three forms in turn: the trimmed raw text, the normalizeKey form, and the part after a
 * namespace colon. matchEntityType normalizes the value, strips any namespace, and compares the
 * result exactly against enum names.
 */
package me.norrerio.foAutoCollect.util;

import java.util.Locale;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public final class RegistryCompatibility {
    private RegistryCompatibility() {
    }

    public static Material matchMaterial(Object value) {
        if (value == null) {
            return null;
        }
        String raw = value.toString().trim();
        if (raw.isBlank() || raw.equalsIgnoreCase("null")) {
            return null;
        }
        Material match = matchMaterialKey(raw);
        if (match != null) {
            return match;
        }
        // The value is normalized only after the raw text fails. For example, "oak log" becomes
        // "OAK_LOG".
        String key = normalizeKey(value);
        match = matchMaterialKey(key);
        if (match != null) {
            return match;
        }
        // Stripping the namespace is the last attempt. For example, "mod:oak-log" normalizes to
        // "MOD:OAK-LOG" and is retried as "OAK_LOG".
        int namespace = key.indexOf(':');
        // A key with no colon, or with a colon as its last character, has nothing left to try.
        if (namespace < 0 || namespace + 1 >= key.length()) {
            return null;
        }
        return matchMaterialKey(key.substring(namespace + 1));
    }

    public static EntityType matchEntityType(Object value) {
        String key = normalizeKey(value);
        if (key.isBlank()) {
            return null;
        }
        int namespace = key.indexOf(':');
        if (namespace >= 0 && namespace + 1 < key.length()) {
            key = key.substring(namespace + 1);
        }

        // The comparison is exact and case-sensitive, so it depends on normalizeKey having
        // uppercased the key.
        for (EntityType type : EntityType.values()) {
            if (type.name().equals(key)) {
                return type;
            }
        }
        return null;
    }

    public static String normalizeKey(Object value) {
        if (value == null) {
            return "";
        }
        // An enum constant passes through by name(), unchanged by the text rewriting below.
        if (value instanceof Enum<?> enumValue) {
            return enumValue.name();
        }
        String text = value.toString().trim();
        // The literal text "null" is treated the same as a missing value.
        if (text.equalsIgnoreCase("null")) {
            return "";
        }
        return text
                .replace('-', '_')
                .replace(' ', '_')
                .toUpperCase(Locale.ROOT);
    }

    private static Material matchMaterialKey(String key) {
        if (key == null || key.isBlank()) {
            return null;
        }
        try {
            return Material.matchMaterial(key);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }
}
