package gg.normetro.client.plugins.fw;

// One step of a plugin, tried once a tick
public abstract class Task {
    // True when the task acted this tick
    public abstract boolean run();
}
