// Stand-in for the game client's API: the client the stand-in API reads, injected by the host.
package net.unethicalite.client;

import com.google.inject.Inject;

import net.runelite.api.Client;

public class Static {
    @Inject
    private static Client client;

    public static Client getClient() {
        return client;
    }
}
