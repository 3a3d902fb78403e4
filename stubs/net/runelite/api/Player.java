// Stand-in for the game client's API: the local player; a run or a test sets what it is doing.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class Player extends Actor {
    public boolean moving;
    public int animation = -1;
    public Actor interacting;

    public Player(WorldPoint location) {
        super(-1, location);
    }

    public boolean isMoving() {
        return moving;
    }

    public boolean isAnimating() {
        return animation != -1;
    }

    public int getAnimation() {
        return animation;
    }

    public Actor getInteracting() {
        return interacting;
    }
}
