// Stand-in for the game client's API: whether a dialog is open.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog {
    public static boolean isOpen() {
        return Static.getClient().dialogOpen;
    }
}
