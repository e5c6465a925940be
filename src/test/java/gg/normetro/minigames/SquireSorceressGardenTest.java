package gg.normetro.minigames;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.sorceress.garden.BotActivity;
import app.sorceress.garden.SorceressGardenTask;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.minigames.overlay.InfoBox;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;
import java.util.function.IntSupplier;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.XpDropEvent;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.StandIn;
import net.unethicalite.api.events.InventoryChanged;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

// The plugin as the client joins it: started by the plugin loader, fed through the EventBus and ConfigManager
class SquireSorceressGardenTest {
    /**
     * Where the minigame walks; objects within 2 tiles are used, one 16 tiles off is not.
     */
    private static final WorldPoint GARDEN = new WorldPoint(2916, 5489, 0);
    /**
     * The same tile as the stall that the Thieving test uses.
     */
    private static final String WALK_TO_BANK = "walk 3268,3167,0";

    /**
     * JUnit builds a new instance per test, so each test gets its own injector and its own
     * singletons.
     */
    private final Injector injector = Guice.createInjector();
    private final EventBus eventBus = injector.getInstance(EventBus.class);
    private final PluginManager pluginManager = injector.getInstance(PluginManager.class);
    private final List<OverlayPanel> overlays = injector.getInstance(OverlayManager.class).getOverlays();
    private SquireSorceressGarden plugin;

    @BeforeEach
    void start() throws Exception {
        // StandIn is static, so the world is reset before each plugin start.
        StandIn.reset();
        plugin = pluginManager.startPlugin(SquireSorceressGarden.class);
    }

    @AfterEach
    void stop() throws Exception {
        pluginManager.stopPlugin(plugin);
    }

    private void set(String key, Object value) {
        injector.getInstance(ConfigManager.class).setConfiguration("squiresorceressgarden", key, value);
    }

    // The actions the plugin takes on one game tick
    private List<String> tick() {
        StandIn.actions.clear();
        eventBus.post(new GameTick());
        // Copied because the next tick clears the list.
        return List.copyOf(StandIn.actions);
    }

    private static void put(List<Item> items, int id, int count) {
        for (int i = 0; i < count; i++) {
            items.add(new Item(id, "Thing " + id));
        }
    }

