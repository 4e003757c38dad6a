package com.fenvolin.rc;

/** J1: the start as the README runs it, from the LAUNCHER activity through the splash. */
public class StartTest extends StartLauncher {
}
