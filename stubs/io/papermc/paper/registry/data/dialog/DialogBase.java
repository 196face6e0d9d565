// Stand-in for the host.
package io.papermc.paper.registry.data.dialog;

import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import java.util.List;
import net.kyori.adventure.text.Component;

public record DialogBase(Component title, List<? extends DialogBody> body, List<? extends DialogInput> inputs) {
    public static Builder builder(Component title) { return new Builder(title); }

    // Dialogs here always close once a button is pressed.
    public enum DialogAfterAction { CLOSE }

    public static final class Builder {
        private final Component title;
        private List<? extends DialogBody> body = List.of();
        private List<? extends DialogInput> inputs = List.of();

        private Builder(Component title) { this.title = title; }

        public Builder body(List<? extends DialogBody> body) { this.body = body; return this; }

        public Builder inputs(List<? extends DialogInput> inputs) { this.inputs = inputs; return this; }

        /**
         * Escape, pause and after-action settings are dropped here, unlike Paper, which keeps them
         * in the dialog.
         */
        public Builder canCloseWithEscape(boolean canCloseWithEscape) { return this; }

        public Builder pause(boolean pause) { return this; }

        public Builder afterAction(DialogAfterAction afterAction) { return this; }

        public DialogBase build() { return new DialogBase(title, body, inputs); }
    }
}
