// Stand-in for the game client's API: the text a widget shows, or null when it is not shown.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Widgets {
    public static String getText(int group, int child) {
        return Static.getClient().widgetTexts.get(group << 16 | child);
    }
}
