/*
 * JUnit tests that drive the whole plugin through PluginHost. Helpers put NPCs, objects, items and
 * widget texts into the Client, post ChatMessage and GameTick events on the host's event bus, and
 * compare the recorded Steps. Most in-game tests go through enterInstance, which builds the layout
 * on a first tick and then clears the record. Each assertion therefore sees only steps from ticks
 * the test posts itself. Chat posted before a tick changes the PluginContext flags that tick
 * reads.
 */
package gg.squire.tempoross;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.plugins.PluginHost;

import org.junit.jupiter.api.Test;

// Each test starts the plugin through the host, arranges the stand-in world so that the higher tasks stand
// aside, posts ticks and chat, and checks the steps the player took (the step and its target).
class SquireTemporossTest {
    private static final WorldPoint LADDER = new WorldPoint(3135, 2840, 0);
    /**
     * Player's tile when the layout is built; enterInstance puts the pool at O.dx(6).dy(10), north
     * of it, so that layout is not mirrored.
     */
    private static final WorldPoint O = new WorldPoint(3040, 2960, 0);
    /**
     * Works out to (3025, 2947), the tile the tests expect the player to walk to when no fishing
     * spot is usable.
     */
    private static final WorldPoint REAR_EDGE = O.dx(-15).dy(-13);
    /**
     * Works out to (3017, 2941), where the cooking tests place or expect the cooker.
     */
    private static final WorldPoint FAR_CORNER = O.dx(-23).dy(-19);
    private static final String WAVE = "A colossal wave closes in...";
    private static final String VULNERABLE = "Tempoross is vulnerable!";

    private final PluginHost host = new PluginHost();
    private final Client client = host.client;
    private NPC pool;

    /**
     * Each entry is "key=value" and is stored before the plugin class is loaded.
     */
    private void start(String... config) throws Exception {
        for (String entry : config) {
            String[] pair = entry.split("=");
            host.configManager.setConfiguration(pair[0], pair[1]);
        }
        host.load(SquireTempoross.class);
    }

    // In the instance, the layout found at O from a spirit pool to the north; a dialog holds FishingTask back.
    private void enterInstance(String... config) throws Exception {
        start(config);
        client.instanced = true;
        // Both flags go in before the first tick, which builds the layout; clearing steps
        // afterwards hides whatever that tick did.
        client.dialogOpen = true;
        place(O);
        pool = npc(10571, O.dx(6).dy(10));
        tick();
        client.steps.clear();
    }

    // Phase and intensity high enough for HandleFires; the player on the pool keeps HarpoonPoolTask aside.
    private NPC fireFight(int fromAnchor) throws Exception {
        enterInstance();
        // Widget keys pack the group above bit 16: 437 << 16 | 55 is 28639287, and "50%" reads as
        // 50.
        client.widgetTexts.put(SquireTempoross.STATUS_GROUP << 16 | SquireTempoross.INTENSITY_CHILD, "50%");
        client.localPlayer.interacting = pool;
        // The fire stands fromAnchor tiles east of the pool, on the same row.
        return npc(8643, pool.getWorldLocation().dx(fromAnchor));
    }

    private void place(WorldPoint tile) {
        client.localPlayer = new Player(tile);
    }

    private NPC npc(int id, WorldPoint tile) {
        NPC npc = new NPC(id, "npc", tile);
        client.npcs.add(npc);
        return npc;
    }

    private TileObject object(int id, WorldPoint tile) {
        TileObject object = new TileObject(id, "object", tile);
        client.objects.add(object);
        return object;
    }

    private void hold(int id, int count) {
        for (int i = 0; i < count; i++) {
            client.inventory.add(new Item(id, "item"));
        }
    }

    private void chat(String message) {
        host.eventBus.post(new ChatMessage(message));
    }

    private void tick() {
        host.eventBus.post(new GameTick());
    }

    // What the player did since the last clear: step, target, step, target...
    private List<Object> did() {
        // The action of each Step is left out, so assertions compare only kind and target.
        return client.steps.stream().flatMap(step -> Stream.of(step.kind(), step.target())).toList();
    }

    private List<Object> didOnNextTick() {
        // Clearing first keeps steps from earlier ticks out of the result.
        client.steps.clear();
        tick();
        return did();
    }

    // The start.

    @Test
    void aBlockingTaskThatActsEndsTheTick() throws Exception {
        enterInstance();
        TileObject mast = object(41354, O.dy(3));
        npc(10569, O.dx(-5).dy(-5));
        chat(WAVE);
        // The mast interaction is the only step, so the fishing spot placed above is never reached
        // that tick.
        tick();
        assertEquals(List.of("interact", mast), did());
    }

