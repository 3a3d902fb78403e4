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
import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
        name = "Cooking fish",
        priority = 5,
        blocking = true
)
public class CookFishTask extends TemporossTask
{
	private static String[] messages;

	static
	{
		initMessages();
	}

	@Inject
	protected CookFishTask(PluginContext context, SquireTemporossConfig config, Client client, SquireTempoross tempoross)
	{
		super(context, config, client, tempoross);
	}

	@Override
	public boolean isBlocked()
	{
		return (config.cookFish() || config.solo()) && !context.isVulnerable() && countRawFish() > 0 && tempoross.getFishCount() >= config.numberOfFish();
	}

	@Override
	public boolean performTask()
	{
		ObjectAnchorLayout layout = context.getLayout();
		TileObject cookingObject = layout.findAtFarCorner();
		TileObject firePit = TileObjects.getNearest(41006);
		Player player = Players.getLocal();

		// 896 is the cooking animation; wait while cooking or moving unless a dialog is open
		if ((player.getAnimation() == 896 || player.isMoving()) && !Dialog.isOpen())
		{
			return true;
		}
		if (cookingObject == null || !(firePit instanceof GameObject) || !((GameObject) firePit).getWorldArea().contains(player.getWorldLocation()))
		{
			if (cookingObject == null)
			{
				System.out.println(messages[2]);
				return context.walkTo(layout.getFarCorner());
			}
			else if (tempoross.isUnreachable(cookingObject))
			{
				return tempoross.walkTowards(cookingObject);
			}
            cookingObject.interact(messages[3]);
            sleep(2);
            return true;
        }
		System.out.println(messages[0]);
		if (tempoross.findObstacle(cookingObject) != null)
		{
			return tempoross.walkTowards(cookingObject);
		}
		cookingObject.interact(messages[1]);
		return false;
	}

	private int countRawFish()
	{
		return Inventory.getCount(SquireTempoross.RAW_FISH);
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
		messages = new String[4];
		messages[0] = decryptDes("", "");
		messages[1] = decryptDes("", "");
		messages[2] = decodeXor("", "");
		messages[3] = decryptDes("", "");
	}

}
