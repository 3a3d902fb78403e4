// Stand-in for the game client's API: an item held, with a menu of five action slots.
package net.runelite.api;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Item {
    private final int id;
    private final String name;
    private final String[] actions;

    public Item(int id, String name, String... actions) {
        this.id = id;
        this.name = name;
        this.actions = Arrays.copyOf(actions, 5);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasAction(String... wanted) {
        return Arrays.stream(actions).anyMatch(action -> Arrays.asList(wanted).contains(action));
    }

    public void interact(String action) {
        // Only records a step here; the real client sends the chosen menu action to the game.
        Static.getClient().record("interact", this, action);
    }

    @Override
    public String toString() {
        return "Item " + id;
    }
}
