package app.layout;

import android.view.View;

/**
 * The settings page's views: the account rows (primaryContainer), the other rows (platformLabel)
 * and the logout button (badge), shown only to a signed-in user.
 */
public final class ToolbarBinding {
    public final View root;
    public final View primaryContainer;
    public final View platformLabel;
    public final View badge;

    public ToolbarBinding(View root, View primaryContainer, View platformLabel, View badge) {
        this.root = root;
        this.primaryContainer = primaryContainer;
        this.platformLabel = platformLabel;
        this.badge = badge;
    }
}
