/*
 * Holds the state the tasks share within one instance. Chat sets the wave, vulnerable and finished
 * flags and counts phases. updateCache builds one ObjectAnchorLayout from the player's tile and
 * the nearest spirit pool, and updateState wipes everything once the client leaves the instanced
 * region. The plugin calls updateState, then updateCache, at the start of each tick before any
 * task runs. The walking and interacting wrappers always return true.
 */
package app.scene.layout;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.squire.tempoross.SquireTemporossConfig;

import java.util.Set;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@Singleton
public class PluginContext {
    private static final int TETHER_VARBIT = 11895;
    private static final int BUCKET = 3727;
    private static final Set<Integer> SPIRIT_POOLS = Set.of(10570, 10571);
    /**
     * isMastBroken reports a mast as broken only when its id is one of these.
     */
    private static final Set<Integer> DAMAGED_MASTS = Set.of(40996, 40997, 41010, 41011);

    private final Client client;
    private final SquireTemporossConfig config;

    private ObjectAnchorLayout layout;
    private boolean waveIncoming;
    private boolean vulnerable;
    private boolean finished;
    private boolean active;
    /**
     * Counts vulnerable messages; only leaving the instance sets it back to 0, reset() does not.
     */
    private int phase;

    @Inject
    PluginContext(Client client, SquireTemporossConfig config) {
        this.client = client;
        this.config = config;
    }

    public void updateState() {
        // Inside an instance nothing changes here; outside it even active is cleared.
        if (!client.isInInstancedRegion()) {
            layout = null;
            waveIncoming = false;
            vulnerable = false;
            finished = false;
            active = false;
            phase = 0;
        }
    }

    public void updateCache() {
        // Once built, the layout is kept for the rest of the instance, so only the first pool
        // found positions it.
        if (!client.isInInstancedRegion() || layout != null) {
            return;
        }
        WorldPoint origin = Players.getLocal().getWorldLocation();
        NPC pool = NPCs.getNearest(npc -> SPIRIT_POOLS.contains(npc.getId()));
        // With no pool in sight the layout stays null and the next tick tries again.
        if (pool != null) {
            WorldPoint anchor = pool.getWorldLocation();
            // Mirrored when the pool lies south of the player: for a player at y 2960 and a pool
            // at y 2950 the flag is true.
            layout = new ObjectAnchorLayout(origin, anchor, anchor.getY() < origin.getY());
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        // Lowercasing and contains let the match ignore case and any text around the phrase.
        String message = event.getMessage().toLowerCase();
        if (message.contains("a colossal wave closes in")) {
            waveIncoming = true;
        } else if (message.contains("as the wave washes over you") || message.contains("the wave slams into you")) {
            waveIncoming = false;
        } else if (message.contains("tempoross is vulnerable")) {
            vulnerable = true;
            // Each message raises the phase even while already vulnerable, so two messages in a
            // row give phase 2.
            phase++;
        } else if (message.contains("the spirit anglers will ferry you back")) {
            finished = true;
        }
    }

    public ObjectAnchorLayout getLayout() {
        return layout;
    }

    public boolean isWaveIncoming() {
        return waveIncoming;
    }

    public boolean isVulnerable() {
        return vulnerable;
    }

    public boolean isTethered() {
        return client.getVarbitValue(TETHER_VARBIT) == 1;
    }

    // Not vulnerable: keeps the spirit pool task out of the regular cycle.
    public boolean isBusy() {
        return !vulnerable;
    }

    public boolean isInGame() {
        return client.isInInstancedRegion();
    }

    public boolean isGameStarted() {
        return layout != null;
    }

    public boolean shouldReconnect() {
        return finished;
    }

    public boolean isActive() {
        return active;
    }

    public void setEnabled(boolean enabled) {
        active = enabled;
    }

    public void reset() {
        // Only the vulnerable flag is cleared; phase, wave and finished stay.
        vulnerable = false;
    }

    public int getPhase() {
        return phase;
    }

    public int getFirstPhaseLimit() {
        return config.numberOfFish();
    }

    public int getSecondPhaseLimit() {
        return config.numberOfFish();
    }

    public TileObject getMast() {
        return layout == null ? null : layout.findNearest();
    }

    public boolean isMastBroken() {
        TileObject mast = getMast();
        return mast != null && DAMAGED_MASTS.contains(mast.getId());
    }

    public int bucketCount() {
        return Inventory.getCount(BUCKET);
    }

    public boolean walkTo(WorldPoint point) {
        Movement.walk(point);
        return true;
    }

    public boolean walkToNpc(NPC npc) {
        Movement.walk(npc.getWorldLocation());
        return true;
    }

    public boolean interact(NPC npc, String action) {
        npc.interact(action);
        return true;
    }
}
