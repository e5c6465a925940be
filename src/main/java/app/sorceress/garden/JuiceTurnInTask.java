/*
 * Trades in item 10849 when the configured activity is EXCHANGE: with that item held it walks to,
 * or uses it on, the nearest NPC named by strings[0]; otherwise it opens the bank and withdraws
 * it. When run energy is at or below constants[5], it also takes one item whose name contains
 * strings[2] from the bank and uses it through the action strings[1] before the hand-in. The
 * static initializer fills the int table first because desDecrypt and initStrings read it.
 */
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

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Turning In Juice")
public class JuiceTurnInTask extends Task {
    private final SquireSorceressGardenConfig config;

    @Inject
    public JuiceTurnInTask(SquireSorceressGardenConfig config) {
        this.config = config;
    }

    // Decrypts Base64 data with DES, keyed by the truncated hash of the key string
    private static String desDecrypt(String data, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            // DES takes a fixed-length key, so Arrays.copyOf cuts or zero-pads the digest to
            // constants[8] bytes before it is wrapped.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, constants[8]), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Decrypts Base64 data with a key derived from the hash of the given key string
    private static String decryptWithHashedKey(String data, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Lookup tables filled once by the static initializer
    private static int[] constants;
    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    private static void initStrings() {
        // The array has constants[7] = 3 slots; index 2 comes from constants[6], so the entries
        // filled are 0, 1 and 2.
        strings = new String[constants[7]];
        strings[constants[0]] = desDecrypt("", "");
        strings[constants[1]] = desDecrypt("", "");
        strings[constants[6]] = decryptWithHashedKey("", "");
    }

    private static void initConstants() {
        constants = new int[9];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 10849;
        constants[3] = 3287;
        constants[4] = 3182;
        constants[5] = 0xe6 ^ 0xa4 ^ (93 ^ 55);
        constants[6] = 2;
        constants[7] = 3;
        constants[8] = 40 ^ 54 ^ (123 ^ 109);
    }

    private static boolean isNull(Object obj) {
        return obj == null;
    }

    private static boolean atMost(int i, int j) {
        return i <= j;
    }

    private static boolean differs(Object a, Object b) {
        return a != b;
    }

    @Override
    public boolean run() {
        // constants[0] is 0, so a different activity makes run() return false.
        if (differs(this.config.botActivity(), BotActivity.EXCHANGE)) return constants[0] != 0;
        return hasJuice() ? turnInJuice() : bankForJuice();
    }

    private boolean bankForJuice() {
        if (!Bank.isOpen()) {
            Bank.open();
            return constants[1] != 0;
        }
        // Only on low energy, and only when no such item is already held, is one withdrawn;
        // otherwise, and on every later call, all of item 10849 is withdrawn, which ends banking
        // once hasJuice turns true.
        if (atMost(Movement.getRunEnergy(), constants[5]) && !Inventory.contains(this::matchesItemName)) {
            Bank.withdraw(this::matchesItemName, constants[1], Bank.WithdrawMode.ITEM);
        } else Bank.withdrawAll(constants[2], Bank.WithdrawMode.ITEM);
        return constants[1] != 0;
    }

    private boolean hasJuice() {
        return Inventory.contains(constants[2]);
    }

    private boolean turnInJuice() {
        return useItemOnNearestNpc();
    }

    private boolean useItemOnNearestNpc() {
        NPC npc = NPCs.getNearest(strings[constants[0]]);
        if (isNull(npc)) {
            // With no NPC found, walk toward the point (3287, 3182) on plane 0 and look again on
            // the next call.
            Movement.walk(new WorldPoint(constants[3], constants[4], constants[0]));
            return constants[1] != 0;
        }
        // When energy is at or below constants[5], the held item is used through action strings[1]
        // before the hand-in below, in the same call.
        if (atMost(Movement.getRunEnergy(), constants[5]) && Inventory.contains(this::matchesItemName)) {
            var item = Inventory.getFirst(this::matchesItemName);
            item.interact(strings[constants[1]]);
        }
        // run() reaches this only when hasJuice is true, so getFirst finds item 10849 to use on
        // the NPC.
        Inventory.getFirst(constants[2]).useOn(npc);
        return constants[1] != 0;
    }

    private boolean matchesItemName(Item x) {
        // The item name is lowercased before the contains check, so the match ignores the name's
        // case but strings[2] must itself be lowercase to match.
        return x.getName().toLowerCase().contains(strings[constants[6]]);
    }

}
