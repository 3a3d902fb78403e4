// Stand-in for the game client's API: an object on a tile, with a menu of five action slots.
package net.runelite.api;

import java.util.Arrays;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

public class TileObject implements SceneEntity {
    private final int id;
    private final String name;
    private final WorldPoint location;
    private final String[] actions;

    public TileObject(int id, String name, WorldPoint location, String... actions) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.actions = Arrays.copyOf(actions, 5);
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return location;
    }

    @Override
    public String[] getActions() {
        return actions;
    }

    @Override
    public String toString() {
        return "Object " + id + " at " + location.getX() + "," + location.getY();
    }
}
