// Stand-in for the game client's API: a rectangle of tiles, its south-west corner first.
package net.runelite.api.coords;

public record WorldArea(WorldPoint southWest, int width, int height) {
    public boolean contains(WorldPoint point) {
        // Ignores plane, unlike RuneLite.
        return point.getX() >= southWest.getX() && point.getX() < southWest.getX() + width
                && point.getY() >= southWest.getY() && point.getY() < southWest.getY() + height;
    }
}