    // With the start: RidExtrasTask is not blocking.
    @Test
    void aSpareRopeIsDroppedAndThePlayerStillFishes() throws Exception {
        enterInstance();
        hold(954, 2);
        NPC spot = npc(10569, O.dx(-5).dy(-5));
        tick();
        // The drop and the fishing step both land on the same tick, so the drop did not end it.
        assertEquals(List.of("interact", client.inventory.get(0), "interact", spot), did());
    }

    @Test
    void ridExtrasDropsABucketOnlyBeyondTheConfiguredNumber() throws Exception {
        enterInstance("numberOfBuckets=1");
        hold(3727, 1);
        assertEquals(List.of("walk", REAR_EDGE), didOnNextTick());
        // One bucket is kept under numberOfBuckets=1; once a second is held, one is dropped before
        // the walk.
        hold(3727, 1);
        assertEquals(List.of("interact", client.inventory.get(0), "walk", REAR_EDGE), didOnNextTick());
    }

    // BoardingShipTask.

    @Test
    void boardingUsesTheLadderFromTheEastWithTheSoloActionWhenSet() throws Exception {
        start();
        TileObject ladder = object(41305, LADDER);
        place(LADDER.dx(2));
        tick();
        assertEquals(List.of("interact", ladder), did());

        // A second test object has its own host and client, so the two runs share nothing; only
        // the action text is compared.
        SquireTemporossTest solo = new SquireTemporossTest();
        solo.start("solo=true");
        solo.object(41305, LADDER);
        solo.place(LADDER.dx(2));
        solo.tick();
        assertNotEquals(client.steps.get(0).action(), solo.client.steps.get(0).action());
    }

    @Test
    void boardingDoesNothingWestOfTheLadderOrWhileMoving() throws Exception {
        start();
        object(41305, LADDER);
        place(LADDER.dx(-1));
        tick();
        place(LADDER.dx(2));
        client.localPlayer.moving = true;
        tick();
        // Neither the tile west of the ladder nor the moving player east of it produced a step.
        assertEquals(List.of(), did());
    }

    // BoardingShipPickupTask's hidden names match nothing, so it stands aside.
    @Test
    void pickupStandsAsideAndTheLadderIsStillUsed() throws Exception {
        start();
        hold(1, 1);
        object(1, LADDER.dx(-2));
        TileObject ladder = object(41305, LADDER);
        place(LADDER);
        tick();
        // Standing on the ladder's own tile gives no step; two tiles east of it, the ladder is
        // used.
        assertEquals(List.of(), did());
        place(LADDER.dx(2));
        tick();
        assertEquals(List.of("interact", ladder), did());
    }

    // TetherMast. The player stands over 15 tiles from the masts, out of RepairMast's reach.

    @Test
    void tetherUsesTheNearerMastPointWhenAWaveComes() throws Exception {
        enterInstance();
        TileObject near = object(41354, O.dy(3));
        object(41354, REAR_EDGE);
        // O.dy(20) is 17 tiles from the near mast and over 30 from the one at REAR_EDGE.
        place(O.dy(20));
        chat(WAVE);
        tick();
        assertEquals(List.of("interact", near), did());
    }

    @Test
    void tetherDoesNothingOnceTetheredAndWalksPastAFireOnTheLine() throws Exception {
        enterInstance();
        TileObject mast = object(41354, O.dy(3));
        place(O.dy(20));
        chat(WAVE);
        // Varbit 11895 is PluginContext's TETHER_VARBIT; a value of 1 counts as tethered.
        client.varbits.put(11895, 1);
        tick();
        assertFalse(did().contains(mast));
        client.varbits.put(11895, 0);
        // This fire lies on the line from O.dy(20) to the mast, so a walk to the mast replaces the
        // interaction.
        npc(8643, O.dy(10));
        assertEquals(List.of("walk", O.dy(3)), didOnNextTick());
    }

    // RepairMast.

    @Test
    void repairUsesABrokenMastWithinFiveWhileVulnerable() throws Exception {
        enterInstance();
        // 40996 is one of PluginContext's DAMAGED_MASTS, three tiles from the player at O.
        TileObject mast = object(40996, O.dy(3));
        chat(VULNERABLE);
        tick();
        assertEquals(List.of("interact", mast), did());
    }

    @Test
    void repairLeavesAnIntactMastAlone() throws Exception {
        enterInstance();
        TileObject mast = object(41354, O.dy(3));
        chat(VULNERABLE);
        tick();
        assertFalse(did().contains(mast));
    }

