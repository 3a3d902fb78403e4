// Stand-in for the game client's plugin loader: holds the stand-in world and loads a plugin
// as the client does: a parent injector with the Client, EventBus and ConfigManager; the plugin
// as a module of a child injector that binds it, so its members are injected; startUp();
// registered on the bus.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import net.runelite.api.Client;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.unethicalite.client.Static;

public class PluginHost {
    public final Client client = new Client();
    public final EventBus eventBus = new EventBus();
    public final ConfigManager configManager = new ConfigManager();

    public <T extends Plugin> T load(Class<T> type) throws Exception {
        Injector parent = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.requestStaticInjection(Static.class);
        });
        T plugin = type.getDeclaredConstructor().newInstance();
        parent.createChildInjector(binder -> binder.bind(type).toInstance(plugin), plugin);
        plugin.startUp();
        eventBus.register(plugin);
        return plugin;
    }
}
