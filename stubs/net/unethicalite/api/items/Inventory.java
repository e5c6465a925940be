// Stand-in of the game client: the player's inventory.
package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.api.StandIn;

public class Inventory {
    public static boolean isFull() {
        return StandIn.inventory.size() >= StandIn.INVENTORY_SIZE;
    }

    public static List<Item> getAll() {
        return List.copyOf(StandIn.inventory);
    }

    /**
     * Slots are list positions, so removals shift later items; in the game an emptied slot stays
     * empty.
     */
    public static Item getItem(int slot) {
        return slot < StandIn.inventory.size() ? StandIn.inventory.get(slot) : null;
    }

    public static Item getFirst(int id) {
        return getFirst(item -> item.getId() == id);
    }

    public static Item getFirst(Predicate<Item> filter) {
        return StandIn.inventory.stream().filter(filter).findFirst().orElse(null);
    }

    public static boolean contains(int id) {
        return getFirst(id) != null;
    }

    public static boolean contains(Predicate<Item> filter) {
        return getFirst(filter) != null;
    }

    public static int getCount(int id) {
        return (int) StandIn.inventory.stream().filter(item -> item.getId() == id).count();
    }
}
