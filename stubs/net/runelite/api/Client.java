// Stand-in for the game client's API: the world the plugin plays in. A run or a test fills it;
// every step the player takes is recorded in steps and printed.
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Client {
    public record Step(String kind, Object target, String action) {
    }

    public boolean instanced;
    public Player localPlayer;
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public final List<Item> equipment = new ArrayList<>();
    public final Map<Integer, Integer> varbits = new HashMap<>();
    // texts shown in widgets, keyed by group << 16 | child
    public final Map<Integer, String> widgetTexts = new HashMap<>();
    public boolean dialogOpen;
    public boolean runEnabled;
    public int runEnergy;
    public int specEnergy;
    public final List<Step> steps = new ArrayList<>();

    public boolean isInInstancedRegion() {
        return instanced;
    }

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    public void record(String kind, Object target, String action) {
        Step step = new Step(kind, target, action);
        steps.add(step);
        // the action is kept, not printed: the tasks' action names stay hidden
        System.out.println("  player: " + kind + (target == null ? "" : " " + target));
    }
}
