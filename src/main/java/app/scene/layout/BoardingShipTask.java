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
import net.unethicalite.client.Static;

@TaskDesc(name = "Boarding ship", priority = 10, blocking = true)
public class BoardingShipTask extends AbstractTemporossTask {

    private static int[] constants;

    private static String[] actionNames;

    static {
        initConstants();
        initActionNames();
    }

    @Inject
    protected BoardingShipTask(final PluginContext ctx, final SquireTemporossConfig config, final Client client, final SquireTempoross tempoross) {
        super(ctx, config, client, tempoross);
    }

    // Decrypts a Base64 string with a Blowfish key taken from the MD5 digest of the given key
    private static String decryptBlowfish(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with a DES key taken from the MD5 digest of the given key
    private static String decryptDes(String text, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero8(int n) {
        return n != 0;
    }

    private static void initActionNames() {
        actionNames = new String[constants[5]];
        actionNames[constants[0]] = decryptDes("jjuHCjApXxEsNCcLS4oyXg==", "waGEK");
        actionNames[constants[3]] = decryptBlowfish("FaAvHS/ULCksquhSXievtA==", "xJQnx");
    }

    private static boolean greaterThan(int n, int n2) {
        return n > n2;
    }

    @Override
    public boolean runTask() {
        Player local = Players.getLocal();

        if (isNull(local)) {
            return constants[0] != 0;
        }
        if (isNonZero8((Static.getClient().isInInstancedRegion() ? 1 : 0))) {
            return constants[0] != 0;
        }
        TileObject ladder = TileObjects.getFirstAt(constants[1], constants[2], constants[0], constants[4]);
        if (isNull(ladder)) {
            return constants[0] != 0;
        }
        if (greaterThan(local.getWorldLocation().getX(), ladder.getWorldLocation().getX()) && !isNonZero8((local.isMoving() ? 1 : 0))) {
            if (isNonZero8((config.solo() ? 1 : 0))) {
                ladder.interact(actionNames[constants[0]]);
                return constants[3] != 0;
            }
            ladder.interact(actionNames[constants[3]]);
            return constants[3] != 0;
        }

        return false;
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = (0xA9 ^ 0x8B) & ~(0x84 ^ 0xA6);
        constants[1] = ~0x6040 & 0x6C7F;
        constants[2] = ~0x24C3 & 0x2FDB;
        constants[3] = " ".length();
        constants[4] = -(~0x2880 & 0x7E85) & (~0x880 & 0xFFDD);
        constants[5] = "  ".length();
        constants[6] = 0x5D ^ 0x55;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

}
