package app.scene.layout;

import gg.squire.client.plugins.fw.Task;
import gg.squire.tempoross.SquireTempoross;
import gg.squire.tempoross.SquireTemporossConfig;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;

public abstract class TemporossTask extends Task {
    protected final PluginContext context;
    protected final SquireTemporossConfig config;
    protected final Client client;
    protected final SquireTempoross tempoross;

    public abstract boolean performTask();
    public abstract boolean isBlocked();

    @Override
    public boolean run() {
        if (!client.isInInstancedRegion()) {
            return false;
        }

        if (!isBlocked()) {
            return false;
        }

        if (context.getLayout() == null) {
            return false;
        }

        if (!config.solo()) {
            NPC main = NPCs.getNearest(context.getLayout().getAnchor(), 10571);
            if (main != null) {
                context.setEnabled(true);
            }
        }

        if (context.shouldReconnect()) {
            return false;
        }

        return performTask();
    }

    protected TemporossTask(final PluginContext context, final SquireTemporossConfig config, final Client client, final SquireTempoross plugin) {
        this.context = context;
        this.config = config;
        this.client = client;
        this.tempoross = plugin;
    }
}
