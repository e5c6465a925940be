package gg.normetro.minigames;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.minigames.overlay.InfoBox;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.stream.IntStream;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Skill;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.XpDropEvent;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.events.InventoryChanged;

import app.sorceress.garden.BankingTask;
import app.sorceress.garden.JuiceTurnInTask;
import app.sorceress.garden.JuiceMakingTask;
import app.sorceress.garden.SorceressGardenTask;

@PluginDescriptor(
        name = "Squire Sorceress Garden",
        description = "Easy XP",
        enabledByDefault = false,
        hidden = false)
@SquireUtil
public class SquireSorceressGarden extends SquirePlugin {
    @Inject
    private InfoBox infoBox;

    @Inject
    private OverlayManager overlayManager;

    @Getter
    @Setter
    int bonusCount;

    @Getter
    @Setter
    int matchCount;

    @Getter
    @Setter
    int sprigCount;

    @Getter
    @Setter
    int leafCount;

    @Getter
    @Setter
    int petalCount;

    @Getter
    @Setter
    int rootCount;

    @Getter
    @Setter
    int bulbCount;

    @Getter
    @Setter
    int seedCount;

    @Getter
    @Setter
    int berryCount;

    @Getter
    @Setter
    int fruitCount;

    @Getter
    @Setter
    int stemCount;

    @Getter
    @Setter
    int mushroomCount;

    @Getter
    @Setter
    int flowerCount;

    private static int[] constants;

    private static void initConstants() {
        constants = new int[8];
        constants[1] = 0;
        constants[2] = (1 << 1) - 1;
        constants[3] = (1 << 1);
        constants[4] = (1 << 1) + 1;
        constants[5] = 3268;
        constants[6] = 3167;
        constants[7] = 10355;
    }

    private static String[] decodedStrings;

    private static void initStrings() {
        decodedStrings = new String[constants[2]];
        decodedStrings[constants[1]] = xorDecode("", "");
    }


    static {
        initConstants();

        initStrings();
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                BankingTask.class,
                SorceressGardenTask.class,
                JuiceMakingTask.class,
                JuiceTurnInTask.class
        };
    }

    @Provides
    SquireSorceressGardenConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireSorceressGardenConfig.class);
    }

    @Subscribe
    public void onInventoryChanged(InventoryChanged e) {
        if (isInventoryChangeItemAdded(e)) {
            final int[] TARGET_ITEMS = {
                    249,
                    251,
                    253,
                    255,
                    257,
                    259,
                    261,
                    263,
                    265,
                    267,
                    2481
            };

            final int eventItemID = e.getItemId();
            if (isBonusItem(eventItemID)) {
                bonusCount++;
            }

            boolean isTargetItem = IntStream.of(TARGET_ITEMS).anyMatch(targetItemID -> {
                return isTargetItemEventItem(targetItemID, eventItemID);
            });

            if (isTargetItem) {
                matchCount++;
            }

            switch (e.getItemId()) {
                case 249:
                    setSprigCount(getSprigCount() + constants[2]);
                    break;
                case 251:
                    setLeafCount(getLeafCount() + constants[2]);
                    break;
                case 253:
                    setPetalCount(getPetalCount() + constants[2]);
                    break;
                case 255:
                    setRootCount(getRootCount() + constants[2]);
                    break;
                case 257:
                    setBulbCount(getBulbCount() + constants[2]);
                    break;
                case 259:
                    setSeedCount(getSeedCount() + constants[2]);
                    break;
                case 261:
                    setBerryCount(getBerryCount() + constants[2]);
                    break;
                case 263:
                    setFruitCount(getFruitCount() + constants[2]);
                    break;
                case 265:
                    setStemCount(getStemCount() + constants[2]);
                    break;
                case 267:
                    setMushroomCount(getMushroomCount() + constants[2]);
                    break;
                case 2481:
                    setFlowerCount(getFlowerCount() + constants[2]);
                    break;
            }
        }
    }

    @Subscribe
    public void onXpDrop(XpDropEvent e) {
        // Each Thieving XP drop triggers an interaction with the object on a fixed tile
        if (isTargetXpDrop(e)) {
            TileObjects.getAt(
                    new WorldPoint(constants[5], constants[6], constants[1]),
                    constants[7]
            ).stream().findFirst().ifPresent(object -> object.interact(decodedStrings[constants[1]]));
        }
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String encodedMessage, String keyword) {
        encodedMessage = new String(Base64.getDecoder().decode(encodedMessage.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decodedMessage = new StringBuilder();
        char[] keywordChars = keyword.toCharArray();
        int keywordIndex = constants[1];
        for (char c : encodedMessage.toCharArray()) {
            decodedMessage.append((char) (c ^ keywordChars[keywordIndex % keywordChars.length]));
            keywordIndex++;
        }
        return decodedMessage.toString();
    }

    @Override
    protected void onStart() {
        overlayManager.add(infoBox);
    }

    @Override
    protected void onStop() {
        overlayManager.remove(infoBox);
        setBonusCount(constants[1]);
        matchCount = sprigCount = leafCount = petalCount = rootCount = bulbCount = seedCount = berryCount
                = fruitCount = stemCount = mushroomCount = flowerCount = constants[1];
    }

    private static boolean isTargetItemEventItem(int itemID1, int itemID2) {
        return itemID1 == itemID2;
    }

    private static boolean isThievingXpDrop(XpDropEvent e) {
        return e.getSkill() == Skill.THIEVING;
    }

    private static boolean isTargetXpDrop(XpDropEvent e) {
        return isThievingXpDrop(e);
    }

    private static boolean isTargetBonusItem(int itemID) {
        return itemID == 10845;
    }

    private static boolean isBonusItem(int eventItemID) {
        return isTargetBonusItem(eventItemID);
    }

    private static boolean isInventoryChangeItemAdded(InventoryChanged e) {
        return e.getChangeType() == InventoryChanged.ChangeType.ITEM_ADDED;
    }
}
