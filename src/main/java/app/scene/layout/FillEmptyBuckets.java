package app.scene.layout;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.tempoross.SquireTempoross;
import gg.squire.tempoross.SquireTemporossConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Filling empty buckets",
        priority = 10,
        blocking = true
)
public class FillEmptyBuckets extends TemporossTask {

    private static String[] lookupStrings;
    private static int[] constants4;
    private int waitCounter = constants4[0];

    static {
        initConstants4();
        initStrings();
    }

    @Inject
    protected FillEmptyBuckets(PluginContext ctx, SquireTemporossConfig config, Client client, SquireTempoross plugin) {
        super(ctx, config, client, plugin);
    }

    private static boolean isNonZero3(final int value) {
        return value != 0;
    }

    private static boolean isLessThan(final int left, final int right) {
        return left < right;
    }

    private static boolean isZero4(final int value) {
        return value == 0;
    }

    @Override
    public boolean isBlocked() {
        return isNonZero3(context.isGameStarted() ? 1 : 0) && isZero4(context.shouldReconnect() ? 1 : 0) && isNonZero3(Inventory.contains(item -> isNonZero3(item.getName().contains(lookupStrings[constants4[10]]) ? 1 : 0) && isZero4(item.hasAction(new String[]{lookupStrings[constants4[11]]}) ? 1 : 0) ? constants4[3] != 0 : constants4[0] != 0) ? 1 : 0) && isZero4(Inventory.contains(new int[]{constants4[2], constants4[4]}) ? 1 : 0) ? constants4[3] != 0 : constants4[0] != 0;
    }

    private static boolean isNotNull3(final Object value) {
        return value != null;
    }

    private static boolean isPositive(final int value) {
        return value > 0;
    }

    @Override
    public boolean performTask() {
        Player player = Players.getLocal();
        if (isPositive(waitCounter)) {
            if (isNotNull3(player) && isNonZero3(player.isMoving() ? 1 : 0)) {
                return constants4[3] != 0;
            } else {
                waitCounter -= constants4[3];
                if (isZero4(Inventory.contains(item -> isNonZero3(item.getName().contains(lookupStrings[constants4[8]]) ? 1 : 0) && isZero4(item.hasAction(new String[]{lookupStrings[constants4[9]]}) ? 1 : 0) ? constants4[3] != 0 : constants4[0] != 0) ? 1 : 0)) {
                    waitCounter = constants4[0];
                    return constants4[0] != 0;
                } else {
                    return constants4[3] != 0;
                }
            }
        }

        TileObject nearestObject = TileObjects.getNearest(object ->
                isNonZero3(object.getName().contains(lookupStrings[constants4[5]]) ? 1 : 0) && isNonZero3(object.hasAction(new String[]{lookupStrings[constants4[6]]}) ? 1 : 0) && isLessThan(object.getWorldLocation().distanceTo(context.getLayout().getAnchor()), constants4[7]) ? constants4[3] != 0 : constants4[0] != 0);
        if (isNotNull3(nearestObject)) {
            if (isNonZero3(tempoross.isUnreachable(nearestObject) ? 1 : 0)) {
                return tempoross.walkTowards(nearestObject);
            }

            nearestObject.interact(lookupStrings[constants4[0]]);
            // two waiting ticks per matching item
            waitCounter = Inventory.getAll(item -> isNonZero3(item.getName().contains(lookupStrings[constants4[3]]) ? 1 : 0) && isZero4(item.hasAction(new String[]{lookupStrings[constants4[1]]}) ? 1 : 0) ? constants4[3] != 0 : constants4[0] != 0).size() * constants4[1];
            return constants4[3] != 0;
        }

        return constants4[3] != 0;
    }

    private static String xorDecode(String s, final String key) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int ki = constants4[0];

        for (final char c : s.toCharArray()) {
            sb.append((char) (c ^ keyChars[ki++ % keyChars.length]));
        }

        return String.valueOf(sb);
    }

    private static void initConstants4() {
        constants4 = new int[13];
        constants4[0] = (0x89 ^ 0x9a) & ~(0x69 ^ 0x5a);
        constants4[1] = "  ".length();
        constants4[2] = ~0x1c22 & 0x7fff;
        constants4[3] = " ".length();
        constants4[4] = -(~0x6148 & 0x794b) & (~0x21 & 0x7bff);
        constants4[5] = "   ".length();
        constants4[6] = 0x12 ^ 0x56 ^ (0x26 ^ 0x66);
        constants4[7] = 0x1e ^ 0x4c ^ (0x7e ^ 0x20);
        constants4[8] = 0xa4 ^ 0xa1;
        constants4[9] = 0xfc ^ 0xb1 ^ (0xd6 ^ 0x9d);
        constants4[10] = 0x33 ^ 0x6f ^ (0x35 ^ 0x6e);
        constants4[11] = 0x84 ^ 0x8c;
        constants4[12] = 0x96 ^ 0x9f;
    }

    private static String decryptDes(final String s, final String key) {
        try {
            final SecretKeySpec sks = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants4[11]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");// DES/ECB/PKCS5Padding for SunJCE
            cipher.init(constants4[1], sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(final String s, final String key) {
        try {
            final SecretKeySpec sks = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants4[1], sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        lookupStrings = new String[constants4[12]];
        lookupStrings[constants4[0]] = xorDecode("", "");
        lookupStrings[constants4[3]] = decryptDes("", "");
        lookupStrings[constants4[1]] = decryptCipher("", "");
        lookupStrings[constants4[5]] = decryptDes("", "");
        lookupStrings[constants4[6]] = xorDecode("", "");
        lookupStrings[constants4[8]] = xorDecode("", "");
        lookupStrings[constants4[9]] = xorDecode("", "");
        lookupStrings[constants4[10]] = xorDecode("", "");
        lookupStrings[constants4[11]] = decryptCipher("", "");
    }
}
