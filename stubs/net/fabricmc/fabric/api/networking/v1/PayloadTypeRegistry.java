// Stand-in for Fabric API's payload registry.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.*;

import java.util.*;

public class PayloadTypeRegistry {
    /**
     * Only the play S2C registry exists; Fabric also has playC2S and configuration ones.
     */
    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry();
    public final Map<class_2960, class_9139<class_9129, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() { return PLAY_S2C; }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<class_9129, T> codec) {
        codecs.put(id.id(), codec);
    }
}
