// Stand-in for the game client's API: the special attack; each use is recorded.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Combat {
    public static int getSpecEnergy() {
        return Static.getClient().specEnergy;
    }

    public static void toggleSpec() {
        Static.getClient().record("special attack", null, null);
    }
}
