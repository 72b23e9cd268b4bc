/*
 * Injects at the start of class_1799.method_7914 to return a number from the config in place of
 * that method's own result. The lookup key is the item's registry id. A value that is empty, not
 * an integer, or outside 1 to 99 lets the original method run.
 */
package me.Jalrorel.stacksize.mixin;

import me.Jalrorel.stacksize.StackSize;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemSize {

    @Inject(method = "method_7914", at = @At("HEAD"), cancellable = true)
    public void onGetMaxCount(CallbackInfoReturnable<Integer> cir) {
        class_1799 stack = (class_1799) (Object) this;
        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());

        String maxStackSizeStr = StackSize.getConfig().getSetting(itemId.toString());
        // Empty means no entry, because getSetting returns "" for missing keys.
        if (!maxStackSizeStr.isEmpty()) {
            try {
                int maxStackSize = Integer.parseInt(maxStackSizeStr);
                // For example, "16" returns 16, while "0" or "100" falls through to the original
                // method.
                if (maxStackSize >= 1 && maxStackSize <= 99) {
                    cir.setReturnValue(maxStackSize);
                    cir.cancel();
                }
            } catch (NumberFormatException e) {
                // Handle invalid number format
                e.printStackTrace();
            }
        }
    }
}