    private void added(int id) {
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, id));
    }

    private String currentTask() {
        return plugin.getManager().getCurrentTask();
    }

    @Test
    void startAddsTheOverlayAndStopRemovesItAndClearsTheBonus() throws Exception {
        assertInstanceOf(InfoBox.class, overlays.get(0));
        added(10845);
        pluginManager.stopPlugin(plugin);
        assertTrue(overlays.isEmpty());
        // Stopping resets the bonus even after one fruit was added.
        assertEquals(0, plugin.getBonusCount());
        // Unregistered and with its tasks cleared, the plugin does nothing on a tick.
        assertEquals(List.of(), tick());
    }

    @Test
    void eachTickTheFirstTaskThatActsTakesItAndBecomesTheCurrentTask() {
        StandIn.bankOpen = true;
        // An open bank lets banking act ahead of the minigame.
        assertEquals(List.of("bank close"), tick());
        assertEquals("Banking", currentTask());
        assertEquals(List.of("walk " + GARDEN), tick());
        assertEquals("Completing Minigame", currentTask());
        StandIn.walking = true;
        // While walking no task acts, and currentTask keeps its old name.
        assertEquals(List.of(), tick());
        assertEquals("Completing Minigame", currentTask());
    }

    @Nested
    class Minigame {
        @Test
        void walksToTheGardenAndTurnsRunOnOnceEnergyAllows() {
            StandIn.objects.add(new TileObject(12943, "Tree", List.of("Pick"), new WorldPoint(2900, 5489, 0)));
            // Run stays off at 24 energy and is turned on at 25, once; the next tick only walks.
            StandIn.runEnergy = 24;
            assertEquals(List.of("walk " + GARDEN), tick());
            StandIn.runEnergy = 25;
            assertEquals(List.of("toggle run", "walk " + GARDEN), tick());
            assertEquals(List.of("walk " + GARDEN), tick());
        }

        @Test
        void interactsWithTheTargetNearby() {
            StandIn.player = GARDEN;
            StandIn.objects.add(new TileObject(12943, "Tree", List.of("Pick"), new WorldPoint(2918, 5490, 0)));
            // The interact action is the empty string.
            assertEquals(List.of("interact object 12943 ''"), tick());
        }

        @Test
        void waitsWhileFullBankingWalkingOrOnAnotherActivity() {
            // Run directly, outside a tick, to see each refusal as false.
            SorceressGardenTask task = plugin.getInjector().getInstance(SorceressGardenTask.class);
            // 28 items fill the inventory.
            put(StandIn.inventory, 1, 28);
            assertFalse(task.run());
            StandIn.inventory.clear();
            StandIn.bankOpen = true;
            assertFalse(task.run());
            StandIn.bankOpen = false;
            StandIn.walking = true;
            assertFalse(task.run());
            StandIn.walking = false;
            set("botActivity", BotActivity.MAKE);
            assertFalse(task.run());
            assertEquals(List.of(), StandIn.actions);
        }
    }

    @Nested
    class Banking {
        @Test
        void walksToTheBankOpensItDepositsAndCloses() {
            // One step per tick: walk, open, deposit all 28, close.
            put(StandIn.inventory, 10845, 28);
            assertEquals(List.of(WALK_TO_BANK), tick());
            assertEquals(List.of("bank open"), tick());
            assertEquals(List.of("bank deposit inventory"), tick());
            assertEquals(28, StandIn.bank.size());
            assertEquals(List.of("bank close"), tick());
        }

        @Test
        void withdrawsStaminasWhenSet() {
            set("useStaminas", true);
            set("stamAmount", 3);
            StandIn.bankOpen = true;
            put(StandIn.bank, 7, 5);
            // 3 of the 5 banked move to the inventory.
            assertEquals(List.of("bank withdraw 7 x3"), tick());
            assertEquals(3, StandIn.inventory.size());
        }
    }

    @Nested
    class JuiceMaking {
        @BeforeEach
        void make() {
            set("botActivity", BotActivity.MAKE);
        }

        @Test
        void restocksAtTheBankThenUsesThePestleOnEachFruit() {
            put(StandIn.inventory, 10849, 1);
            put(StandIn.bank, 233, 1);
            put(StandIn.bank, 1919, 9);
            put(StandIn.bank, 10845, 3);
            assertEquals(List.of("bank open"), tick());
            // Held juice is deposited before restocking.
            assertEquals(List.of("bank deposit all 10849"), tick());
            assertEquals(List.of("bank withdraw 233 x1"), tick());
            assertEquals(List.of("bank withdraw 1919 x9"), tick());
            assertEquals(List.of("bank withdraw 10845 x20"), tick());
            // One use per fruit, all in one tick.
            assertEquals(List.of("use item 233 on item 10845", "use item 233 on item 10845",
                    "use item 233 on item 10845"), tick());
            assertEquals("Making Juice", currentTask());
        }

        @Test
        void needsTwoFruitAndAGlass() {
            StandIn.bankOpen = true;
            put(StandIn.inventory, 233, 1);
            put(StandIn.inventory, 1919, 1);
            put(StandIn.inventory, 10845, 1);
            // A single fruit is not enough.
            assertEquals(List.of(), tick());
            put(StandIn.inventory, 10845, 1);
            assertEquals(2, tick().size());
        }
    }

    @Nested
    class JuiceTurnIn {
        @BeforeEach
        void exchange() {
            set("botActivity", BotActivity.EXCHANGE);
        }

        @Test
        void opensTheBankWithdrawsTheJuiceAndWalksToTurnItIn() {
            // At 41 energy no stamina is fetched; at 40 one is, before anything else, even with
            // none banked.
            StandIn.runEnergy = 41;
            put(StandIn.bank, 10849, 3);
            assertEquals(List.of("bank open"), tick());
            assertEquals(List.of("bank withdraw all 10849"), tick());
            assertEquals(3, StandIn.inventory.size());
            assertEquals(List.of("walk 3287,3182,0"), tick());
        }

        @Test
        void withLowEnergyWithdrawsAStaminaFirst() {
            StandIn.bankOpen = true;
            StandIn.runEnergy = 40;
            assertEquals(List.of("bank withdraw nothing x1"), tick());
        }
    }

    @Test
    void countsEachAddedHerbAsItsOwnAndAsAMatchAndFruitAsABonus() {
        // Each of the eleven herb ids has its own counter.
        Map<Integer, IntSupplier> herbs = Map.ofEntries(Map.entry(249, plugin::getSprigCount),
                Map.entry(251, plugin::getLeafCount), Map.entry(253, plugin::getPetalCount),
                Map.entry(255, plugin::getRootCount), Map.entry(257, plugin::getBulbCount),
                Map.entry(259, plugin::getSeedCount), Map.entry(261, plugin::getBerryCount),
                Map.entry(263, plugin::getFruitCount), Map.entry(265, plugin::getStemCount),
                Map.entry(267, plugin::getMushroomCount), Map.entry(2481, plugin::getFlowerCount));
        herbs.forEach((id, count) -> {
            added(id);
            assertEquals(1, count.getAsInt(), "herb " + id);
        });
        // Every herb also adds one match: 11 herbs give 11.
        assertEquals(11, plugin.getMatchCount());
        added(10845);
        // Removals lower no count: bonus, matches and sprigs stay put.
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, 10845));
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, 249));
        assertEquals(1, plugin.getBonusCount());
        assertEquals(11, plugin.getMatchCount());
        assertEquals(1, plugin.getSprigCount());
    }

    @Test
    void aThievingXpDropInteractsWithTheObjectOnItsTile() {
        StandIn.objects.add(new TileObject(10355, "Stall", List.of("Steal"), new WorldPoint(3268, 3167, 0)));
        // Only a Thieving drop acts.
        eventBus.post(new XpDropEvent(Skill.FARMING));
        assertEquals(List.of(), StandIn.actions);
        eventBus.post(new XpDropEvent(Skill.THIEVING));
        assertEquals(List.of("interact object 10355 ''"), StandIn.actions);
    }

    @Nested
    class Overlay {
        private List<String> render() {
            OverlayPanel overlay = overlays.get(0);
            overlay.render(new BufferedImage(300, 300, BufferedImage.TYPE_INT_ARGB).createGraphics());
            return overlay.getPanelComponent().getLines();
        }

        private long right(String line, String prefix) {
            // Takes the text after the last ": ", checks its prefix, and parses the rest with
            // commas removed: "Profit: 1,500" with prefix "" gives 1500.
            String value = line.substring(line.lastIndexOf(": ") + 2);
            assertTrue(value.startsWith(prefix), line);
            return Long.parseLong(value.substring(prefix.length()).replace(",", ""));
        }

        @Test
        void showsRuntimeTaskBonusAndProfit() throws Exception {
            tick();
            added(10845);
            added(10845);
            // Lets some runtime pass before the rates are worked out.
            Thread.sleep(300);
            List<String> lines = render();
            // Title, runtime, task and two more lines.
            assertEquals(5, lines.size());
            assertTrue(lines.get(1).matches(".*: 0:00:0\\d"), lines.get(1));
            assertTrue(lines.get(2).endsWith(": Completing Minigame"), lines.get(2));
            long perHour = right(lines.get(3), "2");
            long profit = right(lines.get(4), "");
            // Profit is a whole multiple of 1500, and the number after the leading 2 must be
            // within 20% of profit / 1500.
            assertEquals(0, profit % 1500);
            assertEquals(perHour, profit / 1500.0, perHour * 0.2);
        }

        @Test
        void showsTheMatchesOrEachHerbWhenPickingHerbs() {
            set("pickHerbs", true);
            added(249);
            List<String> lines = render();
            assertEquals(4, lines.size());
            // With one herb picked, the fourth line starts with 1.
            right(lines.get(3), "1");
            set("breakDownHerbs", true);
            assertEquals(14, render().size());
        }

        @Test
        void drawsNothingWhilePaintIsDisabled() {
            plugin.setPaintDisabled(true);
            // Disabled paint draws nothing, returns null and leaves the panel empty.
            assertNull(overlays.get(0).render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()));
            assertTrue(overlays.get(0).getPanelComponent().getChildren().isEmpty());
        }
    }
}
