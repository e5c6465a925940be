package app.sorceress.garden;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireSorceressGardenConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Completing Minigame")
public class SorceressGardenTask extends Task {

	private static final int targetObjectId;
	private static final WorldPoint gardenPoint;
	private static int[] ints;

	static {
		initIntConstants();
		initStrings();

		targetObjectId = ints[3];
		gardenPoint = new WorldPoint(ints[6], ints[7], ints[0]);
	}

	private final SquireSorceressGardenConfig config;

	@Inject
	public SorceressGardenTask(SquireSorceressGardenConfig config) {
		this.config = config;
	}

	public boolean run() {
		if (!isReadyToPlay()) {
			return ints[0] != 0;
		}

		ensureRunEnabled();

		TileObject target = findNearestObject();
		if (!Movement.shouldWalk()) {
			return ints[0] != 0;
		}

		if (!isNotNull(target) || !isReachable(target)) {
			return Movement.walkTo(gardenPoint);
		}

		interactWithTarget();
		return ints[1] != 0;
	}

	private static String decodeXorString(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = ints[0];
		for (char c : encoded.toCharArray()) {
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}

	// True while the inventory has room, the bank is closed and the minigame activity is selected
	private boolean isReadyToPlay() {
		return !Inventory.isFull()
				&& !Bank.isOpen()
				&& Movement.shouldWalk()
				&& !isNotSame(config.botActivity(), BotActivity.MINIGAME);
	}

	private void ensureRunEnabled() {
		if (!Movement.isRunEnabled()) {
			int runEnergy = Movement.getRunEnergy();
			if (!isLessThan(runEnergy, ints[2])) {
				Movement.toggleRun();
			}
		}
	}

	private TileObject findNearestObject() {
		return TileObjects.getNearest(targetObjectId);
	}

	private boolean isReachable(TileObject target) {
		return Reachable.isInteractable(target);
	}

	private void walkToGardenPoint() {
		Movement.walkTo(gardenPoint);
	}

	private void interactWithTarget() {
		if (config.pickHerbs()) {
			TileObject herb = TileObjects.getNearest(
					candidate -> candidate.getName().equals(strings[ints[4]])
							&& candidate.hasAction(strings[ints[5]]));
			if (isNull(herb)) {
				return;
			}
			herb.interact(strings[ints[0]]);
			return;
		}

		TileObject target = findNearestObject();
		if (isNull(target)) {
			return;
		}
		target.interact(strings[ints[1]]);
	}

	private static void initIntConstants() {
		ints = new int[10];
		ints[0] = (0x6f ^ 0xd) & ~(0xe9 ^ 0x8b);
		ints[1] = " ".length();
		ints[2] = 0x22 ^ 0x3b;
		ints[3] = ~0x870 & 0x3aff;
		ints[4] = "  ".length();
		ints[5] = "   ".length();
		ints[6] = ~0x5412 & 0x5f76;
		ints[7] = ~0x4a8c & 0x5ffd;
		ints[8] = (0xb5 ^ 0x8a) & ~(0x86 ^ 0xb9) ^ (0xb0 ^ 0xb4);
		ints[9] = 0xac ^ 0xa4;
	}

	private static void initStrings() {
		strings = new String[ints[8]];
		strings[ints[0]] = decryptDes("", "");
		strings[ints[1]] = decodeXorString("", "");
		strings[ints[4]] = decodeXorString("", "");
		strings[ints[5]] = decryptCipher("", "");
	}

	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[9]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ints[4], spec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String decryptCipher(String encoded, String key) {
		try {
			SecretKeySpec spec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(ints[4], spec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static boolean isLessThan(int a, int b) { return a < b; }
	private static boolean isNull(Object o) { return o == null; }
	private static boolean isNotNull(Object o) { return o != null; }
	private static boolean isNotSame(Object a, Object b) { return a != b; }

	private static String[] strings;
}
