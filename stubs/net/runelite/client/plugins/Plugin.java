// Stand-in of the game client: a plugin is also the Guice module of its own injector.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

import lombok.Getter;

public abstract class Plugin implements Module {
    @Getter
    Injector injector;

    @Override
    public void configure(Binder binder) {
    }

    protected void startUp() throws Exception {
    }

    protected void shutDown() throws Exception {
    }
}
