// Stand-in for the game client's API: an NPC with a menu of five action slots.
package net.runelite.api;

import java.util.Arrays;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

public class NPC extends Actor implements SceneEntity {
    private final String name;
    private final String[] actions;

    public NPC(int id, String name, WorldPoint location, String... actions) {
        super(id, location);
        this.name = name;
        this.actions = Arrays.copyOf(actions, 5);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String[] getActions() {
        return actions;
    }
}
