package app.scene.layout;

import gg.squire.client.plugins.fw.Task;
import gg.squire.tempoross.SquireTempoross;
import gg.squire.tempoross.SquireTemporossConfig;

import net.runelite.api.Client;

public abstract class AbstractTemporossTask extends Task {
    protected final SquireTempoross tempoross;
    protected final PluginContext context;
    protected final Client client;
    private static int[] results;
    protected final SquireTemporossConfig config;
    @Override
    public boolean run() {
        // Inside an instanced region the task stops here and returns the flag from results,
        // without refreshing the context or calling runTask.
        if (isNonZero(client.isInInstancedRegion() ? 1 : 0)) {
            return results[0] != 0;
        }
        // The context's state and cache are refreshed before every runTask call, so subclasses act
        // on data from this tick.
        this.context.updateState();
        this.context.updateCache();
        return runTask();
    }

    public abstract boolean runTask();

    static {
        // Filled once at class load, before any run reads it.
        AbstractTemporossTask.initResults();
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static void initResults() {
        AbstractTemporossTask.results = new int[1];
        // evaluates to 0
        AbstractTemporossTask.results[0] = (0xFA ^ 0xA3 ^ (0x33 ^ 0xB)) & (7 ^ 0x3C ^ (0xFB ^ 0xA1) ^ -" ".length());
    }

    protected AbstractTemporossTask(PluginContext context, SquireTemporossConfig config, Client client, SquireTempoross tempoross) {
        this.context = context;
        this.config = config;
        this.client = client;
        this.tempoross = tempoross;
    }
}
