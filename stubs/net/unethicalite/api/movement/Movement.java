// Stand-in for the game client's API: walking and running; each walk and run toggle is recorded.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class Movement {
    public static void walk(WorldPoint destination) {
        Static.getClient().record("walk", destination, null);
    }

    public static boolean shouldWalk() {
        return !Players.getLocal().isMoving();
    }

    public static boolean isRunEnabled() {
        return Static.getClient().runEnabled;
    }

    public static int getRunEnergy() {
        return Static.getClient().runEnergy;
    }

    public static void toggleRun() {
        Client client = Static.getClient();
        client.runEnabled = !client.runEnabled;
        client.record("toggle run", null, null);
    }
}
