package app.scene.layout;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.tempoross.SquireTempoross;
import gg.squire.tempoross.SquireTemporossConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Harpooning pools",
        priority = 600,
        blocking = true
)
public class HarpoonPoolTask extends TemporossTask {
    public static final int ANIM_FIRST = 832;
    public static final int ANIM_SECOND = 2771;
    private static final int FIRST_POOL_ID = 10571;
    private static final int SECOND_POOL_ID = 10570;
    private static final int FIRE_ID = 8643;
    private final Random random = new Random();

    private boolean harpoonFired = false;
    private int runEnergyThreshold;

    @Override
    public boolean performTask() {
        NPC firstPool = NPCs.getNearest(context.getLayout().getAnchor(), FIRST_POOL_ID);
        NPC secondPool = NPCs.getNearest(context.getLayout().getAnchor(), SECOND_POOL_ID);
        Player local = Players.getLocal();
        if (local == null) {
            return false;
        }

        if (!Movement.isRunEnabled()) {
            if (local.isMoving() || local.isAnimating()) {
                if (Movement.getRunEnergy() > runEnergyThreshold) {
                    Movement.toggleRun();
                    runEnergyThreshold = random.nextInt(10) + 20;
                }
            }
        }

        if (firstPool == null) {
            if (secondPool == null) {
                ObjectAnchorLayout layout = context.getLayout();
                if (local.distanceTo(layout.getAnchor()) > 5) {
                    return context.walkTo(layout.getAnchor());
                }
            }
        }

        if (config.solo()) {
            NPC fire = NPCs.getNearest(x -> x.getId() == FIRE_ID
                    && x.hasAction(stringTable[1]));

            int fishCount = tempoross.getFishCount();

            if (fire == null) {
                int phase = context.getPhase();
                if (phase == 1 && fishCount < context.getFirstPhaseLimit()) {
                    context.setEnabled(false);
                    context.reset();
                    harpoonFired = false;
                    return false;
                }

                if (phase == 2 && fishCount < context.getSecondPhaseLimit()) {
                    context.setEnabled(false);
                    context.reset();
                    harpoonFired = false;
                    return false;
                }
            }
        }

        // Already interacting with the first pool
        if (firstPool != null && firstPool.equals(local.getInteracting())) {
            final int animation = local.getAnimation();

            // Animating, but with neither of the fishing animations
            if (local.isAnimating() && animation != ANIM_FIRST && animation != ANIM_SECOND) {
                harpoonFired = true;
            }
            return false;
        }

        // Prefer the first pool, fall back to the second one.
        NPC pool = firstPool != null ? firstPool : secondPool;

        int poolDistance = pool != null ? local.distanceTo(pool) : 0;
        // Walk towards pool
        if (poolDistance > 4) {
            if (Movement.shouldWalk()) {
                return context.walkToNpc(firstPool != null ? firstPool : secondPool);
            }
            return true;
        }

        // If there is no first pool
        if (firstPool == null) {
            if (harpoonFired) {
                context.setEnabled(false);
                context.reset();
                harpoonFired = false;
            }
            return false;
        }

        // Interact with the pool
        return context.interact(firstPool, stringTable[0]);
    }

    @Override
    public boolean isBlocked() {
        // In solo mode both items must be in the inventory
        return !context.isBusy()
                && context.isInGame()
                && context.isGameStarted()
                && (!config.solo()
                || (Inventory.contains(SquireTempoross.COOKED_FISH) && Inventory.contains(SquireTempoross.RAW_FISH)));
    }

    @Inject
    protected HarpoonPoolTask(final PluginContext context, final SquireTemporossConfig config, final Client client, final SquireTempoross tempoross) {
        super(context, config, client, tempoross);
        runEnergyThreshold = random.nextInt(10) + 20;
    }


    private static String decodeXor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decrypted = new StringBuilder();

        char[] keyChars = key.toCharArray();
        int keyIndex = 0;

        for (char c : str.toCharArray()) {
            decrypted.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(decrypted);
    }

    private static String decryptDes(String value, String password){
        SecretKeySpec keySpec = null;
        try {
            MessageDigest sha = MessageDigest.getInstance("");

            keySpec = new SecretKeySpec(Arrays.copyOf(sha.digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();

        }

        return null;
    }

    private static String[] stringTable;

    static {
        initStrings();
    }

    private static void initStrings() {
        stringTable = new String[2];
        stringTable[0] = decodeXor("", "");
        stringTable[1] = decryptDes("", "");
    }
}
