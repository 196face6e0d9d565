// Stand-in for the host.
package io.papermc.paper.registry.data.dialog;

import io.papermc.paper.registry.data.dialog.type.DialogType;

public record DialogRegistryEntry(DialogBase base, DialogType type) implements io.papermc.paper.dialog.Dialog {
    public static final class Builder {
        public DialogBase base;
        public DialogType type;

        public Builder base(DialogBase base) { this.base = base; return this; }

        public Builder type(DialogType type) { this.type = type; return this; }
    }
}
