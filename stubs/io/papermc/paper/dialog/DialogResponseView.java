// Stand-in for the host.
package io.papermc.paper.dialog;

public interface DialogResponseView {
    String getText(String key);
}
