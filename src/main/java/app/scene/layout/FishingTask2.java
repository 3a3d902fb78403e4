package app.scene.layout;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.tempoross.SquireTempoross;
import gg.squire.tempoross.SquireTemporossConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Fishing",
        priority = 7,
        blocking = true)
public class FishingTask2 extends TemporossTask {

    @Inject
    protected FishingTask2(
            PluginContext pluginContext,
            SquireTemporossConfig config,
            Client client,
            SquireTempoross tempoross) {
        super(pluginContext, config, client, tempoross);
    }

    @Override
    public boolean isBlocked() {
        return !this.context.isVulnerable()
                && this.tempoross.getFishCount() < config.numberOfFish();
    }

    @Override
    public boolean performTask() {
        Player player = Players.getLocal();
        if (player == null) {
            return false;
        }

        int freeSlots = Inventory.getFreeSlots();
        ObjectAnchorLayout layout = this.context.getLayout();

        if (freeSlots < 2) {
            return false;
        }

        TileObject firePit = TileObjects.getNearest(41006);
        if (firePit instanceof GameObject && ((GameObject) firePit).getWorldArea().contains(player.getWorldLocation())) {
            System.out.println(strings[0]);
        }

        NPC fishingSpot = null;
        if (this.tempoross.getFishCount() < config.numberOfFish() - 4) {
            fishingSpot =
                    NPCs.getNearest(
                            x ->
                                    x.getId() == 10569
                                            && x.getWorldLocation().distanceTo(layout.getFarCorner()) <= 20
                                            && tempoross.isSafe(x.getWorldLocation()));
        }

        if (fishingSpot == null) {
            fishingSpot =
                    NPCs.getNearest(
                            x ->
                                    Set.of(10565, 10568, 10569).contains(x.getId())
                                            && x.getWorldLocation().distanceTo(layout.getFarCorner()) <= 20
                                            && tempoross.isSafe(x.getWorldLocation()));
        }

        if (fishingSpot == null) {
            return handleSpot(layout);
        }

        if (tempoross.isUnreachable(fishingSpot) && tempoross.isSafe(player.getWorldLocation())) {
            return true;
        }
        if (player.getInteracting() instanceof NPC
                && tempoross.isSafe(player.getWorldLocation())
                && (fishingSpot.getId() != 10569
                || player.getInteracting().getId() == 10569)
                && !Dialog.isOpen()) {
            return true;
        }

        fishingSpot.interact(strings[1]);
        return true;
    }

    public boolean handleSpot(ObjectAnchorLayout layout) {
        if (tempoross.isUnreachable(layout.getRearEdge())) {
            return tempoross.walkTowards(layout.getRearEdge());
        }

        context.walkTo(layout.getRearEdge());
        return true;
    }

    private static String[] strings;
    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[1]] = decryptDes("", "");
        strings[constants[0]] = decodeXor("", "");
    }

    private static void initConstants() {
        constants = new int[10];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 2;
        constants[3] = 41006;
        constants[4] = 4;
        constants[5] = 10569;
        constants[6] = 10565;
        constants[7] = 10568;
        constants[8] = 20;
        constants[9] = 8;
    }

    private static String decryptDes(String encryptedData, String secretKey) {
        String decryptedData = null;
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] key = sha.digest(secretKey.getBytes(StandardCharsets.UTF_8));
            key = Arrays.copyOf(key, constants[9]); // 64bit key
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] encryptedIVAndText = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
            decryptedData = new String(cipher.doFinal(encryptedIVAndText), StandardCharsets.UTF_8);

        } catch(Exception e) {
            e.printStackTrace();
        }
        return decryptedData;
    }

    private static String decodeXor(String str, String keyString) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] key = keyString.toCharArray();
        int keyIndex = constants[1];
        for (char c : str.toCharArray()) {
            decoded.append((char) (c ^ key[keyIndex % key.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }
}
