// Stand-in for the game client's API: a player or an NPC standing on one tile.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

public abstract class Actor implements Locatable {
    private final int id;
    private final WorldPoint location;

    protected Actor(int id, WorldPoint location) {
        this.id = id;
        this.location = location;
    }

    public int getId() {
        return id;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return location;
    }

    public WorldArea getWorldArea() {
        return new WorldArea(location, 1, 1);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + id + " at " + location.getX() + "," + location.getY();
    }
}
