package gg.normetro.minigames;

import app.sorceress.garden.BotActivity;

import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

/**
 * Must match the group passed to setConfiguration.
 */
@ConfigGroup("squiresorceressgarden")
public interface SquireSorceressGardenConfig {
    @ConfigItem(keyName = "botActivity", name = "Activity", description = "What to do")
    default BotActivity botActivity() {
        // Used until botActivity is set.
        return BotActivity.MINIGAME;
    }

    @ConfigItem(keyName = "pickHerbs", name = "Pick herbs", description = "Pick herbs instead of fruit")
    default boolean pickHerbs() {
        return false;
    }

    /**
     * With pickHerbs, the overlay's one match line becomes 11 herb lines: 4 lines grow to 14 in
     * the test.
     */
    @ConfigItem(keyName = "breakDownHerbs", name = "Break down herbs", description = "Count each herb on its own")
    default boolean breakDownHerbs() {
        return false;
    }

    @ConfigItem(keyName = "useStaminas", name = "Use staminas", description = "Withdraw staminas at the bank")
    default boolean useStaminas() {
        return false;
    }

    /**
     * Count of each stamina withdraw while useStaminas is set; 3 gives "bank withdraw 7 x3" in the
     * test.
     */
    @ConfigItem(keyName = "stamAmount", name = "Stamina amount", description = "How many staminas to withdraw")
    default int stamAmount() {
        return 1;
    }
}
