/*
 * Each constant pairs a Command with a sendOnPress flag. The constructor sets only these two, so
 * label stays null until setLabel is called. Several constants share one Command, and the
 * MemCleanEvent entries show that Command covers more than RemoteKey. Constants with a null
 * command carry no action of their own.
 */
package unnamed;

public enum VoiceCommand {
    woxiangkan(null, true),
    woyaokan(null, true),
    bofang(null, true),
    anzhuang(null, true),
    dakai(null, true),
    xiezai(null, true),
    yinliang(null, true),
    queren(RemoteKey.KDKB_CLICK_OK, false),
    queding(RemoteKey.KDKB_CLICK_OK, false),
    ok(RemoteKey.KDKB_CLICK_OK, false),
    zanting(RemoteKey.KDKB_CLICK_OK, false),
    fanhui(RemoteKey.KDKB_BACK, false),
    tuichu(RemoteKey.KDKB_BACK, false),
    qingli(MemCleanEvent.MEMCLEAN, false),
    yijianqingli(MemCleanEvent.MEMCLEAN, false),
    jiasu(MemCleanEvent.MEMCLEAN, false),
    dianshijiasu(MemCleanEvent.MEMCLEAN, false),
    guanji(RemoteKey.KDKB_POWER, false),
    kaiji(RemoteKey.KDKB_POWER, false),
    xiangshang(RemoteKey.KDKB_CLICK_UP, false),
    shang(RemoteKey.KDKB_CLICK_UP, false),
    xiangxia(RemoteKey.KDKB_CLICK_DOWN, false),
    xia(RemoteKey.KDKB_CLICK_DOWN, false),
    xiangzuo(RemoteKey.KDKB_CLICK_LEFT, false),
    zuo(RemoteKey.KDKB_CLICK_LEFT, false),
    xiangyou(RemoteKey.KDKB_CLICK_RIGHT, false),
    you(RemoteKey.KDKB_CLICK_RIGHT, false),
    home(RemoteKey.KDKB_HOME, false),
    zhuye(RemoteKey.KDKB_HOME, false),
    lianjie(null, false),
    unkown(null, false);
    
    /**
     * Enum constants are single shared instances, so a label set through setLabel is seen
     * everywhere that constant is used.
     */
    public String label;
    public Command command;
    /**
     * True only for the first seven constants, which are also the ones with a null command.
     */
    public boolean sendOnPress;

    private VoiceCommand(Command command, boolean sendOnPress) {
        this.command = command;
        this.sendOnPress = sendOnPress;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
