package com.pelleno.adde.util;

import com.pelleno.adde.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The current time as text, and the check of input against the word list in
 * assets/sensitive_words.txt (one word a line).
 */
public final class DateUtils {
    private static List<String> words;

    private DateUtils() {
    }

    /** The current time in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd". */
    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** True when the text contains any word of the list. */
    public static boolean containsSensitiveWord(String text) {
        if (text == null || text.isEmpty()) return false;
        for (String word : words()) {
            if (text.contains(word)) return true;
        }
        return false;
    }

    private static synchronized List<String> words() {
        if (words == null) {
            List<String> list = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    App.getContext().getAssets().open("sensitive_words.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) list.add(line.trim());
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            words = list;
        }
        return words;
    }
}
