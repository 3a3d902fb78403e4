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
import net.unethicalite.client.Static;

@TaskDesc(name = "Boarding ship", priority = 10, blocking = true)
public class BoardingShipPickupTask extends AbstractTemporossTask {

    private static int[] constants;

    private int state = BoardingShipPickupTask.constants[0];

    private static String [] actionNames;

    static {
        initConstants();
        initActionNames();
    }

    // Decrypts a Base64 string with a DES key taken from a digest of the given key
    private static String decryptDes(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initActionNames() {
        actionNames = new String[constants[9]];
        actionNames[constants[0]] = decryptDes("", "");
        actionNames[constants[1]] = decryptBlowfish("", "");
        actionNames[constants[6]] = decryptBlowfish("", "");
        actionNames[constants[5]] = decryptDes("", "");
        actionNames[constants[7]] = decryptBlowfish("", "");
        actionNames[constants[8]] = decryptDes("", "");
    }

    private static boolean lessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static void initConstants() {
        constants = new int[11];
        constants[0] = (0xA5 ^ 0xAB ^ (75 ^ 36)) & (118 ^ 105 ^ (242 ^ 132) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = ~0x51C0 & 0x5DFF;
        constants[3] = ~0x70C3 & 0x7BDB;
        constants[4] = -(~0x1C5C & 0x5EFF) & (~0x1404 & 0xF7FF);
        constants[5] = "   ".length();
        constants[6] = "  ".length();
        constants[7] = 0x62 ^ 0x1A ^ (7 ^ 0x7B);
        constants[8] = 0xB8 ^ 0xBD;
        constants[9] = 0x16 ^ 0x47 ^ (0x3B ^ 0x6C);
        constants[10] = 64 + 74 - 107 + 100 ^ 94 + 51 - 50 + 44;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero9(int n) {
        return n != 0;
    }

    @Override
    public boolean runTask() {
        Player local = Players.getLocal();

        if (isNull(local)) {
            return constants[0] != 0;
        }

        if (isNonZero9((Static.getClient().isInInstancedRegion() ? 1 : 0))) {
            return constants[0] != 0;
        }

        if (isZero(Inventory.contains(actionNames[constants[0]]) ? 1 : 0)) {
            state = constants[0];
            return constants[0] != 0;
        }

        TileObject nearest = TileObjects.getNearest(tileObject -> isNonZero9(tileObject.getName().contains(actionNames[constants[7]]) ? 1 : 0) && tileObject.hasAction(actionNames[constants[8]]));
        if (isNull(nearest)) {
            return constants[0] != 0;
        }

        TileObject gangplank = TileObjects.getFirstAt(constants[2], constants[3], constants[0], constants[4]);
        if (isNull(gangplank)) {
            return constants[0] != 0;
        }

        if (lessOrEqual(local.getWorldLocation().getX(), gangplank.getWorldLocation().getX()) && !isNonZero9((local.isMoving() ? 1 : 0))) {
            nearest.interact(actionNames[constants[1]]);
            // Keep waiting while the player moves or still holds a matching item without the action
            sleepWhile(constants[5], () -> !(isZero((local.isMoving() ? 1 : 0)) && !isNonZero9(Inventory.contains(item -> isNonZero9(item.getName().contains(actionNames[constants[6]]) ? 1 : 0) && isZero(item.hasAction(actionNames[constants[5]]) ? 1 : 0)) ? 1 : 0)));
            return constants[1] != 0;
        }

        return constants[0] != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    // Decrypts a Base64 string with a Blowfish key taken from a digest of the given key
    private static String decryptBlowfish(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    protected BoardingShipPickupTask(final PluginContext ctx, final SquireTemporossConfig config, final Client client, final SquireTempoross tempoross) {
        super(ctx, config, client, tempoross);
    }

}
