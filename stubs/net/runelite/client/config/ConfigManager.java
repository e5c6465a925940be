// Stand-in of the game client: answers settings interfaces from the values set here.
package net.runelite.client.config;

import com.google.inject.Singleton;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

@Singleton
public class ConfigManager {
    private final Map<String, String> values = new HashMap<>();

    public void setConfiguration(String group, String key, Object value) {
        values.put(group + "." + key, String.valueOf(value));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> T getConfig(Class<T> type) {
        String group = type.getAnnotation(ConfigGroup.class).value();
        InvocationHandler handler = (proxy, method, args) -> {
            // Only boolean, int and enum are parsed; RuneLite converts more types.
            String value = values.get(group + "." + method.getAnnotation(ConfigItem.class).keyName());
            Class<?> result = method.getReturnType();
            if (value == null) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            } else if (result == boolean.class) {
                return Boolean.parseBoolean(value);
            } else if (result == int.class) {
                return Integer.parseInt(value);
            } else if (result.isEnum()) {
                return Enum.valueOf((Class) result, value);
            }
            return value;
        };
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
