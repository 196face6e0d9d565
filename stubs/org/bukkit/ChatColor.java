// Stand-in for the host (Paper/Bukkit API), not part of the plug-in: only the members that FoAutoCollect calls.
package org.bukkit;

import java.util.Locale;
import java.util.regex.Pattern;

public final class ChatColor {
    private static final Pattern CODE = Pattern.compile("(?i)\u00A7[0-9A-FK-ORX]");

    private ChatColor() {
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile("(?i)" + Pattern.quote(String.valueOf(altColorChar)) + "([0-9A-FK-ORX])")
                .matcher(textToTranslate)
                .replaceAll(match -> "\u00A7" + match.group(1).toLowerCase(Locale.ROOT));
    }

    public static String stripColor(String input) {
        return CODE.matcher(input).replaceAll("");
    }
}
