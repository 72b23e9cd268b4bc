// Stand-in for Minecraft's ServerCommandSource.
package net.minecraft;

import java.util.function.Consumer;

public record class_2168(class_12099 method_75037, Consumer<class_2561> output) {
    public void method_45068(class_2561 message) { output.accept(message); }
}
