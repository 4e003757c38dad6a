/*
 * Pairs each pinyin output style with the jpinyin PinyinFormat that TextReplacer hands to the
 * library.
 */
package unnamed;

import com.github.stuxuhai.jpinyin.PinyinFormat;

/**
 * How TextReplacer writes pinyin: DEFAULT with tone marks, WITHOUT_TONE as plain letters.
 */
public enum TextReplaceOptions {
	DEFAULT(PinyinFormat.WITH_TONE_MARK), //
	WITHOUT_TONE(PinyinFormat.WITHOUT_TONE), //
	;
	/**
	 * Read by TextReplacer.replace, which passes it straight to PinyinHelper.
	 */
	final PinyinFormat format;

	private TextReplaceOptions(PinyinFormat format) {
		this.format = format;
	}
}
