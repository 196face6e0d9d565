/*
 * Checks Modrinth for a newer release of the plugin and reports the result to a command sender, a
 * joining admin or the server log. Every entry point goes through runCheck, which lets one check
 * run at a time, fetches the version list on an async task, picks the highest version_number and
 * compares it with the running version. The result, errors included, is stored with a timestamp
 * that checkForAdminJoin reuses for thirty minutes. Reporting happens back on the main thread in
 * notifyResult.
 */
package me.norrerio.foAutoCollect.update;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.norrerio.foAutoCollect.FoAutoCollect;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UpdateChecker {
    private static final String MODRINTH_PROJECT_ID = "foautocollect";
    /**
     * A system property with this key can replace the default version-list endpoint; it is read
     * once when the class loads.
     */
    private static final String MODRINTH_VERSIONS_URL = System.getProperty("foautocollect.update-url", "https://api.modrinth.com/v2/project/foautocollect/version?include_changelog=false");
    /**
     * Pulls version_number string fields out of the raw JSON text with a regex instead of a JSON
     * parser.
     */
    private static final Pattern VERSION_FIELD_PATTERN = Pattern.compile("\"version_number\"\\s*:\\s*\"([^\"]+)\"");
    /**
     * Thirty minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    private static final long ADMIN_JOIN_CACHE_MS = 30 * 60 * 1000L;
    private static final int TIMEOUT_MILLIS = 5000;

    private final FoAutoCollect plugin;
    /**
     * Guards runCheck so overlapping requests are dropped rather than queued; the flag is reset on
     * the async task before the notification is scheduled.
     */
    private final AtomicBoolean checking = new AtomicBoolean(false);
    /**
     * Written by the async task and read on join, hence volatile; the result and its timestamp are
     * written separately, not as one atomic pair.
     */
    private volatile UpdateResult lastResult;
    private volatile long lastCheckedAt;

    public UpdateChecker(FoAutoCollect plugin) {
        this.plugin = plugin;
    }

    public void checkOnStartup() {
        runCheck(null, false, true);
    }

    public void checkFor(CommandSender sender, boolean notifyWhenCurrent) {
        runCheck(sender, notifyWhenCurrent, false);
    }

    public void checkForAdminJoin(Player player) {
        UpdateResult cached = lastResult;
        long now = System.currentTimeMillis();

        // A cached failed check has updateAvailable false, so within the window a joining admin
        // sees nothing and no new check is started.
        if (cached != null && now - lastCheckedAt < ADMIN_JOIN_CACHE_MS) {
            if (cached.updateAvailable()) {
                plugin.sendMessage(player, "update-available",
                        "{current}", plugin.getDescription().getVersion(),
                        "{latest}", cached.latestVersion());
            }
            return;
        }

        runCheck(player, false, false);
    }

    private void runCheck(CommandSender sender, boolean notifyWhenCurrent, boolean startup) {
        // If a check is already running the call returns without reply, so a sender asking at that
        // moment gets no message.
        if (!checking.compareAndSet(false, true)) {
            return;
        }

        String currentVersion = plugin.getDescription().getVersion();
        plugin.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            UpdateResult result;
            try {
                String response = fetch(MODRINTH_VERSIONS_URL, TIMEOUT_MILLIS);
                String latestVersion = extractVersion(response);
                // A response with no version_number fields, including an empty body, becomes an
                // error result rather than an up-to-date one.
                if (latestVersion.isBlank()) {
                    throw new IllegalStateException("No Modrinth version found for project '" + MODRINTH_PROJECT_ID + "'.");
                }

                boolean updateAvailable = compareVersions(latestVersion, currentVersion) > 0;
                result = new UpdateResult(latestVersion, updateAvailable, null);
            } catch (Exception exception) {
                // String.valueOf turns a null exception message into the text null, so error stays
                // non-null and notifyResult still treats the result as a failure.
                result = new UpdateResult("", false, String.valueOf(exception.getMessage()));
            }

            lastResult = result;
            lastCheckedAt = System.currentTimeMillis();
            checking.set(false);
            UpdateResult finalResult = result;
            // Messaging and logging are done on the main thread through a sync task.
            plugin.getServer().getScheduler().runTask(plugin, () -> notifyResult(sender, finalResult, notifyWhenCurrent, startup));
        });
    }

    private String fetch(String url, int timeoutMillis) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
        connection.setConnectTimeout(timeoutMillis);
        connection.setReadTimeout(timeoutMillis);
        connection.setRequestMethod("GET");
        connection.setRequestProperty("User-Agent", "FoAutoCollect/" + plugin.getDescription().getVersion());

        int responseCode = connection.getResponseCode();
        // Any status outside 200 to 299 becomes an error that carries the status code.
        if (responseCode < 200 || responseCode >= 300) {
            connection.disconnect();
            throw new IllegalStateException("HTTP " + responseCode);
        }

        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
                // Stop reading once the response grows past the size cap
                if (builder.length() > 8192) {
                    break;
                }
            }
        } finally {
            connection.disconnect();
        }
        return builder.toString();
    }

    /**
     * Scans every match and keeps the highest by compareVersions; for 1.2, v1.10 and 1.9 the
     * result is 1.10, since 10 is greater than 9 numerically.
     */
    private String extractVersion(String response) {
        Matcher matcher = VERSION_FIELD_PATTERN.matcher(response);
        String latestVersion = "";
        while (matcher.find()) {
            String version = cleanVersion(matcher.group(1));
            if (latestVersion.isBlank() || compareVersions(version, latestVersion) > 0) {
                latestVersion = version;
            }
        }
        return latestVersion;
    }

    private String cleanVersion(String version) {
        // Only one leading v or V is removed, so v1.4 and 1.4 become the same string.
        return version.trim().replaceFirst("^[vV]", "");
    }

    /**
     * Compares numeric parts position by position, treating missing trailing parts as 0; for 1.10
     * against 1.9 it returns 1 at the second part. When all parts match but the strings differ,
     * such as 1.2.0 against 1.2 or 1.2-beta against 1.2, it returns -1, so no update is reported.
     */
    private int compareVersions(String latestVersion, String currentVersion) {
        List<Integer> latest = parseVersionParts(latestVersion);
        List<Integer> current = parseVersionParts(currentVersion);
        int max = Math.max(latest.size(), current.size());

        for (int i = 0; i < max; i++) {
            int latestPart = i < latest.size() ? latest.get(i) : 0;
            int currentPart = i < current.size() ? current.get(i) : 0;
            if (latestPart != currentPart) {
                return Integer.compare(latestPart, currentPart);
            }
        }

        return latestVersion.equalsIgnoreCase(currentVersion) ? 0 : -1;
    }

    private List<Integer> parseVersionParts(String version) {
        List<Integer> parts = new ArrayList<>();
        // Splits on runs of non-digits, so 1.10-beta2 yields [1, 10, 2]; a leading non-digit
        // leaves a blank first piece, which is skipped.
        for (String raw : version.toLowerCase(Locale.ROOT).split("[^0-9]+")) {
            if (raw.isBlank()) {
                continue;
            }
            try {
                parts.add(Integer.parseInt(raw));
            } catch (NumberFormatException ignored) {
                // A digit run too large for an int makes the whole version parse as empty, which
                // compareVersions then treats as all zeros.
                return List.of();
            }
        }
        return parts;
    }

    /**
     * Startup passes a null sender. Failures go to the sender or, at startup, a log warning; an
     * available update goes to the sender or else the log; an up-to-date result is messaged only
     * when notifyWhenCurrent is set, and otherwise logged only at startup.
     */
    private void notifyResult(CommandSender sender, UpdateResult result, boolean notifyWhenCurrent, boolean startup) {
        String currentVersion = plugin.getDescription().getVersion();
        if (result.error() != null) {
            if (sender != null) {
                plugin.sendMessage(sender, "update-check-failed", "{error}", result.error());
            } else if (startup) {
                plugin.getLogger().warning("Update check failed: " + result.error());
            }
            return;
        }

        if (result.updateAvailable()) {
            if (sender != null) {
                plugin.sendMessage(sender, "update-available",
                        "{current}", currentVersion,
                        "{latest}", result.latestVersion());
            } else {
                plugin.getLogger().warning("A new FoAutoCollect version is available on Modrinth: " + result.latestVersion() + " (current: " + currentVersion + ").");
            }
            return;
        }

        if (sender != null && notifyWhenCurrent) {
            plugin.sendMessage(sender, "update-current", "{current}", currentVersion);
        } else if (startup) {
            plugin.getLogger().info("FoAutoCollect is up to date (" + currentVersion + ").");
        }
    }

    /**
     * error is null only when the fetch and parse succeeded; on failure latestVersion is empty and
     * updateAvailable is false.
     */
    private record UpdateResult(String latestVersion, boolean updateAvailable, String error) {
    }
}
