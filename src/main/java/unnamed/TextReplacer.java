/*
 * Static helpers over the jpinyin library, and the class is never instantiated. One converts
 * Chinese text to pinyin in a chosen format; the other turns traditional characters into
 * simplified ones.
 */
package unnamed;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * Chinese text for voice matching: pinyin of a text, or the text in simplified characters.
 */
public final class TextReplacer {

	private TextReplacer() {
	}

	/**
	 * Each Chinese character becomes its pinyin, joined by separator; other characters stay.
	 */
	public static String replace(String text, String separator, TextReplaceOptions options) {
		try {
			// options must not be null, since its format is read.
			return PinyinHelper.convertToPinyinString(text, separator, options.format);
		} catch (PinyinException e) {
			// The checked library exception becomes an unchecked one, so callers need no try
			// block; the original stays as the cause.
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * The text with traditional characters turned into simplified ones.
	 */
	public static String replace(String text) {
		return ChineseHelper.convertToSimplifiedChinese(text);
	}
}
