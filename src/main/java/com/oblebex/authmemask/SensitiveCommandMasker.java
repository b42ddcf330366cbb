/*
 * Recognises login and account commands that carry passwords and reports where their secret
 * arguments sit. findCommand skips leading whitespace, splits the rest on whitespace into token
 * spans, and picks the first COMMANDS entry whose path matches the leading tokens
 * case-insensitively. The public methods then turn that entry's masked token numbers into a
 * starred copy, a list of index ranges, or the start of the first secret argument. Every index
 * they return refers to the original, unstripped text.
 */
package com.oblebex.authmemask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SensitiveCommandMasker {
    /**
     * Paths hold lowercase tokens because input tokens are lowercased before comparison; paths
     * match whole tokens, so /l does not claim /login.
     */
    private static final List<CommandSpec> COMMANDS = List.of(
            new CommandSpec(new String[]{"/login"}, new int[]{2}),
            new CommandSpec(new String[]{"/l"}, new int[]{2}),
            new CommandSpec(new String[]{"/giris"}, new int[]{2}),
            new CommandSpec(new String[]{"/g\u0131ri\u015f"}, new int[]{2}),
            new CommandSpec(new String[]{"/register"}, new int[]{2, 3}),
            new CommandSpec(new String[]{"/reg"}, new int[]{2, 3}),
            new CommandSpec(new String[]{"/changepassword"}, new int[]{2, 3}),
            new CommandSpec(new String[]{"/cp"}, new int[]{2, 3}),
            new CommandSpec(new String[]{"/unregister"}, new int[]{2}),
            new CommandSpec(new String[]{"/authme", "register"}, new int[]{4}),
            new CommandSpec(new String[]{"/authme", "changepassword"}, new int[]{4}),
            new CommandSpec(new String[]{"/authme", "password"}, new int[]{4}),
            new CommandSpec(new String[]{"/email", "add"}, new int[]{3, 4}),
            new CommandSpec(new String[]{"/email", "change"}, new int[]{3, 4}),
            new CommandSpec(new String[]{"/email", "recover"}, new int[]{3}),
            new CommandSpec(new String[]{"/captcha"}, new int[]{2})
    );

    private SensitiveCommandMasker() {
    }

    public static boolean isSensitiveCommand(String text) {
        return findCommand(text) != null;
    }

    /**
     * Example: "  /login secret" gives offset 2 and token 2 spanning 7..13, so indices 9..14
     * become '*' and the result is "  /login ******". Token numbers beyond the typed tokens are
     * skipped, so a bare "/login" comes back unchanged.
     */
    public static String maskedText(String text) {
        ParsedCommand command = findCommand(text);
        if (command == null) {
            return text;
        }

        char[] characters = text.toCharArray();
        boolean masked = false;
        for (int tokenNumber : command.spec.maskedTokenNumbers) {
            int tokenIndex = tokenNumber - 1;
            if (tokenIndex < 0 || tokenIndex >= command.tokens.size()) {
                continue;
            }

            TokenSpan token = command.tokens.get(tokenIndex);
            for (int i = command.offset + token.start; i < command.offset + token.end; i++) {
                characters[i] = '*';
            }
            masked = true;
        }

        return masked ? new String(characters) : text;
    }

    /**
     * Returns the spans maskedText stars, as [start, end) ranges in the original text; the list is
     * empty when no command matches or no secret token has been typed yet.
     */
    public static List<MaskSpan> maskedSpans(String text) {
        ParsedCommand command = findCommand(text);
        if (command == null) {
            return List.of();
        }

        List<MaskSpan> spans = new ArrayList<>();
        for (int tokenNumber : command.spec.maskedTokenNumbers) {
            int tokenIndex = tokenNumber - 1;
            if (tokenIndex < 0 || tokenIndex >= command.tokens.size()) {
                continue;
            }

            TokenSpan token = command.tokens.get(tokenIndex);
            spans.add(new MaskSpan(command.offset + token.start, command.offset + token.end));
        }

        return spans;
    }

    public static int argumentStartIndex(String text) {
        ParsedCommand command = findCommand(text);
        if (command == null) {
            return -1;
        }

        // The smallest masked token number marks the first secret argument, e.g. 2 for /register;
        // the result is -1 if the input hasn't reached that token.
        int firstSensitiveToken = Integer.MAX_VALUE;
        for (int tokenNumber : command.spec.maskedTokenNumbers) {
            firstSensitiveToken = Math.min(firstSensitiveToken, tokenNumber);
        }

        int tokenIndex = firstSensitiveToken - 1;
        if (tokenIndex < 0 || tokenIndex >= command.tokens.size()) {
            return -1;
        }

        return command.offset + command.tokens.get(tokenIndex).start;
    }

    private static ParsedCommand findCommand(String text) {
        if (text == null) {
            return null;
        }

        // Tokens are measured after the leading whitespace, so offset is kept to shift spans back
        // into the original text.
        int offset = leadingWhitespaceLength(text);
        String normalized = text.substring(offset);
        if (normalized.isEmpty() || !normalized.startsWith("/")) {
            return null;
        }

        List<TokenSpan> tokens = tokenize(normalized);
        if (tokens.isEmpty()) {
            return null;
        }

        for (CommandSpec spec : COMMANDS) {
            if (matchesPrefix(normalized, tokens, spec.path)) {
                return new ParsedCommand(offset, tokens, spec);
            }
        }

        return null;
    }

    private static int leadingWhitespaceLength(String text) {
        int index = 0;
        while (index < text.length() && Character.isWhitespace(text.charAt(index))) {
            index++;
        }
        return index;
    }

    /**
     * Spans are [start, end) over runs of non-whitespace; since leading whitespace is already
     * gone, the first token starts at 0.
     */
    private static List<TokenSpan> tokenize(String normalized) {
        List<TokenSpan> tokens = new ArrayList<>();
        int index = 0;
        while (index < normalized.length()) {
            while (index < normalized.length() && Character.isWhitespace(normalized.charAt(index))) {
                index++;
            }
            if (index >= normalized.length()) {
                break;
            }

            int start = index;
            while (index < normalized.length() && !Character.isWhitespace(normalized.charAt(index))) {
                index++;
            }
            tokens.add(new TokenSpan(start, index));
        }
        return tokens;
    }

    private static boolean matchesPrefix(String normalized, List<TokenSpan> tokens, String[] path) {
        // Fewer tokens than the path, e.g. "/email" alone, cannot match a two-token path.
        if (tokens.size() < path.length) {
            return false;
        }

        for (int i = 0; i < path.length; i++) {
            String token = normalized.substring(tokens.get(i).start, tokens.get(i).end).toLowerCase(Locale.ROOT);
            if (!path[i].equals(token)) {
                return false;
            }
        }

        return true;
    }

    // Masked token positions are 1-based and count the command name itself as token 1.
    private record CommandSpec(String[] path, int[] maskedTokenNumbers) {
    }

    /**
     * [start, end) within the text after leading whitespace.
     */
    private record TokenSpan(int start, int end) {
    }

    /**
     * offset is the count of leading whitespace characters removed before tokenizing.
     */
    private record ParsedCommand(int offset, List<TokenSpan> tokens, CommandSpec spec) {
    }

    /**
     * Half-open [start, end) range in the caller's original text.
     */
    public record MaskSpan(int start, int end) {
    }
}
