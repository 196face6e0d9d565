// Stand-in for the host.
package io.papermc.paper.registry.data.dialog;

import io.papermc.paper.registry.data.dialog.action.DialogAction;
import net.kyori.adventure.text.Component;

public record ActionButton(Component label, DialogAction action) {
    public static Builder builder(Component label) { return new Builder(label); }

    public static final class Builder {
        private final Component label;
        private DialogAction action;

        private Builder(Component label) { this.label = label; }

        /**
         * Width is ignored here, while Paper's builder keeps it.
         */
        public Builder width(int width) { return this; }

        public Builder action(DialogAction action) { this.action = action; return this; }

        public ActionButton build() { return new ActionButton(label, action); }
    }
}
