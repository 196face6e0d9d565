/*
 * Expands colour placeholders into hex strings, then converts each "#rrggbb" code and each
 * ampersand code into Minecraft section-sign formatting. replaceStandardTokens only inserts hex
 * text, so its output must still go through color before display.
 */
package me.norrerio.foAutoCollect.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

public final class Style {
    public static final String THEME = "#03fc88";
    public static final String MUTED = "#a7b8b0";
    public static final String WHITE = "#ffffff";
    public static final String GOOD = "#3ecf8e";
    public static final String BAD = "#ff5d73";

    /**
     * Only exactly six hex digits match; a short code like "#abc" stays as plain text.
     */
    private static final Pattern HEX_COLOR_PATTERN = Pattern.compile("#[A-Fa-f0-9]{6}");

    private Style() {
    }

    public static String replaceStandardTokens(String text) {
        return text
                .replace("{theme}", THEME)
                .replace("{muted}", MUTED)
                .replace("{white}", WHITE)
                .replace("{good}", GOOD)
                .replace("{bad}", BAD);
    }

    public static String color(String text) {
        Matcher matcher = HEX_COLOR_PATTERN.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement makes the inserted text literal, so no character in it is read as a
            // group reference.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(toMinecraftHex(matcher.group())));
        }
        matcher.appendTail(buffer);
        // Ampersand codes are translated after the hex pass, so text may mix both styles.
        return ChatColor.translateAlternateColorCodes('&', buffer.toString());
    }

    private static String toMinecraftHex(String hexColor) {
        // For example, "#03fc88" becomes §x§0§3§f§c§8§8, with a section sign before each digit.
        StringBuilder builder = new StringBuilder("\u00A7x");
        for (char character : hexColor.substring(1).toCharArray()) {
            builder.append('\u00A7').append(character);
        }
        return builder.toString();
    }
}
