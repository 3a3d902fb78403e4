// Stand-in for the game client's plugin API: a plugin's settings interface.
package net.runelite.client.config;

public interface Config {
}
