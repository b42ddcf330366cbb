/*
 * Exposes the input field's private renderTextProvider so ChatScreenMixin can capture the existing
 * provider and delegate to it; Mixin supplies the implementation.
 */
package com.oblebex.authmemask.mixin;

import java.util.function.BiFunction;

import net.minecraft.class_342;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_342.class)
public interface TextFieldWidgetAccessor {
    @Accessor("renderTextProvider")
    BiFunction<String, Integer, class_5481> authmemask$getRenderTextProvider();
}
