// Stand-in for the game client's plugin API: answers each config method with the value set
// for its name, else with the interface's default.
package net.runelite.client.config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager {
    private final Map<String, String> values = new HashMap<>();

    public void setConfiguration(String key, String value) {
        values.put(key, value);
    }

    public <T extends Config> T getConfig(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            // Keyed by method name; RuneLite keys by group and keyName.
            String value = values.get(method.getName());
            if (value == null) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            Class<?> returnType = method.getReturnType();
            return returnType == boolean.class ? Boolean.valueOf(value) : returnType == int.class ? Integer.valueOf(value) : value;
        }));
    }
}
