// Stand-in for the game client's API: the objects in the world; nearest means nearest to the local player.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class TileObjects {
    public static TileObject getNearest(Predicate<TileObject> filter) {
        WorldPoint from = Players.getLocal().getWorldLocation();
        return Static.getClient().objects.stream().filter(filter).min(Comparator.comparingInt(object -> object.distanceTo(from))).orElse(null);
    }

    public static TileObject getNearest(int id) {
        return getNearest(object -> object.getId() == id);
    }

    public static TileObject getFirstAt(WorldPoint tile, Predicate<TileObject> filter) {
        return Static.getClient().objects.stream().filter(object -> object.getWorldLocation().equals(tile)).filter(filter).findFirst().orElse(null);
    }

    public static TileObject getFirstAt(int x, int y, int plane, int id) {
        return getFirstAt(new WorldPoint(x, y, plane), object -> object.getId() == id);
    }
}
