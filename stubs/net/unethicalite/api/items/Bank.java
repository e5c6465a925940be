// Stand-in of the game client: the bank, whose items move to and from the inventory.
package net.unethicalite.api.items;

import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.api.StandIn;

/**
 * Calls here change the shared lists at once and record an action, unlike Unethicalite, where they
 * send clicks and items move on later game ticks.
 */
public class Bank {
    public enum WithdrawMode {
        ITEM
    }

    public static boolean isOpen() {
        return StandIn.bankOpen;
    }

    public static void open() {
        StandIn.record("bank open");
        StandIn.bankOpen = true;
    }

    public static void close() {
        StandIn.record("bank close");
        StandIn.bankOpen = false;
    }

    public static void depositInventory() {
        StandIn.record("bank deposit inventory");
        StandIn.bank.addAll(StandIn.inventory);
        StandIn.inventory.clear();
    }

    public static void depositAll(int id) {
        StandIn.record("bank deposit all " + id);
        StandIn.inventory.stream().filter(item -> item.getId() == id).forEach(StandIn.bank::add);
        StandIn.inventory.removeIf(item -> item.getId() == id);
    }

    public static void withdraw(int id, int amount, WithdrawMode mode) {
        withdraw(item -> item.getId() == id, amount, mode);
    }

    // Withdraws up to amount of the first matching item, as the inventory has room
    public static void withdraw(Predicate<Item> filter, int amount, WithdrawMode mode) {
        Item first = StandIn.bank.stream().filter(filter).findFirst().orElse(null);
        StandIn.record("bank withdraw " + (first == null ? "nothing" : first.getId()) + " x" + amount);
        move(first, amount);
    }

    public static void withdrawAll(int id, WithdrawMode mode) {
        StandIn.record("bank withdraw all " + id);
        move(StandIn.bank.stream().filter(item -> item.getId() == id).findFirst().orElse(null), Integer.MAX_VALUE);
    }

    private static void move(Item item, int amount) {
        for (int i = 0; item != null && i < amount && !Inventory.isFull() && StandIn.bank.remove(item); i++) {
            StandIn.inventory.add(item);
        }
    }
}
