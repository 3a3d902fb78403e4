package app.scene.layout;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.tempoross.SquireTempoross;
import gg.squire.tempoross.SquireTemporossConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;

@TaskDesc(
        name = "Handling fires",
        priority = 20,
        blocking = true
)
public class HandleFires extends TemporossTask {

    private static int[] constants5;
    private static String[] strings;

    static {
        initConstants5();
        initStrings();
    }

    private static boolean isGreaterThan(final int left, final int right) {
        return left > right;
    }

    private static void initStrings() {
        strings = new String[constants5[5]];
        strings[constants5[2]] = decryptCipher("", "");
        strings[constants5[0]] = decryptCipher("", "");
    }

    private static boolean isNull3(final Object value) {
        return value == null;
    }

    @Override
    public boolean isBlocked() {
        return !isGreaterThan(context.getPhase(), constants5[0]) || !isGreaterThan(tempoross.getIntensity(), constants5[1]) || !isNonZero4(context.isActive() ? 1 : 0) ? constants5[2] != 0 : constants5[0] != 0;
    }

    @Inject
    protected HandleFires(PluginContext ctx, SquireTemporossConfig config, Client client, SquireTempoross plugin) {
        super(ctx, config, client, plugin);
    }

    private static boolean isEqual(final int left, final int right) {
        return left == right;
    }

    private static boolean isNonZero4(final int value) {
        return value != 0;
    }

    @Override
    public boolean performTask() {
        NPC nearestFire = NPCs.getNearest(context.getLayout().getAnchor(), npc -> isEqual(npc.getId(), constants5[4]) && isNonZero4(npc.hasAction(new String[]{strings[constants5[0]]}) ? 1 : 0) ? constants5[0] != 0 : constants5[2] != 0);
        if (isNull3(nearestFire)) {
            return constants5[2] != 0;
        } else if (isGreaterThan(nearestFire.distanceTo(context.getLayout().getAnchor()), constants5[3])) {
            context.setEnabled(constants5[2] != 0);
            return constants5[2] != 0;
        } else if (isNonZero4(tempoross.isUnreachable(nearestFire) ? 1 : 0)) {
            System.out.println(strings[constants5[2]]);
            tempoross.walkTowards(nearestFire);
            return constants5[0] != 0;
        } else {
            context.interact(nearestFire, strings[constants5[0]]);
            return constants5[0] != 0;
        }
    }

    private static String decryptCipher(final String s, final String key) {
        try {
            final SecretKeySpec sks = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants5[5], sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants5() {
        constants5 = new int[6];
        constants5[0] = " ".length();
        constants5[1] = 0xbc ^ 0x9f;
        constants5[2] = (0xf0 ^ 0xa6) & ~(0x7f ^ 0x29);
        constants5[3] = "   ".length();
        constants5[4] = ~0x520c & 0x73cf;
        constants5[5] = "  ".length();
    }
}
