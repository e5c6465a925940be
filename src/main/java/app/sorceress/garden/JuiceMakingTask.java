/*
 * Makes juice when the configured activity is MAKE. If the inventory holds at least constants[3]
 * of item 10845 plus items 1919 and constants[5], it uses the constants[5] item on every slot
 * holding 10845; otherwise it opens the bank and restocks one step per call. The static table of
 * item IDs and amounts is filled once, before any instance runs.
 */
package app.sorceress.garden;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireSorceressGardenConfig;

import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Making Juice")
public class JuiceMakingTask extends Task {
    private final SquireSorceressGardenConfig config;

    @Inject
    public JuiceMakingTask(SquireSorceressGardenConfig config) {
        this.config = config;
    }

    // Lookup table filled once by the static initializer
    private static int[] constants;

    static {
        initConstants();
    }

    private static void initConstants() {
        constants = new int[9];
        constants[0] = (50 + 126 - 166 + 211 ^ 36 + 65 - 50 + 79) & (70 + 104 - 8 + 28 ^ 98 + 23 - -1 + 35 ^ -1);
        constants[1] = 1;
        constants[2] = 10845;
        constants[3] = 2;
        constants[4] = 1919;
        constants[5] = 112 + 45 - 35 + 45 + (0x9a ^ 0xbe) - -(0x9a ^ 0x84) + ((0x3d ^ 0x2e) & ~(0x85 ^ 0x96));
        constants[6] = -(90 + 16 - 74 + 123) & (~0x4404 & 0x6eff);
        constants[7] = 0x21 ^ 0x28;
        constants[8] = 130 + 168 - 264 + 135 ^ 146 + 148 - 202 + 97;
    }

    private static boolean differs(Object a, Object b) {
        return a != b;
    }

    private static boolean lessThan(int i, int j) {
        return i < j;
    }

    private static boolean equal(int id, int item) {
        return id == item;
    }

    private static boolean isNotNull(Object item) {
        return item != null;
    }

    @Override
    public boolean run() {
        if (differs(config.botActivity(), BotActivity.MAKE)) return constants[0] != 0;
        // Only make when we know we have a valid amount of juice

        if (!hasJuiceReady()) return handleBank();

        makeJuice();
        return constants[1] != 0;
    }

    private void makeJuice() {
        // run() only reaches this after hasJuiceReady confirmed the constants[5] item is held, so
        // a match is present.
        var pestle = Inventory.getFirst(constants[5]);
        for (int i = 0; lessThan(i, Inventory.getAll().size()); i++) {
            var item = Inventory.getItem(i);
            var fruit = constants[2];

            // Slots that are empty or hold another ID are skipped; every slot holding 10845 gets
            // its own useOn call in this one pass.
            if (isNotNull(item) && equal(item.getId(), fruit)) {
                pestle.useOn(item);
            }
        }
    }

    private boolean hasJuiceReady() {
        var hasFruit = Inventory.contains(constants[2]);
        // With constants[3] at 2, a single item 10845 fails this check and sends run() to the
        // bank; two or more pass it.
        var hasEnoughFruit = Inventory.getCount(constants[2]) >= constants[3];
        var hasGlasses = Inventory.contains(constants[4]);
        var hasPestle = Inventory.contains(constants[5]);
        return hasFruit && hasEnoughFruit && hasGlasses && hasPestle;
    }

    private boolean handleBank() {
        if (Bank.isOpen()) {
            return restockIngredients();
        } else {
            Bank.open();
            return constants[1] != 0;
        }
    }

    private boolean restockIngredients() {
        var juice = constants[6];
        // Checks go in a fixed order and each branch does one bank action and returns, so a full
        // restock takes several calls: deposit constants[6], then withdraw one constants[5],
        // constants[7] of 1919, and constants[8] of 10845.
        if (Inventory.contains(juice)) {
            Bank.depositAll(juice);
            return constants[1] != 0;
        } else if (!Inventory.contains(constants[5])) {
            Bank.withdraw(constants[5], constants[1], Bank.WithdrawMode.ITEM);
            return constants[1] != 0;
        } else if (!Inventory.contains(constants[4])) {
            Bank.withdraw(constants[4], constants[7], Bank.WithdrawMode.ITEM);
            return constants[1] != 0;
        } else if (!Inventory.contains(constants[2])) {
            Bank.withdraw(constants[2], constants[8], Bank.WithdrawMode.ITEM);
            return constants[1] != 0;
        }
        // Reached only when none of the checks above needed a bank action; the result is the
        // constants[0] flag.
        return constants[0] != 0;
    }

}
