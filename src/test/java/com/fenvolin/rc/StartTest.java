package com.fenvolin.rc;

/** The start as the README runs it, from the LAUNCHER activity through the splash. */
public class StartTest extends StartLauncher {
}
