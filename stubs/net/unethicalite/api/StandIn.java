// Stand-in of the game client: the small game state that the stand-in's calls read and change, and the list of actions taken.
package net.unethicalite.api;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

/**
 * Holds static game state that the bank, inventory, entity and movement stubs read and change at
 * once, logging each action; reset restores the empty start.
 */
public final class StandIn {
    public static final int INVENTORY_SIZE = 28;

    public static final List<Item> inventory = new ArrayList<>();
    public static final List<Item> bank = new ArrayList<>();
    public static final List<TileObject> objects = new ArrayList<>();
    public static final List<NPC> npcs = new ArrayList<>();
    public static final List<String> actions = new ArrayList<>();

    public static WorldPoint player = new WorldPoint(0, 0, 0);
    public static boolean walking;
    public static boolean bankOpen;
    public static int runEnergy;
    public static boolean runEnabled;

    private StandIn() {
    }

    public static void reset() {
        inventory.clear();
        bank.clear();
        objects.clear();
        npcs.clear();
        actions.clear();
        player = new WorldPoint(0, 0, 0);
        walking = false;
        bankOpen = false;
        runEnergy = 0;
        runEnabled = false;
    }

    public static void record(String action) {
        actions.add(action);
    }

    public static <T> T nearest(List<T> things, Function<T, WorldPoint> location, Predicate<T> filter) {
        return things.stream().filter(filter)
                .min(Comparator.comparingInt(thing -> location.apply(thing).distanceTo(player)))
                .orElse(null);
    }
}
