/*
 * Builds a character trie from a word list, one word per line, then checks text by walking the
 * trie from each start position. isContaintSensitiveWord is the public check, and
 * checkSensitiveWord reports how long a match starting at a given index is.
 */
package com.zalritix.videoplus.client.wordfilter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 敏感词过滤（DFA）：词库每行一个词（UTF-8）
 */
public class SensitivewordFilter {
    /** 最小匹配（1）：匹配到最短的词即止；其他值（如2）为最大匹配 */
    private static final int MIN_MATCH_TYPE = 1;

    private final Node root = new Node();

    /**
     * Children are keyed by the next char; end marks a node where a listed word finishes.
     */
    private static class Node {
        final Map<Character, Node> next = new HashMap<>();
        boolean end;
    }

    public SensitivewordFilter(InputStream wordList) throws IOException {
        // try-with-resources closes the reader, and with it the given stream, even when reading
        // fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(wordList, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String word = line.trim();
                // Blank lines add no word after trimming, and a repeated word only sets end again.
                if (word.isEmpty()) {
                    continue;
                }
                Node node = root;
                for (char c : word.toCharArray()) {
                    Node child = node.next.get(c);
                    if (child == null) {
                        child = new Node();
                        node.next.put(c, child);
                    }
                    node = child;
                }
                node.end = true;
            }
        }
    }

    public boolean isContaintSensitiveWord(String txt, int matchType) {
        if (txt == null) {
            return false;
        }
        // Stops at the first start position that matches; null and empty text give false.
        for (int i = 0; i < txt.length(); i++) {
            if (checkSensitiveWord(txt, i, matchType) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从begin起匹配到的敏感词长度，没有为0
     */
    private int checkSensitiveWord(String txt, int begin, int matchType) {
        Node node = root;
        int matched = 0;
        for (int i = begin; i < txt.length(); i++) {
            // Example with the words ab and abc on the text xabcd from begin 1: after b, matched
            // is 2 and minimum matching returns. Otherwise c raises it to 3, and d has no child,
            // which ends the walk.
            node = node.next.get(txt.charAt(i));
            if (node == null) {
                break;
            }
            if (node.end) {
                matched = i - begin + 1;
                if (matchType == MIN_MATCH_TYPE) {
                    break;
                }
            }
        }
        return matched;
    }
}
