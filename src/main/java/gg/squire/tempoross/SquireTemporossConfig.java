/*
 * Plugin settings fetched through RuneLite's ConfigManager; each default holds until a value is
 * stored under that key.
 */
package gg.squire.tempoross;

import net.runelite.client.config.Config;

public interface SquireTemporossConfig extends Config {
    default boolean cookFish() {
        return true;
    }

    default boolean solo() {
        return false;
    }

    default int numberOfBuckets() {
        return 4;
    }

    default int numberOfFish() {
        return 19;
    }
}
