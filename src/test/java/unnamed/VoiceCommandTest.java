package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How SpeechRecognizeTask maps heard text to a VoiceCommand and its command. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VoiceCommandTest {

	private static VoiceCommand hear(String text) {
		// The text goes into the JSON unescaped, so it must hold no quote or backslash.
		String json = "{\"ws\":[{\"cw\":[{\"w\":\"" + text + "\"}]}]}";
		return new SpeechRecognizeTask(null).doInBackground(json);
	}

	@Test
	public void plainKeysMatchTheWholePinyinWithinOneFifth() {
		assertEquals(RemoteKey.KDKB_BACK, hear("返回").command);
		// one edit in "xiangshang" (10 letters) still matches; extra words count as edits
		assertEquals(VoiceCommand.xiangshang, hear("想上"));
		assertEquals(VoiceCommand.unkown, hear("返回吧"));
		VoiceCommand unknown = hear("今天天气");
		assertEquals(VoiceCommand.unkown, unknown);
		assertNull(unknown.command);
		assertEquals("今天天气", unknown.label);
	}

	@Test
	public void volumeGoesByTheWordsAfterIt() {
		assertEquals(RemoteKey.KDKB_VOLUME_UP, hear("音量加大").command);
		// 音娘 is one letter off 音量 in pinyin and still counts as it.
		assertEquals(RemoteKey.KDKB_VOLUME_DOWN, hear("音娘减小").command);
		assertEquals(VoiceCommand.unkown, hear("音量"));
	}

	@Test
	public void searchKeysCarryTheRestOfTheText() {
		ServerMessage video = (ServerMessage) hear("我想看西游记").command;
		assertEquals(ServerMessage.SEARCHVIDEO, video);
		assertEquals("西游记", video.getData());
		// 不放 is heard as 播放; the traditional 西遊記 is searched in simplified form, and the heard
		// form is kept as the tag.
		video = (ServerMessage) hear("不放西遊記").command;
		assertEquals("西游记", video.getData());
		assertEquals("西遊記", video.getTag());
		assertEquals(RemoteKey.KDKB_CLICK_OK, hear("播放").command);
		// two edits in "bofang" are too many
		assertEquals(VoiceCommand.unkown, hear("不饭"));

		ServerMessage app = (ServerMessage) hear("安装象棋").command;
		assertEquals(ServerMessage.SEARCHAPP, app);
		assertEquals("象棋", app.getData());
	}

	@Test
	public void openAndUninstallNameTheApp() {
		// trim drops any line ending that toProtocolLine adds.
		assertEquals("[V,1,电驴]", hear("打开电驴").command.toProtocolLine().trim());
		assertEquals("[V,2,电驴]", hear("卸载电驴").command.toProtocolLine().trim());
		assertEquals(RemoteKey.KDKB_CLICK_OK, hear("打开").command);
		assertEquals(VoiceCommand.unkown, hear("卸载"));
	}
}
