import app.sorceress.garden.BotActivity;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.minigames.SquireSorceressGarden;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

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

// Plays the client's part: starts the plugin, feeds it ticks and events, draws its overlay and stops it
public class ExampleClient {
    /**
     * One injector for the whole run: EventBus, ConfigManager, PluginManager and OverlayManager
     * are singletons, so the plugin, this class and the overlay loop share the same ones.
     */
    private static final Injector injector = Guice.createInjector();
    private static final EventBus eventBus = injector.getInstance(EventBus.class);

    public static void main(String[] args) throws Exception {
        ConfigManager configManager = injector.getInstance(ConfigManager.class);
        PluginManager pluginManager = injector.getInstance(PluginManager.class);

        // A small world: the garden's tree, a stall by the bank, a pestle held and a few things banked
        StandIn.objects.add(new TileObject(12943, "Garden tree", List.of("Pick"), new WorldPoint(2918, 5490, 0)));
        StandIn.objects.add(new TileObject(10355, "Stall", List.of("Steal"), new WorldPoint(3268, 3167, 0)));
        StandIn.inventory.add(new Item(233, "Pestle"));
        StandIn.bank.addAll(List.of(new Item(1919, "Glass"), new Item(1919, "Glass"), new Item(10845, "Fruit"),
                new Item(10845, "Fruit"), new Item(10845, "Fruit"), new Item(10849, "Juice")));
        StandIn.runEnergy = 80;

        SquireSorceressGarden plugin = pluginManager.startPlugin(SquireSorceressGarden.class);
        for (BotActivity activity : List.of(BotActivity.MAKE, BotActivity.EXCHANGE, BotActivity.MINIGAME)) {
            // The group and key must match SquireSorceressGardenConfig, and the value goes in as
            // the enum's name, so it must read back as a BotActivity.
            configManager.setConfiguration("squiresorceressgarden", "botActivity", activity);
            // Each tick runs at most one task; print then clears the actions, so each activity's
            // lines stand apart.
            ticks(activity, 4);
        }

        // The garden fills the inventory, then the banking starts
        pick(10845);
        pick(10845);
        pick(249);
        // A full inventory stops the garden task and lets banking act on the next ticks.
        while (StandIn.inventory.size() < StandIn.INVENTORY_SIZE) {
            StandIn.inventory.add(new Item(1919, "Glass"));
        }
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_REMOVED, 233));
        ticks(BotActivity.MINIGAME, 4);
        eventBus.post(new XpDropEvent(Skill.THIEVING));
        print("xp drop");

        BufferedImage image = new BufferedImage(300, 160, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        // Read the lines after render, because render empties the panel's children for the next
        // frame.
        for (OverlayPanel overlay : injector.getInstance(OverlayManager.class).getOverlays()) {
            overlay.render(graphics);
            overlay.getPanelComponent().getLines().forEach(line -> System.out.println("overlay | " + line));
        }
        graphics.dispose();
        // ImageIO.write fails when the folder is missing, so create it first.
        new File("target").mkdirs();
        ImageIO.write(image, "png", new File("target/overlay.png"));
        pluginManager.stopPlugin(plugin);
    }

    private static void ticks(BotActivity activity, int count) {
        for (int i = 0; i < count; i++) {
            eventBus.post(new GameTick());
        }
        print(activity.name());
    }

    private static void pick(int id) {
        StandIn.inventory.add(new Item(id, "Picked"));
        eventBus.post(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, id));
    }

    private static void print(String step) {
        StandIn.actions.forEach(action -> System.out.println(step + " | " + action));
        // Cleared so the next step prints only its own actions.
        StandIn.actions.clear();
    }
}
