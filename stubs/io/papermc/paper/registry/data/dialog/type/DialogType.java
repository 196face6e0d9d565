// Stand-in for the host.
package io.papermc.paper.registry.data.dialog.type;

import io.papermc.paper.registry.data.dialog.ActionButton;

public interface DialogType {
    static ConfirmationType confirmation(ActionButton yesButton, ActionButton noButton) { return new ConfirmationType(yesButton, noButton); }
}
