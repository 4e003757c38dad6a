/*
 * Unit checks for small helpers with no Android runtime. They cover DownloadUrlParser's base-36
 * query values, the size-first ordering in CompareUtils, the hex dump limit, the MD5 helpers'
 * joining and letter case, and ShellExecutor returning long output whole with the exit code. They
 * also cover ShortStack's last-in first-out order, a bit test, and StringUtils parsing, edit
 * distance and numeral normalizing. Each check builds its own inputs, so they share no state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

/** The rules of DownloadUrlParser, CompareUtils, the MD5 helpers, ShortStack and ShellExecutor. */
public class HelpersTest {

	/**
	 * Every parsed URL starts with this plain-http prefix.
	 */
	private static final String PREFIX = "http://tv-remote.example/download?";

	@Test
	public void downloadUrlParserReadsBase36ParamsAndRejectsOthers() {
		// The percent-decoded "zz" is read as base 36, giving 35*36+35 = 1295. It is the later of
		// the two i values, so a repeated key keeps its last value. The bare "x" has no value and
		// is ignored, and "2s" in base 36 is 2*36+28 = 100.
		DownloadUrlParser parsed = new DownloadUrlParser(PREFIX + "i=1&&i=%7A%7a&x&t=2s");
		assertEquals(35 * 36 + 35, parsed.ip);
		assertEquals(100, parsed.port);
		try {
			// A URL with an https scheme is refused with a RuntimeException.
			new DownloadUrlParser("https://tv-remote.example/download?i=1&t=2"); // only http (a code without t: CaptureTest)
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void compareUtilsOrdersBySizeThenElements() {
		// Size is compared before content, so {9} sorts before {0,0}. Bytes compare signed, so
		// 0x80 (-128) sorts before 1. A null element sorts before "a".
		assertEquals(-1, CompareUtils.compareBytes(new byte[] {9}, new byte[] {0, 0}));
		assertEquals(-1, CompareUtils.compareBytes(new byte[] {(byte) 0x80}, new byte[] {1}));
		assertEquals(-1, CompareUtils.compareLists(Arrays.asList(null, "b"), Arrays.asList("a", "a")));
		// Sets with the same members compare equal whatever their iteration order.
		assertEquals(0, CompareUtils.compareSets(new HashSet<>(Arrays.asList(3, 1, 2)),
				new HashSet<>(Arrays.asList(2, 3, 1))));
		Map<String, Object> a = new HashMap<>();
		Map<String, Object> b = new HashMap<>();
		a.put("k", Arrays.asList(1, 2));
		b.put("k", Arrays.asList(1, 3));
		// The values under the same key decide: [1,2] sorts before [1,3].
		assertEquals(-1, CompareUtils.compareMaps(a, b));
		b.put("j", 0);
		// Once b has two keys, a sorts first by size even though its value would also decide.
		assertEquals(-1, CompareUtils.compareMaps(a, b));

		StringBuilder sb = new StringBuilder();
		ByteBuffer buffer = ByteBuffer.wrap(new byte[] {10, -1});
		CompareUtils.appendHex(buffer, sb);
		assertEquals("0A FF", sb.toString());
		sb.setLength(0);
		CompareUtils.appendHex(ByteBuffer.wrap(new byte[130]), sb);
		// Only the first 128 of the 130 bytes are printed, as "00" pairs joined by single spaces
		// (128*3-1 characters), followed by "..." for 386 in all.
		assertEquals(128 * 3 - 1 + 3, sb.length());
		assertTrue(sb.toString().endsWith("00..."));
	}

	@Test
	public void md5HelpersHashTheJoinedKeys() {
		// The keys are joined with no separator before hashing, so ("ab","c") hashes "abc". Null
		// keys hash as empty strings.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("ab", "c"));
		assertEquals(Md5Utils.md5("", ""), Md5Utils.md5(null, null));
		// md5Hex gives upper-case hex and returns null for null input, while md5Lower gives lower
		// case.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", CommonUtils.md5Hex("abc"));
		assertNull(CommonUtils.md5Hex(null));
		// a digest byte below 0x10 keeps its leading zero
		assertEquals("0cc175b9c0f1b6a831c399e269772661", CommonUtils.md5Lower("a"));
	}

	/** ShellExecutor: output larger than a pipe holds comes back whole, with the shell's exit code. */
	@Test
	public void shellExecutorReadsLongOutputWhole() {
		// The commands run in one shell in order, and the exit code comes from the last one. seq
		// prints about 170 KB, so the output is only whole if it is read while the shell runs.
		Data data = ShellExecutor.exec("seq 1 30000", "exit 3");
		assertEquals(3, data.exitCode);
		assertTrue(data.successResult.endsWith("\n29999\n30000\n"));
	}

	@Test
	public void shortStackGrowsAndPopsLastFirst() {
		ShortStack stack = new ShortStack();
		// Pushing 40 values and popping them in reverse checks last-in first-out order across any
		// growth of the store.
		for (short i = 0; i < 40; i++) {
			stack.push(i);
		}
		for (short i = 39; i >= 0; i--) {
			assertEquals(i, stack.pop());
		}
		// 0x08 has only bit 3 set, counting from 0 at the low end.
		assertTrue(BitUtils.testBit((byte) 0x08, 3) && !BitUtils.testBit((byte) 0x08, 2));
	}

	@Test
	public void stringUtilsParsesMeasuresAndNormalizesSpeech() {
		// Surrounding spaces are trimmed before parsing, while trailing letters make the parse
		// fail and return the default.
		assertEquals(7, StringUtils.parseIntOrDefault(" 7 ", 0));
		assertEquals(-1, StringUtils.parseIntOrDefault("7a", -1));
		// kaiji to kaiqi1 is one substitution (j to q) and one insertion (1). flaw to lawn is one
		// deletion (f) and one insertion (n).
		assertEquals(2, StringUtils.levenshteinDistance("kaiji", "kaiqi1"));
		assertEquals(2, StringUtils.levenshteinDistance("flaw", "lawn"));
		// The numeral becomes a digit while the other characters become toned pinyin. Null passes
		// through as null.
		assertEquals("dì3jí", StringUtils.normalizeChineseNumerals("第三集"));
		assertNull(StringUtils.normalizeChineseNumerals(null));
	}
}
