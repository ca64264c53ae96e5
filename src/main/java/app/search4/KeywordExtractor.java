/*
 * Turns free text into an ordered list of keywords. HTML is stripped, question and exclamation
 * marks are dropped, and the text is split on single spaces. Each distinct word is kept only if it
 * is not blank, matches no stop word in any letter case, has at least three characters and is not
 * all digits.
 */
package app.search4;

import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.text.StringUtils;

public abstract class KeywordExtractor {
    private static String[] stopWords = new String[]{
            "who",
            "where",
            "when",
            "why",
            "what",
            "which",
            "how",
            "the",
            "every",
            "this",
            "those",
            "many",
            "and",
            "because",
            "but",
            "for",
            "and",
            "after",
            "before",
            "with",
            "she",
            "her",
            "him",
            "that",
            "something"
    };

    private static int minKeywordLength = 3;

    private static boolean containsIgnoreCase(String s, List list) {
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            String string = (String) iterator.next();

            if (string.equalsIgnoreCase(s)) {
                return true;
            }
        }

        return false;
    }

    private static Set extractKeywords(String s) {
        LinkedHashSet keywords = new LinkedHashSet();

        if (s != null) {
            // Other punctuation stays attached, so "why," does not match the stop word and is kept
            // because it has four characters.
            String strippedString = Html.fromHtml(s).toString()
                    .replace("?", "")
                    .replace("!", "");

            List stopWordsList = Arrays.asList(stopWords);

            // The LinkedHashSet drops exact duplicates but keeps first-seen order; words that
            // differ only in case both survive, so "Planet planet" yields two keywords.
            Set words = new LinkedHashSet(Arrays.asList(strippedString.split(" ")));

            Iterator iterator = words.iterator();

            while (iterator.hasNext()) {
                String word = (String) iterator.next();

                if (isKeyword(word, stopWordsList)) {
                    keywords.add(word);
                }
            }
        }

        return keywords;
    }

    public static List<String> getKeywords(String s) {
        return new ArrayList<String>(extractKeywords(s));
    }

    private static boolean isKeyword(String s, List list) {
        // "The" is rejected as a stop word regardless of case, "12345" fails as digits only, and
        // "it" fails for being shorter than three characters.
        return !StringUtils.isBlank(s) && !containsIgnoreCase(s, list) && s.length() >= minKeywordLength && !TextUtils.isDigitsOnly(s);
    }
}
