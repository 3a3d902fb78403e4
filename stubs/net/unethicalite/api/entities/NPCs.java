// Stand-in for the game client's API: the NPCs in the world; nearest means nearest to the local player or to the point given.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class NPCs {
    public static NPC getNearest(Predicate<NPC> filter) {
        return getNearest(Players.getLocal().getWorldLocation(), filter);
    }

    public static NPC getNearest(WorldPoint to, int id) {
        return getNearest(to, npc -> npc.getId() == id);
    }

    public static NPC getNearest(WorldPoint to, Predicate<NPC> filter) {
        return Static.getClient().npcs.stream().filter(filter).min(Comparator.comparingInt(npc -> npc.distanceTo(to))).orElse(null);
    }
}