    // FishingTask, active once a task has seen the spirit pool near the anchor.
    @Test
    void fishingUsesTheNearestNpcWithItsActionWhileActive() throws Exception {
        enterInstance();
        client.dialogOpen = false;
        NPC spot = npc(10565, O.dx(1).dy(1));
        tick();
        assertEquals(List.of("interact", spot), did());
    }

    // HarpoonPoolTask.

    @Test
    void harpoonTurnsRunOnAndWalksToAFarPool() throws Exception {
        enterInstance();
        client.runEnergy = 100;
        // Any animation other than -1 makes the player read as animating.
        client.localPlayer.animation = 832;
        chat(VULNERABLE);
        tick();
        // Toggling run records a null target; the pool stands 10 tiles north of O.
        assertEquals(Arrays.asList("toggle run", null, "walk", pool.getWorldLocation()), did());
    }

    @Test
    void harpoonUsesThePoolInReach() throws Exception {
        enterInstance();
        // One tile west and two south of the pool at O.dx(6).dy(10).
        place(O.dx(5).dy(8));
        chat(VULNERABLE);
        tick();
        assertEquals(List.of("interact", pool), did());
    }

    @Test
    void harpoonWithNeitherPoolNearTheAnchorLetsTheLowerTasksRun() throws Exception {
        enterInstance();
        // The layout built from this pool stays, but with the NPC gone only the drop of a spare
        // item is recorded.
        client.npcs.remove(pool);
        place(pool.getWorldLocation());
        hold(954, 2);
        chat(VULNERABLE);
        tick();
        assertEquals(List.of("interact", client.inventory.get(0)), did());
    }

    @Test
    void soloShortOfThePhaseLimitWithNoFireEndsTheVulnerabilityAndFishesOn() throws Exception {
        enterInstance("solo=true");
        // One raw and one cooked fish make 2, short of the default numberOfFish of 19.
        hold(25564, 1);
        hold(25565, 1);
        place(O.dx(5).dy(8));
        chat(VULNERABLE);
        tick();
        assertEquals(List.of("walk", REAR_EDGE), did());
    }

    // HandleFires, and each vulnerable message raising the phase.

    @Test
    void aFireNearTheAnchorIsDousedFromTheSecondPhase() throws Exception {
        NPC fire = fireFight(2);
        chat(VULNERABLE);
        tick();
        assertEquals(List.of(), did());
        // The first message brought phase 1 and nothing was done; this second one brings phase 2
        // and the fire is doused.
        chat(VULNERABLE);
        tick();
        assertEquals(List.of("interact", fire), did());
    }

    @Test
    void aFireFarFromTheAnchorDisablesTheContextAndIsLeftBurning() throws Exception {
        fireFight(5);
        chat(VULNERABLE);
        chat(VULNERABLE);
        tick();
        assertEquals(List.of(), did());
        client.dialogOpen = false;
        // Even with the dialog gone, which otherwise leaves FishingTask free, no step follows.
        tick();
        assertEquals(List.of(), did());
    }

    // FillEmptyBuckets gets as far as its hidden names let it: a bucket with no free menu slot.
    @Test
    void fillingTakesTheTickForABucketWithNoFreeMenuSlot() throws Exception {
        enterInstance();
        NPC spot = npc(10569, O.dx(-5).dy(-5));
        // Five actions fill every slot, since Item keeps exactly five.
        client.inventory.add(new Item(3727, "item", "x", "x", "x", "x", "x"));
        tick();
        assertEquals(List.of(), did());
        // A bucket with empty slots lets the tick fall through to fishing.
        client.inventory.set(0, new Item(3727, "item"));
        tick();
        assertEquals(List.of("interact", spot), did());
    }

    // FishingTask2.

    @Test
    void fishingHarpoonsASpotOnASafeTile() throws Exception {
        enterInstance();
        NPC burning = npc(10565, O.dx(-3));
        // A fire on the same tile as this spot makes it unsafe, so the spot at O.dx(-6).dy(-6) is
        // chosen.
        npc(8643, burning.getWorldLocation());
        NPC spot = npc(10568, O.dx(-6).dy(-6));
        tick();
        assertEquals(List.of("interact", spot), did());
    }

    @Test
    void fishingPrefersTheDoubleSpotWellShortOfTheTarget() throws Exception {
        enterInstance();
        npc(10565, O.dx(-3).dy(-3));
        NPC doubleSpot = npc(10569, O.dx(-6).dy(-6));
        tick();
        assertEquals(List.of("interact", doubleSpot), did());
    }

