package app.scene.layout;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.Task;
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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Fishing",
        priority = 1000,
        blocking = true
)
public class FishingTask extends Task
{
	private final SquireTemporossConfig config;
	private final SquireTempoross tempoross;
	private final Client client;
	private final PluginContext context;

	static
	{
		initMessages();
	}

	@Inject
	protected FishingTask(PluginContext context, SquireTemporossConfig config, Client client, SquireTempoross tempoross)
	{
		this.context = context;
		this.config = config;
		this.client = client;
		this.tempoross = tempoross;
	}

	public boolean run()
	{
		if (!client.isInInstancedRegion())
		{
			return false;
		}
		if (!context.isActive())
		{
			return false;
		}
		if (Dialog.isOpen())
		{
			return false;
		}
		if (!Movement.shouldWalk())
		{
			return false;
		}
        NPC fishingSpot = NPCs.getNearest(n -> n.getName().toLowerCase().contains(messages[1]) && n.hasAction(messages[2]));
		if (Players.getLocal() != null && fishingSpot != null)
		{
            fishingSpot.interact(messages[0]);
            return true;
		}
		return false;

    }

	private static String decryptDes(String data, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(new String()).digest(key.getBytes(StandardCharsets.UTF_8)), 8), new String(new char[]{'D', 'E', 'S'}));
			Cipher cipher = Cipher.getInstance(new String(new char[]{'D', 'E', 'S'}));
			cipher.init(2, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String data, String xorKey) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] xorKeyArray = xorKey.toCharArray();
		int keyIndex = 0;
		char[] dataArray = data.toCharArray();
		for (int i = 0, len = dataArray.length; i < len; i++) {
			result.append((char) (dataArray[i] ^ xorKeyArray[keyIndex % xorKeyArray.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	private static void initMessages() {
		messages = new String[3];
        messages[0] = decryptDes("", "");
        messages[1] = decodeXor("", "");
		messages[2] = decryptDes("", "");
	}
	private static String[] messages;
}
