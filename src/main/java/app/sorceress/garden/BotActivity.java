package app.sorceress.garden;

// What the plugin does: play the garden, make juice or turn it in
public enum BotActivity {
    /**
     * Settings keep the constant's name, so renaming one loses a saved choice.
     */
    MINIGAME,
    MAKE,
    EXCHANGE
}
