// Stand-in of the game client: starts and stops plugins as the client does.
package net.runelite.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Singleton;

import net.runelite.client.eventbus.EventBus;

@Singleton
public class PluginManager {
    @Inject
    private Injector injector;

    @Inject
    private EventBus eventBus;

    // The plugin's injector binds its class to it and takes its @Provides methods
    public <T extends Plugin> T startPlugin(Class<T> type) throws Exception {
        T plugin = type.getDeclaredConstructor().newInstance();
        plugin.injector = injector.createChildInjector(binder -> {
            binder.bind(type).toInstance(plugin);
            binder.install(plugin);
        });
        plugin.startUp();
        eventBus.register(plugin);
        return plugin;
    }

    public void stopPlugin(Plugin plugin) throws Exception {
        eventBus.unregister(plugin);
        plugin.shutDown();
    }
}
