package app.scene.layout;

import com.google.inject.Inject;

import gg.squire.client.plugins.fw.TaskDesc;
import gg.squire.tempoross.SquireTempoross;
import gg.squire.tempoross.SquireTemporossConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
		name = "Repairing mast",
		priority = Integer.MAX_VALUE,
		blocking = true
)
public class RepairMast extends TemporossTask {
	
	private static String[] strings;
	private static int[] ints;
	
	static {
		initInts();
		initStrings();
	}
	
	private static boolean isLess(int i, int j) {
		return i < j;
	}
	
	@Inject
	protected RepairMast(PluginContext ctx, SquireTemporossConfig config, Client client, SquireTempoross plugin) {
		super(ctx, config, client, plugin);
	}
	
	private static boolean isZero(int i) {
		return i == ints[2];
	}
	
	private static boolean isNotNull(Object object) {
		return object != null;
	}
	
	private static void initStrings() {
		strings = new String[ints[4]];
		strings[ints[2]] = xorDecode("", "");
		strings[ints[1]] = decryptAes("", "");
	}
	
	private static boolean isNonZero(int i) {
		return i != ints[2];
	}
	
	private static boolean isGreater(int i, int j) {
		return i > j;
	}
	
	// Base64, then decrypted with a key derived from the digest of keyText
	private static String decryptAes(String enc, String keyText) {
		try {
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(ints[4], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public boolean performTask() {
		final Player local = Players.getLocal();
		TileObject mast = TileObjects.getNearest(
				object ->
						isNonZero(object.hasAction(strings[ints[1]]) ? ints[1] : ints[2])
								&& isLess(object.distanceTo(local), ints[3])
		);
		
		if (isNull(mast)) {
			return ints[2] != 0;
		}
		
		if (isNonZero(tempoross.isUnreachable(mast) ? ints[1] : ints[2])) {
			return tempoross.walkTowards(mast);
		} else {
			mast.interact(strings[ints[2]]);
			return ints[1] != 0;
		}
	}
	
	private static void initInts() {
		ints = new int[5];
		ints[0] = 5;
		ints[1] = (false ? 1 : 0) ^ 1;
		ints[2] = 0;
		ints[3] = 15;
		ints[4] = 2;
	}
	
	@Override
	public boolean isBlocked() {
		TileObject mast = context.getMast();
		return (isZero(context.isBusy() ? 1 : 0) && isNotNull(mast)
				&& isNonZero(context.isMastBroken() ? 1 : 0)
				&& !isGreater(mast.distanceTo(Players.getLocal()), ints[0]) || isNonZero(context.isWaveIncoming() ? 1 : 0)) ? 1 != 0 : false;
	}
	
	// Base64, then XOR with the repeating key
	private static String xorDecode(String enc, String key) {
		String dec = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decrypted = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = ints[2];
		
		for (char c : dec.toCharArray()) {
			decrypted.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		
		return String.valueOf(decrypted);
	}
	
	private static boolean isNull(Object object) {
		return object == null;
	}
}
