// Stand-in for the game client's API: a tile of the world.
package net.runelite.api.coords;

import net.runelite.api.Locatable;

public record WorldPoint(int x, int y, int plane) implements Locatable {
    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public WorldPoint dx(int offset) {
        return new WorldPoint(x + offset, y, plane);
    }

    public WorldPoint dy(int offset) {
        return new WorldPoint(x, y + offset, plane);
    }

    /**
     * Ignores plane in this stub, unlike RuneLite, which returns Integer.MAX_VALUE across planes.
     */
    public int distanceTo(WorldPoint other) {
        return Math.max(Math.abs(other.x - x), Math.abs(other.y - y));
    }

    @Override
    public WorldPoint getWorldLocation() {
        return this;
    }
}
