package com.fenvolin.rc.web.bean;

import java.io.Serializable;

/**
 * Placeholder until the requests branch's VideoBean is merged (take that one).
 */
public class VideoBean implements Serializable {
}
