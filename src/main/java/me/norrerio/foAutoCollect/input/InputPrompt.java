package me.norrerio.foAutoCollect.input;

import java.util.Map;

/**
 * Immutable description of one input request: dialog id, texts, starting value, length limit and
 * replacements.
 */
public record InputPrompt(
        String dialogId,
        String title,
        String body,
        String fieldLabel,
        String currentValue,
        String format,
        String chatMessageKey,
        int maxLength,
        Map<String, String> replacements
) {
}
