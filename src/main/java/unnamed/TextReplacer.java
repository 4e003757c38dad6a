package unnamed;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * Chinese text to pinyin (jpinyin), the syllables joined by the separator; other characters stay.
 */
public final class TextReplacer {

	/**
	 * Text that cannot be converted comes back as it is.
	 */
	public static String replace(String text, String separator, TextReplaceOptions options) {
		try {
			return PinyinHelper.convertToPinyinString(text, separator, options.format);
		} catch (PinyinException e) {
			return text;
		}
	}
}
