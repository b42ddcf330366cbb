/*
 * Hooks the chat screen so sensitive commands are starred on screen and in history while the real
 * text still reaches the server. After init, the input field's render provider is wrapped to star
 * the secret spans of the visible slice before delegating. Before sendMessage, matching commands
 * are recorded masked and sent directly, cancelling the normal path. The enabled flag is read on
 * every render and send, so toggling takes effect without reopening chat.
 */
package com.oblebex.authmemask.mixin;

import com.oblebex.authmemask.AuthMeMaskClient;
import com.oblebex.authmemask.SensitiveCommandMasker;

import java.util.function.BiFunction;

import net.minecraft.class_2561;
import net.minecraft.class_342;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_408.class)
public abstract class ChatScreenMixin extends class_437 {
    @Shadow
    private class_342 field_2382;

    protected ChatScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void authMeMask$installMaskingProvider(CallbackInfo ci) {
        if (this.field_2382 == null) {
            return;
        }

        // Captured once so the wrapper can delegate styling and fall back to unchanged rendering.
        BiFunction<String, Integer, class_5481> originalProvider =
                ((TextFieldWidgetAccessor) this.field_2382).authmemask$getRenderTextProvider();

        // Replace sensitive characters only in the rendered text; the field keeps the real input.
        this.field_2382.method_1854((visibleText, firstCharacterIndex) -> {
            if (!AuthMeMaskClient.config().enabled()) {
                return originalProvider.apply(visibleText, firstCharacterIndex);
            }

            String fullText = this.field_2382.method_1882();
            if (SensitiveCommandMasker.maskedSpans(fullText).isEmpty()) {
                return originalProvider.apply(visibleText, firstCharacterIndex);
            }

            // Spans are in full-text indices, while visibleText is treated as the slice starting
            // at firstCharacterIndex, so each span is clipped to that window. Example: span 9..15
            // with firstCharacterIndex 12 and 10 visible characters gives local 0..3.
            int segmentEnd = firstCharacterIndex + visibleText.length();
            char[] maskedCharacters = visibleText.toCharArray();
            boolean modified = false;
            for (SensitiveCommandMasker.MaskSpan span : SensitiveCommandMasker.maskedSpans(fullText)) {
                int localStart = Math.max(span.start(), firstCharacterIndex) - firstCharacterIndex;
                int localEnd = Math.min(span.end(), segmentEnd) - firstCharacterIndex;
                if (localStart >= localEnd) {
                    continue;
                }

                for (int i = localStart; i < localEnd; i++) {
                    maskedCharacters[i] = '*';
                }
                modified = true;
            }

            if (!modified) {
                return originalProvider.apply(visibleText, firstCharacterIndex);
            }

            return originalProvider.apply(new String(maskedCharacters), firstCharacterIndex);
        });
    }

    @Inject(method = "sendMessage", at = @At("HEAD"), cancellable = true)
    private void authMeMask$maskOutgoingCommand(String chatText, boolean addToHistory, CallbackInfo ci) {
        // strip removes the same whitespace the masker skips, so a matched command starts with '/'
        // and substring(1) below drops just the slash.
        String normalized = chatText.strip();
        if (!AuthMeMaskClient.config().enabled() || !SensitiveCommandMasker.isSensitiveCommand(normalized)) {
            return;
        }

        // If any link to the network handler is missing, the original sendMessage runs unmodified.
        if (this.field_22787 == null || this.field_22787.field_1724 == null) {
            return;
        }

        class_634 networkHandler = this.field_22787.field_1724.field_3944;
        if (networkHandler == null) {
            return;
        }

        // Only the masked form goes into chat history; the real command is sent to the server.
        if (addToHistory) {
            this.field_22787.field_1705.method_1743().method_1803(SensitiveCommandMasker.maskedText(normalized));
        }

        networkHandler.method_45730(normalized.substring(1));
        // Cancelling skips the original sendMessage body, so the command goes out only through the
        // call above.
        ci.cancel();
    }
}
