package app.scene.layout;

import gg.squire.tempoross.SquireTempoross;
import gg.squire.tempoross.SquireTemporossConfig;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;

public abstract class FishCookingTask extends TemporossTask {
    private static int[] constants;
    
    static {
        initConstants();
    }
    
    private static boolean isGreaterOrEqual(int i, int j) {
        return i >= j;
    }
    
    private static boolean isNonZero(int i) {
        return i != constants[0];
    }
    
    protected FishCookingTask(PluginContext ctx, SquireTemporossConfig config, Client client, SquireTempoross plugin) {
        super(ctx, config, client, plugin);
    }
    
    @Override
    public abstract boolean performTask();
    
    private static void initConstants() {
        constants = new int[4];
        constants[0] = (248 & 3 & ~(1 ^ 71) & ~(76 ^ 103));
        constants[1] = 10;
        constants[2] = 58;
        constants[3] = 1;
    }
    
    @Override
    public boolean run() {
        ObjectAnchorLayout layout = context.getLayout();
        Player local = Players.getLocal();
        if (isNull(layout)) {
            return constants[0] != 0;
        }
        if (isZero(isBlocked() ? 1 : 0)) {
            return constants[0] != 0;
        }
        int branch1 = ((isZero(config.cookFish() ? 1 : 0) && !isNonZero(config.solo() ? 1 : 0) || !isZero(tempoross.getRawFishCount())
            || isLess(tempoross.getCookedFishCount(), config.numberOfFish())
            && (!isPositive(tempoross.getCookedFishCount()) || isGreaterOrEqual(layout.getAnchor().distanceTo(local), constants[1]))
            && (!isNonZero(config.solo() ? 1 : 0) || !isGreater(tempoross.getIntensity(), constants[2]))) ? constants[0] : constants[3]);
        int branch2 = ((isZero(config.cookFish() ? 1 : 0) && isZero(config.solo() ? 1 : 0)
            && (!isLess(tempoross.getRawFishCount(), config.numberOfFish())
            || isPositive(tempoross.getRawFishCount()) && !isGreaterOrEqual(layout.getAnchor().distanceTo(local), constants[1])
            || isNonZero(config.solo() ? 1 : 0) && isGreater(tempoross.getIntensity(), constants[2]))) ? constants[3] : constants[0]);
        if (isNonZero(context.isTethered() ? 1 : 0)) {
            return constants[0] != 0;
        }
        if (isZero(branch1) && isZero(branch2)) {
            return constants[0] != 0;
        }
        if (isGreaterOrEqual(local.getWorldLocation().distanceTo(layout.getRightMid()), constants[1])) {
            context.walkTo(layout.getRightMid());
            return constants[3] != 0;
        }
        return performTask();
    }
    
    private static boolean isPositive(int i) {
        return i > constants[0];
    }
    
    private static boolean isGreater(int i, int j) {
        return i > j;
    }
    
    private static boolean isNull(Object object) {
        return object == null;
    }
    
    private static boolean isLess(int i, int j) {
        return i < j;
    }
    
    private static boolean isZero(int i) {
        return i == constants[0];
    }
}
