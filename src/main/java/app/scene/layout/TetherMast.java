package app.scene.layout;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.tempoross.SquireTempoross;
import gg.squire.tempoross.SquireTemporossConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.TileObject;

@TaskDesc(
    name = "Tethering to mast",
    priority = Integer.MAX_VALUE - 1,
    blocking = true
)
public class TetherMast extends Task {
    private final PluginContext context;
    private final SquireTemporossConfig config;
    private final SquireTempoross plugin;
    
    private static int[] ints;
    private static String[] strings;
    
    static {
        initInts();
        initStrings();
    }
    
    public boolean run() {
        if (isZero(this.context.isWaveIncoming() ? 1 : 0)) {
            return ints[0] != 0;
        }
        if (isNonZero(this.context.isTethered() ? 1 : 0)) {
            return ints[0] != 0;
        }
        TileObject mast = this.context.getLayout().findNearest();
        if (isNull(mast)) {
            return ints[0] != 0;
        }
        if (isNotNull(this.plugin.findObstacle(mast))) {
            return this.plugin.walkTowards(mast);
        }
        mast.interact(strings[ints[0]]);
        return ints[1] != 0;
    }
    
    private static boolean isLess(int i, int j) {
        return i < j;
    }
    
    private static void initInts() {
        ints = new int[2];
        ints[0] = ((55 | 41) & 32 & ~(85 ^ 117));
        ints[1] = (false ? 1 : 0) ^ 1;
    }
    
    private static boolean isNotNull(Object object) {
        return object != null;
    }
    
    @Inject
    public TetherMast(PluginContext ctx, SquireTemporossConfig cfg, SquireTempoross plugin) {
        this.context = ctx;
        this.config = cfg;
        this.plugin = plugin;
    }
    
    private static boolean isNonZero(int i) {
        return i != 0;
    }
    
    // Base64, then XOR with the repeating key
    private static String xorDecode(String str1, String str2) {
        str1 = new String(Base64.getDecoder().decode(str1.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = str2.toCharArray();
        int keyIndex = ints[0];
        for (char strChar : str1.toCharArray()) {
            result.append((char) (strChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }
    
    private static boolean isNull(Object object) {
        return object == null;
    }
    
    private static void initStrings() {
        strings = new String[ints[1]];
        strings[ints[0]] = xorDecode("", "");
    }
    
    private static boolean isZero(int i) {
        return i == ints[0];
    }
}
