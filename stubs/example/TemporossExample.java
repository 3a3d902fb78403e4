// Example run of the plugin on the stand-in game client: the player boards at the lobby ladder,
// fishes in the instance, then meets a wave at the mast. Config values come as key=value arguments.
package example;

import gg.squire.tempoross.SquireTempoross;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.plugins.PluginHost;

public class TemporossExample {
    public static void main(String[] args) throws Exception {
        PluginHost host = new PluginHost();
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            host.configManager.setConfiguration(pair[0], pair[1]);
        }
        host.load(SquireTempoross.class);
        Client client = host.client;

        client.localPlayer = new Player(new WorldPoint(3137, 2840, 0));
        client.objects.add(new TileObject(41305, "ladder", new WorldPoint(3135, 2840, 0)));
        tick(host, 1, "in the lobby, east of the ladder");

        WorldPoint origin = new WorldPoint(3040, 2960, 0);
        client.instanced = true;
        client.objects.clear();
        client.localPlayer = new Player(origin);
        client.npcs.add(new NPC(10571, "spirit pool", origin.dx(6).dy(10)));
        client.npcs.add(new NPC(10569, "fishing spot", origin.dx(-5).dy(-5)));
        client.objects.add(new TileObject(41354, "mast", origin.dy(3)));
        tick(host, 2, "in the instance, a fishing spot near");

        host.eventBus.post(new ChatMessage("A colossal wave closes in..."));
        tick(host, 3, "after \"A colossal wave closes in...\"");
    }

    private static void tick(PluginHost host, int number, String world) {
        System.out.println("tick " + number + ": " + world);
        host.eventBus.post(new GameTick());
    }
}
