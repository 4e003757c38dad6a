/*
 * Matches a speech result to a remote command off the UI thread, then acts on it on the UI thread.
 * doInBackground parses the first result string, turns it into toneless pinyin and checks it
 * against each VoiceCommand; the special-case keys store their chosen command in the enum
 * constant's own command field, which onPostExecute then reads. A match may be sent through the
 * shared remote controller, become a server search, go to the activity's open handling, or
 * reconnect the last device. Every path that does not return early hides the activity's view one
 * second later.
 */
package unnamed;

import android.os.AsyncTask;

import com.fenvolin.rc.BaseApplication;
import com.fenvolin.rc.speech.SpeechRecognizerActivity;

/**
 * Gets and maps the command corresponding to a speech result.
 */
public final class SpeechRecognizeTask extends AsyncTask<String, Void, VoiceCommand> {
  final SpeechRecognizerActivity activity;

  SpeechRecognizeTask(
      SpeechRecognizerActivity speechRecognizerActivity) {
    activity = speechRecognizerActivity;
  }

  @Override
  protected VoiceCommand doInBackground(String... params) {
    return recognizeCommand(params);
  }

  @Override
  protected void onPostExecute(VoiceCommand voiceCommand) {
    Command command = null;
    // Stops the diffusion view's animations before anything else, whether or not a command
    // matched.
    SpeechRecognizerActivity.getDiffusionView(activity).stopAnimations();
    if (voiceCommand != null) {
      String label = voiceCommand.label;
      Logger.debug("speech", "" + label);
      EventTracker.trackEvent(activity, "语音识别", "匹配内容", label);
      command = voiceCommand.command;
      // The lianjie key counts as handled even without a command, because it reconnects instead of
      // sending anything.
      if (command != null || voiceCommand == VoiceCommand.lianjie) {
        SpeechRecognizerActivity.getStatusText(activity).setText(
            activity.getString(R.string.speech_result, new Object[] { label }));
        if ((command instanceof ServerMessage)) {
          // Searches need remote feature 6; without it the user gets a not-supported toast and the
          // activity closes.
          if (BaseApplication.remoteController.hasFeature(6)) {
            SpeechRecognizerActivity.search(activity, (ServerMessage) command);
            return;
          }
          ToastUtils.showResource(R.string.tv_not_supported);
          activity.finish();
          return;
        }
        // Reconnects to the last stored device rather than sending a command.
        if (voiceCommand == VoiceCommand.lianjie) {
          DeviceInfo device = LastDeviceStore.loadLastDevice(activity);
          BaseApplication.remoteController.connectDevice(device);
        } else if (command == ActionEvent.VOICE_OPEN) {
          // An open request goes to the activity only with feature 6; otherwise the command is
          // still sent and a not-supported toast is shown.
          if (BaseApplication.remoteController.hasFeature(6)) {
            SpeechRecognizerActivity.handleResult(activity,
                (ActionEvent) command);
            return;
          } else {
            BaseApplication.remoteController.sendCommand(command);
            ToastUtils.showResource(R.string.tv_not_supported);
          }
        } else {
          BaseApplication.remoteController.sendCommand(command);
        }
      } else {
        // For the unkown fallback the label is the spoken text itself, shown with an
        // unknown-command toast.
        SpeechRecognizerActivity.getStatusText(activity).setText(label);
        ToastUtils.showResource(R.string.speech_unknown_command);
      }
    }
    // Also reached with a null result, when recognition threw.
    SpeechRecognizerActivity.getHandler(activity).postDelayed(SpeechRecognizerActivity.getHideRunnable(activity), 1000L);
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  private static VoiceCommand recognizeCommand(
      String... texts) {
    // Only the first string passed to execute is read, and this parse sits outside the try, so its
    // failures do not become a null result.
    String speechText = JsonParser.parseSpeechResult(texts[0]);
    VoiceCommand recognized;
    try {
      // Matching works on this toneless pinyin against enum constant names; the original text is
      // kept for search and event extras.
      String pinyin = TextReplacer.replace(speechText, "", TextReplaceOptions.WITHOUT_TONE);
      Logger.debug("speech", "pinyin:   " + pinyin);
      // Best match so far; stays unkown when no key matches
      recognized = VoiceCommand.unkown;
      // For each defined voice command
      for (VoiceCommand voiceCommand : VoiceCommand.values()) {
        // Keys with this flag are matched by their own rules
        if (voiceCommand.sendOnPress) {
          // These three keys share one prefix rule, and any pinyin past the key becomes a video
          // search.
          if ((voiceCommand == VoiceCommand.woxiangkan)
              || (voiceCommand == VoiceCommand.woyaokan)
              || (voiceCommand == VoiceCommand.bofang)) {
            String name = voiceCommand.name();
            // Calculating the Levenshtein Distance for a key can help refine voice matching.
            float f = 1.0F
                * StringUtils.levenshteinDistance(
                    name,
                    name.length() <= pinyin.length() ? pinyin.substring(0,
                        name.length()) : pinyin) / name.length();
            if (f <= 0.2) {
              // Pinyin past the key means a title followed it; the key alone acts as an OK press.
              if (pinyin.length() > name.length()) {
                String videoString = TextReplacer
                    .replace(speechText);
                // Skips the first k characters of both the replaced and the original text, 2 for
                // bofang and 3 for the other two; e.g. k 3 on a 5-character text keeps the last 2.
                int k = (voiceCommand == VoiceCommand.bofang) ? 2 : 3;
                videoString = videoString.substring(k);
                String videoStringOriginal = speechText.substring(k);
                voiceCommand.command = ServerMessage.SEARCHVIDEO
                    .setDataAndTag(videoString, videoStringOriginal);
              }
              else {
                voiceCommand.command = RemoteKey.KDKB_CLICK_OK;
              }
              recognized = voiceCommand;
              break;
            }
          }
          else if (voiceCommand == VoiceCommand.anzhuang) {
            String name = voiceCommand.name();
            float f = 1.0F
			    * StringUtils.levenshteinDistance(
				        name,
				        name.length() <= pinyin.length()?pinyin
				            .substring(0, name.length()):pinyin) / name.length();
            if (f <= 0.20)
            {
              // Only with pinyin past the key is an app search built from the text after its first
              // 2 characters, and matching stops.
              if(pinyin.length() > name.length()){
                String appText = TextReplacer
                    .replace(speechText).substring(2);
                voiceCommand.command = ServerMessage.SEARCHAPP
                    .setDataAndTag(appText, speechText.substring(2));
                recognized = voiceCommand;
                break;
              }
              // Without a search text the match is kept while the other keys are still checked
              recognized = voiceCommand;
            }
          }
          else if(voiceCommand == VoiceCommand.dakai){
            String name = voiceCommand.name();
            float f = 1.0F
      				* StringUtils.levenshteinDistance(name,
      				    name.length() <= pinyin.length() ? pinyin
      				        .substring(0, name.length()) : pinyin) / name.length();
            if (f <= 0.2) {
              voiceCommand = VoiceCommand.dakai;
              // A spoken name after the key becomes the open event's extra; the key alone is an OK
              // press.
              if(pinyin.length() > name.length()){
                voiceCommand.command = ActionEvent.VOICE_OPEN.setExtra(
                    speechText.substring(2));   
              }
              else{
                voiceCommand.command = RemoteKey.KDKB_CLICK_OK;
              }
              recognized = voiceCommand;
              break;
            }  
          }

          else if(voiceCommand == VoiceCommand.xiezai){
            String name = voiceCommand.name();
            // The length check comes first, so the prefix substring is only taken when the pinyin
            // is at least as long as the key.
            if ((name.length() > pinyin.length()) || 
                (1.0F * StringUtils.levenshteinDistance(name,pinyin.substring(0, name.length())) / name.length() > 0.2)) {
              continue;
            }
            // Only a name after the key sets the uninstall command; with the key alone the loop
            // still stops, keeping the current best match.
            if(pinyin.length()>name.length()){
              voiceCommand = VoiceCommand.xiezai;
              voiceCommand.command = ActionEvent.VOICE_UNINSTALL.setExtra(
                  speechText.substring(2));  
              recognized = voiceCommand;
            }
            break;
          }
          else if ((voiceCommand == VoiceCommand.yinliang)
              && ((pinyin.contains("yinliang")) || (pinyin.contains("yinniang")))) {
            if (speechText.contains("高") || speechText.contains("大")
                || speechText.contains("加")) {
              voiceCommand = VoiceCommand.yinliang;
              voiceCommand.command = RemoteKey.KDKB_VOLUME_UP;
              recognized = voiceCommand;
              break;
            }
            if (speechText.contains("减") || speechText.contains("小")
                || speechText.contains("低")) {
              voiceCommand = VoiceCommand.yinliang;
              voiceCommand.command = RemoteKey.KDKB_VOLUME_DOWN;
              recognized = voiceCommand;
              break;
            }
          }

        }
        else {
          // Other keys must match the whole pinyin: distance over key length at most 0.2, e.g. a
          // 10-letter key allows 2 edits.
          float f = 1.0F * StringUtils.levenshteinDistance(voiceCommand.name(),
              pinyin) / voiceCommand.name().length();
          if (f <= 0.2) {
            recognized = voiceCommand;
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      recognized = null;
    }
    // The label is the raw speech text, later shown in the status line and tracked.
    if (recognized != null) {
      recognized.setLabel(speechText);
    }
    return recognized;
  }
}
