/*
 * Turns Chinese text into lowercase ASCII pinyin with ICU, through one lazily created instance
 * whose transliterator is also built on first use. Empty input, or input that transliterates to
 * nothing, gives "#". android.icu requires API level 24.
 */
package com.valmemex.shopperassistant.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * 汉字转拼音（ICU 的 Han-Latin 转换）
 */
public class CharacterParser {

    private static CharacterParser instance;
    private Transliterator transliterator;

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    private synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            // The chain converts Han to Latin, strips the accents to plain ASCII, then lowercases.
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator;
    }

    /**
     * 返回全拼（小写、无空格）；空串返回 "#"
     */
    public String convert(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        // Spaces between syllables are removed, so 中国 becomes "zhong guo" and then "zhongguo".
        String pinyin = getTransliterator().transliterate(text).replace(" ", "");
        return pinyin.isEmpty() ? "#" : pinyin;
    }

    public String getPinyin(String text) {
        return convert(text);
    }
}
