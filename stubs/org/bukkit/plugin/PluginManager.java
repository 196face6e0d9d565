// Stand-in for the host.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.event.*;

public class PluginManager {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    // The stand-in hosts PlaceholderAPI itself (me.clip.placeholderapi).
    public boolean isPluginEnabled(String name) { return name.equals("PlaceholderAPI"); }

    /**
     * Ignores priority, and a failing handler throws and stops the rest; Bukkit logs it and goes
     * on.
     */
    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException exception) {
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), exception);
                    }
                }
            }
        }
    }
}
