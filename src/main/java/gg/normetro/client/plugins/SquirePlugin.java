package gg.normetro.client.plugins;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;

// Base of the plugins: builds the plugin's tasks and runs them on every game tick
public abstract class SquirePlugin extends Plugin {
    // Created with the plugin, before its fields are injected
    @Getter
    private final TaskManager manager = new TaskManager();

    @Getter
    @Setter
    private boolean paintDisabled;

    @Getter
    private Instant started;

    protected abstract Class<?>[] tasks();

    protected void onStart() {
    }

    protected void onStop() {
    }

    @Override
    protected void startUp() {
        // Set before the tasks are built, so runtime counts from startup.
        started = Instant.now();
        for (Class<?> type : tasks()) {
            // Built by the plugin's injector, so tasks get its bindings; every class in tasks()
            // must extend Task or the cast throws. The array's order is the order they are tried.
            manager.add((Task) getInjector().getInstance(type));
        }
        onStart();
    }

    @Override
    protected void shutDown() {
        // Emptied before onStop, so a tick after shutdown runs no task.
        manager.clear();
        onStop();
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        manager.run();
    }
}
