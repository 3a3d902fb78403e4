// Stand-in for the game client's API: an NPC or object the player can act on through its menu.
package net.unethicalite.api;

import java.util.Arrays;

import net.runelite.api.Locatable;
import net.unethicalite.client.Static;

public interface SceneEntity extends Locatable {
    int getId();

    String getName();

    String[] getActions();

    default boolean hasAction(String... wanted) {
        return Arrays.stream(getActions()).anyMatch(action -> Arrays.asList(wanted).contains(action));
    }

    default void interact(String action) {
        Static.getClient().record("interact", this, action);
    }
}
