/*
 * Banks at the Al Kharid bank when the configured activity is the minigame. run() gives up unless
 * the inventory is full or the bank is open, then either walks to and opens the bank or, with the
 * bank open, deposits a full inventory, withdraws items by name when the config asks, or closes
 * the bank. The static initializer fills the int table before the string table that
 * withdrawStaminas reads.
 */
package app.sorceress.garden;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.minigames.SquireSorceressGardenConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking")
public class BankingTask extends Task {
    private final SquireSorceressGardenConfig config;

    @Inject
    public BankingTask(SquireSorceressGardenConfig config) {
        this.config = config;
    }

    // Base64-decodes the data and XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
        String decodedData = new String(decoded, StandardCharsets.UTF_8);
        StringBuilder decryptedText = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : decodedData.toCharArray()) {
            // The key repeats: with a two-char key, decoded chars 0, 1, 2, 3 are XORed with key
            // chars 0, 1, 0, 1, because keyIndex wraps by the key length.
            char decryptedChar = (char) (c ^ keyChars[keyIndex % keyChars.length]);
            decryptedText.append(decryptedChar);
            keyIndex++;
        }
        return decryptedText.toString();
    }

    // Decrypts Base64 data with a key derived from the hash of the given key string
    private static String decryptWithHashedKey(String data, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            // The digest of the key string, not the string itself, becomes the raw key bytes, so
            // the key length equals the digest length.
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
        // initConstants must run first, because initStrings sizes and indexes its array through
        // constants, which would still be null otherwise.
        initConstants();
        initStrings();
    }

    private static void initStrings() {
        strings = new String[constants[2]];
        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = decryptWithHashedKey("", "");
    }

    private static boolean differs(Object a, Object b) {
        return a != b;
    }

    @Override
    public boolean run() {
        if (differs(config.botActivity(), BotActivity.MINIGAME)) return false;
        if (!shouldBank()) return false;
        return Bank.isOpen() ? handleOpenBank() : walkToBank();
    }

    private boolean walkToBank() {
        if (BankLocation.AL_KHARID_BANK.getArea().contains(Players.getLocal())) {
            Bank.open();
        } else {
            Movement.walkTo(BankLocation.AL_KHARID_BANK.getArea());
        }
        // constants[1] is 1, so this and every other constants[1] != 0 return yields true.
        return constants[1] != 0;
    }

    // True when the inventory is full or the bank is already open
    private boolean shouldBank() {
        // The non-short-circuit & still evaluates constants[1] != 0, which is always true, so only
        // the first operand decides the result.
        return (Inventory.isFull() || Bank.isOpen()) & constants[1] != 0;
    }

    private boolean handleOpenBank() {
        // A full inventory is emptied first; withdrawal can only happen on a later call, once the
        // inventory is no longer full.
        if (Inventory.isFull()) {
            Bank.depositInventory();
        } else if (config.useStaminas()) {
            return withdrawStaminas();
        } else {
            Bank.close();
        }
        return constants[1] != 0;
    }

    private boolean withdrawStaminas() {
        // If an item whose lowercased name contains strings[1] is already held, the bank is
        // closed; otherwise each call withdraws config.stamAmount() of items matching strings[0]
        // until that check passes.
        if (Inventory.contains(item -> item.getName().toLowerCase().contains(strings[constants[1]]))) {
            Bank.close();
            return constants[1] != 0;
        }
        Bank.withdraw(item -> item.getName().toLowerCase().contains(strings[constants[0]]), config.stamAmount(), Bank.WithdrawMode.ITEM);
        return constants[1] != 0;
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
    }

}
