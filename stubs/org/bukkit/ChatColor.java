// Stand-in for the host.
package org.bukkit;

import java.util.Locale;
import java.util.regex.Pattern;

public final class ChatColor {
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile("(?i)" + Pattern.quote(String.valueOf(altColorChar)) + "([0-9A-FK-ORX])").matcher(textToTranslate)
                .replaceAll(match -> "\u00A7" + match.group(1).toLowerCase(Locale.ROOT));
    }

    /**
     * Null input throws here; Bukkit's stripColor returns null.
     */
    public static String stripColor(String input) { return input.replaceAll("(?i)\u00A7[0-9A-FK-ORX]", ""); }
}
