/*
 * Entry point of the plugin. startUp gets each task from the Guice injector, sorts them by their
 * TaskDesc priority, highest first, and registers the shared PluginContext on the event bus so its
 * chat handler runs. On every game tick the context is refreshed and the tasks run in that order.
 * The first one marked blocking whose run returns true ends the tick, while a non-blocking task's
 * result never stops the loop. The other methods count fish in the inventory, read percentages
 * from status widgets and look for fire NPCs between the player and a target.
 */
package gg.squire.tempoross;

import app.scene.layout.BoardingShipPickupTask;
import app.scene.layout.BoardingShipTask;
import app.scene.layout.CookFishTask;
import app.scene.layout.FillEmptyBuckets;
import app.scene.layout.FishingTask;
import app.scene.layout.FishingTask2;
import app.scene.layout.HandleFires;
import app.scene.layout.HarpoonPoolTask;
import app.scene.layout.PluginContext;
import app.scene.layout.RepairMast;
import app.scene.layout.RidExtrasTask;
import app.scene.layout.SpecialAttackTask;
import app.scene.layout.TetherMast;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Widgets;

public class SquireTempoross extends Plugin {
    public static final int RAW_FISH = 25564;
    public static final int COOKED_FISH = 25565;
    static final int FIRE = 8643;
    /**
     * Widget group read by percentShown; ESSENCE_CHILD and INTENSITY_CHILD pick the two texts
     * inside it.
     */
    static final int STATUS_GROUP = 437;
    static final int ESSENCE_CHILD = 45;
    static final int INTENSITY_CHILD = 55;

    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    @Inject
    private PluginContext context;

    private final List<Task> tasks = new ArrayList<>();

    @Provides
    SquireTemporossConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireTemporossConfig.class);
    }

    @Override
    protected void startUp() {
        Stream.of(BoardingShipPickupTask.class, BoardingShipTask.class, CookFishTask.class, FillEmptyBuckets.class,
                FishingTask.class, FishingTask2.class, HandleFires.class, HarpoonPoolTask.class, RepairMast.class,
                RidExtrasTask.class, SpecialAttackTask.class, TetherMast.class)
                .forEach(type -> tasks.add(injector.getInstance(type)));
        // A task class without a TaskDesc annotation makes describe return null, and this sort
        // then throws a NullPointerException.
        tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
        eventBus.register(context);
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        // State goes first, so on a tick outside an instance the layout is cleared, and
        // updateCache, which also checks the instance, does not rebuild it.
        context.updateState();
        context.updateCache();
        for (Task task : tasks) {
            // describe is only looked up when run returned true; a task that did nothing never
            // ends the tick.
            if (task.run() && describe(task).blocking()) {
                return;
            }
        }
    }

    private static TaskDesc describe(Task task) {
        return task.getClass().getAnnotation(TaskDesc.class);
    }

    public int getRawFishCount() {
        return Inventory.getCount(RAW_FISH);
    }

    public int getCookedFishCount() {
        return Inventory.getCount(COOKED_FISH);
    }

    public int getFishCount() {
        return getRawFishCount() + getCookedFishCount();
    }

    public int getEssence() {
        return percentShown(ESSENCE_CHILD);
    }

    public int getIntensity() {
        return percentShown(INTENSITY_CHILD);
    }

    private static int percentShown(int child) {
        String text = Widgets.getText(STATUS_GROUP, child);
        // Every non-digit is dropped, so "50%" reads as 50; null text or text without digits gives
        // 0.
        String digits = text == null ? "" : text.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // The fire standing on a tile of the straight step-by-step line between the player and the target.
    public NPC findObstacle(Locatable target) {
        WorldPoint to = target.getWorldLocation();
        List<WorldPoint> line = new ArrayList<>();
        WorldPoint step = Players.getLocal().getWorldLocation();
        // Each step moves one tile on each axis toward the target, and the start tile is not
        // added. From 20 tiles north of a mast 3 north of O, the line covers the tiles 19 down to
        // 4 north of O, so a fire 10 north is found.
        while (step.distanceTo(to) > 1) {
            step = step.dx(Integer.signum(to.getX() - step.getX())).dy(Integer.signum(to.getY() - step.getY()));
            line.add(step);
        }
        // Gives the nearest fire whose area covers a line tile. It is null when none does or when
        // the player is already next to the target, since the line is then empty.
        return NPCs.getNearest(npc -> npc.getId() == FIRE && line.stream().anyMatch(npc.getWorldArea()::contains));
    }

    public boolean isUnreachable(Locatable target) {
        return findObstacle(target) != null;
    }

    public boolean isSafe(WorldPoint tile) {
        // A tile counts as safe when no fire's area covers it.
        return NPCs.getNearest(npc -> npc.getId() == FIRE && npc.getWorldArea().contains(tile)) == null;
    }

    public boolean walkTowards(Locatable target) {
        // Always true, so a task returning it counts as having acted even if the walk goes
        // nowhere.
        Movement.walk(target.getWorldLocation());
        return true;
    }
}