    @Test
    void fishingWalksToTheRearEdgeWithNoSpotAndStandsAsideWithUnderTwoFreeSlots() throws Exception {
        enterInstance();
        tick();
        assertEquals(List.of("walk", REAR_EDGE), did());
        // 27 held items leave the task standing aside, so the next tick records nothing.
        hold(1, 27);
        assertEquals(List.of(), didOnNextTick());
    }

    // SpecialAttackTask.
    @Test
    void specialAttackOnlyAtFullEnergy() throws Exception {
        enterInstance();
        client.equipment.add(new Item(21028, "item"));
        // "95%" reads as essence 95 through percentShown.
        client.widgetTexts.put(SquireTempoross.STATUS_GROUP << 16 | SquireTempoross.ESSENCE_CHILD, "95%");
        client.localPlayer.interacting = pool;
        chat(VULNERABLE);
        client.specEnergy = 100;
        tick();
        assertEquals(Arrays.asList("special attack", null), did());
        // At 50 energy the same setup records nothing.
        client.specEnergy = 50;
        assertEquals(List.of(), didOnNextTick());
    }

    // CookFishTask.

    @Test
    void cookingUsesTheFarCornerObjectOnceTheFishAreIn() throws Exception {
        enterInstance();
        // 19 raw fish match the default numberOfFish.
        hold(25564, 19);
        TileObject cooker = object(1, FAR_CORNER);
        tick();
        assertEquals(List.of("interact", cooker), did());
    }

    @Test
    void cookingWalksToAnEmptyFarCornerAndWaitsForTheConfiguredFish() throws Exception {
        enterInstance();
        hold(25564, 19);
        tick();
        assertEquals(List.of("walk", FAR_CORNER), did());
        // A 3 by 3 object from O.dx(-1).dy(-1) covers the player's tile, yet the walk to the
        // corner is repeated.
        client.objects.add(new GameObject(41006, "object", O.dx(-1).dy(-1), 3, 3));
        assertEquals(List.of("walk", FAR_CORNER), didOnNextTick());
        client.inventory.remove(0);
        // Removing one raw fish leaves 18, below 19, and nine other items are added; nothing
        // happens.
        hold(1, 9);
        assertEquals(List.of(), didOnNextTick());
    }

    // PluginContext and ObjectAnchorLayout.

    @Test
    void waveMessagesSetAndClearTheWave() throws Exception {
        enterInstance();
        TileObject mast = object(41354, O.dy(3));
        // A nearly full inventory keeps fishing from acting, so only wave steps remain.
        hold(1, 27);
        for (String over : List.of("As the wave washes over you...", "The wave slams into you!")) {
            chat(WAVE);
            assertEquals(List.of("interact", mast), didOnNextTick());
            chat(over);
            // Either ending message clears the wave, and the next tick leaves the mast alone.
            assertEquals(List.of(), didOnNextTick());
        }
    }

    @Test
    void theFinishMessageStopsTheInGameTasks() throws Exception {
        enterInstance();
        npc(10569, O.dx(-5).dy(-5));
        chat("The spirit anglers will ferry you back to the boat.");
        // The finish message alone stops all steps here, even with a fishing spot in reach.
        tick();
        assertEquals(List.of(), did());
    }

    @Test
    void leavingTheInstanceForgetsTheLayoutAndThePhase() throws Exception {
        fireFight(2);
        chat(VULNERABLE);
        chat(VULNERABLE);
        // Phase was 2 here; a tick outside the instance clears it and the layout.
        client.instanced = false;
        tick();
        client.instanced = true;
        place(O.dx(1));
        client.localPlayer.interacting = pool;
        // The layout is rebuilt from the player's new tile, one east of O, so the walk target
        // shifts one east too.
        assertEquals(List.of("walk", REAR_EDGE.dx(1)), didOnNextTick());
        chat(VULNERABLE);
        // One message after re-entry only reaches phase 1, so the fire two tiles from the pool is
        // left.
        assertEquals(List.of(), didOnNextTick());
    }

    @Test
    void aPoolSouthOfThePlayerMirrorsTheLayout() throws Exception {
        start();
        client.instanced = true;
        client.dialogOpen = true;
        place(O);
        // The pool lies south of O, so the layout is mirrored and the walk target is no longer
        // REAR_EDGE.
        npc(10571, O.dx(-6).dy(-10));
        tick();
        assertEquals(List.of("walk", O.dx(8).dy(15)), did());
    }
}
