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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Rid extras", priority = 50)
public class RidExtrasTask extends TemporossTask {

    private static String[] actionNames;

    private static int[] constants8;

    static {
        initConstants8();
        initActionNames();
    }

    private static void initActionNames() {
        actionNames = new String[constants8[4]];
        actionNames[constants8[1]] = decryptDes("glGdu1mUpAI=", "RozSh");
        actionNames[constants8[0]] = decryptDes("s93FVt9/kQg=", "OBEbw");
    }

    private static void initConstants8() {
        constants8 = new int[6];
        constants8[0] = " ".length();
        constants8[1] = (201 + 151 - 269 + 172 ^ 53 + 130 - 173 + 164) & (0x84 ^ 0x90 ^ (0x22 ^ 0x67) ^ -" ".length());
        constants8[2] = ~0x6841 & 0x6bfb;
        constants8[3] = -(~0x4a28 & 0x7a69) & (~0x30 & 0x3eff);
        constants8[4] = "  ".length();
        constants8[5] = 0xea ^ 0xb2 ^ (0x93 ^ 0xc3);
    }

    @Inject
        protected RidExtrasTask(final PluginContext ctx, final SquireTemporossConfig config, final Client client,
                final SquireTempoross tempoross) {
                super(ctx, config, client, tempoross);
        }

        private static boolean lessOrEqual(int a, int b) {
                return a <= b;
        }

        @Override
        public boolean isBlocked() {
                 int flag;
                 if (lessOrEqual(Inventory.getCount(constants8[2]), constants8[0])) {
                         flag = (lessOrEqual(context.bucketCount(), config.numberOfBuckets()) ? constants8[1] : constants8[0]);
                 } else {
                         flag = constants8[0];
                 }
                 return flag != 0;
        }

        @Override
        public boolean performTask() {
                if (greaterThan(Inventory.getCount(constants8[2]), constants8[0])) {
                        Inventory.getFirst(constants8[2]).interact(actionNames[constants8[1]]);
                        return constants8[0] != 0;
                }

                if (greaterThan(context.bucketCount(), config.numberOfBuckets())) {
                        Inventory.getFirst(constants8[3]).interact(actionNames[constants8[0]]);
                }

                return constants8[1] != 0;
        }

        private static boolean greaterThan(int n, int n2) {
                return n > n2;
        }

        // Decrypts a Base64 string with a DES key taken from the MD5 digest of the given key
        private static String decryptDes(String encryptedText, String key) {
                try {
                        SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants8[5]), "DES");
                        Cipher instance = Cipher.getInstance("DES");
                        instance.init(constants8[4], secretKeySpec);
                        return new String(instance.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
                } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                }
        }

}
