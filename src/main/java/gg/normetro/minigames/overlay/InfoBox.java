/*
 * Draws the bottom-left stats panel for the garden minigame plugin. Each frame, render reads the
 * start time, counters and current task from SquireSorceressGarden and its TaskManager, and picks
 * which counter rows to show from two config flags. perHour and getProfit turn a raw count into an
 * hourly figure from the elapsed runtime. Row captions come from the static labels array, which is
 * filled once at class load by the three decode helpers, and render reads it only by fixed index.
 */
package gg.normetro.minigames.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.minigames.SquireSorceressGarden;
import gg.normetro.minigames.SquireSorceressGardenConfig;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class InfoBox extends OverlayPanel {

	private final SquireSorceressGardenConfig config;

	private final SquireSorceressGarden garden;

	private final TaskManager taskManager;


	@Inject
	private InfoBox(SquireSorceressGarden garden,SquireSorceressGardenConfig config){

		this.garden = garden;
		// The task manager is fetched once here, so the garden must already hold it when the
		// overlay is created; later swaps of the manager are not seen.
		this.taskManager = this.garden.getManager();

		this.config = config;

		this.setPosition(OverlayPosition.BOTTOM_LEFT);
	}

	@Override
	public Dimension render(Graphics2D graphics) {
		// Returning null draws nothing this frame while painting is turned off.
		if (garden.isPaintDisabled()){
			return null;
		}

		Duration currentRuntime = Duration.between(garden.getStarted(), Instant.now());

		panelComponent.setBorder(new Rectangle(10,10,10,10));

		panelComponent.getChildren()
				.add(TitleComponent.builder()
						.color(ColorScheme.BRAND_ORANGE)
						.text(labels[0])
						.build());
		this.panelComponent.getChildren()
				.add(LineComponent.builder()
						.left(labels[1])
						.right(Time.format(currentRuntime))
						.build());
		this.panelComponent.getChildren()
				.add(LineComponent.builder()
						.left(labels[2])
						.right(this.taskManager.getCurrentTask())
						.build());

		// Three layouts: with herb picking off, the bonus count and the profit estimate; with
		// picking on but breaking down off, the match count; with both on, one row for each of the
		// eleven components (labels 6 to 16).
		if (!config.pickHerbs()){
			// Each row puts the raw count and its hourly rate side by side.
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[3])
							.right(garden.getBonusCount() + "" + perHour(garden.getBonusCount()) + "")
							.build());
			// For example, 60 bonuses per hour gives 90000, shown with the locale's digit
			// grouping.
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[4])
							.right(NumberFormat.getIntegerInstance().format(getProfit()))
							.build());
		} else if (!config.breakDownHerbs()){
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[5])
							.right(garden.getMatchCount() + "" + perHour(garden.getMatchCount()) + "")
							.build());
		} else {
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[6])
							.right(garden.getSprigCount() + "" + perHour(garden.getSprigCount()) + "")
							.build());
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[7])
							.right(garden.getLeafCount() + "" + perHour(garden.getLeafCount()) + "")
							.build());
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[8])
							.right(garden.getPetalCount() + "" + perHour(garden.getPetalCount()) + "")
							.build());
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[9])
							.right(garden.getRootCount() + "" + perHour(garden.getRootCount()) + "")
							.build());
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[10])
							.right(garden.getSeedCount() + "" + perHour(garden.getSeedCount()) + "")
							.build());
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[11])
							.right(garden.getBerryCount() + "" + perHour(garden.getBerryCount()) + "")
							.build());
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[12])
							.right(garden.getBulbCount() + "" + perHour(garden.getBulbCount()) + "")
							.build());
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[13])
							.right(garden.getFruitCount() + "" + perHour(garden.getFruitCount()) + "")
							.build());
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[14])
							.right(garden.getStemCount() + "" + perHour(garden.getStemCount()) + "")
							.build());
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[15])
							.right(garden.getFlowerCount() + "" + perHour(garden.getFlowerCount()) + "")
							.build());
			this.panelComponent.getChildren()
					.add(LineComponent.builder()
							.left(labels[16])
							.right(garden.getMushroomCount() + "" + perHour(garden.getMushroomCount()) + "")
							.build());
		}

		int width = 258;
		// The panel is 278 wide, which is 258 plus 20 for the border set above.
		panelComponent.setPreferredSize(new Dimension(width + 20, 0));

		return super.render(graphics);
	}

	/**
	 * Scales the count to one hour of runtime. For example, 30 after 30 minutes gives 30 ×
	 * 3,600,000 / 1,800,000 = 60. The quotient is cast to int before widening to long, so rates
	 * beyond the int range are cut off.
	 */
	public long perHour(int value) {
		Duration runtime = Duration.between(garden.getStarted(), Instant.now());
		// A runtime of zero would divide by zero, so it yields 0 instead.
		if (!runtime.isZero()) {
			return (int) ((value * (double) Duration.ofHours(1L).toMillis()) / runtime.toMillis());
		}

		return 0L;
	}

	public long getProfit(){
		// Profit counts each bonus per hour as 1500, so it follows perHour's rounding and is 0 at
		// the very start.
		return perHour(garden.getBonusCount()) * 1500L;
	}

	// Overlay texts, decoded once when the class is loaded
	private static String[] labels;
	static {
		// The slot order must match the indices render reads: 0 is the title, 1 and 2 the runtime
		// and task rows, 3 to 16 the counter rows.
		labels = new String[17];
		labels[0] = xorDecode("", "");
		labels[1] = decryptDes("", "");
		labels[2] = xorDecode("", "");
		labels[3] = decryptDes("", "");
		labels[4] = decryptDes("", "");
		labels[5] = xorDecode("", "");
		labels[6] = decryptDes("", "");
		labels[7] = decryptWithFullDigest("", "");
		labels[8] = decryptDes("", "");
		labels[9] = decryptWithFullDigest("", "");
		labels[10] = decryptDes("", "");
		labels[11] = decryptDes("", "");
		labels[12] = xorDecode("", "");
		labels[13] = decryptDes("", "");
		labels[14] = decryptDes("", "");
		labels[15] = decryptWithFullDigest("", "");
		labels[16] = decryptWithFullDigest("", "");
	}

	/**
	 * Base64-decodes the text, decrypts it and reads the result as UTF-8. On any exception it
	 * prints the trace and returns null, so that label slot stays null.
	 */
	private static String decryptDes(String encoded, String key) {
		try {
			// DES key from the first 8 bytes of the key's digest
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			// With only the algorithm name given, the provider's default mode and padding apply.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same steps as decryptDes, except the whole digest is the key. The key length therefore
	 * equals the digest length, and it must suit the cipher named below. Failures also return
	 * null.
	 */
	private static String decryptWithFullDigest(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Unlike the two cipher helpers, this one catches nothing. Bad Base64 throws from the static
	 * block and the class fails to load.
	 */
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		for (char c : encoded.toCharArray()) {
			// The key repeats cyclically. With a 3-character key, the fifth character uses
			// keyChars[4 % 3], which is keyChars[1].
			result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;
		}
		return String.valueOf(result);
	}
}
