/*
 * Lists supported device brands, each with a display title, an icon drawable and a code.
 * HelpDeviceAdapter shows the constants in declaration order and reads title and iconRes directly.
 */
package unnamed;

import com.fenvolin.rc.R;

public enum DeviceBrand {

    MIBOX("小米盒子", R.drawable.ic_mibox, "mibox"),
    MITV("小米电视", R.drawable.ic_mitv, "mitv"),
    LESTV("乐视电视", R.drawable.ic_letv, "letv"),
    MAGICBOX("天猫魔盒", R.drawable.ic_tianmao, "tianmao"),
    COOCAA("酷开电视", R.drawable.ic_coocaa, "coocaa"),
    TIANMINBOX("天敏盒子", R.drawable.ic_tianmin, "tianmin"),
    BAIDUSTICK("百度影棒", R.drawable.ic_baidu, "baidu"),
    INPHIC("英菲克", R.drawable.ic_inphic, "inphic"),
    MELE("迈乐", R.drawable.ic_mele, "mele"),
    KBR("开博尔", R.drawable.ic_kaiboer, "kaiboer"),
    MANGOQ("灵云", R.drawable.ic_hcicloud, "hcicloud"),
    MYGICA("美如画", R.drawable.ic_mygica, "mygica"),
    COMMON("其他", R.drawable.ic_common, "common");

    /**
     * Package-private so the adapter can read them without getters.
     */
    String title;
    int iconRes;
    String code;

    DeviceBrand(String title, int iconRes, String code) {
        this.title = title;
        this.iconRes = iconRes;
        this.code = code;
    }

    /**
     * Appends code to a fixed base path, so MITV yields a URL ending in the segment mitv.
     */
    public final String getApiUrl() {
        return "http://api.remote-help.example/methods/" + code;
    }
}
