// Stand-in for the game client's task framework: one step of a plugin, run each tick.
package gg.squire.client.plugins.fw;

import java.util.function.BooleanSupplier;

public abstract class Task {
    public abstract boolean run();

    // The stand-in world only changes between ticks, so waiting returns at once.
    protected void sleep(int ticks) {
    }

    protected void sleepWhile(int ticks, BooleanSupplier condition) {
    }
}
